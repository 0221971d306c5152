package com.brimemex.supporting_modules.utils.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Copies files to, and writes text files on, external storage (or any other path), creating the
 * missing parent folders.
 */
public class SdCardManager {

    public SdCardManager(Context context) {
    }

    /**
     * Copies sourcePath to destinationPath, replacing it.
     */
    public void writeOnSdCard(String sourcePath, String destinationPath) throws IOException {
        File destination = new File(destinationPath);
        createParentFolder(destination);
        InputStream in = new FileInputStream(sourcePath);
        try {
            OutputStream out = new FileOutputStream(destination);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies what is left of in to out; closes neither.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Writes data as UTF-8 text to path, replacing the file.
     */
    public void writeToFile(String data, String path) throws IOException {
        File file = new File(path);
        createParentFolder(file);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(data);
        } finally {
            writer.close();
        }
    }

    private static void createParentFolder(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
