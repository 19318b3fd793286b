/*
 * Writes log lines to the Android console and appends them to dated files on external storage. Two
 * static switches turn console and file output on or off for every Logger; each instance names its
 * own file and can force file output for itself. Console output is immediate. File writes are
 * queued on one shared single-thread executor, so they run in call order off the caller's thread,
 * and each appends one line under an exclusive file lock.
 */
package com.garlanix.common.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Logger {
    /**
     * Base name used by getLogger() without an argument; the written file becomes
     * hame_<yyyy_MM_dd>.log.
     */
    private static final String DEFAULT_LOG_FILE = "hame";
    private static final String DEFAULT_LOG_PATH = "hame/log";

    /**
     * Relative to the external storage directory and read when each queued write runs, so a change
     * also applies to lines already queued.
     */
    private static String logPath = DEFAULT_LOG_PATH;

    private static boolean GLOBE_IS_LOG_TO_FILE = true;//默认把日志打印到文件中

    private static boolean GLOBE_IS_LOG_TO_CONSOLE = true;//默认把日志打印到控制台中


    private static final Object LOCK = new Object();//写入日志锁

    /**
     * With one worker thread, queued lines are written strictly in submission order and never two
     * at once within this process.
     */
    private static final Executor THREAD_EXECUTOR = Executors.newSingleThreadExecutor();//单线程池


    /**
     * 当前Logger实例的日志文件
     */
    private String mLogFile;

    /**
     * When true, this instance writes to file even if GLOBE_IS_LOG_TO_FILE is false.
     */
    private boolean isConstraintLogToFile = false;

    public static String getLogPath(){
        return logPath;
    }

    private Logger(String logFile) {
        this.mLogFile = logFile;
    }

    /**
     * 获取指定文件的Logger实例
     *
     * @param logFile log文件名
     * @return logger实例
     */
    public static Logger getLogger(String logFile) {
        // Every call makes a new instance; loggers given the same file name write to the same
        // file, because the path depends only on the name, logPath and the date.
        return new Logger(logFile);
    }

    /**
     * 获取默认log文件的logger实例
     *
     * @return 释义看传入文件名的获取
     */
    public static Logger getLogger() {
        return getLogger(DEFAULT_LOG_FILE);
    }

    /**
     * 将本实例输入日志强制转换到文件中
     *
     * @param constraintLogToFile 是否转换
     */
    public void setConstraintLogToFile(boolean constraintLogToFile) {
        this.isConstraintLogToFile = constraintLogToFile;
    }

    /**
     * 设置日志文件记录目录（单独调用一次即可生效）
     *
     * @param logPath 要放置的目录
     */
    public static void setLogPath(String logPath) {
        Logger.logPath = logPath;
    }

    /**
     * 设置全局是否将日志输出到控制台（单独调用一次即可生效）
     *
     * @param globeIsLogToConsole true为输出到控制台，反之则不输出
     */
    public static void setGlobeIsLogToConsole(boolean globeIsLogToConsole) {
        GLOBE_IS_LOG_TO_CONSOLE = globeIsLogToConsole;
    }

    /**
     * 设置全局是否将日志输出到文件（单独调用一次即可生效）
     *
     * @param globeIsLogToFile true为输出到文件，反之则不输出
     */
    public static void setGlobeIsLogToFile(boolean globeIsLogToFile) {
        Logger.GLOBE_IS_LOG_TO_FILE = globeIsLogToFile;
    }

    //————————————————————————————————————封装官方Log方法————————————————————————————————————

    public void i(String tag, String msg) {
        if (GLOBE_IS_LOG_TO_CONSOLE) {
            Log.i(tag, msg);
        }
        printToFile(tag, msg);
    }

    public void w(String tag, String msg) {
        if (GLOBE_IS_LOG_TO_CONSOLE) {
            Log.w(tag, msg);
        }
        printToFile(tag, msg);
    }

    public void d(String tag, String msg) {
        if (GLOBE_IS_LOG_TO_CONSOLE) {
            Log.e(tag, msg);
        }
        printToFile(tag, msg);
    }

    public void e(String tag, String msg) {
        if (GLOBE_IS_LOG_TO_CONSOLE) {
            Log.e(tag, msg);
        }
        printToFile(tag, msg);
    }

    public void e(String tag, String msg, Throwable tr) {
        if (GLOBE_IS_LOG_TO_CONSOLE) {
            Log.e(tag, msg, tr);
        }
        // The stack trace is folded into the file text, because the file path takes only a tag and
        // a message.
        printToFile(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    /**
     * 将日志记录到文件
     *
     * @param tag 日志中的tag
     * @param msg 日志内容
     */
    private void printToFile(String tag, String msg) {
        // A line goes to file if either the instance flag or the global flag is on.
        if (!isConstraintLogToFile && !GLOBE_IS_LOG_TO_FILE) {
            return;
        }
        // A null file name turns off file output for this instance.
        if (this.mLogFile == null) {
            return;
        }
        synchronized (LOCK) {
            PrintRunnable runnable = new PrintRunnable(tag, msg);
            THREAD_EXECUTOR.execute(runnable);
        }
    }


    /**
     * 获取当前时间
     *
     * @return HH:mm:ss
     */
    private static String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期字符串，用于文件命名
     *
     * @return yyyy_MM_dd
     */
    private static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        return sdf.format(new Date());
    }

    /**
     * 将一条日志追加写入日志文件的任务
     */
    private class PrintRunnable implements Runnable {

        private String text;

        public PrintRunnable(String tag, String msg) {
            // The time is taken now, at the call, while the file date is taken later in run. A
            // line logged just before midnight but written after it therefore carries the earlier
            // time in the next day's file.
            text = Logger.getTime() + " " + tag + ":" + msg + "\n";
        }

        @SuppressWarnings("TryFinallyCanBeTryWithResources")
        @Override
        public void run() {
            FileLock flock = null;
            BufferedWriter buffer = null;

            try {

                // Nothing is written unless external storage is emulated; the task then ends
                // silently.
                if (mLogFile != null && Environment.isExternalStorageEmulated()) {
                    File path = new File(Environment.getExternalStorageDirectory(),logPath);
                    boolean file_flag = path.exists();
                    if (!file_flag) {
                        // If the folder neither exists nor can be created, the line is dropped.
                        file_flag = path.mkdirs();
                    }
                    if (file_flag) {
                        File file = new File(path, mLogFile + "_" + getDate() + ".log");
                        // true opens the file in append mode, so each day's file accumulates
                        // lines.
                        FileOutputStream out = new FileOutputStream(file, true);
                        FileChannel fc = out.getChannel();
                        // This exclusive lock blocks until no other channel holds it, so writers
                        // in other processes do not interleave with this line.
                        flock = fc.lock();

                        OutputStreamWriter writer = new OutputStreamWriter(out);
                        buffer = new BufferedWriter(writer);
                        buffer.write(text);
                        buffer.flush();
                    }
                }
            } catch (Exception e) {
                // Write errors are only printed: the line is lost, and the executor goes on to
                // later tasks.
                e.printStackTrace();
            } finally {
                // Release and close run even after a failure, each in its own try, so one failing
                // does not skip the other.
                if (flock != null) {
                    try {
                        flock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
