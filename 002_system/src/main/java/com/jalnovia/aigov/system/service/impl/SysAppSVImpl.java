/*
 * Manages SysApp rows through SysAppMapper and decides which apps a set of roles may use. Grants
 * come from sys_menu_permision, whose menu_id column is matched against app ids. findByUser probes
 * that table once per app and role through isExist, while the session-based selectAll fetches all
 * matching rows in one joined query and then loads each app by key. selectAll(isPC) orders by
 * sort_num, and its isPC flag drops aliases matching app_%.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysAppMapper;
import com.jalnovia.aigov.system.dao.SysMenuPermisionMapper;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysAppExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.aigov.system.utils.activerecord.ExtDb;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.IdUtils;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysAppSVImpl extends BaseService implements ISysAppSV {
	@Autowired private SysAppMapper mapper;
	@Autowired private SysMenuPermisionMapper menuMapper;
	@Override
	public int add(SysApp bean) throws Exception{
		// Any id already on the bean is overwritten with a new uuid.
		bean.setId(IdUtils.uuid());
		return mapper.insert(bean);
	}

	@Override
	public int delete(String id) throws Exception{
		return mapper.deleteByPrimaryKey(id);
	}

	@Override
	public int delete(String[] ids) throws Exception{
		SysAppExample example = new SysAppExample();
		SysAppExample.Criteria criteria = example.createCriteria();
		criteria.andIdIn(Arrays.asList(ids));
		return mapper.deleteByExample(example);
	}

	@Override
	public int update(SysApp bean) throws Exception{
		// Full update: under MyBatis Generator's updateByPrimaryKey every column is written, so
		// null fields on bean become null in the row.
		return mapper.updateByPrimaryKey(bean);
	}

	@Override
	public SysApp find(String id) throws Exception{
		return mapper.selectByPrimaryKey(id);
	}

	@Override
	public  List<SysApp> selectAll() throws Exception {
		return selectAll(false);
	}
	
	@Override
	public List<SysApp> selectAll(boolean isPC) throws Exception {
		SysAppExample example = new SysAppExample();
		example.setOrderByClause(" sort_num  ");
		if(isPC) {
			SysAppExample.Criteria criteria = example.createCriteria();
			// In SQL LIKE, _ matches any one character, so this excludes any alias of four or more
			// characters that begins with app, such as appX1.
			criteria.andAliasNotLike("app_%");
		}
		return mapper.selectByExample(example);
	}

	@Override
	public int count(SysAppExample example) throws Exception{
		return mapper.countByExample(example);
	}

	@Override
	public List<SysApp> select(SysAppExample example)  {
		return mapper.selectByExample(example);
	}
	@Override
	public List<SysApp> select(SysAppExample example, Page pageParams) throws Exception {
		int cnt = count(example);
		// With no matching rows this returns null rather than an empty list, and pageParams keeps
		// its old row count.
		if (cnt >0){
			pageParams.setRowCount(cnt);
			return mapper.selectByExampleWithRowbounds(example, pageParams);
		}
		return null;
	}

	@Override
	public  PagedList<SysApp> find(Page pager, SysAppExample example) {
		// Unlike select with a Page, this always sets the row count, even when it is 0, and always
		// returns a PagedList.
		int cnt = mapper.countByExample(example);
		pager.setRowCount(cnt);
		List<SysApp> list = mapper.selectByExampleWithRowbounds(example, pager);

		PagedList<SysApp> pagedList=new PagedList<SysApp>();
		pagedList.setPage(pager);
		pagedList.setResults(list);

		return pagedList;
	}

	@Override
	public List<SysApp> findByUser(List<SysRole> userRoles) throws Exception {
		return	findByUser(userRoles, false);
	}

	@Override
	public List<SysApp> findByUser(List<SysRole> userRoles, boolean isPC) throws Exception {
		// Returns null when there are no apps at all, and an empty list when apps exist but no
		// role grants any. It runs one isExist query per app and role, so 5 apps and 3 roles run
		// 15 queries. ids stops an app granted by several roles from being added twice, and the
		// order follows sort_num.
		List<SysApp> apps = null;
		List<SysApp> alls = selectAll(isPC);
		List<String> ids = new ArrayList<String>();
		if(null != alls && !alls.isEmpty()){
			apps = new ArrayList<SysApp>();
			for (SysApp app : alls) {
				if(null != userRoles && !userRoles.isEmpty()){
					for (SysRole role : userRoles) {
						if(isExist(app.getId(), role.getRoleId())){
							if(!ids.contains(app.getId())){
								ids.add(app.getId());
								apps.add(app);
							}
						}
					}
				}
			}
		}
		return apps;
	}
	public boolean isExist(String menu_id,String role_id){
		boolean flag = false;
		// The app id is matched against menu_id, and any row for the pair counts as a grant.
		String sql = " select role_id from sys_menu_permision t where t.menu_id=? and role_id=? ";
		List<String> results=ExtDb.find2(sql, new ExtDb.ResultMapper<String>(){
			@Override
			public String doMapper(Record r) {
				return r.getStr("role_id");
			}
		}, menu_id,role_id);
		if(null!=results && results.size()>0){
			flag = true;
		}

		return flag;
	}
	/**
	 * userSession must not be null, since isAdmin is called on it. Admins get every app; other
	 * callers with no role ids get null.
	 */
	@Override
	public List<SysApp> selectAll(UserSession userSession, List<String> roleIds) throws Exception {
		List<SysApp> apps = null;
		if(userSession.isAdmin()){
			// Admins get the sort_num-ordered list from selectAll(), that is with isPC false.
			apps = selectAll();
		}else if(null != roleIds && !roleIds.isEmpty()){
			String placeholders = "";
			if(null != roleIds && !roleIds.isEmpty()){
				// Builds one placeholder per role id, so three ids give ?,?,? to match the
				// roleIds.toArray() arguments.
				for (String roleId : roleIds) {
					if(placeholders.trim().equals("")){
						placeholders = "?";
					}else{
						placeholders += ",?";
					}
				}
			}
			String sql = " select t.menu_id,t.role_id from sys_menu_permision t,sys_app a where t.menu_id=a.id ";
			if(null != placeholders && !placeholders.trim().equals("")){
				sql+=" and t.role_id in("+placeholders+") ";
			}
			List<String> results=ExtDb.find2(sql, new ExtDb.ResultMapper<String>(){
				@Override
				public String doMapper(Record r) {
					return r.getStr("menu_id");
				}
			}, roleIds.toArray());
			if(null != results && results.size()>0){
				apps  = new ArrayList<SysApp>();
				List<String> ids = new ArrayList<String>();
				// results holds one menu_id per matching row, so an app granted to several roles
				// appears several times and ids keeps only the first. Each app is loaded with its
				// own query, order follows the query rows rather than sort_num, and null lookups
				// are skipped. If nothing matches, apps stays null.
				for (String id : results) {
					SysApp app = mapper.selectByPrimaryKey(id);
					if(null != app && !ids.contains(app.getId())){
						ids.add(app.getId());
						apps.add(app);
					}
				}
			}
		}
		return apps;
	}
}
