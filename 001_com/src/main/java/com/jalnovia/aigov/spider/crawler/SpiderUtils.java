/*
 * Helpers for spider configuration: expanding a bracketed page-number range in a URL into one URL
 * per page, parsing "name:value" header lines into a map, and stripping non-breaking spaces and
 * outer whitespace from scraped text.
 */
package com.jalnovia.aigov.spider.crawler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SpiderUtils {

	/**
	 * 自动设置url
	 * 
	 * @param url
	 * @return
	 */
	public static List<String> buildAutoUrls(String url) {
		List<String> urls = new ArrayList<>();
		if (StringUtils.isNotEmpty(url)) {
			// Requires a "[" and at least three characters between the brackets, as in "1-6".
			if (url.indexOf("[") > -1 && url.indexOf("]") > url.indexOf("[") + 3) {
				// 展开形如 pageNo=[1-6] 的页码范围
				int start = url.indexOf("[");
				int end = url.indexOf("]");
				// For "pageNo=[1-6]" the range is "1-6", giving six URLs with 1 to 6 in place of
				// the bracketed part. Only the first bracket pair is expanded, and a start greater
				// than the end yields an empty list.
				String range = url.substring(start + 1, end);
				String[] rangeArr = range.split("-");
				int rangeStart = Integer.parseInt(rangeArr[0]);
				int rangeEnd = Integer.parseInt(rangeArr[1]);
				for (int i = rangeStart; i <= rangeEnd; i++) {
					String realUrl = url.substring(0, start) + i + url.substring(end + 1);
					urls.add(realUrl);
				}
			} else {// 只有一个Url
				urls.add(url);
			}
		}
		return urls;
	}

	/**
	 * 解析HTTP 请求头 key:value
	 * 
	 * @param headers
	 * @return
	 */
	public static Map<String, String> parseHeaders(String headers) {
		Map<String, String> headerMap = new HashMap<>();
		if (StringUtils.isNotEmpty(headers)) {
			// 如果是Windows下的 换行符，换成\n
			headers = headers.replaceAll("\r\n", "\n");
			String[] headersArr = headers.split("\n");
			System.out.println("报头解析结果：");
			for (String header : headersArr) {
				int colonIndex = header.indexOf(":");
				// A line without a colon, or one starting with a colon, is skipped. Splitting at
				// the first colon keeps later colons in the value, and the value is not trimmed. A
				// repeated name overwrites the earlier value.
				if (colonIndex > 0) {
					String headerName = header.substring(0, colonIndex);
					String headerValue = header.substring(colonIndex + 1);
					System.out.println("[" + headerName + "][" + headerValue + "]");
					headerMap.put(headerName, headerValue);
				}
			}
		}
		return headerMap;
	}
	
	/**
	 * 去除源码中的 &nbsp;空格，采集下来的数据占用存储空间
	 * 
	 * @param source
	 * @return
	 */
	public static String trimData(String source) {
		if (StringUtils.isNotEmpty(source)) {
			// 替换掉 空格
			source = source.replaceAll("\u00A0", "");
			source = source.trim();
		}
		return source;
	}

	/**
	 * Prints the URLs expanded from a sample paged address.
	 */
	public static void main(String[] args) throws Exception {
		String url = "http://www.gov-portal.example/wsbs.do?method=deptServ&pageNo=[1-6]&deptcode=610400000000GS100";
		List<String> list = buildAutoUrls(url);
		for (String u : list) {
			System.out.println(u);
		}
	}
}
