/*
 * Stores and reads the music library, playlists, favorites and recently played songs in one SQLite
 * file with five tables, created by onCreate and dropped and rebuilt by onUpgrade. Most methods
 * take the shared connection from openDatabase into mSqlDb, run one query or write, and end with
 * closeDb, which closes the cursor, the connection and the helper, so the next call opens a fresh
 * connection. Readers turn cursor rows into MusicInfo, PlayListInfo or PlayListMemberInfo objects,
 * and several drop rows whose file is gone from disk. Folder views run in two steps:
 * searchRootPath groups the distinct parent folders, then searchMusicList or searchCount use that
 * map.
 */
package com.garlanix.music.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.util.Log;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.MusicGroup;
import com.garlanix.music.api.MusicTableColumns;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayListMemberInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicDataDBHelper extends SQLiteOpenHelper {

    /**
     * Shared connection that most methods overwrite with openDatabase(). Because closeDb closes it
     * at the end of nearly every call, between calls it usually holds a closed database, and
     * openDatabase sees isOpen() false and reopens. The background thread in insertMusicData(list,
     * handler) also writes this field, so calls on different threads share the same reference.
     */
    private SQLiteDatabase mSqlDb;

    /**
     * Lets a caller pick the file name, cursor factory and version. deleteDatabase below still
     * removes "music.db" by its literal name, whatever name was passed here.
     */
    public MusicDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    /**
     * 构造函数
     */
    public MusicDataDBHelper(Context context) {
        // Any change to MusicTableColumns.DB_VERSION makes SQLiteOpenHelper call onUpgrade on the
        // next open, which drops all five tables with their data.
        super(context, "music.db", null, MusicTableColumns.DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        AppContext.writeLog("","create db");
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS local_song_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id INTEGER,title TEXT,name TEXT,singer TEXT,singer_pinyin TEXT,album TEXT,album_pinyin TEXT,title_pinyin TEXT,title_letter TEXT,path TEXT,parent_path TEXT,duration INTEGER,position TEXT,data TEXT,size INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS playlist_name_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,cover_path TEXT,playlist_description TEXT,upload_status TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS playlist_member_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,music_id INTEGER,playlist_name TEXT,path TEXT,upload_status TEXT,music_name TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS myfavorite_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id INTEGER,title TEXT,name TEXT,singer TEXT,album TEXT,path TEXT,duration INTEGER,size INTEGER)");
            // Unlike the other tables, song_id here is TEXT because it holds MusicInfo.get_id()
            // strings. The flag columns hold the text "0" or "1", and current_time holds the value
            // from MusicInfo.getCurrentTime(), written by updateMusicCurrentTime.
            db.execSQL("CREATE TABLE IF NOT EXISTS recent_play_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id TEXT,title TEXT,name TEXT,singer TEXT,singer_pinyin TEXT,album TEXT,album_pinyin TEXT,title_pinyin TEXT,title_letter TEXT,path TEXT,parent_path TEXT,duration INTEGER,position TEXT,data TEXT,music_from TEXT,lcode TEXT,item_code TEXT,labelid TEXT,playlist_id TEXT,isXiaMiGuessRadio TEXT,isXiaMiRadio TEXT,isToday TEXT,isSearch TEXT,size INTEGER,current_time INTEGER)");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        AppContext.writeLog("","create db OK!");
    }

    /**
     * Creates recent_play_table alone with the same definition that onCreate uses. Because of IF
     * NOT EXISTS it does nothing when the table already exists. The connection is closed at the
     * end like everywhere else.
     */
    public void textcreate() {
        mSqlDb = openDatabase();
        mSqlDb.beginTransaction();
        try {
            mSqlDb.execSQL("CREATE TABLE IF NOT EXISTS recent_play_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,song_id TEXT,title TEXT,name TEXT,singer TEXT,singer_pinyin TEXT,album TEXT,album_pinyin TEXT,title_pinyin TEXT,title_letter TEXT,path TEXT,parent_path TEXT,duration INTEGER,position TEXT,data TEXT,music_from TEXT,lcode TEXT,item_code TEXT,labelid TEXT,playlist_id TEXT,isXiaMiGuessRadio TEXT,isXiaMiRadio TEXT,isToday TEXT,isSearch TEXT,size INTEGER,current_time INTEGER)");
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSqlDb.endTransaction();
        }

        closeDb(mSqlDb, null);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        AppContext.writeLog("","start drop table"+oldVersion+":"+newVersion);
        try {
            db.execSQL("drop table if exists local_song_table");
            db.execSQL("drop table if exists playlist_name_table");
            db.execSQL("drop table if exists playlist_member_table");
            db.execSQL("drop table if exists myfavorite_table");
            db.execSQL("drop table if exists recent_play_table");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        AppContext.writeLog("","drop table end,onCreate db");
        // onCreate runs after endTransaction and opens its own transaction for the CREATE
        // statements.
        onCreate(db);
    }

    public boolean deleteDatabase(Context context) {
        // Removes the database file through the Context and returns true when the file was
        // deleted.
        return context.deleteDatabase("music.db");
    }

    public SQLiteDatabase openDatabase() {
        // Reuses mSqlDb while it is open, and otherwise asks SQLiteOpenHelper for a writable
        // database. That first open may run onCreate or onUpgrade before this method returns.
        if (mSqlDb == null || !mSqlDb.isOpen()) {
            mSqlDb = getWritableDatabase();
        }
        return mSqlDb;
    }

    // 判断表是否为空
    public boolean isEmpty(String tabName) {
        String count = exeScalar("SELECT COUNT(_id) FROM " + tabName );
        if (count == null || "0".equals(count)) {
            return true;
        }
        return false;
    }

    public String searchCountByTabName(String TabName){
        // Returns the row count as the string from exeScalar, for example "12", or "" if the query
        // returned no row.
        return exeScalar("SELECT COUNT(_id) FROM " + TabName );
    }


    // 执行sql语句，返回单一的值（如SELECT COUNT(_Id) FROM table）
    public String exeScalar(String sql, String... whereArgs) {
        String result = "";
        Cursor c = null;
        mSqlDb = openDatabase();
        if (mSqlDb.isOpen()) {
            filterWhereArgs(whereArgs);
            c = mSqlDb.rawQuery(sql, whereArgs);
            if (c.moveToNext()) {
                result = c.getString(0);
            }
            closeDb(mSqlDb, c);
        }
        return result;
    }

    /**
     * rawQuery rejects null bind arguments, so each null in the varargs array is replaced in place
     * by "". A null array or an empty array is left as it is.
     */
    private static void filterWhereArgs(String... whereArgs) {
        if (whereArgs != null) {
            if (whereArgs.length > 0) {
                for (int i = 0, j = whereArgs.length; i < j; i++) {
                    if (whereArgs[i] == null) {
                        whereArgs[i] = "";
                    }
                }
            }
        }
    }

    /**
     * Reads every remaining row of a cursor that must carry the columns used below, which is true
     * for the SELECT list of getAllSortMusic and for "select *" on local_song_table. Duration and
     * size are read as strings. setFrom(0) marks the entries as coming from the local table. The
     * caller owns the cursor and closes it.
     */
    public void processDataCursor(Cursor c, ArrayList<MusicInfo> list) {
        while (c.moveToNext()) {
            MusicInfo music = new MusicInfo();
            music.set_id("" + c.getInt(c.getColumnIndex("_id")));
            music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
            music.setTitle(c.getString(c.getColumnIndex("title")));
            music.setName(c.getString(c.getColumnIndex("name")));
            music.setSinger(c.getString(c.getColumnIndex("singer")));
            music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
            music.setAlbum(c.getString(c.getColumnIndex("album")));
            music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
            music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
            music.setUrl(c.getString(c.getColumnIndex("path")));
            music.setDuration(c.getString(c.getColumnIndex("duration")));
            music.setSize(c.getString(c.getColumnIndex("size")));
            music.setFrom(0);
            // 标签乱码时从文件名（标题_歌手_专辑）中解析
            try{
                if(music.getTitle().contains("????")){
                    File file = new File(music.getUrl());
                    String fileName = file.getName();
                    // For example, "Love_Adele_21.mp3" splits into three parts, giving title
                    // "Love", singer "Adele" and album "21". With more than three parts only
                    // tmp[2] is used for the album; if it has no dot, substring(0, -1) throws, the
                    // catch below swallows it, and the entry keeps the new title and singer with
                    // its tag album.
                    String tmp[] = fileName.split("_");
                    if(tmp.length>=3){
                        music.setTitle(tmp[0]);
                        music.setSinger(tmp[1]);
                        music.setAlbum(tmp[2].substring(0,tmp[2].lastIndexOf(".")));
                    }else{
                        // For example "song.mp3" gives the title "song". A name with no dot makes
                        // substring throw, and the row is kept with its tag values.
                        String tmptitle = fileName.substring(0,fileName.lastIndexOf("."));
                        if(!music.getTitle().equals(tmptitle)){
                            music.setTitle(tmptitle);
                        }
                        if(music.getSinger().contains("????")){
                            music.setSinger("<unknown>");
                        }
                        if(music.getAlbum().contains("????")){
                            music.setAlbum(file.getParentFile().getName());
                        }
                    }
                }
            }catch(Exception e){

            }
            // Each row is added even when the repair above threw part way, so no local song is
            // dropped here.
            list.add(music);
        }
    }

    // activityFlag: 513 全部歌曲，514 按歌手分组，515 按专辑分组
    public ArrayList<MusicInfo> getAllSortMusic(Context ctx, int activityFlag) {
        // With 514 the list keeps the first row met for each distinct singer, and with 515 the
        // first row for each distinct album. Any other flag returns an empty list. The cursor and
        // the connection are closed in the finally block on every path.
        ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
        Cursor c = null;
        mSqlDb = openDatabase();
        try {
            c = mSqlDb.rawQuery("SELECT _id,song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,duration,size FROM local_song_table", null);
            if (activityFlag == 513) {
                processDataCursor(c, result);
            } else if (activityFlag == 514) {
                while (c.moveToNext()) {
                    boolean isContain = false;
                    MusicInfo music = new MusicInfo();
                    music.set_id("" + c.getInt(c.getColumnIndex("_id")));
                    music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
                    music.setTitle(c.getString(c.getColumnIndex("title")));
                    music.setName(c.getString(c.getColumnIndex("name")));
                    music.setSinger(c.getString(c.getColumnIndex("singer")));
                    music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
                    music.setAlbum(c.getString(c.getColumnIndex("album")));
                    music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
                    music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
                    music.setUrl(c.getString(c.getColumnIndex("path")));
                    music.setDuration(c.getString(c.getColumnIndex("duration")));
                    music.setSize(c.getString(c.getColumnIndex("size")));
                    music.setFrom(0);
                    try{
                        if(music.getTitle().contains("????")){
                            File file = new File(music.getUrl());
                            String fileName = file.getName();
                            String tmp[] = fileName.split("_");
                            if(tmp.length>=3){
                                music.setTitle(tmp[0]);
                                music.setSinger(tmp[1]);
                                // In this branch the album comes from the last part rather than
                                // the third. If that part has no dot, for example "A_B_C",
                                // continue drops the row, so it adds no singer entry.
                                if(tmp[tmp.length-1].indexOf(".")==-1){
                                    continue;
                                }else{
                                    music.setAlbum(tmp[tmp.length-1].substring(0,tmp[tmp.length-1].lastIndexOf(".")));
                                }
                            }else{
                                String tmptitle = fileName.substring(0,fileName.lastIndexOf("."));
                                if(!music.getTitle().equals(tmptitle)){
                                    music.setTitle(tmptitle);
                                }
                                if(music.getSinger().contains("????")){
                                    music.setSinger("<unknown>");
                                }
                                if(music.getAlbum().contains("????")){
                                    music.setAlbum(file.getParentFile().getName());
                                }
                            }
                        }
                    }catch(Exception e){

                    }

                    // Linear scan over the entries collected so far, using exact and
                    // case-sensitive equals. With n distinct singers, each row costs up to n
                    // comparisons.
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getSinger().equals(music.getSinger())) {
                            isContain = true;
                        }
                    }

                    if (!isContain) {
                        result.add(music);
                    }
                }
            } else if (activityFlag == 515) {
                while (c.moveToNext()) {
                    boolean isContain = false;
                    MusicInfo music = new MusicInfo();
                    music.set_id("" + c.getInt(c.getColumnIndex("_id")));
                    music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
                    music.setTitle(c.getString(c.getColumnIndex("title")));
                    music.setName(c.getString(c.getColumnIndex("name")));
                    music.setSinger(c.getString(c.getColumnIndex("singer")));
                    music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
                    music.setAlbum(c.getString(c.getColumnIndex("album")));
                    music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
                    music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
                    music.setUrl(c.getString(c.getColumnIndex("path")));
                    music.setDuration(c.getString(c.getColumnIndex("duration")));
                    music.setSize(c.getString(c.getColumnIndex("size")));
                    music.setFrom(0);
                    // The File is made outside the try because it is needed again below to fill an
                    // empty album with the folder name.
                    File file = new File(music.getUrl());
                    try{
                        if(music.getTitle().contains("????")){
                            String fileName = file.getName();
                            String tmp[] = fileName.split("_");
                            if(tmp.length>=3){
                                music.setTitle(tmp[0]);
                                music.setSinger(tmp[1]);
                                if(tmp[tmp.length-1].indexOf(".")==-1){
                                    // Same rule as the singer branch: a last part without a dot
                                    // drops the row.
                                    continue;
                                }else{
                                    music.setAlbum(tmp[tmp.length-1].substring(0,tmp[tmp.length-1].lastIndexOf(".")));
                                }
                            }else{
                                String tmptitle = fileName.substring(0,fileName.lastIndexOf("."));
                                if(!music.getTitle().equals(tmptitle)){
                                    music.setTitle(tmptitle);
                                }
                                if(music.getSinger().contains("????")){
                                    music.setSinger("<unknown>");
                                }
                                if(music.getAlbum().contains("????")){
                                    music.setAlbum(file.getParentFile().getName());
                                }
                            }
                        }
                    }catch(Exception e){

                    }
                    // Songs with an empty album tag are grouped by their folder. For example
                    // "/sdcard/Music/x.mp3" goes under the album "Music".
                    if(music.getAlbum().equals("")){
                        music.setAlbum(file.getParentFile().getName());
                    }
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getAlbum().equals(music.getAlbum())) {
                            isContain = true;
                        }
                    }

                    if (!isContain) {
                        result.add(music);
                    }
                }
            }

        } finally {
            closeDb(mSqlDb, c);
        }

        return result;
    }

    /**
     * Builds entries from recent_play_table. Here _id holds the row's song_id text, the key that
     * the other recent-play methods match on, and songId is set to 0. When the radio setting is
     * not 0, rows with music_from 3 are skipped. The cursor and the connection are closed in the
     * finally block.
     */
    public ArrayList<MusicInfo> getAllRecentPlayMusic(Context ctx) {
        ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
        Cursor c = null;
        int mIsSupportRadio = AppConfig.getIsSupportRadio(ctx);
        mSqlDb = openDatabase();
        try {
            c = mSqlDb.rawQuery("SELECT * FROM recent_play_table", null);
            while (c.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.set_id((c.getString(c.getColumnIndex("song_id"))));
                music.setSongId(0);
                music.setTitle(c.getString(c.getColumnIndex("title")));
                music.setName(c.getString(c.getColumnIndex("name")));
                music.setSinger(c.getString(c.getColumnIndex("singer")));
                music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
                music.setAlbum(c.getString(c.getColumnIndex("album")));
                music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
                music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
                music.setUrl(c.getString(c.getColumnIndex("path")));
                music.setDuration(c.getString(c.getColumnIndex("duration")));
                music.setSize(c.getString(c.getColumnIndex("size")));

                // Rows written by insertMusicData2RecentPlay leave current_time NULL until
                // updateMusicCurrentTime sets it, and getInt reads NULL as 0.
                music.recentCurrentTime = c.getInt(c.getColumnIndex("current_time"));

                String from = c.getString(c.getColumnIndex("music_from"));
                // music_from is stored as the text of an int. A value that is not numeric throws
                // NumberFormatException out of the loop, and the finally block still closes the
                // connection.
                music.setFrom(Integer.parseInt(from));
                // When the setting is 0, every row is kept, whatever its source.
                if (mIsSupportRadio == 0) {
                } else {
                    if (music.getFrom() == 3) {
                        continue;
                    }
                }
                music.isRecentPlay = true;
                music.lcode = c.getString(c.getColumnIndex("lcode"));
                music.itemcode = c.getString(c.getColumnIndex("item_code"));
                music.labelid = c.getString(c.getColumnIndex("labelid"));
                // Each flag reads as true for any stored text other than "0"; the writers store
                // "1" or "0".
                music.isXiaMiGuessRadio = !c.getString(c.getColumnIndex("isXiaMiGuessRadio")).equals("0");
                music.isXiaMiRadio = !c.getString(c.getColumnIndex("isXiaMiRadio")).equals("0");
                music.isToday = !c.getString(c.getColumnIndex("isToday")).equals("0");
                music.isSearch = !c.getString(c.getColumnIndex("isSearch")).equals("0");
                music.playlist_id = c.getString(c.getColumnIndex("playlist_id"));
                result.add(music);
            }
        } finally {
            closeDb(mSqlDb, c);
        }

        return result;
    }

    /**
     * Finds the local song with this path. LIKE compares without case for ASCII letters and treats
     * '_' and '%' in the path as wildcards, so a path containing '_' can also match other paths.
     * When several rows match, the last one wins, and null is returned when none does. No filename
     * repair is done here, unlike processDataCursor.
     */
    public MusicInfo searchMusicByPath(PlayListMemberInfo playListMemberInfo) {
        String path = playListMemberInfo.getPath();
        MusicInfo music=null;
        Cursor c = null;
        mSqlDb = openDatabase();
        mSqlDb.beginTransaction();
        // The query runs inside a transaction opened just above, which is committed and ended
        // after the loop.
        c = mSqlDb.rawQuery("select * from local_song_table where path like ?", new String[]{path});
        try {
            while (c.moveToNext()) {
                music = new MusicInfo();
                music.set_id("" + c.getInt(c.getColumnIndex("_id")));
                music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
                music.setTitle(c.getString(c.getColumnIndex("title")));
                music.setName(c.getString(c.getColumnIndex("name")));
                music.setSinger(c.getString(c.getColumnIndex("singer")));
                music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
                music.setAlbum(c.getString(c.getColumnIndex("album")));
                music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
                music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
                music.setUrl(c.getString(c.getColumnIndex("path")));
                music.setDuration(c.getString(c.getColumnIndex("duration")));
                music.setSize(c.getString(c.getColumnIndex("size")));
                music.setFrom(0);
            }
            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } finally {
            closeDb(mSqlDb, c);
        }

        return music;
    }

    /**
     * singer is used as a LIKE pattern, so a caller can pass '%' for partial matches. Without
     * wildcards it matches the whole value, ignoring ASCII case. The results go through the same
     * filename repair as the full list.
     */
    public ArrayList<MusicInfo> searchMusicBySinger(String singer) {
        ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
        Cursor c = null;
        mSqlDb = openDatabase();
        c = mSqlDb.rawQuery("select * from local_song_table where singer like ?", new String[]{singer});
        try {
            processDataCursor(c, result);
        } finally {
            closeDb(mSqlDb, c);
        }
        return result;
    }

    /**
     * Same matching rules as searchMusicBySinger, applied to the album column.
     */
    public ArrayList<MusicInfo> searchMusicByAlbum(String album) {
        ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
        Cursor c = null;
        mSqlDb = openDatabase();
        c = mSqlDb.rawQuery("select * from local_song_table where album like ?", new String[]{album});
        try {
            processDataCursor(c, result);
        } finally {
            closeDb(mSqlDb, c);
        }
        return result;
    }

    /**
     * 删除音乐表中的全部数据
     */
    public boolean deleteAllMusicData() {
        boolean result = true;
        mSqlDb = openDatabase();
        try {
            if (mSqlDb.delete("local_song_table", null, null) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            AppContext.writeLog("music_debug", "delect musicData exception*********" + e.getMessage());
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;

    }

    /**
     * delete music by path
     */
    public void deleteLocalMusic(String path) {

        // isEmpty opens and closes the shared connection, which is why openDatabase must be called
        // again below. With an empty table nothing is opened a second time.
        if (isEmpty("local_song_table"))
            return;

        mSqlDb = openDatabase();
        try {
            // String.valueOf on a null path yields the text "null". Matching uses "=", so it is
            // exact and case-sensitive, unlike the LIKE lookups.
            String[] args = {String.valueOf(path)};
            mSqlDb.delete("local_song_table", "path=?",
                    args);
        } catch (SQLException e) {
        } catch (Exception e) {
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * delete music by path
     */
    public void deleteLocalMusic(ArrayList<String> pathList) {

        if (isEmpty("local_song_table"))
            return;

        mSqlDb = openDatabase();
        try {
            // One delete per path with no transaction around them. The first exception ends the
            // loop silently, and the deletes before it stay done.
            for (int i = 0; i < pathList.size(); i++) {
                String[] args = {String.valueOf(pathList.get(i))};
                mSqlDb.delete("local_song_table", "path=?",
                        args);
            }
        } catch (Exception e) {
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Adds a downloaded song unless a row whose path matches music.url by LIKE already exists.
     * parent_path gets music.getTargetUrl(), the three sort-key columns get "", and song_id gets
     * download_id. Only title is guarded against null; a null in another bound field makes
     * bindString throw out of this method.
     */
    public void insertMusicData(DownloadBean music) {
        mSqlDb = openDatabase();

        Cursor cursor = mSqlDb.rawQuery("select * from local_song_table where path like ?", new String[]{music.url});
        if (cursor.getCount() > 0) {
            closeDb(mSqlDb, cursor);
            return;
        }

        mSqlDb.beginTransaction();
        SQLiteStatement stat = mSqlDb.compileStatement("INSERT INTO local_song_table (song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,parent_path,duration,size) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
        int index = 1;
        stat.bindLong(index++, music.download_id);
        stat.bindString(index++, music.title == null ? "" : music.title);
        stat.bindString(index++, music.name);
        stat.bindString(index++, music.singer);
        stat.bindString(index++, "");
        stat.bindString(index++, music.album);
        stat.bindString(index++, "");
        stat.bindString(index++, "");
        stat.bindString(index++, music.url);
        stat.bindString(index++, music.getTargetUrl());
        stat.bindString(index++, music.duration);
        // size is turned into text by string concatenation, for example 4096 becomes "4096".
        stat.bindString(index++, ""+music.size);

        stat.executeInsert();
        stat.clearBindings();

        mSqlDb.setTransactionSuccessful();
        mSqlDb.endTransaction();

        closeDb(mSqlDb, cursor);
    }

    /**
     * Same duplicate check and insert as the DownloadBean version, but fed from MusicInfo getters,
     * including the sort keys and parent path. As there, only the title is guarded against null
     * before binding.
     */
    public void insertMusicData(MusicInfo music) {
        mSqlDb = openDatabase();

        Cursor cursor = mSqlDb.rawQuery("select * from local_song_table where path like ?", new String[]{music.getUrl()});
        if (cursor.getCount() > 0) {
            closeDb(mSqlDb, cursor);
            return;
        }

        mSqlDb.beginTransaction();
        SQLiteStatement stat = mSqlDb.compileStatement("INSERT INTO local_song_table (song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,parent_path,duration,size) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
        int index = 1;
        stat.bindLong(index++, music.getSongId());
        stat.bindString(index++, music.getTitle() == null ? "" : music.getTitle());
        stat.bindString(index++, music.getName());
        stat.bindString(index++, music.getSinger());
        stat.bindString(index++, music.getSingerSortKey());
        stat.bindString(index++, music.getAlbum());
        stat.bindString(index++, music.getAlbumSortKey());
        stat.bindString(index++, music.getTitleSortKey());
        stat.bindString(index++, music.getUrl());
        stat.bindString(index++, music.getParent_path());
        stat.bindString(index++, music.duration);
        stat.bindString(index++, music.getSize());

        stat.executeInsert();
        stat.clearBindings();

        mSqlDb.setTransactionSuccessful();
        mSqlDb.endTransaction();

        closeDb(mSqlDb, cursor);
    }

    /**
     * Updates the rows of this playlist whose song_id differs from the given song and writes this
     * song's data into them. For example, if playlist P holds rows for songs "7" and "9", calling
     * with song "7" rewrites row "9" to carry song "7". music_from, playlist_id and the sort-key
     * columns are left as they were. Returns true when at least one row changed and false
     * otherwise or on any exception.
     */
    public boolean updateMusicData2RecentPlay(MusicInfo musicInfo, String playListid) {
        boolean result = true;
        try {
            AppContext.writeLog("recentPlay", "update RecentPlay db");
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListid), String.valueOf(musicInfo.get_id())};

            ContentValues values = new ContentValues();
            values.put("song_id", musicInfo.get_id());
            values.put("title", musicInfo.getTitle() == null ? "" : musicInfo.getTitle());
            values.put("name", musicInfo.getName() == null ? "" : musicInfo.getName());
            values.put("singer", musicInfo.getSinger() == null ? "" : musicInfo.getSinger());
            values.put("album", musicInfo.getAlbum() == null ? "" : musicInfo.getAlbum());
            values.put("path", musicInfo.getUrl() == null ? "" : musicInfo.getUrl());
            values.put("parent_path", musicInfo.getParent_path() == null ? "" : musicInfo.getParent_path());
            values.put("duration", musicInfo.duration == null ? "" : musicInfo.duration);
            values.put("lcode", musicInfo.lcode);
            values.put("item_code", musicInfo.itemcode);
            values.put("labelid", musicInfo.labelid);
            values.put("isXiaMiGuessRadio", musicInfo.isXiaMiGuessRadio ?
                    "1" : "0");
            values.put("isXiaMiRadio", musicInfo.isXiaMiRadio ?
                    "1" : "0");
            values.put("isToday", musicInfo.isToday ? "1" : "0");
            values.put("isSearch", musicInfo.isSearch ? "1" : "0");
            values.put("size", musicInfo.getSize());
            values.put("current_time", musicInfo.getCurrentTime());

            if (mSqlDb.update("recent_play_table", values, "playlist_id=? and song_id<>?", args) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Skips the insert when a row already matches song id, name, source and playlist id; the four
     * values are LIKE patterns. current_time is not written, so a new row starts with NULL there.
     * lcode, itemcode, labelid and playListID are bound without a null guard, so a null in any of
     * them throws to the caller, which must handle the declared Exception.
     */
    public void insertMusicData2RecentPlay(MusicInfo music, String playListID) throws Exception {
        mSqlDb = openDatabase();

        Cursor cursor = mSqlDb.rawQuery("select * from recent_play_table where song_id like ? and name like ? and music_from like ? and playlist_id like ?", new String[]{music.get_id(), music.getName(), "" + music.getFrom(), playListID});
        if (cursor.getCount() > 0) {
            closeDb(mSqlDb, cursor);
            return;
        }

        mSqlDb.beginTransaction();
        SQLiteStatement stat = mSqlDb.compileStatement("INSERT INTO recent_play_table (song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,parent_path,duration,music_from,lcode,item_code,labelid,playlist_id,isXiaMiGuessRadio,isXiaMiRadio,isToday,isSearch,size) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        int index = 1;
        stat.bindString(index++, music.get_id());
        stat.bindString(index++, music.getTitle() == null ? "" : music.getTitle());
        stat.bindString(index++, music.getName() == null ? "" : music.getName());
        stat.bindString(index++, music.getSinger() == null ? "" : music.getSinger());
        stat.bindString(index++, music.getSingerSortKey() == null ? "" : music.getSingerSortKey());
        stat.bindString(index++, music.getAlbum() == null ? "" : music.getAlbum());
        stat.bindString(index++, music.getAlbumSortKey() == null ? "" : music.getAlbumSortKey());
        stat.bindString(index++, music.getTitleSortKey() == null ? "" : music.getTitleSortKey());
        stat.bindString(index++, music.getUrl() == null ? "" : music.getUrl());
        stat.bindString(index++, music.getParent_path() == null ? "" : music.getParent_path());
        stat.bindString(index++, music.duration == null ? "" : music.duration);
        // The source int is stored as text, which getAllRecentPlayMusic parses back with
        // Integer.parseInt.
        stat.bindString(index++, music.getFrom() + "");
        stat.bindString(index++, music.lcode);
        stat.bindString(index++, music.itemcode);
        stat.bindString(index++, music.labelid);
        stat.bindString(index++, playListID);
        stat.bindString(index++, music.isXiaMiGuessRadio ?
                "1" : "0");
        stat.bindString(index++, music.isXiaMiRadio ?
                "1" : "0");
        stat.bindString(index++, music.isToday ? "1" : "0");
        stat.bindString(index++, music.isSearch ? "1" : "0");
        stat.bindString(index++, music.getSize());

        stat.executeInsert();
        stat.clearBindings();

        mSqlDb.setTransactionSuccessful();
        mSqlDb.endTransaction();

        closeDb(mSqlDb, cursor);

    }

    /**
     * True when any recent-play row belongs to this playlist id. Only the cursor is closed; the
     * connection stays open, and the next openDatabase call reuses it.
     */
    public boolean recentPlayExists(String playListid) {
        boolean result = false;
        mSqlDb = openDatabase();
        Cursor cursor = mSqlDb.rawQuery("select * from recent_play_table where playlist_id like ?",
                new String[]{playListid});
        if (cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;
    }

    /**
     * True when any recent-play row has a name matching this song's name by LIKE, in any playlist.
     * Like recentPlayExists, it leaves the connection open.
     */
    public boolean recentPlayExistsByMusic(MusicInfo msuic) {
        boolean result = false;
        mSqlDb = openDatabase();
        Cursor cursor = mSqlDb.rawQuery("select * from recent_play_table where name like ?",
                new String[]{msuic.getName()});
        if (cursor.getCount() > 0) {
            result = true;
        }

        cursor.close();

        return result;
    }

    /**
     * True only when a local row matches the title and singer exactly and at least one such row's
     * file still exists on disk. Rows whose file is gone are passed over until an existing one is
     * found.
     */
    public boolean localMusicTableExistsByname(String name, String singer) {
        boolean result = false;
        mSqlDb = openDatabase();
        Cursor cursor = mSqlDb.rawQuery("select * from local_song_table where title=? and singer=?",
                new String[]{name, singer});
        File file;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                file = new File(cursor.getString(cursor.getColumnIndex("path")));
                if (file.exists()) {
                    result = true;
                    break;
                } else {
                    continue;
                }
            }
        }
        closeDb(mSqlDb, cursor);

        return result;
    }

    /**
     * Deletes the recent-play rows with this song id in every playlist. Returns false when nothing
     * matched or on an exception.
     */
    public boolean removeMusicDateRecentPlay(MusicInfo music) {
        boolean deleteResult = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(music.get_id())};
            if (mSqlDb.delete("recent_play_table", "song_id=?", args) > 0) {
                deleteResult = true;
            } else {
                deleteResult = false;
            }
        } catch (Exception e) {
            deleteResult = false;
            return deleteResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return deleteResult;
    }

    /**
     * Writes only current_time, for the row matching both the playlist id and the song id. Returns
     * true when a row was updated.
     */
    public boolean updateMusicCurrentTime(MusicInfo music, String playListId) {
        boolean result = true;
        try {
            AppContext.writeLog("recentPlay", "save:" + music.getCurrentTime()
                    + " -- musicName:" + music.getName() + "-- playListId:" + playListId
                    + "-- msuicStatus:" + music.getStatus());
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListId), String.valueOf(music.get_id())};

            ContentValues values = new ContentValues();
            values.put("current_time", music.getCurrentTime());

            if (mSqlDb.update("recent_play_table", values,
                    "playlist_id=? and song_id=?", args) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Copies current_time from the first row matching the playlist id and song id into
     * music.recentCurrentTime, and leaves the field unchanged when no row matches.
     */
    public boolean getMusicCurrentTime(MusicInfo music, String playListId) {
        boolean result = false;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListId), String.valueOf(music.get_id())};

            ContentValues values = new ContentValues();
            values.put("current_time", music.getCurrentTime());

            Cursor c = null;
            mSqlDb = openDatabase();
            try {
                c = mSqlDb.rawQuery("SELECT * FROM recent_play_table where playlist_id=? and song_id=?", args);
                if (c.moveToNext()) {
                    music.recentCurrentTime = c.getInt(c.getColumnIndex("current_time"));
                }
            } finally {
                closeDb(mSqlDb, c);
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Deletes the recent-play rows whose path equals this path exactly, across all playlists.
     */
    public boolean removeLocalMusicDateRecentPlay(String path) {
        boolean deleteResult = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {path};
            if (mSqlDb.delete("recent_play_table", "path=?", args) > 0) {
                deleteResult = true;
            } else {
                deleteResult = false;
            }
        } catch (Exception e) {
            deleteResult = false;
            return deleteResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return deleteResult;
    }

    /**
     * Returns at once; the inserts run on a new thread. All rows go into one transaction with no
     * duplicate check, and each song gets its new row id. The handler receives message 1300 after
     * the loop, before setTransactionSuccessful. An exception skips both the message and the
     * commit call.
     */
    public void insertMusicData(final ArrayList<MusicInfo> mMusicList, final Handler mHanlder) {
        new Thread() {
            @Override
            public void run() {
                try {
                    AppContext.writeLog("music_debug", "start insert song 2 db***" + mMusicList.size());
                    mSqlDb = openDatabase();
                    mSqlDb.beginTransaction();
                    for (int i = 0; i < mMusicList.size(); i++) {
                        MusicInfo music = mMusicList.get(i);
                        String insertSql = "INSERT INTO local_song_table (song_id,title,name,singer,singer_pinyin,album,album_pinyin,title_pinyin,path,parent_path,duration,size) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
                        SQLiteStatement stat = mSqlDb.compileStatement(insertSql);
                        int index = 1;
                        stat.bindLong(index++, music.getSongId());
                        stat.bindString(index++, music.getTitle());
                        stat.bindString(index++, music.getName());
                        stat.bindString(index++, music.getSinger());
                        stat.bindString(index++, music.getSingerSortKey());
                        stat.bindString(index++, music.getAlbum());
                        stat.bindString(index++, music.getAlbumSortKey());
                        stat.bindString(index++, music.getTitleSortKey());
                        stat.bindString(index++, music.getUrl());
                        stat.bindString(index++, music.getParent_path());
                        stat.bindString(index++, music.getDuration());
                        stat.bindString(index++, music.getSize());
                        // the listed song gets its row's id, as a list read back from the table has it
                        music.set_id("" + stat.executeInsert());
                        stat.clearBindings();
                    }
                    AppContext.writeLog("music_debug", "start insert song 2 db complete***");
                    mHanlder.sendEmptyMessage(1300);
                    mSqlDb.setTransactionSuccessful();
                    mSqlDb.endTransaction();
                } catch (Exception e) {
                    AppContext.writeLog("music_debug", "inset exception******" + e.getMessage());
                } finally {
                    // The finally block runs whether or not the inserts succeeded. It publishes
                    // the list to AppContext.mLocalMusicList, starts the file observer, clears the
                    // scan flag and sets "data_insert_over", so these four steps happen even after
                    // a failure.
                    closeDb(mSqlDb, null);
                    AppContext.mLocalMusicList = mMusicList;
                    AppContext.startObserFileService(null, false);
                    AppConfig.setIsScanSong(AppContext.getInstance(), false);
                    AppConfig.setBooleanKey("data_insert_over", true);
                }
            }
        }.start();
    }

    /**
     * Returns the name of each playlist in table order. The name is read by position (column 1),
     * so it depends on the column order set in onCreate. Errors are swallowed, which can return a
     * partial or empty list.
     */
    public ArrayList<String> searchPlayListName(boolean isOnline) {
        ArrayList<String> mPlayListName = new ArrayList<>();
        Cursor c = null;
        String PlayListName = "";
        try {
            mSqlDb = openDatabase();
            mSqlDb.beginTransaction();
            c = mSqlDb.rawQuery("select * from playlist_name_table", null);
            while (c.moveToNext()) {
                PlayListName = c.getString(1);
                mPlayListName.add(PlayListName);
            }

            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } catch (Exception e) {

        } finally {
            closeDb(mSqlDb, c);
        }

        return mPlayListName;
    }

    /**
     * Reads name, cover path and description by position, columns 1 to 3 of playlist_name_table.
     * Reordering the CREATE statement would therefore mix up the fields.
     */
    public ArrayList<PlayListInfo> searchLocalPlayList(boolean isOnline) {
        ArrayList<PlayListInfo> mPlayList = new ArrayList<>();
        Cursor c = null;
        try {
            mSqlDb = openDatabase();
            mSqlDb.beginTransaction();
            c = mSqlDb.rawQuery("select * from playlist_name_table", null);
            while (c.moveToNext()) {
                PlayListInfo bean = new PlayListInfo();
                bean.setPlayListName(c.getString(1));
                bean.pic = c.getString(2);
                bean.setNote(c.getString(3));
                mPlayList.add(bean);
            }

            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } catch (Exception e) {

        } finally {
            closeDb(mSqlDb, c);
        }

        return mPlayList;
    }

    /**
     * True only when a playlist row matches name, cover path and description all exactly.
     * insertPlayListName stores the text "null" for an empty picture, so a lookup for such a row
     * must pass "null" as pic. A null field in the bean makes the query throw.
     */
    public boolean isExitInPlayListName(PlayListInfo bean, boolean isOnline) {
        boolean result = false;
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        String table = "playlist_name_table";
        c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM " + table
                        + " where name =? and cover_path =? and playlist_description =? ",
                new String[]{bean.playListName, bean.pic, bean.note});
        if (c != null) {
            if (c.moveToNext())
                str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        if (str == null || str.equals("0")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Adds a playlist row with upload_status "0" and no duplicate check; isExitInPlayListName is
     * the separate check. An empty pic is stored as the text "null", and a null pic throws inside
     * the try, which returns false.
     */
    public boolean insertPlayListName(PlayListInfo playlistInfo, boolean isOnline) {
        boolean insertResult = true;
        try {
            mSqlDb = openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name",
                    playlistInfo.getPlayListName());
            cv.put("cover_path",
                    (playlistInfo.pic.length() > 0 ? playlistInfo.pic : "null"));
            cv.put("playlist_description",
                    playlistInfo.note);
            cv.put("upload_status",
                    "0");

            if (mSqlDb.insert("playlist_name_table", null, cv) > 0) {

                insertResult = true;
            } else {
                insertResult = false;
            }
        } catch (Exception e) {
            insertResult = false;
            return insertResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return insertResult;
    }

    /**
     * Deletes only the playlist's own row by exact name. Its member rows stay until
     * deleteMusicByPlayListName removes them.
     */
    public boolean deletePlayList(String playListName, boolean isOnline) {
        boolean deleteResult = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListName)};
            if (mSqlDb.delete("playlist_name_table", "name=?", args) > 0) {
                deleteResult = true;
            } else {
                deleteResult = false;
            }
        } catch (Exception e) {
            deleteResult = false;
            return deleteResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return deleteResult;
    }

    /**
     * Replaces name, cover and description of the playlist row and resets upload_status to "0".
     * The member rows keep the old name until updataSongPlayListName(old, new, ...) moves them.
     */
    public boolean renamePlayList(String oldPlayListName, PlayListInfo newPlayList, boolean isOnline) {
        boolean renameResult = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(oldPlayListName)};

            ContentValues cv = new ContentValues();
            cv.put("name",
                    newPlayList.getPlayListName());
            cv.put("cover_path",
                    (newPlayList.pic.length() > 0 ? newPlayList.pic : "null"));
            cv.put("playlist_description",
                    newPlayList.note);
            cv.put("upload_status",
                    "0");
            if (mSqlDb.update("playlist_name_table", cv,
                    "name=?", args) > 0) {

                renameResult = true;
            } else {
                renameResult = false;
            }
        } catch (Exception e) {
            renameResult = false;
            return renameResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return renameResult;
    }

    /**
     * Writes the status into playlist_member_table, on every member row of the named playlist, not
     * into playlist_name_table.
     */
    public boolean playListUpStatus(String playListName, String uploadStatus) {
        boolean result = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListName)};

            ContentValues values = new ContentValues();
            values.put("upload_status", uploadStatus);
            if (mSqlDb.update("playlist_member_table", values,
                    "playlist_name=?", args) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Sets the status of one member, matched by playlist name and music_id. insertSong2PlayList
     * stores getSongId() in music_id.
     */
    public boolean playListSongUpStatus(String musicId, String playListName, String uploadStatus) {
        boolean result = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListName), String.valueOf(musicId)};

            ContentValues values = new ContentValues();
            values.put("upload_status", uploadStatus);
            if (mSqlDb.update("playlist_member_table", values,
                    "playlist_name=? and music_id=?", args) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Same as playListSongUpStatus but matched on music_name, which insertSong2PlayList fills with
     * the song title.
     */
    public boolean updataPaylistSong(String musicname, String playListName, String uploadStatus) {
        boolean result = true;
        try {
            mSqlDb = openDatabase();
            String[] args = {String.valueOf(playListName), String.valueOf(musicname)};

            ContentValues values = new ContentValues();
            values.put("upload_status", uploadStatus);
            if (mSqlDb.update("playlist_member_table", values,
                    "playlist_name=? and music_name=?", args) > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            return result;
        } finally {
            closeDb(mSqlDb, null);
        }
        return result;
    }

    /**
     * Returns the upload_status of the first member row matching the playlist name and music id,
     * or null when there is none.
     */
    public String isExitInPlayListStatus(String playListName, String musicId) {
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        String[] whereArgs = {String.valueOf(playListName), String.valueOf(musicId)};

        c = mSqlDb.rawQuery("SELECT upload_status FROM playlist_member_table where playlist_name = ? and music_id = ? ", whereArgs);
        if (c.moveToNext()) {
            str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        return str;
    }

    /**
     * Adds a member row with upload_status "0" and no duplicate check; isExitInPlayList(path,
     * name) is the check. music_id holds getSongId() and music_name holds the title. A null title
     * makes Log.d throw, and the method then returns false even though the row was already
     * inserted.
     */
    public boolean insertSong2PlayList(Context mContext, MusicInfo musicInfo, String playListName, boolean isOnline) {
        boolean insertResult = true;
        try {
            mSqlDb = openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("music_id",
                    musicInfo.getSongId());
            cv.put("playlist_name",
                    playListName);
            cv.put("path",
                    musicInfo.getUrl());
            cv.put("upload_status",
                    "0");
            cv.put("music_name", musicInfo.getTitle());
            if (mSqlDb.insert("playlist_member_table", null, cv) > 0) {
                insertResult = true;
            } else {
                insertResult = false;
            }
            Log.d("log", musicInfo.getTitle());
        } catch (Exception e) {
            insertResult = false;
            return insertResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return insertResult;
    }

    /**
     * When isMyLike is true, it reads all of myfavorite_table and ignores playListName in the
     * query, though it still stamps that name on each entry. The id comes from song_id there and
     * from music_id for playlists, and upload_status exists only for playlists. Entries whose file
     * no longer exists are dropped. An exception is printed, and the entries gathered so far are
     * returned.
     */
    public ArrayList<PlayListMemberInfo> searchSongPathByPlayListName(Context mContext, String playListName, boolean isMyLike) {
        ArrayList<PlayListMemberInfo> mData = new ArrayList<>();
        Cursor c = null;
        try {
            mSqlDb = openDatabase();
            mSqlDb.beginTransaction();

            String id = "music_id";

            if (isMyLike) {
                c = mSqlDb.rawQuery("select * from myfavorite_table", null);
                id = "song_id";
            } else {
                c = mSqlDb.rawQuery("select * from playlist_member_table where playlist_name =?",
                        new String[]{playListName});
            }
            while (c.moveToNext()) {
                PlayListMemberInfo playListMemberInfo = new PlayListMemberInfo();
                playListMemberInfo.setMusic_id(c.getString(c.getColumnIndex(id)));
                playListMemberInfo.setPlayListName(playListName);
                playListMemberInfo.setPath(c.getString(c.getColumnIndex("path")));
                if (!isMyLike)
                    playListMemberInfo.uploadStatus = c.getString(c.getColumnIndex("upload_status"));
                File file = new File(playListMemberInfo.getPath());
                if (file.exists()) {
                    mData.add(playListMemberInfo);
                }
            }

            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(mSqlDb, c);
        }

        return mData;
    }

    /**
     * True when the path is a member of any playlist. The path is a LIKE pattern, so '_' and '%'
     * act as wildcards.
     */
    public boolean isExitInPlayList(String path) {
        boolean result = false;
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM playlist_member_table where path like ?",
                new String[]{path});
        if (c.moveToNext()) {
            str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        if (str == null || str.equals("0")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * True only when the path is a member of the named playlist.
     */
    public boolean isExitInPlayList(String path, String playListName) {
        boolean result = false;
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM playlist_member_table where path like ? and playlist_name = ?",
                new String[]{path, playListName});
        if (c.moveToNext()) {
            str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        if (str == null || str.equals("0")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Moves every member row from the old playlist name to the new one and marks them not
     * uploaded, the member-side step of renamePlayList. Errors are ignored.
     */
    public void updataSongPlayListName(String oldPlayListName, String newPlayListName, boolean isOnline) {
        mSqlDb = openDatabase();
        try {

            String[] args = {String.valueOf(oldPlayListName)};
            ContentValues cv = new ContentValues();
            cv.put("playlist_name",
                    newPlayListName);
            cv.put("upload_status",
                    "0");
            mSqlDb.update("playlist_member_table", cv,
                    "playlist_name=?", args);

        } catch (Exception e) {
            return;
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Sets a new path on the member rows whose music_id equals id, in every playlist.
     */
    public void updataSongPlayListName(String path, long id) {
        mSqlDb = openDatabase();
        try {

            String[] args = {String.valueOf(id)};
            ContentValues cv = new ContentValues();
            cv.put("path", path);
            mSqlDb.update("playlist_member_table", cv,
                    "music_id=?", args);

        } catch (Exception e) {
            return;
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Returns false without a delete when the member table is empty. Otherwise it returns true
     * only when at least one row of the playlist was removed.
     */
    public boolean deleteMusicByPlayListName(String playListName, boolean isOnline) {
        boolean deleteResult = false;
        if (isEmpty("playlist_member_table")) {
            return false;
        }

        mSqlDb = openDatabase();
        try {
            String[] args = {String.valueOf(playListName)};
            String tableName = "playlist_member_table";
            if (mSqlDb.delete(tableName, "playlist_name=?",
                    args) > 0) {
                deleteResult = true;
            } else {
                deleteResult = false;
            }
        } catch (Exception e) {
            deleteResult = false;
            return deleteResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return deleteResult;
    }

    public ArrayList<String> searchPlaylistByPath(String musicPath, boolean isOnline) {
        ArrayList<String> playList = new ArrayList<>();
        mSqlDb = openDatabase();
        Cursor c = mSqlDb.rawQuery("select * from playlist_member_table where path like ?", new String[]{musicPath});
        try {
            String playListName;
            while (c.moveToNext()) {
                playListName = c.getString(c.getColumnIndex("playlist_name"));
                playList.add(playListName);
            }
        } finally {
            closeDb(mSqlDb, c);
        }

        return playList;
    }

    public void deleteSong2PlayListName(String path) {
        mSqlDb = openDatabase();
        try {
            String[] args = {String.valueOf(path)};
            // Removes the member rows with this path from every playlist. Any error is
            // swallowed.
            mSqlDb.delete("playlist_member_table", "path=?", args);
        } catch (Exception e) {
            return;
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Removes the favorites with exactly this path. Errors are ignored.
     */
    public void deleteSong2MyLove(String path) {
        mSqlDb = openDatabase();
        try {
            String[] args = {String.valueOf(path)};
            mSqlDb.delete("myfavorite_table", "path=?", args);
        } catch (Exception e) {
            return;
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Applies the caller's ContentValues to the favorite rows whose song_id equals id.
     */
    public void updataSong2MyLove(long id, ContentValues cv) {
        mSqlDb = openDatabase();
        try {
            String[] args = {String.valueOf(id)};
            mSqlDb.update("myfavorite_table", cv,
                    "song_id=?", args);

        } catch (Exception e) {
            return;
        } finally {
            closeDb(mSqlDb, null);
        }
    }

    /**
     * Inserts the whole list in one transaction, with no duplicate check; isExitInMyLove is the
     * separate check. A null field makes bindString throw, which skips setTransactionSuccessful
     * and returns false.
     */
    public boolean insertSong2MyLove(ArrayList<MusicInfo> mMusicList) {
        boolean insertResult = true;
        try {
            mSqlDb = openDatabase();
            mSqlDb.beginTransaction();
            for (int i = 0; i < mMusicList.size(); i++) {
                MusicInfo music = mMusicList.get(i);
                String insertSql = "INSERT INTO myfavorite_table (song_id,title,name,singer,album,path,duration,size) VALUES(?,?,?,?,?,?,?,?)";
                SQLiteStatement stat = mSqlDb.compileStatement(insertSql);
                int index = 1;
                stat.bindLong(index++, music.getSongId());
                stat.bindString(index++, music.getTitle());
                stat.bindString(index++, music.getName());
                stat.bindString(index++, music.getSinger());
                stat.bindString(index++, music.getAlbum());
                stat.bindString(index++, music.getUrl());
                stat.bindString(index++, music.getDuration());
                stat.bindString(index++, music.getSize());

                stat.executeInsert();
                stat.clearBindings();
            }
            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } catch (Exception e) {
            insertResult = false;
        } finally {
            closeDb(mSqlDb, null);
        }

        return insertResult;
    }

    /**
     * Favorites carry no sort keys and get no filename repair. Rows whose file is gone are left
     * out, but they stay in the table.
     */
    public ArrayList<MusicInfo> searchMusicForMyLove() {
        ArrayList<MusicInfo> result = new ArrayList<MusicInfo>();
        Cursor c = null;
        mSqlDb = openDatabase();
        mSqlDb.beginTransaction();
        c = mSqlDb.rawQuery("select * from myfavorite_table", null);
        try {
            while (c.moveToNext()) {
                MusicInfo music = new MusicInfo();
                music.set_id("" + c.getInt(c.getColumnIndex("_id")));
                music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
                music.setTitle(c.getString(c.getColumnIndex("title")));
                music.setName(c.getString(c.getColumnIndex("name")));
                music.setSinger(c.getString(c.getColumnIndex("singer")));
                music.setAlbum(c.getString(c.getColumnIndex("album")));
                music.setUrl(c.getString(c.getColumnIndex("path")));
                music.setDuration(c.getString(c.getColumnIndex("duration")));
                music.setSize(c.getString(c.getColumnIndex("size")));

                File file = new File(music.getUrl());
                if (file.exists()) {
                    result.add(music);
                }
            }
            mSqlDb.setTransactionSuccessful();
            mSqlDb.endTransaction();
        } finally {
            closeDb(mSqlDb, c);
        }

        return result;
    }

    /**
     * A null playlist name removes the path from every playlist. The name of the R.string.my_like
     * resource removes it from the favorites. Any other name removes it from that playlist only.
     * Returns true when a row was deleted.
     */
    public boolean removeSongFromPlaylist(Context mContext, String path, String mCurPlayListName) {
        mSqlDb = openDatabase();
        boolean removeResult = true;
        try {
            String[] args;
            String mMyLikePlayListName = mContext.getResources().getString(R.string.my_like);
            if (mCurPlayListName == null) {
                args = new String[]{String.valueOf(path)};
                if (mSqlDb.delete("playlist_member_table",
                        "path=?", args) > 0) {
                    removeResult = true;
                } else {
                    removeResult = false;
                }
            } else if (mCurPlayListName.equals(mMyLikePlayListName)) {
                args = new String[]{String.valueOf(path)};
                if (mSqlDb.delete("myfavorite_table", "path=?",
                        args) > 0) {
                    removeResult = true;
                } else {
                    removeResult = false;
                }
            } else {
                args = new String[]{String.valueOf(path), String.valueOf(mCurPlayListName)};
                if (mSqlDb.delete("playlist_member_table",
                        "path=? and playlist_name=?", args) > 0) {
                    removeResult = true;
                } else {
                    removeResult = false;
                }
            }
        } catch (Exception e) {
            removeResult = false;
            return removeResult;
        } finally {
            closeDb(mSqlDb, null);
        }
        return removeResult;
    }

    /**
     * A null path returns false before any query, after closing the just-opened connection.
     */
    public boolean isExitInMyLove(String path) {
        boolean result = false;
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        if (mSqlDb == null || path == null) {
            if (mSqlDb != null) {
                closeDb(mSqlDb, c);
            }
            return result;
        }

        c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM myfavorite_table where path like ?",
                new String[]{path});
        if (c.moveToNext()) {
            str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        if (str == null || str.equals("0")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * True when a local row's path matches this path by LIKE.
     */
    public boolean isExitInLocalMusicTable(String path) {
        boolean result = false;
        Cursor c = null;
        String str = null;
        mSqlDb = openDatabase();
        c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM local_song_table where path like ?", new String[]{path});
        if (c.moveToNext()) {
            str = c.getString(0);
        }

        closeDb(mSqlDb, c);
        if (str == null || str.equals("0")) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Returns eight counters, of which three are filled. Index 0 holds the local rows whose file
     * exists, index 2 the download manager's count, and index 5 the playlist count plus one; for
     * example 2 playlists give 3. Index 1, 3, 4, 6 and 7 stay 0. On an exception the counts filled
     * so far are returned.
     */
    public int[] searchCountMyself(Context mContext) {
        AppContext.writeLog("", "serchCount");
        mSqlDb = openDatabase();

        Cursor c = null;
        int[] count = {0, 0, 0, 0, 0, 0, 0, 0};
        String searchResult;
        try {
            searchResult = "0";
            String mTabName = "local_song_table";
            c = mSqlDb.rawQuery("select path from " + mTabName, null);
            ArrayList<String> mListPath = new ArrayList<>();
            String path = "";
            while (c.moveToNext()) {
                path = c.getString(0);
                File file = new File(path);
                if (file.exists()) {
                    mListPath.add(path);
                }
            }
            count[0] = mListPath.size();
            count[2] = (int) AppContext.mFileDownMgr.getCounts();
            mTabName = "playlist_name_table";
            c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM " + mTabName, null);
            if (c.moveToNext())
                searchResult = c.getString(0);
            if (searchResult != null) {
                count[5] = Integer.parseInt(searchResult) + 1;
            }

            // searchRootPath closes the shared connection itself, so this runs after both queries
            // of this method.
            Map<String, List<String>> mFolderPath = searchRootPath(mContext);
            searchResult = mFolderPath.size() + "";
            ArrayList<String> mAllPath = new ArrayList<>();
            ArrayList<String> mAllParentPath = new ArrayList<>();
            String key;
            Set<String> keySet = mFolderPath.keySet();
            for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); ) {
                key = iter.next();
                // Keys without a slash are group names from MusicGroup, and each holds all folders
                // of its group, so each of those folders is watched. A folder key holds only
                // itself, so its single path is added.
                if (!key.contains("/")) {
                    String parentPath = mFolderPath.get(key).get(0);
                    mAllPath.add(parentPath);
                    List<String> mKeyPath = mFolderPath.get(key);
                    for (int i = 0; i < mKeyPath.size(); i++){
                        mAllParentPath.add(mKeyPath.get(i));
                    }
                } else {
                    mAllParentPath.add(mFolderPath.get(key).get(0));
                }
            }
            // Passes the collected folder paths to the file observer started through AppContext.
            AppContext.startObserFileService(mAllParentPath, true);
        } catch (Exception e) {
            return count;
        } finally {
            closeDb(mSqlDb, c);
        }
        return count;
    }

    /**
     * Index 0 holds the local file count and index 1 the number of playlists plus one. Index 5
     * holds the number of folder groups and index 6 the result of LocalHelper.getThirdMusicGroupIndex.
     * The other slots stay "0".
     */
    public String[] searchCount(Context mContext) {
        AppContext.writeLog("", "serchCount");
        mSqlDb = openDatabase();

        Cursor c = null;
        String[] count = new String[]{"0", "0", "0", "0", "0", "0", ""};
        String searchResult;
        try {
            searchResult = "0";
            String mTabName = "local_song_table";
            c = mSqlDb.rawQuery("select path from " + mTabName, null);
            ArrayList<String> mListPath = new ArrayList<>();
            String path = "";
            while (c.moveToNext()) {
                path = c.getString(0);
                File file = new File(path);
                if (file.exists()) {
                    mListPath.add(path);
                }
            }
            // For example, 10 rows of which 8 files exist give "8".
            count[0] = mListPath.size() + "";
            mTabName = "playlist_name_table";
            c = mSqlDb.rawQuery("SELECT COUNT(_id) FROM " + mTabName, null);
            if (c.moveToNext())
                searchResult = c.getString(0);
            if (searchResult != null) {
                // For example, 0 playlists give "1".
                count[1] = String.valueOf(Integer.parseInt(searchResult) + 1);
            }

            Map<String, List<String>> mFolderPath = searchRootPath(mContext);
            searchResult = mFolderPath.size() + "";
            ArrayList<String> mAllPath = new ArrayList<>();
            ArrayList<String> mAllParentPath = new ArrayList<>();
            String key;
            Set<String> keySet = mFolderPath.keySet();
            for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); ) {
                key = iter.next();
                if (!key.contains("/")) {
                    String parentPath = mFolderPath.get(key).get(0);
                    mAllPath.add(parentPath);
                    List<String> mKeyPath = mFolderPath.get(key);
                    for (int i = 0; i < mKeyPath.size(); i++){
                        mAllParentPath.add(mKeyPath.get(i));
                    }
                } else {
                    mAllParentPath.add(mFolderPath.get(key).get(0));
                }
            }
            // LocalHelper receives only the first folder of each group key, the keys without a
            // slash.
            int IconIdext = (new LocalHelper()).getThirdMusicGroupIndex(mAllPath);
            count[5] = searchResult;
            count[6] = IconIdext + "";
            AppContext.startObserFileService(mAllParentPath, true);
        } catch (Exception e) {
            return count;
        } finally {
            closeDb(mSqlDb, c);
        }

        return count;
    }


    /**
     * searchRootPath closes the connection and searchMusicList opens it again, so the two calls
     * must stay in this order.
     */
    public Map<String, List<MusicInfo>> searchFolderData(Context mContext) {
        Map<String, List<String>> mFolderPathMap = new HashMap<>();
        Map<String, List<MusicInfo>> mAllMusicData = new HashMap<>();
        mFolderPathMap = searchRootPath(mContext);
        mAllMusicData = searchMusicList(mFolderPathMap, mContext);
        return mAllMusicData;
    }

    /**
     * Walks each distinct non-empty parent_path. If a path contains one of the MusicGroup folder
     * fragments, the first match wins and the path is filed under that group's display name; any
     * other folder becomes its own key with a one-item list. For example, "/a/X1" then "/b/X2" in
     * one group named X gives X mapped to ["/a/X1", "/b/X2"], and a plain "/sdcard/Music" maps to
     * itself.
     */
    public Map<String, List<String>> searchRootPath(Context mContext) {
        ArrayList<String> allMusicPath = new ArrayList<>();
        Cursor c = null;
        ArrayList<String> musicPlayerGroup;
        Map<String, List<String>> mAllFolderPathMap = new HashMap<>();
        mSqlDb = openDatabase();
        try {
            c = mSqlDb.rawQuery("select parent_path from local_song_table", null);
            while (c.moveToNext()) {
                String musicParentPath = c.getString(c
                        .getColumnIndex("parent_path"));
                String thirdPlayerName = "";
                if (musicParentPath != null && musicParentPath.length() > 0) {
                    if (!allMusicPath.contains(musicParentPath)) {
                        boolean isThridMusic = false;
                        musicPlayerGroup = new MusicGroup().getMusicgroup();
                        for (int j = 0; j < musicPlayerGroup.size(); j++) {
                            if (musicParentPath.contains(musicPlayerGroup.get(j))) {
                                thirdPlayerName = new MusicGroup().getMusicGroupMap(mContext).get(musicPlayerGroup.get(j));
                                isThridMusic = true;
                                break;
                            }
                        }

                        List<String> folderPathList = new ArrayList<>();
                        if (isThridMusic) {
                            // Group folders are put at the front of allMusicPath, but that list
                            // serves only to skip paths already seen.
                            allMusicPath.add(0, musicParentPath);
                            folderPathList.add(musicParentPath);
                            // If the group already has a list, the path is appended to that stored
                            // list in place; the new folderPathList is then left unused, so the
                            // first folder found stays at index 0.
                            if(mAllFolderPathMap.get(thirdPlayerName) != null){
                                folderPathList.addAll(mAllFolderPathMap.get(thirdPlayerName));
                                mAllFolderPathMap.get(thirdPlayerName).add(musicParentPath);
                            } else {
                                mAllFolderPathMap.put(thirdPlayerName, folderPathList);
                            }
                        } else {
                            allMusicPath.add(musicParentPath);
                            folderPathList.add(musicParentPath);
                            mAllFolderPathMap.put(musicParentPath, folderPathList);
                        }
                    }
                }
            }
        } finally {
            closeDb(mSqlDb, c);
        }
        return mAllFolderPathMap;
    }

    /**
     * Returns each distinct non-empty parent_path once, in the order the query returns them.
     */
    public ArrayList<String> searchRootPath() {
        ArrayList<String> allMusicPath = new ArrayList<>();
        Cursor c = null;

        mSqlDb = openDatabase();
        try {
            c = mSqlDb.rawQuery("select parent_path from local_song_table", null);
            while (c.moveToNext()) {
                String musicParentPath = c.getString(c
                        .getColumnIndex("parent_path"));

                if (musicParentPath != null && musicParentPath.length() > 0) {
                    if (!allMusicPath.contains(musicParentPath)) {
                        allMusicPath.add(musicParentPath);
                    }
                }
            }
        } finally {
            closeDb(mSqlDb, c);
        }
        return allMusicPath;
    }

    /**
     * For each key, each of its folders is queried and the songs whose file exists are collected
     * into one list per key. The put is repeated for each folder, but with the same list object,
     * so the final value holds the songs of all the key's folders. The folder is a LIKE pattern
     * without an added '%', so songs in subfolders are not included. This method does not call
     * closeDb, so the connection stays open.
     */
    public Map<String, List<MusicInfo>> searchMusicList(Map<String, List<String>> mFolderPathMap, Context mContext) {
        List<String> mFolderPathList;
        Cursor c = null;
        List<MusicInfo> mMusicData;
        Map<String, List<MusicInfo>> mAllMusicData = new HashMap<>();
        mSqlDb = openDatabase();
        String key;
        Set<String> keySet = mFolderPathMap.keySet();
        for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); ) {
            key = iter.next();
            mFolderPathList = mFolderPathMap.get(key);
            mMusicData = new ArrayList<>();
            for (int i = 0; i < mFolderPathList.size(); i++) {
                String folderPath = mFolderPathList.get(i);
                c = mSqlDb.rawQuery("select * from local_song_table where parent_path like ?", new String[]{folderPath});

                while (c.moveToNext()) {
                    String curPath = c.getString(c
                            .getColumnIndex("path"));
                    File file = new File(curPath);
                    if (file.exists()) {
                        MusicInfo music = new MusicInfo();
                        music.set_id("" + c.getInt(c.getColumnIndex("_id")));
                        music.setSongId(c.getLong((c.getColumnIndex("song_id"))));
                        music.setTitle(c.getString(c.getColumnIndex("title")));
                        music.setName(c.getString(c.getColumnIndex("name")));
                        music.setSinger(c.getString(c.getColumnIndex("singer")));
                        music.setSingerSortKey(c.getString(c.getColumnIndex("singer_pinyin")));
                        music.setAlbum(c.getString(c.getColumnIndex("album")));
                        music.setAlbumSortKey(c.getString(c.getColumnIndex("album_pinyin")));
                        music.setTitleSortKey(c.getString(c.getColumnIndex("title_pinyin")));
                        music.setUrl(curPath);
                        music.setParent_path(c.getString(c.getColumnIndex("parent_path")));
                        music.setDuration(c.getString(c.getColumnIndex("duration")));
                        music.setSize(c.getString(c.getColumnIndex("size")));
                        mMusicData.add(music);
                    }
                }

                mAllMusicData.put(key, mMusicData);
            }
        }
        return mAllMusicData;
    }


    /**
     * Closes the cursor, the given connection, and the helper's own cached database through
     * close(), and swallows any exception. Because it closes the shared connection, a method that
     * calls another one that ends in closeDb, such as isEmpty or searchRootPath, must call
     * openDatabase again before using mSqlDb.
     */
    public void closeDb(SQLiteDatabase db, Cursor c) {
        try {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
            close();
        } catch (Exception e) {
        }
    }

}
