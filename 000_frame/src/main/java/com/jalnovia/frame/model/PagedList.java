/*
 * Pairs a result list with the Page that produced it, so the row count and paging settings reach
 * the caller with the rows; the generated find method fills both.
 */
package com.jalnovia.frame.model;

import java.util.List;

/**
 * One page of results together with its Page.
 */
public class PagedList<T> {
    private Page page;
    private List<T> results;

    public PagedList() {
    }

    public PagedList(List<T> results, Page page) {
        this.results = results;
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
