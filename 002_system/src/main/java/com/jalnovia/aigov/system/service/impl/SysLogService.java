/*
 * Writes and reads operation logs in SYS_LOG through SysLogMapper. Older months can be archived
 * into per-month tables named by getLogTableName and then queried there. moveLogByMonth and the
 * yearMonth overloads build raw SQL through DBUtil on the BaseService connection. They branch on
 * isMysqlDatasource and isOracleDatasource, because date formatting and row limiting differ
 * between the two databases. The yearMonth overloads read from the monthly table, or from SYS_LOG
 * itself when yearMonth is empty.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysLogMapper;
import com.jalnovia.aigov.system.model.SysLog;
import com.jalnovia.aigov.system.model.SysLogExample;
import com.jalnovia.aigov.system.model.SysLogExample.Criteria;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysLogService;
import com.jalnovia.aigov.system.web.cond.SysLogCond;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SysLogService extends BaseService implements ISysLogService {
	
	@Autowired
	private SysLogMapper sysLogMapper;
	
	public static final String SYS_LOG_TABLE_NAME = "SYS_LOG";
	public static String getLogTableName(String yearMonth) throws Exception{
		// yearMonth must be empty or exactly six digits. Empty maps to "SYS_LOG", and "123456"
		// maps to "SYS_LOG_123456". Both "12345" and "12345a" throw AIException.
		if(StringUtils.isNotEmpty(yearMonth) && (yearMonth.length()!=6 || !StringUtils.isNumeric(yearMonth))){
			throw new AIException("日志yearMonth格式有误");
		}
		return StringUtils.isEmpty(yearMonth)?SYS_LOG_TABLE_NAME:SYS_LOG_TABLE_NAME+"_"+yearMonth;
	}
	
	@Override
	public void addSysLog(SysLog record) throws Exception {
		// Every insert gets a new random UUID, replacing any id set by the caller.
		record.setId(UUID.randomUUID().toString());
		this.sysLogMapper.insert(record);
	}

	@Override
	public void updateSysLog(SysLog record) throws Exception {
		this.sysLogMapper.updateByPrimaryKey(record);
	}

	@Override
	public void deleteSysLog(String id) throws Exception {
		SysLogExample example = new SysLogExample();
		Criteria criteria = example.createCriteria();
		criteria.andIdEqualTo(id);
		this.sysLogMapper.deleteByExample(example);
	}

	@Override
	public void deleteSysLogs(String[] ids) throws Exception {
		// A null array is ignored. Each id is deleted by its own call, inside this call's
		// transaction.
		if(ids!=null){
			for(String id : ids){
				this.deleteSysLog(id);
			}
		}
	}

	@Override
	public SysLog getSysLog(String id) throws Exception {
		return this.sysLogMapper.selectByPrimaryKey(id);
	}

	@Override
	public int count(SysLogExample example) throws Exception {
		return this.sysLogMapper.countByExample(example);
	}

	@Override
	public List<SysLog> selectSysLogList(SysLogExample example) throws Exception {
		return this.sysLogMapper.selectByExample(example);
	}


	@Override
	public List<SysLog> selectSysLogList(SysLogExample example, Page page) throws Exception {
		// When the count is zero, the method returns null instead of running the page query.
		int count = this.count(example);
		if (count > 0) {
			page.setRowCount(count);
			return this.sysLogMapper.selectByExampleWithRowbounds(example, page);
		}
		return null;
	}

	@Override
	public void moveLogByMonth(String yearMonth,int moveSizeByOnce) throws Exception {
		String tableName = getLogTableName(yearMonth);
		// The monthly table is created first, with SYS_LOG passed to DBUtil.createTable as its
		// model, so the insert below has a target.
		if(!DBUtil.existsTable(tableName)){
			DBUtil.createTable(tableName, SYS_LOG_TABLE_NAME);
		}
		
		if(this.isMysqlDatasource()){
			String countSql = "SELECT count(*) from sys_log where DATE_FORMAT(create_time, '%Y%m')= ? ";
			Object obj = DBUtil.selectOne(this.getConnection(), countSql, yearMonth);
			// The loop repeats until no SYS_LOG rows remain for the month. Each round copies up to
			// moveSizeByOnce rows and deletes up to that many, and the delete runs only when the
			// copy reports success. For example, 2500 matching rows with a batch of 1000 take
			// three rounds (1000, 1000, 500) when each copy succeeds.
			while(obj!=null && Integer.parseInt(obj.toString())>0){
				StringBuffer sb = new StringBuffer();
				sb.append("insert into ").append(tableName);
				sb.append(" (");
				sb.append(" select * from "+ SYS_LOG_TABLE_NAME);
				sb.append(" where DATE_FORMAT(create_time, '%Y%m')='").append(yearMonth).append("' ");
				sb.append(" limit ").append(moveSizeByOnce);
				sb.append(" )");
				boolean success = DBUtil.execute(this.getConnection(),sb.toString());
				if(success){
					sb = new StringBuffer();
					sb.append(" delete from "+ SYS_LOG_TABLE_NAME);
					sb.append(" where DATE_FORMAT(create_time, '%Y%m')='").append(yearMonth).append("' ");
					sb.append(" limit ").append(moveSizeByOnce);
					DBUtil.execute(this.getConnection(),sb.toString());
				}
				obj = DBUtil.selectOne(this.getConnection(), countSql, yearMonth);
			}
		}else if(this.isOracleDatasource()){
			String countSql = "SELECT count(*) from sys_log where TO_CHAR(create_time, 'yyyymm')= ? ";
			Object obj = DBUtil.selectOne(this.getConnection(), countSql, yearMonth);
			// Works like the MySQL branch, but with TO_CHAR for the month match and rownum in
			// place of limit to cap each batch.
			while(obj!=null && Integer.parseInt(obj.toString())>0){
				StringBuffer sb = new StringBuffer();
				sb.append("insert into ").append(tableName);
				sb.append(" (");
				sb.append(" select * from "+ SYS_LOG_TABLE_NAME);
				sb.append(" where TO_CHAR(create_time, 'yyyymm')='").append(yearMonth).append("' ");
				sb.append(" and rownum<= ").append(moveSizeByOnce);
				sb.append(" )");
				boolean success = DBUtil.execute(this.getConnection(),sb.toString());
				if(success){
					sb = new StringBuffer();
					sb.append(" delete from "+ SYS_LOG_TABLE_NAME);
					sb.append(" where TO_CHAR(create_time, 'yyyymm')='").append(yearMonth).append("' ");
					sb.append(" and rownum <= ").append(moveSizeByOnce);
					DBUtil.execute(this.getConnection(),sb.toString());
				}
				obj = DBUtil.selectOne(this.getConnection(), countSql, yearMonth);
			}
		}else{
			// Any database other than MySQL or Oracle is rejected before any rows move.
			throw new AIException("未知数据库类型！");
		}
	}

	@Override
	public SysLog getSysLog(String yearMonth, String id) throws Exception {
		// Reads from the monthly table, or from SYS_LOG when yearMonth is empty. The id is bound
		// as a parameter.
		String sql = "select * from "+getLogTableName(yearMonth)+" where id = ?";
		return DBUtil.findBean(this.getConnection(), sql, SysLog.class, id);
	}

	@Override
	public List<SysLog> selectSysLogList(String yearMonth, SysLogCond cond,Page page) throws Exception {
		// cond must not be null. If the datasource is neither MySQL nor Oracle, the method returns
		// null rather than throwing.
		if(this.isMysqlDatasource()){
			// bound values, shared by the count and the page query
			List<Object> params = new ArrayList<Object>();
			StringBuffer countSql = new StringBuffer();
			countSql.append(" select count(*) from ").append(getLogTableName(yearMonth));
			countSql.append(" where 1=1 ");
			// Each active filter adds its value to params in a fixed order. For example, startDate
			// plus userName "ab" give [startDate, "%ab%"]. The page query below must append the
			// same clauses in the same order, or values would bind to the wrong placeholders.
			if(StringUtils.isNotEmpty(cond.getStartDate())){
				// Dates are compared as 'yyyy-mm-dd' strings, so cond dates must use that format
				// for the comparison to order correctly.
				countSql.append(" and DATE_FORMAT(create_time, '%Y-%m-%d')>=? ");
				params.add(cond.getStartDate());
			}
			if(StringUtils.isNotEmpty(cond.getEndDate())){
				countSql.append(" and DATE_FORMAT(create_time, '%Y-%m-%d')<=? ");
				params.add(cond.getEndDate());
			}
			if(StringUtils.isNotEmpty(cond.getUserName())){
				countSql.append(" and USER_NAME like ? ");
				params.add("%" + cond.getUserName() + "%");
			}
			if(StringUtils.isNotEmpty(cond.getOperInfo())){
				countSql.append(" and OPER_INFO like ? ");
				params.add("%" + cond.getOperInfo() + "%");
			}
			Object obj = DBUtil.selectOne(this.getConnection(), countSql.toString(), params.toArray());
			if(obj!=null && Integer.parseInt(obj.toString())>0){
				page.setRowCount(Integer.parseInt(obj.toString()));
				StringBuffer sb = new StringBuffer();
				sb.append(" select * from ").append(getLogTableName(yearMonth));
				sb.append(" where 1=1 ");
				if(StringUtils.isNotEmpty(cond.getStartDate())){
					sb.append(" and DATE_FORMAT(create_time, '%Y-%m-%d')>=? ");
				}
				if(StringUtils.isNotEmpty(cond.getEndDate())){
					sb.append(" and DATE_FORMAT(create_time, '%Y-%m-%d')<=? ");
				}
				if(StringUtils.isNotEmpty(cond.getUserName())){
					sb.append(" and USER_NAME like ? ");
				}
				if(StringUtils.isNotEmpty(cond.getOperInfo())){
					sb.append(" and OPER_INFO like ? ");
				}
				sb.append(" order by create_time desc");
				// MySQL "limit offset,count" form. For example, offset 20 and limit 10 return the
				// 21st to 30th newest rows.
				sb.append(" limit ").append(page.getOffset()).append(",").append(page.getLimit());
				return DBUtil.selectBeans(this.getConnection(), sb.toString(), SysLog.class, params.toArray());
			}
		}else if(this.isOracleDatasource()){
			// bound values, shared by the count and the page query
			List<Object> params = new ArrayList<Object>();
			StringBuffer countSql = new StringBuffer();
			countSql.append(" select count(*) from ").append(getLogTableName(yearMonth));
			countSql.append(" where 1=1 ");
			if(StringUtils.isNotEmpty(cond.getStartDate())){
				countSql.append(" and TO_CHAR(create_time, 'yyyy-mm-dd')>=? ");
				params.add(cond.getStartDate());
			}
			if(StringUtils.isNotEmpty(cond.getEndDate())){
				countSql.append(" and TO_CHAR(create_time, 'yyyy-mm-dd')<=? ");
				params.add(cond.getEndDate());
			}
			if(StringUtils.isNotEmpty(cond.getUserName())){
				countSql.append(" and USER_NAME like ? ");
				params.add("%" + cond.getUserName() + "%");
			}
			if(StringUtils.isNotEmpty(cond.getOperInfo())){
				countSql.append(" and OPER_INFO like ? ");
				params.add("%" + cond.getOperInfo() + "%");
			}
			Object obj = DBUtil.selectOne(this.getConnection(), countSql.toString(), params.toArray());
			if(obj!=null && Integer.parseInt(obj.toString())>0){
				page.setRowCount(Integer.parseInt(obj.toString()));
				StringBuffer sb = new StringBuffer();
				sb.append(" select * from (");
				sb.append(" select t.*, rownum as rn from (");
				sb.append(" select * from ").append(getLogTableName(yearMonth));
				sb.append(" where 1=1 ");
				if(StringUtils.isNotEmpty(cond.getStartDate())){
					sb.append(" and TO_CHAR(create_time, 'yyyy-mm-dd')>=? ");
				}
				if(StringUtils.isNotEmpty(cond.getEndDate())){
					sb.append(" and TO_CHAR(create_time, 'yyyy-mm-dd')<=? ");
				}
				if(StringUtils.isNotEmpty(cond.getUserName())){
					sb.append(" and USER_NAME like ? ");
				}
				if(StringUtils.isNotEmpty(cond.getOperInfo())){
					sb.append(" and OPER_INFO like ? ");
				}
				// The inner query sorts first, then rownum numbers the sorted rows. The middle
				// layer keeps rows up to offset+limit, and the outer layer drops the first offset.
				// For example, offset 20 and limit 10 keep rn 21..30.
				sb.append(" order by create_time desc) t");
				sb.append(" where rownum <= ").append(page.getOffset() + page.getLimit());
				sb.append(" ) where rn > ").append(page.getOffset());
				return DBUtil.selectBeans(this.getConnection(), sb.toString(), SysLog.class, params.toArray());
			}
		}
		// Reached when the count is zero, or when neither database branch applies.
		return null;
	}

}
