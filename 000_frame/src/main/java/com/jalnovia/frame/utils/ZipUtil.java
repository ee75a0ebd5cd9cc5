/*
 * Packs a directory tree into a zip stream and extracts a zip stream into a directory, keeping
 * entry paths relative to the root on both sides.
 */
package com.jalnovia.frame.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips a folder and unzips into a folder.
 */
public class ZipUtil {
    /** Writes the files under srcDir to out as a zip, with paths relative to srcDir. */
    public static void zip(String srcDir, OutputStream out) throws IOException {
        Path root = Paths.get(srcDir);
        List<Path> files;
        // The walk holds open directory handles, so it is closed before any writing starts.
        try (Stream<Path> walk = Files.walk(root)) {
            // Only regular files become entries; empty directories are not stored.
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        ZipOutputStream zos = new ZipOutputStream(out);
        for (Path file : files) {
            // Backslashes on Windows become "/", so "a\b.txt" is stored as "a/b.txt".
            zos.putNextEntry(new ZipEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
            Files.copy(file, zos);
            zos.closeEntry();
        }
        // finish completes the archive but leaves out open for the caller to close.
        zos.finish();
        zos.flush();
    }

    /** Extracts the zip into destDir; an entry that would land outside destDir is refused. */
    public static void unzip(InputStream in, String destDir) throws IOException {
        Path dest = Paths.get(destDir).toAbsolutePath().normalize();
        Files.createDirectories(dest);
        try (ZipInputStream zis = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // An entry named "../x" normalizes to a path beside dest, fails startsWith and
                // aborts the extraction.
                Path target = dest.resolve(entry.getName()).normalize();
                if (!target.startsWith(dest)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parents are created because file entries may arrive without their directory
                    // entries.
                    Files.createDirectories(target.getParent());
                    Files.copy(zis, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
