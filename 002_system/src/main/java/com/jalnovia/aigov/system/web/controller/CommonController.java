/*
 * Supplies JSON lookups for UI widgets: zTree nodes for regions and organisations, the column
 * names of a database table, and the server's current time. Regions come from ISysRegionService
 * and organisations from ISysOrgSV, queried through SysOrgExample criteria. Each tree method
 * converts its result rows one by one into ZTreeNode objects, which the client tree loads lazily,
 * one level at a time.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.model.ZTreeNode;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/common")
public class CommonController extends AdminController {
    private static Log log = LogFactory.getLog(CommonController.class);
    @Autowired
    private ISysRegionService sysRegionService;
    
    @Autowired
    private ISysOrgSV sysOrgSV;

    @RequestMapping("/ztree/selectRegionChild/{regionCode}/{includeOrg}")
    @ResponseBody
    @Remarks("区域树查询")
    public List<ZTreeNode> selectRegionChild(@PathVariable("regionCode") String regionCode, @PathVariable("includeOrg") Boolean includeOrg)
            throws Exception {
        List<ZTreeNode> list = new ArrayList<ZTreeNode>();
        List<SysRegion> regionList = sysRegionService.selectChildren(regionCode, false, false);
        // Organisations of the region itself come before its child regions in the returned list.
        if (includeOrg) {
            // This is a direct method call, so no mapping or annotation processing takes place for
            // it.
            List<ZTreeNode> orgList = selectOrgsByRegionId(regionCode);
            if (orgList != null) {
                list.addAll(orgList);
            }
        }
        for (SysRegion region : regionList) {
            ZTreeNode node = new ZTreeNode();
            node.setId(region.getRegionCode());
            node.setpId(region.getParentRegionCode());
            node.setName(region.getRegionName());
            // Every region node is marked as a parent so the tree shows an expander and can fetch
            // its children later, and "region" in data tells region nodes from organisation nodes.
            node.setIsParent(true);
            node.setData("region");
            // Only level-1 regions start expanded.
            if (region.getRegionLevel() == 1) {
                node.setOpen(true);
            }
            list.add(node);
        }
        return list;
    }
    
    @RequestMapping("/ztree/selectOrgsByRegionId/{regionId}")
    @ResponseBody
    @Remarks("根据区域编号查询机构树")
    public List<ZTreeNode> selectOrgsByRegionId(@PathVariable("regionId") String regionId)
            throws Exception {
        List<ZTreeNode> list = new ArrayList<ZTreeNode>();
        SysOrgExample example= new SysOrgExample();
        SysOrgExample.Criteria criteria = example.createCriteria();
        // Matches organisations on region id only; nodes get no parent id and are not marked as
        // parents, so they appear as leaves.
        criteria.andRegionIdEqualTo(regionId);
        List<SysOrg> orgList = sysOrgSV.find(example);
        for (SysOrg bean : orgList) {
            ZTreeNode node = new ZTreeNode();
            node.setId(String.valueOf(bean.getOrgId()));
            node.setName(bean.getOrgName());
            node.setData("org");
            list.add(node);
        }
        return list;
    }
    
    @RequestMapping("/ztree/selectOrgChild/{parentOrgId}")
    @ResponseBody
    @Remarks("查询子机构树")
    public List<ZTreeNode> selectOrgChild(HttpServletRequest request, @PathVariable("parentOrgId") String parentOrgId)
            throws Exception {
        List<ZTreeNode> list = new ArrayList<ZTreeNode>();
        SysOrgExample example= new SysOrgExample();
        example.createCriteria().andParentOrgIdEqualTo(parentOrgId);
        // Unlike the region lookup, this query also passes the caller's session to the service.
        List<SysOrg> orgList =  sysOrgSV.find(example,this.getUserSession(request));
        for (SysOrg bean : orgList) {
            ZTreeNode node = new ZTreeNode();
            node.setId(String.valueOf(bean.getOrgId()));
            node.setName(bean.getOrgName());
            // Organisations of type "2" are left as leaves; every other type is marked expandable.
            if(!"2".equals(bean.getOrgType())){
                node.setIsParent(true);
            }
            list.add(node);
        }
        return list;
    }
    
    @RequestMapping("/getTableColumns/{tableName}")
    @ResponseBody
    @Remarks("查询表字段")
    public AjaxResponse getTableColumns(@PathVariable("tableName") String tableName)
            throws Exception {
        AjaxResponse response = new AjaxResponse();
        // Only the column names are returned; their order follows the key set of the map DBUtil
        // returns.
        Map<String, Integer > columnInfos = DBUtil.getColumnInfos(tableName, DBUtil.getConnection());
        response.setData(columnInfos.keySet().toArray(new String[]{}));
        return response;
    }
    
    
    /**
	 * 获取系统当前时间
	 *
	 */
	@RequestMapping("/getSysDate")
    @ResponseBody
	@Remarks("获取系统当前时间")
	public AjaxResponse getSysDate(String format){
	    AjaxResponse response = new AjaxResponse();
	    // A blank or missing format falls back to a full date-time pattern; a pattern that
	    // SimpleDateFormat rejects throws IllegalArgumentException.
	    if(StringUtil.isBlank(format)){
	        format = "yyyy-MM-dd HH:mm:ss";
	    }
	    SimpleDateFormat df = new SimpleDateFormat(format);
		String time = df.format(new Date());
		log.info("当前系统时间为：" + time);
		response.setData(time);
		return response;
	}
}
