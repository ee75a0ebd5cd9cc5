package com.jalnovia.aigov.system.cache;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description: memcached backed cache</p>
 */
public class MemcacheImpl implements ICache {

	private MemCachedManager memCachedManager = null;
	 
	public MemcacheImpl(){
		// All instances share the single manager and its one connection pool.
		memCachedManager = MemCachedManager.getInstance();
	}
	
	/**
	 * The second argument is ignored; this is a plain lookup.
	 */
	public Object get(String key, int second) throws Exception{
		return memCachedManager.get(key);
	}
    
	
	/**
	 * This method will return the specified object stored in the cache with the
	 * specific key.
	 *
	 * @param key    pass in the key for the cached object.
	 * @return an object stored in the map under provided key
	 */
    public Object get(String key) {
        return memCachedManager.get(key);
    }

    
    /** {@inheritDoc} */
    public void put(String key, Object object) {
        memCachedManager.add(key, object);
    }
    
    /**
     * The time is dropped, so the entry is stored with no expiry.
     */
    public void put(String key, Object object, long time){
    	memCachedManager.add(key, object);
    }
    
    /**
     * This method will put the specified object into the cache with the
     * specific key and save it. The time arguments are ignored.
     *
     * @param key    pass in the key for the object.
     * @param object pass in the object to put into the cache.
     * @param second
     * @param timeUnit
     */
    public void put(String key, Object object, long second, TimeUnit timeUnit) {
        // The time and unit are ignored, so the entry never expires from this call.
        memCachedManager.add(key, object);
    }
    
	/**
     * This method will put the specified object into the cache with the
     * specific key and save it. The groups are ignored.
     *
     * @param key    pass in the key for the object.
     * @param object pass in the object to put into the cache.
     * @param groups
     */
    public void put(String key, Object object, String[] groups) {
    	memCachedManager.add(key, object);
    }
	

    /** {@inheritDoc} */
    public void remove(String key) {
        memCachedManager.remove(key);
    }
    

    /** remove the cache records whose time is legacy */
	public void removeAll(Date date){
		// The date is ignored and the whole cache is flushed, not only older entries.
		memCachedManager.removeAll();
	}
	
	/** {@inheritDoc} */
    public void removeAll(){
    	memCachedManager.removeAll();
    }
	
}
