/*
 * Builds one level of a mixed tree, for lazy loading by "id": regions contain organisations, and
 * organisations contain child organisations. An id that matches an organisation expands that
 * organisation's child organisations. Any other id is treated as a region code, and its
 * sub-regions are listed, each followed by the organisations sited in it. With no id, a synthetic
 * root node for the configured ROOT_ID comes first, then its organisations, then the top-level
 * regions. Each call writes ROOT_ID, ROOT_LEVEL and possibly ROOT_NAME into shared static fields
 * of SystemConstants.
 */
package com.jalnovia.aigov.view.tree.org;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.IViewTreeData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 区域与行政单位树控件
 */
@Service
@Transactional
public class RegionOrgTree  extends BaseService implements IViewTreeData {
    
    @Autowired
    private ISysRegionService sysRegionService;
	@Autowired
	private ISysOrgSV sysOrgSV;

	@Override
	public List<TreeNode> getListTreeNode(HttpServletRequest request) {

		// The property reads below sit outside the try. A missing or non-numeric ROOT_LEVEL
		// therefore makes Integer.parseInt throw NumberFormatException to the caller, instead of
		// yielding an empty list.
		List<TreeNode> resultList = new ArrayList<TreeNode>();
		TreeNode treeNode = null;
		
		//根区域编码                                                      
		SystemConstants.ROOT_ID=AppPropertyUtil.getProperty("ROOT_ID");
		//获取根区域级别
		SystemConstants.ROOT_LEVEL=Integer.parseInt(AppPropertyUtil.getProperty("ROOT_LEVEL"));

		String id = request.getParameter("id");
		try {
                SysOrg sysOrg = null;
                // An id is first tried as an organisation id and is treated as a region code only
                // when no organisation is found. A value that is both goes to the organisation
                // branch.
                if (null != id && !id.trim().equals("")) {
                    sysOrg = sysOrgSV.findById(id);
                }
                if(null == sysOrg){
                    SysRegionExample example = new SysRegionExample();
                    SysRegionExample.Criteria criteria = example.createCriteria();
                    SysRegion region = null;
                    if (null != id && !id.trim().equals("")) {
						criteria.andParentIdEqualTo(id);
					} else {
						// If the root region is not found, ROOT_NAME keeps whatever the static
						// field held before, which may be null on the first call.
						region = sysRegionService.find(SystemConstants.ROOT_ID);
						if(null != region){
						    SystemConstants.ROOT_NAME = region.getRegionName();
						}
						// These criteria feed only the region query after this block. They select
						// regions at the configured level whose parent id is "0".
						criteria.andRegionLevelEqualTo(SystemConstants.ROOT_LEVEL);
						criteria.andParentIdEqualTo("0");
						// A synthetic root node for ROOT_ID is added first. It is always
						// expandable and has an empty pid, so it sits at the top of the tree.
						treeNode  = new TreeNode();
						treeNode.setId(SystemConstants.ROOT_ID);
						treeNode.setName(SystemConstants.ROOT_NAME);
						treeNode.setPid("");
						treeNode.setParent(true);
						treeNode.setShowIcon(false);
						resultList.add(treeNode);
						
						String pid = treeNode.getId();
						
						SysOrgExample exampleOrg = new SysOrgExample();
						SysOrgExample.Criteria criteriaOrg = exampleOrg.createCriteria();
						// Organisations whose region id equals ROOT_ID are placed directly under
						// the root node.
						criteriaOrg.andRegionIdEqualTo(pid+"");
						
						List<SysOrg> orgs = sysOrgSV.find(exampleOrg);
						if(null != orgs && !orgs.isEmpty()){
							for(SysOrg org :orgs){
								treeNode = new TreeNode();
								treeNode.setId(org.getOrgId()+"");
								treeNode.setName(org.getOrgName());
								treeNode.setPid(pid);
								boolean hasChild = hasOrgChild(org.getOrgId());
								treeNode.setParent(hasChild);
								if(treeNode.isParent()){
									treeNode.setShowIcon(false);
								}
								resultList.add(treeNode);
							}
						}
					}
                    // Both region cases share this query. On a first load its rows are placed
                    // under ROOT_ID, even though their stored parent id is "0".
                    example.setOrderByClause("ORDER_NO");
                    List<SysRegion> list = sysRegionService.select(example);
                    if (null != list && !list.isEmpty()) {
                        // Example with ROOT_ID "R" and no id: the list is root R, then R's
                        // organisations, then each top region, each followed by its own
                        // organisations.
                        for (SysRegion sysRegion : list) {
                            treeNode = new TreeNode();
                            treeNode.setId(sysRegion.getRegionCode());
                            treeNode.setName(sysRegion.getRegionName());
                            if (null != id && !id.trim().equals("")) {
                                treeNode.setPid(id);
                            } else {
                                treeNode.setPid(SystemConstants.ROOT_ID);
                            }
                            // The parent flag reflects sub-regions only, via hasChild.
                            // Organisations in the region are appended right after it either way.
                            boolean haveChilder = hasChild(sysRegion.getRegionCode());
                            treeNode.setParent(haveChilder);
                            if(treeNode.isParent()){
                                treeNode.setShowIcon(false);
                            }
                            resultList.add(treeNode);
                            
                            String pid = treeNode.getId();
                            
                            // Organisations whose region id equals this region's code follow the
                            // region node directly in the flat list, with pid set to that code.
                            SysOrgExample exampleOrg = new SysOrgExample();
                            SysOrgExample.Criteria criteriaOrg = exampleOrg.createCriteria();
                            criteriaOrg.andRegionIdEqualTo(pid);
                            
                            List<SysOrg> orgs = sysOrgSV.find(exampleOrg);
                            if(null != orgs && !orgs.isEmpty()){
                                for(SysOrg org :orgs){
                                    treeNode = new TreeNode();
                                    treeNode.setId(org.getOrgId()+"");
                                    treeNode.setName(org.getOrgName());
                                    treeNode.setPid(pid);
                                    boolean hasChild = hasOrgChild(org.getOrgId());
                                    treeNode.setParent(hasChild);
                                    if(treeNode.isParent()){
                                        treeNode.setShowIcon(false);
                                    }
                                    resultList.add(treeNode);
                                }
                            }
                        }
                    }
                } else {
                    // In the organisation branch only direct child organisations are listed, with
                    // the expanded id as their pid. Regions are not consulted.
                    SysOrgExample exampleOrg = new SysOrgExample();
                    SysOrgExample.Criteria criteriaOrg = exampleOrg.createCriteria();
                    criteriaOrg.andParentOrgIdEqualTo(id);
                    
                    List<SysOrg> orgs = sysOrgSV.find(exampleOrg);
                    if(null != orgs && !orgs.isEmpty()){
                        for(SysOrg org :orgs){
                            treeNode = new TreeNode();
                            treeNode.setId(org.getOrgId()+"");
                            treeNode.setName(org.getOrgName());
                            treeNode.setPid(id);
                            boolean hasChild = hasOrgChild(org.getOrgId());
                            treeNode.setParent(hasChild);
                            if(treeNode.isParent()){
                                treeNode.setShowIcon(false);
                            }
                            resultList.add(treeNode);
                        }
                    }
                }
                
		} catch (Exception e) {
			
			// Failures are printed and swallowed, and nodes added before the error are still
			// returned.
			e.printStackTrace();
		}
		return resultList;
	}

	@Override
	public TreeSetting getTreeSetting() {
		// The parameter list is empty, so this tree takes no extra parameters.
		List<String> paramList=new ArrayList<String>();
		
		TreeSetting treeSetting=new TreeSetting();
		treeSetting.setParamList(paramList);
		return treeSetting;
	}
	
	private boolean hasDescendant(String id) throws Exception{
		boolean flag = false;
		if(null != id && !id.trim().equals("")){
			SysRegionExample example = new SysRegionExample();
			SysRegionExample.Criteria criteria = example.createCriteria();
			criteria.andRegionCodeLike(SysRegion.getRegionCodeLikeForChildren(id));
			criteria.andRegionCodeNotEqualTo(id);
			List<SysRegion> list = sysRegionService.select(example);
			if(null != list && !list.isEmpty()){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Returns true when some region has this code as its parent id. A null or blank id returns
	 * false without a query.
	 */
	private boolean hasChild(String id) throws Exception{
	    boolean flag = false;
	    if(null != id && !id.trim().equals("")){
	        SysRegionExample example = new SysRegionExample();
	        SysRegionExample.Criteria criteria = example.createCriteria();
	        criteria.andParentIdEqualTo(id);
	        List<SysRegion> list = sysRegionService.select(example);
	        if(null != list && !list.isEmpty()){
	            flag = true;
	        }
	    }
	    return flag;
	}
	
	/**
	 * Returns true when any organisation names this id as its parent. Unlike hasChild, there is no
	 * blank check, so the query runs for any id.
	 */
	private boolean hasOrgChild(String id) throws Exception{
		boolean flag = false;
			SysOrgExample example = new SysOrgExample();
			SysOrgExample.Criteria criteria = example.createCriteria();
			criteria.andParentOrgIdEqualTo(id);
			List<SysOrg> list = sysOrgSV.find(example);
			if(null != list && !list.isEmpty()){
				flag = true;
			}
		return flag;
	}

}
