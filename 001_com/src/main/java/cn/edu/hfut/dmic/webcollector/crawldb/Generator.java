/*
 * Contract for a source of CrawlDatum items read one at a time through next, with open and close,
 * limit setters and a generated-item count.
 */
package cn.edu.hfut.dmic.webcollector.crawldb;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatum;

public interface Generator {

    
    public CrawlDatum next();

    
    public void open() throws Exception;

    
    public void setTopN(int topN);

    
    public void setMaxExecuteCount(int maxExecuteCount);

    
    public int getTotalGenerate();
    
    public void close() throws Exception;
}
