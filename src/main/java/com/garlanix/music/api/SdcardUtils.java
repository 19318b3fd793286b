/*
 * Lists external storage roots: the primary one when it is mounted, then every mount point in
 * /proc/mounts that looks like a removable card. An I/O error while reading the table returns
 * whatever was gathered so far.
 */
package com.garlanix.music.api;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 取所有外部存储（SD 卡）的路径：主存储加上 /proc/mounts 中挂载的其它卡
 */
public class SdcardUtils {

    public static List<String> getAllExterSdcardPath() {
        List<String> paths = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line reads "device mountpoint fstype options ..."; a line with fewer than
                // three fields is skipped.
                String[] parts = line.split(" ");
                // Any line that mentions secure or asec anywhere is skipped, whichever field holds
                // the word.
                if (parts.length < 3 || line.contains("secure") || line.contains("asec")) {
                    continue;
                }
                String mountPoint = parts[1];
                String fsType = parts[2];
                // For "/dev/fuse /storage/1234-5678 fuse rw 0 0", both the type and the path pass,
                // so "/storage/1234-5678" is added unless it is already listed.
                if ((fsType.equals("vfat") || fsType.equals("fuse") || fsType.equals("sdcardfs") || fsType.equals("exfat"))
                        && (mountPoint.contains("sdcard") || mountPoint.startsWith("/storage/"))
                        && !paths.contains(mountPoint)) {
                    paths.add(mountPoint);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the reader is released on both success and error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return paths;
    }
}
