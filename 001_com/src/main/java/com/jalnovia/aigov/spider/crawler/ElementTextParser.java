/*
 * Returns the combined text of the element at a given position among the CSS selector's matches,
 * or of the given element itself when the selector is empty; an out-of-range position gives null.
 * A private helper and main parse sample HTML fragments with jsoup and print their text.
 */
package com.jalnovia.aigov.spider.crawler;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ElementTextParser implements IHtmlDataParser {
    private String selector;
    private Integer index;
    public ElementTextParser(String selector,Integer index){
        this.selector = selector;
        this.index = index;
    }
    @Override
    public String parse(Element element) {
        if(StringUtils.isNotEmpty(selector)){
            Elements eles = element.select(selector);
            if(eles!=null && !eles.isEmpty() && eles.size()>index){
                Element dataEle = eles.get(index);
                return dataEle.text();
            }else{
                return null;
            }
        }else{
            return element.text();
        }
    }
    
    /**
     * Parses the string as a whole HTML document, so a bare fragment is wrapped in html and body
     * before its text is taken.
     */
    private static String getText(String html) {
    	Document doc = Jsoup.parse(html);
    	return doc.text();
    }
    
    public static void main(String[] args) {
    	System.out.println(getText("<td align=\"left\">外商投资企业设立、变更审批&（外商投资企业境内投资<再投资>审批）</td>"));
    	System.out.println(getText("<td align=\"left\">外商投资企业设立、变更审批&（外商投资企业境内投资再投资>审批）</td>"));
    	System.out.println(getText("<td align=\"left\">外商投资企业设立、变更审批&（外商投资企业境内投资<再投资审批）</td>"));
    	System.out.println(getText("<td align=\"left\">外商投资企业设立、变更审批&（外商投资企业境内投资<再投资审批）<div>《陕西省商务厅关于下放外商投资审批权限有关事宜的通知》</div></td>"));
        new ElementTextParser("" , null);
    }
}
