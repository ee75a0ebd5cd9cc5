/*
 * Spring MVC controller for crawler setup, in which a page configuration owns element
 * configurations and link configurations tied to it through their pid. The edit pages load a page
 * configuration and its children and pass them to the view, mostly as JSON strings. Copying clones
 * the page and re-parents cloned children onto the new id. Running picks the HTML or JSON spider
 * by the page's data type, and preview subclasses the same spiders to gather rows in memory for
 * display. The injected services are the only shared state, and the save endpoints choose insert
 * or update by whether the bound bean has an empty id.
 */
package com.jalnovia.aigov.spider.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.crawler.ConfigHtmlSpider;
import com.jalnovia.aigov.spider.crawler.ConfigJsonSpider;
import com.jalnovia.aigov.spider.crawler.LinkParser;
import com.jalnovia.aigov.spider.crawler.SpiderUtils;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.service.ISpdPageConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageElementConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageLinkConfigService;
import com.jalnovia.aigov.spider.service.ISpiderService;
import com.jalnovia.aigov.spider.web.form.SpiderConfigForm;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.controller.BaseController;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/spider")
public class SpiderController extends BaseController{
    /**
     * Used only by excuteSpider, to log when a run starts and ends and how long it took.
     */
    private static Log logger = LogFactory.getLog(SpiderController.class);
	/** 爬虫服务 */
	@Autowired
	private ISpiderService spiderService;	
	
	@Autowired
	private ISpdPageConfigService pageConfigService;
	
	@Autowired
	private ISpdPageElementConfigService pageElementConfigService;
	
	@Autowired
	private ISpdPageLinkConfigService pageLinkConfigService;
	
    @RequestMapping("/toSpiderConfig")
    @Remarks("至爬虫配置页")
    public ModelAndView toSpiderConfig(SpiderConfigForm form, String pageConfigId) throws Exception {
        ModelAndView mav = new ModelAndView("spider/spider_config");
        if(StringUtils.isNotEmpty(pageConfigId)){
            SpdPageConfig pageConfig = pageConfigService.find(pageConfigId);
            mav.addObject("pageConfig", pageConfig);
            List<SpdPageElementConfig> eleConfigs = pageElementConfigService.selectByPid(pageConfigId);
            // A null child list becomes the literal "[]" rather than being left out, which keeps
            // the view's JSON input valid.
            if(eleConfigs != null){
            	mav.addObject("eleConfigs", JSONObject.toJSONString(eleConfigs));
            }else{
            	mav.addObject("eleConfigs", "[]");
            }
            List<SpdPageLinkConfig> linkConfigs = pageLinkConfigService.selectByPid(pageConfigId);
            if(linkConfigs != null){
            	mav.addObject("linkConfigs", JSONObject.toJSONString(linkConfigs));
            }else{
            	mav.addObject("linkConfigs", "[]");
            }
            // Columns are only offered when the page names a target table. For an existing page
            // without one, the "columns" attribute is not set at all.
            if(StringUtils.isNotEmpty(pageConfig.getTableName())){
            	Map<String, Integer> columnInfos = DBUtil.getColumnInfos(pageConfig.getTableName(), DBUtil.getConnection());
            	String[] columns = columnInfos.keySet().toArray(new String[]{});
            	
            	List<Map<String, String>> columnList = new ArrayList<Map<String, String>>();
        		// Each column becomes a name/value pair using the column name for both. For
        		// example, a column "title" becomes {"name":"title","value":"title"}.
        		for (String column : columns) {
        			Map<String, String> dataMap = new HashMap<String, String>();
        			dataMap.put("name", column);
        			dataMap.put("value", column);
        			columnList.add(dataMap);
        		}
            	mav.addObject("columns", JSONObject.toJSONString(columnList));
            }
        }else{
        	mav.addObject("eleConfigs", "[]");
        	mav.addObject("linkConfigs", "[]");
        	mav.addObject("columns", "[]");
        }
        List<String> groupNames = spiderService.selectAllGroupName();
    	mav.addObject("groupNames", groupNames);
        return mav;
    }
    
    @RequestMapping("/copySpiderConfig")
	@ResponseBody
    @Remarks("复制爬虫配置")
    public AjaxResponse copySpiderConfig(String id)throws Exception{
    	// Creates a copy of a page configuration together with all of its element and link
    	// configurations.
    	AjaxResponse response = new AjaxResponse();
    	SpdPageConfig pageConfig = pageConfigService.find(id);
    	
    	SpdPageConfig copyCfg = (SpdPageConfig) pageConfig.clone();
    	// The name gets the prefix "复制-", so "News" becomes "复制-News".
    	copyCfg.setName("复制-" + copyCfg.getName());
    	// The new id must be set before add, and before the children loops, because each cloned
    	// child takes copyCfg.getId() as its pid.
    	copyCfg.setId(IdUtils.uuid());
    	pageConfigService.add(copyCfg);
    	
    	List<SpdPageElementConfig> eleConfigs = pageElementConfigService.selectByPid(id);
    	// A page with no elements or links still gets copied; the loops are simply skipped.
    	if(null != eleConfigs && !eleConfigs.isEmpty()){
    		for (SpdPageElementConfig element : eleConfigs) {
    			SpdPageElementConfig newElement = (SpdPageElementConfig) element.clone();
    			newElement.setPid(copyCfg.getId());
        		pageElementConfigService.add(newElement);
			}
    	}
    	
    	List<SpdPageLinkConfig> linkConfigs = pageLinkConfigService.selectByPid(id);
    	if(null != linkConfigs && !linkConfigs.isEmpty()){
    		for (SpdPageLinkConfig link : linkConfigs) {
    			SpdPageLinkConfig newLink = (SpdPageLinkConfig) link.clone();
    			newLink.setPid(copyCfg.getId());
        		pageLinkConfigService.add(newLink);
			}
    	}
    	response.setMessage("操作完成！");
    	return response;
    }
    
    @RequestMapping("/saveSpiderConfig")
	@ResponseBody
    @Remarks("保存爬虫配置")
    public AjaxResponse saveSpiderConfig(SpdPageConfig form)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	spiderService.saveSpiderConfig(form);
    	// The bound form object is what gets saved, and it is returned as the response data.
    	response.setData(form);
    	return response;
    }
    
    
    @RequestMapping("/deleteSpiderConfig")
	@ResponseBody
    @Remarks("删除爬虫配置")
    public AjaxResponse deleteSpider(String ids)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	spiderService.deleteSpiderConfig(ids);
    	return response;
    }
    
    @RequestMapping("/excuteSpider")
	@ResponseBody
    @Remarks("执行爬虫")
    public AjaxResponse excuteSpider(String pageConfigId, String headers)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	SpdPageConfig pageConfig = pageConfigService.find(pageConfigId);
    	logger.info("执行爬虫开始:" + pageConfig.getName());
    	Date startTime = new Date();
    	List<SpdPageElementConfig> eleConfigs = pageElementConfigService.selectByPid(pageConfigId);
    	List<SpdPageLinkConfig> linkConfigs = pageLinkConfigService.selectByPid(pageConfigId);
    	// The raw headers text is turned into a map by SpiderUtils.parseHeaders, and that map is
    	// handed to whichever spider runs.
    	Map<String, String> headerMap = SpiderUtils.parseHeaders(headers);
    	
    	if(SpdConstants.PAGE_CONFIG_DATA_TYPE_HTML.equals(pageConfig.getDataType())){
    		ConfigHtmlSpider spider = new ConfigHtmlSpider(pageConfig, eleConfigs, linkConfigs);
    		spider.setHeaderMap(headerMap);
        	spider.start(Integer.MAX_VALUE);
    	}else if(SpdConstants.PAGE_CONFIG_DATA_TYPE_JSON.equals(pageConfig.getDataType())){
    		// The JSON spider is built without link configurations; only the HTML spider receives
    		// them.
    		ConfigJsonSpider spider = new ConfigJsonSpider(pageConfig, eleConfigs);
    		spider.setHeaderMap(headerMap);
        	spider.start(Integer.MAX_VALUE);
    	}
    	Date endTime = new Date();
    	logger.info("执行爬虫结束:" + pageConfig.getName() + ",耗时：" + TimeUtil.getTimeDifferenceDesc(startTime, endTime));
    	return response;
    }

    @RequestMapping({"/preview"})
    public ModelAndView preview(String pageConfigId, String headers)throws Exception{
    	ModelAndView mav = new ModelAndView("spider/preview");
    	try{
    	SpdPageConfig pageConfig = pageConfigService.find(pageConfigId);
    	List<SpdPageElementConfig> eleConfigs = pageElementConfigService.selectByPid(pageConfigId);
    	
    	List<String> titles = new ArrayList<String>();
    	// Titles follow the order of eleConfigs, the same list given to the spider, so each title
    	// lines up with the matching value position in a row.
    	for (SpdPageElementConfig config : eleConfigs) {
			titles.add(config.getName());
		}
    	mav.addObject("titles", titles);
    	Map<String, String> headerMap = SpiderUtils.parseHeaders(headers);
    	// Declared final because the anonymous spider subclasses below capture it and append to
    	// it.
    	final List<List<String>> dataResult = new ArrayList<List<String>>();
    	if(SpdConstants.PAGE_CONFIG_DATA_TYPE_HTML.equals(pageConfig.getDataType())){
    		// Link configs are passed as null, so this HTML run only extracts elements. Links are
    		// collected separately below.
    		ConfigHtmlSpider spider = new ConfigHtmlSpider(pageConfig, eleConfigs, null) {
    			@Override
    			public void process(List<String> datas) {
    				dataResult.add(datas);
    			}
    			
    		};
    		spider.setHeaderMap(headerMap);
    		spider.start();
    	}else if(SpdConstants.PAGE_CONFIG_DATA_TYPE_JSON.equals(pageConfig.getDataType())){
    		ConfigJsonSpider spider = new ConfigJsonSpider(pageConfig, eleConfigs){
    			@Override
    			public void process(List<String> datas) {
    				dataResult.add(datas);
    			}
    		};
    		spider.setHeaderMap(headerMap);
    		spider.start();
    	}
    	mav.addObject("dataResult", dataResult);
    	
    	List<SpdPageLinkConfig> linkConfigs = pageLinkConfigService.selectByPid(pageConfigId);
    	if(linkConfigs != null && !linkConfigs.isEmpty()){
    		// The page URL is fetched a second time with Jsoup, using the same headers, only so
    		// the link parsers can run on the document. The results of all link configs go into
    		// one flat list.
    		Document document = Jsoup.connect(pageConfig.getUrl()).headers(headerMap).get();
    		List<String> linkResult = new ArrayList<String>();
    		for (SpdPageLinkConfig config : linkConfigs) {
				LinkParser linkParser = new LinkParser(config);
				List<String> urls = linkParser.parse(document);
				linkResult.addAll(urls);
			}
    		mav.addObject("linkResult", linkResult);
    	}
    	return mav;
    	}catch (Exception e) {
			e.printStackTrace();
			throw new AIException(e.getMessage());
		}
    }
    
    @RequestMapping("/toElementConfig")
    public ModelAndView toElementConfig(String id, String pid)throws Exception{
    	ModelAndView mav = new ModelAndView("spider/element_config");
    	// When editing an existing element, pid is replaced by the stored element's pid, so the
    	// request's pid is ignored.
    	if(StringUtils.isNotEmpty(id)){
    		SpdPageElementConfig bean = pageElementConfigService.find(id);
    		pid = bean.getPid();
    		mav.addObject("bean", bean);
    	}else{
    		SpdPageElementConfig bean = new SpdPageElementConfig();
    		bean.setPid(pid);
    		mav.addObject("bean", bean);
    	}
    	SpdPageConfig pageConfig = pageConfigService.find(pid);
    	String tableName = pageConfig.getTableName();
    	if(StringUtils.isNotEmpty(tableName)){
    		// Unlike toSpiderConfig, the column map is passed to the view directly, not as a JSON
    		// string.
    		Map<String, Integer> columns = DBUtil.getColumnInfos(tableName, DBUtil.getConnection());
    		mav.addObject("columns", columns);
    	}
    	
    	// The map is requested with a null group name, and the current page's own id is then
    	// removed so an element cannot list its own page.
    	Map<String, String> idNameMap = spiderService.selectPageCfgIdNameMap(null);
    	idNameMap.remove(pid);
    	mav.addObject("idNameMap", idNameMap);
    	List<String> groupNames = spiderService.selectAllGroupName();
    	mav.addObject("groupNames", groupNames);
    	return mav;
    }
    
    @RequestMapping("/saveElementConfig")
    @ResponseBody
    public AjaxResponse saveElementConfig(SpdPageElementConfig bean)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	// An empty uniq defaults to SpdConstants.DATA_UNIQ_NO before saving.
    	if(StringUtils.isEmpty(bean.getUniq())){
    		bean.setUniq(SpdConstants.DATA_UNIQ_NO);
    	}
    	// An empty id means a new element and goes to add; otherwise the stored row is updated.
    	if(StringUtils.isEmpty(bean.getId())){
    		pageElementConfigService.add(bean);
    	}else{
    		pageElementConfigService.update(bean);
    	}
    	return response;
    }
    
    @RequestMapping("/deleteElementConfig")
    @ResponseBody
    public AjaxResponse deleteElementConfig(String ids)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	// ids is a comma-separated list, so "a,b" deletes ids "a" and "b". An empty string does
    	// nothing.
    	if(StringUtils.isNotEmpty(ids)){
    		pageElementConfigService.delete(ids.split(","));
    	}
    	return response;
    }
    
    @RequestMapping("/toLinkConfig")
    public ModelAndView toLinkConfig(String id, String pid)throws Exception{
    	ModelAndView mav = new ModelAndView("spider/link_config");
    	// With an id the stored link is edited; without one, a blank link bound to pid is shown
    	// for creation.
    	if(StringUtils.isNotEmpty(id)){
    		SpdPageLinkConfig bean = pageLinkConfigService.find(id);
    		mav.addObject("bean", bean);
    	}else{
    		SpdPageLinkConfig bean = new SpdPageLinkConfig();
    		bean.setPid(pid);
    		mav.addObject("bean", bean);
    	}
    	return mav;
    }
    
    @RequestMapping("/saveLinkConfig")
    @ResponseBody
    public AjaxResponse saveLinkConfig(SpdPageLinkConfig bean)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	// Same insert-or-update rule as saveElementConfig, but with no default values applied.
    	if(StringUtils.isEmpty(bean.getId())){
    		pageLinkConfigService.add(bean);
    	}else{
    		pageLinkConfigService.update(bean);
    	}
    	return response;
    }
    
    @RequestMapping("/deleteLinkConfig")
    @ResponseBody
    public AjaxResponse deleteLinkConfig(String ids)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	if(StringUtils.isNotEmpty(ids)){
    		// Same comma-separated handling as deleteElementConfig.
    		pageLinkConfigService.delete(ids.split(","));
    	}
    	return response;
    }
    
    @RequestMapping("/selectAllGroupName")
    @ResponseBody
    public AjaxResponse selectAllGroupName()throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	// Returns the same group-name list that the config pages embed in their views.
    	List<String> list = spiderService.selectAllGroupName();
    	response.setData(list);
    	return response;
    }
    
    @RequestMapping("/selectPageCfgIdNameMap")
    @ResponseBody
    public AjaxResponse selectPageCfgIdNameMap(String groupName)throws Exception{
    	AjaxResponse response = new AjaxResponse();
    	// Returns the page-config id/name map for the given groupName as JSON data.
    	Map<String, String> map = spiderService.selectPageCfgIdNameMap(groupName);
    	response.setData(map);
    	return response;
    }
}
