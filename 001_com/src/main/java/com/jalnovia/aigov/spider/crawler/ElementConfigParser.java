/*
 * Turns one element config into a value: the config type picks an attribute, text or HTML parser.
 * The raw result is then cut by the configured offsets and wrapped with the optional prefix and
 * postfix.
 */
package com.jalnovia.aigov.spider.crawler;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.nodes.Element;

public class ElementConfigParser implements IHtmlDataParser {

	private SpdPageElementConfig config;

	public ElementConfigParser(SpdPageElementConfig config) {
		this.config = config;
	}

	@Override
	public String parse(Element element) {
		// A new inner parser is built on every call, so config changes take effect on the next
		// parse. Null or empty results skip cutting and wrapping and come back unchanged.
		String value = this.createDataParser().parse(element);
		if (StringUtils.isNotEmpty(value)) {
			// Cutting applies only when dataStart is above 0; dataEnd counts only if greater than
			// dataStart. Example: "abcdef" with start 1, end 4 gives "bcd". Offsets past the end
			// of the text stop at its end.
			if (config.getDataStart() != null && config.getDataStart() > 0) {
				int start = Math.min(config.getDataStart(), value.length());
				if (config.getDataEnd() != null && config.getDataEnd() > config.getDataStart()) {
					value = value.substring(start, Math.min(config.getDataEnd(), value.length()));
				} else {
					value = value.substring(start);
				}
			}
			// Prefix and postfix are added after cutting, so the offsets count only the parsed
			// text.
			if (StringUtils.isNotEmpty(config.getPrefix())) {
				value = config.getPrefix() + value;
			}
			if (StringUtils.isNotEmpty(config.getPostfix())) {
				value = value + config.getPostfix();
			}
		}
		return value;

	}

	/**
	 * Any type other than attr, text or HTML gives null.
	 */
	private IHtmlDataParser createDataParser() {
		IHtmlDataParser parser = null;
		if (SpdConstants.ELEMENT_CONFIG_TYPE_ATTR.equals(config.getType())) {
			parser = new ElementAttrParser(config.getSelector(), config.getPosition(), config.getAttr());
		} else if (SpdConstants.ELEMENT_CONFIG_TYPE_TEXT.equals(config.getType())) {
			parser = new ElementTextParser(config.getSelector(), config.getPosition());
		} else if (SpdConstants.ELEMENT_CONFIG_TYPE_HTML.equals(config.getType())) {
			parser = new ElementHtmlParser(config.getSelector(), config.getPosition());
		}
		return parser;
	}
}
