/*
 * Contract for writing crawl results to segments: writes of fetched datums, redirects with their
 * real URL, and parsed follow-up datums, between an init call and a close call.
 */
package cn.edu.hfut.dmic.webcollector.crawldb;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatum;
import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;

public interface SegmentWriter {

	
	public void initSegmentWriter() throws Exception;

	
	public void wrtieFetchSegment(CrawlDatum crawlDatum) throws Exception;

	
	public void writeRedirectSegment(CrawlDatum datum, String realUrl)
			throws Exception;

	
	public void wrtieParseSegment(CrawlDatums next) throws Exception;

	
	public void closeSegmentWriter() throws Exception;
}
