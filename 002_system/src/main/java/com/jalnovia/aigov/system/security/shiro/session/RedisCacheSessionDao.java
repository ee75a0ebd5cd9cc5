/*
 * Keeps Shiro sessions in Redis, beneath CachingSessionDAO's local cache, so they can be shared.
 * Each session is stored under keyPrefix plus its id. It is written with a time-to-live of
 * timeToLiveSeconds on create and on each update, fetched by the same key on read, and removed on
 * delete. Deletes go through redisTemplate, while reads and writes go through valueOps, taken from
 * the bean named redisTemplate.
 */
package com.jalnovia.aigov.system.security.shiro.session;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.CachingSessionDAO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;

/**
 * 基于Redis实现共享Session
 */
public class RedisCacheSessionDao extends CachingSessionDAO {

	private static final Log logger = LogFactory.getLog(RedisCacheSessionDao.class);
	private String keyPrefix = "shiro_redis_session_fn:";
	
	@Autowired
	private RedisTemplate<Serializable, Session> redisTemplate;
	@Resource(name="redisTemplate")
	private ValueOperations<Serializable, Session> valueOps ;
	/**
	 * Applied on every create and update, so each write restarts the expiry; a session not written
	 * for this many seconds drops out of Redis.
	 */
	private long timeToLiveSeconds;
	public long getTimeToLiveSeconds() {
		return timeToLiveSeconds;
	}

	public void setTimeToLiveSeconds(long timeToLiveSeconds) {
		this.timeToLiveSeconds = timeToLiveSeconds;
	}

	@Override
	protected void doUpdate(Session session) {
		valueOps.set(keyPrefix + session.getId(), session, timeToLiveSeconds, TimeUnit.SECONDS);		    
	}

	@Override
	protected void doDelete(Session session) {
		// A session without an id has no key to delete, so it is ignored.
		if(session == null || session.getId() == null){
			return;
		}
		logger.debug("doDelete -> key : " + keyPrefix + session.getId());
		redisTemplate.delete(keyPrefix + session.getId());
	}

	@Override
	protected Serializable doCreate(Session session) {
		Serializable sessionId = generateSessionId(session);
		// The id must be assigned before the write, because the Redis key is built from it.
		assignSessionId(session, sessionId);
		logger.debug("doCreate -> key : " + keyPrefix + sessionId);
		valueOps.set(keyPrefix + sessionId, session, timeToLiveSeconds, TimeUnit.SECONDS);
		return sessionId;
	}

	@Override
	protected Session doReadSession(Serializable sessionId) {
		Session session = valueOps.get(keyPrefix + sessionId);
		// A missing entry is only logged at debug level and returned as null.
		if(session == null || session.getId() == null){
			logger.debug("doReadSession -> session : " + session);
		}
		return session;
	}

}
