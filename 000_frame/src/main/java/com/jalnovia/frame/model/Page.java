/*
 * Paging state that doubles as a MyBatis RowBounds. Offset and limit are computed from pageNumber
 * and pageSize rather than stored, and rowCount, orderBy and asc travel with it for the callers
 * that fill or read them.
 */
package com.jalnovia.frame.model;

import org.apache.ibatis.session.RowBounds;

/**
 * Paging request (bound from pageNumber, pageSize, orderBy, asc) that MyBatis uses as its RowBounds.
 */
public class Page extends RowBounds {
    private int pageNumber = 1;
    private int pageSize = 10;
    private int rowCount;
    private String orderBy;
    private Boolean asc = Boolean.TRUE;

    public Page() {
    }

    /**
     * The parameters come as size first, then page number.
     */
    public Page(int pageSize, int pageNumber) {
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public int getOffset() {
        // Page 3 of size 10 gives offset 20; a page number of 0 or below clamps to offset 0
        // instead of going negative.
        return Math.max(0, (pageNumber - 1) * pageSize);
    }

    @Override
    public int getLimit() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public Boolean getAsc() {
        return asc;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }
}
