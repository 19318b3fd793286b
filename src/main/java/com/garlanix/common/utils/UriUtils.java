/*
 * Converts between resource ids, URIs and local files. getUriByResId builds a URI with a custom
 * res scheme, and getFileByUri turns res, file and content URIs into a File. Other schemes give
 * null, and exceptions are printed rather than thrown.
 */
package com.garlanix.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UriUtils {
    @NonNull
    public static Uri getUriByResId(Context context, @AnyRes int resId){
        return Uri.parse("res://" + context.getPackageName() + "/" + resId);
    }

    // "res" URIs are rendered to a temporary PNG in the cache dir
    @Nullable
    public static File getFileByUri(Context context, Uri uri) {
        File file = null;
        try {
            String scheme = uri.getScheme();
            if ("res".equals(scheme)) {
                File cacheDir = context.getCacheDir();
                if (!cacheDir.exists()) cacheDir.mkdirs();
                // The timestamp makes each call write a new file, so repeated calls add more files
                // to the cache dir.
                file = new File(cacheDir, "temp_" + System.currentTimeMillis() + ".png");
                OutputStream out = new FileOutputStream(file);
                // Drops the leading slash, so /123 becomes 123; a non-numeric path throws and is
                // caught below.
                Integer resId = Integer.valueOf (uri.getPath().substring(1));
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                bitmap.recycle();
            } else if ("file".equals(scheme)) {
                String path = uri.getHost() + uri.getPath();
                file = new File(path);
            } else if ("content".equals(scheme)) {
                // Asks the provider for the MediaStore DATA column and uses the first row's path;
                // no cursor or no row leaves the result null.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String fileName = cursor.getString(column_index);
                        file = new File(fileName);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
