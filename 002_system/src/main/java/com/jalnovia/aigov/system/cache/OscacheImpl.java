package com.jalnovia.aigov.system.cache;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Description: oscache backed cache
 * </p>
 */
public class OscacheImpl extends GeneralCacheAdministrator implements ICache
{

  private static final long serialVersionUID = -4397192926052141162L;

  /**
   * This method will put the specified object into the cache with the specific key and save it.
   * 
   * @param key pass in the key for the object.
   * @param object pass in the object to put into the cache.
   */
  public void put(String key, Object object)
  {
    // Stored with no groups; only remove or removeAll will evict it.
    putInCache(key, object);
  }

  public void put(String key, Object object, long time)
  {
    // The time is ignored, so staleness is decided only by the refresh period given on read.
    putInCache(key, object);
  }

  /**
   * This method will put the specified object into the cache with the specific key and save it.
   * 
   * @param key pass in the key for the object.
   * @param object pass in the object to put into the cache.
   * @param cacheTime time for cache. second unit
   * @param timeUnit is defined by the cache implementation(oscache)
   */
  public void put(String key, Object object, long cacheTime, TimeUnit timeUnit)
  {
    // The time and unit are ignored here; expiry comes from the refresh period passed to get.
    putInCache(key, object);
  }

  /**
   * This method will put the specified object into the cache with the specific key, save it and apply it to the specified
   * group.
   * 
   * @param key pass in the key for the object.
   * @param object pass in the object to put into the cache.
   * @param groups is an array of group names.
   */
  public void put(String key, Object object, String[] groups)
  {
    putInCache(key, object, groups);
  }

  /** {@inheritDoc} */
  public void remove(String key)
  {
    flushEntry(key);
  }

  public void removeAll(Date date)
  {
    flushAll(date);
  }

  public void removeAll()
  {
    flushAll();
  }

  /**
   * This method will return the specified object stored in the cache with the specific key.
   * 
   * @param key pass in the key for the cached object.
   * @param refreshPeriod
   * @return an object stored in the map under provided key
   */
  public Object get(String key, int refreshPeriod) throws Exception
  {
    try
    {
      // A stale or missing entry throws NeedsRefreshException and leaves an update lock held on
      // the key.
      return getFromCache(key, refreshPeriod);
    }
    catch (NeedsRefreshException ne)
    {
      // The lock must be released, or later readers of this key block waiting for an update that
      // never comes.
      cancelUpdate(key);
      return null;
    }
  }
  
  /**
   * The method lock serializes every read through this instance, so the inner lock on the key adds
   * no more exclusion.
   */
  public synchronized Object get(String key)
  {
    try
    {
    	synchronized (key){
    		return getFromCache(key);
    	}
      
    }
    catch (NeedsRefreshException ne)
    {
      // Released for the same reason as above; a miss returns null rather than throwing.
      cancelUpdate(key);
      return null;
    }
  }

}
