package com.jalnovia.aigov.system.utils;

import com.jalnovia.aigov.system.cache.ICache;
import com.jalnovia.aigov.system.cache.MemcacheImpl;
import com.jalnovia.aigov.system.cache.OscacheImpl;
import com.jalnovia.aigov.system.cache.RedisImpl;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存工具: a named region of the cache. Keys are stored as name + ":" + key; the keys a region
 * has written are kept under name + ":#keys" so that removeAll clears only this region.
 * The backing cache (CACHE_TYPE: redis by default, memcache or oscache) is created on first use.
 */
public class CacheUtil {
	private static final Map<String, ICache> CACHES = new ConcurrentHashMap<String, ICache>();
	private static final Map<String, Object> LOCKS = new ConcurrentHashMap<String, Object>();

	private final String name;

	public CacheUtil(String name) {
		this.name = name;
	}

	private static ICache cache() {
		String type = AppPropertyUtil.getProperty("CACHE_TYPE");
		// Any value other than memcache or oscache, including an unset key, selects redis.
		type = "memcache".equals(type) || "oscache".equals(type) ? type : "redis";
		// One backend instance per type, shared by all regions. CACHE_TYPE is read on every call.
		return CACHES.computeIfAbsent(type,
				t -> "memcache".equals(t) ? new MemcacheImpl() : "oscache".equals(t) ? new OscacheImpl() : new RedisImpl());
	}

	private String keysKey() {
		return name + ":#keys";
	}

	private Object lock() {
		// One lock per region name, shared by every instance with that name. It only orders
		// key-set updates within this JVM.
		return LOCKS.computeIfAbsent(name, n -> new Object());
	}

	public Object get(String key) {
		return cache().get(name + ":" + key);
	}

	@SuppressWarnings("unchecked")
	public void put(String key, Object value) {
		ICache cache = cache();
		cache.put(name + ":" + key, value);
		synchronized (lock()) {
			Set<String> keys = (Set<String>) cache.get(keysKey());
			// The key set is written back only when the key is new.
			if (keys == null || !keys.contains(key)) {
				// The set is copied before adding, so the set already held by the cache is not
				// changed in place.
				keys = keys == null ? new HashSet<String>() : new HashSet<String>(keys);
				keys.add(key);
				cache.put(keysKey(), keys);
			}
		}
	}

	/**
	 * The key stays listed under name:#keys until removeAll.
	 */
	public void remove(String key) {
		cache().remove(name + ":" + key);
	}

	@SuppressWarnings("unchecked")
	public void removeAll() {
		ICache cache = cache();
		synchronized (lock()) {
			Set<String> keys = (Set<String>) cache.get(keysKey());
			if (keys != null) {
				for (String key : keys) {
					cache.remove(name + ":" + key);
				}
			}
			// The key set is removed last. The next put starts a new set.
			cache.remove(keysKey());
		}
	}
}
