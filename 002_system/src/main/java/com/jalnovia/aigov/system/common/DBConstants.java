/*
 * Holds five fixed names that identify data sources; the final class has only constants.
 */
package com.jalnovia.aigov.system.common;

public final class DBConstants
{
   //DB
   public final static String DATASOURCE_APP_WEB = "oracleDataSource";
   public final static String DATASOURCE_APP_BDC = "dataSource-bdc";
   public final static String DATASOURCE_APP_MIDDLE = "oracleDataSource-middle";
   public final static String DATASOURCE_APP_CITIZEN = "citizenDataSource";
   public final static String DATASOURCE_APP_SERVICE = "serviceDataSource";
   

}
