/*
 * Wraps an in-memory byte array as a MultipartFile, so base64 text, with or without a data-URL
 * header, can be handed to code that expects an uploaded file.
 */
package com.jalnovia.aigov.system.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.springframework.web.multipart.MultipartFile;

/**
 * 把base64内容当作上传文件: a MultipartFile over decoded bytes.
 */
public class Base64DecodeMultipartFile implements MultipartFile {
	private final byte[] content;
	private final String fileName;
	private final String contentType;

	public Base64DecodeMultipartFile(byte[] content, String fileName, String contentType) {
		this.content = content;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	/** Decodes base64 text, with or without a "data:<type>;base64," prefix. */
	public static MultipartFile base64Convert(String base64, String fileName) {
		String contentType = null;
		int comma = base64.indexOf(',');
		// The header is read only when the text starts with "data:" and contains a comma. For
		// example, "data:image/png;base64,AAAA" yields the type image/png and decodes "AAAA".
		if (base64.startsWith("data:") && comma > 0) {
			String header = base64.substring(5, comma);
			// A header without ";base64" is kept whole as the content type.
			contentType = header.endsWith(";base64") ? header.substring(0, header.length() - 7) : header;
			base64 = base64.substring(comma + 1);
		}
		// The MIME decoder skips line breaks and other characters outside the base64 alphabet
		// instead of failing on them. Without a header, the content type stays null.
		return new Base64DecodeMultipartFile(Base64.getMimeDecoder().decode(base64), fileName, contentType);
	}

	@Override
	public String getName() {
		return "file";
	}

	@Override
	public String getOriginalFilename() {
		return fileName;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public boolean isEmpty() {
		return content.length == 0;
	}

	@Override
	public long getSize() {
		return content.length;
	}

	@Override
	public byte[] getBytes() {
		return content;
	}

	@Override
	public InputStream getInputStream() {
		return new ByteArrayInputStream(content);
	}

	@Override
	public void transferTo(File dest) throws IOException {
		// Files.write creates the file, or truncates an existing one, before writing.
		Files.write(dest.toPath(), content);
	}
}
