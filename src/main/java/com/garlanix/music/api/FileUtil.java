/*
 * Deletes a path recursively, deleting children before their directory.
 */
package com.garlanix.music.api;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除文件；是目录时连同其中的内容一起删除
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children go first because deleting a non-empty directory fails. listFiles gives null on
        // an I/O error, and every delete result is ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
