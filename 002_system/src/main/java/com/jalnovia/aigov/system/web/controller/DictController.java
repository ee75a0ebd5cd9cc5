/*
 * Manages dictionary entries stored through ISysDictService: it opens the list, add and edit pages
 * and serves paged queries, single lookups, saves and deletes. After every change it reloads the
 * SysDictManager singleton, so readers of that cache, such as showDict, see the new data. Reads
 * from the service go to storage, while showDict reads only the cached copy.
 */
package com.jalnovia.aigov.system.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.model.SysDictExample;
import com.jalnovia.aigov.system.service.ISysDictService;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.controller.BaseController;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/sys/dict")
public class DictController extends BaseController{
    private static Log logger = LogFactory.getLog(DictController.class);
    
	@Autowired
	private ISysDictService sysDictService;
	
	/**
	 * 至字典查询列表页
	 * @throws Exception
	 */
	@RequestMapping("/toList")
	@Remarks("至字典查询列表页")
	public String toList()throws Exception{
		return "sys/dict/dict_list";
	}

	
    /**
     * 至字典新增页
     * @throws Exception
     */
	@RequestMapping("/toAdd")
	@Remarks("至字典新增页")
	public ModelAndView toAdd()throws Exception{
		ModelMap map = new ModelMap();
		return new ModelAndView("sys/dict/dict_add", map);
	}
	
	/**
	 * 至字典编辑页
	 * @throws Exception
	 */
	@RequestMapping("/toEdit")
	@Remarks("至字典编辑页")
	public ModelAndView toEdit(String id)throws Exception{
		ModelMap map = new ModelMap();
		// With an empty id the edit page opens with no "bean" in the model.
		if(StringUtils.isNotEmpty(id)){
			SysDict bean = sysDictService.find(id);
			map.put("bean", bean);
		}
		return new ModelAndView("sys/dict/dict_edit", map);
	}
	
	/**
	 * 字典查询
	 * @throws Exception
	 */
	@RequestMapping("/find")
	@ResponseBody
	@Remarks("字典查询")
	public AjaxResponse find(String id)throws Exception{
		SysDict dict = sysDictService.find(id);
		return new AjaxResponse(dict);
	}
	
	/**
	 * 字典修改
	 * @throws Exception
	 */
	@RequestMapping("/update")
	@ResponseBody
	@Remarks("字典修改")
	public AjaxResponse update(SysDict dict)throws Exception{
		
		// A single endpoint does both jobs: an entry with no id is inserted, and one with an id is
		// updated.
		if(StringUtils.isEmpty(dict.getId())){
			sysDictService.add(dict);
		}else{
			sysDictService.update(dict);
		}
		SysDictManager.getInstance().reload();//重新加载
		return new AjaxResponse();
	}
	
	
	/**
	 * 字典列表查询
	 * @throws Exception
	 */
	@RequestMapping("/select")
	@ResponseBody
	@Remarks("字典列表查询")
	public AjaxResponse select(SysDict dict,Page page)throws Exception{
		AjaxResponse response = new AjaxResponse();
		SysDictExample example = new SysDictExample();
		// 排序字段直接拼入SQL，只接受列名字符
		if(StringUtils.isBlank(page.getOrderBy()) || !page.getOrderBy().matches("[A-Za-z0-9_.]+")){
			example.setOrderByClause("DICT_ID, ORDER_NO");
		}else{
			// For example orderBy "ORDER_NO" with asc true gives "ORDER_NO ASC".
			example.setOrderByClause(page.getOrderBy()+" "+(page.getAsc().booleanValue()?"ASC":"DESC"));
		}
		SysDictExample.Criteria criteria = example.createCriteria();
		if(StringUtils.isNotBlank(dict.getDictType())){
			criteria.andDictTypeEqualTo(dict.getDictType());
		}
		if(StringUtils.isNotBlank(dict.getDictId())){
			// Matches on a substring: the id "sex" becomes the pattern "%sex%".
			criteria.andDictIdLike("%" + dict.getDictId() + "%");
		}
		List<SysDict> list = sysDictService.select(example, page);
		response.setData(new PagedList(list, page));
		System.out.println(JSONObject.toJSONString(response));
		return response;
	}
	
	/**
	 * 字典删除
	 * @throws Exception
	 */
	@RequestMapping("/delete")
	@ResponseBody
	@Remarks("字典删除")
	public AjaxResponse delete(String ids)throws Exception{
		AjaxResponse response = new AjaxResponse();
		if(StringUtils.isNotEmpty(ids)){
			// Ids arrive as one comma-separated string, so "1,2" deletes entries 1 and 2.
			sysDictService.delete(ids.split(","));
		}
		// The cache is reloaded even when no ids were given.
		SysDictManager.getInstance().reload();//重新加载
		return response;
	}

	/**
	 * 字典缓存刷新
	 * @throws Exception
	 */
	@RequestMapping("/flushCache")
	@ResponseBody
	@Remarks("字典缓存刷新")
	public AjaxResponse flushCache()throws Exception{
		AjaxResponse response = new AjaxResponse();
		SysDictManager.getInstance().reload();//重新加载
		return response;
	}

    @RequestMapping("/showDict")
    @ResponseBody
    public AjaxResponse showDict(String dictId)throws Exception{
        AjaxResponse response = new AjaxResponse();
        // Answers from the in-memory dictionary cache, so entries changed in storage without a
        // reload are not shown.
        response.setData(SysDictManager.getInstance().getDict(dictId));
        return response;
    }
}
