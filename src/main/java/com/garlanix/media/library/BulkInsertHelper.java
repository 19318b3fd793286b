/*
 * Buffers ContentValues rows and sends them in batches to the media info URI through bulkInsert.
 * Threads share the buffer under a lock, but the resolver calls run outside it. Call start to
 * reset the buffer and mark existing rows, then insertData once per row, then submitData to flush
 * what remains.
 */
package com.garlanix.media.library;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BulkInsertHelper {
    private Uri mUri;
    private ContentResolver mContentResolver;
    private int mSubmitSize;
    /**
     * The lock is static, so it serializes buffer access across all instances, although each
     * instance has its own list.
     */
    private static final Object LOCK = new Object();

    public BulkInsertHelper(Context context, int submitSize) {
        mUri = Uri.parse("content://" + context.getPackageName() + ".media" + "/info");
        mSubmitSize = submitSize;
        mContentResolver = context.getContentResolver();
    }

    public BulkInsertHelper(Context context) {
        this(context, 100);
    }

    private List<ContentValues> updateList = new ArrayList<>();

    public void start() {
        synchronized (LOCK) {
            updateList.clear();
        }
        ContentValues contentValues = new ContentValues();
        // The selection is null, so every info row gets update_count set to 1.
        contentValues.put("update_count", 1);
        mContentResolver.update(mUri, contentValues, null, null);
    }

    public void insertData(ContentValues contentValues) {
        ContentValues[] contentValuesArr = null;
        synchronized (LOCK) {
            updateList.add(contentValues);
            // With the default size of 100, the 100th buffered row triggers a send. A size of 0 or
            // less sends on every call.
            if (updateList.size() >= mSubmitSize) {
                // The batch is copied and the buffer cleared inside the lock so each row is sent
                // exactly once. bulkInsert runs after the lock is released, so other callers are
                // not blocked during the provider call.
                contentValuesArr = updateList.toArray(new ContentValues[]{});
                updateList.clear();
            }
        }

        if (contentValuesArr != null && contentValuesArr.length > 0) {
            mContentResolver.bulkInsert(mUri, contentValuesArr);
        }
    }

    /**
     * Sends whatever is still buffered, however few rows that is.
     */
    public void submitData(boolean parseError) {
        ContentValues[] contentValuesArr = null;
        synchronized (LOCK) {
            contentValuesArr = updateList.toArray(new ContentValues[]{});
            updateList.clear();
        }
        if (contentValuesArr != null && contentValuesArr.length > 0) {
            mContentResolver.bulkInsert(mUri, contentValuesArr);
        }
    }

}
