/*
 * Template for crawling JSON responses. visit uses a preset JSON string, or the page body when
 * none is set, and expands it into a list of objects by the attrRoot path. It then turns each
 * object into one row of values using the dotted paths in attrList, passing each row to process.
 * Paths use dots between keys, and "[]" means each element of the array at that point. For
 * example, falls[].iconList yields the iconList object of every element of the falls array. visit
 * adds nothing to next.
 */
package com.jalnovia.aigov.spider.crawler;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatum;
import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;
import cn.edu.hfut.dmic.webcollector.model.Page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JSON爬取模板
 */
public abstract class AbsJsonSpider extends AbsWebSpider {

	private static final Logger log = LoggerFactory
			.getLogger(AbsJsonSpider.class);

	/** JSON字符串 */
	private String jsonStr;
	
	/** 数据属性的起始节点，如：falls[].iconList */
	private String attrRoot;
	
	/** 数据属性 */
	private List<String> attrList;

	/**
	 * 参数datas是有序的一行数据，里面按配置，存放了若干待采集的数据元素
	 */
	public abstract void process(List<String> datas);

	/**
	 * 添加单个url
	 * 
	 * @param url
	 */
	public void addUrl(String url) {
		// Every seed carries the meta entry depth = "1".
		CrawlDatum datum = new CrawlDatum(url).meta("depth", "1");
		addSeed(datum);
	}

	/**
	 * 添加一组url
	 * 
	 * @param urls
	 */
	public void addUrls(List<String> urls) {
		if (urls != null) {
			for (String url : urls) {
				this.addUrl(url);
			}
		}
	}

	@Override
	public void visit(Page page, CrawlDatums next) {

		// 未预设JSON字符串时，使用当前页面内容
		String pageJson = this.jsonStr;
		// When jsonStr is preset, every page is parsed from that same string and the fetched body
		// is ignored.
		if (StringUtils.isEmpty(pageJson)) {
			pageJson = page.getHtml();
		}
		
		List<JSONObject> list = getJOList(pageJson, this.attrRoot);
		
		// Each object becomes one row; an empty list means process is not called.
		for(JSONObject jo : list){
			List<String> datas = parseDatas(jo);
			System.out.println("结果数据：" + Arrays.toString(datas.toArray()));
			
			// 具体处理数据，实际类中要实现
			this.process(datas);
		}
	}

	/**
	 * One value per attribute path, in attrList order; each lookup re-serializes and reparses the
	 * object. attrList must be set before crawling, or this loop throws NullPointerException.
	 */
	public List<String> parseDatas(JSONObject jo) {
		List<String> datas = new ArrayList<String>();
		for(String attr : this.attrList){
			datas.add(getValue(jo.toJSONString(), attr));
		}
		return datas;
	}

	/**
	 * 获取JSON属性
	 * @param jsonStr
	 * @param attr
	 * @return
	 */
	public String getValue(String jsonStr, String attr) {
		// A null or empty path returns the whole object's JSON text as the value.
		if(StringUtils.isEmpty(attr)){
			return jsonStr;
		}
		String[] attrArr = attr.split("\\.");
		String value = "";
		
		JSONObject jo = JSONObject.parseObject(jsonStr);
		// Walks all but the last key as nested objects and reads the last key as a string; for
		// example, "a.b" on {"a":{"b":5}} gives "5". A missing middle key ends the walk and "" is
		// returned.
		for(int i=0 ; i<attrArr.length && jo!=null ; i++){
			String key = attrArr[i];
			if(i < attrArr.length-1){
				jo = jo.getJSONObject(key);
			}else{
				value = jo.getString(key);
			}
		}
		return value;
	}
	
	/**
	 * 获取JSONArray中JSONObject列表
	 * @param jsonStr
	 * @param attrPath
	 * @return
	 */
	public List<JSONObject> getJOList(String jsonStr, String attrPath){
		List<JSONObject> list = new ArrayList<JSONObject>();
		if(StringUtils.isNotEmpty(jsonStr)){
			// No path: the text must be a single JSON object, which becomes the only list item.
			if(StringUtils.isEmpty(attrPath)){
				// 直接为JSONObject
				JSONObject jo = JSONObject.parseObject(jsonStr);
				if(jo != null){
					list.add(jo);
				}
			}else{
				// Path exactly "[]": the text is a top-level array, and each of its elements is
				// returned.
				if("[]".equals(attrPath)){
					JSONArray ja = JSONObject.parseArray(jsonStr);
					if(ja != null){
						for(int j=0 ; j<ja.size() ; j++){
							list.add(ja.getJSONObject(j));
						}
					}
				}else if(attrPath.indexOf("[].") > -1){
					// 中间带"[]"的路径：先取到数组的各元素，再在每个元素上取余下的路径
					int k = attrPath.indexOf("[].");
					// Splits at the first "[]." and recurses. For "falls[].iconList", k is 5:
					// "falls[]" yields each array element, then "iconList" is applied to each one
					// and the results are concatenated. Later "[]." markers are handled by the
					// inner call.
					for(JSONObject item : getJOList(jsonStr, attrPath.substring(0, k + 2))){
						list.addAll(getJOList(item.toJSONString(), attrPath.substring(k + 3)));
					}
				}else{
					JSONObject jo = JSONObject.parseObject(jsonStr);

					// These paths contain no "[].", so stripping "[]" leaves the plain keys; for
					// example, "data.list[]" gives data, list.
					String[] attrPathArr = attrPath.replace("[]", "").split("\\.");
					
					// Trailing "[]": walk to the parent object, then expand the named array into
					// its element objects.
					if(attrPath.endsWith("[]")){
						for(int i=0 ; i<attrPathArr.length && jo!=null ; i++){
							String key = attrPathArr[i];
							if(i < attrPathArr.length-1){
								jo = jo.getJSONObject(key);
							}else{
								JSONArray ja = jo.getJSONArray(key);
								if(ja != null){
									for(int j=0 ; j<ja.size() ; j++){
										list.add(ja.getJSONObject(j));
									}
								}
							}
						}
					}else{
						// Otherwise the path names one nested object, added only if every key
						// resolved.
						for(int i=0 ; i<attrPathArr.length && jo!=null ; i++){
							String key = attrPathArr[i];
							jo = jo.getJSONObject(key);
						}
						if(jo != null){
							list.add(jo);
						}
					}
				}
			}
		}
		return list;
	}

	public String getAttrRoot() {
		return attrRoot;
	}

	public void setAttrRoot(String attrRoot) {
		this.attrRoot = attrRoot;
	}

	public List<String> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<String> attrList) {
		this.attrList = attrList;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public static void main(String[] args) throws Exception {

	}

}
