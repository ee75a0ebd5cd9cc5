/*
 * Auto-parsing crawler base whose crawl database is a MongoDBManager built from the crawl ID and
 * the given Mongo client.
 */
package cn.edu.hfut.dmic.webcollector.plugin.mongo;

import cn.edu.hfut.dmic.webcollector.crawler.AutoParseCrawler;

import com.mongodb.MongoClient;

public abstract class MongoCrawler extends AutoParseCrawler {

    
    public MongoCrawler(String crawlID, MongoClient client, boolean autoParse) {
        super(autoParse);
        this.dbManager = new MongoDBManager(crawlID, client);
    }

}
