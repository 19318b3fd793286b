/*
 * Static file helpers that delete a single file or a whole directory tree, copy a text stream into
 * a UTF-8 file line by line while collecting the lines, and read a UTF-8 file back into a list of
 * lines. A file produced by writFile is in the UTF-8, newline-separated form that readFile
 * expects.
 */
package com.garlanix.music.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    // 删除单个文件
    public static void deletFile(String path) {
        // Null or empty paths are skipped silently, as are paths that are missing or name a
        // directory, and the result of delete is ignored.
        if (path != null && !path.equals("")) {
            File filel = new File(path);
            if (filel.exists() && filel.isFile()) {
                filel.delete();
            }
        }
    }

    public static void deletFile(String[] path) {
        for (String p : path) {
            deletFile(p);
        }
    }


    // 递归删除文件夹及其内容
    public static void deletFiles(File folder) {
        // Children are removed depth-first, so each directory is already empty when its own delete
        // runs at the end.
        File[] files = folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                deletFiles(file);
            } else {
                file.delete();
            }
        }
        folder.delete();
    }

    public static File deletFiles(String filePath) {
        File file = new File(filePath);
        // A plain file or a missing path is left untouched, and the File object is returned in
        // every case.
        if (file.exists() && file.isDirectory()) {
            deletFiles(file);
        }
        return file;
    }

    // 把文本流(charsetName 编码)按行存成 UTF-8 文件, 返回各行
    public static List<String> writFile(String path, InputStream in, String charsetName) throws IOException {
        List<String> lines = new ArrayList<>();
        File file = new File(path);
        // FileOutputStream fails if the parent directory is missing, so the directories are
        // created first.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Both streams, including the caller's input stream, are closed when the block exits, even
        // on an exception, which then propagates to the caller.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, charsetName));
             Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
                writer.write(line);
                // Every line is written with a '\n' terminator, so "\r\n" or "\r" separators in
                // the source become "\n", and a last line without a terminator still gains one.
                writer.write('\n');
            }
        }
        return lines;
    }

    // 按行读 UTF-8 文本文件; 读不了时返回 null
    public static List<String> readFile(File file) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, gives null instead of a partial list,
            // while an empty file gives an empty list.
            return null;
        }
        return lines;
    }
}
