package com.garlanix.music.inland.myself.localv2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.R;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.model.HameMusicInfo;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.model.HttpMusicInfo;
import com.garlanix.music.sdk.local.model.MusicInfoResponse;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.MusicTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：本地歌曲HTTP支持
 */
public class HttpLocalMusicManagerV2 implements HttpLocalMusicProvider {

    private Context mContext;
    /**
     * Preferences file "local_play_list", whose "ids" key holds the playlist as comma-separated
     * database ids.
     */
    private SharedPreferences mSharedPreferences;
    private ContentResolver mContentResolver;
    /**
     * Stays 0 until onHttpPortChanged is called; every playback id, playlist id and URL embeds
     * whatever value it holds at build time.
     */
    private int mHttpPort;
    /**
     * Media database ids in play order. It is replaced as a whole by savePlaylist, and the paging
     * methods read it for slicing and for the reported total.
     */
    private List<Integer> mPlaylist;
    public static HttpLocalMusicManagerV2 instance;

    /**
     * Lazily builds the shared instance with double-checked locking, so only the first caller's
     * context is used.
     */
    public static HttpLocalMusicManagerV2 getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpLocalMusicManagerV2.class) {
                if (instance == null) {
                    instance = new HttpLocalMusicManagerV2(context);
                }
            }
        }
        return instance;
    }


    private HttpLocalMusicManagerV2(Context context) {
        // The application context is kept so the long-lived singleton never holds on to an
        // Activity.
        mContext = context.getApplicationContext();
        mSharedPreferences =  mContext.getSharedPreferences("local_play_list", Context.MODE_PRIVATE);
        mContentResolver = mContext.getContentResolver();
        mPlaylist = initPlaylist();
    }

    /**
     * Restores the playlist saved by savePlaylist, or an empty immutable list when nothing was
     * stored.
     */
    private List<Integer> initPlaylist() {
        String idsStr = mSharedPreferences.getString("ids",null);
        if(idsStr == null||idsStr.isEmpty()){
            return  Collections.emptyList();
        }
        return StringUtils.transformToIntegerList(",",idsStr);
    }

    /**
     * Persists the ids asynchronously with apply(), then swaps the in-memory list so the paging
     * methods see the new order at once.
     */
    private void savePlaylist(List<Integer> ids){
        mSharedPreferences.edit().putString("ids",StringUtils.transformToString(",",ids))
                .apply();
        mPlaylist = ids;
        // the phone's server gives the speakers this list now, not the older manager's (same ids, other songs)
        HttpLocalMusicManager.getInstance(mContext).insertLocalPlaylist(null);
    }

    @Override
    @Nullable
    public MusicInfoResponse getHttpPlaylist(int page, int limit) throws Exception {
        // Pages are 1-based; for page 2 with limit 10 and a 15-id playlist, startIndex is 10 and
        // endIndex is clamped from 20 to 15.
        int startIndex = (page - 1) * limit;
        int endIndex = startIndex + limit;
        if (endIndex > mPlaylist.size()) {
            endIndex = mPlaylist.size();
        }
        List<Integer> ids = mPlaylist.subList(startIndex, endIndex);
        // Builds a selection such as _id in ('3','7'); the ids come from the stored integer list,
        // so no selection arguments are used.
        StringBuilder sb = new StringBuilder("_id in (");
        for (int i = 0; i < ids.size(); i++) {
            sb.append("'").append(ids.get(i)).append("'");
            if(i < ids.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        // Rows come back ordered by title, and sortHttpMusicList later restores playlist order.
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                new String[]{"_id", "title", "artist", "absolute_path"}, sb.toString(), null, "title ASC");
        if (cursor != null) {
            List<HttpMusicInfo> httpMusicInfoList = new ArrayList<>();
            while (cursor.moveToNext()) {
                int dbid = cursor.getInt(cursor.getColumnIndex("_id"));
                String playbackId = createPlaybackId(dbid);
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                String path = cursor.getString(cursor.getColumnIndex("absolute_path"));
                // The URL's file extension comes from the path's last dot, so "/sdcard/a.flac"
                // gives "flac"; a missing path or one without a dot falls back to mp3.
                String postfix = "mp3";
                if(!TextUtils.isEmpty(path) && path.contains(".")) {
                    postfix = path.substring(path.lastIndexOf(".") + 1);
                }
                HttpMusicInfo httpMusicInfo = new HttpMusicInfo();
                httpMusicInfo.setCloudId(playbackId);
                httpMusicInfo.setArtistName(artist);
                httpMusicInfo.setName(title);
                httpMusicInfo.setPlayUrl("http://" + getLocalIpString() + ":" + mHttpPort + "/music/" + playbackId + "." + postfix);
                httpMusicInfoList.add(httpMusicInfo);
            }
            cursor.close();
            Logger.getLogger().d("","");
            sortHttpMusicList(httpMusicInfoList,ids);
            Logger.getLogger().d("","");
            MusicInfoResponse response = new MusicInfoResponse();
            // Total is the whole playlist size, while count is only the rows found for this page.
            response.setTotal(mPlaylist.size());
            response.setCount(httpMusicInfoList.size());
            response.setCode(0);
            response.setType(1001);
            response.setHttpMusicInfoList(httpMusicInfoList);
            return response;
        }
        // A null cursor from the provider yields null rather than an empty response.
        return null;
    }

    /**
     * Playback ids have the form -QAA<dbId>_<ip as long>_<port>, e.g. -QAA42_83994816_8080;
     * getDbId and the lookup methods recover the db id from the text between the prefix and the
     * first underscore.
     */
    private String createPlaybackId(int dbId) {
        long ip = ip2Long(getLocalIpString());
        return "-QAA" + dbId + "_" + ip + "_" + mHttpPort;
    }

    /**
     * Returns -1 when the prefix is missing and -2 when the id text does not parse, so neither
     * value matches a playlist entry during sorting.
     */
    private int getDbId(String playbackId){
        if(!playbackId.startsWith("-QAA")) {
            return -1;
        }
        int id = -2;
        try{
            id = Integer.valueOf(playbackId.substring(4, playbackId.indexOf("_")));
        }catch (Exception e){

        }
        return id;
    }

    @Override
    @Nullable
    public MusicInfoResponse getHttpMusicInfoByPlaybackId(String playbackId) throws Exception {
        // Only ids with the -QAA prefix are served here; anything else returns null.
        if(!playbackId.startsWith("-QAA")) {
            return null;
        }
        // The db id is the text between the 4-character prefix and the first underscore, so
        // "-QAA42_83994816_8080" gives 42.
        int id = Integer.valueOf(playbackId.substring(4, playbackId.indexOf("_")));
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                new String[]{"title", "artist", "absolute_path"}, "_id == ? ", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            MusicInfoResponse response = null;
            // The loop runs at most once because of the break; it reads only the first row, and
            // when there is no row the response stays null.
            while (cursor.moveToFirst()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                String path = cursor.getString(cursor.getColumnIndex("absolute_path"));
                response = new MusicInfoResponse();
                HttpMusicInfo httpMusicInfo = new HttpMusicInfo();
                httpMusicInfo.setCloudId(playbackId);
                httpMusicInfo.setArtistName(artist);
                String postfix = "mp3";
                if(!TextUtils.isEmpty(path) && path.contains(".")) {
                    postfix = path.substring(path.lastIndexOf(".") + 1);
                }
                httpMusicInfo.setPlayUrl("http://" + getLocalIpString() + ":" + mHttpPort + "/music/" + playbackId + "." + postfix);
                httpMusicInfo.setName(title);
                response.setHttpMusicInfoList(Collections.singletonList(httpMusicInfo));
                response.setCode(0);
                response.setCount(1);
                // The total reports the current playlist size even though this response holds one
                // song.
                response.setTotal(mPlaylist.size());
                response.setType(1001);
                break;
            }
            cursor.close();
            return response;
        }
        return null;
    }

    @Nullable
    @Override
    public File getMusicFileByPlaybackId(String playbackId) throws Exception {
        if(!playbackId.startsWith("-QAA")) {
            return null;
        }
        // Resolves the playback id to its db id, then returns a File for that row's absolute path,
        // or null when no row matches.
        int id = Integer.valueOf(playbackId.substring(4, playbackId.indexOf("_")));
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                new String[]{"absolute_path"}, "_id == ? ", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            File file = null;
            while (cursor.moveToFirst()) {
                // Column 0 is absolute_path, the only column in the projection.
                file = new File(cursor.getString(0));
                break;
            }
            cursor.close();
            return file;
        }
        return null;
    }

    @Override
    public MusicInfo getMusicInfoByCloudId(String cloudPlaybackId) {
        if(!cloudPlaybackId.startsWith("-QAA")) {
            return null;
        }
        // Same id parsing as the HTTP lookups; a non -QAA id returns null.
        int id = Integer.valueOf(cloudPlaybackId.substring(4, cloudPlaybackId.indexOf("_")));
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                new String[]{"title", "artist", "file_uri", "image_uri"}, "_id == ? ", new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            HameMusicInfo musicInfo = null;
            while (cursor.moveToFirst()) {
                musicInfo = new HameMusicInfo();
                // Here the playback id is set to the bare db id, not the -QAA form that the paging
                // methods produce.
                musicInfo.setPlaybackId("" + id);
                // Columns are read by position, which matches the projection order title, artist,
                // file_uri, image_uri.
                musicInfo.setName(cursor.getString(0));
                musicInfo.setSingerName(cursor.getString(1));
                musicInfo.setUrl(cursor.getString(2));
                musicInfo.setLogoLarge(cursor.getString(3));
                break;
            }
            cursor.close();
            return musicInfo;
        }
        return null;
    }

    @Override
    public List<MusicInfo> getPlaylistByCloudId(String playlistId, int page, int pageSize) {
        // Same paging as getHttpPlaylist; playlistId is not used, since this always pages the
        // single stored playlist.
        int startIndex = (page - 1) * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > mPlaylist.size()) {
            endIndex = mPlaylist.size();
        }
        // A page past the end, such as page 3 of a 15-id list with size 10, gives startIndex 20
        // and endIndex 15, so an empty list is returned.
        if (startIndex >= endIndex) {
            return new ArrayList<>();
        }
        List<Integer> ids = mPlaylist.subList(startIndex, endIndex);
        StringBuilder sb = new StringBuilder("_id in (");
        for (int i = 0; i < ids.size(); i++) {
            sb.append("'").append(ids.get(i)).append("'");
            if(i < ids.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                new String[]{"_id", "title", "artist", "album", "length", "image_uri", "file_uri"}, sb.toString(), null, "title ASC");
        if (cursor != null) {
            List<MusicInfo> list = new ArrayList<>();
            // Empty artist and album values are replaced with the localized "unknown" string.
            String unknown = mContext.getString(R.string.unknown);
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String playbackId = createPlaybackId(id);
                String name = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                if(TextUtils.isEmpty(artist)) {
                    artist = unknown;
                }
                String album = cursor.getString(cursor.getColumnIndex("album"));
                if(TextUtils.isEmpty(album)) {
                    album = unknown;
                }
                String uri = cursor.getString(cursor.getColumnIndex("file_uri"));
                String logo = cursor.getString(cursor.getColumnIndex("image_uri"));
                HameMusicInfo musicInfo = new HameMusicInfo();
                musicInfo.setPlaybackId(playbackId);
                musicInfo.setSingerName(artist);
                // The length column is passed to MusicTime.create as an int.
                musicInfo.setDurationTime(MusicTime.create(cursor.getInt(cursor.getColumnIndex("length"))));
                musicInfo.setName(name);
                musicInfo.setAlbumName(album);
                musicInfo.setUrl(uri);
                musicInfo.setLogoLarge(logo);
                // The same image URI fills the logo, large logo and album logo.
                musicInfo.setLogo(logo);
                musicInfo.setAlbumLogo(logo);
                list.add(musicInfo);
            }
            cursor.close();
            Logger.getLogger().d("","");
            // Reorders the title-sorted rows back into the stored playlist order.
            sortMusicList(list,ids);
            Logger.getLogger().d("","");
            return list;
        }
        return null;
    }

    @Override
    public void onHttpPortChanged(int port) {
        // Later ids and URLs use the new port; ids already handed out keep the old one and still
        // parse, since only the db id part is read back.
        mHttpPort = port;
    }

    @Override
    public int getTotalCount() {
        // The null check guards a playlist that has not been set up; the constructor itself
        // assigns a list.
        return mPlaylist != null ? mPlaylist.size() : 0;
    }

    /**
     * Replaces the playlist with the checked songs in list order and returns full info for the
     * chosen song, or an empty HameMusicInfo when musicInfo is null.
     */
    public HameMusicInfo setupLocalPlaylist(LocalMusicInfo musicInfo, List<LocalMusicInfo> localCheckMusicList) {
        List<Integer>  ids = new ArrayList<>();
        HameMusicInfo hameMusicInfo = new HameMusicInfo();
        for (int i = 0, size = localCheckMusicList.size(); i < size; i++) {
            LocalMusicInfo localMusicInfo = localCheckMusicList.get(i);
            // Songs not found in the provider are stored as -1 rather than skipped, so the list
            // keeps one entry per checked song.
            Integer id = getDbIdByUri(localMusicInfo.getData());
            ids.add(id);
        }
        if(musicInfo != null) {
            // The chosen song is resolved before savePlaylist runs, using the current address and
            // port.
            hameMusicInfo = getMusicInfoByMusicData(getDbIdByUri(musicInfo.getData()),musicInfo.getData());
        }
        savePlaylist(ids);
        return  hameMusicInfo;

    }

    /**
     * Finds the db id for an exact absolute path. The first matching row wins, and -1 is returned
     * when none matches or the cursor is null.
     */
    private Integer getDbIdByAbsolutePath(String absolutePath) {
        Integer musicDbId = -1;
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                null, "absolute_path = ? ", new String[]{absolutePath}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String temp = cursor.getString(cursor.getColumnIndex("absolute_path"));
                // The value is compared again in Java after the provider's equality filter, and
                // only an exact string match is accepted.
                if (temp.equals(absolutePath)) {
                    musicDbId = cursor.getInt(cursor.getColumnIndex("_id"));
                    break;
                }
            }
            cursor.close();
        }
        return musicDbId;
    }

    /**
     * Values starting with "content" are matched against file_uri; anything else is treated as a
     * file path and matched on absolute_path.
     */
    public Integer getDbIdByUri(String uri) {
        if (uri.startsWith("content")) {
            Integer id = -1;
            Cursor cursor = mContentResolver.query(
                    Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                    null, "file_uri = ? ", new String[]{uri}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String temp = cursor.getString(cursor.getColumnIndex("file_uri"));
                    if (temp.equals(uri)) {
                        id = cursor.getInt(cursor.getColumnIndex("_id"));
                        break;
                    }
                }
                cursor.close();
            }
            return id;
        } else {
            return getDbIdByAbsolutePath(uri);
        }
    }


    /**
     * Builds full song info for an exact path match and returns an empty HameMusicInfo, not null,
     * when nothing matches.
     */
    private HameMusicInfo getMusicInfoByAbsolutePath(int id, String absolutePath) {
        HameMusicInfo hameMusicInfo = new HameMusicInfo();
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                null, "absolute_path = ? ", new String[]{absolutePath}, null);
        if (cursor != null) {
            String unknown = mContext.getString(R.string.unknown);
            // No break here: every row is scanned, and a later matching row overwrites fields set
            // by an earlier one.
            while (cursor.moveToNext()) {
                int musicDbId = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                if(TextUtils.isEmpty(artist)) {
                    artist = unknown;
                }
                String album = cursor.getString(cursor.getColumnIndex("album"));
                if(TextUtils.isEmpty(album)) {
                    album = unknown;
                }
                String uri = cursor.getString(cursor.getColumnIndex("file_uri"));
                String absolutePath_ = cursor.getString(cursor.getColumnIndex("absolute_path"));
                String logo = cursor.getString(cursor.getColumnIndex("image_uri"));
                if (absolutePath_.equals(absolutePath)) {
                    long ip = ip2Long(getLocalIpString());
                    // Same -QAA<dbId>_<ip>_<port> form as createPlaybackId.
                    String playbackId = "-QAA" + musicDbId + "_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaybackId(playbackId);
                    hameMusicInfo.setLogo(logo);
                    hameMusicInfo.setLogoLarge(logo);
                    hameMusicInfo.setAlbumLogo(logo);
                    hameMusicInfo.setUrl(uri);
                    hameMusicInfo.setName(name);
                    hameMusicInfo.setSingerName(artist);
                    hameMusicInfo.setDurationTime(MusicTime.create(cursor.getInt(cursor.getColumnIndex("length"))));
                    hameMusicInfo.setAlbumName(album);
                    // The playlist id carries only the address and port, e.g. -QBA_83994816_8080,
                    // since there is one local playlist.
                    String playlistId = "-QBA_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaylistId(playlistId);
                }
            }
            cursor.close();
        }
        return hameMusicInfo;
    }

    /**
     * Dispatches on the "content" prefix, the same rule getDbIdByUri uses; playId is passed
     * through with the data.
     */
    public HameMusicInfo getMusicInfoByMusicData(int playId,String data) {
        if (data.startsWith("content")) {
            return getMusicInfoByUri(playId, data);
        } else {
            return getMusicInfoByAbsolutePath(playId,data);
        }
    }

    /**
     * Same as getMusicInfoByAbsolutePath but matched on file_uri; a later matching row overwrites
     * an earlier one.
     */
    private HameMusicInfo getMusicInfoByUri(int id, String uri) {
        HameMusicInfo hameMusicInfo = new HameMusicInfo();
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                null, "file_uri = ? ", new String[]{uri}, null);
        if (cursor != null) {
            String unknown = mContext.getString(R.string.unknown);
            while (cursor.moveToNext()) {
                int musicDbId = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                if(TextUtils.isEmpty(artist)) {
                    artist = unknown;
                }
                String album = cursor.getString(cursor.getColumnIndex("album"));
                if(TextUtils.isEmpty(album)) {
                    album = unknown;
                }
                String uri_ = cursor.getString(cursor.getColumnIndex("file_uri"));
                String logo = cursor.getString(cursor.getColumnIndex("image_uri"));
                if (uri_.equals(uri)) {
                    long ip = ip2Long(getLocalIpString());
                    String playbackId = "-QAA" + musicDbId + "_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaybackId(playbackId);
                    hameMusicInfo.setLogo(logo);
                    hameMusicInfo.setLogoLarge(logo);
                    hameMusicInfo.setAlbumLogo(logo);
                    hameMusicInfo.setUrl(uri_);
                    hameMusicInfo.setName(name);
                    hameMusicInfo.setSingerName(artist);
                    hameMusicInfo.setDurationTime(MusicTime.create(cursor.getInt(cursor.getColumnIndex("length"))));
                    hameMusicInfo.setAlbumName(album);
                    String playlistId = "-QBA_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaylistId(playlistId);
                }
            }
            cursor.close();
        }
        return hameMusicInfo;
    }


    /**
     * Builds a new playlist from every row matching the caller's selection, ordered by title, and
     * returns info for the row whose db id equals id.
     */
    public HameMusicInfo setupLocalPlaylist(int id, String selection, String[] selectionArgs) {
        List<Integer> ids = new ArrayList<>();
        HameMusicInfo hameMusicInfo = new HameMusicInfo();
        Cursor cursor = mContentResolver.query(
                Uri.parse("content://" + mContext.getPackageName() + ".media/info"),
                null, selection, selectionArgs, "title ASC");
        if (cursor != null) {
            String unknown = mContext.getString(R.string.unknown);
            while (cursor.moveToNext()) {
                int musicDbId = cursor.getInt(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("title"));
                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                if(TextUtils.isEmpty(artist)) {
                    artist = unknown;
                }
                String album = cursor.getString(cursor.getColumnIndex("album"));
                if(TextUtils.isEmpty(album)) {
                    album = unknown;
                }
                String uri = cursor.getString(cursor.getColumnIndex("file_uri"));
                String logo = cursor.getString(cursor.getColumnIndex("image_uri"));
                // If no row has this id, the returned info stays empty while the playlist is still
                // saved.
                if (musicDbId == id) {
                    long ip = ip2Long(getLocalIpString());
                    String playbackId = "-QAA" + musicDbId + "_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaybackId(playbackId);
                    hameMusicInfo.setLogo(logo);
                    hameMusicInfo.setLogoLarge(logo);
                    hameMusicInfo.setAlbumLogo(logo);
                    hameMusicInfo.setUrl(uri);
                    hameMusicInfo.setName(name);
                    hameMusicInfo.setSingerName(artist);
                    hameMusicInfo.setDurationTime(MusicTime.create(cursor.getInt(cursor.getColumnIndex("length"))));
                    hameMusicInfo.setAlbumName(album);
                    String playlistId = "-QBA_" + ip + "_" + mHttpPort;
                    hameMusicInfo.setPlaylistId(playlistId);
                }
                // Every row is added, whether or not it is the chosen one, so the playlist is the
                // full title-sorted result.
                ids.add(musicDbId);
            }
            cursor.close();
        }
        // Runs even when the cursor is null, which saves an empty playlist.
        savePlaylist(ids);
        return  hameMusicInfo;
    }


    /**
     * In hotspot mode the address comes from WifiTool; otherwise it comes from the Wi-Fi
     * connection.
     */
    private String getLocalIpString() {
        String localIpAddress = null;
        HMWifiManager hmWifiManager = HMWifiManager.getInstance(mContext);
        boolean isWifiAp = false;
        try {
            isWifiAp = hmWifiManager.isWifiApEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(isWifiAp) {
            WifiTool wifiTool = new WifiTool(mContext);
            localIpAddress = wifiTool.getLocalIpAddress();
        } else {
            localIpAddress = getLocalIp(mContext);
        }
        return localIpAddress;
    }

    public static String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //获取wifi服务
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo.getIpAddress returns the address as an int, which StringUtils.intToIp turns
        // into a string.
        int ipAddress = wifiInfo.getIpAddress();
        return StringUtils.intToIp(ipAddress);
    }

    private static long ip2Long(String strIp) {
        long[] ip = new long[4];
        long ipLong = 0;
        try {
            // 按.拆分IP地址字符串
            String[] ips = strIp.split("\\.");
            // Any string without exactly four dot-separated parts leaves the result at 0.
            if (ips.length == 4) {
                ip[0] = Long.parseLong(ips[0], 10);
                ip[1] = Long.parseLong(ips[1], 10);
                ip[2] = Long.parseLong(ips[2], 10);
                ip[3] = Long.parseLong(ips[3], 10);
                ipLong = (ip[3] * 256 * 256 * 256 + ip[2] * 256 * 256 + ip[1] * 256 + ip[0]) >>> 0;
            }
        } catch (NullPointerException e) {
            System.out.println(strIp);
        }
        return ipLong;
    }

    /**
     * Orders songs by the position of their db id in the playlist slice. Ids that are absent or
     * unparsable get indexOf -1 and sort first, and because Collections.sort is stable, ties keep
     * their title order.
     */
    private void sortMusicList(List<MusicInfo> list, List<Integer> ids) {
        Collections.sort(list, new Comparator<MusicInfo>() {
            @Override
            public int compare(MusicInfo o1, MusicInfo o2) {
                int d1 = getDbId(o1.getPlaybackId());
                int d2 = getDbId(o2.getPlaybackId());
                return ids.indexOf(d1) - ids.indexOf(d2);
            }
        });
    }

    /**
     * Same ordering as sortMusicList, but the db id is read from the cloud id field, which holds
     * the -QAA playback id.
     */
    private void sortHttpMusicList(List<HttpMusicInfo> list, List<Integer> ids) {
        Collections.sort(list, new Comparator<HttpMusicInfo>() {
            @Override
            public int compare(HttpMusicInfo o1, HttpMusicInfo o2) {
                int d1 = getDbId(o1.getCloudId());
                int d2 = getDbId(o2.getCloudId());
                return ids.indexOf(d1) - ids.indexOf(d2);
            }
        });
    }
}
