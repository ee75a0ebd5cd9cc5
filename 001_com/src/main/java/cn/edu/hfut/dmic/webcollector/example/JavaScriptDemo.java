/*
 * Runs a demo crawl from main. It builds the crawler, adds a seed URL inside a loop, and starts it
 * with the argument 1. Any exception from the run is printed, not rethrown.
 */
package cn.edu.hfut.dmic.webcollector.example;

import cn.edu.hfut.dmic.webcollector.crawler.Crawler;

public class JavaScriptDemo extends Crawler {
    public JavaScriptDemo(String crawlPath) {
    }

    public static void main(String[] args) {
        JavaScriptDemo crawler = new JavaScriptDemo("/home/crawler/data/wb");

        for (int page = 1; page <= 5; page++) {
            String wbUrl = "http://cq.qq.com/baoliao/detail.htm?294064";
            crawler.addSeed(wbUrl);
        }

        try {
            crawler.start(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
