/*
 * Keeps every dictionary in memory as a map from dictionary id to its key-value entries, behind
 * one eagerly created instance. init or load must run before lookups. load fetches the service
 * from the application context if none was set, clears the cache and rebuilds it from the
 * service's dictionary records, choosing how to build each one by its type. Read methods hand out
 * copies or derived lists so callers cannot alter the cached maps, and an unknown id is logged
 * rather than thrown.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.service.ISysDictService;
import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 词典管理
 * 
 */
public class SysDictManager {
    private static Log         logger      = LogFactory
                                                   .getLog(SysDictManager.class);
    private static SysDictManager instance  = new SysDictManager();
    /**
     * Set through the setter or, on the first load, taken from the application context.
     */
    private ISysDictService       sysDictService;

    /**
     * The synchronized wrapper serializes single put and get calls. A reload clears it first, so
     * lookups made during loading may find an id missing and get an empty result.
     */
    private Map<String, Map>   dicMap      = Collections.synchronizedMap(new HashMap<String, Map>());

    private SysDictManager() {
    }

    public static SysDictManager getInstance() {
        return instance;
    }

    /**
     * Swallows any load failure after logging it, leaving whatever entries were loaded before the
     * error.
     */
    public void init() {
        try {
            load();
        } catch (Exception e) {
            logger.error("加载字典失败", e);
        }
    }

    /**
     * 加载字典
     * 
     * @throws Exception
     */
    public void load() throws Exception {
        if(sysDictService == null){
            sysDictService = ApplicationContextUtil
            .getInstance().getBean(ISysDictService.class);
        }
        
        dicMap.clear();
        logger.info("字典加载开始......");
        List<SysDict> list = sysDictService.selectAll(); 
        for(SysDict record : list) {
            // When two records share an id, the first one read wins and later ones are skipped.
            if (dicMap.containsKey(record.getDictId())) {
                continue;
            }
            
            // Types other than 1, 2 and 3 are skipped without a log entry, so such ids later look
            // unknown.
            if ("1".equals(record.getDictType())) {// 通用
                Map dataMap = sysDictService.getDictByCommon(record);
                dicMap.put(record.getDictId(), dataMap);
            } else if ("2".equals(record.getDictType())) {// json配置
                Map dataMap = sysDictService.getDictByJson(record);
                dicMap.put(record.getDictId(), dataMap);
            } else if ("3".equals(record.getDictType())) {// Sql拼装
                Map dataMap = sysDictService.getDictBySql(record);
                dicMap.put(record.getDictId(), dataMap);
            }
        }

        print();
        logger.info("字典加载结束!");
    }

    /**
     * Gives the same result as load, and the cache is cleared before loading starts.
     */
    public void reload() throws Exception {
        dicMap.clear();
        load();
    }

    /**
     * 获取字典
     * 
     * @param dicId
     * @return
     */
    public Map getDict(String dicId) {
        // An unknown id is logged and gives a new empty map, never null. The entry is read once,
        // so a reload clearing the map meanwhile cannot make it vanish between check and use.
        Map dict = dicMap.get(dicId);
        if (null == dict) {
            logger.error("找不到字典：" + dicId);
            return new HashMap();
        }

        // 需返回克隆对象，以免被应用程序修改dicMap
        Map map = new LinkedHashMap();
        map.putAll(dict);
        return map;
    }

    /**
     * 获取字典(以列表形式)
     * 
     * @param dicId
     * @return
     */
    public List getDictAsList(String dicId) {
        Map dict = dicMap.get(dicId);
        if (null == dict) {
            logger.error("找不到字典：" + dicId);
            return new ArrayList();
        }

        List list = new ArrayList();
        // Entries keep the stored map's iteration order. Each one becomes a fresh map with key and
        // value entries, for example {key=M, value=...}.
        Set<Map.Entry> set = dict.entrySet();
        for (Map.Entry entry : set) {
            Map map = new HashMap();
            map.put("key", entry.getKey());
            map.put("value", entry.getValue());
            list.add(map);
        }

        return list;
    }

    /**
	 * 获取字典value
	 * 
     */
    public Object getDictValue(String dictId, Object itemKey) {
        // A null key short-circuits to null. Otherwise each getDict call builds a new copy, and an
        // unknown id yields an empty map, so the lookup returns null.
        if (itemKey == null) {
            return null;
        }
        return getDict(dictId) != null ? getDict(dictId).get(itemKey) : null;
	}
	
	public String getDictValueForStr(String dictId, Object itemKey) {
		// Converts the found value with toString; a missing id or key gives null.
		return (getDict(dictId) != null && getDict(dictId).get(itemKey)!=null) ? getDict(dictId).get(itemKey).toString() : null;
	}
	
	public List<String> getDictValueForList(String dictId, Object itemKey) {
		// A value that is not a List throws ClassCastException here, and element types are not
		// checked.
		return (getDict(dictId) != null && getDict(dictId).get(itemKey)!=null) ? (List<String>) getDict(dictId).get(itemKey) : null;
	}
	
    /**
     * 打印字典
     */
    public void print() {
        for (Map.Entry<String, Map> entry : dicMap.entrySet()) {
            logger.info("");
            logger.info(entry.getKey() + ":");

            Map dictMap = entry.getValue();

            // 打印
            Set<String> keySet = dictMap.keySet();
            for (String key : keySet) {
                Object value = dictMap.get(key);
                // Array values are cast to String[]. Each element is followed by a comma,
                // including the last one. An empty value is printed as null.
                if (null != value && value.getClass().isArray()) {
                    String arr[] = (String[]) value;
                    StringBuffer sb = new StringBuffer();
                    for (String str : arr) {
                        sb.append(str).append(",");
                    }
                    logger.info(key + " : " + sb.toString());
                } else {
                    logger.info(key + " : " + value);
                }
            }
        }
    }

    public void setSysDictService(ISysDictService sysDictService) {
        this.sysDictService = sysDictService;
    }

    public static void main(String[] args) throws Exception {
        // Goes through init, so a load failure is logged rather than thrown before the two lookups
        // run.
        SysDictManager.getInstance().init();

        // 获取字典
        System.out.println(SysDictManager.getInstance().getDictValue("sex", "M"));

        System.out.println(SysDictManager.getInstance().getDictValue("user",
                "01234567890"));
    }

}
