/*
 * Manages form definitions and the physical database tables behind them. CRUD and query methods
 * work on form rows through the form mapper, and deleting a form also deletes its items through
 * the item mapper. createTable builds a table from a form's items, naming it through
 * generateTableName, which draws on a counter kept in system config. The add, edit and delete
 * column methods then change that table one column at a time with Oracle DDL. Every name and type
 * placed into DDL first passes identifier, and every comment text passes escapeLiteral.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.model.SysConfig;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.impl.SysConfigService;
import com.jalnovia.aigov.view.dao.CoreFormItemMapper;
import com.jalnovia.aigov.view.dao.CoreFormMapper;
import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormExample;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;
import com.jalnovia.aigov.view.service.ICoreFormService;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.TableCreateBuilder;
import com.jalnovia.frame.utils.TimeUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CoreFormService extends BaseService implements ICoreFormService {
    private static Log log = LogFactory.getLog(CoreFormService.class);

    /**
     * Requires a Unicode letter first, then letters, digits, _, $ or #; for example USER_NAME and
     * VARCHAR2 match, while 2COL, A-B and quoted names do not.
     */
    private static final Pattern IDENTIFIER = Pattern.compile("[\\p{L}][\\p{L}\\p{N}_$#]*");

    @Autowired
    private CoreFormMapper mapper;
    @Autowired
    private CoreFormItemMapper itemMapper;

    @Autowired
    private SysConfigService sysConfigService;

    @Override
    public int add(CoreForm bean) throws Exception {
        // add always assigns a new id; add2 keeps whatever id the caller already set.
        bean.setId(IdUtils.uuid());
        return this.mapper.insert(bean);
    }

    @Override
    public int add2(CoreForm bean) throws Exception {
        return this.mapper.insert(bean);
    }

    @Override
    public int delete(String id) throws Exception {
        CoreFormItemExample itemExample = new CoreFormItemExample();
        itemExample.createCriteria().andFormIdEqualTo(id);
        // Items are deleted before the form row so that none are left pointing at a form that no
        // longer exists.
        itemMapper.deleteByExample(itemExample);
        return this.mapper.deleteByPrimaryKey(id);
    }

    @Override
    public int delete(String[] ids) throws Exception {
        CoreFormItemExample itemExample = new CoreFormItemExample();
        itemExample.createCriteria().andFormIdIn(Arrays.asList(ids));
        itemMapper.deleteByExample(itemExample);

        CoreFormExample example = new CoreFormExample();
        CoreFormExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(Arrays.asList(ids));
        return this.mapper.deleteByExample(example);
    }

    @Override
    public int update(CoreForm bean) throws Exception {
        return this.mapper.updateByPrimaryKey(bean);
    }

    @Override
    public CoreForm find(String id) throws Exception {
        return this.mapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CoreForm> selectAll() throws Exception {
        CoreFormExample example = new CoreFormExample();
        // An example with no criteria is passed, so no filter is applied.
        return this.mapper.selectByExample(example);
    }

    @Override
    public int count(CoreFormExample example) throws Exception {
        return this.mapper.countByExample(example);
    }

    @Override
    public List<CoreForm> select(CoreFormExample example) {
        return this.mapper.selectByExample(example);
    }

    @Override
    public List<CoreForm> select(CoreFormExample example, Page page) throws Exception {
        int count = count(example);
        // On zero matches the page's row count stays unchanged and null comes back, not an empty
        // list.
        if (count > 0) {
            page.setRowCount(count);
            return this.mapper.selectByExampleWithRowbounds(example, page);
        }
        return null;
    }

    @Override
    public PagedList<CoreForm> find(Page pager, CoreFormExample example) {
        int count = mapper.countByExample(example);
        pager.setRowCount(count);
        List<CoreForm> list = mapper.selectByExampleWithRowbounds(example, pager);
        PagedList<CoreForm> pagedList = new PagedList<CoreForm>();
        pagedList.setPage(pager);
        pagedList.setResults(list);
        return pagedList;
    }

    @Override
    public List<CoreFormItem> items(String id) throws Exception {
        CoreFormItemExample example = new CoreFormItemExample();
        CoreFormItemExample.Criteria criteria = example.createCriteria();
        criteria.andFormIdEqualTo(id);

        List<CoreFormItem> items = this.itemMapper.selectByExample(example);
        return items;
    }

    @Override
    public List<CoreForm> selectByFk(String foreignKey) throws Exception {
        CoreFormExample example = new CoreFormExample();
        example.createCriteria().andForeignKeyEqualTo(foreignKey);
        // Results are grouped by type, with the newest first within each type.
        example.setOrderByClause("type asc, create_time desc");
        return select(example);
    }

    @Override
    public List<CoreForm> select(String foreignKey, String type) throws Exception {
        CoreFormExample example = new CoreFormExample();
        CoreFormExample.Criteria criteria = example.createCriteria();
        criteria.andForeignKeyEqualTo(foreignKey);
        criteria.andTypeEqualTo(type);
        example.setOrderByClause("create_time desc");
        return select(example);
    }

    @Override
    public void createTable(CoreForm form, List<TableCreateBuilder.Column> otherColumns) throws Exception {
        // A null form or a form with no items returns quietly without creating anything.
        if (form == null) {
            return;
        }

        List<CoreFormItem> itemList = items(form.getId());
        if (itemList == null || itemList.size() <= 0) {
            return;
        }

        // A newly generated name is saved on the form before any DDL runs, so the form row keeps
        // that name even if a later step throws.
        if (StringUtils.isEmpty(form.getTableName())) {
            String tableName = generateTableName();
            form.setTableName(tableName);
            update(form);
        }

        // All names are checked before the existence test and the DDL, so a bad item name stops
        // the build before any table is created.
        identifier(form.getTableName());
        for (CoreFormItem item : itemList) {
            identifier(item.getName());
        }

        if (DBUtil.existsTable(form.getTableName())) {
            // An existing table with this name aborts the build with AIException code 60001.
            throw new AIException(60001,"表已存在");
        }

        TableCreateBuilder builder = new TableCreateBuilder(form.getTableName());
        // Extra columns are added to the builder before the item columns, so they come first in
        // the table.
        if (otherColumns != null) {
            for (TableCreateBuilder.Column column : otherColumns) {
                builder.addColumn(column);
            }
        }
        for (CoreFormItem item : itemList) {
            if (StringUtils.isNotEmpty(item.getItemLen())) {
                // The item length must be an integer string, or Integer.parseInt throws before the
                // create statement runs.
                builder.addColumn(item.getName(), identifier(item.getItemType()), Integer.parseInt(item.getItemLen()));
            } else {
                builder.addColumn(item.getName(), identifier(item.getItemType()), null);
            }
        }

        try {
            DBUtil.execute(getConnection(), builder.buildSql());
        } catch (Exception e) {
            // Any failure is rethrown as AIException carrying the original message.
            throw new AIException("建表失败：" + e.getMessage());
        }
        try {
            // Comments are written only after the table exists, so a failure here leaves the new
            // table in place without all its comments; a null form name is escaped to null and
            // written as the text null.
            String sql = "comment on table " + form.getTableName() + "  is '" + escapeLiteral(form.getName()) + "'";
            DBUtil.execute(getConnection(), sql);
            for (CoreFormItem item : itemList) {
                // Items without a display name get no column comment.
                if (StringUtils.isNotEmpty(item.getCnName())) {
                    sql = "comment on column  " + form.getTableName() + "." + item.getName() + "  is '" + escapeLiteral(item.getCnName()) + "'";
                    DBUtil.execute(getConnection(), sql);
                }
            }
        } catch (Exception e) {
            throw new AIException("对表及其字段注释失败：" + e.getMessage());
        }
    }

    /**
     * 生成表的名称
     */
    @Override
    public synchronized String generateTableName() throws Exception {
        // The synchronized keyword serializes calls on this bean within one JVM; the counter is
        // read, incremented and saved before the name is built.
        SysConfig config = sysConfigService.find("FORM_TABLE_INDEX");
        if (config == null) {
            config = new SysConfig();
            config.setPropertyName("FORM_TABLE_INDEX");
            // A missing counter is created at 1 and then incremented below, so the first generated
            // name ends in 0002.
            config.setPropertyValue("1");
            sysConfigService.add(config);
        }
        String nextIndex = String.valueOf(Integer.parseInt(config.getPropertyValue()) + 1);
        config.setPropertyValue(nextIndex);
        sysConfigService.update(config);
        // Pads the counter to four digits; for example, a stored value of 41 becomes 42 and then
        // "0042", giving FORM_<yyyyMMdd>_0042, while values of 10000 and above are left unpadded.
        switch (nextIndex.length()) {
            case 1:
                nextIndex = "000" + nextIndex;
                break;
            case 2:
                nextIndex = "00" + nextIndex;
                break;
            case 3:
                nextIndex = "0" + nextIndex;
                break;
        }
        return "FORM_" + TimeUtil.format(new Date(), "yyyyMMdd") + "_" + nextIndex;
    }

    @Override
    public List<CoreForm> selectByDept(String deptId, String type) throws Exception {
        CoreFormExample example = new CoreFormExample();
        CoreFormExample.Criteria criteria = example.createCriteria();
        criteria.andCreateDeptIdEqualTo(deptId);
        criteria.andTypeEqualTo(type);
        example.setOrderByClause("type asc, create_time desc");
        return select(example);
    }

    @Override
    public void delTableColumn(CoreForm form, String name) throws Exception {
        try {
            // Both the table name and the column name pass identifier before being placed into the
            // DROP statement.
            String sql = "alter table " + identifier(form.getTableName()) + "  drop column " + identifier(name) + "";
            DBUtil.execute(getConnection(), sql);
        } catch (Exception e) {
            throw new AIException("对表字段删除失败：" + e.getMessage());
        }
    }

    @Override
    public void addTableColumn(CoreForm form,List<CoreFormItem> itemList ) throws Exception {
        try {
        // Each item is added with its own statement, so columns added before a failing item remain
        // in the table.
        String  sqlStr="";
        for(CoreFormItem item:itemList){
        identifier(form.getTableName());
        identifier(item.getName());
        StringBuffer sql = new StringBuffer();
            sql.append(item.getName()).append(" ");
            sql.append(identifier(item.getItemType()));
            // A length is added only when it is a positive integer; for example, VARCHAR2 with
            // length 20 gives "NAME VARCHAR2(20)", and a length of 0 gives "NAME VARCHAR2".
            if (StringUtils.isNotEmpty(item.getItemLen()) && Integer.parseInt(item.getItemLen()) > 0) {
                sql.append("(").append(Integer.parseInt(item.getItemLen())).append(")");
            }
            // Uses Oracle's ALTER TABLE ... ADD(column type) form.
            sqlStr="alter table " + form.getTableName() + "  add(" + sql.toString() + ")";
            DBUtil.execute(getConnection(), sqlStr);
            if (StringUtils.isNotEmpty(item.getCnName())) {
                sqlStr = "comment on column  " + form.getTableName() + "." + item.getName() + "  is '" + escapeLiteral(item.getCnName()) + "'";
                DBUtil.execute(getConnection(), sqlStr);
            }
        }
        } catch (Exception e) {
            throw new AIException("对表字段增加失败：" + e.getMessage());
        }
    }

    @Override
    public void editTableColumn(CoreForm form,List<CoreFormItem> itemList ) throws Exception {
        try {
            String  sqlStr="";
            for(CoreFormItem item:itemList){
                // The stored item is read by id to find the column's current name, so this method
                // must be called before the item rows are updated; a missing row leaves oldItem
                // null, and the NullPointerException that follows is rethrown as AIException.
                CoreFormItem oldItem=itemMapper.selectByPrimaryKey(item.getId());
                identifier(form.getTableName());
                identifier(item.getName());
                identifier(oldItem.getName());
                StringBuffer sql = new StringBuffer();
                sql.append(item.getName()).append(" ");
                sql.append(identifier(item.getItemType()));
                if (StringUtils.isNotEmpty(item.getItemLen()) && Integer.parseInt(item.getItemLen()) > 0) {
                    sql.append("(").append(Integer.parseInt(item.getItemLen())).append(")");
                }
                // The rename runs before the modify so that the modify can target the column by
                // its new name.
                if(!oldItem.getName().equals(item.getName())){
                    sqlStr = "alter table " + form.getTableName() + "  rename column " + oldItem.getName()+ " to "+ item.getName();
                    DBUtil.execute(getConnection(), sqlStr);
                }
                 // Redefines the column's type and, when one is given, its length.
                 sqlStr = "alter table " + form.getTableName() + "  modify(" + sql.toString() + ")";
                DBUtil.execute(getConnection(), sqlStr);
                if (StringUtils.isNotEmpty(item.getCnName())) {
                     sqlStr = "comment on column  " + form.getTableName() + "." + item.getName() + "  is '" + escapeLiteral(item.getCnName()) + "'";
                    DBUtil.execute(getConnection(), sqlStr);
                }
            }
        } catch (Exception e) {
            throw new AIException("对表字段修改失败：" + e.getMessage());
        }
    }

    // Doubles single quotes so the text can sit inside a SQL string literal.
    private static String escapeLiteral(String text) {
        // A null text stays null, so it appears as the word null when concatenated into a
        // statement; for example, it's becomes it''s.
        return text == null ? null : text.replace("'", "''");
    }

    // Accepts only plain (unquoted) table and column names, and type names.
    private static String identifier(String name) throws Exception {
        // Null or non-matching input throws AIException with the value in the message; otherwise
        // the value comes back unchanged, so calls can sit inline in SQL building.
        if (name == null || !IDENTIFIER.matcher(name).matches()) {
            throw new AIException("表名、字段名或字段类型无效：" + name);
        }
        return name;
    }

}
