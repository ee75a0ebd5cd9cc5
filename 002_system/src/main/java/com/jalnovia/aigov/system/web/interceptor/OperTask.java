/*
 * Builds one SysLog record describing a controller call and saves it on a separate thread. The
 * constructor runs initLog on the caller's thread. It reads the session's user, org and region,
 * the client address, the URI, the handler class and method, the method's Remarks annotation, the
 * exception and the request parameters. run then only passes the prepared record to
 * ISysLogService.addSysLog. Each Remarks value can be overridden per request by a parameter or
 * attribute of the same name. The annotation's value is a template whose ${field} and
 * ${field#dictId} placeholders are filled from request parameters, the latter translated through
 * SysDictManager.
 */
package com.jalnovia.aigov.system.web.interceptor;

import com.jalnovia.aigov.system.model.SysLog;
import com.jalnovia.aigov.system.service.ISysLogService;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.utils.CommonUtils;
import com.jalnovia.frame.utils.WebUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.method.HandlerMethod;

/**
 * 操作日志记录线程
 */
public class OperTask extends Thread {
	private static Log log = LogFactory.getLog(OperTask.class);
	/**
	 * Handler whose bean class and method name go into the record; run reads it again for its log
	 * line.
	 */
	private HandlerMethod method;
	private HttpServletRequest request;
	private HttpServletResponse response;
	/**
	 * Exception thrown by the handler, or null; it decides whether the record is marked failed
	 * ("0") or successful ("1").
	 */
	private Exception ex;
	private ISysLogService sysLogService;
	/**
	 * Record filled entirely by initLog during construction; run and getSysLog only read it.
	 */
	private SysLog sysLog;

	public OperTask(HandlerMethod method, HttpServletRequest request, HttpServletResponse response,
			Exception ex, ISysLogService sysLogService) throws Exception {
		this.method = method;
		this.request = request;
		this.response = response;
		this.ex = ex;
		this.sysLogService = sysLogService;
		// Building the record here means every read of the request happens on the constructing
		// thread; run touches no request data.
		initLog();
	}
	
	/**
	 * 根据当前请求初始化操作日志对象
	 * @throws Exception
	 */
	private void initLog() throws Exception{
		sysLog = new SysLog();
		// When the APP_CODE property is absent the app code is simply left unset.
		if (AppPropertyUtil.getProperty("APP_CODE") != null) {
			sysLog.setAppCode(AppPropertyUtil.getProperty("APP_CODE"));// 系统ID
		}
		sysLog.setCreateTime(new Date());// 操作时间
		
		// User, org and region are each copied only when present, so a request without a session
		// still produces a record with those fields empty.
		UserSession session = UserSessionUtil.getUserSession(request);
		if (session != null) {
			if (session.getUser() != null) {
				sysLog.setUserId(session.getUser().getId());// 操作用户ID
				sysLog.setUserName(session.getUser().getUserName());// 操作用户名称
			}
			if (session.getOrg() != null) {
				sysLog.setOrgId(String.valueOf(session.getOrg().getOrgId()));// 操作用户部门ID
				sysLog.setOrgName(session.getOrg().getOrgName());// 操作用户部门名称
			}
			if (session.getRegion() != null) {
				sysLog.setRegionCode(session.getRegion().getRegionCode());// 登录城市编码
				sysLog.setRegionName(session.getRegion().getRegionName());// 所属地市名称
			}
		}

		sysLog.setRequestIp(WebUtils.getRemoteAddr(request));// 操作IP
		sysLog.setRequestUri(request.getRequestURI());// 访问路径
		sysLog.setOperBean(method.getBean().getClass().getName());// 操作CLASS
		sysLog.setOperMethod(method.getMethod().getName());// 操作方法

		// Null when the handler method has no Remarks; getRemarksValue then yields an empty string
		// for every key.
		Remarks remark = method.getMethod().getAnnotation(Remarks.class);// 获取方法上的注解
		sysLog.setModule(getRemarksValue(remark, "module"));
		sysLog.setType1(getRemarksValue(remark, "type1"));
		sysLog.setType2(getRemarksValue(remark, "type2"));
		sysLog.setType3(getRemarksValue(remark, "type3"));
		sysLog.setEventId(getRemarksValue(remark, "eventId"));
		sysLog.setPlatform(getRemarksValue(remark, "platform"));
		sysLog.setOperateType(getRemarksValue(remark, "operateType"));

		String operInfo = getOperInfo(getRemarksValue(remark, "value"), request);
		sysLog.setOperInfo(operInfo);

		if (ex != null) {
			sysLog.setIsSuccess("0");// 0,失败
			// The full stack trace is printed into a string and passed to
			// CommonUtils.disposeString with a limit of 4000.
			java.io.StringWriter sw = new java.io.StringWriter();
			ex.printStackTrace(new java.io.PrintWriter(sw));
			sysLog.setReturnMsg(CommonUtils.disposeString(sw.toString(), 4000));
		} else {
			sysLog.setIsSuccess("1");// 1,成功
		}
		
		//记录传入参数
		Map<String, String[]> paramMap = request.getParameterMap();
		// Each parameter becomes key=values& with several values joined by " | ", and any key
		// containing "password" in any case is masked, so a=[1,2] followed by userPassword=[x]
		// gives "a=1 | 2&userPassword=******&"; the result is cut to its first 500 characters.
		if(paramMap!=null){
			StringBuffer sb = new StringBuffer();
            for(Map.Entry<String, String[]> entry:paramMap.entrySet()){
            	sb.append(entry.getKey()).append("=");
            	String[] values = entry.getValue();
            	if(entry.getKey().toLowerCase().contains("password")){
            		sb.append("******");//密码不记入日志
            	}else if(values!=null){
            		sb.append(StringUtils.join(values, " | "));
            	}
            	sb.append("&");
            }
            if(sb.length()>500){
            	sysLog.setRequestParams(sb.substring(0,500));
            }
            else{
            	sysLog.setRequestParams(sb.toString());
            }
			
		}
	}

	@Override
	public void run() {
		// A failure while saving is only logged, so the thread ends normally and nothing is
		// retried.
		try {
			log.info("执行Controller：" + method.getBean().getClass().getName() + "." + method.getMethod().getName() + "()");
			sysLogService.addSysLog(sysLog);

		} catch (Exception e) {
			log.error("记录操作日志失败", e);
		}
	}

	/** 具体描述的拼装 **/
	private String getOperInfo(String remark, HttpServletRequest request) {
		// A null or empty template is returned unchanged. With parameter name=Tom, "Hi ${name}!"
		// splits into "Hi ", "${name}", "!" and becomes "Hi Tom!"; a field with no value
		// contributes an empty string.
		if (StringUtils.isNotEmpty(remark)) {
			StringBuffer info = new StringBuffer();
			List<String> list = split(remark);
			for (String str : list) {
				// Requiring length above 3 keeps "${}" itself as literal text, as is an unclosed
				// "${x" piece left by split.
				if (str.length() > 3 && str.startsWith("${") && str.endsWith("}")) {
					String fieldName = str.substring(2, str.length() - 1);
					info.append(getFieldValue(fieldName, request));
				} else {
					info.append(str);
				}
			}
			return info.toString();
		}
		return remark;
	}

	/** 属性解析 **/
	private List<String> split(String remark) {

		// Cuts the template into literal runs and ${...} tokens in order: "a ${b} c" gives "a ",
		// "${b}", " c". A token ends at the first "}" after its "${", so "${a${b}" is one token.
		// An unclosed "${" and everything after it stay as one trailing piece, and empty pieces
		// are never added.
		List<String> fields = new ArrayList<String>();
		if (StringUtils.isNotEmpty(remark) && remark.indexOf("${") != -1) {
		
			String cutPart = remark;
			int fieldFlagStart = cutPart.indexOf("${");
			int fieldFlagEnd = -1;  //  ${s} 格式的判断
			while (fieldFlagStart != -1) { // 如果找到类似于${的字符串
				if (fieldFlagStart > 0) {
					fields.add(cutPart.substring(0, fieldFlagStart));
				}
				fieldFlagEnd = cutPart.indexOf("}", fieldFlagStart);
				if (fieldFlagEnd != -1) { // 如果找到类似于}的字符串
					fields.add(cutPart.substring(fieldFlagStart, fieldFlagEnd + 1));
					cutPart = cutPart.substring(fieldFlagEnd + 1);
				} else { // ${}没成对出现
					cutPart = cutPart.substring(fieldFlagStart);
					break;
				}
				fieldFlagStart = cutPart.indexOf("${");

			}
			if (StringUtils.isNotEmpty(cutPart)) { // 剩余部分原样输出
				fields.add(cutPart);
			}
		} else {
			fields.add(remark); // 注解中根本没有${格式 则原样输出
		}
		return fields;
	}

	/** 根据注解中的属性 从request中获取数据，如果没有则返回空字符串 **/
	private String getFieldValue(String fieldName, HttpServletRequest request) {
		
		if (StringUtils.isNotEmpty(fieldName)) {
			// Values of a repeated parameter are joined with commas: ids=3 and ids=5 give "3,5".
			if (fieldName.indexOf("#") == -1) {
				String[] values = request.getParameterValues(fieldName);
				if (values != null && values.length > 0) {
				   return StringUtils.join(values, ',');
				}
			} else { // 如果是 fieldName#dictId 则按字典转换取值
				// "type#sex" reads parameter type and dictionary sex. Each value is replaced by
				// its dictionary entry when one exists, otherwise kept, and the pieces are
				// concatenated with no separator.
				String[] fieldAndDictId = fieldName.split("#");
				String field = fieldAndDictId[0];
				String dictId = fieldAndDictId[1];
				String[] values = request.getParameterValues(field);
				if (values != null && values.length > 0) {
					StringBuffer info = new StringBuffer();
					for (String value : values) {
						Object dictValue = SysDictManager.getInstance().getDictValue(dictId, value);
						info.append(dictValue == null ? value : dictValue.toString());
					}
					return info.toString();
				}
			}
		}
		return ""; // 取不到${xx}对应的数据 则返回空字符串
}

	public SysLog getSysLog() {
		return sysLog;
	}

	/** 根据注解的key，请求中没有则从注解中获取，如果没有则返回空字符串 **/
	private String getRemarksValue(Remarks remarks, String name) throws Exception {
		if (remarks != null) {
			// getMethod runs first, so a name that is not a member of the Remarks annotation
			// throws NoSuchMethodException out of the constructor even when the request supplies
			// that value.
			java.lang.reflect.Method getter = remarks.getClass().getMethod(name);
			//优先取request中的值
			String value=request.getParameter(name);
			if(StringUtils.isEmpty(value)){
				Object object = request.getAttribute(name);
				if(object==null){
					object = getter.invoke(remarks);
					
					if(object == null){
						return "";
					}
					return String.valueOf(object);
				}
				return String.valueOf(object);
			}
			else{
				return value;
			}
		}
		return "";
	}
	
	public static void main(String[] args) throws Exception{
		OperTask task = new OperTask(null,null,null,null,null);
		// split cuts this sample into five pieces: the leading text, ${name}, the middle text,
		// ${type#sex} and ${zdf}.
		String remark = "大师傅${name}是${type#sex}${zdf}" ;
		List<String> fields = task.split(remark);
		System.out.println("属性：\n" + StringUtils.join(fields.toArray(), '\n'));
		// Applies the same substring rule getOperInfo uses to strip "${" and "}", giving
		// "type#sex".
		System.out.println("${type#sex}".substring(2, ("${type#sex}").length()-1));
	}
}
