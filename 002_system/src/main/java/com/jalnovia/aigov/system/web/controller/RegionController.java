/*
 * Handles region queries and maintenance. It offers JSON searches by level or code and a tree
 * endpoint that returns one level of TreeNode at a time. It also offers JSON add, update and
 * delete APIs and form-based edit, save and delete pages. Data access goes through
 * ISysRegionService, with filters built as SysRegionExample criteria. On each call, the tree
 * endpoint copies the root settings from application properties into SystemConstants. It then runs
 * one extra query per region it returns to decide whether that region has children.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.model.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class RegionController extends AdminController {

  private static Log log = LogFactory.getLog(RegionController.class);

  @Autowired
  private ISysRegionService sysRegionService;

    /**
     * 区域查询
     * 
     * @param regionLevel 区域等级（选填）
     * @param regionCode 区域代码（选填）
     * @return Response 查询结果
     * @throws Exception 抛出异常
     */
  @RequestMapping(value = "/sys/region/searchRegions")
  @ResponseBody
  @Remarks("区域查询")
  public AjaxResponse searchRegions(Integer regionLevel, String regionCode) throws Exception {
	  // Both filters are optional; with neither, every region is returned. For example, level 2
	  // with no code returns all level-2 regions, ordered by REGION_CODE.
	  AjaxResponse resp = new AjaxResponse();

    SysRegionExample example = new SysRegionExample();
    SysRegionExample.Criteria criteria = example.createCriteria();
    // where 区域等级 = ?
    if (regionLevel != null) {
      criteria.andRegionLevelEqualTo(regionLevel);
    }
    // where 区域代码 = ?
    if (StringUtils.isNotEmpty(regionCode)) {
      criteria.andRegionCodeEqualTo(regionCode);
    }
    // 按区域代码排序
    example.setOrderByClause("REGION_CODE");

    // 执行查询
    List<SysRegion> list = sysRegionService.select(example);
    resp.setData(list);
    return resp;
  }

    /**
     * 子区域查询
     * 
     * @param regionCode 区域代码
     * @param isIncludeSelf 是否包含自身
     * @return Response 查询结果
     * @throws Exception 抛出异常
     */
  @RequestMapping(value = "/sys/region/searchChildren")
  @ResponseBody
  @Remarks("子区域查询")
  public AjaxResponse searchChildren(String regionCode, Boolean isIncludeSelf) throws Exception {
	  AjaxResponse resp = new AjaxResponse();

    SysRegionExample example = new SysRegionExample();
    SysRegionExample.Criteria criteria = example.createCriteria();
    // where 区域代码 LIKE ?
    criteria.andRegionCodeLike(SysRegion.getRegionCodeLikeForChildren(regionCode));
    // where 区域代码 != ?
    if (Boolean.FALSE.equals(isIncludeSelf)) {
      criteria.andRegionCodeNotEqualTo(regionCode);
    }
    // 按区域代码排序
    example.setOrderByClause("REGION_CODE");

    // 执行查询
    List<SysRegion> list = sysRegionService.select(example);
    resp.setData(list);
    return resp;
  }

  /**
   * <b>获取区域数据</b>
   * 
   * @param regionCode 区域代码
   * @return 接口调用结果
   */
  @RequestMapping(value = "/api/regions/{regionCode}", method = RequestMethod.GET)
  @ResponseBody
  @Remarks("获取区域数据")
  public AjaxResponse findRegions(@PathVariable("regionCode") String regionCode) throws Exception {
    AjaxResponse rsp = new AjaxResponse();

    return rsp;
  }

    /**
     * <b>获取区域树</b>
     * 
     * @param regionCode 区域代码
     * @return 接口调用结果
     */
  @RequestMapping(value = "/api/regions/regiontree/{regionCode}", method = RequestMethod.GET)
  @ResponseBody
  @Remarks("获取区域树")
  public List<TreeNode> findOrgtree(@PathVariable("regionCode") String regionCode) throws Exception {
    List<TreeNode> treeNodes = new ArrayList<TreeNode>();

    // ROOT_ID and ROOT_LEVEL are reread on every call and written into shared static fields of
    // SystemConstants. Integer.parseInt throws NumberFormatException if ROOT_LEVEL is absent or
    // not a number.
    SystemConstants.ROOT_ID = AppPropertyUtil.getProperty("ROOT_ID");
    SystemConstants.ROOT_LEVEL =
        Integer.parseInt(AppPropertyUtil.getProperty("ROOT_LEVEL"));
    SysRegion region = null;
    SysRegionExample example = new SysRegionExample();
    SysRegionExample.Criteria criteria = example.createCriteria();
    boolean isRoot = false;
    // "-1" requests the top of the tree. A synthetic root node is emitted first, followed by
    // regions at ROOT_LEVEL whose parentId is "0".
    if (StringUtils.equals(regionCode, "-1")) {
      isRoot = true;
      region = this.sysRegionService.find(SystemConstants.ROOT_ID);
      if (null != region) {
        // If the root region is not found, ROOT_NAME keeps whatever value it held before.
        SystemConstants.ROOT_NAME = region.getRegionName();
      }
      criteria.andRegionLevelEqualTo(SystemConstants.ROOT_LEVEL);
      criteria.andParentIdEqualTo("0");

      TreeNode treeNode = new TreeNode();
      treeNode.setId(SystemConstants.ROOT_ID);
      treeNode.setName(SystemConstants.ROOT_NAME);
      treeNode.setpId("");
      treeNode.setIsParent("true");
      treeNodes.add(treeNode);
    } else {
      // Otherwise the direct children are the regions whose parentId equals the given region code.
      criteria.andParentIdEqualTo(regionCode);
    }

    // Sibling nodes appear in ORDER_NO order.
    example.setOrderByClause("ORDER_NO");

    List<SysRegion> list = sysRegionService.select(example);

    if (null != list && !list.isEmpty()) {
      for (SysRegion sysRegion : list) {
        TreeNode treeNode = new TreeNode();
        treeNode.setId(sysRegion.getRegionCode());
        treeNode.setName(sysRegion.getRegionName());
        // At the top level, pId is ROOT_ID so nodes hang under the synthetic root; deeper nodes
        // use their parent region code.
        if (!isRoot) {
          treeNode.setpId(sysRegion.getParentRegionCode());
        } else {
          treeNode.setpId(SystemConstants.ROOT_ID);
        }
        boolean hasChild = false;
        // This adds one child query per node, so a level with n regions costs n+1 selects. A blank
        // code leaves isParent as "false".
        if (null != sysRegion.getRegionCode() && !sysRegion.getRegionCode().trim().equals("")) {
          SysRegionExample childExample = new SysRegionExample();
          SysRegionExample.Criteria childCriteria = childExample.createCriteria();
          childCriteria.andParentIdEqualTo(sysRegion.getRegionCode());
          List<SysRegion> children = sysRegionService.select(childExample);
          if (null != children && !children.isEmpty()) {
            hasChild = true;
          }
        }
        // isParent is sent as the string "true" or "false".
        treeNode.setIsParent(hasChild + "");
        treeNodes.add(treeNode);
      }
    }

    return treeNodes;
  }

  /**
   * <b>新增区域</b>
   * 
   * @param sysRegion 区域数据
   * @return 接口调用结果
   */
  @RequestMapping(value = "/api/regions/add", method = RequestMethod.POST)
  @ResponseBody
  @Remarks("新增区域")
  public AjaxResponse add(@RequestBody SysRegion sysRegion) throws Exception {
      sysRegionService.add(sysRegion);
      return new AjaxResponse();
  }

  /**
   * <b>修改区域</b>
   * 
   * @param sysRegion 区域数据
   * @return 接口调用结果
   */
  @RequestMapping(value = "/api/regions/update", method = RequestMethod.POST)
  @ResponseBody
  @Remarks("修改区域")
  public AjaxResponse mod(@RequestBody SysRegion sysRegion) throws Exception {
      sysRegionService.update(sysRegion);
      return new AjaxResponse();
  }

  /**
   * <b>删除区域</b>
   * 
   * @param action 操作类型
   * @param sysRegions 区域数据
   * @return 接口调用结果
   */
  @RequestMapping(value = "/api/regions/processchecked/{action}", method = RequestMethod.POST)
  @ResponseBody
  @Remarks("删除区域")
  public AjaxResponse del(@PathVariable("action") String action, @RequestBody SysRegion[] sysRegions) throws Exception {
      // Only the action "delete" removes anything. Each region is deleted by its code in a
      // separate call; any other action returns an empty response with no change.
      if (StringUtils.equals(action, "delete")) {
          for (SysRegion sysRegion : sysRegions) {
              sysRegionService.delete(sysRegion.getRegionCode());
          }
      }
      return new AjaxResponse();
  }

  /**
   * 打开编辑页面
   * 
   * @param request 请求
   * @param rsParam 编辑页面需要渲染的内容
   * @return 返回编辑页
   * @throws Exception 抛出异常
   */
  @RequestMapping(value = "/sysRegion/edit")
  @Remarks(value = "打开编辑表单", module = "后台管理/区划管理", type1 = "区划管理", platform = "PC",  operateType = "OPERATE")
  public ModelAndView edit(HttpServletRequest request, Map<String, Object> rsParam)
      throws Exception {
    ModelAndView modelAndView = new ModelAndView("sysRegion/edit");
    
    String id = request.getParameter("id");
    String pid = request.getParameter("pid");
    
    // "entity" is put only when a region is found, so a new-region form gets no entity key, only
    // the pid passed through.
    SysRegion entity = sysRegionService.find(id);
    if(entity != null) {
    	rsParam.put("entity", entity);
    }
    rsParam.put("pid", pid);
    
    return modelAndView;
  }
  

  /**
   * 区划数据保存
   * @param entity 区划实体对象
   * @param request 请求
   * @return 保存结果
   * @throws Exception 抛出异常
   */
  @ResponseBody
  @RequestMapping(value = "/sysRegion/save")
  @Remarks(value = "录入保存", module = "后台管理/区划管理", type1 = "区划管理", platform = "PC",  operateType = "OPERATE")
  public AjaxResponse save(SysRegion entity, HttpServletRequest request)
      throws Exception {
	  AjaxResponse resp = new AjaxResponse();
	  String id = entity.getRegionCode();
	  // The region code serves as the id. A code that already exists is updated; otherwise the
	  // region is inserted with parentId taken from the "pid" request parameter. For example, code
	  // "3301" not yet stored is added under pid.
	  if(id != null && !id.isEmpty() && sysRegionService.find(id) != null) {
		  sysRegionService.update(entity);
	  }else{
		  String pid = request.getParameter("pid");
		  entity.setParentId(pid);
		  sysRegionService.add(entity);
	  }
	  
	  resp.setCode(0);
	  // The response data is the region code that was submitted with the form.
	  resp.setData(id);
	  
	return resp;
  }
  
  /**
   * 删除SysRegion数据
   * @param request 请求
   * @throws Exception 抛出异常
   */
  @ResponseBody
  @RequestMapping(value = "/sysRegion/delete")
  @Remarks(value = "删除记录", module = "后台管理/区划管理", type1 = "区划管理", platform = "PC",  operateType = "OPERATE")
  public AjaxResponse delete(HttpServletRequest request) throws Exception {

    AjaxResponse jsonobj = new AjaxResponse();
    
    String ids = request.getParameter("ids");//获取ids
    if (null != ids) {
      // "a,b" yields two codes, which are removed in one batch call.
      String[] array = ids.split(",");//拆分ids
      if (null != array && array.length > 0){
        sysRegionService.delete(array);//批量删除
      }
    }
    
    return jsonobj;
  }
  
  
}
