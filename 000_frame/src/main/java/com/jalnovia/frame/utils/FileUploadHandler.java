package com.jalnovia.frame.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Saves an uploaded file under a generated name; subclasses validate the file first.
 */
public abstract class FileUploadHandler {
    private final MultipartFile file;
    private String saveName;

    public FileUploadHandler(MultipartFile file) {
        this.file = file;
    }

    public abstract void validate(MultipartFile file);

    /** Validates the file and saves a copy of it in saveDir (created when missing) as uuid[.ext]. */
    public void upload(String saveDir) throws IOException {
        // Relative directories resolve against the working directory of the process.
        File dir = new File(saveDir).getAbsoluteFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // validate returns nothing, so it can reject only by throwing; it runs after the directory
        // exists but before any file is written.
        validate(file);
        String ext = FileUtil.getSuffixName(file.getOriginalFilename());
        // Only the extension of the original name is kept, e.g. report.pdf is saved as a uuid
        // followed by .pdf.
        saveName = ext.isEmpty() ? IdUtils.uuid() : IdUtils.uuid() + "." + ext;
        // a copy, not transferTo: the caller may still read the upload
        FileCopyUtils.copy(file.getInputStream(), new FileOutputStream(new File(dir, saveName)));
    }

    /** The name the file was saved under. */
    public String getSaveName() {
        // Null until upload has been called.
        return saveName;
    }
}
