/*
 * Template for crawling HTML pages. For each fetched page, visit either builds one row from the
 * whole document or, when a line selector is set, builds one row for each element it matches. Each
 * row goes to the subclass's process. A row is built by running every registered data parser, in
 * registration order, on that element, so column i always comes from parser i. After the rows,
 * each same-level link parser scans the whole document, and the URLs it returns are added to next.
 */
package com.jalnovia.aigov.spider.crawler;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;
import cn.edu.hfut.dmic.webcollector.model.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 仅爬取文本HTML页面的模板
 */
public abstract class AbsHtmlSpider extends AbsWebSpider {

	private static final Logger log = LoggerFactory
			.getLogger(AbsHtmlSpider.class);

	/** 行选择器 */
	private String lineSelector;

	/**
	 * Applied in order to every row; the i-th parser fills the i-th entry of each row.
	 */
	private List<IHtmlDataParser> dataParsers = new ArrayList<IHtmlDataParser>();

	/**
	 * Run once per page against the full document, never per row.
	 */
	private List<LinkParser> sameLinkParsers = new ArrayList<LinkParser>();

	/**
	 * 参数datas是有序的一行数据，里面按配置，存放了若干待采集的数据元素
	 */
	public abstract void process(List<String> datas);

	/**
	 * 添加单个url
	 * 
	 * @param url
	 */
	public void addUrl(String url) {
		// Seeds with the plain URL and no depth meta, unlike AbsJsonSpider.addUrl.
		addSeed(url);
	}

	/**
	 * 添加一组url
	 * 
	 * @param urls
	 */
	public void addUrls(List<String> urls) {
		// A null list is ignored.
		if (urls != null) {
			for (String url : urls) {
				this.addUrl(url);
			}
		}
	}

	/**
	 * 增加数据解析器, 针对每个配置进行数据解析
	 * 
	 * @param dataParser
	 */
	public void addDataParser(IHtmlDataParser dataParser) {
		dataParsers.add(dataParser);
	}

	/**
	 * 增加链接解析器, 在同级别channel进行下一页链接添加操作
	 * 
	 * @param linkParser
	 */
	public void addSameLinkParser(LinkParser linkParser) {
		sameLinkParsers.add(linkParser);
	}

	@Override
	public void visit(Page page, CrawlDatums next) {
		Document document = page.doc();

		// A null or empty selector makes the whole page a single row.
		if (StringUtils.isEmpty(this.lineSelector)) {
			// 不循环
			System.out.println("不循环数据");
			List<String> datas = parseDatas(document);
			System.out.println("不循环数据-结果数据："
					+ Arrays.toString(datas.toArray()));

			// 具体处理数据，实际类中要实现
			this.process(datas);

		} else {
			Elements eles = document.select(this.lineSelector);
			System.out.println("lineSelector:" + this.lineSelector);
			System.out.println("循环数据");
			// If the selector matches nothing, process is not called for this page, but the link
			// parsers below still run.
			if (eles != null) {
				for (Element element : eles) {
					System.out.println("element：：：：：：：" + element);
					if (element != null) {
						System.out
								.println("element.data()：：：：：：" + element.data());

						List<String> datas = parseDatas(element);
						System.out.println("循环数据-结果数据："
								+ Arrays.toString(datas.toArray()));

						// 具体处理数据，实际类中要实现
						this.process(datas);
					}
				}
			}
		}

		// 同级链接解析
		if (sameLinkParsers != null && sameLinkParsers.size() > 0) {
			// Link parsers see the full document even in row mode; a null URL list is skipped.
			for (LinkParser linkParser : sameLinkParsers) {
				List<String> urls = linkParser.parse(document);
				if (urls != null) {
					for (String url : urls) {
						next.add(url);
					}
				}
			}
		}
	}

	/**
	 * Always adds one entry per parser, even when a parser yields null or empty text, so positions
	 * stay aligned with the configuration; with no parsers the row is empty. Each value is passed
	 * through SpiderUtils.trimData before it is stored.
	 */
	public List<String> parseDatas(Element element) {
		List<String> datas = new ArrayList<String>();
		if (dataParsers != null && dataParsers.size() > 0) {
			for (IHtmlDataParser dataParser : dataParsers) {
				String data = dataParser.parse(element);
				System.out.println("parse-data:::::::::::::::::::::::::;" + data);
				data = SpiderUtils.trimData(data);
				datas.add(data);
			}
		}
		return datas;
	}

	public String getLineSelector() {
		return lineSelector;
	}

	public void setLineSelector(String lineSelector) {
		this.lineSelector = lineSelector;
	}

	
	/**
	 * Sample run: one seed listing page, table rows under a div as the line selector, a single
	 * ElementTextParser per row, and a process that discards each row.
	 */
	public static void main(String[] args) throws Exception {

		AbsHtmlSpider spider = new AbsHtmlSpider() {

			@Override
			public void process(List<String> data) {
				
			}
		};

		spider.addUrl("http://www.fyswjw.gov.cn/default.php?mod=article&settype=0&fid=6");
		spider.setLineSelector("div#s86003202_content table tr");
		spider.addDataParser(new ElementTextParser(
				"td span span.link_14 a", 0));

		spider.start(Integer.MAX_VALUE);

	}

}
