package com.jalnovia.aigov.system.cache;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description: redis backed cache</p>
 */
public class RedisImpl implements ICache {

	private RedisGenerator redisGenerator = null;
	 
	public RedisImpl(){
		// All instances share the single generator and its template.
		redisGenerator = RedisGenerator.getInstance();
	}
	
	/**
	 * The second argument is ignored; this is a plain lookup.
	 */
	public Object get(String key, int second) throws Exception{
		return redisGenerator.get(key);
	}
    
	
	/**
	 * This method will return the specified object stored in the cache with the
	 * specific key.
	 *
	 * @param key    pass in the key for the cached object.
	 * @return an object stored in the map under provided key
	 */
    public Object get(String key) {
        return redisGenerator.get(key);
    }

    
    /** {@inheritDoc} */
    public void put(String key, Object object) {
        redisGenerator.add(key, object);
    }
    
    public void put(String key, Object object, long time){
    	// The time is read as milliseconds, whereas the memcached and oscache versions ignore it.
    	redisGenerator.add(key, object, time);
    }
    
    public void put(String key, Object object, long time, TimeUnit timeUnit){
    	redisGenerator.add(key, object, time, timeUnit);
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
    	// The groups are ignored; the entry is stored with no expiry.
    	redisGenerator.add(key, object);
    }
	

    /** {@inheritDoc} */
    public void remove(String key) {
        redisGenerator.remove(key);
    }
    

    /** remove the cache records whose time is legacy */
	public void removeAll(Date date){
		// The date is ignored and the whole database is flushed.
		redisGenerator.removeAll();
	}
	
	/** {@inheritDoc} */
    public void removeAll(){
    	redisGenerator.removeAll();
    }
	
}
