/*
 * Collects outgoing URLs from a page element for one link config. It reads an attribute from each
 * selector match, keeps values that pass the optional regex and wraps them with prefix and
 * postfix, or for the auto type expands a configured URL pattern instead. main prints two sample
 * regexes and whether sample URLs match them.
 */
package com.jalnovia.aigov.spider.crawler;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LinkParser {
    private String selector;
    private String prefix;
    private String postfix;
    private String attr;
    private String regex;
    private String type;
    
    /**
     * Builds a parser with only selector and attribute, so type, regex, prefix and postfix stay
     * null and parse always takes the element path with no filter or wrapping.
     */
    public LinkParser(String selector,String attr){
        this.selector = selector;
        this.attr = attr;
    }

    public LinkParser(SpdPageLinkConfig config) {
        this.selector = config.getSelector();
        this.prefix = config.getPrefix();
        this.postfix = config.getPostfix();
        this.attr = config.getAttr();
        this.regex = config.getRegex();
        this.type = config.getType();
    }

    public List<String> parse(Element element){
        List<String> urls = new ArrayList<String>();
        // Type "3" ignores the element and expands prefix + regex + postfix; a null part is
        // left out.
        if(null != type && type.trim().equals(SpdConstants.LINK_CONFIG_TYPE_AUTO)) {
        	List<String> newUrls = SpiderUtils.buildAutoUrls(StringUtils.defaultString(prefix)+StringUtils.defaultString(regex)+StringUtils.defaultString(postfix));
        	urls.addAll(newUrls);
        }
        else {
        	// Each call returns a fresh list; matches are kept in document order and duplicates
        	// are not removed.
        	Elements eles = element.select(selector);
            for(Element ele : eles) {
                String url = ele.attr(attr);
                // Empty or missing attributes are dropped, since jsoup returns an empty string for
                // a missing one. The regex is tested on the raw value, before prefix and postfix,
                // and String.matches needs the whole value to match. Example: prefix p- and
                // postfix -q turn x into p-x-q.
                if(StringUtils.isNotEmpty(url) && (!StringUtils.isNotEmpty(regex) || url.matches(regex))) {
                    if(StringUtils.isNotEmpty(prefix)){
                        url = prefix+url;
                    }
                    if(StringUtils.isNotEmpty(postfix)){
                        url = url+postfix;
                    }
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }
    
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static void main(String[] args) throws Exception {
            String url ="/xyweb/wsbs/wsbs.do?method=deptServ&pageNo=2&deptcode=610400000000GS100";
            String regex = "/xyweb/wsbs/wsbs\\.do\\?method=deptServ&pageNo=[1-999].*";
            System.out.println(regex);
            System.out.println(url.matches(regex));
            
			url = "http://www.gzns.gov.cn/zwxxgk/tzgg/index_1.html";
			regex = "http://www.gzns.gov.cn/zwxxgk/tzgg/index_[1-25].html";
			   System.out.println(regex);
	            System.out.println(url.matches(regex));
        }
        
}
