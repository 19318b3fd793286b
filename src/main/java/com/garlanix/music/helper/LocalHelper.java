/*
 * Scans, caches and queries the app's local music library, runs playlist and "my love" database
 * operations, and keeps downloaded songs in step with the system media store. Nearly every public
 * method starts its own thread, creates a MusicDataDBHelper and sends its result to a caller's
 * Handler through handlerSendMsg. The message's what code tells the receiver which kind of result
 * it holds. A full scan merges a native path scan (getMusicPathByJni) with a MediaStore query
 * (getLocaMusicByMediaStore); paths that MediaStore lacks go to the inner MediaScanner, whose
 * callback does the final database insert once the last path is scanned. The fields mHandler,
 * mContext, mMusicData and mMusicPathData are shared across those threads, so a scan entry point
 * must set them before the scan thread reads them.
 */
package com.garlanix.music.helper;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.Const;
import com.garlanix.music.api.HMI;
import com.garlanix.music.api.MusicGroup;
import com.garlanix.music.api.PinYin;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.api.SdcardUtils;
import com.garlanix.music.api.StorageList;
import com.garlanix.music.bean.DBHelper;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayListMemberInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.widget.SendBroadCast;
import com.garlanix.music.widget.StringUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取本地相关信息的助手类
 * 
 */
public class LocalHelper {

    /**
     * Songs collected by the current scan. The MediaStore pass fills it first and MediaScanner
     * callbacks add to it later, under the LocalHelper lock.
     */
    private ArrayList<MusicInfo> mMusicData;
    /**
     * Handler that receives scan and database-load results. getLocalMusicList and
     * initLocalMusicData set it, and getLocaMusicByMediaStore, getLocalMusicByDataBase and the
     * scanner callback read it, so one of those entry points must run first.
     */
    private Handler             mHandler;
    /**
     * Paths from the native scan that are still waiting to be matched or scanned. Entries are
     * removed as MediaStore rows match them and as each MediaScanner scan completes; an empty list
     * means the scan is finished.
     */
    private ArrayList<String>   mMusicPathData;
    /**
     * Context read by dbVersionIsChange and by the scan flow for preferences; the two scan entry
     * points set it.
     */
    private Context mContext;
    
    /**
     * Loads the song list in the background. With scannerSong true it wipes the song table and
     * rescans the device; otherwise it reads the stored table. activityFlag is only passed through
     * to the database sort query, and the list reaches handler with what 4105.
     */
    public void getLocalMusicList(final Context context,Handler handler,final boolean scannerSong,final int activityFlag){
        // Both fields are stored before the thread starts, because the later threads read these
        // fields rather than the parameters.
        mHandler=handler;
        mContext=context;
        new Thread(){
            public void run() {
                // scannerSong 为 true 时重新扫描本地歌曲并插入数据库
                // 否则直接读取数据库中的数据
                final MusicDataDBHelper mDbhelper = new MusicDataDBHelper(context);

                if (scannerSong) {
                    AppContext.writeLog("music_debug", "start onclick scanner***********");
                    mDbhelper.openDatabase();
                    // Preferences are marked as "scanning, insert not finished" before the table
                    // is touched, and the file observer service is stopped for the rescan.
                    AppConfig.setBooleanKey("data_insert_over", false);
                    AppConfig.setIsScanSong(mContext, true);
                    // 正在查询本地歌曲中
                    AppContext.stopFileObserverService(context);
                    // The song table is emptied first and the database is opened again on the next
                    // line, ready for the inserts at the end of the scan.
                    mDbhelper.deleteAllMusicData(); // 删除所有数据库中的数据
                    mDbhelper.openDatabase();
                    mMusicPathData = new ArrayList<String>();
                    // Blocks this thread until the native scan ends. The MediaStore pass needs
                    // this list to learn which paths it must scan itself.
                    mMusicPathData = getMusicPathByJni(); // 获取所有有效的mp3文件
                    mMusicData = new ArrayList<MusicInfo>();
                    // Runs on a thread of its own, so this thread finishes right after starting
                    // it.
                    getLocaMusicByMediaStore(context, mDbhelper); // 获取mp3文件的信息
                } else {
                    // When the stored table is reused, the flags report "insert over" and "not
                    // scanning" at once.
                    AppConfig.setBooleanKey("data_insert_over", true);
                    AppConfig.setIsScanSong(mContext, false);
                    getLocalMusicByDataBase(activityFlag, context, mDbhelper);
                }
            };
        }.start();
    }
    
    
    
    /**
     * 线程加载本地音乐信息.
     * 
     * 
     */
    public void initLocalMusicData(final Context mContext, Handler mHnalder) {

        // Startup load. The stored table is kept unless the database version changed, and a rescan
        // happens only when the table ends up empty. The handler and context are stored in the
        // fields for the scan thread to use.
        this.mHandler = mHnalder;
        this.mContext = mContext;

        new Thread() {

            @Override
            public void run() {

                final MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // 如果数据库不为空，检查数据库版本
                if (!mDbhelper.isEmpty("local_song_table")) {
                    // 数据库版本发生变化就删除数据库
                    boolean dbVersionIsChange = dbVersionIsChange();
                    // dbVersionIsChange also records the current version, so a later startup no
                    // longer sees this change.
                    if (dbVersionIsChange) {
                        mDbhelper.deleteDatabase(mContext);
                    }
                }

                // Checked a second time, after the possible deletion above, to choose between a
                // full rescan and reusing the stored rows.
                if (mDbhelper.isEmpty("local_song_table")) {
                    mDbhelper.openDatabase();
                    AppConfig.setBooleanKey("data_insert_over", false);
                    AppConfig.setIsScanSong(mContext, true);

                    // 如果数据库为空，那么重新扫描本地歌曲
                    mMusicPathData = new ArrayList<String>();
                    mMusicPathData = getMusicPathByJni();
                    mMusicData = new ArrayList<MusicInfo>();
                    // The scan runs on its own thread, so the system language is saved right after
                    // the scan starts, not after it ends.
                    getLocaMusicByMediaStore(mContext, mDbhelper); // 获取mp3文件的信息

                    // 将当前系统语言保存
                    AppConfig.setAppLanguage(mContext, AppContext.getCurLaunguage(mContext));
                } else {
                    AppConfig.setIsScanSong(mContext, false);
                    AppConfig.setBooleanKey("data_insert_over", true);
                    // A changed system language only updates the saved value here; the table is
                    // not rescanned because of it.
                    String saveLanguage = AppConfig.getAppLanguage(mContext);
                    String curLanguage = AppContext.getCurLaunguage(mContext);
                    if (!saveLanguage.equals(curLanguage)) {
                        AppConfig.setAppLanguage(mContext, curLanguage);
                    }
                }
            };
        }.start();
    }

    /**
     * Returns true only when a version was stored before (any value but -1) and it differs from
     * AppContext.mDbVersion, and it always overwrites the stored value with the current one.
     * Example: stored 3 and current 4 give true and store 4, so a second call returns false; a
     * first run with -1 stored gives false.
     */
    public boolean dbVersionIsChange() {
        boolean result = false;
        int dbVersion = AppConfig.getDbVersion(mContext);
        if (dbVersion != -1) {
            if (dbVersion != AppContext.mDbVersion) {
                result = true;
            } else {
                result = false;
            }
        }
        AppConfig.setDbVersion(mContext, AppContext.mDbVersion);
        return result;
    }

    /**
     * 获取所有的音乐文件路径.
     * 
     * @return
     */
    public ArrayList<String> getMusicPathByJni() {
        ArrayList<String> mAllPathData = new ArrayList<String>(); // c++ 返回的歌曲信息的路径
        // 扫描完毕之后的歌曲路径的标志
        HMI.mAllMusicPathDate.clear();
        // The shared result list is cleared first so that paths from an earlier scan are not
        // returned again; the scan then starts from Const.ROOT_PATH_SDCARD.
        HMI.ScannMusicForLocal(Const.ROOT_PATH_SDCARD);

        // 拿到获得的路径数据
        if (HMI.mIsScannleOver) {
            mAllPathData = HMI.mAllMusicPathDate;
        } else {
            // Spins without sleeping until HMI.mIsScannleOver turns true, reading the shared list
            // again on each pass.
            while (!HMI.mIsScannleOver) {
                // 当获取路径数据的标志位为true时退出循环
                mAllPathData = HMI.mAllMusicPathDate;
            }
        }

        // Whenever either branch assigns it, the returned list is HMI.mAllMusicPathDate itself
        // rather than a copy, so later removals from mMusicPathData also change HMI's list.
        return mAllPathData;
    }

    /**
     * Builds a MusicInfo for one path from the MediaStore files table; the scanner callback uses
     * it after a file has just been scanned. The path is passed as the LIKE pattern unchanged.
     * Null comes back when no row matches or the file is not on disk, and when several rows match,
     * the last one read wins.
     */
    @SuppressWarnings("unused")
    public MusicInfo getMusicInfo(String url, Context mContext) {
        MusicInfo music = null;

        String col_path = MediaStore.Files.FileColumns.DATA;
        Uri uri = Uri.parse("content://media/external/file");

        Cursor cur = mContext.getContentResolver().query(uri, null, col_path + " like ?", new String[] { url }, null);
        // A null or empty cursor returns null at once; any cursor is closed first.
        if (cur == null || cur.getCount() == 0) {
            if (cur != null) {
                cur.close();
            }
            return music;
        }

        while (cur.moveToNext()) {
            try {
                // Missing name, title, singer or album values become "<unknown>". An exception on
                // one row is logged and that row is skipped, so music keeps whatever an earlier
                // row set.
                String name = cur.getString(cur.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME));
                if (name == null) {
                    name = "<unknown>";
                }
                int size = cur.getInt(cur.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                String title = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE));
                if (title == null) {
                    title = "<unknown>";
                }
                String singer = cur.getString(cur
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                if (singer == null) {
                    singer = "<unknown>";
                }
                int duration = cur.getInt(cur
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String album = cur.getString(cur
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                if (album == null) {
                    album = "<unknown>";
                }

                long song_id = cur
                        .getLong(cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                // 获得父级文件夹
                File file = new File(url);
                // A MusicInfo is built only when the file still exists; its parent folder becomes
                // the folder field.
                if (file.exists()) {
                    String parentPath = file.getParent();
                    music = new MusicInfo(song_id, title, name, singer, album,
                            url, StringUtil.toTime(duration), "" + size,
                            parentPath, 0);

                    // 判断歌曲名称和歌手的编码,当为中文的时候,无法扫描的中文数据库,暂开放一个新接口,来获取歌手和歌曲名称
                    String titleEncode = StringUtil.getEncoding(music.getTitle());
                    String singerEncode = StringUtil.getEncoding(music.getSinger());
                    // A title whose detected encoding is not GB2312 is replaced by the display
                    // name without its extension, so "song.mp3" gives "song".
                    if (!titleEncode.equals("GB2312")) {
                        // 为其他编码
                        music.setTitle(music.getName().substring(0,
                                music.getName().lastIndexOf(".")));
                    }

                    // A singer detected as ISO-8859-1 is decoded again: its bytes are taken as
                    // ISO-8859-1 and read back as GBK. If that throws, the original singer stays.
                    if (singerEncode.equals("ISO-8859-1")) {
                        // 为其他编码
                        try {
                            byte[] bytes = singer.getBytes("ISO-8859-1");
                            String str = new String(bytes, "GBK");
                            music.setSinger(str);
                        } catch (Exception e) {
                            AppContext.writeLog("", "" + e.toString());
                            e.printStackTrace();
                        }
                    }

                    // 生成拼音首字母
                    music.setSingerSortKey(getSortKey(music.getSinger()));
                    // Sort keys are made from the final singer, album and title, so they must come
                    // after the encoding fixes above.
                    music.setAlbumSortKey(getSortKey(music.getAlbum()));
                    music.setTitleSortKey(getSortKey(music.getTitle()));
                }
            } catch (Exception e) {
                AppContext.writeLog("", "" + e.toString());
            }
        }
        if (cur != null) {
            cur.close();
        }
        return music;
    }

    /*
     * 获取本地的音乐文件
     * 
     * @param mContext
     */
    public void getLocaMusicByMediaStore(final Context mContext, final MusicDataDBHelper mDbhelper) {

        // Reads every audio row from MediaStore and keeps rows that lie under a storage volume,
        // have a supported extension and are larger than 300 KB. It then merges the result with
        // the cached list, inserts it and reports it. It relies on mMusicData, mMusicPathData and
        // mHandler already being set by the caller.
        new Thread() {

            public void run() {
                List<String> sdList;
                // Storage roots come from StorageList on SDK 14 and above and from SdcardUtils on
                // older versions. A row is kept only if its path contains one of these roots.
                if (Integer.parseInt(AppContext.getDeviceSDK()) >= 14) {
                    sdList = new StorageList(mContext).getVolumnPaths();
                } else {
                    sdList = SdcardUtils.getAllExterSdcardPath();
                }
                ContentResolver cr = mContext.getContentResolver();
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The internal audio table is queried when AppContext.ExistSDCard() reports no
                // card.
                if (!AppContext.ExistSDCard()) {
                    uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                }

                Cursor cur = cr.query(uri, null, null, null, null);
                if (cur != null) {
                    while (cur.moveToNext()) {

                        String name = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        if (name == null) {
                            name = "<unknown>";
                        }

                        String url = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA));
                        AppContext.writeLog("wxy_debug", "aaaaaaaa---" + url);
                        // isExit becomes true as soon as the path contains any storage root; for
                        // example, "/storage/sdcard0/Music/a.mp3" matches the root
                        // "/storage/sdcard0". Rows outside every root are skipped.
                        boolean isExit = false;
                        for(int i =0; i < sdList.size(); i++ ){
                            if( url.contains(sdList.get(i)) ){
                                isExit = true;
                                break;
                            }
                        }

                        if( isExit ){
                            int size = cur.getInt(cur.getColumnIndex(MediaStore.Audio.Media.SIZE));

                            String title = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            if (title == null) {
                                title = "<unknown>";
                            }

                            String singer = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                            // MediaStore's "<unknown>" artist or album, or a missing one, is
                            // replaced by the app's localized placeholder string.
                            if (singer == null || singer.equals("<unknown>")) {
                                singer = mContext.getResources().getString(R.string.unknow_singer);
                            }

                            int duration = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                            String album = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                            if (album == null || album.equals("<unknown>")) {
                                album = mContext.getResources().getString(R.string.unknow_album);
                            }
                            if (album == null) {
                                album = "<unknown>";
                            }

                            long song_id = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

                            // 获得父级文件夹
                            File file = new File(url);
                            String parentPath = file.getParent();
                            // Files directly inside Const.HAME_FOLDER + "files" take their tags
                            // from the file name, which also replaces the display name. With three
                            // or more "_" parts, "Song_Artist_Album.mp3" gives title "Song",
                            // singer "Artist" and album "Album"; if the last part has no dot after
                            // its first character, the row is skipped. With fewer parts, the title
                            // becomes the name without its extension. A singer containing "????"
                            // becomes "<unknown>", and an album containing "????" takes the parent
                            // folder's name. Any exception skips the row.
                            if (parentPath.equals(Const.HAME_FOLDER + "files")) {
                                try {
                                    name = file.getName();
                                    if (name.toString().contains(".mp3") || name.toString().contains(".flac")
                                            || name.toString().contains(".wav") || name.toString().contains(".ape")
                                            || name.toString().contains(".wma")) {
                                        String fileName = file.getName();
                                        String[] tmp = fileName.split("_");

                                        if (tmp.length >= 3) {
                                            title = tmp[0];
                                            singer = tmp[1];
                                            if (tmp[tmp.length - 1].indexOf(".") > 0) {
                                                album = tmp[tmp.length - 1]
                                                        .substring(0, tmp[tmp.length - 1].lastIndexOf("."));
                                            } else {
                                                continue;
                                            }
                                        } else {
                                            String tmptitle = fileName.substring(0, fileName.lastIndexOf("."));
                                            if (!title.equals(tmptitle)) {
                                                title = tmptitle;
                                            }
                                            if (singer.contains("????")) {
                                                singer = "<unknown>";
                                            }
                                            if (album.contains("????")) {
                                                album = file.getParentFile().getName();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                            MusicInfo music = new MusicInfo(song_id, title, name, singer, album, url,
                                    StringUtil.toTime(duration), "" + size, parentPath, 0);

                            // 判断歌曲名称和歌手的编码,当为中文的时候,无法扫描的中文数据库,暂开放一个新接口,来获取歌手和歌曲名称
                            String titleEncode = StringUtil.getEncoding(music.getTitle());
                            String singerEncode = StringUtil.getEncoding(music.getSinger());
                            // Same title rule as in getMusicInfo, but applied only when the
                            // display name has a dot, so a name without an extension keeps its
                            // title.
                            if (!titleEncode.equals("GB2312") && music.getName().lastIndexOf(".") >= 0) {
                                // 为其他编码
                                music.setTitle(music.getName().substring(0, music.getName().lastIndexOf(".")));
                            }

                            if (singerEncode.equals("ISO-8859-1")) {
                                // 为其他编码
                                try {
                                    byte[] bytes = singer.getBytes("ISO-8859-1");
                                    String str = new String(bytes, "GBK");
                                    music.setSinger(str);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 生成拼音首字母
                            music.setSingerSortKey(getSortKey(music.getSinger()));
                            music.setAlbumSortKey(getSortKey(music.getAlbum()));
                            music.setTitleSortKey(getSortKey(music.getTitle()));

                            if (music.getTitle().equals("Hangouts Video Call"))
                                Log.d("music_xiege", "debug");

                            // 只支持.mp3、.flac、.wav、.ape和.wma格式,其他格式都不支持
                            boolean fileFormatError = true;
                            // Despite its name, fileFormatError is true when the name contains one
                            // of the five supported extensions.
                            if (name.toString().contains(".mp3") || name.toString().contains(".flac")
                                    || name.toString().contains(".wav") || name.toString().contains(".ape")
                                    || name.toString().contains(".wma")) {
                                fileFormatError = true; // 支持的文件格式
                            } else {
                                fileFormatError = false;
                            }

                            // 过滤条件,文件大小大于300k,同时为支持的格式
                            if (size > 300 * 1024 && fileFormatError) {
                                mMusicData.add(music);
                                AppContext.writeLog("music_debug", "get all local music data***" + url);
                            }
                        }
                    }
                    cur.close();
                }

                /** ----------------------------合并旧数据，插入数据库-------------- */
                ArrayList<MusicInfo> list = mMusicData;
                ArrayList<MusicInfo> oldMusicList = null;
                try {
                    oldMusicList = AppContext.mLocalMusicList;
                } catch (Exception e) {

                }

                // Walks backwards so that removing index i leaves the lower indexes in place. A
                // song in AppContext.mLocalMusicList with the same URL replaces the scanned entry,
                // which keeps the earlier object. Songs whose file is gone are dropped. Each URL
                // found here is removed from mMusicPathData, which leaves only native-scan paths
                // that MediaStore did not list.
                for (int i = mMusicData.size() - 1; i >= 0; i--) {

                    if (oldMusicList != null) {
                        for (int j = 0; j < oldMusicList.size(); j++) {
                            if (mMusicData.get(i).getUrl().equals(oldMusicList.get(j).getUrl())) {
                                mMusicData.remove(i);
                                mMusicData.add(i, oldMusicList.get(j));
                            }
                        }
                    }

                    File file = new File(mMusicData.get(i).getUrl());
                    if (!file.exists()) {
                        list.remove(i);
                    } else if (mMusicPathData.contains(mMusicData.get(i).getUrl())) {
                        mMusicPathData.remove(mMusicData.get(i).getUrl());
                    }
                }

                // The lock is held while scans are dispatched, so MediaScanner callbacks, which
                // take the same lock, cannot shrink mMusicPathData during this loop. If paths
                // remain, the final insert happens in the callback after the last of them; if none
                // remain, the merged list is inserted here.
                synchronized (LocalHelper.this) {
                    if (mMusicPathData.size() != 0) {
                        for (int i = 0; i < mMusicPathData.size(); i++) {
                            // Each path gets its own MediaScanner, because an instance holds one
                            // pending path and its own connection.
                            MediaScanner mediaScanner = new MediaScanner(mContext);
                            mediaScanner.scanFile(mMusicPathData.get(i), null);
                        }
                    } else if (mMusicPathData.size() == 0) {
                        mDbhelper.insertMusicData(list, mHandler);
                    }

                    ArrayList<MusicInfo> list2 = (ArrayList<MusicInfo>) mMusicData.clone();
                }

                // This report and the broadcast go out even while scans are still pending. In that
                // case receivers get what 4105 now and again from the scanner callback after the
                // last pending path.
                handlerSendMsg(mHandler, 4105, list);

                // 发送扫描完成广播
                new SendBroadCast().sendBroadScannFinish(mContext, list.size());
            };
        }.start();
    }

    /**
     * Strings that AppContext.isUnicode rejects are lowercased, and the others are converted with
     * PinYin.getPinYin. If either step throws, the exception is printed and the input comes back
     * unchanged.
     */
    public String getSortKey(String sortKey) {
        try {
            if (!AppContext.isUnicode(sortKey)) {
                sortKey = sortKey.toLowerCase();
            } else {
                sortKey = PinYin.getPinYin(sortKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortKey;
    }

    /**
     * Runs on a new thread. It inserts the DownloadBean into the local song table, then calls
     * updataSongPlayListName with the bean's url and download_id, and updataSong2MyLove keyed by
     * download_id with path, duration, size and name values. No result is reported.
     */
    public void downloadMusicInsertMusicDatabase(final DownloadBean bean, final Context context) {
        new Thread() {

            @Override
            public void run() {
                MusicDataDBHelper musicDataDBHelper = new MusicDataDBHelper(context);
                musicDataDBHelper.insertMusicData(bean);
                musicDataDBHelper.updataSongPlayListName(bean.url, bean.download_id);

                ContentValues cv = new ContentValues();
                cv.put("path", bean.url);
                cv.put("duration", bean.duration);
                cv.put("size", Long.valueOf(bean.size));
                cv.put("name", bean.name);
                musicDataDBHelper.updataSong2MyLove(bean.download_id, cv);

                // Thread.run with no Runnable target does nothing, so this call has no effect.
                super.run();
            }
        }.start();
    }

    /**
     * On a new thread, adds or updates the MediaStore audio row for bean.url. If a row with that
     * _data exists, its title, album, display name, artist and MIME type "audio/mpeg" are updated;
     * otherwise a new row with the same values is inserted. The surrounding try only covers
     * starting the thread.
     */
    public static void insertMedia(final DownloadBean bean, final Context context)
    {
        try {
            new Thread(new Runnable() {
                public void run() {
                    ContentResolver contentResolver = context.getContentResolver();
                    ContentValues contentValues;
                    final String[] whereArgs = { bean.url };
                    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                    boolean flag = AppContext.ExistSDCard();
                    if (!flag) {
                        uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                    }
                    int num = 0;
                    // Only the row count is needed, so the cursor is closed right away. The count
                    // then picks update or insert, and a null cursor leads to neither.
                    Cursor cur = contentResolver.query(uri, null, "_data like ?", whereArgs, null);
                    if (cur != null) {
                        num = cur.getCount();
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    if (cur != null && num > 0) {

                        contentValues = new ContentValues();
                        String url = bean.url;
                        contentValues.put(MediaStore.Audio.AudioColumns.DATA, bean.url);
                        contentValues.put(MediaStore.Audio.AudioColumns.TITLE, bean.title);
                        contentValues.put(MediaStore.Audio.AudioColumns.ALBUM, bean.album);
                        contentValues.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, bean.name);
                        contentValues.put(MediaStore.Audio.AudioColumns.ARTIST, bean.singer);
                        contentValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
                        if (contentResolver.update(uri, contentValues, "_data like ?", whereArgs) > 0) {

                            AppContext.writeLog("wxy_debug", "EXTERNAL_CONTENT_URI : update");
                        }
                    } else if (cur != null && num <= 0) {
                        contentValues = new ContentValues();
                        contentValues.put(MediaStore.Audio.AudioColumns.DATA, bean.url);
                        contentValues.put(MediaStore.Audio.AudioColumns.TITLE, bean.title);
                        contentValues.put(MediaStore.Audio.AudioColumns.ALBUM, bean.album);
                        contentValues.put(MediaStore.Audio.AudioColumns.ARTIST, bean.singer);
                        contentValues.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, bean.name);
                        contentValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");

                        Uri tmpUrl = contentResolver.insert(uri, contentValues);
                        if (tmpUrl != null && !tmpUrl.equals("")) {
                            AppContext.writeLog("wxy_debug", "EXTERNAL_CONTENT_URI:" + tmpUrl);
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
        }

    }

    /*
	 * *************************************
	 * 本地音乐数据库相关操作
	 * *************************************
	 */
    public static boolean localMusicExist(String name, String singer, Context context) {
        // Returns false when the lookup throws.
        boolean result = false;
        try {
            MusicDataDBHelper mDbhelper = new MusicDataDBHelper(context);
            result = mDbhelper.localMusicTableExistsByname(name, singer);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Inserts one song into the local table on a new thread and reports nothing.
     */
    public void insertMusic2LocalTable(final MusicInfo bean, final Context context) {
        new Thread() {

            @Override
            public void run() {
                MusicDataDBHelper musicDataDBHelper = new MusicDataDBHelper(context);
                musicDataDBHelper.insertMusicData(bean);
            }
        }.start();
    }

    /**
     * Reads the sorted song table, drops songs whose files are gone and stores the list in
     * AppContext.mLocalMusicList. It reports with what 4105 to the mHandler field, not to a
     * parameter, so getLocalMusicList must have set that field first.
     */
    public void getLocalMusicByDataBase(final int activityFlag, final Context mContext,
            final MusicDataDBHelper mDbhelper) {

        new Thread() {

            @Override
            public void run() {
                ArrayList<MusicInfo> musics = mDbhelper.getAllSortMusic(mContext, activityFlag);

                // 将不存在的文件从本地音乐列表中删除
                for (int i = 0; i < musics.size(); i++) {
                    File file = new File(musics.get(i).getUrl());

                    // i is decreased after a removal so that the element shifted into index i is
                    // still checked; with [a, b] and a missing, b moves to 0 and is examined next.
                    if (!file.exists()) {
                        musics.remove(i);
                        i--;
                    }
                }

                // The scan merge in getLocaMusicByMediaStore later reads this list to reuse
                // existing song objects.
                AppContext.mLocalMusicList = musics;
                handlerSendMsg(mHandler, 4105, musics);
            };
        }.start();
    }

    /**
     * Removes one path from the song table on a new thread and reports nothing.
     */
    public void deleteLocalMusicFromDb(final String path, final Context mContext) {
        new Thread() {

            @Override
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                mDbhelper.deleteLocalMusic(path);
                super.run();
            }
        }.start();
    }

    /**
     * Unlike the single-path overload, this runs on the calling thread.
     */
    public void deleteLocalMusicFromDb(ArrayList<String> musicList, final Context mContext) {

        MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
        mDbhelper.deleteLocalMusic(musicList);
    }

    /**
     * Removes the path from the player service first and ignores any exception from that call. The
     * file is then deleted only for a non-empty path that exists, and the result of the delete is
     * not checked.
     */
    public void deleteFile(String filePath) {

        try {
            MusicPlayerServiceEx.removeLocalMusic(filePath);
        } catch (Exception e) {
        }

        if (filePath != null && !filePath.equals("")) {
            File file = new File(filePath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
            }
        }

    }

    /**
     * 根据歌手名称检索本地音乐
     * 
     * @param mContext
     * @param singer
     * @param handler
     */
    public void searchMusicBySinger(final Context mContext, final String singer, final Handler handler) {
        // Reports with what 4105 and the bare list as obj, unlike searchSongByPlayListName, which
        // wraps its list in a ResultInfo.
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                ArrayList<MusicInfo> mMusicData = mDbhelper.searchMusicBySinger(singer);
                handlerSendMsg(handler, 4105, mMusicData);
            };
        }.start();

    }

    /**
     * 根据专辑名称检索本地音乐
     */
    public void searchMusicByAlbum(final Context mContext, final String album, final Handler handler) {
        // Same reply shape as searchMusicBySinger: what 4105 with the bare list.
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                ArrayList<MusicInfo> mMusicData = mDbhelper.searchMusicByAlbum(album);
                handlerSendMsg(handler, 4105, mMusicData);
            };
        }.start();

    }

    /*
	 * 获取所有本地歌单
	 * @param mContext
	 * @param mHandler
	 */
    public void getAllLocalPlaylist(final Context mContext, final Handler mHandler) {

        // Builds the playlist overview. A "my like" entry is counted through
        // searchSongPathByPlayListName with the flag true, the other playlists are loaded only
        // when their table has rows, and each playlist gets its song count. The list goes to
        // mHandler with what 4105.
        new Thread() {

            @Override
            public void run() {
                ArrayList<PlayListInfo> mMusicList = new ArrayList<PlayListInfo>();
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                String my_like_playlist = mContext.getString(R.string.my_like);
                ArrayList<PlayListMemberInfo> mMyLikeData = mDbhelper.searchSongPathByPlayListName(mContext,
                        my_like_playlist, true);
                String songCount = mMyLikeData.size() + "";
                PlayListInfo bean = new PlayListInfo(my_like_playlist, songCount);

                // 表不为空才去查找
                if (!mDbhelper.isEmpty("playlist_name_table")) {
                    mMusicList = mDbhelper.searchLocalPlayList(false);
                }

                // 遍历所有的播放列表歌曲来获取所有的歌单歌曲数
                for (int i = 0; i < mMusicList.size(); i++) {
                    // One member query per playlist; the count is stored as a string.
                    ArrayList<PlayListMemberInfo> mPlayListNameData = mDbhelper.searchSongPathByPlayListName(mContext,
                            mMusicList.get(i).getPlayListName(), false);
                    String count = mPlayListNameData.size() + "";
                    mMusicList.get(i).playListSongsCount = count;
                }

                // "my like" is put at index 0 after the counting loop, so it is neither counted
                // again nor shifted by the loop.
                mMusicList.add(0, bean);
                handlerSendMsg(mHandler, 4105, mMusicList);
            };

        }.start();

    }

    /**
     * 添加一个新歌单到数据库中.
     * 
     * @param mContext
     */
    public void addPlayList(final PlayListInfo playlist, final Context mContext, final Handler mHandler) {
        // Refuses the localized "my like" name and any name already stored, leaving addResult
        // false in both cases. Otherwise it reports the insert result with what 20481.
        new Thread() {
            public void run() {

                boolean addResult = false;

                // 第一步得到要添加的歌单的名字
                // 第二步遍历查找数据库中的歌单列表
                // 第三步，将获得的新歌单插入歌单列表中
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);

                String playlistName = playlist.getPlayListName();
                boolean isExitMyLove = playlistName.equals(mContext.getResources().getString(R.string.my_like));
                if (!isExitMyLove) {
                    ArrayList<String> mPlayList = mDbhelper.searchPlayListName(false);
                    if (mPlayList.size() == 0 || !mPlayList.contains(playlistName)) {
                        addResult = mDbhelper.insertPlayListName(playlist, false);
                    }
                }

                handlerSendMsg(mHandler, 20481, addResult);
            };

        }.start();
    }

    /**
     * 删除数据库中的歌单.
     * 
     * @param playListName
     * @param mContext
     * @param mHandler
     * @param isOnline
     */
    public void deletePlayList(final String playListName, final Context mContext, final Handler mHandler, final boolean isOnline) {
        // Deletes the playlist's name row and then its song rows. Only the first step's result is
        // reported, with what 1282.
        new Thread() {
            public void run() {
                // 第一步获得要删除的歌单的名字
                // 第二步找到数据库中该歌单名字，并删除
                // 第三步，删除该歌单下的所有歌曲信息
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                boolean deleteResult = mDbhelper.deletePlayList(playListName, isOnline);
                mDbhelper.deleteMusicByPlayListName(playListName, isOnline);
                handlerSendMsg(mHandler, 1282, deleteResult);
                super.run();
            }

        }.start();
    }

    /**
     * 重命名歌单名字.
     * 
     * @param newPlaylist
     * @param oldPlayListName
     * @param mContext
     * @param mHandler
     */
    public void renamePlayList(final String oldPlayListName, final PlayListInfo newPlaylist, final Context mContext,
            final Handler mHandler, final boolean isOnline) {
        // isExit is true when the new name is the localized "my like" name or already exists, and
        // in that case nothing is renamed. Otherwise the name row and the song rows that carry the
        // old name are both updated. The handler gets what 1284 with isExit, so true signals a
        // refused rename.
        new Thread() {
            public void run() {
                // 首先检测一下新的歌单名列表中是否存在该歌单
                // 如果不存在，那么就更改数据库中的歌单名
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);

                boolean isExit;
                boolean isExitInMyLove = newPlaylist.getPlayListName().equals(mContext.getResources().getString(R.string.my_like));
                if (isExitInMyLove) {
                    isExit = true;
                } else {
                    isExit = mDbhelper.isExitInPlayListName(newPlaylist, isOnline);
                }

                // 如果新命名的歌单在歌单列表中已经存在
                // 直接提示歌单已经存在，更改命名失败
                if (!isExit) {
                    mDbhelper.renamePlayList(oldPlayListName, newPlaylist, isOnline);
                    mDbhelper.updataSongPlayListName(oldPlayListName, newPlaylist.getPlayListName(), isOnline);
                }

                handlerSendMsg(mHandler, 1284, isExit);
                super.run();
            };
        }.start();
    }

    // 更新歌单中某首歌曲的上传状态
    public void updatePlayListSongUploadStatus(final String musicId, final String playListName, final String status,
            final Context context) {
        // Updates one song's upload status on a new thread and reports nothing.
        new Thread(new Runnable() {
            public void run() {
                MusicDataDBHelper mDataDBHelper = new MusicDataDBHelper(context);
                mDataDBHelper.playListSongUpStatus(musicId, playListName, status);
            }
        }).start();
    }

    // 更新歌单中所有歌曲的上传状态
    public void updateAllPlayListSongUploadStatus(final String playListName, final String status, final Context context) {
        // Updates the upload status of a whole playlist on a new thread and reports nothing.
        new Thread(new Runnable() {
            public void run() {
                MusicDataDBHelper mDataDBHelper = new MusicDataDBHelper(context);
                mDataDBHelper.playListUpStatus(playListName, status);
            }
        }).start();
    }

    // 根据歌曲名更新歌单中歌曲的上传状态
    public void updatePlayListSongUploadStatus2(final String musicName, final String playListName, final String status,
            final Context context) {
        // Same as updatePlayListSongUploadStatus, but the song is looked up by name instead of id.
        new Thread(new Runnable() {
            public void run() {
                MusicDataDBHelper mDataDBHelper = new MusicDataDBHelper(context);
                mDataDBHelper.updataPaylistSong(musicName, playListName, status);
            }
        }).start();
    }

    // 查询歌单中某首歌曲的上传状态
    public String selectExitInPlayListStatus(String playListName, String musicId, Context context) {
        // Runs on the calling thread and returns the stored status directly.
        MusicDataDBHelper mDataDBHelper = new MusicDataDBHelper(context);
        return mDataDBHelper.isExitInPlayListStatus(playListName, musicId);
    }

    /**
     * 添加一首歌到歌单中去.
     * 
     * @param playListName
     * @param mContext
     * @param mHandler
     * @param song
     */
    public void addSong2PlayList(final Context mContext, final MusicInfo musicInfo, final String playListName,
            final Handler mHanlder) {
        new Thread() {
            public void run() {
                boolean addResult = false; // 默认添加失败

                // 第一步找到要添加到哪个歌单中去
                // 第二步查询数据库中该歌单中已经存在的所有歌曲路径
                // 第三步比较查询出来的路径和要添加的歌曲路径
                // 如果重复，那么就插入提示音已经存在，如果不重复就插入该首歌曲

                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // The playlist's member paths are collected so that the new song can be compared
                // with them by URL.
                ArrayList<PlayListMemberInfo> mData = mDbhelper.searchSongPathByPlayListName(mContext, playListName, false);
                ArrayList<String> tmp = new ArrayList<String>();
                for (int i = 0; i < mData.size(); i++) {
                    tmp.add(mData.get(i).getPath());
                }

                // The song is inserted and an add broadcast sent only when its URL is not already
                // in the playlist; otherwise addResult stays false. The handler gets what 1299
                // with the boolean as obj.
                if (tmp.size() == 0 || !tmp.contains(musicInfo.getUrl())) {
                    addResult = mDbhelper.insertSong2PlayList(mContext, musicInfo, playListName, false);
                    // 发送添加歌曲广播
                    new SendBroadCast().sendBroadAddSong(mContext, playListName, musicInfo);
                }

                handlerSendMsg(mHanlder, 1299, addResult);
            };
        }.start();
    }

    /** 添加选中的所有歌曲到歌单去. */
    public void addSong2PlayListEx(final Context mContext, final ArrayList<MusicInfo> musicList,
            final String playListName, final Handler mHanlder) {

        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                ArrayList<PlayListMemberInfo> mData = mDbhelper.searchSongPathByPlayListName(mContext, playListName, false);

                ArrayList<MusicInfo> tmpMusicList = new ArrayList<MusicInfo>();
                tmpMusicList.addAll(musicList);
                // Works on a copy of musicList. Unchecked songs, and songs whose URL matches an
                // existing member path, are dropped; the backward loops keep indexes valid while
                // removing. Example: selection [a checked, b unchecked, c checked] with c already
                // in the playlist leaves only a.
                if (mData.size() > 0) {
                    for (int i = mData.size() - 1; i >= 0; i--) {
                        for (int j = tmpMusicList.size() - 1; j >= 0; j--) {
                            if (!tmpMusicList.get(j).getCheck() || mData.get(i).getPath().equals(tmpMusicList.get(j).getUrl())) {
                                tmpMusicList.remove(j);
                            }
                        }
                    }
                } else {
                    for (int i = tmpMusicList.size() - 1; i >= 0; i--) {
                        if (!tmpMusicList.get(i).getCheck()) {
                            tmpMusicList.remove(i);
                        }
                    }
                }

                int count = 0; // 新添加的个数
                // count includes only inserts that succeed, but an add broadcast is sent for every
                // song attempted.
                for (int i = 0; i < tmpMusicList.size(); i++) {
                    if (mDbhelper.insertSong2PlayList(mContext, tmpMusicList.get(i), playListName, false)) {
                        count++;
                    }
                    // 发送添加歌曲广播
                    new SendBroadCast().sendBroadAddSong(mContext, playListName, tmpMusicList.get(i));
                }

                // Unlike addSong2PlayList, the reply has what 1299 with the number added in arg1
                // and no obj.
                Message msg = Message.obtain();
                msg.what = 1299;
                msg.arg1 = count;
                mHanlder.sendMessage(msg);
            };
        }.start();
    }

    /**
     * 根据歌单名称查找出所有的歌曲.
     * 
     * @param mContext
     * @param mHandler
     * @param bean
     */
    public void searchSongByPlayListName(final Context mContext, final Handler mHandler, final MusicListInfo bean) {

        new Thread() {

            public void run() {

                String playListName = bean.getMusicListName();
                int from = bean.mMusicListFrom;

                // A mMusicListFrom value of 1 marks an online playlist.
                boolean isOnline = from == 1 ? true : false;

                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);

                ResultInfo result = new ResultInfo();
                ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
                String MylikeStr = new PlayFrom().getMylikeStr(mContext);
                // The "my like" playlist is read from the my-love table and sent as a ResultInfo
                // with what 4105.
                if (playListName.equals(MylikeStr)) {

                    mData = mDbhelper.searchMusicForMyLove();
                    result.object = mData;
                    handlerSendMsg(mHandler, 4105, result);

                } else {
                    if (isOnline) {
                        // Online playlists are fetched by AppContext.mUserHelper, which receives
                        // mHandler itself; nothing is sent from here.
                        AppContext.mUserHelper.getMusicListFromPlayList(bean.mMusicListId, from, mHandler, 0, 50);
                    } else {

                        // For a local playlist, each member path is resolved to a song record and
                        // the result is sent as a ResultInfo with what 4105.
                        ArrayList<PlayListMemberInfo> mPlayListNameData = mDbhelper.searchSongPathByPlayListName(mContext, playListName, isOnline);
                        for (int i = 0; i < mPlayListNameData.size(); i++) {
                            MusicInfo music = mDbhelper.searchMusicByPath(mPlayListNameData.get(i));
                            if (isOnline) {
                                // 在线歌曲
                                if (null != music) {
                                    mData.add(music);
                                }

                            } else {
                                // 本地歌曲
                                if (null != music) {
                                    // 文件已不存在时从歌单中移除
                                    File file = new File(music.getUrl());
                                    // Members whose file or song record is gone are removed from
                                    // the playlist as they are found. Members still present get
                                    // their upload status copied onto the returned song.
                                    if (!file.exists()) {

                                        mDbhelper.removeSongFromPlaylist(mContext, mPlayListNameData.get(i).getPath(), playListName);
                                    } else {
                                        try {
                                            music.uplodaStatus = mPlayListNameData.get(i).uploadStatus;
                                        } catch (Exception e) {

                                        }

                                        mData.add(music);
                                    }

                                } else {
                                    // 从数据库中删除这一项
                                    mDbhelper.removeSongFromPlaylist(mContext, mPlayListNameData.get(i).getPath(), playListName);
                                }
                            }
                        }
                        result.object = mData;
                        handlerSendMsg(mHandler, 4105, result);
                    }
                }

            };

        }.start();
    }

    /**
     * 插入歌曲到我的最爱.
     * 
     * @param context
     * @param song
     * @param mHandler
     */
    public void insertSong2Mylove(final Context mContext, final ArrayList<MusicInfo> mNeedAddMusicList,
            final Handler mHandler) {

        // Songs already in "my love" are removed from mNeedAddMusicList itself, so the caller's
        // list changes. The rest are inserted in one call, one add broadcast is sent with the
        // first of them, and the result goes out with what 1283.
        new Thread() {
            public void run() {

                // 第一步找到要添加的歌曲集合
                // 第二步查询数据库中该我的最爱中歌曲
                // 第三步比较查询出来的歌曲路径和要添加的歌曲路径
                // 如果重复，那么就从要添加的歌单中删除，然后在插入

                boolean insertResult = false; // 如果重复插入，那么就是插入失败的
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                ArrayList<MusicInfo> mAllMyLoveMusicData = mDbhelper.searchMusicForMyLove();

                // 在要添加的歌曲中删除数据库中已经存在的歌曲
                for (int i = 0; i < mAllMyLoveMusicData.size(); i++) {
                    for (int j = 0; j < mNeedAddMusicList.size(); j++) {
                        if (mAllMyLoveMusicData.get(i).getUrl().equals(mNeedAddMusicList.get(j).getUrl())) {
                            mNeedAddMusicList.remove(j);
                        }
                    }
                }

                if (mNeedAddMusicList != null && mNeedAddMusicList.size() > 0) {
                    insertResult = mDbhelper.insertSong2MyLove(mNeedAddMusicList);
                    // 发送添加歌曲广播
                    new SendBroadCast().sendBroadAddSong(mContext, new PlayFrom().getMylikeStr(mContext), mNeedAddMusicList.get(0));
                }

                handlerSendMsg(mHandler, 1283, insertResult);
            };
        }.start();
    }

    /*
	 * 添加选中所有到我的最爱
	 * @param mContext
	 * @param mNeedAddMusicList
	 * @param mHandler
	 */
    public void insertSong2MyloveEx(final Context mContext, final ArrayList<MusicInfo> mNeedAddMusicList,
            final Handler mHandler) {

        // Works on a copy of the selection. Unchecked songs and songs already in "my love" are
        // dropped, and the rest are inserted in one call. count is the whole remaining size if
        // that insert returns true and 0 otherwise, and it is sent in arg1 with what 1283.
        // Example: three checked songs with one already present give count 2 on success.
        new Thread() {

            @Override
            public void run() {

                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                ArrayList<MusicInfo> mAllMyLoveMusicData = mDbhelper.searchMusicForMyLove();

                ArrayList<MusicInfo> tmpAddMusicList = new ArrayList<MusicInfo>();
                tmpAddMusicList.addAll(mNeedAddMusicList);
                if (mAllMyLoveMusicData.size() > 0) {
                    for (int i = mAllMyLoveMusicData.size() - 1; i >= 0; i--) {
                        for (int j = tmpAddMusicList.size() - 1; j >= 0; j--) {
                            if (!tmpAddMusicList.get(j).getCheck() || mAllMyLoveMusicData.get(i).getUrl().equals(tmpAddMusicList.get(j).getUrl())) {
                                tmpAddMusicList.remove(j);
                            }
                        }
                    }
                } else {
                    for (int i = tmpAddMusicList.size() - 1; i >= 0; i--) {
                        if (!tmpAddMusicList.get(i).getCheck()) {
                            tmpAddMusicList.remove(i);
                        }
                    }
                }

                int count = 0;
                if (tmpAddMusicList != null && tmpAddMusicList.size() > 0) {
                    if (mDbhelper.insertSong2MyLove(tmpAddMusicList)) {
                        count = tmpAddMusicList.size();
                    }
                    // 发送添加歌曲广播
                    new SendBroadCast().sendBroadAddSong(mContext, new PlayFrom().getMylikeStr(mContext), tmpAddMusicList.get(0));
                }
                Message msg = Message.obtain();
                msg.what = 1283;
                msg.arg1 = count;
                mHandler.sendMessage(msg);
            };
        }.start();
    }

    // 判断该歌曲是否已经存在于我的最爱中了

    public void isExitInMyLove(final Context mContext, final String musicPath, final Handler mHandler) {
        // If any argument is null, the method returns without starting a thread, so the handler
        // gets no message at all.
        if (musicPath == null || mContext == null || mHandler == null) {
            return;
        }
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                boolean result = mDbhelper.isExitInMyLove(musicPath);
                handlerSendMsg(mHandler, 1297, result);
            };
        }.start();
    }

    /**
     * 判断某首歌曲是否存在（按我的最爱表查询）
     * 
     * @param mContext
     * @param musicPath
     * @param mHandler
     */
    public void isExitInLocalMusicTable(final Context mContext, final String musicPath, final Handler mHandler) {

        // Uses the same my-love lookup as isExitInMyLove but replies with what 1304.
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                boolean result = mDbhelper.isExitInMyLove(musicPath);
                handlerSendMsg(mHandler, 1304, result);
            };
        }.start();
    }

    // 判断该歌曲是否已经存在于歌单中了
    public void isExitInPlayList(final Context mContext, final String musicPath, final Handler mHandler) {
        // Checks whether the path is in any playlist and replies with what 1298.
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                boolean result = mDbhelper.isExitInPlayList(musicPath);
                handlerSendMsg(mHandler, 1298, result);
            };
        }.start();
    }

    // 根据歌曲路径查找出该歌曲在歌单哪个目录下
    public void searchPlaylistByPath(final Context mContext, final String musicPath, final Handler handler) {

        new Thread() {
            public void run() {
                ArrayList<String> mPlaylist = new ArrayList<String>();
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // Replies with what 1288, the same code that getSearchCount and
                // getSearchCountMySelf use, so receivers must tell the replies apart by the obj
                // type: an ArrayList here, a String[] or an int[] there.
                mPlaylist = mDbhelper.searchPlaylistByPath(musicPath, false);
                handlerSendMsg(handler, 1288, mPlaylist);
            };
        }.start();
    }

    // 查找数据库中所有的"我的最爱"
    public void searchMusicForMyLove(final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                ResultInfo result = new ResultInfo();
                ArrayList<MusicInfo> mMusicData = new ArrayList<MusicInfo>();
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // The list is wrapped in a ResultInfo, the same reply shape that
                // searchSongByPlayListName uses for "my like".
                mMusicData = mDbhelper.searchMusicForMyLove();

                result.object = mMusicData;
                handlerSendMsg(mHandler, 4105, result);
            };
        }.start();
    }

    // 从播放列表中移除一首歌曲
    public void removeSongFromPlayList(final Context mContext, final String playListName, final String musicPath, final Handler mHandler) {
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // The refresh broadcast goes out only when the removal succeeds; the result is
                // sent with what 1287 either way.
                boolean removeResult = mDbhelper.removeSongFromPlaylist(mContext, musicPath, playListName);
                if (removeResult) {
                    // 发送广播，刷新歌单歌曲
                    new SendBroadCast().sendBroad2RefreshPlayListSong(mContext, playListName, musicPath);
                }

                handlerSendMsg(mHandler, 1287, removeResult);
            };
        }.start();

    }

    // 根据歌单名来删除所有歌曲.
    public void deleteAllSongFromPlayList(final String playListName, final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // Removes the songs only, and keeps the playlist's name row; the result is sent
                // with what 1286.
                boolean deleteResult = mDbhelper.deleteMusicByPlayListName(playListName, false);
                handlerSendMsg(mHandler, 1286, deleteResult);
                super.run();
            }

        }.start();
    }

    // 查找出表中的所有歌曲，歌手，专辑数
    public void getSearchCount(final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                String[] count;
                // Replies with what 1288 and a String[] of counts.
                count = mDbhelper.searchCount(mContext);
                handlerSendMsg(mHandler, 1288, count);
            };
        }.start();
    }

    // 查找出表中的所有歌曲，歌手，专辑数
    public void getSearchCountMySelf(final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // Replies with what 1288 and an int[] of counts.
                int[] count = mDbhelper.searchCountMyself(mContext);
                handlerSendMsg(mHandler, 1288, count);
            };
        }.start();
    }

    // 查找出该表中所有歌曲数
    public String searchCountByTabName(final Context mContext, final String TabName) {
        // Runs on the calling thread and returns the count as the helper's string.
        MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
        return mDbhelper.searchCountByTabName(TabName);
    }

    // 查找出有歌曲的所有文件夹
    public void searchFolderData(final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                Map<String, List<MusicInfo>> mFolderData = new HashMap<String, List<MusicInfo>>();
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // Replies with what 4102 and a map from folder to its songs.
                mFolderData = mDbhelper.searchFolderData(mContext);

                handlerSendMsg(mHandler, 4102, mFolderData);
            };
        }.start();
    }

    public void searchFolderPath(final Context mContext, final Handler mHandler) {
        new Thread() {
            public void run() {
                ArrayList<String> mFolderPath = new ArrayList<String>();
                MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                // Replies with what 3 and the list of root paths.
                mFolderPath = mDbhelper.searchRootPath();

                handlerSendMsg(mHandler, 3, mFolderPath);
            };
        }.start();
    }

    // sendMsg
    public void handlerSendMsg(Handler mHandler, int what, Object obj) {
        // Message.obtain takes a message from the shared pool; a null handler throws
        // NullPointerException on the send.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取传来的路径集合中是否存在属于其它音乐分组的路径, 返回最后匹配到的分组下标, 没有则返回-1
     * 
     * @param mAllPath
     * @return
     */
    public int getThirdMusicGroupIndex(ArrayList<String> mAllPath) {

        // Checks every path against every group name and keeps the group index of the last match
        // found, or -1 if none matches. Example: paths ["/s/g1/a.mp3", "/s/g0/b.mp3"] with groups
        // ["g0", "g1"] match 1 and then 0, so the result is 0.
        int groupIndex = -1;
        ArrayList<String> mMusicGroup = new MusicGroup().getMusicgroup();

        // 如果路径中含有分组的字段
        // 说明该歌单属于特殊歌单
        for (int i = 0; i < mAllPath.size(); i++) {
            for (int j = 0; j < mMusicGroup.size(); j++) {
                if (mAllPath.get(i).contains(mMusicGroup.get(j))) {
                    groupIndex = j;
                }
            }
        }

        return groupIndex;
    }

    /**
     * Wraps one MediaScannerConnection. scanFile stores the request and connects; the scan starts
     * once the connection is up, and its completion disconnects and feeds the new song into the
     * enclosing LocalHelper's scan state.
     */
    public class MediaScanner {

        private MediaScannerConnection mediaScanConn = null;
        private MusicSannerClient client = null;

        private String filePath = null;
        private String fileType = null;

        private String[] filePaths = null;

        private Context mContext;

        public MediaScanner(Context context) {
            mContext = context;
            if (client == null) {
                client = new MusicSannerClient();
            }
            if (mediaScanConn == null) {
                mediaScanConn = new MediaScannerConnection(context, client);
            }
        }

        /**
         * Only stores the path and type. The actual scan waits for onMediaScannerConnected, so the
         * fields must stay set until then.
         */
        public void scanFile(String filepath, String fileType) {
            AppContext.writeLog("music_debug", "scanFile path***********" + filepath);
            this.filePath = filepath;
            this.fileType = fileType;
            mediaScanConn.connect();
        }

        /**
         * Array form: every path is scanned on the same connection once it is up.
         */
        public void scanFile(String[] filePaths, String fileType) {
            this.filePaths = filePaths;
            this.fileType = fileType;
            mediaScanConn.connect();
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        class MusicSannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

            public MusicSannerClient() {

            }

            /**
             * Scans whichever request is stored, a single path, an array or both, then clears them
             * so that a later connection does not scan them again.
             */
            public void onMediaScannerConnected() {
                if (filePath != null) {
                    mediaScanConn.scanFile(filePath, fileType);
                }
                if (filePaths != null) {
                    for (String file : filePaths) {
                        mediaScanConn.scanFile(file, fileType);
                    }
                }

                filePath = null;
                fileType = null;
                filePaths = null;
            }

            /**
             * Disconnects on the first completion and reads the file's tags through getMusicInfo.
             * Under the LocalHelper lock it adds the song if it is non-null, not already held by
             * equality and larger than 30720 bytes (30 * 1024), parsed from the size string.
             */
            public void onScanCompleted(String path, Uri uri) {
                mediaScanConn.disconnect();
                MusicInfo music = getMusicInfo(path, mContext);
                synchronized (LocalHelper.this) {
                if (music != null && !mMusicData.contains(music)
                        && Integer.parseInt(music.getSize()) > 30 * 1024) {
                    mMusicData.add(music);
                }

                // The path is always removed, even when the song was rejected, so a rejected file
                // still counts toward finishing the scan.
                mMusicPathData.remove(path);
                // Only the callback that empties mMusicPathData inserts the collected songs,
                // replies with what 4105 and sends the scan-finished broadcast.
                if (mMusicPathData.size() == 0) {
                    // 所有文件扫描完毕后插入数据库并通知扫描完成
                    MusicDataDBHelper mDbhelper = new MusicDataDBHelper(mContext);
                    mDbhelper.insertMusicData(mMusicData, mHandler);

                    handlerSendMsg(mHandler, 4105, mMusicData);

                    // 发送扫描完成广播
                    new SendBroadCast().sendBroadScannFinish(mContext, mMusicData.size());
                }
                }
            }

        }
    }

    /*
     * 获取下载数据库中保存的下载信息
     * 
     * @param context
     * 
     * @return
     */
    public ArrayList<DownloadBean> getDownloadMusicList(Context context) {
        // Opens the "downloadFile" database for reading, returns every stored DownloadBean and
        // closes the database.
        ArrayList<DownloadBean> arrayList = new ArrayList<DownloadBean>();
        DBHelper dbHelper = new DBHelper(context, "downloadFile");
        dbHelper.openReadableDatabase();
        arrayList = dbHelper.queryAllDownloadBean();
        dbHelper.close();

        return arrayList;
    }

    /*
     * 删除本地已下载的歌曲
     * 
     * @param musicInfo
     * 
     * @param context
     */
    @SuppressLint("UseValueOf")
    public void deleteDownloadMusic(MusicInfo musicInfo, Context context) {
        // download 操作
        AppContext.clearDownloadbyId(new Long(StringUtil.getNumbers(musicInfo.get_id())));
        // 从下载数据库中删除该歌曲的下载记录
        DBHelper dbHelper = new DBHelper(context, "downloadFile");
        dbHelper.openReadableDatabase();
        long deleteCount = dbHelper
                .deleteDownloadBean(musicInfo.tmpUrl.startsWith("http://") ? musicInfo.getUrl()
                        : musicInfo.tmpUrl);

        // Cleanup runs only when the delete does not return -1.
        if (deleteCount != -1) {

            try {
                // 从播放服务中移除
                MusicPlayerServiceEx.removeLocalMusic(musicInfo.getUrl());
            } catch (Exception e) {

            }
            // 删除文件
            deleteFile(musicInfo.getUrl());
            // deleteFile above already asked the player service to remove the path a second time;
            // here the song's row leaves the local table.
            MusicDataDBHelper musicDataDBHelper = new MusicDataDBHelper(context);
            musicDataDBHelper.deleteLocalMusic(musicInfo.getUrl());
            // The broadcast carries the same key that was used for the record delete, under
            // "deleteUrl".
            Intent intent = new Intent(BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC);
            intent.putExtra("deleteUrl", musicInfo.tmpUrl.startsWith("http://") ? musicInfo.getUrl() : musicInfo.tmpUrl);
            context.sendBroadcast(intent);
        }

        // Closed whether or not the delete succeeded.
        dbHelper.close();
    }

}
