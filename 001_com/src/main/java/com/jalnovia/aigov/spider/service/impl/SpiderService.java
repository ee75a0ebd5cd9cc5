/*
 * Coordinates the three configuration services so that a page and its element and link rows are
 * saved or deleted together. It also runs two raw SQL lookups over the SPD_PAGE_CONFIG table.
 * Saving relies on call order: the page is added or updated first so its id exists, then old
 * children are removed by pid, then the new children are inserted with that pid. Deleting runs the
 * other way, removing children before the page.
 */
package com.jalnovia.aigov.spider.service.impl;

import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.service.ISpdPageConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageElementConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageLinkConfigService;
import com.jalnovia.aigov.spider.service.ISpiderService;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.frame.utils.DBUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpiderService extends BaseService implements ISpiderService {
	
	@Autowired
	private ISpdPageConfigService pageConfigService;
	
	@Autowired
	private ISpdPageElementConfigService pageElementConfigService;
	
	@Autowired
	private ISpdPageLinkConfigService pageLinkConfigService;

	@Override
	public void saveSpiderConfig(SpdPageConfig pageConfig, List<SpdPageElementConfig> eleConfigs,
			List<SpdPageLinkConfig> linkConfigs) throws Exception {
		// An empty or null id means a new page. add writes a UUID into pageConfig, and the loops
		// below read that id back as the pid.
		if(StringUtils.isEmpty(pageConfig.getId())) {
			pageConfigService.add(pageConfig);
		} else {
			pageConfigService.update(pageConfig);
			
			// Old children are removed by pid before the new lists are inserted, so an update
			// replaces them wholesale. Every re-added child gets a fresh id from add.
			pageElementConfigService.deleteByPid(pageConfig.getId());
			pageLinkConfigService.deleteByPid(pageConfig.getId());
		}
		
		// A null list adds no elements. On update, the page is then left with none, because the
		// old ones were deleted above.
		if(eleConfigs != null) {
			for(SpdPageElementConfig config : eleConfigs) {
				config.setPid(pageConfig.getId());
				pageElementConfigService.add(config);
			}
		}
		
		// Same rule for links: null means none, and each link is tied to the page through pid
		// before it is inserted.
		if(linkConfigs != null) {
			for(SpdPageLinkConfig config : linkConfigs) {
				config.setPid(pageConfig.getId());
				pageLinkConfigService.add(config);
			}
		}
		
	}

	@Override
	public void saveSpiderConfig(SpdPageConfig pageConfig) throws Exception {
		// Uses the same add-or-update choice as the three-argument form, but leaves the element
		// and link rows untouched.
		if(StringUtils.isEmpty(pageConfig.getId())) {
			pageConfigService.add(pageConfig);
		} else {
			pageConfigService.update(pageConfig);
		}
		
	}

	@Override
	public void deleteSpiderConfig(String ids) throws Exception {
		if(StringUtils.isNotEmpty(ids)) {
			// String.split drops trailing empty parts, so "a,b," gives two ids. Spaces around ids
			// are not trimmed.
			String[] idArr = ids.split(",");
			for(String id : idArr) {
				// Children go first, so no element or link row is left with a pid that points at a
				// removed page.
				pageElementConfigService.deleteByPid(id);
				pageLinkConfigService.deleteByPid(id);
				pageConfigService.delete(id);
			}
		}
		
	}

	@Override
	public Map<String, String> selectPageCfgIdNameMap(String groupName) throws Exception {
		// Without a group, every page is listed, newest first.
		String sql = "select id, name from SPD_PAGE_CONFIG order by create_time desc";
		Object[] params = new Object[0];
		if(StringUtils.isNotEmpty(groupName)) {
			// The group name is bound as a ? parameter rather than joined into the SQL text.
			sql = "select id, name from SPD_PAGE_CONFIG where group_name=? order by create_time desc";
			params = new Object[] { groupName };
		}
		List<Map<String, Object>> list = DBUtil.selectListWithMap(getConnection(), sql, params);
		if(list != null) {
			// LinkedHashMap keeps the query's newest-first order. A repeated id would overwrite
			// the name stored for it earlier.
			Map<String, String> idNameMap = new LinkedHashMap<String, String>();
			for(Map<String, Object> data : list) {
				idNameMap.put(data.get("id").toString(), data.get("name").toString());
			}
			return idNameMap;
		} else {
			// When DBUtil returns null, the method returns null rather than an empty map.
			return null;
		}
	}

	@Override
	public List<String> selectAllGroupName() throws Exception {
		List<String> groupNames = new ArrayList<String>();
		// Grouping by group_name yields each non-null group name once. Only the first column of
		// each returned row is read.
		String sql = "select group_name from SPD_PAGE_CONFIG where group_name is not null group by group_name";
		List<String[]> list = DBUtil.selectListWithString(getConnection(), sql);
		if(list != null) {
			for(String[] strArr : list) {
				groupNames.add(strArr[0]);
			}
		}
		// Never returns null: an empty list comes back when DBUtil returns null or no rows.
		return groupNames;
	}

}
