/*
 * Static helpers on top of the JFinal Db facade that convert between JavaBeans, Records and
 * fastjson JSONObjects. Most operations come in pairs: a short form passes a null config name, and
 * the long form calls use(configName) when the name is non-empty and the default config otherwise.
 * Reads turn Records into beans through recordToBean, into caller types through a ResultMapper, or
 * into JSON, which can be enriched with dictionary labels. Paged reads are wrapped by toPagedList.
 * Writes build their Record with beanToRecord. beginTran, commit and rollback share one connection
 * bound to the current thread, so the latter two must follow beginTran on the same thread.
 */
package com.jalnovia.aigov.system.utils.activerecord;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.frame.model.PagedList;
import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.DbKit;
import com.jfinal.plugin.activerecord.IAtom;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.TIMESTAMP;

import org.apache.commons.lang.StringUtils;

/**
 * 扩展Db方法
 */
public class ExtDb extends Db {
    
    /**
     * Callback that turns one Record into a caller type. The ResultMapper overloads of findById2,
     * findFirst2, find2 and paginate2 use it.
     */
    public interface ResultMapper<T> {
        public T doMapper(Record record);
    }
    
    /**
     * Appended to a column key to name the extra JSON key that holds a dictionary label, e.g.
     * status gives status_name.
     */
    private static final String DICT_SUFFIX_NAME = "_name";
    
    public static <T> boolean delete2(String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        return delete2(null, tableName, primaryKey, bean, excludeSet);
    }
    
    /**
     * The bean becomes a Record through beanToRecord, and the delete reads its key value from that
     * Record. The key property therefore needs to be set and must not be in excludeSet.
     */
    public static <T> boolean delete2(String configName, String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        if (StringUtils.isNotEmpty(configName)) {
            return use(configName).delete(tableName, primaryKey, beanToRecord(bean, excludeSet));
        } else {
            return delete(tableName, primaryKey, beanToRecord(bean, excludeSet));
        }
    }

    public static <T> boolean save2(String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        return save2(null, tableName, primaryKey, bean, excludeSet);
    }

    /**
     * beanToRecord skips null properties, so the insert names only the columns whose bean values
     * are set.
     */
    public static <T> boolean save2(String configName, String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        if (StringUtils.isNotEmpty(configName)) {
            return use(configName).save(tableName, primaryKey, beanToRecord(bean, excludeSet));
        } else {
            return save(tableName, primaryKey, beanToRecord(bean, excludeSet));
        }
    }
    
    public static <T> boolean update2(String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        return update2(null, tableName, primaryKey, bean, excludeSet);
    }

    /**
     * Null bean properties are left out of the Record, so this path never writes a column to null;
     * such columns keep their stored values.
     */
    public static <T> boolean update2(String configName, String tableName, String primaryKey, T bean, Set<String> excludeSet) {
        if (StringUtils.isNotEmpty(configName)) {
            return use(configName).update(tableName, primaryKey, beanToRecord(bean, excludeSet));
        } else {
            return update(tableName, primaryKey, beanToRecord(bean, excludeSet));
        }
    }

    public static boolean saveWithNoPKey(String tableName, Record record) {
        return saveWithNoPKey(null, tableName, record);
    }
    
    /**
     * Inserts through batchSave with a batch size of 1, so no primary key name has to be given.
     */
    public static boolean saveWithNoPKey(String configName, String tableName, Record record) {
        List<Record> recordList = new ArrayList<Record>();
        recordList.add(record);
        int[] result = null;
        if (StringUtils.isNotEmpty(configName)) {
            result = use(configName).batchSave(tableName, recordList, 1);
        } else {
            result = batchSave(tableName, recordList, 1);
        }
        // result[0] is the count reported for the only record sent.
        return result[0] >= 1;
    }
    
    /**
     * Always goes to the default config, because the short saveWithNoPKey passes a null config
     * name.
     */
    public static <T> boolean saveWithNoPKey2(String tableName, T bean, Set<String> excludeSet) {
        return saveWithNoPKey(tableName, beanToRecord(bean, excludeSet));
    }
    
    /**
     * Converts every bean first and then passes the whole list to batchSave on the default config,
     * which sends it in groups of batchSize.
     */
    public static <T> int[] batchSave2(String tableName, List<T> beanList, Set<String> excludeSet, int batchSize) {
        List<Record> recordList = new ArrayList<Record>();
        
        for (T bean: beanList) {
            recordList.add(beanToRecord(bean, excludeSet));
        }
        
        return batchSave(tableName, recordList, batchSize);
    }
    
    /**
     * Conversion happens before the config is chosen, so a failing bean conversion stops the call
     * before any insert.
     */
    public static <T> int[] batchSave2(String configName, String tableName, List<T> beanList, Set<String> excludeSet, int batchSize) {
        List<Record> recordList = new ArrayList<Record>();
        
        for (T bean: beanList) {
            recordList.add(beanToRecord(bean, excludeSet));
        }
        
        if (StringUtils.isNotEmpty(configName)) {
            return use(configName).batchSave(tableName, recordList, batchSize);
        } else {
            return batchSave(tableName, recordList, batchSize);
        }
    }
    
    /**
     * Only a default-config form exists. Each bean's key property is what locates its row.
     */
    public static <T> int[] batchUpdate2(String tableName, String primaryKey, List<T> beanList, Set<String> excludeSet, int batchSize) {
        List<Record> recordList = new ArrayList<Record>();
        
        for (T bean: beanList) {
            recordList.add(beanToRecord(bean, excludeSet));
        }
        
        return batchUpdate(tableName, primaryKey, recordList, batchSize);
    }

    /**
     * Queries the default config. The query runs before the mapper check, so a null mapper still
     * costs a lookup and then throws. A missing row gives null without calling the mapper.
     */
    public static <T> T findById2(String tableName, String primaryKey, ResultMapper<T> resultMapper, Object... idValue) {
        Record record = findById(tableName, primaryKey, idValue);
        if(resultMapper != null) {
            if(record != null) {
                return resultMapper.doMapper(record);
            } 
            return null;
        } else {
            throw new RuntimeException("resultMapper must not be null.");
        }
    }
    
    public static <T> T findById2(String tableName, String primaryKey, Class<T> beanClass, Set<String> excludeSet, Object... idValue) {
        return findById2(null, tableName, primaryKey, beanClass, excludeSet, idValue);
    }

    /**
     * With a non-empty config name it uses that config's findById. Otherwise it calls findByIds on
     * the default config.
     */
    public static <T> T findById2(String configName, String tableName, String primaryKey, Class<T> beanClass, Set<String> excludeSet, Object... idValue) {
        Record record = null;
        if (StringUtils.isNotEmpty(configName)) {
            record = use(configName).findById(tableName, primaryKey, idValue);
        } else {
            record = findByIds(tableName, primaryKey, idValue);
        }
        // A null beanClass throws even when no row was found.
        if(beanClass != null) {
            if(record != null) {
                return recordToBean(beanClass, record, excludeSet);     
            }
            return null;
        } else {
            throw new RuntimeException("beanClass must not be null.");
        }
    }

    /**
     * Queries the default config. The Record is serialized with toJson and parsed back, so the
     * JSON keys are the Record's column names.
     */
    public static JSONObject findById2(String tableName, String primaryKey, Object... idValue) {
        Record record = findById(tableName, primaryKey, idValue);
        
        if(record != null) {
            return JSONObject.parseObject(record.toJson());
        }
        return null;
    }
    
    public static <T> T findFirst2(String sql, ResultMapper<T> resultMapper, Object... paras) {
        return findFirst2(null, sql, resultMapper, paras);
    }
    
    /**
     * A null mapper throws only after the query has run. A missing row returns null.
     */
    public static <T> T findFirst2(String configName, String sql, ResultMapper<T> resultMapper, Object... paras) {
        Record record = null;
        if (StringUtils.isNotEmpty(configName)) {
            record = use(configName).findFirst(sql, paras);
        } else {
            record = findFirst(sql, paras);
        }
        if(resultMapper != null) {
            if(record != null) {
                return resultMapper.doMapper(record);
            } 
            return null;
        } else {
            throw new RuntimeException("resultMapper must not be null.");
        }
    }
    
    public static <T> T findFirst2(String sql, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
        return findFirst2(null, sql, beanClass, excludeSet, paras);
    }
    
    /**
     * The row becomes a bean through recordToBean, which maps each property to a snake_case
     * column.
     */
    public static <T> T findFirst2(String configName, String sql, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
        Record record = null;
        if (StringUtils.isNotEmpty(configName)) {
            record = use(configName).findFirst(sql, paras);
        } else {
            record = findFirst(sql, paras);
        }
        if(beanClass != null) {
            if(record != null) {
                return recordToBean(beanClass, record, excludeSet);     
            }
            return null;
        } else {
            throw new RuntimeException("beanClass must not be null.");
        }
    }
    
    /**
     * The named-config form of this method is findFirst3.
     */
    public static JSONObject findFirst2(String sql, Object... paras) {
        return findFirst3(null, sql, paras);
    }

    public static JSONObject findFirst3(String configName, String sql, Object... paras) {
        Record record = null;
        if (StringUtils.isNotEmpty(configName)) {
            record = use(configName).findFirst(sql, paras);
        } else {
            record = findFirst(sql, paras);
        }
        
        if(record != null) {
            return JSONObject.parseObject(record.toJson());
        }
        return null;
    }
    
    public static JSONObject findFirst2(String sql, Map<String, Map<String, ?>> dictMap, Object... paras) {
        return findFirst2(null, sql, dictMap, paras);
    }
    
    /**
     * Each dictMap key is a column name and its value maps column values to labels. For a row with
     * status "1" and dictMap {status: {1: Active}}, the JSON gains status_name = Active.
     */
    public static JSONObject findFirst2(String configName, String sql, Map<String, Map<String, ?>> dictMap, Object... paras) {
        Record record = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            record = use(configName).findFirst(sql, paras);
        } else {
            record = findFirst(sql, paras);
        }
        
        if(record != null) {
            JSONObject jsonObject = JSONObject.parseObject(record.toJson());
            if(dictMap != null && ! dictMap.isEmpty()) {
                for (Map.Entry<String, Map<String, ?>> entry: dictMap.entrySet()) {
                    // getString renders a numeric column as text, so dictionary keys are matched
                    // as strings; a column value of 1 looks up "1".
                    String key = jsonObject.getString(entry.getKey());
                    // Empty or missing columns add no label key.
                    if(StringUtils.isNotEmpty(key)) {
                        // When the label map has no entry for the value, the label key is still
                        // added with a null value.
                        jsonObject.put(entry.getKey() + DICT_SUFFIX_NAME, entry.getValue().get(key));
                    }
                }
            }
            return jsonObject;
        }
        return null;
    }
    
    public static <T> List<T> find2(String sql, ResultMapper<T> resultMapper, Object... paras) {
        return find2(null, sql, resultMapper, paras);
    }
    
    /**
     * Returns a new list even when the query finds nothing. A null mapper throws after the query
     * has run.
     */
    public static <T> List<T> find2(String configName, String sql, ResultMapper<T> resultMapper, Object... paras) {
        List<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).find(sql, paras);
        } else {
            records = find(sql, paras);
        }
        
        if(resultMapper != null) {
            List<T> list = new ArrayList<T>();
            
            for (Record record: records) {
                T t = resultMapper.doMapper(record);
                // Null results from the mapper are dropped, so the list can be shorter than the
                // result set. The paginate2 mapper overload keeps them.
                if(t != null) {
                    list.add(t);
                }
            }
            return list;
        } else {
            throw new RuntimeException("resultMapper must not be null.");
        }
    }
    
    /**
     * Always queries the default config; no config-name overload takes a bean class.
     */
    public static <T> List<T> find2(String sql, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
        List<Record> records = find(sql, paras);
        
        if(beanClass != null) {
            List<T> list = new ArrayList<T>();
            
            for (Record record: records) {
                T t = recordToBean(beanClass, record, excludeSet);
                list.add(t);
            }
            return list;
        } else {
            throw new RuntimeException("beanClass must not be null.");
        }
    }
    
    /**
     * The named-config form of this method is find3.
     */
    public static List<JSONObject> find2(String sql, Object... paras) {
        return find3(null, sql, paras);
    }
    
    /**
     * Each Record is converted through toJson and then parsed, one JSONObject per row, in query
     * order.
     */
    public static List<JSONObject> find3(String configName, String sql, Object... paras) {
        List<Record> records = null;

        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).find(sql, paras);
        } else {
            records = find(sql, paras);
        }
        
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Record record: records) {
            list.add(JSONObject.parseObject(record.toJson()));
        }
        
        return list;
    }
    
    public static List<JSONObject> find2(String sql, Map<String, Map<String, ?>> dictMap, Object... paras) {
        return find2(null, sql, dictMap, paras);
    }
    
    /**
     * Uses the same dictionary enrichment as findFirst2, applied to each row on its own.
     */
    public static List<JSONObject> find2(String configName, String sql, Map<String, Map<String, ?>> dictMap, Object... paras) {
        List<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).find(sql, paras);
        } else {
            records = find(sql, paras);
        }
        
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Record record: records) {
            JSONObject jsonObject = JSONObject.parseObject(record.toJson());
            
            if(dictMap != null && ! dictMap.isEmpty()) {
                for (Map.Entry<String, Map<String, ?>> entry: dictMap.entrySet()) {
                    String key = jsonObject.getString(entry.getKey());
                    if(StringUtils.isNotEmpty(key)) {
                        jsonObject.put(entry.getKey() + DICT_SUFFIX_NAME, entry.getValue().get(key));
                    }
                }
            }
            
            list.add(jsonObject);
        }
        
        return list;
    }
    
    /**
     * Keeps the raw Records and changes only the page wrapper.
     */
    public static PagedList<Record> paginate1(int pageNumber, int pageSize, String select, String sqlExceptSelect, Object... paras) {
        Page<Record> records = paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        
        return toPagedList(records.getList(), records);
    }

    public static <T> PagedList<T> paginate2(int pageNumber, int pageSize, String select, String sqlExceptSelect, ResultMapper<T> resultMapper, Object... paras) {
        return paginate2(null, pageNumber, pageSize, select, sqlExceptSelect, resultMapper, paras);
    }
    
    public static <T> PagedList<T> paginate2(int pageNumber, int pageSize, String select, String sqlExceptSelect, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
        return paginate2(null, pageNumber, pageSize, select, sqlExceptSelect, beanClass, excludeSet, paras);
    }
    
    public static PagedList<JSONObject> paginate2(int pageNumber, int pageSize, String select, String sqlExceptSelect, Object... paras) {
        return paginate2(null, pageNumber, pageSize, select, sqlExceptSelect, paras);
    }
    
    public static PagedList<JSONObject> paginate2(int pageNumber, int pageSize, String select, String sqlExceptSelect, Map<String, Map<String, ?>> dictMap, Object... paras) {
        return paginate2(null, pageNumber, pageSize, select, sqlExceptSelect, dictMap, paras);
    }

    public static PagedList<JSONObject> paginate2(String configName, int pageNumber, int pageSize, String select, String sqlExceptSelect, Object... paras) {
        Page<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        } else {
            records = paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        }
        
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Record record: records.getList()) {
            list.add(JSONObject.parseObject(record.toJson()));
        }
        
        return toPagedList(list, records);
    }
    
    /**
     * The count and the page query run before enrichment, so labels do not affect paging.
     */
    public static PagedList<JSONObject> paginate2(String configName, int pageNumber, int pageSize, String select, String sqlExceptSelect, Map<String, Map<String, ?>> dictMap, Object... paras) {
        Page<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        } else {
            records = paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        }

        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Record record: records.getList()) {
            JSONObject jsonObject = JSONObject.parseObject(record.toJson());
            
            if(dictMap != null && ! dictMap.isEmpty()) {
                for (Map.Entry<String, Map<String, ?>> entry: dictMap.entrySet()) {
                    String key = jsonObject.getString(entry.getKey());
                    if(StringUtils.isNotEmpty(key)) {
                        jsonObject.put(entry.getKey() + DICT_SUFFIX_NAME, entry.getValue().get(key));
                    }
                }
            }
            
            list.add(jsonObject);
        }
        
        return toPagedList(list, records);
    }
    
    /**
     * Mapper results are added even when null, so the list size always equals the page's row
     * count.
     */
    public static <T> PagedList<T> paginate2(String configName, int pageNumber, int pageSize, String select, String sqlExceptSelect, ResultMapper<T> resultMapper, Object... paras) {
        Page<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        } else {
            records = paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        }
        
        if(resultMapper != null) {
            List<T> list = new ArrayList<T>();
            
            for (Record record: records.getList()) {
                T t = resultMapper.doMapper(record);
                list.add(t);
            }
            return toPagedList(list, records);
        } else {
            throw new RuntimeException("resultMapper must not be null.");
        }
    }
    
    /**
     * A null beanClass throws after the page query has already run.
     */
    public static <T> PagedList<T> paginate2(String configName, int pageNumber, int pageSize, String select, String sqlExceptSelect, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
        Page<Record> records = null;
        
        if (StringUtils.isNotEmpty(configName)) {
            records = use(configName).paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        } else {
            records = paginate(pageNumber, pageSize, select, sqlExceptSelect, paras);
        }
        
        if(beanClass != null) {
            List<T> list = new ArrayList<T>();
            
            for (Record record: records.getList()) {
                T t = recordToBean(beanClass, record, excludeSet);
                list.add(t);
            }
            return toPagedList(list, records);
        } else {
            throw new RuntimeException("beanClass must not be null.");
        }
    }
    
    /**
     * Copies the page size, page number and total row count from the JFinal Page into the
     * framework Page. The list passed in stands in for the Record list, so its items follow the
     * page's rows in order.
     */
    private static <T> PagedList<T> toPagedList(List<T> list, Page<Record> records) {
        com.jalnovia.frame.model.Page page = new com.jalnovia.frame.model.Page(records.getPageSize(), records.getPageNumber());
        page.setRowCount(records.getTotalRow());
        
        return new PagedList<T>(list, page);
    }
    
    /**
     * The same toJson-and-parse conversion the query helpers use. It needs a non-null record.
     */
    public static JSONObject toJSON(Record record) {
        return JSONObject.parseObject(record.toJson());
    }
    
    /**
     * Needs a public no-arg constructor. Each bean property name is turned into snake_case and
     * read from the Record; with the case-insensitive containers set up in ActiveRecordConfig,
     * upper-case Oracle column names still match. Null column values are skipped, so those
     * properties keep their constructor defaults. Any reflection or type error is rethrown as a
     * RuntimeException.
     */
    public static <T> T recordToBean(Class<T> beanClass, Record record, Set<String> excludeSet) {
        try {
            if(record == null) {
                return null;
            } 
            
            if(excludeSet == null) {
                excludeSet = new HashSet<String>();
            }
            // Added to the set itself, so a caller's set gains "class". This skips the property
            // that comes from getClass.
            excludeSet.add("class");
                    
            T bean =  beanClass.newInstance();

            BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
            PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
            
            for (PropertyDescriptor prop: props) {
                String name = prop.getName();
                
                if(excludeSet.contains(name)) {
                    continue;
                }
                
                // Every upper-case letter becomes an underscore followed by its lower-case form,
                // e.g. userName gives user_name.
                StringBuffer field = new StringBuffer();
                char[] charArr = name.toCharArray();
                for (int i = 0; i < charArr.length; i ++) {
                    if(Character.isUpperCase(charArr[i])) {
                        field.append("_").append(Character.toLowerCase(charArr[i]));
                    } else {
                        field.append(charArr[i]);
                    }
                } 
                
                Method writeMethod = prop.getWriteMethod();
                Object value = record.get(field.toString());
                if(value != null) {
                    // Reached only when value is non-null, so properties without a matching column
                    // never touch the setter.
                    Class<?> parameterType = writeMethod.getParameterTypes()[0];
                    // An Oracle TIMESTAMP goes to a Date setter through timestampValue, which
                    // gives a java.sql.Timestamp, a subclass of Date.
                    if(value instanceof TIMESTAMP && parameterType.equals(Date.class)) {
                        writeMethod.invoke(bean, ((TIMESTAMP) value).timestampValue());
                    } else if (value instanceof BigDecimal && parameterType.equals(Short.class)) {
                        writeMethod.invoke(bean, ((BigDecimal) value).shortValue());
                    } else if (value instanceof BigDecimal && parameterType.equals(Long.class)) {
                        writeMethod.invoke(bean, ((BigDecimal) value).longValue());
                    } else {
                        writeMethod.invoke(bean, value);    
                    }
                }
            }
            
            return bean;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * The mirror of recordToBean: every readable property outside excludeSet is written under its
     * snake_case name. A null bean gives null, not an empty Record.
     */
    public static <T> Record beanToRecord(T bean, Set<String> excludeSet) {
        try {
            if(bean == null) {
                return null;
            }
            
            if(excludeSet == null) {
                excludeSet = new HashSet<String>();
            }
            // Like recordToBean, this adds "class" to the caller's own set when one is passed.
            excludeSet.add("class");
            
            Record record = new Record();
            
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
            
            for (PropertyDescriptor prop: props) {
                String name = prop.getName();
                
                if(excludeSet.contains(name)) {
                    continue;
                }
                
                StringBuffer field = new StringBuffer();
                char[] charArr = name.toCharArray();
                for (int i = 0; i < charArr.length; i ++) {
                    if(Character.isUpperCase(charArr[i])) {
                        field.append("_").append(Character.toLowerCase(charArr[i]));
                    } else {
                        field.append(charArr[i]);
                    }
                }
                
                Method readMethod = prop.getReadMethod();
                Object value = readMethod.invoke(bean);
                // Null values are left out, so the Record has no key at all for them rather than a
                // null entry.
                if(value != null) {
                    record.set(field.toString(), value);
                }
            }
            
            return record;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean tx2(IAtom atom) {
        return tx2(null, atom);
    }
    
    /**
     * Runs the atom through the named config's tx when a name is given and through the default
     * config otherwise, and returns what tx returns.
     */
    public static boolean tx2(String configName, IAtom atom) {
        if (StringUtils.isNotEmpty(configName)) {
            return Db.use(configName).tx(atom);
        } else {
            return Db.tx(atom);
        }
    }
    /**
     * 启动事务
     */
    public static void beginTran() throws SQLException {
        beginTran(null);
    }
    
    /**
     * Binds a new connection to the current thread with auto-commit off. JFinal calls on this
     * thread with the same config then use it until commit or rollback unbinds it, so each
     * beginTran needs exactly one of them on the same thread.
     */
    public static void beginTran(String configName) throws SQLException {
        if (StringUtils.isNotEmpty(configName)) {
            // getConnection takes a new connection from the config's data source rather than
            // reusing one.
            DbKit.getConfig(configName).setThreadLocalConnection(DbKit.getConfig(configName).getConnection());//连接1          
            DbKit.getConfig(configName).getThreadLocalConnection().setAutoCommit(false);
        } else {
            DbKit.getConfig().setThreadLocalConnection(DbKit.getConfig().getConnection());//连接1          
            DbKit.getConfig().getThreadLocalConnection().setAutoCommit(false);
        }
    }
    
    /**
     * 事务回滚
     */
    public static void rollback() throws SQLException {
        rollback(null);
    }
    
    /**
     * Must run on the thread that called beginTran for the same config name.
     */
    public static void rollback(String configName) throws SQLException {
        if (StringUtils.isNotEmpty(configName)) {
            // Rollback, then restore auto-commit before close so the pooled connection goes back
            // in its normal state, then unbind it from the thread; close and unbind run even when
            // the rollback throws. If no beginTran ran first, getThreadLocalConnection gives null
            // and this throws.
            try {
                DbKit.getConfig(configName).getThreadLocalConnection().rollback();
                DbKit.getConfig(configName).getThreadLocalConnection().setAutoCommit(true);
            } finally {
                DbKit.getConfig(configName).getThreadLocalConnection().close();
                DbKit.getConfig(configName).removeThreadLocalConnection();//维护ThreadLocalMap
            }
        } else {
            // Same order for the default config: roll back, restore auto-commit, then close and
            // unbind in the finally block.
            try {
                DbKit.getConfig().getThreadLocalConnection().rollback();
                DbKit.getConfig().getThreadLocalConnection().setAutoCommit(true);
            } finally {
                DbKit.getConfig().getThreadLocalConnection().close();
                DbKit.getConfig().removeThreadLocalConnection();//维护ThreadLocalMap
            }
        }
    }
    
    /**
     * 事务提交
     */
    public static void commit() throws SQLException {
        commit(null);
    }
    
    /**
     * Commits, restores auto-commit, closes the connection and then unbinds it from the thread. If
     * beginTran did not run first for this config on this thread, getThreadLocalConnection gives
     * null and the first step throws.
     */
    public static void commit(String configName) throws SQLException {
        if (StringUtils.isNotEmpty(configName)) {
            DbKit.getConfig(configName).getThreadLocalConnection().commit();
            DbKit.getConfig(configName).getThreadLocalConnection().setAutoCommit(true);
            DbKit.getConfig(configName).getThreadLocalConnection().close();
            DbKit.getConfig(configName).removeThreadLocalConnection();//维护ThreadLocalMap
        } else {
            // Unlike rollback, these steps are not in a finally block, so close and unbind run
            // only when the commit succeeds.
            DbKit.getConfig().getThreadLocalConnection().commit();
            DbKit.getConfig().getThreadLocalConnection().setAutoCommit(true);
            DbKit.getConfig().getThreadLocalConnection().close();
            DbKit.getConfig().removeThreadLocalConnection();//维护ThreadLocalMap
        }
    }
   
}
