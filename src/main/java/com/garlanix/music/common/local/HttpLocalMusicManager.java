/*
 * Keeps an in-memory list of local songs and serves them to an HTTP music server as play URLs
 * built from the device's IP address and the server port. insertLocalPlaylist replaces the list
 * and stamps each song with a playback id. The lookup methods then find songs by that id and
 * return song details, a paged play list or the backing file. The IP is read again on every call
 * and the port is whatever onHttpPortChanged last set, so ids and URLs reflect the values at the
 * moment they were built.
 */
package com.garlanix.music.common.local;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlanix.common.utils.StringUtils;
import com.garlanix.common.wifi.HMWifiManager;
import com.garlanix.common.wifi.WifiTool;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.model.HttpMusicInfo;
import com.garlanix.music.sdk.local.model.MusicInfoResponse;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 本地歌曲管理,创建歌曲在HttpServer 中的播放地址,并提供对应歌曲信息
 */
@Deprecated
public class HttpLocalMusicManager implements HttpLocalMusicProvider {

    private Context mContext;
    /**
     * Stays 0 until onHttpPortChanged is called, so ids built before that carry port 0.
     */
    private int mHttpPort;

    private static volatile HttpLocalMusicManager instance;

    /**
     * Holds the caller's own LocalMusicInfo objects, not copies, and getLocalPlaylist hands out
     * this same list.
     */
    private List<LocalMusicInfo> mLocalMusicInfoList = new ArrayList<>();

    private HttpLocalMusicManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.mContext = context.getApplicationContext();
    }

    public static HttpLocalMusicManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpLocalMusicManager.class) {
                if (instance == null) {
                    instance = new HttpLocalMusicManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * store localMusicInfoList
     *
     * @param localMusicInfoList list of need to play  local music
     * @return LocalMusicPlayback_Id
     */
    public String insertLocalPlaylist(List<LocalMusicInfo> localMusicInfoList) {
        mLocalMusicInfoList.clear();
        long ipInt = ip2Long(getIpString());
        if (localMusicInfoList != null) {
            for (int i = 0; i < localMusicInfoList.size(); i++) {
                LocalMusicInfo info = localMusicInfoList.get(i);
                String playbackId = "-QAA" + info.getId() + "_" + ipInt + "_" + mHttpPort;
                info.setPlaybackId(playbackId);
                mLocalMusicInfoList.add(info);
            }
        }
        // The returned playlist id uses the same IP and port but no song id, and any previous
        // playlist has already been dropped.
        return "-QBA_" + ipInt + "_" + mHttpPort;
    }

    /**
     * 删除歌曲
     *
     * @param info     需要删除的本地歌曲
     * @param callback 结果回调
     * @return 是否删除成功
     */
    public boolean deleteLocalMusic(LocalMusicInfo info, DeleteCallback callback) {
        String path = info.getData();
        if (path != null) {
            for (LocalMusicInfo info1 : mLocalMusicInfoList) {
                if (path.equals(info1.getData())) {
                    try {
                        if (callback != null) {
                            if (mLocalMusicInfoList.size() == 0) {
                                callback.notDate(info1);
                            } else {
                                callback.remove(info1);
                            }
                        }
                        // Returning straight after remove ends the for-each loop, so the removal
                        // does not disturb the iteration. The callback runs while the song is
                        // still in the list.
                        return mLocalMusicInfoList.remove(info1);
                    } catch (Exception e) {
                        // A failure stops the search, and the method returns false.
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public MusicInfoResponse getHttpPlaylist(int page, int limit) throws Exception {
        //计算当前页歌曲的起止下标
        int startIndex = (page - 1) * limit;
        // Pages start at 1: page 2 with limit 10 over 15 songs gives indexes 10 to 20, clipped to
        // 15, so 5 songs. A start index past the end makes subList throw to the caller.
        int endIndex = startIndex + limit;
        if (endIndex > mLocalMusicInfoList.size()) {
            endIndex = mLocalMusicInfoList.size();
        }
        List<LocalMusicInfo> subList = mLocalMusicInfoList.subList(startIndex, endIndex);
        List<HttpMusicInfo> httpMusicInfoList = new ArrayList<>();
        String ipString = getIpString();
        for (LocalMusicInfo musicInfo : subList) {
            String filepath = musicInfo.getData();//  /mnt/sdcard/Timeweave_Music/飞石.mp3
            String filePostfix = "mp3";
            // The extension is whatever follows the last dot in the path, so /sdcard/a.flac yields
            // flac; a path with no dot keeps mp3.
            if (!TextUtils.isEmpty(filepath) && filepath.contains(".")) {
                filePostfix = filepath.substring(filepath.lastIndexOf(".") + 1);
            }
            HttpMusicInfo httpMusicInfo = new HttpMusicInfo();
            httpMusicInfo.setCloudId(musicInfo.getPlaybackId());
            httpMusicInfo.setArtistName(musicInfo.getSingerName());
            // Songs in the list already carry a playback id, so createMusicPlaybackId returns the
            // stored one here. The appended extension is what getMusicFileByPlaybackId strips off
            // again.
            httpMusicInfo.setPlayUrl("http://" + ipString + ":" + mHttpPort + "/music/" + createMusicPlaybackId(musicInfo) + "." + filePostfix);
            httpMusicInfoList.add(httpMusicInfo);
        }
        MusicInfoResponse musicInfoResponse = new MusicInfoResponse();
        musicInfoResponse.setTotal(mLocalMusicInfoList.size());
        musicInfoResponse.setCount(httpMusicInfoList.size());
        musicInfoResponse.setCode(0);
        musicInfoResponse.setType(1001);
        musicInfoResponse.setHttpMusicInfoList(httpMusicInfoList);
        return musicInfoResponse;
    }

    @Nullable
    @Override
    public MusicInfoResponse getHttpMusicInfoByPlaybackId(String playbackId) throws Exception {
        MusicInfoResponse response = null;
        // Only ids with the song prefix are looked up. Any other id, or one with no matching song,
        // returns null.
        if (playbackId.startsWith("-QAA")) {
            LocalMusicInfo musicInfo = null;
            // The loop has no break, so if several songs share the id, the last one wins.
            for (LocalMusicInfo info : mLocalMusicInfoList) {
                if (info.getPlaybackId().equals(playbackId)) {
                    musicInfo = info;
                }
            }
            if (musicInfo != null) {
                response = new MusicInfoResponse();
                HttpMusicInfo httpMusicInfo = new HttpMusicInfo();
                httpMusicInfo.setCloudId(playbackId);
                httpMusicInfo.setArtistName(musicInfo.getSingerName());
                String filepath = musicInfo.getData();//  /mnt/sdcard/Timeweave_Music/飞石.mp3
                String filePostfix = "mp3";
                if (!TextUtils.isEmpty(filepath) && filepath.contains(".")) {
                    filePostfix = filepath.substring(filepath.lastIndexOf(".") + 1);
                }
                httpMusicInfo.setPlayUrl("http://" + getIpString() + ":" + mHttpPort + "/music/" + playbackId + "." + filePostfix);
                httpMusicInfo.setName(musicInfo.getName());

                response.setHttpMusicInfoList(Collections.singletonList(httpMusicInfo));
                response.setCode(0);
                response.setCount(1);
                response.setTotal(mLocalMusicInfoList.size());
                response.setType(1001);
            }
        }
        return response;
    }

    /**
     * @param musicInfo 需要存储的歌曲信息
     * @return 歌曲的 playbackId  由歌曲ID、IP 地址和端口组成
     */
    public String createMusicPlaybackId(LocalMusicInfo musicInfo) {
        String id;
        // contains relies on LocalMusicInfo equality. A song not in the list gets a fresh id from
        // the current IP and port and is not stored.
        if (mLocalMusicInfoList.contains(musicInfo)) {
            id = musicInfo.getPlaybackId();
        } else {
            long ipInt = ip2Long(getIpString());
            id = "-QAA" + musicInfo.getId() + "_" + ipInt + "_" + mHttpPort;
        }
        return id;
    }

    public LocalMusicInfo getLocalMusicInfoByPlaybackId(String playbackId) throws Exception {
        for (LocalMusicInfo info : mLocalMusicInfoList) {
            if (info.getPlaybackId().equals(playbackId)) {
                return info;
            }
        }
        return null;
    }

    public List<LocalMusicInfo> getLocalPlaylist() {
        return mLocalMusicInfoList;
    }

    @Nullable
    @Override
    public File getMusicFileByPlaybackId(String playbackId) throws Exception {
        if (playbackId.startsWith("-QAA")) {
            for (LocalMusicInfo info : mLocalMusicInfoList) {
                // Requests arrive with the file extension attached, so only the text before the
                // first dot is compared. The id must contain a dot, or substring throws.
                if (playbackId.substring(0, playbackId.indexOf(".")).equals(info.getPlaybackId())) {
                    return new File(info.getData());
                }
            }
        }
        return null;
    }

    @Override
    public MusicInfo getMusicInfoByCloudId(String cloudPlaybackId) {
        return null;
    }

    @Override
    public List<MusicInfo> getPlaylistByCloudId(String cloudPlaylistId, int page, int limit) {
        return null;
    }

    @Override
    public void onHttpPortChanged(int port) {
        // Songs already stamped keep the old port inside their ids. Only URLs and ids built
        // afterwards use the new one.
        this.mHttpPort = port;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    private String getIpString() {
        String ipAddress;
        HMWifiManager hmWifiManager = HMWifiManager.getInstance(mContext);
        boolean wifiHotspot = false;
        try {
            // If the hotspot check throws, hotspot counts as off and the Wi-Fi connection address
            // is used. With hotspot on, the address comes from WifiTool instead.
            wifiHotspot = hmWifiManager.isWifiApEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiHotspot) {
            WifiTool tool = new WifiTool(mContext);
            ipAddress = tool.getLocalIpAddress();
        } else {
            ipAddress = getLocalIp(mContext);
        }
        return ipAddress;
    }

    public static String getLocalIp(Context context) {
        // Reads the current Wi-Fi connection's address as an int and turns it into a string with
        // StringUtils.intToIp.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        return StringUtils.intToIp(connectionInfo.getIpAddress());
    }

    /**
     * 把 IP 字符串转换为数值（第四段为最高位）,格式不对时返回 0
     *
     * @param ip XXX.XXX.XXX.XXX
     */
    private static long ip2Long(String ip) {
        long num = 0;
        try {
            String[] ips = ip.split("\\.");
            if (ips.length == 4) {
                num = Long.parseLong(ips[3], 10) * 256 * 256 * 256 + Long.parseLong(ips[2], 10) * 256 * 256 + Long.parseLong(ips[1], 10) * 256 + Long.parseLong(ips[0], 10) >>> 0;
            }
        } catch (NullPointerException e) {
            // A null ip ends up here, and the method returns 0, as it does for any string that
            // does not have four segments.
            System.out.println(ip);
        }
        return num;
    }

    /**
     * Passed to deleteLocalMusic, which hands remove the matched song from the list just before
     * taking it out.
     */
    public interface DeleteCallback {
        void notDate(LocalMusicInfo localMusicInfo);

        void remove(LocalMusicInfo localMusicInfo);
    }
}
