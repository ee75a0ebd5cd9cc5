/*
 * Keeps one shared instance that copies every region row into a CacheUtil store named
 * REGION_CACHE_KEY, keyed by region code. It also offers two direct SQL lookups of the regions
 * under a parent. The region service is fetched from the application context on the first load
 * rather than injected, so loading only works once that context exists. init wraps load and only
 * logs failures, while reload empties the store before loading again.
 */
package com.jalnovia.aigov.system.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.utils.activerecord.ExtDb;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysRegionManager {
	private static Log logger = LogFactory.getLog(SysRegionManager.class);
	
	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to reach
	 * this cache.
	 */
	private static SysRegionManager instance = new SysRegionManager();
	private ISysRegionService regionSV;
	
	//存储父区划列表
	public static String HAS_PARENT_CACHE_KEY = "REGION_HAS_PARENT_CACHE_KEY";
	//存储完成区划列表
	public static final String CACHE_KEY = "REGION_CACHE_KEY";
	private CacheUtil cacheUtil = new CacheUtil(CACHE_KEY);
	
	private SysRegionManager(){
		
	}
	public static SysRegionManager getInstance() {
		return instance;
	}

	public void init(){
		try{
			load();
		}catch(Exception e){
			logger.error("加载部门失败",e); 
		}
	}
	
	//可以重载区划数据
	public void load() throws Exception
	{
		// The service is looked up once and then kept for later loads and reloads.
		if(regionSV == null){
			regionSV = ApplicationContextUtil.getInstance().getBean(ISysRegionService.class); 
		}
		logger.info("区划加载开始......"); 
		
		List<SysRegion> list = regionSV.select(new SysRegionExample());
		for (SysRegion record : list) 
		{
			if(null != record)
			{
				// Appending "" makes the code a string key, so a null code becomes the key "null".
				cacheUtil.put(record.getRegionCode()+"", record);
			}
		}
		logger.info("区划加载结束!"); 
	}
	
	//重新加载区划数据，先清掉已删除区划的缓存
	public void reload() throws Exception{
		// load only adds entries, so the store is cleared first to drop regions deleted since the
		// last load.
		cacheUtil.removeAll();
		load();
	}
	
	/**
	 * 获取指定父区划下的区划编码，父区划为空时返回全部
	 * @param parentRegionId 父区划编码
	 * @return 区划编码列表
	 */
	public List<String> getRegions(String parentRegionId){
		// Single quotes in the parent id are doubled inside the quoted literal, so a'b becomes
		// 'a''b'. A null or blank parent id leaves out the where clause and returns all regions.
		// Ordering converts order_no to a number, so "10" sorts after "9".
		String sql = " select region_code from sys_region t  ";
        String order = " order by to_number(order_no) ";
        if (null != parentRegionId && !parentRegionId.trim().equals("")) {
            sql = sql + " where t.parent_id = '" + parentRegionId.replace("'", "''")+"' ";
        }
        sql = sql +  order;
        System.out.println("Filter-SQL:"+ sql);
        return  ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
            @Override
            public String doMapper(Record record) {
                // Appending "" makes a null region_code come back as the text "null".
                return record.getStr("region_code") + "";
            }}
	        );
	}
	
	public List<JSONObject> getRecords(String parentRegionId){
		// Uses the same filter and ordering as getRegions but returns every column, each row as a
		// JSONObject from ExtDb.find2.
		String sql = " select * from sys_region t  ";
        String order = " order by to_number(order_no) ";
        if (null != parentRegionId && !parentRegionId.trim().equals("")) {
            sql = sql + " where t.parent_id = '" + parentRegionId.replace("'", "''")+"' ";
        }
        sql = sql +  order;
        System.out.println("Filter-SQL:"+ sql);
        return  ExtDb.find2(sql);
	}
}
