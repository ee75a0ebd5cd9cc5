/*
 * Collects shared constants: the list separator, the root entries for regions and organizations,
 * attribute storage types, settings for password hashing and user type codes.
 */
package com.jalnovia.aigov.system.common;

public final class SystemConstants
{
  //分隔符
  public final static String SPLIT_CHAR = ",";
  
  //区域信息根节点配置
  public static String ROOT_ID = "0";
	/**
	 * ROOT_ID, ROOT_NAME and ROOT_LEVEL are not final, so other code can change them at runtime.
	 */
	public static String ROOT_NAME = "区划列表";
	public static int ROOT_LEVEL = 1;
   
  public static final String ORG_ROOT_ID    = "0";      //组织机构的根节点ID为0
	
  //组织信息类别配置
  public static final String ATTR_SAVA_TYPE_DB = "DB";     //属性储存到数据库
  public static final String ATTR_SAVA_TYPE_DISK = "DISK";     //属性存储到资源文件
  
  /**
   * 用户密码加密配置
   */
	//指定sha算法方式SHA-1
	public static final String HASH_ALGORITHM = "SHA-1";
	//散列迭代次数
	public static final int HASH_INTERATIONS = 1024;
	//设置盐的位数,8位
	public static final int SALT_SIZE = 8;
  
   //用户角色常量
   public final static String USER_TYPE_ADMIN = "0";
   public final static String USER_TYPE_MANAGER = "1";
   public final static String USER_TYPE_NORMAL = "2";
   

}
