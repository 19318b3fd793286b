package com.garlanix.music.common.utils;

import java.io.File;

public class FileUtil {
    // 删除单个文件
    public static void deletFile(String path) {
        // Null or empty paths are ignored; deletion failures are silently discarded because the
        // boolean from delete is not checked.
        if (path != null && !path.equals("")) {
            File filel = new File(path);
            if (filel.exists() && filel.isFile()) {
                filel.delete();
            }
        }
    }

    /**
     * Each entry goes through the single-path overload, so null or empty entries are skipped.
     */
    public static void deletFile(String[] path) {
        for (String p : path) {
            deletFile(p);
        }
    }


    // 递归删除文件夹及其内容
    public static void deletFiles(File folder) {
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

    /**
     * The File is returned whether or not it existed or was a directory.
     */
    public static File deletFiles(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isDirectory()) {
            deletFiles(file);
        }
        return file;
    }
}
