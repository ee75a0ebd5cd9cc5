/*
 * Base class for services that gives them JDBC access and database-type checks. getDataSource
 * takes the DataSource from the injected MyBatis SqlSession's configuration, and getConnection
 * opens a connection from it. isOracle asks a given DataSource for its product name, while
 * isOracleDatasource and isMysqlDatasource compare the name held by MultDBContextHolder. The
 * orgDataScopeFilter overloads return their example unchanged or an empty string.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.database.MultDBContextHolder;
import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 服务基类
 */
public class BaseService {

	/**
	 * 日志对象
	 */
	protected Log logger = LogFactory.getLog(getClass());

	@Autowired
	private SqlSession sqlSession;

	@Autowired
	private ISysOrgSV sysOrgSV;
	
	/**
	 * Returns null when opening fails, since the exception is only printed; the caller owns and
	 * must close a returned connection.
	 */
	public Connection getConnection() {
		Connection conn = null;
		try {
			conn = getDataSource().getConnection();
			logger.debug("This Connection isClosed ? " + conn.isClosed());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * Opens and closes its own connection; SQL errors, including on close, are rethrown as
	 * RuntimeException, and the match with "Oracle" is exact and case-sensitive.
	 */
	public boolean isOracle(DataSource ds) {
		Connection conn = null;
		try {
			conn = ds.getConnection();
			String productName = conn.getMetaData().getDatabaseProductName();
			return "Oracle".equals(productName);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		} finally {
			if (conn != null) {
				try {
					conn.close();
					conn = null;
				} catch (SQLException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public DataSource getDataSource() {
		return sqlSession.getConfiguration().getEnvironment().getDataSource();
	}

	/**
	 * The argument is used as a Spring bean name, and the cast fails if that bean is not a
	 * DataSource.
	 */
	public DataSource getDataSource(String jndi) {
		return (DataSource) ApplicationContextUtil.getInstance().getBean(jndi);
	}

	protected SysOrgExample orgDataScopeFilter(UserSession userSession, SysOrgExample sysOrgExample){
			return sysOrgExample;
	}

	protected String orgDataScopeFilter(UserSession userSession){
		return "";
	}
	
	protected String orgDataScopeFilter(UserSession userSession, String orgTab, String operTab){
		return "";
	}

	/**
	 * 判断是否是ORACLE数据源
	 */
	public boolean isOracleDatasource(){
		return "oracleDataSource".equals(MultDBContextHolder.getDbType());
	}
	/**
	 * 判断是否是MYSQL数据源
	 */
	public boolean isMysqlDatasource(){
		return "mysqlDataSource".equals(MultDBContextHolder.getDbType());
	}
	
}
