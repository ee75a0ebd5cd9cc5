package com.jalnovia.aigov.system.security;

/**
 * 登录令牌: user name and password plus the captcha the user typed.
 */
public class UsernamePasswordToken extends org.apache.shiro.authc.UsernamePasswordToken {
	private static final long serialVersionUID = 1L;

	/**
	 * The captcha as typed. login passes it on unchanged, so it is null when the form leaves it
	 * out.
	 */
	private String captcha;

	public UsernamePasswordToken(String username, char[] password, String captcha) {
		super(username, password);
		this.captcha = captcha;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
}
