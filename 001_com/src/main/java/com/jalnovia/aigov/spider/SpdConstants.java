/*
 * Holds the crawler's string codes: the base directory name and the code values stored in page,
 * element and link configurations. The spiders compare most of these with exact String.equals, so
 * a config must hold the digit string itself, with no spaces. The same digit means different
 * things in different groups: "2" is the attribute element type, the parser link type, the auto
 * URL type, the JSON data type and the POST method.
 */
package com.jalnovia.aigov.spider;

public final class SpdConstants {

	/** 爬虫工作站根目录路径 */
	public static final String CRAWL_BASE_PATH = "spider";

	/** 元素配置类型-文本 */
	public static final String ELEMENT_CONFIG_TYPE_TEXT = "1";
	/** 元素配置类型-属性 */
	public static final String ELEMENT_CONFIG_TYPE_ATTR = "2";
	/** 元素配置类型-HTML代码片段 */
	public static final String ELEMENT_CONFIG_TYPE_HTML = "3";
	/** 元素配置类型-JSON对象 */
	public static final String ELEMENT_CONFIG_TYPE_JO = "4";
	/** 元素配置类型-JSON数组 */
	public static final String ELEMENT_CONFIG_TYPE_JA = "5";

	/** 链接配置类型-正则表达式 */
	public static final String LINK_CONFIG_TYPE_REGEX = "1";
	/** 链接配置类型-链接解析器 */
	public static final String LINK_CONFIG_TYPE_PARSER = "2";
	/** 链接配置类型-批量url自动生成器, 以次即可实现列表式的批量页面爬取，如：1,2,3,4,5页 */
	public static final String LINK_CONFIG_TYPE_AUTO = "3";
	
	/** 页面配置-url类型-静态url */
	public static final String PAGE_CONFIG_URL_TYPE_STATIC = "1";
	/** 页面配置-url类型-批量url自动生成器, 以次即可实现列表式的批量页面爬取，如：1,2,3,4,5页 */
	public static final String PAGE_CONFIG_URL_TYPE_AUTO = "2";
	
	/** 页面配置-数据类型-HTML */
	public static final String PAGE_CONFIG_DATA_TYPE_HTML = "1";
	/** 页面配置-数据类型-JSON */
	public static final String PAGE_CONFIG_DATA_TYPE_JSON = "2";

	/** 数据是否去重 */
	public static final String DATA_UNIQ_YES = "1";
	/**
	 * Counterpart of DATA_UNIQ_YES: the data is not deduplicated.
	 */
	public static final String DATA_UNIQ_NO = "0";
	
	/** 页面关系-统配置-同级 */
	public static final String PAGE_RELATION_SAME_LEVEL = "1";
	/** 页面关系-统配置-父子级 */
	public static final String PAGE_RELATION_CHILD_PARENT = "2";

	/** 方法类型-GET */
	public static final String METHOD_TYPE_GET = "1";
	/** 方法类型-POST */
	public static final String METHOD_TYPE_POST = "2";


}
