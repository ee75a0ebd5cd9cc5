package com.jalnovia.aigov.system.cache;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Description: cache interface
 * </p>
 */
public interface ICache
{

  /**
   * put a cache record into the cache with the key as the unique identifier.
   * 
   * @param key unique identifier
   * @param object cache object
   */
  public void put(String key, Object object);

  /**
   * put a cache record into the cache with the key as the unique identifier.
   * 
   * @param key unique identifier
   * @param object cache object
   * @param time cache time
   */
  public void put(String key, Object object, long time);

  /**
   * put a cache record into the cache with the key as the unique identifier.
   * 
   * @param key unique identifier
   * @param object cache object
   * @param time cache time
   * @param timeUnit the cache unit of time
   */
  public void put(String key, Object object, long time, TimeUnit timeUnit);

  /** Save the record in the cache residential groups */
  public void put(String key, Object object, String[] groups);

  /** remove the cache record whose key is given */
  public void remove(String key);

  /** remove the cache records whose time is legacy */
  public void removeAll(Date date);

  /** remove all the cache records */
  public void removeAll();

  /** Read the cache object whose key is given */
  public Object get(String key, int second) throws Exception;

  /** Read the cache object whose key is given */
  public Object get(String key);
}
