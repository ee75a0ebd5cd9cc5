/*
 * Shiro realm that checks a login against a session captcha and a salted hash kept in the user
 * record, then authorizes from data cached in the session. At login, doGetAuthenticationInfo
 * consumes the captcha and loads the user by upper-cased login name. It builds a UserSession with
 * user, org, roles, menus and apps, and checks the password itself. Only after that check does it
 * store the UserSession under UserSessionUtil.USER_SESSION_KEY. doGetAuthorizationInfo later reads
 * that same object, so it depends on a login having succeeded in the same session.
 */
package com.jalnovia.aigov.system.security;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysUserRoleSV;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.utils.EncodeUtils;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ByteSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用于处理用户认证和授权的Realm类。
 */
@Service
public class SystemAuthorizingRealm extends AuthorizingRealm {
	@Autowired
	private ISysOrgSV sysOrgSV;
	@Autowired
	private ISysMenuSV sysMenuSV;
	@Autowired
	private ISysUserSV userSV;
	@Autowired
	private ISysUserRoleSV userRoleSV;
   @Autowired
   private ISysAppSV sysAppSV;
	/**
	 * 认证回调函数,登录时调用.
	 */
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
		//UsernamePasswordToken对象用来存放提交的登录信息.
		UsernamePasswordToken usernamePasswordToken = (UsernamePasswordToken) token;
		// The captcha and the UserSession both live in the current subject's Shiro session, so
		// login only passes when this session holds a checkCode attribute.
		Subject subject = SecurityUtils.getSubject();
		Session session = subject.getSession();
		//获取session中存放的checkCode
		String code = (String)session.getAttribute("checkCode");
		//验证码只用一次
		session.removeAttribute("checkCode");
		//判断验证码是否为空和等于页面提交过来的验证码
		if(usernamePasswordToken.getCaptcha()!=null && code!=null && usernamePasswordToken.getCaptcha().toUpperCase().equals(code.toUpperCase())){
			
		} else {
			// Reached when the submitted captcha or stored checkCode is null, or they differ after
			// upper-casing, so case is ignored; the attribute is already removed, so a retry needs
			// a new captcha.
			throw new AuthenticationException("msg:验证码错误, 请重试.");
		}
		
		//根据用登录户输入的账号从数据库查找出用户实体，然后在进行密码校验。 
		//登录名按大写查询
		SysUser user = userSV.findByLoginName(usernamePasswordToken.getUsername().toUpperCase());
		// When no user has this login name, the else branch returns null, telling Shiro no account
		// was found.
		if (user != null) {
			//将组织机构放入session中
			UserSession userSession = new UserSession();
			userSession.setUser(user);
			SysOrg sysOrg = sysOrgSV.findById(user.getOrgId());
			userSession.setOrg(sysOrg);
			//密码前16位为十六进制的盐值，其余为散列值
			byte[] salt = EncodeUtils.hexDecode(user.getPassword().substring(0, 16));
			// The stored password must have at least 16 characters or substring throws; 16 hex
			// characters decode to an 8-byte salt, and the remainder is the hash the matcher
			// compares with the salted, iterated hash of the submitted password.
			SimpleAuthenticationInfo info = new SimpleAuthenticationInfo(new Principal(user), user.getPassword().substring(16), ByteSource.Util.bytes(salt), getName());
			//将用户角色信息放入session
			List<SysRole> roles = userRoleSV.findByUserId(user.getId());
			userSession.setRoles(roles);
			// Users whose trimmed userType equals SystemConstants.USER_TYPE_ADMIN get every menu
			// and every app; a null or other type gets only what its roles grant.
			List<SysMenu> menus = null;
			//判断当前用户是否为超级用户
			if(null!=user && null!=user.getUserType() && user.getUserType().trim().equals(SystemConstants.USER_TYPE_ADMIN)){
				menus = sysMenuSV.findAll();
			}else{
				//将用户菜单信息放入session
				menus = sysMenuSV.findMenusByRoles(roles);
			}
			userSession.setMenus(menus);
            
            /**
             *  获取当前登录用户所管理的应用信息
             */
            List<SysApp> apps = null;
            // Any failure loading apps is printed and swallowed, and a null list is skipped, so
            // login still succeeds with no apps in the session.
            try{
            	//判断当前用户是否为超级用户
            	if(null!=user && null!=user.getUserType() && user.getUserType().trim().equals(SystemConstants.USER_TYPE_ADMIN)){
            		apps = sysAppSV.selectAll(true);
            	}else{
            		apps = sysAppSV.findByUser(roles,true);
            	}
                if(null != apps ){
                    userSession.setApps(apps);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
			
			//密码校验通过后，登录人信息才放入session
			assertCredentialsMatch(token, info);
			// assertCredentialsMatch throws on a wrong password, so this line runs only after a
			// match; the base realm checks the returned info once more.
			session.setAttribute(UserSessionUtil.USER_SESSION_KEY, userSession);
			return info;
		} else {
			return null;
		}
	}

	/**
	 * 授权查询回调函数, 进行鉴权但缓存中无用户的授权信息时调用.
	 */
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
		Principal principal = (Principal) getAvailablePrincipal(principals);
		if (principal == null) return null;
		Subject subject = SecurityUtils.getSubject();
		Session session = subject.getSession();
		// Roles and permissions come only from the UserSession stored at login, with menus used as
		// string permissions; without it this returns null, giving no authorization data.
		UserSession userSession = (UserSession)session.getAttribute(UserSessionUtil.USER_SESSION_KEY);
		if(userSession != null){
			SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
			info.addRoles(userSession.getUserRoles());
			info.addStringPermissions(userSession.getUserMenus());
			return info;
		} else {
			return null;
		}
	}

	/**
	 * 设定Password校验的Hash算法与迭代次数.
	 */
	@PostConstruct
	public void initCredentialsMatcher() {
		// Must use the same algorithm and iteration count that produced the stored hashes, or
		// every password check fails.
		HashedCredentialsMatcher matcher = new HashedCredentialsMatcher(SystemConstants.HASH_ALGORITHM);
		matcher.setHashIterations(SystemConstants.HASH_INTERATIONS);
		setCredentialsMatcher(matcher);
	}

	/**
	 * 授权用户信息
	 */
	public static class Principal implements Serializable {

		private static final long serialVersionUID = -1751507966127299205L;

		/**
		 * The constructor never sets id or orgId, so they stay 0 unless their setters are called.
		 */
		private long id;
		
		private String code; // 登录名
		
		private String name; // 姓名

		private int orgId;    //部门id
		
		public Principal(SysUser user) {
			this.code = user.getCode();
			this.name = user.getUserName();
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public int getOrgId() {
			return orgId;
		}

		public void setOrgId(int orgId) {
			this.orgId = orgId;
		}
		
	}
}
