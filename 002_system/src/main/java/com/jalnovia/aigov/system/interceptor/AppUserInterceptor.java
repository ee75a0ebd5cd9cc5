/*
 * Blocks handler methods marked with AppUser when the request has no app user session, answering
 * with a JSON error instead of running the controller. preHandle reads the annotation from the
 * controller class first and falls back to the method. It uses the annotation's value as the
 * session key passed to UserSessionUtil. Unannotated and non-method handlers pass through, and
 * only preHandle has logic; the other two callbacks are empty.
 */
package com.jalnovia.aigov.system.interceptor;

import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.AppUser;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.ServletUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class AppUserInterceptor implements HandlerInterceptor {

    private static Log logger = LogFactory.getLog(AppUserInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        try {
            if (!(handler instanceof HandlerMethod)) {
                return true;
            }
            HandlerMethod method = (HandlerMethod) handler;
            AppUser controllerLoginFlag = method.getBean().getClass().getAnnotation(AppUser.class);
            AppUser methodLoginFlag = method.getMethodAnnotation(AppUser.class);
            String controllerName = method.getBean().getClass().getName();
            String methodName = method.getMethod().getName();

            // Stays empty only when neither annotation is present, and then the check below is
            // skipped, so this empty key is never looked up.
            String infoKey = "";
            // A class-level AppUser wins, so its value is used even when the method carries its
            // own annotation with a different key.
            if (controllerLoginFlag != null) {
                infoKey = controllerLoginFlag.value();
                logger.info("infoKey -> " + infoKey);
            } else if (methodLoginFlag != null) {
                infoKey = methodLoginFlag.value();
                logger.info("infoKey -> " + infoKey);
            }

            if ((controllerLoginFlag != null || methodLoginFlag != null) && UserSessionUtil.getAppUserSessionInfo(request, infoKey) == null) {
                logger.info("APP用户未登录拦截：" + request.getRequestURI());
                logger.info(controllerName + "." + methodName + "()");
                // Returning false after writing the body stops Spring from calling the handler, so
                // the client gets only the 50018 response.
                ServletUtil.writeJson2Client(response, new AjaxResponse(50018, "用户未登录！"));
                return false;
            }
            return true;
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
