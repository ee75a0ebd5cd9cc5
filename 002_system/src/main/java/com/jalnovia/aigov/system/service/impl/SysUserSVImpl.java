/*
 * Wraps the SYS_USER and SYS_USER_ROLE mappers. Plain lookups and edits pass straight through,
 * while addUser, findByRoleId and delBind work across both tables. The wrong-password counter
 * lives on the user row: getPwdErrorCount reads it, and it is changed only through selective
 * updates that touch the counter and its time.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.dao.SysUserMapper;
import com.jalnovia.aigov.system.dao.SysUserRoleMapper;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserExample;
import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户服务：SYS_USER 的增删改查，用户与角色的绑定在 SYS_USER_ROLE。
 */
@Service
public class SysUserSVImpl extends BaseService implements ISysUserSV {
	@Autowired
	private SysUserMapper sysUserMapper;

	@Autowired
	private SysUserRoleMapper sysUserRoleMapper;

	@Override
	public List<SysUser> find(SysUserExample example) {
		return sysUserMapper.selectByExample(example);
	}

	@Override
	public SysUser findById(String id) {
		return sysUserMapper.selectByPrimaryKey(id);
	}

	@Override
	public int add(SysUser sysUser) {
		return sysUserMapper.insert(sysUser);
	}

	/**
	 * 新建普通用户（登录名转大写）并绑定角色，返回新用户ID。
	 * ecptype、authpro、xyData 在 SYS_USER 中没有对应字段，不保存。
	 */
	@Override
	public String addUser(String ecptype, String authpro, String xyData, String roleId, String username) throws Exception {
		// Only id, names, type, status and create time are set; password, org and the other fields
		// stay null on insert.
		SysUser user = new SysUser();
		user.setId(IdUtils.uuid());
		// A null username throws NullPointerException here, before anything is written.
		user.setLoginName(username.toUpperCase());
		user.setUserName(username);
		user.setUserType(SystemConstants.USER_TYPE_NORMAL);
		user.setUserStatus("1");
		user.setCreateTime(DateUtils.getNowTime());
		// The user row goes in first so that its new id can be copied into the binding.
		sysUserMapper.insert(user);
		// A blank or null roleId creates the user with no role binding.
		if (StringUtils.isNotBlank(roleId)) {
			SysUserRole userRole = new SysUserRole();
			userRole.setId(IdUtils.uuid());
			userRole.setUserId(user.getId());
			userRole.setRoleId(roleId);
			sysUserRoleMapper.insert(userRole);
		}
		return user.getId();
	}

	/**
	 * 只更新非空字段，表单未提交的字段保持不变
	 */
	@Override
	public int mod(SysUser sysUser) {
		return sysUserMapper.updateByPrimaryKeySelective(sysUser);
	}

	@Override
	public int mod(SysUser sysUser, SysUserExample example) {
		return sysUserMapper.updateByExampleSelective(sysUser, example);
	}

	@Override
	public int del(String id) {
		return sysUserMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int del(SysUserExample example) {
		return sysUserMapper.deleteByExample(example);
	}

	@Override
	public void delete(String[] ids) {
		if (ids != null) {
			for (String id : ids) {
				// Null and blank ids, including all-space ones, are skipped rather than passed to
				// del.
				if (null != id && !id.trim().equals("")) {
					del(id);
				}
			}
		}
	}

	/**
	 * 登录名按存储的大写比较，找不到返回null
	 */
	@Override
	public SysUser findByLoginName(String loginName) {
		SysUserExample example = new SysUserExample();
		example.createCriteria().andLoginNameEqualTo(loginName);
		// If several rows match, the first one the mapper returns is used; if none match, the
		// result is null.
		return first(sysUserMapper.selectByExample(example));
	}

	@Override
	public List<SysUser> findByOrgId(String orgId) {
		SysUserExample example = new SysUserExample();
		example.createCriteria().andOrgIdEqualTo(orgId);
		return sysUserMapper.selectByExample(example);
	}

	@Override
	public List<SysUser> findByRoleId(String roleId) {
		SysUserRoleExample example = new SysUserRoleExample();
		example.createCriteria().andRoleIdEqualTo(roleId);
		List<SysUser> users = new ArrayList<SysUser>();
		// Runs one query for the role's bindings, then one user query per binding, so the cost
		// grows with the number of users the role has.
		for (SysUserRole userRole : sysUserRoleMapper.selectByExample(example)) {
			SysUser user = sysUserMapper.selectByPrimaryKey(userRole.getUserId());
			// Bindings whose user row no longer exists are dropped from the result.
			if (null != user) {
				users.add(user);
			}
		}
		return users;
	}

	/**
	 * 解除用户与角色的绑定
	 */
	@Override
	public void delBind(String uid, String roleId) {
		SysUserRoleExample example = new SysUserRoleExample();
		// Both conditions sit on the same criteria, so only the binding for this exact user and
		// role is deleted.
		example.createCriteria().andUserIdEqualTo(uid).andRoleIdEqualTo(roleId);
		sysUserRoleMapper.deleteByExample(example);
	}

	@Override
	public int count(SysUserExample example) throws Exception {
		return sysUserMapper.countByExample(example);
	}

	/**
	 * 与该用户同一机构的用户
	 */
	@Override
	public List<SysUser> selectUserByOrgId(SysUser user) {
		return findByOrgId(user.getOrgId());
	}

	@Override
	public List<SysUser> selectAllUser(SysUser user) {
		return sysUserMapper.selectByExample(new SysUserExample());
	}

	@Override
	public SysUser findByUserName(String userName) {
		SysUserExample example = new SysUserExample();
		example.createCriteria().andUserNameEqualTo(userName);
		return first(sysUserMapper.selectByExample(example));
	}

	/**
	 * 密码错误一次：错误次数加1，记下错误时间
	 */
	@Override
	public void updatePwdErrorInfo(String loginName) {
		// Unknown login names are ignored, and nothing is written for them.
		SysUser user = findByLoginName(loginName);
		if (null != user) {
			// A fresh record with only id, count and time set makes the selective update leave
			// every other column alone. For example, a stored null count is read as 0 and written
			// back as 1.
			SysUser record = new SysUser();
			record.setId(user.getId());
			record.setPwdErrorCount(getPwdErrorCount(user) + 1);
			record.setPwdErrorTime(DateUtils.getNowTime());
			sysUserMapper.updateByPrimaryKeySelective(record);
		}
	}

	@Override
	public int getPwdErrorCount(String loginName) {
		// An unknown login name yields 0, the same as a user with no errors.
		return getPwdErrorCount(findByLoginName(loginName));
	}

	@Override
	public void cleanPwdErrorCount(String id) {
		SysUser record = new SysUser();
		record.setId(id);
		// Only the count is reset; pwdErrorTime keeps the time of the last failure.
		record.setPwdErrorCount(0);
		sysUserMapper.updateByPrimaryKeySelective(record);
	}

	private int getPwdErrorCount(SysUser user) {
		return (null == user || null == user.getPwdErrorCount()) ? 0 : user.getPwdErrorCount();
	}

	private SysUser first(List<SysUser> users) {
		return (null == users || users.isEmpty()) ? null : users.get(0);
	}
}
