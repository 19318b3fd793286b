/*
 * Singleton bridge between a native media scanner, reached through the handle returned by init_,
 * and the app's media content provider at mUri. The public controls pass that handle to static
 * native methods. The on* callbacks batch each found MediaInfo through BulkInsertHelper and relay
 * every event to the delegate as a Runnable posted on the delegate handler. onScanStop flushes the
 * last batch, counts rows not yet marked updated, deletes rows whose file has disappeared, and
 * reports the remaining total.
 */
package com.garlanix.media.library;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaManager {
    static {
        // Runs when the class is initialized, so the library is loaded before init_ or any other
        // native method can be called.
        System.loadLibrary("hame_media_manager");
    }

    /**
     * This is the opaque native handle from init_ and is passed as the first argument to every
     * static native call.
     */
    private final long mInternalPoint;

    private MediaManager(final Context context){
        mUri = Uri.parse("content://" + context.getPackageName() + ".media" + "/info");
        mInternalPoint = init_();
        mContentResolver = context.getContentResolver();
        mBulkInsertHelper = new BulkInsertHelper(context);
    }

    private ContentResolver mContentResolver;
    private BulkInsertHelper mBulkInsertHelper;

    private static volatile MediaManager instance;

    /**
     * Double-checked locking on the volatile field creates only one instance. The application
     * context is stored so no Activity is retained. Contexts passed after the first call are
     * ignored.
     */
    public static MediaManager getInstance(Context context){
        if (instance == null){
            synchronized (MediaManager.class){
                if (instance == null){
                    instance = new MediaManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public void setMinFileSize(final long size){
        setMinFileSize_(mInternalPoint, size);
    }

    /**
     * The varargs arrive as a String array and go to the native group scan in a single call.
     */
    public void startScan(final String... paths){
        startScanGroup_(mInternalPoint, paths);
    }

    public void cancelScan(){
        cancelScan_(mInternalPoint);

    }

    public boolean isScanning(){
        return isScanning_(mInternalPoint);
    }

    /**
     * Returns the buffer produced by the native side for the given path. The native call may throw
     * FileNotFoundException.
     */
    public ByteBuffer getMediaLog(final String path) throws FileNotFoundException {
        return getMediaLogo_(mInternalPoint, path);
    }

    private Uri mUri ;


    public void onScanStart(){
        // The helper is started before any delegate notification, so it is ready before
        // onMediaFound can insert data.
        mBulkInsertHelper.start();
        getDelegateHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mDelegate != null){
                    mDelegate.onScanStart();
                }
            }
        });
    }

    public void onMediaFound(final MediaInfo mediaInfo){
        // The insert runs on the calling thread, while the delegate receives the same MediaInfo
        // object later on the handler's thread.
        mBulkInsertHelper.insertData(mediaInfo.transformToContentValues());
        getDelegateHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onMediaFound(mediaInfo);
                }
            }
        });
    }

    /**
     * This is package-private and only relays the directory being scanned. Nothing is written to
     * the database.
     */
    void onScanDir(final String path){
        getDelegateHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanDir(path);
                }
            }
        });
    }

    public void onScanError(final int code, final String path){
        // Pending rows are flushed with the same flag that onScanStop passes for a cancelled scan.
        mBulkInsertHelper.submitData(true);
        getDelegateHandler().post(new Runnable() {
            @Override
            public void run() {
                if(mDelegate != null) {
                    mDelegate.onScanError(code, path);
                }
            }
        });
    }

    public void onScanStop(final boolean isCancel){
        // Flushing first makes the counts below include the final batch.
        mBulkInsertHelper.submitData(isCancel);

        final long totalFile;
        final long newFile;
        {
            int newCount = 0;
            // New rows are counted before the prune below, so a new row whose file has vanished
            // still counts. With 10 rows, 3 of them new and 1 new one missing, newFile is 3 and
            // totalFile is 9.
            final Cursor cursor = mContentResolver.query(mUri, new String[]{" count(*) "}, "update_count IS NULL OR update_count == 0 ", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    newCount = cursor.getInt(0);
                }
                cursor.close();
            }
            newFile = newCount;

            // drop records whose files no longer exist
            final Cursor pathCursor = mContentResolver.query(mUri, new String[]{"absolute_path"}, null, null, null);
            if (pathCursor != null) {
                while (pathCursor.moveToNext()) {
                    final String path = pathCursor.getString(0);
                    // Each missing path issues its own delete. Every row sharing that path is
                    // removed by the first delete.
                    final File file = new File(path);
                    if (!file.exists()) {
                        mContentResolver.delete(mUri, "absolute_path = ? ", new String[]{path});
                    }
                }
                pathCursor.close();
            }

            int totalCount = 0;
            // This count runs after pruning, so totalFile reflects only rows whose file still
            // exists.
            final Cursor countCursor = mContentResolver.query(mUri, new String[]{" count(*) "},  null, null, null);
            if (countCursor != null) {
                if (countCursor.moveToFirst()) {
                    totalCount = countCursor.getInt(0);
                }
                countCursor.close();
            }
            totalFile = totalCount;
        }

        // The counts are captured as finals so the posted Runnable reports values fixed at this
        // point.
        getDelegateHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanStop(isCancel, totalFile, newFile);
                }
            }
        });
    }

    public boolean isMediaExist(Uri uri){
        AssetFileDescriptor descriptor = null;
        // Opening the uri for reading stands in for an existence test. Any
        // FileNotFoundException is treated as absent.
        try {
            descriptor = mContentResolver
                    .openAssetFileDescriptor(uri, "r");
            // The finally block still closes the opened descriptor before true is returned.
            return true;
        } catch ( FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public File getMediaFileByDataUri(Uri contentUri) throws FileNotFoundException{
        // ContentUris.parseId reads the last path segment, which matches the "/id" suffix the
        // database trigger appends to file_uri. It returns -1 when there is no segment and throws
        // NumberFormatException for a non-numeric one.
        long id = ContentUris.parseId(contentUri);
        Cursor cursor = mContentResolver.query(mUri, new String[]{"absolute_path"}, "_id =? ", new String[]{String.valueOf(id)}, null);
        if (cursor != null){
            if (cursor.moveToFirst()){
                File file = new File(cursor.getString(0));
                cursor.close();
                return file;
            }
            cursor.close();
        }
        // Reached when the cursor is null or no row has that id.
        throw new FileNotFoundException("uri -> " + contentUri);
    }

    /**
     * Volatile so that the lazy creation in getDelegateHandler is seen by other threads.
     */
    private volatile Handler mDelegateHandler;

    private MediaManagerDelegate mDelegate;

    /**
     * A null handler makes callbacks fall back to the main looper.
     */
    public void setDelegate(MediaManagerDelegate delegate){
       setDelegate(delegate, null);
    }

    public void setDelegate(MediaManagerDelegate delegate, @Nullable Handler handler){
        mDelegate = delegate;
        // Setting null here also discards a previously created main-looper handler, which is
        // created again on the next post.
        mDelegateHandler = handler;
    }

    /**
     * Creates a main-looper Handler on first use, with a double-checked lock on the class monitor.
     */
    private Handler getDelegateHandler(){
        if (mDelegateHandler == null){
            synchronized (MediaManager.class){
                if (mDelegateHandler == null) {
                    mDelegateHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mDelegateHandler;
    }

    /**
     * init_ is the only instance native method. All the others are static and take the handle
     * explicitly.
     */
    private native long init_();

    private static native void setMinFileSize_(final long point, final long size);

    private static native void startScan_(final long point, final String path);

    private static native void startScanGroup_(final long point, final String[] paths);

    private static native void cancelScan_(final long point);

    private static native boolean isScanning_(final long point);

    private static native ByteBuffer getMediaLogo_(final long point, final String path) throws FileNotFoundException;
}
