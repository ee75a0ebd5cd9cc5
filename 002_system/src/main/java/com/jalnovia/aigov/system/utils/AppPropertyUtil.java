package com.jalnovia.aigov.system.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 应用配置: app.properties on the classpath (UTF-8, read once); a System property of the same name wins.
 */
public class AppPropertyUtil {
	private static Log log = LogFactory.getLog(AppPropertyUtil.class);
	/**
	 * Read once when the class loads, so later edits to the file are not seen. System properties
	 * are read on every call.
	 */
	private static final Properties PROPS = load();

	private static Properties load() {
		Properties props = new Properties();
		try (InputStream in = AppPropertyUtil.class.getClassLoader().getResourceAsStream("app.properties")) {
			// A missing file leaves Properties empty, and every key then falls back to a System
			// property or null.
			if (in != null) {
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// Read errors are only logged. The class still loads with whatever entries were read.
			log.error("读取app.properties失败", e);
		}
		return props;
	}

	/** The trimmed value, or null when the key is not set. */
	public static String getProperty(String key) {
		if (key == null) {
			return null;
		}
		String value = System.getProperty(key);
		if (value == null) {
			value = PROPS.getProperty(key);
		}
		// Trimmed after lookup, so " redis " reads as "redis". A value of only spaces becomes "",
		// not null.
		return value == null ? null : value.trim();
	}
}
