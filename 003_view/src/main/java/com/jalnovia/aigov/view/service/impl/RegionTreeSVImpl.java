/*
 * Builds TreeNode lists for a region tree, one level per call. Each call first reloads the root
 * region id and level from application properties into SystemConstants. A blank id produces a
 * synthetic root node followed by that root's children, and any other id produces its children
 * only. Child codes come from SysRegionManager. Each region is read from a shared cache or from
 * ISysRegionService, and hasChild queries the service to decide whether a node is expandable.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.service.impl.SysRegionManager;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IRegionTreeSV;
import com.jalnovia.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RegionTreeSVImpl extends BaseService implements IRegionTreeSV {

    @Autowired
    private ISysRegionService sysRegionService;

    @Override
    public List<TreeNode> getTreeNode(String id, String oldValue) {
        List<TreeNode> resultList = new ArrayList<>();
        TreeNode treeNode = null;

        // These static constants are overwritten on every call. If ROOT_LEVEL is missing or not
        // numeric, parseInt throws here, outside the try block, so the exception reaches the
        // caller instead of producing an empty list.
        SystemConstants.ROOT_ID =AppPropertyUtil.getProperty("ROOT_ID");
        SystemConstants.ROOT_LEVEL =Integer.parseInt(AppPropertyUtil.getProperty("ROOT_LEVEL"));

        List<String> oldValues = null;

        if (null != oldValue) {
            oldValues = StringUtil.string2ListByDelimiter(oldValue, ",");
        }

        try {
            SysRegionExample example = new SysRegionExample();
            SysRegionExample.Criteria criteria = example.createCriteria();
            SysRegion region = null;
            boolean top = false;

            // For a blank id, the root node takes its name from the database when the root region
            // is found; otherwise it keeps whatever ROOT_NAME already held. The root is always
            // marked as a parent, and id is then set to ROOT_ID so its children are listed under
            // it.
            if (null == id || id.trim().equals("")) {
                region = sysRegionService.find(SystemConstants.ROOT_ID);
                if (null != region) {
                    SystemConstants.ROOT_NAME = region.getRegionName();
                }
                criteria.andRegionLevelEqualTo(SystemConstants.ROOT_LEVEL);
                criteria.andParentIdEqualTo("0");
                top = true;

                treeNode = new TreeNode();
                treeNode.setId(SystemConstants.ROOT_ID);
                treeNode.setName(SystemConstants.ROOT_NAME);
                treeNode.setPid("");
                treeNode.setParent(true);
                treeNode.setShowIcon(false);
                resultList.add(treeNode);
                id = SystemConstants.ROOT_ID;
            } else {
                criteria.andParentIdEqualTo(id);
            }

            example.setOrderByClause("ORDER_NO");
            CacheUtil cacheUtil = new CacheUtil(SysRegionManager.CACHE_KEY);
            SysRegionManager regionM = SysRegionManager.getInstance();
            // Child region codes come from SysRegionManager for the current id, and each code is
            // then looked up in the cache.
            List<String> ids = regionM.getRegions(id);
            for (String regionId : ids) {
                SysRegion sysRegion = (SysRegion) cacheUtil.get(regionId);
                System.out.println("缓存获取区划：" + sysRegion);
                // A region absent from both cache and service is skipped.
                if (null == sysRegion) {
                    sysRegion = sysRegionService.find(regionId);
                    if (null != sysRegion) {
                        // The region is cached under its region code, the same key read above.
                        cacheUtil.put(sysRegion.getRegionCode() + "", sysRegion);
                    }
                }
                if (null == sysRegion) {
                    continue;
                }

                treeNode = new TreeNode();
                treeNode.setId(sysRegion.getRegionCode());
                treeNode.setName(sysRegion.getRegionName());
                // Children point to the requested id. After the root substitution above, id is
                // blank here only if ROOT_ID itself is blank.
                if (null == id || id.trim().equals("")) {
                    treeNode.setPid(SystemConstants.ROOT_ID);
                } else {
                    treeNode.setPid(id);
                }
                boolean hasChild = hasChild(sysRegion.getRegionCode());
                treeNode.setParent(hasChild);
                if (treeNode.isParent()) {
                    treeNode.setShowIcon(false);
                }

                // A node receives otherData only when its region code appears in the selection.
                // Selected regions are both checked and opened.
                Map<String, String> otherData = new HashMap<String, String>();
                if (null != oldValues && oldValues.contains(sysRegion.getRegionCode())) {
                    otherData.put("checked", "true");
                    otherData.put("open", "true");
                    treeNode.setOtherData(otherData);
                }
                resultList.add(treeNode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * A null or blank code returns false without a query. Otherwise the method returns true when
     * any region has this code as its parent. Nothing is cached, so each node shown costs one
     * query.
     */
    private boolean hasChild(String id) throws Exception {
        boolean flag = false;
        if (null != id && !id.trim().equals("")) {
            SysRegionExample example = new SysRegionExample();
            SysRegionExample.Criteria criteria = example.createCriteria();
            criteria.andParentIdEqualTo(id);
            List<SysRegion> list = sysRegionService.select(example);
            if (null != list && !list.isEmpty()) {
                flag = true;
            }
        }
        return flag;
    }
}
