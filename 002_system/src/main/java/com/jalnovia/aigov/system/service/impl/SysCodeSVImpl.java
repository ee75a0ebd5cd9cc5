/*
 * Stores code templates through SysCodeMapper and turns a template into a concrete number. CRUD
 * and paging calls go straight to the mapper, and add assigns a fresh UUID as the key. getCodeNum
 * reads the template's code word and replaces each bracketed date token with the current date in
 * the matching pattern. When the sequence token is present, it loads the linked sequence row,
 * advances it, writes it back through ISysCodeSequenceSV and splices in the zero-padded value. The
 * second getCodeNum also fills a document-word token from its argument before the sequence step.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysCodeMapper;
import com.jalnovia.aigov.system.model.SysCode;
import com.jalnovia.aigov.system.model.SysCodeExample;
import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysCodeSV;
import com.jalnovia.aigov.system.service.ISysCodeSequenceSV;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each generated code advances a stored sequence row through ISysCodeSequenceSV, so both services
 * must stay wired together. Both getCodeNum variants are synchronized, so two calls never read the
 * same stored value.
 */
@Service
public class SysCodeSVImpl extends BaseService implements ISysCodeSV {
    @Autowired
    private SysCodeMapper mapper;
    @Autowired
    private ISysCodeSequenceSV sysCodeSequence;

    public int add(SysCode bean) throws Exception{
    // Any id already on the bean is overwritten, so callers read the generated key back from the
    // bean after the insert.
    bean.setCodeId(IdUtils.uuid());
        return mapper.insert(bean);
    }
    public int delete(String id) throws Exception{
        return mapper.deleteByPrimaryKey(id);
    }
    public int delete(String[] ids) throws Exception{
        SysCodeExample example = new SysCodeExample();
        SysCodeExample.Criteria criteria = example.createCriteria();
        // All ids go into one IN condition, so the whole array is removed by a single delete and
        // the return is the number of rows matched.
        criteria.andCodeIdIn(Arrays.asList(ids));
        return mapper.deleteByExample(example);
    }
    public int update(SysCode bean) throws Exception{
        return mapper.updateByPrimaryKey(bean);
    }
    public SysCode find(String id) throws Exception{
        return mapper.selectByPrimaryKey(id);
    }
    public List<SysCode> selectAll() throws Exception{
        SysCodeExample example = new SysCodeExample();
        return mapper.selectByExample(example);
    }
    public int count(SysCodeExample example) throws Exception{
        return mapper.countByExample(example);
    }
    public List<SysCode> select(SysCodeExample example){
        return mapper.selectByExample(example);
    }
    /**
     * Counts first. When nothing matches, it returns null rather than an empty list and leaves the
     * page's row count untouched, so callers must check for null.
     */
    public List<SysCode> select(SysCodeExample example, Page page) throws Exception{
        int count = count(example);
        if(count > 0){
            page.setRowCount(count);
            return mapper.selectByExampleWithRowbounds(example, page);
        }
        return null;
    }	

	/**
	 * Unlike select with a page, this always sets the row count, even to zero. It always runs the
	 * paged query and wraps the page and the rows together.
	 */
	public PagedList<SysCode> find(Page pager, SysCodeExample example) {
		int count = mapper.countByExample(example);
		pager.setRowCount(count);
		List<SysCode> list = mapper.selectByExampleWithRowbounds(example, pager);
		PagedList<SysCode> pagedList = new PagedList<SysCode>();
		pagedList.setPage(pager);
		pagedList.setResults(list);
		return pagedList;
    }

    @Override
    public synchronized String getCodeNum(SysCode code) throws Exception {
        SysCodeSequence codeSequence = null;
        String codeNum = "";
        // A null code gives an empty string. Each token is a full bracketed word, so replacing 【年】
        // does not touch 【年月日】. String.replace swaps every occurrence, not only the first.
        if (code != null) { 
                codeNum = code.getCodeWord();
                if(codeNum.indexOf("【年】") != -1){
                    codeNum = codeNum.replace("【年】",DateUtils.getNowDate("yyyy"));
                }
                if(codeNum.indexOf("【月】") != -1){
                    codeNum = codeNum.replace("【月】",DateUtils.getNowDate("MM"));
                }
                if(codeNum.indexOf("【日】") != -1){
                    codeNum = codeNum.replace("【日】",DateUtils.getNowDate("dd"));
                }
                if(codeNum.indexOf("【年月日】") != -1){
                    codeNum = codeNum.replace("【年月日】",DateUtils.getNowDate("yyyyMMdd"));
                }
                if(codeNum.indexOf("【年月日时分秒】") != -1){
                    codeNum = codeNum.replace("【年月日时分秒】",DateUtils.getNowDate("yyyyMMddHHmmss"));
                }
                if(codeNum.indexOf("【年后两位】") != -1){
                    codeNum = codeNum.replace("【年后两位】",DateUtils.getNowDate("yy"));
                }
                // Only this token consumes a number, so templates without it never touch the
                // sequence row. If the linked row is missing, the token stays in the result
                // unchanged.
                if(codeNum.indexOf("【序列器号】") != -1){
                    codeSequence = sysCodeSequence.find(code.getSequenceId());
                    if(codeSequence != null){   
                        BigDecimal minVal = codeSequence.getSequenceMinVal();
                        BigDecimal incVal = codeSequence.getSequenceIncVal();
                        BigDecimal initVal = codeSequence.getSequenceInitVal();
                        String today = DateUtils.getNowDate(DateUtils.DATE_PATTERN);
                        // Type 1 restarts daily: when the stored update date is not today,
                        // counting resumes from the initial value. With init 0 and increment 1,
                        // the first call of a new day yields 1. Later that same day, a stored 5
                        // yields 6.
                        if("1".equals(codeSequence.getSequenceType()) && !today.equals(codeSequence.getSequenceUpdateTime())){
                            minVal = initVal;
                        }
                        // The new value is persisted before the string is built, so every call
                        // uses up one number even if the caller later discards the code.
                        minVal = minVal.add(incVal);
                        codeSequence.setSequenceMinVal(minVal);
                        codeSequence.setSequenceUpdateTime(DateUtils.getNowDate(DateUtils.DATE_PATTERN));
                        codeSequence.setSequenceIsreset("N");
                        sysCodeSequence.update(codeSequence);
                        // leftPad pads to the stored length but never cuts: with length 4, 6
                        // becomes 0006 while 12345 stays 12345.
                        String sequence = StringUtils.leftPad(String.valueOf(minVal.intValue()),codeSequence.getSequenceLength().intValue(),"0");
                        codeNum = codeNum.replace("【序列器号】",sequence);
                    }
                }
        }
        return codeNum;
    }
    @Override
    public synchronized String getCodeNum(SysCode code,String docword) throws Exception {
        SysCodeSequence codeSequence = null;
        String codeNum = "";
        if (code != null) { 
                codeNum = code.getCodeWord();
                if(codeNum.indexOf("【年】") != -1){
                    codeNum = codeNum.replace("【年】",DateUtils.getNowDate("yyyy"));
                }
                if(codeNum.indexOf("【月】") != -1){
                    codeNum = codeNum.replace("【月】",DateUtils.getNowDate("MM"));
                }
                if(codeNum.indexOf("【日】") != -1){
                    codeNum = codeNum.replace("【日】",DateUtils.getNowDate("dd"));
                }
                if(codeNum.indexOf("【年月日】") != -1){
                    codeNum = codeNum.replace("【年月日】",DateUtils.getNowDate("yyyyMMdd"));
                }
                if(codeNum.indexOf("【年月日时分秒】") != -1){
                    codeNum = codeNum.replace("【年月日时分秒】",DateUtils.getNowDate("yyyyMMddHHmmss"));
                }
                if(codeNum.indexOf("【年后两位】") != -1){
                    codeNum = codeNum.replace("【年后两位】",DateUtils.getNowDate("yy"));
                }
                // This substitution runs after the date tokens and before the sequence token. Date
                // tokens inside docword therefore stay literal, while a sequence token inside it
                // would be filled.
                if(codeNum.indexOf("【文件字】") != -1){
                    codeNum = codeNum.replace("【文件字】",docword);
                }
                if(codeNum.indexOf("【序列器号】") != -1){
                    codeSequence = sysCodeSequence.find(code.getSequenceId());
                    if(codeSequence != null){   
                        BigDecimal minVal = codeSequence.getSequenceMinVal();
                        BigDecimal incVal = codeSequence.getSequenceIncVal();
                        BigDecimal initVal = codeSequence.getSequenceInitVal();
                        String today = DateUtils.getNowDate(DateUtils.DATE_PATTERN);
                        if("1".equals(codeSequence.getSequenceType()) && !today.equals(codeSequence.getSequenceUpdateTime())){
                            minVal = initVal;
                        }
                        minVal = minVal.add(incVal);
                        codeSequence.setSequenceMinVal(minVal);
                        codeSequence.setSequenceUpdateTime(DateUtils.getNowDate(DateUtils.DATE_PATTERN));
                        codeSequence.setSequenceIsreset("N");
                        sysCodeSequence.update(codeSequence);
                        String sequence = StringUtils.leftPad(String.valueOf(minVal.intValue()),codeSequence.getSequenceLength().intValue(),"0");
                        codeNum = codeNum.replace("【序列器号】",sequence);
                    }
                }
        }
        return codeNum;
    }
}
