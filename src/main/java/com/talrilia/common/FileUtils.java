/*
 * Writes bytes into a new file dirPath/name, either from another file or from a stream. copyFile
 * opens src and hands the stream to writeFile, which does the writing. A file already at that path
 * is overwritten, because FileOutputStream truncates it.
 */
package com.talrilia.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies src to dirPath/name (the folder must exist) and returns the copy. */
    public static File copyFile(File src, String dirPath, String name) throws IOException {
        // The input is closed here because copyFile opened it; writeFile leaves its stream open.
        try (InputStream in = new FileInputStream(src)) {
            return writeFile(in, dirPath, name);
        }
    }

    /** Writes what is left of in to dirPath/name (the folder must exist) and returns that file. */
    public static File writeFile(InputStream in, String dirPath, String name) throws IOException {
        File dest = new File(dirPath, name);
        // try-with-resources closes the output even when a read or write throws.
        try (OutputStream out = new FileOutputStream(dest)) {
            // Reads 8 KB at a time until read returns -1, and writes only the len bytes read,
            // since the last chunk is usually partial.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return dest;
    }
}
