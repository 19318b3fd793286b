/*
 * Describes one file download and carries it between memory, a SQLite row and broadcasts.
 * sql$createTable, transform2ContentValues and restore share the column constants, so the table,
 * the written values and the read-back must change together. The name is escaped on write and
 * unescaped on read, and for TUNEIN sources the lcode column carries musicId in both directions.
 * setLoadedSize and notifyDownloadStatus update a field and then call notifyDownloadProgress,
 * which sends the bean in an Intent to the action named by mUpdateBroadcast.
 */
package com.garlanix.music.bean;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.Const;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.observer.DownloadObserver;
import com.garlanix.music.widget.StringUtil;

import java.io.File;
import java.io.Serializable;

public class DownloadBean implements Serializable {
    /**
     * taskState values run from 1 to 6; getTextByState and enableButton branch on them, and
     * restore enables download only for STATE_LOADING.
     */
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_EEROR     = 5;
    public static final int STATE_INTERRUPTED = 4;
    public static final int STATE_LOADING   = 2;
    public static final int STATE_NO_EXIST  = 1;
    public static final int STATE_WATTING   = 6;
    /**
     * The SQL strings below repeat this table name literally, so renaming it means changing them
     * too.
     */
    public static final String TABLE = "downloadFile";
    /**
     * Each column key must match a column in sql$createTable, because transform2ContentValues
     * writes by these keys and restore looks columns up by them.
     */
    private static final String _ALBUM = "_album";
    private static final String _DOWNLOAD_URL = "download_url";
    private static final String _DURATION = "_duration";
    private static final String _FROM = "_from";
    private static final String _ITEM_CODE = "item_code";
    private static final String _LABELID = "labelid";
    private static final String _LCODE = "lcode";
    private static final String _SINGER = "_singer";
    private static final String _SONG_ID = "song_id";
    private static final String _TITLE = "_title";
    public static final String _FILE_TYPE = "type";
    public static final String _ICON = "icon";
    public static final String _ID = "id";
    public static final String _LOADED_SIZE = "sizeLoaded";
    public static final String _NAME = "name";
    public static final String _PKG = "pkg";
    public static final String _SIZE = "size";
    public static final String _STATE = "state";
    public static final String _TIME = "time";
    public static final String _URL = "url";
    /**
     * id autoincrements and transform2ContentValues never writes id, so a stored row's id comes
     * from the table, not from the bean's in-memory id.
     */
    public static String sql$createTable() {
        return "create table if not exists downloadFile (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,url TEXT,icon TEXT,type TEXT,time LONG,size LONG,sizeLoaded LONG,state INTEGER,_title TEXT,_singer TEXT,_duration TEXT,_album TEXT,song_id TEXT,download_url TEXT,_from TEXT,item_code TEXT,labelid TEXT,lcode TEXT);";
    }

    /**
     * key goes into the SQL unquoted, so it must be a column name such as _NAME; a null value
     * produces key='null', which matches the four-letter text.
     */
    public static String sql$selectAllBy(final String key, final String value) {
        // single quotes are doubled so the value stays inside the SQL literal
        final String sql = "select * from downloadFile where " + key + "='"
                + (value == null ? null : value.replace("'", "''")) + "'";
        return sql;
    }

    /**
     * The bean starts in STATE_INTERRUPTED with a clock-based id in milliseconds; a bean read back
     * through restore carries the table's id instead.
     */
    public static DownloadBean createDownloadBean(final String name, final int type, final String url,
            final String icon, final long time, final long size, final long loadedSize) {
        final DownloadBean bean = new DownloadBean();
        bean.id = System.currentTimeMillis();
        bean.name = name;
        bean.type = type;
        bean.url = url;
        bean.icon = icon;
        bean.time = time;
        bean.size = size;
        bean.loadedSize = loadedSize;
        bean.taskState = DownloadBean.STATE_INTERRUPTED;
        bean.mDownloadStatus = 12290;
        return bean;
    }

    public View anchorView;
    private String doc_id;
    private String doc_page;
    public long download_id;
    public String download_url;
    public int from;
    public String icon;
    public long id;
    /**
     * While true, notifyDownloadProgress sends nothing.
     */
    public boolean mIsCache = false;
    /**
     * Kept apart from taskState; the broadcast carries it under "status".
     */
    public int mDownloadStatus;
    private boolean mIsCopy = false;
    public Handler mNotifyHandle;
    public String mUpdateBroadcast;
    public boolean mToPhone = true;
    private String oldurl;
    public int position;
    /**
     * Private so that setLoadedSize can broadcast each change; restore and transform2ContentValues
     * read and write it directly.
     */
    private long loadedSize;
    public String name;
    private String target_url;
    private boolean delete = false;
    public String lcode;
    public String itemcode;
    public String labelid;
    public long size;
    public String tmpName;
    public int target = -1;
    public long time;
    public int type;
    public String url;
    public String album;
    public String duration;
    public String singer;
    public String title;
    public String musicId = "";

    /**
     * Set by restore from taskState and read by enableButton.
     */
    private boolean enableDownload = false;

    public long sunLoadSize;
   public int taskState;
    public DownloadObserver observer;
    public DownloadBean() {
        title = "";
        singer = "";
        album = "";
        duration = "";
        download_url = "";
        lcode = "";
        itemcode = "";
        labelid = "";

    }

    public void setOldUrl(final String oldUrl) {
        oldurl = oldUrl;
    }

    public String getOldUrl() {
        return oldurl;
    }

    public void setIsCopy(boolean isCopy) {
        this.mIsCopy = isCopy;
    }

    public boolean getIsCopy() {
        return mIsCopy;
    }

    public void setTargetUrl(final String targetUrl) {
        target_url = targetUrl;
    }

    public String getTargetUrl() {
        return target_url;
    }

    public void setDocId(final String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDocId() {
        return doc_id;
    }

    public void setDocPage(final String doc_page) {
        this.doc_page = doc_page;
    }

    public String getDocPage() {
        return doc_page;
    }

    public void setmUpdateBroadcast(String mUpdateBroadcast) {
        this.mUpdateBroadcast = mUpdateBroadcast;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The fraction loaded/size is handed to Const.DEC_FORMAT, e.g. 512 of 1024 bytes gives 0.5
     * before formatting; size 0 skips the division and returns "0%".
     */
    public String getProgressTxt() {
        String resStr = "0%";
        if (size != 0l) {
            double result = (loadedSize * 1D / size);
            resStr = Const.DEC_FORMAT.format(result);
        }

        return resStr;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public int getPosition() {
        return position;
    }

    public void setDownloadStatus(int status) {
        mDownloadStatus = status;
    }

    /**
     * Scales the loaded share to the range 0..max and truncates, e.g. 512 of 1024 with max 100
     * gives 50; notifyDownloadProgress passes 100.
     */
    public int getProgressInt(int max) {
        return (int) (loadedSize * max * 1D / size);
    }

    /**
     * Checks the finished file under FileDownloadManager.FILE_FOLDER first, then the same path
     * with ".tmp" appended; returns 0 when neither exists.
     */
    public static long getLoadedFileSize(final String name) {
        long loadedSize = 0;
        final String localPath = FileDownloadManager.FILE_FOLDER + name;
        final File file = new File(localPath);
        if (file.exists()) {
            loadedSize = file.length();
        } else {
            final File file1 = new File(localPath + ".tmp");
            if (file1.exists()) {
                loadedSize = file1.length();
            }
        }
        return loadedSize;
    }

    /**
     * Builds the row for an insert or an update, without id. With isUp true the download_url
     * column is left out, so an update keeps the stored value; an insert writes url into it.
     */
    public ContentValues transform2ContentValues(final boolean isUp) {
        final ContentValues cv = new ContentValues();
        // Wraps '_' and '%' in brackets, then turns every '[' into "[[]"; "a_b" becomes "a[_]b"
        // and then "a[[]_]b", which unescapeName turns back into "a_b".
        cv.put(_NAME, name.replace("'", "'").replace("_", "[_]").replace("%", "[%]").replace("[", "[[]"));
        cv.put(_URL, url);
        cv.put(_ICON, icon);
        cv.put(_FILE_TYPE, type);
        cv.put(_SIZE, size);
        cv.put(_TIME, time);
        cv.put(_LOADED_SIZE, loadedSize);
        cv.put(_STATE, taskState);
        cv.put(_TITLE, title);
        cv.put(_SINGER, singer);
        cv.put(_DURATION, duration);
        cv.put(_ALBUM, album);
        // download_id is a long but the column is TEXT; restore parses it back with Long.valueOf.
        cv.put(_SONG_ID, download_id);
        cv.put(_FROM, from);
        cv.put(_ITEM_CODE, itemcode);
        // For TUNEIN the lcode column holds musicId; restore copies it back into musicId for that
        // source.
        if (from == FromType.TUNEIN.ordinal()) {
            cv.put(_LCODE, musicId);
        } else {
            cv.put(_LCODE, lcode);
        }

        cv.put(_LABELID, labelid);
        if (!isUp) {
            cv.put(_DOWNLOAD_URL, url);
        }
        return cv;
    }

    public static String getSelectionLineByPrimaryKey() {
        return "id=?";
    }

    /**
     * Sets the status and broadcasts at once, so when a broadcast is sent the call also waits out
     * the 100 ms sleep in notifyDownloadProgress.
     */
    public void notifyDownloadStatus(final int status) {
        mDownloadStatus = status;
        notifyDownloadProgress();
    }

    /**
     * Reads the row at the cursor's current position; every column named here must exist, since
     * getColumnIndex returns -1 for a missing one.
     */
    public static DownloadBean restore(final Cursor cursor) {
        final DownloadBean bean = new DownloadBean();
        bean.id = cursor.getLong(cursor.getColumnIndex(_ID));
        bean.name = unescapeName(cursor.getString(cursor.getColumnIndex(_NAME)));
        bean.type = cursor.getInt(cursor.getColumnIndex(_FILE_TYPE));
        bean.url = cursor.getString(cursor.getColumnIndex(_URL));
        bean.icon = cursor.getString(cursor.getColumnIndex(_ICON));
        bean.size = cursor.getLong(cursor.getColumnIndex(_SIZE));
        bean.time = cursor.getLong(cursor.getColumnIndex(_TIME));
        bean.loadedSize = cursor.getLong(cursor.getColumnIndex(_LOADED_SIZE));
        bean.taskState = cursor.getInt(cursor.getColumnIndex(_STATE));
        bean.title = cursor.getString(cursor.getColumnIndex(_TITLE));
        bean.singer = cursor.getString(cursor.getColumnIndex(_SINGER));
        bean.duration = cursor.getString(cursor.getColumnIndex(_DURATION));
        bean.album = cursor.getString(cursor.getColumnIndex(_ALBUM));
        // Long.valueOf throws NumberFormatException if the stored text is null or not a whole
        // number.
        bean.download_id = Long.valueOf(cursor.getString(cursor.getColumnIndex(_SONG_ID)));
        bean.download_url = cursor.getString(cursor.getColumnIndex(_DOWNLOAD_URL));
        bean.from = cursor.getInt(cursor.getColumnIndex(_FROM));
        bean.labelid = cursor.getString(cursor.getColumnIndex(_LABELID));
        bean.itemcode = cursor.getString(cursor.getColumnIndex(_ITEM_CODE));
        bean.lcode = cursor.getString(cursor.getColumnIndex(_LCODE));


        // Only rows saved while loading come back with enableDownload set.
        if (bean.taskState == DownloadBean.STATE_LOADING) {
            bean.enableDownload = true;
        } else {
            bean.enableDownload = false;
        }

        if (bean.from == FromType.TUNEIN.ordinal()) {
            bean.musicId = bean.lcode;
        }
        return bean;
    }


    /**
     * Reverses the escaping applied to the name in transform2ContentValues().
     */
    private static String unescapeName(final String stored) {
        if (stored == null) {
            return null;
        }
        return stored.replace("[[]", "[").replace("[_]", "_").replace("[%]", "%");
    }

    /**
     * The name up to its last dot, such as "Song" for "Song.mp3"; a name without a dot is whole.
     */
    public String getNameWithoutExtension() {
        int dot = name.lastIndexOf(".");
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * Returns one of four labels: STATE_COMPLETED has its own, STATE_NO_EXIST and any unmatched
     * state get the default, and STATE_LOADING and STATE_INTERRUPTED get their own labels only
     * when forDownloadList is true.
     */
    public static String getTextByState(final int state, final boolean forDownloadList) {

        String btnTxt = "\u4e0b\u8f7d";
        if (state == DownloadBean.STATE_NO_EXIST) {
            btnTxt = "\u4e0b\u8f7d";

        } else if (state == DownloadBean.STATE_COMPLETED) {
            btnTxt = "\u5b89\u88c5";

        } else if (forDownloadList) {
            if (state == DownloadBean.STATE_LOADING) {
                btnTxt = "\u6682\u505c";

            } else if (state == DownloadBean.STATE_INTERRUPTED) {
                btnTxt = "\u7ee7\u7eed";
            }
        }

        return btnTxt;
    }


    /**
     * False only for a bean in STATE_LOADING whose enableDownload is unset; every other
     * combination returns true.
     */
    public boolean enableButton() {
        if (!enableDownload && taskState == DownloadBean.STATE_LOADING) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return the loadedSize
     */
    public long getLoadedSize() {
        return loadedSize;
    }

    /**
     * @param loadedSize the loadedSize to set
     */
    public void setLoadedSize(long loadedSize) {
        this.loadedSize = loadedSize;
        notifyDownloadProgress();
    }

    public void clearLastObserverSize() {
    }

    public void setIsCache(boolean isCache){
        mIsCache = isCache;
    }
    /**
     * Sends nothing when mUpdateBroadcast is null or empty or mIsCache is true. Otherwise the
     * Intent carries position, status, progress out of 100, loaded and total bytes, url and the
     * bean itself under "downinfo", and the calling thread then sleeps 100 ms.
     */
    public void notifyDownloadProgress() {
        if (this.mUpdateBroadcast != null && !this.mUpdateBroadcast.equals("") && !mIsCache) {
            final Intent i = new Intent();
            i.setAction(mUpdateBroadcast);
            i.putExtra("position", position);
            i.putExtra("status", mDownloadStatus);
            i.putExtra("progress", getProgressInt(100));
            i.putExtra("loaded", loadedSize);
            i.putExtra("total", size);
            i.putExtra("url", url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("downinfo", this);
            i.putExtras(bundle);
            if (mDownloadStatus == 12291) {
                Log.d("xiege","");
            }
            AppContext.sendHameBroadcast(i);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both sizes pass through StringUtil.formatPhysicalSpace2Text and are joined as loaded/total.
     */
    public CharSequence getProgressString() {
        return StringUtil.formatPhysicalSpace2Text(loadedSize) + "/" + StringUtil.formatPhysicalSpace2Text(size);
    }

    public void setEnableDownload(final boolean bEnable) {
        this.enableDownload = bEnable;
    }
    public boolean isEnableDownload() {
        return enableDownload;
    }

    public DownloadObserver getDownloadObserver() {
        return observer;
    }

    public void clearDownloadObserver(final DownloadObserver observer) {
        this.observer = null;
        anchorView = null;
    }

    /**
     * Always returns true and resets anchorView to null.
     */
    public boolean setDownloadObserver(final DownloadObserver observer) {
        this.observer = observer;
        anchorView = null;
        return true;
    }

    /**
     * A null name becomes a time stamp from StringUtil.time2String with every ':' replaced by '-';
     * any other name, even an empty one, comes back unchanged.
     */
    public static String getValidFileName(final String name) {
        if (name == null) {
            return StringUtil.time2String(System.currentTimeMillis()).replace(":", "-");
        }

        return name;
    }

    public void setDelete(boolean isDelete) {
        this.delete = isDelete;
    }

    public boolean needDelete() {
        return delete;
    }



}
