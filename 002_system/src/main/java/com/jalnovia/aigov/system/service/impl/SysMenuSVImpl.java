/*
 * Reads and maintains menus through one mapper, and resolves role access through a second mapper
 * of role-to-menu links. Menus of type "1" are returned as entries, while type "2" rows supply
 * codes that are joined into comma-terminated strings. Role-based lookups first collect menu ids
 * from link rows, then load each menu by key and filter it by type. The session-aware queries let
 * admins through unfiltered and limit others to the menu ids linked to their roles, either passed
 * in or obtained from getMenuScope. Subtrees are gathered by recursing over direct children.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysMenuMapper;
import com.jalnovia.aigov.system.dao.SysMenuPermisionMapper;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysMenuExample;
import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功  能: 菜单管理
 *
 */
@Service
public class SysMenuSVImpl implements ISysMenuSV {
    @Autowired
    private SysMenuMapper sysMenuMapper;
    @Autowired
    private SysMenuPermisionMapper sysPermitionMapper;

    @Override
    public PagedList<SysMenu> find(Page pager, SysMenuExample example) {
        // The total is stored on the pager before the ranged select, and the same pager goes back
        // in the result, so callers get the total and the page together.
        int count = sysMenuMapper.countByExample(example);
        pager.setRowCount(count);
        List<SysMenu> list = sysMenuMapper.selectByExampleWithRowbounds(example, pager);
        PagedList<SysMenu> pagedList = new PagedList<SysMenu>();
        pagedList.setPage(pager);
        pagedList.setResults(list);
        return pagedList;
    }

    @Override
    public List<SysMenu> find(SysMenuExample example) {
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<SysMenu> findByParentId(String parentMenuId) {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        // Matches any row whose parentMenuids value begins with the id followed by a comma. For id
        // "A" the pattern is "A,%", so the match is not limited to direct children.
        criteria.andParentMenuidsLike(parentMenuId + ",%");
        criteria.andMenuStateEqualTo("1");
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<SysMenu> findByPId(String pId) {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        // Direct children only, active state "1", sorted by menu_order.
        criteria.andParentMenuIdEqualTo(pId);
        criteria.andMenuStateEqualTo("1");
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<SysMenu> findAllByPId(String pId) {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        // Same as findByPId but without the state filter, so inactive children are included.
        // getChilds relies on this to walk the full tree.
        criteria.andParentMenuIdEqualTo(pId);
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public SysMenu findById(String menuId) {
        return sysMenuMapper.selectByPrimaryKey(menuId);
    }

    @Override
    public int add(SysMenu sysMenu) {
        // No id is assigned here, so the caller must set menuId before insert.
        return sysMenuMapper.insert(sysMenu);
    }

    @Override
    public int mod(SysMenu sysMenu) {
        // Selective update: null fields on sysMenu leave their columns unchanged.
        return sysMenuMapper.updateByPrimaryKeySelective(sysMenu);
    }

    @Override
    public int mod(SysMenu sysMenu, SysMenuExample example) {
        return sysMenuMapper.updateByExampleSelective(sysMenu, example);
    }

    @Override
    public int del(String menuId) {
        return sysMenuMapper.deleteByPrimaryKey(menuId);
    }

    @Override
    public void delete(String[] ids) {
        // Null or blank ids are skipped, and each remaining id is deleted by key one at a time.
        if (ids != null) {
            for (String id : ids) {
                if (null != id && !id.trim().equals("")) {
                    this.del(id);
                }
            }
        }
    }

    @Override
    public int del(SysMenuExample example) {
        return sysMenuMapper.deleteByExample(example);
    }

    @Override
    public List<SysMenu> findAllChilds(String ids) {
        List<SysMenu> menus = null;
        // Any non-empty input splits into at least one element. Input made only of commas, such as
        // ",", splits into nothing, and the method then returns null.
        String[] array = ids.split(",");
        if (null != array && array.length > 0) {
            menus = new ArrayList<SysMenu>();
            for (String id : array) {
                if (null != id && !id.trim().equals("")) {
                    // Ids not found are skipped. Each found menu is followed by its whole subtree,
                    // so overlapping ids can repeat menus; for "A,B" with B under A, B appears
                    // twice.
                    SysMenu menu = findById(id);
                    if (null != menu) {
                        menus.add(menu);
                        List<SysMenu> children = getChilds(menu.getMenuId());
                        if (null != children && !children.isEmpty()) {
                            menus.addAll(children);
                        }
                    }
                }
            }
        }
        return menus;
    }

    /**
     * Depth-first walk of the subtree below pid, in every state. Direct children come first, then
     * their descendants. Example: A has children B and C, and B has child D, so getChilds("A")
     * returns [B, C, D].
     */
    private List<SysMenu> getChilds(String pid) {
        List<SysMenu> childs = null;
        childs = this.findAllByPId(pid);
        if (null != childs && !childs.isEmpty()) {
            List<SysMenu> tmp = new ArrayList<SysMenu>();
            for (SysMenu menu : childs) {
                if (null != menu) {
                    List<SysMenu> children = getChilds(menu.getMenuId());
                    if (null != children && !children.isEmpty()) {
                        tmp.addAll(children);
                    }
                }
            }
            if (null != tmp && !tmp.isEmpty()) {
                // Descendants are appended to the list the mapper returned, so that list is the
                // one handed back.
                childs.addAll(tmp);
            }
        }
        return childs;
    }

    @Override
    public List<SysMenu> findMenusByRoles(List<SysRole> roles) {
        // Stays null when roles is null or empty, or when no link rows match.
        List<SysMenu> menus = null;
        List<String> roleIds = null;
        if (null != roles && !roles.isEmpty()) {
            roleIds = new ArrayList<String>();
            for (SysRole role : roles) {
                if (null != role) {
                    roleIds.add(role.getRoleId());
                }
            }
        }
        // If every role in the list is null, roleIds is empty and the IN clause gets no values.
        if (null != roleIds) {
            SysMenuPermisionExample example = new SysMenuPermisionExample();
            com.jalnovia.aigov.system.model.SysMenuPermisionExample.Criteria criteria = example
                    .createCriteria();
            criteria.andRoleIdIn(roleIds);
            List<SysMenuPermision> permisions = sysPermitionMapper.selectByExample(example);
            if (null != permisions && !permisions.isEmpty()) {
                menus = new ArrayList<SysMenu>();
                // Each link row triggers its own primary-key select. A menu linked to two of the
                // roles is added twice.
                for (SysMenuPermision permision : permisions) {
                    String menuId = permision.getMenuId();
                    SysMenu menu = sysMenuMapper.selectByPrimaryKey(menuId);
                    // Only type "1" menus are kept; links to missing menus or other types are
                    // dropped.
                    if (null != menu && "1".equals(menu.getMenuType())) {
                        menus.add(menu);
                    }
                }
            }
        }
        return menus;
    }

    @Override
    public List<SysMenu> findAll() {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        // Type "1" only, in any state and with no ordering clause.
        criteria.andMenuTypeEqualTo("1");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<SysMenu> findByAppId(String appId) {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        // Menus of one app that are in state "1", ordered by menu_order.
        criteria.andSysAppIdEqualTo(appId);
        criteria.andMenuStateEqualTo("1");
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<String> getMenuScope(UserSession session) {
        List<String> menus = null;
        List<String> roles = session.getUserRoles();
        if (null == roles || roles.isEmpty()) { // 无角色则无菜单
            return menus;
        }
        SysMenuPermisionExample example = new SysMenuPermisionExample();
        SysMenuPermisionExample.Criteria criteria = example.createCriteria();
        criteria.andRoleIdIn(roles);
        // Returns the menu id of every link row for the session roles, with no type filter, so ids
        // may repeat. Returns null when no rows match.
        List<SysMenuPermision> pers = sysPermitionMapper.selectByExample(example);
        if (null != pers && !pers.isEmpty()) {
            menus = new ArrayList<String>();
            for (SysMenuPermision per : pers) {
                menus.add(per.getMenuId());
            }
        }
        return menus;
    }

    @Override
    public List<SysMenu> findByPId(UserSession session, String appCode, List<String> scope) {
        // The parent id is compared against the appCode argument, and only active type "1" menus
        // are returned.
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        criteria.andParentMenuIdEqualTo(appCode);
        // Non-admins are narrowed to their menu scope; with an empty or null scope they get no menus.
        if (!session.isAdmin()) { // 非管理员处理权限
            if (null == scope || scope.isEmpty()) {
                return new ArrayList<SysMenu>();
            }
            criteria.andMenuIdIn(scope);
        }
        criteria.andMenuTypeEqualTo("1");
        criteria.andMenuStateEqualTo("1");
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public List<SysMenu> findByParentId(UserSession session, String parentMenuId) {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        criteria.andParentMenuidsLike(parentMenuId + ",%");
        // Same rule as above: an empty scope gives non-admins no menus.
        if (!session.isAdmin()) { // 非管理员处理权限
            // The scope is recomputed here from the session. With no type filter, type "2" rows
            // under the parent can also be returned.
            List<String> menus = getMenuScope(session);
            if (null == menus || menus.isEmpty()) {
                return new ArrayList<SysMenu>();
            }
            criteria.andMenuIdIn(menus);
        }
        criteria.andMenuStateEqualTo("1");
        example.setOrderByClause(" menu_order ");
        return sysMenuMapper.selectByExample(example);
    }

    @Override
    public String findAllPers() {
        SysMenuExample example = new SysMenuExample();
        SysMenuExample.Criteria criteria = example.createCriteria();
        criteria.andMenuTypeEqualTo("2");
        // Any state. Each code is followed by a comma; codes "a" and "b" give "a,b,", and no rows
        // give "".
        List<SysMenu> list = sysMenuMapper.selectByExample(example);
        String permissions = "";
        for (SysMenu sysMenu : list) {
            permissions += sysMenu.getMenuCode() + ",";
        }
        return permissions;
    }

    /**
     * Same lookup path as findMenusByRoles, but it keeps type "2" menus and joins their codes into
     * a comma-terminated string. It returns "" instead of null when nothing matches.
     */
    @Override
    public String findPersByRoles(List<SysRole> roles) {
        String permissions = "";
        List<String> roleIds = null;
        if (null != roles && !roles.isEmpty()) {
            roleIds = new ArrayList<String>();
            for (SysRole role : roles) {
                if (null != role) {
                    roleIds.add(role.getRoleId());
                }
            }
        }
        if (null != roleIds) {
            SysMenuPermisionExample example = new SysMenuPermisionExample();
            com.jalnovia.aigov.system.model.SysMenuPermisionExample.Criteria criteria = example
                    .createCriteria();
            criteria.andRoleIdIn(roleIds);
            List<SysMenuPermision> permisions = sysPermitionMapper.selectByExample(example);
            if (null != permisions && !permisions.isEmpty()) {
                for (SysMenuPermision permision : permisions) {
                    String menuId = permision.getMenuId();
                    SysMenu menu = sysMenuMapper.selectByPrimaryKey(menuId);
                    if (null != menu && "2".equals(menu.getMenuType())) {
                        permissions += menu.getMenuCode() + ",";
                    }
                }
            }
        }
        return permissions;
    }

}
