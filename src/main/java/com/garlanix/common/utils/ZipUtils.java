/*
 * Packs the regular files found directly in one directory into a flat zip archive, optionally
 * filtered by a callback. Subdirectories are skipped rather than descended into, and each entry is
 * named by its file name only.
 */
package com.garlanix.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public interface Filter{
        /**
         * Return true to include the file in the archive.
         */
        boolean onItem(File file);
    }

    // Zips the plain files directly inside path; returns null on failure
    public static File zipAllFiles(File path, String zipFileName, Filter filter) {
        File zipFile = new File(zipFileName);
        ZipOutputStream zipOutputStream = null;
        try {
            if (!path.exists()||!path.isDirectory()) return null;
            if (zipFile.exists()){
                boolean isSuccess = zipFile.delete();
                // Any earlier archive at that name is removed first; if the delete fails, nothing
                // is written and null is returned.
                if (!isSuccess) return null;
            }
            File[] sourceFiles = path.listFiles();
            // An empty directory returns the File without creating it, so the caller gets a path
            // that does not exist.
            if (sourceFiles == null || sourceFiles.length <= 0) return zipFile;

            FileOutputStream out = new FileOutputStream(zipFile);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(out));
            byte[] buffer = new byte[10240];
            for (File item : sourceFiles) {
                if (item.exists() && item.isFile()){
                    if (filter == null || filter.onItem(item)){
                        ZipEntry zipEntry = new ZipEntry(item.getName());
                        zipOutputStream.putNextEntry(zipEntry);
                        int read;
                        FileInputStream itemInput = new FileInputStream(item);
                        BufferedInputStream bis = new BufferedInputStream(itemInput);
                        while ((read = bis.read(buffer)) != -1) {
                            zipOutputStream.write(buffer, 0, read);
                        }
                        bis.close();
                    }
                }
            }
            // The finally block closes the stream before this value reaches the caller, so the
            // archive is complete once returned.
            return zipFile;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through deletes the partial archive, and the method then falls
            // through to null.
            if (zipFile.exists()) zipFile.delete();
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
