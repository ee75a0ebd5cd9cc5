/*
 * Returns the inner HTML of the element at a given position among the CSS selector's matches
 * within the given element, or of the given element itself when the selector is empty. An
 * out-of-range position gives null.
 */
package com.jalnovia.aigov.spider.crawler;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ElementHtmlParser implements IHtmlDataParser {
    private String selector;
    private Integer index;

    public ElementHtmlParser(String selector, Integer index) {
        this.selector = selector;
        this.index = index;
    }

    @Override
    public String parse(Element element) {
        if (StringUtils.isNotEmpty(selector)) {
            Elements eles = element.select(selector);
            if (eles != null && eles.size() > index) {
                Element dataEle = eles.get(index);
                return dataEle.html();
            } else {
                return null;
            }
        } else {
            return element.html();
        }

    }
}
