/*
 * Writes log lines to the Android console and can also append them to a per-day file on external
 * storage. An instance carries only a file-name prefix and its own force-to-file flag; the log
 * directory and both global switches are static and shared by every instance. Each call prints to
 * the console on the caller's thread, then builds a timestamped line. That line is queued to one
 * background thread, which opens, locks, appends to and closes the file for that single line.
 */
package hame.voicerecog;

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
    private final static String DEFAULT_LOG_FILE = "hame";
    private final static String DEFAULT_LOG_PATH = "hame/log";
    /**
     * This path is relative to the external storage directory. It is read when a queued line is
     * written, not when it is logged, so setLogPath also redirects lines still waiting in the
     * queue.
     */
    private static String logPath = DEFAULT_LOG_PATH;

    public static String getLogPath() {
        return logPath;
    }

    private String mLogFile;
    /**
     * When true, this instance writes to file even when the global file switch is off. It cannot
     * turn file output off while the global switch is on.
     */
    private boolean isConstraintLogToFile = false;
    private static boolean GLOBE_IS_LOG_TO_FILE = true;
    private static boolean GLOBE_IS_LOG_TO_CONSOLE = true;

    private static final Object LOCK = new Object();
    /**
     * A single worker thread means file writes from all instances run one at a time, in the order
     * they were queued.
     */
    private static final Executor THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    private Logger(String logFile) {
        mLogFile = logFile;
    }

    /**
     * Each call builds a new instance with default flags, so setConstraintLogToFile on one
     * instance does not carry over to the next getLogger call.
     */
    public static Logger getLogger(String logFile) {
        return new Logger(logFile);
    }

    public static Logger getLogger() {
        return getLogger(DEFAULT_LOG_FILE);
    }

    public void setConstraintLogToFile(boolean constraintLogToFile) {
        isConstraintLogToFile = constraintLogToFile;
    }

    public static void setLogPath(String logPath) {
        Logger.logPath = logPath;
    }

    public static void setGlobeIsLogToConsole(boolean globeIsLogToConsole) {
        GLOBE_IS_LOG_TO_CONSOLE = globeIsLogToConsole;
    }

    public static void setGlobeIsLogToFile(boolean globeIsLogToFile) {
        GLOBE_IS_LOG_TO_FILE = globeIsLogToFile;
    }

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
        printToFile(tag, msg + "\n" + Log.getStackTraceString(tr));
    }

    private void printToFile(String tag, String msg) {
        // File output needs one of the two flags plus a non-null prefix. Otherwise the line is
        // dropped before any runnable is created.
        if ((isConstraintLogToFile || GLOBE_IS_LOG_TO_FILE) && mLogFile != null) {
            synchronized (LOCK) {
                PrintRunnable runnable = new PrintRunnable(tag, msg);
                THREAD_EXECUTOR.execute(runnable);
            }
        }

    }

    private class PrintRunnable implements Runnable {
        private String text;

        public PrintRunnable(String tag, String msg) {
            // The time is stamped now, on the caller's thread. For example, tag "recognizer" and
            // msg "start" at 09:05:03 give "09:05:03 recognizer:start".
            text = getTime() + " " + tag + ":" + msg + "\n";
        }

        @Override
        public void run() {

            FileLock flock = null;
            BufferedWriter buffer = null;
            try {
                String sufficName = mLogFile;
                if (sufficName == null || !Environment.isExternalStorageEmulated()) {
                    return;
                }

                // If the directory is missing and mkdirs fails, the line is dropped without any
                // error.
                File path = new File(Environment.getExternalStorageDirectory(), logPath);
                boolean file_flag = path.exists();
                if (!file_flag) {
                    file_flag = path.mkdirs();
                }
                if (!file_flag) {
                    return;
                }

                // There is one file per prefix per day, named prefix_yyyy_MM_dd.log, and the date
                // is taken when the worker runs.
                File file = new File(path, sufficName + "_" + getDate() + ".log");
                FileOutputStream out = new FileOutputStream(file, true);
                FileChannel fc = out.getChannel();
                // lock() blocks until an exclusive lock on the whole file is granted, which keeps
                // other processes from interleaving writes in the same file.
                flock = fc.lock();
                OutputStreamWriter writer = new OutputStreamWriter(out);
                buffer = new BufferedWriter(writer);
                buffer.write(text);
                buffer.flush();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The lock is released before the writer is closed. Closing the BufferedWriter
                // also closes the wrapped stream and its channel.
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


    private static String getTime() {
        // Each call creates a new SimpleDateFormat, because getTime runs on caller threads and
        // getDate on the worker, and that class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date());
    }

    private static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.CHINA);
        return sdf.format(new Date());
    }
}
