/*
 * Exposes a media_info SQLite table, and the media files it lists, under the authority
 * "<package>.media". The info path supports query, insert, bulk insert, update and delete. Rows
 * are upserted by absolute_path, and change notifications refresh cursors registered on that URI.
 * file/<id> opens or deletes the file whose path is stored in row <id>. logo/<id> streams bytes
 * from MediaManager through a pipe that a small thread pool fills.
 */
package com.garlanix.media.library;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HameMediaContentProvider extends ContentProvider {


    private static final String TAG = HameMediaContentProvider.class.getSimpleName();
    private UriMatcher uriMatcher;
    private static final int CODE_MEDIA_INFO = 1;
    private static final int CODE_MEDIA_LOGO = 2;
    private static final int CODE_MEDIA_FILE = 3;
    private ContentResolver mContentResolver;
    private String mBaseHost;
    private MediaDBOpenHelper mMediaDBOpenHelper;
    private MediaManager mMediaManager;
    /**
     * At most three logo transfers write at once; further ones wait in the pool's queue.
     */
    private Executor mMediaLogoExecutor = Executors.newFixedThreadPool(3);

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mBaseHost = getContext().getPackageName() + ".media";
        uriMatcher.addURI(mBaseHost, "info", CODE_MEDIA_INFO);
        // The '#' wildcard matches only numeric segments, so "logo/abc" yields NO_MATCH.
        uriMatcher.addURI(mBaseHost, "logo/#", CODE_MEDIA_LOGO);
        uriMatcher.addURI(mBaseHost, "file/#", CODE_MEDIA_FILE);
        mContentResolver = getContext().getContentResolver();
        mMediaManager = MediaManager.getInstance(getContext());
        mMediaDBOpenHelper = new MediaDBOpenHelper(getContext());
        return true;
    }

    /**
     * Upserts all rows in one transaction. If any row throws, setTransactionSuccessful is skipped,
     * endTransaction rolls back the whole batch and no notification is sent. It always returns 0,
     * and URIs other than info are ignored.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        SQLiteDatabase db = mMediaDBOpenHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_INFO:
                try {
                    db.beginTransaction();
                    for (ContentValues v : values) {
                        insertOrUpdateMediaInfo(db, v);
                    }
                    db.setTransactionSuccessful();
                    mContentResolver.notifyChange(uri, null);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace( e);
                } finally {
                    db.endTransaction();
                }
                break;
        }
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mMediaDBOpenHelper.getWritableDatabase();
        int update_count = 0;
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_INFO:
                // The caller's selection is passed through unchanged, so a null selection deletes
                // every row.
                update_count = db.delete("media_info", selection, selectionArgs);
                if (update_count > 0) {
                    mContentResolver.notifyChange(uri, null);
                }
                break;
            case CODE_MEDIA_FILE:
                //删除媒体文件及其记录
                try {
                    final long id = ContentUris.parseId(uri);
                    Cursor cursor = db.query("media_info", new String[]{"absolute_path"},
                            "_id = ? ", new String[]{String.valueOf(id)}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String path = cursor.getString(0);
                            final File file = new File(path);
                            boolean hasFile = file.exists();
                            // hasFile ends true only when the file exists and delete() fails. The
                            // row is removed only when the file was already gone or was just
                            // deleted, so a row is never dropped while its file remains.
                            if (hasFile) {
                                hasFile = !file.delete();
                            }
                            if (!hasFile) {
                                update_count = db.delete("media_info", "_id = ? ", new String[]{String.valueOf(id)});
                                if (update_count > 0) {
                                    // The info URI is notified rather than the file URI, because
                                    // query registers cursors on info.
                                    mContentResolver.notifyChange(Uri.parse("content://" + mBaseHost + "/info"), null);
                                }
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace( e);
                    // Any failure, including a bad id or a database error, is reported as zero
                    // rows deleted.
                    update_count = 0;
                }
                break;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
        return update_count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        Log.e(TAG, "-------getType------->" + uri);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = mMediaDBOpenHelper.getWritableDatabase();
        long insert_count = 0;
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_INFO:
                insert_count = insertOrUpdateMediaInfo(db, values);
                Uri returnUri = ContentUris.withAppendedId(uri, insert_count);
                mContentResolver.notifyChange(uri, null);
                return returnUri;
            default:
                throw new UnsupportedOperationException("Unsupport uri " + uri);
        }
    }

    /**
     * absolute_path is the upsert key: an existing row with that path is updated with all the
     * given values, otherwise a new row is inserted. In the insert case the caller's ContentValues
     * object is modified, because file_uri and image_uri are added to it.
     */
    private long insertOrUpdateMediaInfo(SQLiteDatabase db, ContentValues values) {
        String file_path = values.getAsString("absolute_path");
        Cursor cursor = db.query("media_info",
                new String[]{"_id"}, "absolute_path == ? ",
                new String[]{file_path}, null, null, null);
        long id = -1;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idVal = cursor.getInt(0);
                id = idVal;
            }
            cursor.close();
        }
        if (id != -1) {
            db.update("media_info", values, "_id == ? ", new String[]{String.valueOf(id)});
        } else {
            // These base URIs carry no id and are written only when a row is created. An update
            // leaves them as they are unless the values include them.
            values.put("file_uri", "content://" + mBaseHost + "/file");
            values.put("image_uri", "content://" + mBaseHost + "/logo");
            id = db.insert("media_info", null, values);
        }
        return id;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mMediaDBOpenHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_INFO:
                Cursor cursor = db.query("media_info", projection, selection, selectionArgs, null, null, sortOrder);
                if (cursor != null) {
                    cursor.setNotificationUri(mContentResolver, uri);
                    return cursor;
                }
                break;
            default:
                break;
        }
        throw new UnsupportedOperationException("Unsupport uri " + uri);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mMediaDBOpenHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_INFO:
                // BulkInsertHelper.start depends on this path to mark every row, using a null
                // selection.
                int update_count = db.update("media_info", values, selection, selectionArgs);
                if (update_count > 0) {
                    mContentResolver.notifyChange(uri, null);
                }
                return update_count;
            default:
                throw new UnsupportedOperationException("Not yet implemented");
        }
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        SQLiteDatabase db;
        ParcelFileDescriptor pfd = null;
        switch (uriMatcher.match(uri)) {
            case CODE_MEDIA_LOGO:
                db = mMediaDBOpenHelper.getReadableDatabase();
                final long id = ContentUris.parseId(uri);
                String path = null;
                // A negative id skips the lookup, which leaves path null.
                if (id >= 0) {
                    Cursor cursor = db.query("media_info", new String[]{"absolute_path"},
                            "_id = ? ", new String[]{String.valueOf(id)}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(0);
                        }
                        cursor.close();
                    }
                }
                // path is null here when no row has this id, and the returned buffer is handed to
                // the writer as it is.
                ByteBuffer bufferData = mMediaManager.getMediaLog(path);
                try {
                    // The read end is returned at once. Writing on the executor keeps this call
                    // from blocking when the pipe's buffer fills before the reader starts reading.
                    final ParcelFileDescriptor[] pipeFds = ParcelFileDescriptor.createPipe();
                    pfd = pipeFds[0];
                    final ParcelFileDescriptor writeDesc = pipeFds[1];
                    // From here the task owns the write end and closes it.
                    mMediaLogoExecutor.execute(new TransferTask(writeDesc, bufferData));
                } catch (Exception e) {
                    Log.e(TAG, "-------openFile CODE_MEDIA_LOGO------->" + uri, e);
                    ThrowableExtension.printStackTrace( e);
                    throw new java.io.FileNotFoundException(uri.toString() + e.getMessage());
                }
                break;
            case CODE_MEDIA_FILE:
                db = mMediaDBOpenHelper.getReadableDatabase();
                final long idFile = ContentUris.parseId(uri);
                String pathFile = null;
                if (idFile >= 0) {
                    Cursor cursor = db.query("media_info", new String[]{"absolute_path"},
                            "_id = ? ", new String[]{String.valueOf(idFile)}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            pathFile = cursor.getString(0);
                        }
                        cursor.close();
                    }
                }

                if (pathFile != null) {
                    pfd = ParcelFileDescriptor.open(new File(pathFile), ParcelFileDescriptor.MODE_READ_ONLY);
                } else {
                    Log.e(TAG, "-------openFile CODE_MEDIA_FILE  error------->" + uri);
                    throw new java.io.FileNotFoundException(uri.toString());
                }
                break;

        }
        // URIs that match neither case arrive here with pfd still null.
        if (null == pfd) {
            throw new java.io.FileNotFoundException("" + uri);
        }
        return pfd;

    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        final ParcelFileDescriptor fd = openFile(uri, mode);
        if (null == fd) {
            throw new java.io.FileNotFoundException("" + uri);
        }
        return new AssetFileDescriptor(fd, 0, fd.getStatSize());
    }


    /**
     * Writes one ByteBuffer into the write end of a pipe and then closes it, which signals end of
     * stream to the reader.
     */
    private static class TransferTask implements Runnable {
        private ParcelFileDescriptor writeDesc;
        private ByteBuffer src;

        public TransferTask(ParcelFileDescriptor writeDesc, ByteBuffer src) {
            this.writeDesc = writeDesc;
            this.src = src;
        }


        @Override
        public void run() {
            final OutputStream out;
            WritableByteChannel writableByteChannel = null;
            try {
                // AutoCloseOutputStream closes writeDesc when the stream closes, and closing the
                // channel closes the stream.
                out = new ParcelFileDescriptor.AutoCloseOutputStream(writeDesc);
                writableByteChannel = Channels.newChannel(out);
                // The write starts at the buffer's current position and advances it.
                writableByteChannel.write(src);
            } catch (Exception e) {
                Log.e(TAG, "------TransformTask------" + e.getMessage(), e);
                ThrowableExtension.printStackTrace( e);
            } finally {
                // Closing in finally means the reader still reaches end of stream when the write
                // fails after the channel has been created.
                if (writableByteChannel != null && writableByteChannel.isOpen()) {
                    try {
                        writableByteChannel.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace( e);
                    }
                }
            }
        }
    }

}
