/*
 * Serves the admin pages and AJAX actions for organizations. Three edit handlers read the "id" and
 * "pid" request parameters and fill rsParam with an entity plus region and parent names for a
 * form. An existing org gets update user and time stamps; a missing one is replaced by a new
 * SysOrg stamped with the creator. save inserts or updates an org after checking that its org code
 * is unique. save and delete also write to or evict from the cache under SysOrgManager.CACHE_KEY,
 * so cached lookups match the database. delete removes the orgs together with their users.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysUserExample;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 机构管理controller
 */
@Controller
@RequestMapping("/sysOrg")
public class OrgController extends AdminController {

    @Autowired
    private ISysOrgSV sysOrgSV;//注入机构管理接口
    @Autowired
    private ISysRegionService sysRegionService;//注入区域接口
    @Autowired
    private ISysUserSV sysUserSV;//注入用户接口


    /**
     * 打开编辑页面
     *
     * @param request 请求
     * @param rsParam 编辑页面需要渲染的内容
     * @return 返回编辑页
     * @throws Exception 抛出异常
     */
    @RequestMapping(value = "/edit")
    @Remarks(value = "打开编辑表单", module = "后台管理/机构管理", type1 = "机构管理", platform = "PC", operateType = "OPERATE")
    public ModelAndView edit(HttpServletRequest request, Map<String, Object> rsParam) throws Exception {
        // The session's user id stamps the entity below, so this handler expects a logged-in
        // session with a user.
        UserSession session = UserSessionUtil.getUserSession(request);//获取用户session
        ModelAndView modelAndView = new ModelAndView("sysOrg/edit");
        String id = request.getParameter("id");//获取id
        // Here pid is a region id looked up through sysRegionService, not a parent organization
        // id.
        String pid = request.getParameter("pid");//获取regionId
        SysRegion region = null;
        // A null or whitespace-only pid is skipped, so the region then comes from the org itself.
        if (null != pid && !pid.trim().equals("")) {
            region = this.sysRegionService.find(pid);
            if (null != region) {
                // The raw pid string is exposed as regionId, not a value read back from the
                // region.
                rsParam.put("regionId", pid);
                rsParam.put("regionName", region.getRegionName());
            }
        }
        SysOrg entity = null;
        if (null != id && !id.trim().equals("")) {
            entity = this.sysOrgSV.findById(id);

            if (entity != null) {
                // A region found from pid takes precedence over the org's own region. For example,
                // with pid R1 found and entity.regionId R2, the form shows R1.
                if (null == region) {
                    // Concatenating "" turns the regionId into the string the region service
                    // expects.
                    region = this.sysRegionService.find(entity.getRegionId() + "");
                    if (null != region) {
                        rsParam.put("regionId", entity.getRegionId());
                        rsParam.put("regionName", region.getRegionName());
                    }
                }
                // The parent is loaded only to show its name on the form.
                SysOrg parentSysOrg = this.sysOrgSV.findById(entity.getParentOrgId());
                if (null != parentSysOrg) {
                    rsParam.put("parentOrgName", parentSysOrg.getOrgName());
                }
            }
        }
        // Covers both a missing id and an id with no matching org, which yields a blank new
        // record.
        if (null == entity) {
            entity = new SysOrg();
            // These stamps only prefill the form; save sets create and update stamps again from
            // the session when the form is submitted.
            entity.setCreateUserId(session.getUser().getId());
            entity.setCreateTime(DateUtils.getNowTime());
        } else {
            entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
        }
        rsParam.put("entity", entity);
        return modelAndView;
    }


    /**
     * 打开单位编辑
     *
     * @param request 请求
     * @param rsParam 编辑页面需要渲染的内容
     * @return 返回单位编辑
     * @throws Exception 抛出异常
     */
    @RequestMapping(value = "/editUnit")
    @Remarks(value = "打开编辑表单", module = "后台管理/单位管理", type1 = "单位管理", platform = "PC", operateType = "OPERATE")
    public ModelAndView editUnit(HttpServletRequest request, Map<String, Object> rsParam) throws Exception {
        UserSession session = UserSessionUtil.getUserSession(request);//获取用户session
        ModelAndView modelAndView = new ModelAndView("sysOrg/editUnit");
        String id = request.getParameter("id");//获取id
        // Unlike edit, pid here is a parent organization id.
        String pid = request.getParameter("pid");//获取pid
        SysOrg entity = null;
        SysOrg parentOrg = null;
        if (null != id && !id.trim().equals("")) {
            entity = this.sysOrgSV.findById(id);

            if (entity != null) {
                // regionId here carries the region's code rather than the org's stored regionId,
                // unlike edit.
                SysRegion region = this.sysRegionService.find(entity.getRegionId() + "");
                if (null != region) {
                    rsParam.put("regionId", region.getRegionCode());
                    rsParam.put("regionName", region.getRegionName());
                }
                parentOrg = this.sysOrgSV.findById(entity.getParentOrgId());
            }
        }

        // Falls back to the org named by pid when there is no existing org or its parent was not
        // found.
        if (null == parentOrg) {
            parentOrg = this.sysOrgSV.findById(pid);
        }
        // The parent's region overwrites any regionId and regionName set above, because put
        // replaces existing keys. An org in region A whose parent is in region B shows B.
        if (null != parentOrg) {
            rsParam.put("parentOrgName", parentOrg.getOrgName());
            SysRegion region = this.sysRegionService.find(parentOrg.getRegionId() + "");
            if (null != region) {
                rsParam.put("regionId", region.getRegionCode());
                rsParam.put("regionName", region.getRegionName());
            }
        }

        if (null == entity) {
            entity = new SysOrg();
            // "-1" stands in for a new id; save inserts with a fresh UUID whenever no org with the
            // submitted id is found.
            entity.setOrgId("-1");
            entity.setParentOrgId(pid);
            // parentOrgids is the comma-terminated ancestor chain, built as the parent's chain
            // plus pid plus ",". With parent chain "a,b," and pid "c", the result is "a,b,c,"; if
            // the parent has no chain, it is just "c,".
            entity.setParentOrgids(pid + ",");
            if (null != parentOrg && null != parentOrg.getParentOrgids()) {
                entity.setParentOrgids(parentOrg.getParentOrgids() + pid + ",");
            }
            entity.setCreateUserId(session.getUser().getId());
            entity.setCreateTime(DateUtils.getNowTime());
        } else {
            // For an existing org, the chain is rebuilt from its current parent rather than taken
            // from the stored value.
            SysOrg ownParent = this.sysOrgSV.findById(entity.getParentOrgId());
            if (null != ownParent && null != ownParent.getParentOrgids()) {
                entity.setParentOrgids(ownParent.getParentOrgids() + entity.getParentOrgId() + ",");
            } else if (null != entity.getParentOrgId()) {
                entity.setParentOrgids(entity.getParentOrgId() + ",");
            }
            entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
        }
        rsParam.put("entity", entity);
        return modelAndView;
    }

    /**
     * 打开机构职能编辑表单页
     *
     * @param request 请求
     * @param rsParam 编辑页面需要渲染的内容
     * @return 返回编辑页
     * @throws Exception 抛出异常
     */
    @RequestMapping(value = "/editFunctions")
    @Remarks(value = "打开编辑表单", module = "后台管理/机构职能管理", type1 = "机构职能管理", platform = "PC", operateType = "OPERATE")
    public ModelAndView editFunctions(HttpServletRequest request, Map<String, Object> rsParam) throws Exception {
        UserSession session = UserSessionUtil.getUserSession(request);//获取用户session
        ModelAndView modelAndView = new ModelAndView("sysOrg/editFunctions");
        String id = request.getParameter("id");//获取id
        // As in edit, pid is a region id and takes precedence over the org's own region.
        String pid = request.getParameter("pid");//获取regionId
        SysRegion region = null;
        if (null != pid && !pid.trim().equals("")) {
            region = this.sysRegionService.find(pid);
            if (null != region) {
                rsParam.put("regionId", pid);
                rsParam.put("regionName", region.getRegionName());
            }
        }
        SysOrg entity = null;
        if (null != id && !id.trim().equals("")) {
            entity = this.sysOrgSV.findById(id);

            if (entity != null) {
                if (null == region) {
                    region = this.sysRegionService.find(entity.getRegionId() + "");
                    if (null != region) {
                        rsParam.put("regionId", entity.getRegionId());
                        rsParam.put("regionName", region.getRegionName());
                    }
                }
                SysOrg parentSysOrg = this.sysOrgSV.findById(entity.getParentOrgId());
                if (null != parentSysOrg) {
                    rsParam.put("parentOrgName", parentSysOrg.getOrgName());
                }
            }
        }
        if (null == entity) {
            entity = new SysOrg();
            // Unlike edit, the new record gets orgId "-1" instead of leaving it null.
            entity.setOrgId("-1");
            entity.setCreateUserId(session.getUser().getId());
            entity.setCreateTime(DateUtils.getNowTime());
        } else {
            entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
        }
        rsParam.put("entity", entity);
        return modelAndView;
    }


    /**
     * 机构数据保存
     *
     * @param entity 机构实体对象
     * @param request 请求
     * @return 保存结果
     * @throws Exception 抛出异常
     */
    @ResponseBody
    @RequestMapping(value = "/save")
    @Remarks(value = "录入保存", module = "后台管理/机构管理", type1 = "机构管理", platform = "PC", operateType = "OPERATE")
    public AjaxResponse save(SysOrg entity, HttpServletRequest request) throws Exception {
        UserSession session = UserSessionUtil.getUserSession(request);//获取用户session
        AjaxResponse resp = new AjaxResponse();
        // An update happens only when the submitted orgId is non-null and matches a stored org;
        // anything else, including "-1", is inserted as new.
        if (null != entity.getOrgId() && this.sysOrgSV.findById(entity.getOrgId()) != null) {
            entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
            SysOrgExample example = new SysOrgExample();
            SysOrgExample.Criteria criteria = example.createCriteria();
            // Uniqueness is checked against other orgs only. Saving org X with code C while org Y
            // also holds C gives count 1, so the save is rejected.
            criteria.andOrgCodeEqualTo(entity.getOrgCode());
            criteria.andOrgIdNotEqualTo(entity.getOrgId());
            int count = this.sysOrgSV.count(example);
            if (count != 0) {
                resp.setCode(-1);
                resp.setMessage("组织机构代码已存在");
                return resp;
            }
            this.sysOrgSV.mod(entity);
        } else {
            // A fresh UUID replaces any incoming id, such as "-1".
            entity.setOrgId(IdUtils.uuid());
            entity.setCreateUserId(session.getUser().getId());
            entity.setCreateTime(DateUtils.getNowTime());
            entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
            // An insert is rejected if any existing org already has the same code.
            SysOrgExample example = new SysOrgExample();
            SysOrgExample.Criteria criteria = example.createCriteria();
            criteria.andOrgCodeEqualTo(entity.getOrgCode());
            int count = this.sysOrgSV.count(example);
            if (count != 0) {
                resp.setCode(-1);
                resp.setMessage("组织机构代码已存在");
                return resp;
            }
            this.sysOrgSV.add(entity);
        }

        if (null != entity) {
            // The cache entry is written after the database write, keyed by orgId, so cached
            // lookups return the saved values.
            CacheUtil cache = new CacheUtil(SysOrgManager.CACHE_KEY);
            cache.put(entity.getOrgId(), entity);
        }
        resp.setCode(0);
        return resp;
    }


    /**
     * 删除SysOrg数据
     *
     * @param request 请求
     * @throws Exception 抛出异常
     */
    @ResponseBody
    @RequestMapping(value = "/delete")
    @Remarks(value = "删除记录", module = "后台管理/机构管理", type1 = "机构管理", platform = "PC", operateType = "OPERATE")
    public AjaxResponse delete(HttpServletRequest request) throws Exception {
        AjaxResponse jsonobj = new AjaxResponse();
        String ids = request.getParameter("ids");//获取ids
        // Without an ids parameter, an empty response is returned and nothing is deleted.
        if (null != ids) {
            // ids is a comma-separated list; "a,b" becomes ["a","b"].
            String[] array = ids.split(",");
            if (null != array && array.length > 0) {
                this.sysOrgSV.delete(array);
                // Users whose orgId is in the deleted list are removed along with the orgs.
                SysUserExample example = new SysUserExample();
                List<String> list = Arrays.asList(array);
                SysUserExample.Criteria criteria = example.createCriteria();
                criteria.andOrgIdIn(list);
                this.sysUserSV.del(example);
                for (String id : array) {
                    if (null != id) {
                        // Each deleted id is evicted so the cache no longer returns a removed org.
                        CacheUtil cache = new CacheUtil(SysOrgManager.CACHE_KEY);
                        cache.remove(id);
                    }
                }
            }
        }
        return jsonobj;
    }
}
