/*
 * Guards handler methods marked with WebUser. A visitor with no web user session is sent to a
 * login page. When the annotation asks for it, a logged-in user whose real-name status is not
 * accepted is sent to an auth page. A class-level annotation takes precedence over a method-level
 * one, and its value is the session key. Before each redirect, the page to come back to is saved
 * in the HTTP session under lastUri, and every failure, reflection errors included, ends in false.
 */
package com.jalnovia.aigov.system.interceptor;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.WebUser;

import java.lang.reflect.Method;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class WebUserInterceptor implements HandlerInterceptor {

    private static Log logger = LogFactory.getLog(WebUserInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        try {
            if (!(handler instanceof HandlerMethod)) {
                return true;
            }
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            WebUser controllerLoginFlag = handlerMethod.getBean().getClass().getAnnotation(WebUser.class);
            WebUser methodLoginFlag = handlerMethod.getMethodAnnotation(WebUser.class);
            String controllerName = handlerMethod.getBean().getClass().getName();
            String methodName = handlerMethod.getMethod().getName();
            String infoKey = "";
            boolean isAuth = false;
            if (controllerLoginFlag != null) {
                infoKey = controllerLoginFlag.value();
                isAuth = controllerLoginFlag.isAuth();
            } else if (methodLoginFlag != null) {
                infoKey = methodLoginFlag.value();
                isAuth = methodLoginFlag.isAuth();
            }
            if (controllerLoginFlag != null || methodLoginFlag != null) {           //为@WebUser注解的方法
                UserSession userSession = UserSessionUtil.getWebUserSessionInfo(request, infoKey);
                if (userSession == null) {                                                                                  //未登录跳转至登录页面
                    logger.info("WEB用户未登录拦截：" + request.getRequestURI());
                    logger.info(controllerName + "." + methodName + "()");
                    // Rebuilds the requested address with its query so login can send the user
                    // back. For /web/a/list with a=1 and b=2, the loop yields
                    // /web/a/list?a=1&b=2&, and the final substring drops the last character to
                    // give /web/a/list?a=1&b=2. With no parameters, only the trailing ? is
                    // dropped.
                    StringBuffer uri = new StringBuffer(request.getRequestURI());
                    uri.append("?");
                    Map<String, String[]> paramMap = request.getParameterMap();
                    if (paramMap != null && !paramMap.isEmpty()) {
                        for (Map.Entry<String, String[]> entry : paramMap.entrySet()) {
                            uri.append(entry.getKey()).append("=");
                            String[] values = entry.getValue();
                            if (values != null) {
                                // Only the first value of a repeated parameter is kept, and
                                // parameter order follows the container's parameter map.
                                uri.append(values[0]);
                            }
                            uri.append("&");
                        }
                    }
                    request.getSession().setAttribute("lastUri", uri.substring(0, uri.length() - 1));
                    // replaceAll strips every app_ from the key, so a key of app_shop redirects to
                    // /web/shop/login under the context path.
                    response.sendRedirect(request.getContextPath() + "/web/" + infoKey.replaceAll("app_", "") + "/login");
                    return false;
                } else {                                                                                                    //已登录判定是否为需要校验是否为实名认证
                    if (!isAuth) {                                                                                          //不需要实名认证
                        return true;
                    }
                    SysUser sysUser = userSession.getUser();
                    // The concrete user class comes from the SYS_USER_CLASS property. cast throws
                    // if the session user is not an instance of it, and getMethod throws if it has
                    // no public getAuthStatus, and both cases end in the catch below.
                    String className = AppPropertyUtil.getProperty("SYS_USER_CLASS");
                    if (StringUtils.isNotEmpty(className)) {
                        Class clazz = Class.forName(className);//强转为userModel
                        Object user = clazz.cast(sysUser);
                        Method method = clazz.getMethod("getAuthStatus");   //获取实名状态字段
                        // Only a status equal to the String "2" passes; any other value, including
                        // null or a non-String 2, triggers the auth redirect.
                        if (!"2".equals(method.invoke(user))) {                                                             //未实名认证跳转至实名认证界面
                            logger.info("WEB用户未实名认证拦截：" + request.getRequestURI());
                            logger.info(controllerName + "." + methodName + "()");
                            // Unlike the login case, the address saved here has no query string.
                            request.getSession().setAttribute("lastUri", request.getRequestURI());
                            response.sendRedirect(request.getContextPath() + "/web/" + infoKey.replaceAll("app_", "") + "/auth");
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        // With the property unset, the request is refused with no redirect and no
                        // body.
                        logger.error("SYS_USER_CLASS未配置！");
                        return false;
                    }
                }
            } else {                                                                //不为@WebUser注解的方法
                return true;
            }
        } catch (Exception e) {
            logger.error("控制层拦截失败", e);
            return false;
        }
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }
}
