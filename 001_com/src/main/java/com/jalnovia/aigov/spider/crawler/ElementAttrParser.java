/*
 * Reads one attribute value. It reads from the element at a given position among a CSS selector's
 * matches within the given element, or from the given element itself when the selector is empty.
 */
package com.jalnovia.aigov.spider.crawler;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ElementAttrParser implements IHtmlDataParser {
    private String selector;
    private Integer index;
    private String attr;
    public ElementAttrParser(String selector,Integer index,String attr){
        this.selector = selector;
        this.index = index;
        this.attr = attr;
    }

    @Override
    public String parse(Element element) {
       if(StringUtils.isNotEmpty(selector)){
            Elements eles = element.select(selector);
            // A position at or beyond the match count gives null rather than an error.
            if(eles!=null && eles.size()>index){
                Element dataEle = eles.get(index);
                return dataEle.attr(attr);
            }else{
                return null;
            }
        }else{
            return element.attr(attr);
        }
        
    }
}
