/*
 * Manages the field items of a form. It offers id-based, form-based and example-based create,
 * delete, query and paging calls over the item mapper. updateFormItems reads a table's columns and
 * their comments from Oracle's data dictionary and inserts one item per column through add.
 * getColumnJson turns a list of items into a column-definition string, with a fixed width, for a
 * grid.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.dao.CoreFormItemMapper;
import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;
import com.jalnovia.aigov.view.service.ICoreFormItemService;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CoreFormItemService extends BaseService implements ICoreFormItemService {
    private static Log log = LogFactory.getLog(CoreFormItemService.class);

    @Autowired
    private CoreFormItemMapper mapper;

    @Override
    public int add(CoreFormItem bean) throws Exception {
        // Any id the caller set is replaced, so items are always stored under a freshly generated
        // id.
        bean.setId(IdUtils.uuid());
        return this.mapper.insert(bean);
    }

    @Override
    public int delete(String id) throws Exception {
        return this.mapper.deleteByPrimaryKey(id);
    }

    @Override
    public int delete(String[] ids) throws Exception {
        CoreFormItemExample example = new CoreFormItemExample();
        CoreFormItemExample.Criteria criteria = example.createCriteria();
        // A null array makes Arrays.asList throw before any query runs.
        criteria.andIdIn(Arrays.asList(ids));
        return this.mapper.deleteByExample(example);
    }

    @Override
    public int deleteByFormId(String formId) throws Exception {
        CoreFormItemExample example = new CoreFormItemExample();
        CoreFormItemExample.Criteria criteria = example.createCriteria();
        // Removes every item of one form, for example before its items are rebuilt.
        criteria.andFormIdEqualTo(formId);
        return this.mapper.deleteByExample(example);
    }

    @Override
    public int deleteByFormId(String[] ids) throws Exception {
        CoreFormItemExample example = new CoreFormItemExample();
        CoreFormItemExample.Criteria criteria = example.createCriteria();
        criteria.andFormIdIn(Arrays.asList(ids));
        return this.mapper.deleteByExample(example);
    }

    @Override
    public int update(CoreFormItem bean) throws Exception {
        return this.mapper.updateByPrimaryKey(bean);
    }

    @Override
    public CoreFormItem find(String id) throws Exception {
        return this.mapper.selectByPrimaryKey(id);
    }

    @Override
    public int count(CoreFormItemExample example) throws Exception {
        return this.mapper.countByExample(example);
    }

    @Override
    public List<CoreFormItem> select(CoreFormItemExample example) {
        return this.mapper.selectByExample(example);
    }

    @Override
    public List<CoreFormItem> select(CoreFormItemExample example, Page page) throws Exception {
        int count = count(example);
        // When nothing matches, the page's row count is left unchanged and null is returned
        // instead of an empty list.
        if (count > 0) {
            page.setRowCount(count);
            return this.mapper.selectByExampleWithRowbounds(example, page);
        }
        return null;
    }

    @Override
    public List<CoreFormItem> selectByFormId(String formId) throws Exception {
        CoreFormItemExample example = new CoreFormItemExample();
        example.createCriteria().andFormIdEqualTo(formId);
        // Sorting on create_time returns the items in the order they were created.
        example.setOrderByClause("create_time");
        return select(example);
    }

    @Override
    public PagedList<CoreFormItem> find(Page pager, CoreFormItemExample example) {
        // Unlike select(example, page), this sets the row count even when it is zero and always
        // runs the paged query.
        int count = mapper.countByExample(example);
        pager.setRowCount(count);
        List<CoreFormItem> list = mapper.selectByExampleWithRowbounds(example, pager);
        PagedList<CoreFormItem> pagedList = new PagedList<CoreFormItem>();
        pagedList.setPage(pager);
        pagedList.setResults(list);
        return pagedList;
    }

    @Override
    public int updateFormItems(CoreForm form) throws Exception {
        int count = 0;
        // A new JdbcTemplate is built on the base service's data source each time this method is
        // called.
        JdbcTemplate jt = new JdbcTemplate(this.getDataSource());
        String sql = " select column_name,data_type,data_length as character_maximum_length from user_tab_columns where Table_Name=?  ";
        // Oracle stores unquoted table names in upper case, so the form's table name is
        // upper-cased before it is matched in user_tab_columns.
        List<Map<String, Object>> result = jt.queryForList(sql, form.getTableName().toUpperCase());

        if (null != result && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                // Spring's queryForList rows use case-insensitive keys, so the lower-case key
                // finds Oracle's upper-case COLUMN_NAME; the + "" turns a null value into the text
                // "null".
                String column_name = result.get(i).get("column_name") + "";
                // Columns named ID, CREATE_TIME and PID are skipped and get no item; the match is
                // case-sensitive and relies on the upper-case names that Oracle's dictionary
                // returns.
                if ("ID".equals(column_name) || "CREATE_TIME".equals(column_name) || "PID".equals(column_name)) {
                    continue;
                }
                String data_type = result.get(i).get("data_type") + "";
                // For example, a VARCHAR2(50) column gives the type "VARCHAR2" and the length
                // "50".
                String character_maximum_length = result.get(i).get("character_maximum_length") + "";
                CoreFormItem formitem = new CoreFormItem();
                formitem.setId(UUID.randomUUID().toString());
                formitem.setIsDel("0");
                formitem.setCreateTime(DateUtils.getDate(DateUtils.getNowTime()));
                formitem.setFormId(form.getId());
                formitem.setName(column_name);
                String cnName = column_name;
                String commentSql = "select comments from user_col_comments where table_name=? and column_name = ?  ";
                // This runs one extra query per column to read that column's comment.
                List<Map<String, Object>> comments = jt.queryForList(commentSql, form.getTableName().toUpperCase(), column_name);
                // A non-empty column comment becomes the display name; for example, column AGE
                // with the comment "Age" gets cnName "Age", while a column with no comment keeps
                // "AGE".
                if (comments.size() > 0 && StringUtils.isNotEmpty((String) comments.get(0).get("comments"))) {
                    cnName = comments.get(0).get("comments") + "";
                }
                formitem.setCnName(cnName);
                formitem.setItemType(data_type);
                formitem.setItemLen(character_maximum_length);
                // add overwrites the UUID set above with IdUtils.uuid(), so the stored id comes
                // from add.
                this.add(formitem);
                // Counts only inserted items, so a table with no columns, or no table at all,
                // gives 0.
                count++;
            }
        }
        return count;
    }

    @Override
    public String getColumnJson(List<CoreFormItem> itemList) throws Exception {
        // Keys are left unquoted and values are single-quoted, so the output is a JavaScript
        // literal rather than strict JSON.
        String columns = "[";
        for (int i = 0; i < itemList.size(); i++) {
            CoreFormItem coreFormItem = itemList.get(i);
            String title = coreFormItem.getCnName();
            String field = coreFormItem.getName().toLowerCase();
            // Every column gets the same width of 100.
            String width = "100";
            columns += "{";
            columns += "title:'" + title + "',";
            columns += "width:'" + width + "',";
            columns += "field:'" + field + "'";
            columns += "},";
        }
        // Drops the trailing comma after the last object; for items NAME/"Name" and AGE/"Age" the
        // result is
        // [{title:'Name',width:'100',field:'name'},{title:'Age',width:'100',field:'age'}], and an
        // empty list has no comma to drop, so it yields "[]".
        columns = StringUtils.substringBeforeLast(columns, ",");
        columns += "]";
        return columns;
    }

}
