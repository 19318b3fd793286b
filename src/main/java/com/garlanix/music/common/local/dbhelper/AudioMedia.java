/*
 * Reads audio entries from the Android MediaStore and keeps it in step with files the app
 * downloads. The query method turns each MediaStore row into a LocalMusicInfo, drops files that
 * are missing or small, and reads from the external or internal audio table depending on storage
 * state. The three lookups, by playback id or by path, all go through query and then pick the
 * matching row. insertMedia registers a downloaded file in MediaStore, and delete removes the
 * file, its DownloadModel rows and its MediaStore row. One shared instance is reached through
 * getInstance; getLocalMusicInfo runs its lookup on an IO thread and reports on the main thread.
 */
package com.garlanix.music.common.local.dbhelper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.garlanix.music.common.R;
import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.DownloadModel_Table;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.utils.StringUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioMedia {

    /**
     * Shared instance, volatile so that a thread passing the unlocked null check in getInstance
     * sees a fully built object.
     */
    private static volatile AudioMedia mLocalMusicDataDelegate;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static AudioMedia getInstance() {
        if (null == mLocalMusicDataDelegate) {
            synchronized (AudioMedia.class) {
                if (null == mLocalMusicDataDelegate) {
                    mLocalMusicDataDelegate = new AudioMedia();
                }
            }
        }
        return mLocalMusicDataDelegate;
    }

    /**
     * Runs a MediaStore audio query with the given where clause and arguments (null for all rows)
     * and returns the kept tracks; a null cursor yields an empty list rather than null.
     */
    public List<LocalMusicInfo> query(Context context, String selection,
                                      String[] selectionArgs) {
        //检索媒体文件中的所有字段,这里仅仅检索：
        //id 歌曲ID
        //title 歌曲名
        //_display_name 显示名称
        //artist 歌手
        //album 专辑
        //_data 数据路径（包含本地路径）
        //duration 时长
        //_size 大小
        String[] columns = { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE };

        // Sorts by MediaStore's title sort key rather than by the raw title text.
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;

        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // A mounted external storage selects the external audio table; otherwise the internal
        // table is queried, and insertMedia and delete make the same choice.
        Uri contentUri = externalStorageAvailable ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

        List<LocalMusicInfo> listImage = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(contentUri, columns, selection, selectionArgs, sortOrder);//对mediastore中的音乐数据库进行检索，返回一个cursor

        if (null != cursor) {//当cursor不为空时执行
            // Fallback labels are read once per query, not once per row.
            final String unknowSinger = context.getResources().getString(R.string.unknow_singer);
            final String unknowAlbum = context.getResources().getString(R.string.unknow_album);
            //遍历
            while (cursor.moveToNext()) {
                // Every selected column is copied as a string, so _ID, DURATION and SIZE arrive as
                // text and are parsed below.
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < columns.length; i++) {
                    map.put(columns[i], cursor.getString(i));
                }
                // Fields are read by their index in columns: 0 is _ID, 1 TITLE, 2 DISPLAY_NAME, 3
                // ARTIST, 4 ALBUM, 5 DATA, 6 DURATION and 7 SIZE, so reordering that array changes
                // what each setter receives.
                String path = map.get(columns[5]);
                File file = new File(path);
                // 只保留存在且不小于300KB的文件
                if (file.exists() && file.length() >= 300*1024) {
                // Only files that exist on disk with at least 300*1024 = 307200 bytes reach here;
                // a 200 KB clip that MediaStore lists is skipped.
                LocalMusicInfo localMusicInfo = new LocalMusicInfo();
                localMusicInfo.setId(Integer.parseInt(map.get(columns[0])));
                String name = map.get(columns[1]);
                String displayName = map.get(columns[2]);
                // An empty or missing title falls back to the display name, which may itself be
                // null.
                if (name == null || "".equals(name)) {
                    name = displayName;
                }
                localMusicInfo.setName(name);
                localMusicInfo.setDisplayName(displayName);
                String singer = map.get(columns[3]);
                if (singer == null || "".equals(singer)) {
                    singer = unknowSinger;
                }
                localMusicInfo.setSingerName(singer);
                String album = map.get(columns[4]);
                if (album == null || "".equals(album)) {
                    album = unknowAlbum;
                }
                localMusicInfo.setAlbumName(album);
                localMusicInfo.setData(path);
                localMusicInfo.setDuration(map.get(columns[6]));

                long size;
                try {
                    // A null or non-numeric SIZE makes parseLong throw, and the track is then kept
                    // with size 0 instead of being dropped.
                    size = Long.parseLong(map.get(columns[7]));
                } catch (Exception e) {
                    e.printStackTrace();
                    size = 0;
                }
                localMusicInfo.setSize(size);
                listImage.add(localMusicInfo);
            }
        }

    }

        // The cursor is closed only after the whole loop has copied its values into the list.
        if (null != cursor) {
            cursor.close();
        }

        return listImage;
    }

    /**
     * Returns every audio row in the chosen table that passes the file filters.
     */
    public List<LocalMusicInfo> query(Context context) {
        return query(context, null, null);
    }

    /**
     * Looks up one track by playback id on an IO thread and hands the result to the callback on
     * the main thread, or null when nothing matches; the returned Subscription can be unsubscribed
     * to drop a pending result.
     */
    public Subscription getLocalMusicInfo(final Context context,
                                          final String playbackId, final SubscriptionCallback<LocalMusicInfo> subscriptionCallback) {

        return Observable.create((Observable.OnSubscribe<LocalMusicInfo>) subscriber -> {
            LocalMusicInfo result = null;

            // The do-while(false) block lets each failed check break straight to emitting the
            // current result, which is still null.
            do {

                if (null == playbackId || playbackId.equals("")) {
                    break;
                }

                // The MediaStore id is the text from index 4 up to the first underscore; for
                // example "abcd42_x" gives "42". If the id is too short or has no underscore,
                // substring throws, and the exception goes down the error path to onFailed.
                final String sqlId = playbackId.substring(4, playbackId.indexOf("_"));

                if (!StringUtil.isNumber(sqlId)) {
                    break;
                }

                String selection = MediaStore.Audio.Media._ID + "= ?";

                String[] selectionArgs = new String[]{sqlId};

                // query already filters by _ID, so the loop below only confirms the id and takes
                // the first match; the file filters can leave the list empty.
                List<LocalMusicInfo> listImage = query(context, selection, selectionArgs);

                int id = Integer.parseInt(sqlId);
                if (listImage.size() > 0) {
                    for (LocalMusicInfo image : listImage) {
                        if (image.getId() == id) {
                            //查询到需要的歌曲
                            result = image;
                            break;
                        }
                    }
                }
            } while (false);

            // On the normal path onNext is followed by onCompleted, so the callback fires once,
            // with either a track or null.
            subscriber.onNext(result);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(localMusicInfo -> {
                    // The callback is optional; with a null one both results are discarded.
                    if (null != subscriptionCallback) {
                        subscriptionCallback.onSuccess(localMusicInfo);
                    }
                }, throwable -> {
                    if (null != subscriptionCallback) {
                        subscriptionCallback.onFailed(throwable);
                    }
                });
    }

    /**
     * Synchronous variant that returns the file path of a track. It gives null for a null or empty
     * playback id, and an empty string when the id is not numeric or no kept track matches.
     */
    public String getLocalMusicUrl(Context context, String playbackId) {
        String musicUrl = null;
        final String sqlId;
        do {

            if (null == playbackId || playbackId.equals("")) {
                return null;
            }

            sqlId = playbackId.substring(4, playbackId.indexOf("_"));

            if (!StringUtil.isNumber(sqlId)) {
                break;
            }

            String selection = MediaStore.Audio.Media._ID + "= ?";
            String[] selectionArgs = new String[]{sqlId};
            List<LocalMusicInfo> listImage = query(context, selection,
                    selectionArgs);

            int id = Integer.parseInt(sqlId);
            if (listImage.size() > 0) {
                for (LocalMusicInfo image : listImage) {
                    if (image.getId() == id) {
                        //查询到需要的歌曲
                        musicUrl = image.getData();
                        break;
                    }
                }
            }
        } while (false);

        // Turns the not-found case into "" so that callers can tell it apart from the null
        // returned for a missing id.
        if (musicUrl == null) {
            musicUrl = "";
        }

        return musicUrl;
    }

    /**
     * Returns the kept track whose DATA path equals path exactly, or null; files that are missing
     * or under 307200 bytes are never returned, because query drops them.
     */
    public LocalMusicInfo getLocalMusic(Context context, String path) {
        String selection = MediaStore.Audio.Media.DATA + "= ?";
        String[] selectionArgs = new String[]{path};
        List<LocalMusicInfo> listImage = query(context, selection, selectionArgs);
        LocalMusicInfo musicInfo = null;

        if (listImage.size() > 0) {
            for (LocalMusicInfo image : listImage) {
                if (path.equals(image.getData())) {
                    musicInfo = image;
                    break;
                }
            }
        }

        return musicInfo;
    }

    /**
     * Registers a downloaded file in MediaStore: if a row already matches its path, that row's
     * tags are updated, otherwise a new row is inserted.
     */
    public void insertMedia(DownloadModel bean, Context context) {

        ContentResolver resolver = context.getContentResolver();
        String NEW_FILE = bean.getPath(); // 新增的一首音乐
        // The path is used as a LIKE pattern, so any % or _ characters in it act as wildcards.
        String where = MediaStore.Audio.Media.DATA + " like ?";
        String[] whereVal = {NEW_FILE};
        Uri u;
        //先检索是否音乐扫描工具已经扫描过该文件(插入到数据表中)
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        u = externalStorageAvailable ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        // Only the row count is needed, so the cursor is closed right after it is read; a null
        // cursor leaves num at 0, and neither branch below runs.
        Cursor c = resolver.query(u, null, where, whereVal, null);
        int num = 0;
        if (null != c) {
            num = c.getCount();
        }
        if (null != c) {
            c.close();
        }
        // The update writes DURATION, which the insert branch leaves unset; both branches set the
        // MIME type to audio/mpeg.
        if (null != c && num > 0) {//当cursor不为空并且返回的结果大于0的时候，可以直接更新
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, bean.getPath());//路径
            values.put(MediaStore.Audio.Media.TITLE, bean.getName());//歌名
            values.put(MediaStore.Audio.Media.ALBUM, bean.getAlbum());//专辑
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, bean.getDisplayName());//歌名
            values.put(MediaStore.Audio.Media.ARTIST, bean.getSinger());//歌手
            values.put(MediaStore.Audio.Media.DURATION, bean.getDuration());//持续时间
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");//类型
            // A result of 0 or less means no row changed, and it is only logged.
            int ret = resolver.update(u, values, where, whereVal);
            if (ret <= 0) {
                Log.d("wxy_debug", "EXTERNAL_CONTENT_URI update : " + ret);
            }
        } else if (null != c && num <= 0) {//当cursor不为空并且返回的结果为0的时候，意味着该音乐文件并没有被扫描到，需要插入到数据库中
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, bean.getPath());//路径
            values.put(MediaStore.Audio.Media.TITLE, bean.getName());//歌名
            values.put(MediaStore.Audio.Media.ALBUM, bean.getAlbum());//专辑
            values.put(MediaStore.Audio.Media.ARTIST, bean.getSinger());//歌手
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, bean.getDisplayName());//歌名
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");//类型
            // insert returns the new row's Uri, or null if the provider stored nothing; in both
            // cases nothing is reported to the caller.
            Uri _uri = resolver.insert(u, values);
            if (null != _uri) {
                Log.d("wxy_debug", "EXTERNAL_CONTENT_URI:" + _uri);
            }
        }
    }

    /**
     * Deletes the file at path, then the DownloadModel rows whose downloadId equals the path, then
     * the MediaStore row for it. Returns true only if the file existed and its delete succeeded;
     * the database rows are removed even when the file was already gone, and a null or empty path
     * does nothing and returns false.
     */
    public boolean delete(Context context, String path) {
        Uri uri;
        boolean fileDeleted = false;

        if (path != null && !path.equals("")) {
            File file = new File(path);
            if (file.exists()) {
                fileDeleted = file.getAbsoluteFile().delete();
            }

            boolean externalStorageAvailable = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);

            uri = externalStorageAvailable ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Audio.Media.INTERNAL_CONTENT_URI;

            // DownloadModel rows are matched on the downloadId column, not on the path column.
            SQLite.delete().from(DownloadModel.class).where(DownloadModel_Table.downloadId.eq(path)).execute();

            String selection = MediaStore.Audio.Media.DATA + "= ?";

            String[] selectionArgs = new String[]{path};

            context.getContentResolver().delete(uri, selection, selectionArgs);//把数据库的字段一并清空掉
        }

        return fileDeleted;

    }

}
