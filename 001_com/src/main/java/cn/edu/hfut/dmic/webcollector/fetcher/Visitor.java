/*
 * Callback handed each fetched page, plus a CrawlDatums into which follow-up items can be added.
 */
package cn.edu.hfut.dmic.webcollector.fetcher;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;
import cn.edu.hfut.dmic.webcollector.model.Page;

public interface Visitor {

    
    public void visit(Page page, CrawlDatums next);
}
