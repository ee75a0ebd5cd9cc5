/*
 * Contract for a lock on a crawl database that can be taken, checked and released.
 */
package cn.edu.hfut.dmic.webcollector.crawldb;

public interface DBLock {
    
    public void lock() throws Exception;
    
    public boolean isLocked() throws Exception;

    public void unlock() throws Exception;
}
