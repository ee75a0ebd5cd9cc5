/*
 * Single-method contract for pulling one string value out of an HTML element.
 */
package com.jalnovia.aigov.spider.crawler;

import org.jsoup.nodes.Element;

public interface IHtmlDataParser {
	String parse(Element element);
}
