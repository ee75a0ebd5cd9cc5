/*
 * Base for the configured spiders that overrides the fetch step. Each request whose URL contains
 * an http or https scheme goes through an HttpRequest carrying the shared header map and the
 * chosen GET or POST method. For POST, the query part of the URL is sent as a UTF-8 request body,
 * and the URL is cut at the "?". Headers and method are set on the spider before crawling and
 * apply to all later requests.
 */
package com.jalnovia.aigov.spider.crawler;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatum;
import cn.edu.hfut.dmic.webcollector.net.HttpRequest;
import cn.edu.hfut.dmic.webcollector.net.HttpResponse;
import cn.edu.hfut.dmic.webcollector.plugin.ram.RamCrawler;

import com.jalnovia.aigov.spider.SpdConstants;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WEB网页爬取模板
 *
 */
public abstract class AbsWebSpider extends RamCrawler {

	private static final Logger log = LoggerFactory.getLogger(AbsWebSpider.class);
    
    // 设置head
    private Map<String, String> headerMap = new HashMap<String, String>();

    // GET/POST
    private String method = "GET";

	@Override
	public HttpResponse getResponse(CrawlDatum crawlDatum) throws Exception {
		String url = crawlDatum.getUrl();
		String outputData = null;
    	if(!isUrl(url)){
            System.out.println("<<<<<请求url异常>>>>>：" + url);
    		return null;
    	}
    	
    	// POST时问号后的参数作为请求体发送，GET时留在url中
    	int wenHaoIndex = url.indexOf("?");
    	if(wenHaoIndex > 10 && "POST".equals(method)){
    		outputData = url.substring(wenHaoIndex+1);
    		url = url.substring(0, wenHaoIndex);
    	}
    	
    	HttpRequest request = new HttpRequest(url);
    	
        // 设置header
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        
    	// method starts as GET, and setMethod only assigns GET or POST, so this branch always
    	// runs.
    	if(StringUtils.isNotEmpty(method)){
    		request.setMethod(method);
    	}
    	
    	if(StringUtils.isNotEmpty(outputData)){
    		request.setOutputData(outputData.getBytes("utf-8"));
    	}
    	
        System.out.println("<<<<<开始爬取页面>>>>>：" + url);
        System.out.println("<<<<<请求参数>>>>>>>>>：" + outputData);
        System.out.println("<<<<<请求方式>>>>>>>>>：" + method);
    	
		return request.getResponse();
	}
	
    /** 判断url字符串是否为合法的url */
    private boolean isUrl(String url) {
        // The scheme may appear anywhere in the string, in any letter case, not only at the start.
        boolean flag = false;
        if (null != url && !url.trim().equals("")
                && (url.toLowerCase().indexOf("http://") > -1 || url.toLowerCase().indexOf("https://") > -1)) {
            flag = true;
        }
        return flag;
    }


	/**
	 * Sent on every request and also passed to the data handlers by the config spiders; a repeated
	 * name overwrites the earlier value.
	 */
	public void addHeader(String name, String value){
		headerMap.put(name, value);
	}
	
	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	/**
	 * Maps the config codes "1" and "2" to GET and POST; any other code, including null, leaves
	 * the current method unchanged.
	 */
	public void setMethod(String methodType) {
		if(SpdConstants.METHOD_TYPE_GET.equals(methodType)){
			this.method = "GET";
		}else if(SpdConstants.METHOD_TYPE_POST.equals(methodType)){
			this.method = "POST";
		}
	}


	
}
