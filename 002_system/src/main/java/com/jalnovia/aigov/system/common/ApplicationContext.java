/*
 * Reads app.properties from the classpath as UTF-8 once, from the static block, and copies three
 * values into public static fields. Any failure is logged and not rethrown, so the fields then
 * stay null.
 */
package com.jalnovia.aigov.system.common;

import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 加载资源文件(约定)
 */
public class ApplicationContext
{
  protected final static Log logger = LogFactory.getLog(ApplicationContext.class);
  private static Properties prop = new Properties();
  public static String APP_CODE;
  public static String APP_NAME;
  public static String BASENAME;

  static
  {
    load();
  }
  
  public static void load()
  {
    try
    {
      logger.debug("配置信息加载中...");
      // If app.properties is missing, the stream is null and creating the reader throws, which the
      // outer catch logs.
      try (InputStreamReader reader = new InputStreamReader(ApplicationContext.class.getClassLoader().getResourceAsStream("app.properties"), "UTF-8"))
      {
        prop.load(reader);
      }
      
      //资源文件
      APP_CODE = prop.getProperty("APP_CODE");
      APP_NAME = prop.getProperty("APP_NAME");
      // The key is read in lowercase as "basename", unlike the two uppercase keys above.
      BASENAME = prop.getProperty("basename");
      
      logger.debug("加载成功！");
    }
    catch (Exception e)
    {
      logger.error("加载失败！", e);
    }
  }

}
