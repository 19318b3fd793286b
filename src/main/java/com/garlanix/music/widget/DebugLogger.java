/*
 * Appends timestamped lines to a debug text file at the root of external storage when logging is
 * switched on or the entry is an exception. It can also delete that file and turn a throwable's
 * stack trace into a string for logging. Callers reach one lazily created shared instance through
 * logger().
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.garlanix.music.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DebugLogger {
    private static DebugLogger m_logger;

    public static DebugLogger logger() {
        if (m_logger == null) {
            m_logger = new DebugLogger();
        }
        return m_logger;
    }

    public void write(String logStr, Context ctx, boolean isException) {
        // Exception entries are written even when AppConfig.LOG_SWITCH is off.
        if (AppConfig.LOG_SWITCH || isException) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            FileOutputStream out = null;
            try {
                File file = new File(Environment.getExternalStorageDirectory()
                        + "/hamemusic_debug.txt");
                // The true flag opens the file in append mode, so entries accumulate across calls
                // until clean deletes the file.
                out = new FileOutputStream(file, true);

                String infoStr = (new Date()).toLocaleString() + "\t" + logStr + "\n";
                // Each entry ends with "\n" followed by "\r\n", leaving a blank line between
                // entries, all encoded as GBK.
                out.write(infoStr.getBytes("gbk"));
                out.write("\r\n".getBytes("gbk"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // out stays null if opening failed, so only an opened stream is closed.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void clean() {
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/hamemusic_debug.txt");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getExceptionStackTrace(Throwable e) {
        // A null throwable yields an empty string rather than null.
        String rs = "";
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            e.printStackTrace(pw);

            rs = sw.toString();
        }
        return rs;
    }
}
