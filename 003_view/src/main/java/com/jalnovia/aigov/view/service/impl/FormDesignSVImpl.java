/*
 * Builds form layouts and stores form data. Each form has a CoreForm record that names a business
 * table, plus its non-deleted CoreFormItem rows, and each item's name is used both as a column in
 * that table and as an input name. initHtml turns the items into designer HTML when the form has
 * none stored. The read methods select the item columns from the form's table and put each row
 * value onto the item's JSON under "value". The write methods build insert or update SQL at run
 * time, and buildAddSQL and buildUpdateSQL fill a shared params list in the same order as the
 * placeholders they emit.
 */
package com.jalnovia.aigov.view.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.ViewConstants;
import com.jalnovia.aigov.view.dao.CoreFormItemMapper;
import com.jalnovia.aigov.view.dao.CoreFormMapper;
import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormExample;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;
import com.jalnovia.aigov.view.service.IFormDesignSV;
import com.jalnovia.frame.utils.ClobUtil;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.sql.Clob;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class FormDesignSVImpl extends BaseService implements IFormDesignSV {
	
	/**
	 * Reads and updates CoreForm records, which supply the target table name, the show type and
	 * any stored HTML.
	 */
	@Autowired
	private CoreFormMapper coreFormMapper;

	/**
	 * Reads the item rows. An item's name serves as the column name and the input name, and its
	 * cnName serves as the label text.
	 */
	@Autowired
	private CoreFormItemMapper coreFormItemMapper;
	
	/**
	 * 初始化表单html信息
	 */
	@Override
	public CoreForm initHtml(String formId) throws Exception{
		// formId must exist, because a missing record leaves coreForm null and the next line then
		// throws NullPointerException.
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		// Stored HTML takes precedence, and generation runs only when html is null or empty. The
		// generated HTML is set on the returned object but not written back here; saveCoreForm
		// persists it.
		if(!StringUtils.isEmpty(coreForm.getHtml())) {
			return coreForm;
		}
		//从core_form_item中取字段信息
		CoreFormItemExample example = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = example.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		// Ordering by id gives a stable field order, so the generated layout lists fields in id
		// order.
		example.setOrderByClause("id");
		List<CoreFormItem> itemList = coreFormItemMapper.selectByExample(example);
		
		StringBuffer sb = new StringBuffer();
		// The list show type yields a single listctrl input whose org* attributes carry per-column
		// values. Every other show type yields a two-column table of label and input pairs.
		if(ViewConstants.FORM_TYPE_LIST.equals(coreForm.getShowType())){
			sb.append("<input name=\"listctrl\" leipiplugins=\"listctrl\" ");
			sb.append("type=\"text\" value=\"列表控件\" readonly=\"readonly\" ");
			StringBuffer orgName = new StringBuffer();
			StringBuffer orgTitle = new StringBuffer();
			StringBuffer orgColtype = new StringBuffer();
			StringBuffer orgColrequired = new StringBuffer();
			StringBuffer orgCollength = new StringBuffer();
			StringBuffer orgColvalue = new StringBuffer();
			
			// Each value is terminated by a backtick, the last one included. Items (a, "A") and
			// (b, "B") give orgname="a`b`", orgtitle="A`B`", orgcoltype="text`text`",
			// orgcolrequired="1`1`" and orgcollength="``".
			for(CoreFormItem coreFormItem : itemList) {
				//拼接html字符串
				orgName.append(coreFormItem.getName()).append("`");
				orgTitle.append(coreFormItem.getCnName()).append("`");
				orgColtype.append("text").append("`");
				orgColrequired.append("1").append("`");
				orgCollength.append("").append("`");
				orgColvalue.append("").append("`");
			}
			sb.append("orgname=\"").append(orgName).append("\" ");
			sb.append("orgtitle=\"").append(orgTitle).append("\" ");
			sb.append("orgcoltype=\"").append(orgColtype).append("\" ");
			sb.append("orgcolrequired=\"").append(orgColrequired).append("\" ");
			sb.append("orgcollength=\"").append(orgCollength).append("\" ");
			sb.append("orgcolvalue=\"").append(orgColvalue).append("\" ");
			sb.append("style=\"width: 100%;\" />");
		} else {
			// Each row holds two items, and each item takes a label cell and an input cell, so a
			// full row has four cells.
			sb.append("<table><tbody>");
			int length = itemList.size();
			int listSize = length;
			// An odd count is rounded up so the last row still gets its closing </tr>. With 3
			// items, length becomes 4, and index 3 writes an empty label cell and an empty input
			// cell. An empty list gives length 0 and an empty tbody.
			if(length%2 == 1) {
				length++;
			}
			for(int i=0; i<length; i++) {
				CoreFormItem coreFormItem = null;
				// For the padding index coreFormItem stays null, and each later use of it is
				// guarded by this same bounds check.
				if(i<=(listSize-1)) {
					coreFormItem = itemList.get(i);
				}
				// Indexes 0 and 1 form the first row, which gets class firstRow. The else branch
				// emits the same cells without that class.
				if(i<2) {
					// An even index opens the row with the first item pair, and an odd index adds
					// the second pair and closes the row.
					if(i%2 == 0) {
						sb.append("<tr class=\"firstRow\">");
						sb.append("<td width=\"234\" valign=\"top\" style=\"word-break: break-all;\">");
						if(i<=(listSize-1)) {
							sb.append(coreFormItem.getCnName()).append("：");
						}
						sb.append("</td>");
						sb.append("<td width=\"234\" valign=\"top\">");
						if(i<=(listSize-1)) {
							// The input name equals the item name, so posted parameters line up
							// with the column names that saveOnlyData reads through
							// req.getParameter.
							sb.append("<input name=\"").append(coreFormItem.getName()).append("\"")
							.append(" type=\"text\" value=\"\" leipiplugins=\"text\" orgwidth=\"150\" orgtype=\"text\" orgrequired=\"0\" style=\"width: 150px;\"/>");
						}
						sb.append("</td>");
					} else {						
						sb.append("<td width=\"234\" valign=\"top\" style=\"word-break: break-all;\">");
						if(i<=(listSize-1)) {
							sb.append(coreFormItem.getCnName()).append("：");
						}
						sb.append("</td>");
						sb.append("<td width=\"234\" valign=\"top\">");
						if(i<=(listSize-1)) {
							sb.append("<input name=\"").append(coreFormItem.getName()).append("\"")
							.append(" type=\"text\" value=\"\" leipiplugins=\"text\" orgwidth=\"150\" orgtype=\"text\" orgrequired=\"0\" style=\"width: 150px;\"/>");
						}
						sb.append("</td>");
						sb.append("</tr>");
					}
				} else {
					if(i%2 == 0) {
						sb.append("<tr>");
						sb.append("<td width=\"234\" valign=\"top\" style=\"word-break: break-all;\">");
						if(i<=(listSize-1)) {
							sb.append(coreFormItem.getCnName()).append("：");
						}
						sb.append("</td>");
						sb.append("<td width=\"234\" valign=\"top\">");
						if(i<=(listSize-1)) {
							sb.append("<input name=\"").append(coreFormItem.getName()).append("\"")
							.append(" type=\"text\" value=\"\" leipiplugins=\"text\" orgwidth=\"150\" orgtype=\"text\" orgrequired=\"0\" style=\"width: 150px;\"/>");
						}
						sb.append("</td>");
					} else {						
						sb.append("<td width=\"234\" valign=\"top\" style=\"word-break: break-all;\">");
						if(i<=(listSize-1)) {
							sb.append(coreFormItem.getCnName()).append("：");
						}
						sb.append("</td>");
						sb.append("<td width=\"234\" valign=\"top\">");
						if(i<=(listSize-1)) {
							sb.append("<input name=\"").append(coreFormItem.getName()).append("\"")
							.append(" type=\"text\" value=\"\" leipiplugins=\"text\" orgwidth=\"150\" orgtype=\"text\" orgrequired=\"0\" style=\"width: 150px;\"/>");
						}
						sb.append("</td>");
						sb.append("</tr>");
					}
				}
			}
			sb.append("</tbody>");
			sb.append("</table>");
		}
		// The HTML lives only in the returned object until the caller saves it.
		coreForm.setHtml(sb.toString());
		
		return coreForm;
	}
	@Override
	public CoreForm getCoreForm(String formId) throws Exception{
		// Returns the form as stored, or null when formId has no record.
		return coreFormMapper.selectByPrimaryKey(formId);
	}
	@Override
	public void saveCoreForm(CoreForm coreForm) throws Exception{
		// A selective update writes only the non-null properties of coreForm, so unset fields keep
		// their stored values.
		coreFormMapper.updateByPrimaryKeySelective(coreForm);
	}
	@Override
	public List<Map<String, String>> getItemList(String formId) throws Exception{
		//从core_form_item中取字段信息
		CoreFormItemExample example = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = example.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		example.setOrderByClause("id");
		List<CoreFormItem> itemList = coreFormItemMapper.selectByExample(example);
		
		// Builds option entries {value: item name, text: cnName} in id order, the same shape that
		// getDictNameList returns.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for(CoreFormItem coreFormItem : itemList) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("value", coreFormItem.getName());
			map.put("text", coreFormItem.getCnName());
			list.add(map);
		}
		return list;
	}
	@Override
	public List<Map<String, String>> getDictNameList(String[] dictTypes) throws Exception{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// One placeholder per type means every type is bound as a parameter. For example,
		// {"a","b"} produces "in (?,?)".
		String[] placeholders = new String[dictTypes.length];
		for(int i = 0; i < dictTypes.length; i++) {
			placeholders[i] = "?";
		}
		String sql = "select distinct dict_id, dict_name from sys_dict "+
				"where dict_type in ("+StringUtils.join(placeholders,",")+") order by dict_id";
		// Each row array is positional, with [0] as dict_id and [1] as dict_name. DISTINCT
		// collapses pairs that appear under several of the requested types.
		List<String[]> sysDictList = DBUtil.selectListWithString(getConnection(), sql, (Object[]) dictTypes);
		
		for(String[] sysDict : sysDictList) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("value", sysDict[0]);
			map.put("text", sysDict[1]);
			list.add(map);
		}
		return list;
	}
	@Override
	public List<Map<String, Object>> getDataById(String formId, String id) throws Exception{
		// Selects one row by id. The item query here has no ORDER BY, unlike initHtml.
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = new StringBuffer("select ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);

		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
		}
		// The trailing comma after each item column is absorbed by ID. For items name and age on
		// table t, this gives "select name,age,ID from t where id = ?".
		sql.append("ID").append(" from ").append(coreForm.getTableName()).append(" where id = ?");

		// selectMap yields a single row or null, and each value below is looked up by the
		// lowercased item name.
		Map<String, Object> map = DBUtil.selectMap(DBUtil.getConnection(),sql.toString(),new Object[]{id});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(CoreFormItem coreFormItem : coreFormItemList){
			// The item bean becomes a JSONObject, so its definition fields travel together with
			// the row value under "value".
			JSONObject itemJson = (JSONObject) JSON.toJSON(coreFormItem);
			if(map != null){
				Object value = map.get(coreFormItem.getName().toLowerCase());
				// A Clob becomes a string and a java.sql.Date becomes a formatted date string.
				// Other types, Timestamp among them since it is not a java.sql.Date, pass through
				// unchanged.
				if(value instanceof Clob){
					itemJson.put("value",ClobUtil.clobToStr((Clob) value));
				} else if(value instanceof Date){
					itemJson.put("value",DateUtils.getDateString((Date) value));
				} else {
					itemJson.put("value",value);
				}
				
			}else{
				// When no row matches, every item still appears, with value "".
				itemJson.put("value","");
			}
			list.add(itemJson);
		}
		return list;
	}
	@Override
	public List<List<Map<String, Object>>> getDataListByPid(String formId, String pid) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = new StringBuffer("select ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);

		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
		}
		sql.append("ID").append(" from ").append(coreForm.getTableName()).append(" where pid = ?");

		// Returns one inner list per row that has this pid, each list holding every item with its
		// raw value. Unlike getDataById, there is no Clob or Date conversion here.
		List<Map<String, Object>> list = DBUtil.selectListWithMap(DBUtil.getConnection(), sql.toString(),new Object[]{pid});
		List<List<Map<String, Object>>> dataList = new ArrayList<List<Map<String, Object>>>();
		for(Map<String, Object> map : list) {
			List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
			for(CoreFormItem coreFormItem : coreFormItemList){
				JSONObject itemJson = (JSONObject) JSON.toJSON(coreFormItem);
				if(map != null){
					itemJson.put("value",map.get(coreFormItem.getName().toLowerCase()));
				}else{
					itemJson.put("value","");
				}
				mapList.add(itemJson);
			}
			dataList.add(mapList);
		}
		return dataList;
	}
	@Override
	public List<Map<String, Object>> getDataByPid(String formId, String pid) throws Exception{
		// Same as getDataById, but the row is matched by pid, PID is also selected, and a
		// single-row result is taken.
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = new StringBuffer("select ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);

		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
		}
		sql.append("ID,PID").append(" from ").append(coreForm.getTableName()).append(" where pid = ?");

		Map<String, Object> map = DBUtil.selectMap(DBUtil.getConnection(),sql.toString(),new Object[]{pid});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(CoreFormItem coreFormItem : coreFormItemList){
			JSONObject itemJson = (JSONObject) JSON.toJSON(coreFormItem);
			if(map != null){
				Object value = map.get(coreFormItem.getName().toLowerCase());
				if(value instanceof Clob){
					itemJson.put("value",ClobUtil.clobToStr((Clob) value));
				} else if(value instanceof Date){
					itemJson.put("value",DateUtils.getDateString((Date) value));
				} else {
					itemJson.put("value",value);
				}
			}else{
				itemJson.put("value","");
			}
			list.add(itemJson);
		}
		return list;
	}
	@Override
	public List<Map<String, Object>> getManyDataByPid(String formId, String pid) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = new StringBuffer("select ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);

		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
		}
		sql.append("ID,PID").append(" from ").append(coreForm.getTableName()).append(" where pid = ?");

		// Returns the raw row maps, with no item JSON wrapping and no value conversion.
		return DBUtil.selectListWithMap(DBUtil.getConnection(),sql.toString(),new Object[]{pid});
	}
	@Override
	public String saveData(JSONObject jsonObject, String formId, String id, boolean isNew) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = null;
		List<Object> params = new ArrayList<Object>();
		
		if(isNew){
			sql = buildAddSQL(jsonObject, coreForm, id,formId, false, params);
		}else{
			sql = buildUpdateSQL(jsonObject, coreForm, id,formId, params);
		}
		// params.toArray() binds the values in the exact order that the builder emitted
		// placeholders.
		DBUtil.executeUpdate(DBUtil.getConnection(),sql.toString(),params.toArray());
		return id;
	}
	@Override
	public String saveData(JSONObject jsonObject, String formId, String id) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = null;
		List<Object> params = new ArrayList<Object>();
		
		// An empty id means insert under a new uuid, which is returned. A non-empty id
		// means update of that row.
		if(StringUtils.isEmpty(id)){
			id = IdUtils.uuid();
			sql = buildAddSQL(jsonObject, coreForm, id,formId, false, params);
		}else{
			sql = buildUpdateSQL(jsonObject, coreForm, id,formId, params);
		}
		DBUtil.executeUpdate(DBUtil.getConnection(),sql.toString(),params.toArray());
		return id;
	}
	
	// 生成insert语句，字段值以占位符写入，对应参数按顺序放入params
	private StringBuffer buildAddSQL(JSONObject jsonObject, CoreForm coreForm, String id,String formId, boolean newId, List<Object> params){
		if(newId) {
			id = IdUtils.uuid();
		}
		StringBuffer sql = new StringBuffer("insert into ").append(coreForm.getTableName()).append(" (");
		StringBuffer vSql = new StringBuffer(" (");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);
		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
			
			String value = jsonObject.getString(coreFormItem.getName());
			// An empty or missing value is written as the SQL literal null and adds no parameter,
			// so the placeholder count always equals params.size(). With items a and b, input
			// {a:"1"} and no pid, this gives "insert into t (a,b,ID) values (?,null,?)" with
			// params ["1", id].
			if(StringUtils.isNotEmpty(value)) {					
				vSql.append("?,");
				params.add(value);
			} else {
				vSql.append("null,");
			}
		}
		String pid = jsonObject.getString("pid");
		// When pid is present, a PID column is added, and its parameter follows the id parameter.
		if(pid == null || pid.isEmpty()) {
			sql.append("ID").append(") values ").append(vSql)
			.append("?)");
			params.add(id);
		} else {
			sql.append("ID,PID").append(") values ").append(vSql)
			.append("?,?)");
			params.add(id);
			params.add(pid);
		}
		return sql;
	}
	
	// 生成update语句，字段值以占位符写入，对应参数按顺序放入params
	private StringBuffer buildUpdateSQL(JSONObject jsonObject, CoreForm coreForm, String id,String formId, List<Object> params){
		StringBuffer sql = new StringBuffer("update ").append(coreForm.getTableName()).append(" set ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);
		for(CoreFormItem coreFormItem : coreFormItemList) {
			String value = jsonObject.getString(coreFormItem.getName());
			// Unlike insert, an empty value is skipped entirely here, so the column keeps its
			// current value instead of being set to null.
			if(StringUtils.isNotEmpty(value)) {	
				sql.append(coreFormItem.getName()).append("=?,");
				params.add(value);
			}
		}
		// ID=ID ends the list, so the trailing comma always has an assignment after it and the
		// statement stays valid when no values are given. Input {a:"1"} gives "update t set
		// a=?,ID=ID where id = ?" with params ["1", id].
		sql.append("ID=ID where id = ?");
		params.add(id);
		return sql;
	}
	
	@Override
	public void removeData(String formId, String ids) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		// ids is comma-separated, and each piece runs its own delete. For example, "x,y" issues
		// two statements.
		String[] idArray = ids.split(",");
		for(String id : idArray) {
			StringBuffer sql = new StringBuffer("delete from ").append(coreForm.getTableName()).append(" where id = ?");
			DBUtil.executeUpdate(DBUtil.getConnection(), sql.toString(), new Object[]{id});
		}
	}
	@Override
	public void removeDataByPid(CoreForm coreForm, String pid) throws Exception {
		// Deletes every row in the form's table whose pid matches, and the caller supplies the
		// already-loaded form.
		StringBuffer sql = new StringBuffer("delete from ").append(coreForm.getTableName()).append(" where pid = ?");
		DBUtil.executeUpdate(DBUtil.getConnection(), sql.toString(), new Object[]{pid});
	}
	@Override
	public List<Map<String, Object>> getBillDataById(String formId, String id, String infoId) throws Exception {
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = new StringBuffer("select ");
		//从core_form_item中取字段信息
		CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
		CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
		criteria.andIsDelEqualTo("0");
		criteria.andFormIdEqualTo(formId);
		List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);

		for(CoreFormItem coreFormItem : coreFormItemList) {
			sql.append(coreFormItem.getName()).append(",");
		}
		// Matches the row on the infoid and formid columns, binding infoId and then formId. Values
		// are returned raw, with no Clob or Date conversion.
		sql.append("ID").append(" from ").append(coreForm.getTableName()).append(" where infoid = ? and formid = ?");

		Map<String, Object> map = DBUtil.selectMap(DBUtil.getConnection(),sql.toString(),new Object[]{infoId, formId});
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for(CoreFormItem coreFormItem : coreFormItemList){
			JSONObject itemJson = (JSONObject) JSON.toJSON(coreFormItem);
			if(map != null){
				itemJson.put("value",map.get(coreFormItem.getName().toLowerCase()));
			}else{
				itemJson.put("value","");
			}
			list.add(itemJson);
		}
		return list;
	}
	@Override
	public String getBillId(String formId, String infoId) throws Exception {
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		Map<String, Object> map = null;
		// Returns null when the form or the matching row is missing, and the id is read from the
		// row map under the lowercase key "id".
		if(null != coreForm) {
			StringBuffer sql = new StringBuffer("select ");
			sql.append("ID").append(" from ").append(coreForm.getTableName()).append(" where infoid = ? and formid = ?");

			map = DBUtil.selectMap(DBUtil.getConnection(), sql.toString(), new Object[] {infoId, formId});
			if(map != null){
				return (String) map.get("id");
			}
		}
		return null;
	}
	@Override
	public String saveOnlyData(HttpServletRequest req, String formId, String pid) throws Exception{
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		StringBuffer sql = null;

		String id = null;
		if(coreForm != null){
			// Deleting first means only the newly inserted row remains under this pid afterwards.
			removeDataByPid(coreForm, pid);
			id = IdUtils.uuid();
			List<Object> params = new ArrayList<Object>();
			sql = new StringBuffer("insert into ").append(coreForm.getTableName()).append(" (");
			StringBuffer vSql = new StringBuffer(" (");
			//从core_form_item中取字段信息
			CoreFormItemExample coreFormItemExample = new CoreFormItemExample();
			CoreFormItemExample.Criteria criteria = coreFormItemExample.createCriteria();
			criteria.andIsDelEqualTo("0");
			criteria.andFormIdEqualTo(formId);
			List<CoreFormItem> coreFormItemList = coreFormItemMapper.selectByExample(coreFormItemExample);
			for(CoreFormItem coreFormItem : coreFormItemList) {
				sql.append(coreFormItem.getName()).append(",");

				// Values come from request parameters named after the items, which match the input
				// names that initHtml generates. An empty parameter becomes the SQL null literal.
				String value = req.getParameter(coreFormItem.getName());
				if(StringUtils.isNotEmpty(value)) {
					vSql.append("?,");
					params.add(value);
				} else {
					vSql.append("null,");
				}
			}
			// PID is always included here, even when pid is empty, unlike buildAddSQL.
			sql.append("ID,PID").append(") values ").append(vSql)
					.append("?,?)");
			params.add(id);
			params.add(pid);
			DBUtil.executeUpdate(DBUtil.getConnection(),sql.toString(),params.toArray());
		}
		return id;
	}
	@Override
	public CoreForm getCoreFormByBillType(String billType) throws Exception {
		CoreFormExample coreFormExample = new CoreFormExample();
		CoreFormExample.Criteria criteria = coreFormExample.createCriteria();
		criteria.andBillTypeEqualTo(billType);
		// Only forms with no create dept match. The first match is returned, no ordering is set,
		// and the BLOB columns are included.
		criteria.andCreateDeptIdIsNull();
		List<CoreForm> forms = coreFormMapper.selectByExampleWithBLOBs(coreFormExample);
		if(null !=forms && !forms.isEmpty())
			return forms.get(0);
		return null;
	}
	@Override
	public CoreForm getCoreFormByBillType(String deptId, String billType) throws Exception {
		CoreFormExample coreFormExample = new CoreFormExample();
		CoreFormExample.Criteria criteria = coreFormExample.createCriteria();
		criteria.andBillTypeEqualTo(billType);
		// The department-specific variant matches forms created by deptId, and the first match is
		// returned.
		criteria.andCreateDeptIdEqualTo(deptId);
		List<CoreForm> forms = coreFormMapper.selectByExampleWithBLOBs(coreFormExample);
		if(null !=forms && !forms.isEmpty())
			return forms.get(0);
		return null;
	}
	@Override
	public String getIdByFormIdAndPid(String formId, String pid) throws Exception {
		CoreForm coreForm = coreFormMapper.selectByPrimaryKey(formId);
		// selectOne returns a single value or null. The method returns "" rather than null when
		// nothing is found, which differs from getBillId.
		StringBuffer sql = new StringBuffer("select id from ").append(coreForm.getTableName()).append(" where pid=?");
		Object id = DBUtil.selectOne(DBUtil.getConnection(), sql.toString(),new Object[]{pid});
		if(null!=id){
			return id.toString();
		}
		return "";
	}

	@Override
	public CoreForm getCoreForm(String type, String foreignKey, String isDel) throws Exception {
		// Each non-empty argument adds one equality filter. When all three are empty there is no
		// filter at all, and the first form returned is used.
		CoreFormExample coreFormExample = new CoreFormExample();
		CoreFormExample.Criteria criteria = coreFormExample.createCriteria();
		if(!StringUtils.isEmpty(type)){
			criteria.andTypeEqualTo(type);
		}
		if(!StringUtils.isEmpty(foreignKey)){
			criteria.andForeignKeyEqualTo(foreignKey);
		}
		if(!StringUtils.isEmpty(isDel)){
			criteria.andIsDelEqualTo(isDel);
		}
		List<CoreForm> forms = coreFormMapper.selectByExampleWithBLOBs(coreFormExample);
		if(null !=forms && !forms.isEmpty())
			return forms.get(0);
		return null;
	}
}
