/*
 * Wraps the Spring RedisTemplate registered as "redisTemplate" and uses its value operations for
 * keyed reads and writes, with an optional expiry. It also deletes single keys and flushes the
 * database. Both fields are set when getInstance first builds the single instance, so the
 * application context must be ready before that first call.
 */
package com.jalnovia.aigov.system.cache;

import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.util.concurrent.TimeUnit;

import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

/**
 * RedisGenerator
 */
public class RedisGenerator
{

  private RedisTemplate<String, Object> redisTemplate = (RedisTemplate<String, Object>) ApplicationContextUtil.getInstance().getBean("redisTemplate");
  private ValueOperations<String, Object> valueOps = redisTemplate.opsForValue();
  protected static RedisGenerator redisGenerator = null;

  public static RedisGenerator getInstance()
  {
    if (redisGenerator == null)
    {
      redisGenerator = new RedisGenerator();
    }
    return redisGenerator;
  }

  private RedisGenerator()
  {

  }
  
  

  /**
   * 读取缓存
   */
  public Object get(String key)
  {
    return valueOps.get(key);
  }

  /**
   * 写入缓存
   */
  public void add(String key, Object value)
  {
      valueOps.set(key, value);
  }  
  
  /**
   * 写入缓存,时间单位为ms
   */
  public void add(String key, Object value, long timeout)
  {
      // The bare timeout is taken as milliseconds, so passing 5000 makes the entry expire after
      // five seconds.
      add(key, value, timeout, TimeUnit.MILLISECONDS);
  } 
  
  /**
   * 写入缓存
   */
  public void add(String key, Object value, long timeout, TimeUnit unit)
  {
      valueOps.set(key, value, timeout, unit);
  } 
  
  
  /**
   * 根据关键key删除缓存记录
   * @param key 缓存的关键key
   */
	public void remove(String key) {
		redisTemplate.delete(key);
	}
	
    /**
     * 清空所有缓存中的内容
     */
	public void removeAll() {
		// flushDb empties the whole current Redis database through a raw connection, which also
		// removes keys written by other code; the returned "ok" is not used here.
		redisTemplate.execute(new RedisCallback<String>() {
		    public String doInRedis(RedisConnection connection) throws DataAccessException {
		        connection.flushDb();
		        return "ok";
		    }
		});
	}
	
	
}
