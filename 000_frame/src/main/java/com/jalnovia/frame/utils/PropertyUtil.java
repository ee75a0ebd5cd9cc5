package com.jalnovia.frame.utils;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A properties file read once (UTF-8) and cached by its absolute path.
 */
public class PropertyUtil {
    /**
     * Keyed by the path string exactly as passed, so two spellings of one file load it twice.
     * Edits to the file after the first load are never seen.
     */
    private static final Map<String, PropertyUtil> INSTANCES = new ConcurrentHashMap<String, PropertyUtil>();

    private final Properties props = new Properties();

    private PropertyUtil(String path) {
        // A UTF-8 reader is used because Properties.load(InputStream) would read the file as
        // ISO-8859-1.
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (IOException e) {
            // When the load fails, computeIfAbsent stores nothing, so the next call for this path
            // tries again.
            throw new IllegalArgumentException("cannot read " + path, e);
        }
    }

    public static PropertyUtil getInstance(String absoluteFilePath) {
        // computeIfAbsent on a ConcurrentHashMap runs the constructor at most once per path, even
        // with concurrent callers.
        return INSTANCES.computeIfAbsent(absoluteFilePath, PropertyUtil::new);
    }

    /** The trimmed value, or null when the key is missing. */
    public String getValue(String key) {
        String value = props.getProperty(key);
        return value == null ? null : value.trim();
    }
}
