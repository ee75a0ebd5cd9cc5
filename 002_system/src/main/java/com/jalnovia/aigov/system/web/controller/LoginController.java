/*
 * Handles the login page and form, the captcha image, logout and the home page. Login passes the
 * name, password and typed captcha to Shiro in one token. On success it takes the UserSession from
 * the Shiro session, picks the first app, stores the session and sets a remember-me cookie holding
 * the user and session ids.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.security.UsernamePasswordToken;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.system.web.session.cookie.CookieConstantTable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 登录、验证码、注销与首页
 */
@Controller
public class LoginController {

	private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	private final Random random = new SecureRandom();

	@RequestMapping(value = "/login", method = RequestMethod.GET)
	public String loginPage() {
		return "login";
	}

	/**
	 * 登录：验证码和密码由SystemAuthorizingRealm校验
	 */
	@RequestMapping(value = "/login", method = RequestMethod.POST)
	public String login(HttpServletRequest request, HttpServletResponse response, Model model,
			String loginName, String password, String captcha) {
		Subject subject = SecurityUtils.getSubject();
		try {
			// defaultString turns a missing name or password into "", so the token is built
			// without a NullPointerException.
			subject.login(new UsernamePasswordToken(StringUtils.defaultString(loginName),
					StringUtils.defaultString(password).toCharArray(), captcha));
		} catch (AuthenticationException e) {
			// 登录失败时移除session中的用户信息
			request.getSession().removeAttribute(UserSessionUtil.USER_SESSION_KEY);
			String message = e.getMessage();
			// A message starting with "msg:" is shown without that prefix, so "msg:X" shows "X";
			// any other failure gets the generic text.
			model.addAttribute("message", StringUtils.startsWith(message, "msg:")
					? message.substring(4) : "用户或密码错误, 请重试.");
			model.addAttribute("loginName", loginName);
			return "login";
		}
		UserSession userSession = (UserSession) subject.getSession().getAttribute(UserSessionUtil.USER_SESSION_KEY);
		userSession.setSessionId(request.getSession().getId());
		// With a non-empty app list, the first app becomes the current one; otherwise the current
		// app is left as it was.
		if (userSession.getApps() != null && !userSession.getApps().isEmpty()) {
			userSession.setApp(userSession.getApps().get(0));
		}
		UserSessionUtil.setAppUserSessionInfo(request, userSession, "PC");
		UserSessionUtil.setUserSession(request, userSession);
		Cookie cookie = new Cookie(CookieConstantTable.RememberMe,
				userSession.getUser().getId() + "-" + userSession.getSessionId());
		cookie.setMaxAge(CookieConstantTable.COOKIE_MAX_AGE);
		// Path "/" sends the cookie to every URL of the site. Logout must use the same path for
		// its deletion to hit this cookie.
		cookie.setPath("/");
		response.addCookie(cookie);
		return "redirect:/";
	}

	@RequestMapping("/logout")
	public String logout(HttpServletRequest request, HttpServletResponse response) {
		UserSessionUtil.removeUserSession(request);
		// Shiro logout stops the subject's session, so the session cleanup above comes first.
		SecurityUtils.getSubject().logout();
		Cookie cookie = new Cookie(CookieConstantTable.RememberMe, "");
		cookie.setMaxAge(0);
		cookie.setPath("/");
		response.addCookie(cookie);
		return "redirect:/login";
	}

	/**
	 * 验证码图片，验证码存入session的checkCode
	 */
	@RequestMapping("/captcha")
	public void captcha(HttpServletRequest request, HttpServletResponse response) throws Exception {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
		}
		// The code is stored before any image byte is written, because creating the session may
		// need to send a cookie header, which cannot happen once the response is committed.
		request.getSession().setAttribute("checkCode", code.toString());
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		for (int i = 0; i < 6; i++) {
			// Noise lines use channels below 200 so they stay visible on white; the characters
			// below use darker channels, under 150.
			g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			g.drawLine(random.nextInt(80), random.nextInt(30), random.nextInt(80), random.nextInt(30));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Glyphs start at x=6 and step 18, so the four sit at 6, 24, 42 and 60 inside the
			// 80-pixel width, on a baseline at 23 of 30.
			g.drawString(String.valueOf(code.charAt(i)), 6 + i * 18, 23);
		}
		g.dispose();
		response.setContentType("image/png");
		// no-store makes each request fetch a new image, which matches the code just stored in the
		// session.
		response.setHeader("Cache-Control", "no-store");
		ImageIO.write(image, "png", response.getOutputStream());
	}

	/**
	 * 首页：当前用户的菜单
	 */
	@RequestMapping({ "/", "/index" })
	public String index(HttpServletRequest request, Model model) {
		model.addAttribute("userSession", UserSessionUtil.getUserSession(request));
		return "index";
	}
}
