/*
 * Provides one shared memcached client configured from memcached.properties under WEB-INF/classes.
 * The constructor reads the server list, weights and pool settings, initializes a connection pool
 * registered under the configured name, then builds the client on that same name. getInstance
 * creates the instance on first use and returns it afterwards. The add and replace methods first
 * ask whether the key exists and then call the client's add or replace to match, so either one
 * stores the value whether or not the key was already present; the other methods pass straight to
 * the client.
 */
package com.jalnovia.aigov.system.cache;

import com.jalnovia.frame.utils.EnvironmentUtil;
import com.jalnovia.frame.utils.PropertyUtil;
import com.jalnovia.frame.utils.StringUtil;
import com.whalin.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

import java.io.File;
import java.util.Date;

/**
 * memcached 客户端
 */
public class MemCachedManager {
	private MemCachedClient mcc = null;
	protected static MemCachedManager memCachedManager = null;
	public static final String PROPERTY_FILE_NAME = "memcached.properties";
	/**
	 * Set by the constructor; the pool and the client both use this name, which is how the client
	 * finds the initialized pool.
	 */
	private static String memCachedName = null;
	
	private MemCachedManager() {
		//加载client配置信息
		EnvironmentUtil eu = EnvironmentUtil.getInstance();
		String propertyFilePath = eu.getWebInfPath() + File.separator + "classes" + File.separator + PROPERTY_FILE_NAME;
		PropertyUtil pb = PropertyUtil.getInstance(propertyFilePath);
		memCachedName = pb.getValue("name");
		//缓存服务器地址，多个以逗号分隔，格式："host:port,host:port"
		String cacheServers = pb.getValue("servers");
		// Servers are split on commas with no trimming, so "a:11211,b:11211" yields two entries.
		String[] servers = cacheServers.split(",");
		
		String cacheWeight = pb.getValue("weights");
		String[] cacheWeights = cacheWeight.split(",");
		// Weights are parsed in the same order as servers, so "3,1" gives [3, 1]; a non-numeric
		// entry makes Integer.valueOf throw and the constructor fails.
		Integer[] weights = new Integer[cacheWeights.length];
		for(int i = 0; i < cacheWeights.length; i++){
			weights[i] =  Integer.valueOf(cacheWeights[i]);
		}
		//SockIOPool主要为memcached的client提供连接池
		SockIOPool pool = SockIOPool.getInstance(memCachedName);//初始化一个连接池
		
		pool.setServers(servers);
		
//		这个是对每一台memcached的权重设定,count和上面的服务器的数量是一致的
//		缓存时会根据各个服务器的权重分配内存,权重越大分配的内存越多
		pool.setWeights(weights);
		pool.setInitConn(StringUtil.parseInt(pb.getValue("initConn")));//每台服务器建立的初始连接数
		pool.setMinConn(StringUtil.parseInt(pb.getValue("minConn")));//最小可保持的server端连接数
		pool.setMaxConn(StringUtil.parseInt(pb.getValue("maxConn")));//最大server端连接数
		pool.setMaxIdle(StringUtil.parseInt(pb.getValue("maxIdle")));//连接池内某个链接空闲的最长时间
		pool.setMaintSleep(StringUtil.parseInt(pb.getValue("maintSleep")));//连接池管理线程的工作间隔
		pool.setNagle(Boolean.parseBoolean(pb.getValue("nagle")));//是否启用nagle算法
		pool.setSocketTO(StringUtil.parseInt(pb.getValue("socketTO")));//设置socket的读取等待超时值
		pool.setSocketConnectTO(StringUtil.parseInt(pb.getValue("socketConnectTO")));//socket连接等待超时值
		//初始化连接池,必须设送这一行,为了使所有的设置都起效
		pool.initialize();
		// Created only after pool.initialize(), so the named pool is ready when the client first
		// uses it.
		mcc = new MemCachedClient(memCachedName);
	}
	
	/**
	 * Synchronized, so two threads arriving together build only one manager and pool.
	 */
	public static synchronized MemCachedManager getInstance() {
		if(memCachedManager == null) {
			memCachedManager = new MemCachedManager();
		}
		return memCachedManager;
	}
	
	//采用先判断后操作方式
	 /**
    *  设置缓存记录
    */
	public boolean add(String key, Object value) {
		boolean flag = false;
		// An absent key is added and an existing one is replaced, so the call acts as an upsert;
		// the returned flag is whatever the chosen client call reports.
		if (!mcc.keyExists(key)){
			flag = mcc.add(key, value);
		} else {
			flag = mcc.replace(key, value);
		}
		return flag;
	}
	
    /**
     * 向缓存中设置对象
     * @param key
     * @param value
     * @param expiry 缓存失效时间
     * @return
     */
	public boolean add(String key, Object value, Date expiry) {
		boolean flag = false;
		if (!mcc.keyExists(key)){
			flag = mcc.add(key, value, expiry);
		} else {
			flag = mcc.replace(key, value, expiry);
		}
		return flag;
	}
	
	/**
     * 替换缓存记录
     * @param key
     * @param value
     * @return
     */
	public boolean replace(String key, Object value) {
		boolean flag = false;
		// The same check as add with the branches reversed, so replace also stores a value under a
		// key that did not exist yet.
		if (mcc.keyExists(key)){
			flag = mcc.replace(key, value);
		} else {
			flag = mcc.add(key, value);
		}
		return flag;
	}
	
	/**
     * 替换缓存记录
     * @param key
     * @param value
     * @param expiry 缓存失效时间
     * @return
     */
	public boolean replace(String key, Object value, Date expiry) {
		boolean flag = false;
		if (mcc.keyExists(key)){
			flag = mcc.replace(key, value, expiry);
		} else {
			flag = mcc.add(key, value, expiry);
		}
		return flag;
	}
    
	/**
     * 根据关键key删除缓存记录
     * @param key 缓存的关键key
     * @return true/false
     */
	public boolean remove(String key) {
		return mcc.delete(key);
	}
	
    /**
     * 清空所有缓存中的内容
     * @return true/false
     */
	public boolean removeAll() {
		// flushAll clears the memcached servers themselves, not only the keys written through this
		// class.
		return mcc.flushAll();
	}
	
	/**
     * 检查缓存中是否包了指定的Key
     * @param key cache key
     * @return true/false
     */
	public boolean constainsKey(String key){
		return mcc.keyExists(key);
	}
	
	 /**
     * 根据key返回对应的缓存记录
     * @param key 缓存key
     * @return 缓存对象
     */
	public Object get(String key) {
	    return mcc.get(key);
	}
	
}
