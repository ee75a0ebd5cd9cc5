/*
 * Reads and maintains a view's column definitions and renders them into a column-definition string
 * for a data grid. getColumnJson fetches the displayable columns through getCoreViewColumn, which
 * leaves out the id column flagged with checkbox '1' and sorts by COLUMN_SORT. It then writes one
 * object per column and starts a new header row whenever a sort value is a multiple of 100.
 * getIdFieldCloumn finds the flagged id column on its own, and the remaining methods select,
 * insert, update and delete column rows by column id or by view through the one mapper, within the
 * class-level transaction.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.CoreViewType;
import com.jalnovia.aigov.view.dao.CoreViewColumnMapper;
import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewColumnExample;
import com.jalnovia.aigov.view.service.ICoreViewColumnSV;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CoreViewColumnSVImpl extends BaseService implements ICoreViewColumnSV {
    private static Log logger = LogFactory.getLog(CoreViewColumnSVImpl.class);

    @Autowired
    private CoreViewColumnMapper coreViewColumnMapper;

    @Override
    public List<CoreViewColumn> getCoreViewColumn(String viewId) throws Exception {
        List<CoreViewColumn> coreViewColumns = null;
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        criteria.andViewIdEqualTo(viewId);
        // In SQL a NULL checkbox fails <> '1', so a second criteria group is needed to keep
        // columns that have no checkbox value.
        criteria.andColumnCheckboxNotEqualTo("1");

        // This group is joined with or() below, so the query reads (view matches and checkbox <>
        // '1') OR (view matches and checkbox is null).
        CoreViewColumnExample.Criteria nullCheckboxCriteria = example.createCriteria();
        nullCheckboxCriteria.andViewIdEqualTo(viewId);
        nullCheckboxCriteria.andColumnCheckboxIsNull();
        example.or(nullCheckboxCriteria);
        // getColumnJson relies on this order, because its header row breaks come from the sort
        // values.
        example.setOrderByClause(" COLUMN_SORT ");
        coreViewColumns = coreViewColumnMapper.selectByExample(example);

        return coreViewColumns;
    }

    @Override
    public List<CoreViewColumn> getCoreViewColumnByViewId(String viewId) throws Exception {
        List<CoreViewColumn> coreViewColumns = null;
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        criteria.andViewIdEqualTo(viewId);
        coreViewColumns = coreViewColumnMapper.selectByExample(example);
        return coreViewColumns;
    }

    @Override
    public CoreViewColumn getIdFieldCloumn(String viewId) throws Exception {
        CoreViewColumn column = null;
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        // Picks the first column of the view flagged with checkbox '1', or null when there is
        // none.
        criteria.andColumnCheckboxEqualTo("1");
        criteria.andViewIdEqualTo(viewId);
        List<CoreViewColumn> coreViewColumns = coreViewColumnMapper.selectByExample(example);
        if (coreViewColumns != null && !coreViewColumns.isEmpty()) {
            column = coreViewColumns.get(0);
        }
        return column;
    }

    @Override
    public String getIdFieldJson(String viewId) throws Exception {
        getIdFieldCloumn(viewId);
        return null;
    }

    @Override
    public String getColumnJson(String viewId) throws Exception {
        List<CoreViewColumn> columnList = getCoreViewColumn(viewId);
        List<String> columnFormatterList = new ArrayList<String>();
        // The string starts with one bracket, and each row break inserts ],[ so that two header
        // rows come out as [{a},{b}],[{c},{d}].
        String columns = "[";
        for (int i = 0; i < columnList.size(); i++) {
            CoreViewColumn column = columnList.get(i);
            String title = column.getColumnTitle();
            String field = column.getColumnField();
            String width = column.getColumnWidth();
            String formatter = column.getColumnFormatter();
            String sortable = column.getColumnSortable();
            String align = column.getColumnAlign();
            String hidden = column.getColumnHidden();
            long colspan = column.getColumnColspan();
            long rowspan = column.getColumnRowspan();
            long sort = column.getColumnSort();

            // A sort value that is a multiple of 100 starts a new header row, except on the first
            // column: with sorts 10, 20, 100 and 110, the columns at 100 and 110 form the second
            // row. The comma after the previous object is cut before the row closes.
            if (i > 0 && (sort % 100) == 0) {
                columns = StringUtils.substringBeforeLast(columns, ",") + "],[";
            }

            columns = columns + "{";

            columns = columns + "title:'" + title + "',";

            // Width is written only for columns that do not span several columns: '80px' is quoted
            // as a string, '80' is written as the number 80, and an empty width becomes 100.
            if (colspan <= 1) {// no colspan
                if (StringUtils.isNotEmpty(width)) {
                    if (width.endsWith("px")) {
                        columns = columns + "width:'" + width + "',";
                    } else {
                        columns = columns + "width:" + width + ",";
                    }
                } else {
                    columns = columns + "width:100,";
                }
            }

            if (colspan > 1)
                columns = columns + "colspan:" + colspan + ",";
            if (rowspan > 1)
                columns = columns + "rowspan:" + rowspan + ",";

            // Known alignment codes become left, center or right; any other non-empty value is
            // written unchanged.
            if (StringUtils.isNotEmpty(align)) {
                if (CoreViewType.ALIGN_LEFT.equals(align)) {
                    align = "left";
                } else if (CoreViewType.ALIGN_CENTER.equals(align)) {
                    align = "center";
                } else if (CoreViewType.ALIGN_RIGHT.equals(align)) {
                    align = "right";
                }
                columns = columns + "align:\"" + align + "\",";

            }
            if (StringUtils.isNotEmpty(formatter)) {
                formatter = formatter.replaceAll("\\(.*\\)", "");
                columns = columns + "formatter:" + formatter + ",";
                columnFormatterList.add(formatter);
            } else {
                // Without a formatter, an inline function shows undefined, null, the text null and
                // the empty string as blank, and wraps any other value in a span whose title
                // repeats the value.
                columns = columns
                        + "formatter:function(value){if(undefined===value||null===value||\"null\"===value||\"\"===value){return '';}else{  return '<span title=\"'+value+'\">'+value+'</span>'; } }"
                        + ",";

            }

            // sortable默认都要有
            sortable = CoreViewType.SORTABLE_OFF.equals(sortable) ? "false" : "true";
            // Only SORTABLE_OFF gives false; an empty or unknown value gives true.
            columns = columns + "sortable:" + sortable + ",";

            // hidden is written only when it is set, and any value other than HIDDEN_ON gives
            // false.
            if (StringUtils.isNotEmpty(hidden)) {
                hidden = CoreViewType.HIDDEN_ON.equals(hidden) ? "true" : "false";
                columns = columns + "hidden:" + hidden + ",";
            }

            // A column with no width whose field starts with _null gets no field property, and the
            // comma after its last property is cut so the object still closes cleanly. Every
            // earlier path writes at least the title with a trailing comma, so there is always a
            // comma to cut.
            if (StringUtils.isEmpty(width) && StringUtils.startsWith(field, "_null")) {
                columns = StringUtils.substringBeforeLast(columns, ",");
            } else {
                columns = columns + "field:'" + field + "'";
            }
            columns = columns + "},";
        }
        // Cuts the comma after the last object. With no columns the string holds no comma, so
        // substringBeforeLast returns it unchanged and the result is [].
        columns = StringUtils.substringBeforeLast(columns, ",");
        columns = columns + "]";

        return columns;
    }

    @Override
    public CoreViewColumn getEntityById(String columnId) throws Exception {
        CoreViewColumn column = null;
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        criteria.andColumnIdEqualTo(columnId);
        // Returns the first row with this column id, or null.
        List<CoreViewColumn> coreViewColumns = coreViewColumnMapper.selectByExample(example);
        if (coreViewColumns != null && !coreViewColumns.isEmpty()) {
            column = coreViewColumns.get(0);
        }
        return column;
    }

    @Override
    public boolean saveEntity(CoreViewColumn coreViewColumn) throws Exception {
        coreViewColumnMapper.insert(coreViewColumn);
        return true;

    }

    @Override
    public boolean updateEntity(CoreViewColumn coreViewColumn) throws Exception {
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        // Matches on columnId only and writes the given record to the matching row.
        criteria.andColumnIdEqualTo(coreViewColumn.getColumnId());
        coreViewColumnMapper.updateByExample(coreViewColumn, example);
        return true;
    }

    @Override
    public boolean delEntityById(String columnId) throws Exception {
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        criteria.andColumnIdEqualTo(columnId);
        coreViewColumnMapper.deleteByExample(example);
        return true;
    }

    @Override
    public boolean delEntityByViewList(List<String> viewList) throws Exception {
        CoreViewColumnExample example = new CoreViewColumnExample();
        CoreViewColumnExample.Criteria criteria = example.createCriteria();
        // Deletes the columns of every view in the list in one statement.
        criteria.andViewIdIn(viewList);
        coreViewColumnMapper.deleteByExample(example);
        return true;
    }

}
