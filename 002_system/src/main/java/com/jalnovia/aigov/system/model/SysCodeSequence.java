/*
 * Holds one row of code sequence settings as a plain bean with a getter and setter per field, with
 * no validation and no derived values. Numeric settings such as length, bounds, step and reset
 * value are BigDecimal. Times, flags and state are kept as Strings whose formats are not checked
 * here. toString joins every field into one line for logging.
 */
package com.jalnovia.aigov.system.model;

import java.math.BigDecimal;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null until
 * its setters are called.
 */
public class SysCodeSequence {
    private String sequenceId;                  //主键
    private String sequenceName;                //序列名称
    private String sequenceType;                //类型
    /**
     * BigDecimal keeps these values exact and lets them go past the long range; this class
     * enforces no ordering between minimum, maximum, start and reset values.
     */
    private BigDecimal sequenceLength;          //长度
    private BigDecimal sequenceMinVal;          //开始值
    private BigDecimal sequenceMaxVal;          //结束值
    private BigDecimal sequenceIncVal;          //步长
    /**
     * Times are plain text, in whatever format callers store.
     */
    private String sequenceCreateTime;          //创建时间
    private String sequenceState;               //当前状态
    /**
     * These flag fields are Strings, so their accepted values are set by the code that writes
     * them.
     */
    private String sequenceIshuff;              //是否乱码
    private String sequenceDeptid;              //创建部门ID
    private String sequenceDeptname;            //创建部门名称
    private String sequenceIsreset;             //是否重置
    private BigDecimal sequenceInitVal;         //重置值
    private String sequenceUpdateTime;          //更新时间
    private String sequenceCodeType;            //序号应用到的表

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public String getSequenceType() {
        return sequenceType;
    }

    public void setSequenceType(String sequenceType) {
        this.sequenceType = sequenceType;
    }

    /**
     * Getters return the stored field directly, so a value never set comes back as null.
     */
    public BigDecimal getSequenceLength() {
        return sequenceLength;
    }

    /**
     * Setters store the given reference as is, null included, so passing null clears the setting.
     */
    public void setSequenceLength(BigDecimal sequenceLength) {
        this.sequenceLength = sequenceLength;
    }

    public BigDecimal getSequenceMinVal() {
        return sequenceMinVal;
    }

    public void setSequenceMinVal(BigDecimal sequenceMinVal) {
        this.sequenceMinVal = sequenceMinVal;
    }

    public BigDecimal getSequenceMaxVal() {
        return sequenceMaxVal;
    }

    public void setSequenceMaxVal(BigDecimal sequenceMaxVal) {
        this.sequenceMaxVal = sequenceMaxVal;
    }

    public BigDecimal getSequenceIncVal() {
        return sequenceIncVal;
    }

    public void setSequenceIncVal(BigDecimal sequenceIncVal) {
        this.sequenceIncVal = sequenceIncVal;
    }

    public String getSequenceCreateTime() {
        return sequenceCreateTime;
    }

    public void setSequenceCreateTime(String sequenceCreateTime) {
        this.sequenceCreateTime = sequenceCreateTime;
    }

    public String getSequenceState() {
        return sequenceState;
    }

    public void setSequenceState(String sequenceState) {
        this.sequenceState = sequenceState;
    }

    public String getSequenceIshuff() {
        return sequenceIshuff;
    }

    public void setSequenceIshuff(String sequenceIshuff) {
        this.sequenceIshuff = sequenceIshuff;
    }

    public String getSequenceDeptid() {
        return sequenceDeptid;
    }

    public void setSequenceDeptid(String sequenceDeptid) {
        this.sequenceDeptid = sequenceDeptid;
    }

    public String getSequenceDeptname() {
        return sequenceDeptname;
    }

    public void setSequenceDeptname(String sequenceDeptname) {
        this.sequenceDeptname = sequenceDeptname;
    }

    public String getSequenceIsreset() {
        return sequenceIsreset;
    }

    public void setSequenceIsreset(String sequenceIsreset) {
        this.sequenceIsreset = sequenceIsreset;
    }

    public BigDecimal getSequenceInitVal() {
        return sequenceInitVal;
    }

    public void setSequenceInitVal(BigDecimal sequenceInitVal) {
        this.sequenceInitVal = sequenceInitVal;
    }

    public String getSequenceUpdateTime() {
        return sequenceUpdateTime;
    }

    public void setSequenceUpdateTime(String sequenceUpdateTime) {
        this.sequenceUpdateTime = sequenceUpdateTime;
    }

    public String getSequenceCodeType() {
        return sequenceCodeType;
    }

    public void setSequenceCodeType(String sequenceCodeType) {
        this.sequenceCodeType = sequenceCodeType;
    }

    /**
     * Output looks like SysCodeSequence [Hash = 12345, sequenceId=..., ...], with null fields
     * printed as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getSimpleName reports the runtime class, so a subclass prints its own name.
        sb.append(this.getClass().getSimpleName());
        sb.append(" [");
        // hashCode is not overridden in this class, so unless a subclass overrides it this is
        // Object's identity hash, which tells apart instances whose fields are equal.
        sb.append("Hash = ").append(hashCode());
        sb.append(", sequenceId=").append(sequenceId);
        sb.append(", sequenceName=").append(sequenceName);
        sb.append(", sequenceType=").append(sequenceType);
        sb.append(", sequenceLength=").append(sequenceLength);
        sb.append(", sequenceMinVal=").append(sequenceMinVal);
        sb.append(", sequenceMaxVal=").append(sequenceMaxVal);
        sb.append(", sequenceIncVal=").append(sequenceIncVal);
        sb.append(", sequenceCreateTime=").append(sequenceCreateTime);
        sb.append(", sequenceState=").append(sequenceState);
        sb.append(", sequenceIshuff=").append(sequenceIshuff);
        sb.append(", sequenceDeptid=").append(sequenceDeptid);
        sb.append(", sequenceDeptname=").append(sequenceDeptname);
        sb.append(", sequenceIsreset=").append(sequenceIsreset);
        sb.append(", sequenceInitVal=").append(sequenceInitVal);
        sb.append(", sequenceUpdateTime=").append(sequenceUpdateTime);
        sb.append(", sequenceCodeType=").append(sequenceCodeType);
        sb.append("]");
        return sb.toString();
    }
}
