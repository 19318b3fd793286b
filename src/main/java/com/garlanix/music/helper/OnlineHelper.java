/*
 * Turns the app's cloud calls into bean-level methods: each public method flattens its arguments
 * into key/value pairs for request, then maps the parsed JSON reply onto ResultInfo, PlayListInfo,
 * MusicInfo and the radio and album beans. Failures never throw: code and result turn a missing
 * reply into code -1, and every list parser returns an empty list. A successful login stores the
 * session in AppContext.mUserHelper, and most later calls send that user and key back. Instance
 * methods that take a Handler do their network work on a new thread and report through a Message
 * with a fixed what value.
 */
package com.garlanix.music.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppContext;
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.bean.AdvListInfo;
import com.garlanix.music.bean.CommentInfo;
import com.garlanix.music.bean.DBHelper;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.InstrumentClassInfo;
import com.garlanix.music.bean.InstrumentInfo;
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.UpdateInfo;
import com.garlanix.music.common.BuildConfig;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.radio.bean.RadioProgramInfo;
import com.google.gson.Gson;
import com.garlanix.music.widget.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 云端接口: 账号、云歌单、音乐广场、收藏、评论、设备绑定。
 * Every call is a GET of app/<name>.php under the cloud address, answered with JSON {"code":0,...}; code 0 is
 * success. The address is the system property music.cloud.url, else the build's API_URL.
 */
public class OnlineHelper {

    /**
     * The property is read on every call, so a change takes effect on the next request. A slash is
     * added when missing, e.g. "base/api" becomes "base/api/", so appending "app/" never runs two
     * path segments together.
     */
    public static String getServerUrl() {
        String url = System.getProperty("music.cloud.url", BuildConfig.API_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** GET app/<method>.php?k1=v1&...; null when the cloud can't be reached or answers no JSON. */
    private static JSONObject request(String method, String... params) {
        // method may contain a slash, e.g. "radio/programs" gives the nested path
        // app/radio/programs.php.
        StringBuilder url = new StringBuilder(getServerUrl()).append("app/").append(method).append(".php");
        try {
            // params are read as key, value pairs; a trailing key with no value is dropped because
            // i + 1 must stay in range. Only values are URL-encoded, and a null value is sent
            // empty. Example: ("user", "a b", "key", null) appends ?user=a+b&key=.
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            // An empty body counts as no reply rather than a JSON parse error.
            String content = NetworkTool.getHttpContent(url.toString());
            if (content == null || content.length() == 0)
                return null;
            return new JSONObject(content);
        } catch (Exception e) {
            AppContext.writeLog("online", "request " + method + " failed: " + e.toString());
            return null;
        }
    }

    private static int code(JSONObject json) {
        // -1 stands for no reply or no code field, which every caller treats as failure because
        // only 0 means success.
        return json == null ? -1 : json.optInt("code", -1);
    }

    private static ResultInfo result(JSONObject json) {
        // With no reply the ResultInfo keeps its constructor defaults; error_type is 0 when the
        // reply leaves it out.
        ResultInfo result = new ResultInfo();
        if (json != null) {
            result.code = json.optInt("code", -1);
            result.error_type = json.optInt("error_type", 0);
        }
        return result;
    }

    private static PlayListInfo parsePlayList(JSONObject o) {
        PlayListInfo bean = new PlayListInfo();
        fillPlayList(bean, o);
        return bean;
    }

    private static void fillPlayList(PlayListInfo bean, JSONObject o) {
        // Each field falls back to the bean's current value when its key is absent, so the same
        // routine builds new beans and also merges a partial reply into an existing one
        // (getPlayListInfo).
        bean.id = o.optString("id", bean.id);
        bean.setPlayListName(o.optString("name", bean.getPlayListName()));
        bean.setPlayListSongsCount(o.optString("count", bean.getPlayListSongsCount()));
        bean.pic = o.optString("pic", bean.pic);
        bean.type = o.optString("type", bean.type);
        bean.note = o.optString("note", bean.note);
        bean.nicetimes = o.optInt("nicetimes", bean.nicetimes);
        bean.playtimes = o.optInt("playtimes", bean.playtimes);
        bean.collecttimes = o.optInt("collecttimes", bean.collecttimes);
        bean.playlist_verion = o.optString("version", bean.playlist_verion);
        bean.author = o.optString("author", bean.author);
        bean.authorPic = o.optString("author_pic", bean.authorPic);
        bean.is_collect = o.optInt("is_collect", bean.is_collect);
        bean.is_nice = o.optInt("is_nice", bean.is_nice);
        // is_myself arrives as 0 or 1; the current boolean is turned into that form only so it can
        // serve as the default.
        bean.mIsMyself = o.optInt("is_myself", bean.mIsMyself ? 1 : 0) == 1;
        // Set unconditionally, so anything filled from the cloud is marked as a network list.
        bean.mIsFromNet = 1;
    }

    private static ArrayList<PlayListInfo> parsePlayLists(JSONObject json) {
        ArrayList<PlayListInfo> list = new ArrayList<PlayListInfo>();
        // A null reply or a missing data array gives an empty list, never null; entries that are
        // not objects are skipped.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);
                if (o != null)
                    list.add(parsePlayList(o));
            }
        }
        return list;
    }

    private static MusicInfo parseSong(JSONObject o, String playListId) {
        MusicInfo music = new MusicInfo();
        // optString returns an empty string for absent keys, so every text field read here is
        // non-null. The name goes into both title and name.
        music.set_id(o.optString("id"));
        music.setMusic_id(o.optString("music_id"));
        music.setTitle(o.optString("name"));
        music.setName(o.optString("name"));
        music.setSinger(o.optString("singer"));
        music.setUrl(o.optString("url"));
        music.setDuration(o.optString("duration"));
        music.setFormat(o.optString("format"));
        music.setSize(o.optString("size"));
        music.setFrom(o.optInt("from", 0));
        // Ties each song to the list id it was fetched with.
        music.playlist_id = playListId;
        return music;
    }

    // ------------------------------------------------------------------ account

    /** 0 验证码已发送, 1 号码已注册, 2 请求失败 */
    public static int getVerifyMessage(String user) {
        int code = code(request("getverify", "user", user));
        // Every other code, including -1 for no reply, becomes 2, so callers cannot tell a network
        // failure from a refused request.
        return code == 0 || code == 1 ? code : 2;
    }

    /** pwd is the MD5 of the password. 0 成功, 1 已注册, 2 验证码错误, else failed. */
    public static int registerUser(String user, String pwd, String vcode) {
        // No hashing happens here, unlike loginVerifyV2; the caller passes the hash. A missing
        // reply gives -1.
        return code(request("register", "user", user, "pwd", pwd, "vcode", vcode));
    }

    /**
     * 登录; on success the session key, nickname, picture and counts go into AppContext.mUserHelper.
     * 0 成功, 1 密码错误, 2 用户不存在, -1 网络错误.
     */
    public static int loginVerifyV2(String type, String user, String pass, String imei, String model, String osVer,
                                    String verName, String pkg, boolean isAutomatic) {
        // The password is hashed here, so callers pass it as typed; isAutomatic is sent as "1" or
        // "0".
        JSONObject json = request("login", "type", type, "user", user, "pwd", StringUtil.MD5Encode(pass),
                "imei", imei, "model", model, "os", osVer, "ver", verName, "pkg", pkg, "auto", isAutomatic ? "1" : "0");
        int code = code(json);
        // A code of 0 implies a non-null reply, so the reads below cannot meet a null json. For
        // any other code the stored session stays as it was.
        if (code == 0) {
            UserHelper helper = AppContext.mUserHelper;
            helper.setUser(user);
            helper.setPassword(pass);
            helper.setKey(json.optString("key"));
            helper.setNickName(json.optString("nickname"));
            helper.setPicUrl(json.optString("head_pic"));
            // Counts are kept as strings and default to "0" when the reply leaves them out.
            helper.setPlayListCount(json.optString("playlist_count", "0"));
            helper.setCollectListCount(json.optString("collect_count", "0"));
            helper.setRadioCollectListCount(json.optString("radiocollect_count", "0"));
            helper.setMyBoxCount(json.optString("device_count", "0"));
            helper.setAdvUrl(json.optString("adv_url"));
        }
        return code;
    }

    public static boolean loginOutUser(String user, String key) {
        return code(request("logout", "user", user, "key", key)) == 0;
    }

    public static boolean modifyUserNickName(String user, String key, String nickName) {
        return code(request("modifynickname", "user", user, "key", key, "nickname", nickName)) == 0;
    }

    public static boolean modifyUserPassword(String user, String key, String oldPass, String newPass) {
        // Both passwords are hashed here, unlike findPassword, where the caller supplies the hash.
        return code(request("modifypassword", "user", user, "key", key, "oldpwd", StringUtil.MD5Encode(oldPass),
                "newpwd", StringUtil.MD5Encode(newPass))) == 0;
    }

    /** newPass is the MD5 of the new password. 0 成功, 1 用户不存在, 2 验证码错误. */
    public static int findPassword(String user, String newPass, String vcode) {
        return code(request("findpassword", "user", user, "newpwd", newPass, "vcode", vcode));
    }

    /** 0 邮件已发送, 1 用户不存在. */
    public static int findEmailPassword(String user) {
        return code(request("findemailpassword", "user", user));
    }

    /** Web登录码, in result.object (String). */
    public static ResultInfo getWebLoginCode(String key, String user) {
        JSONObject json = request("getwebcode", "user", user, "key", key);
        ResultInfo result = result(json);
        // Only reached with a reply, because code 0 requires one; otherwise object stays unset.
        if (result.code == 0)
            result.object = json.optString("webcode");
        return result;
    }

    public static void loginMusicStore(String user) {
        // The reply is discarded, so the caller gets no sign of success or failure.
        request("loginmusicstore", "user", user);
    }

    // ------------------------------------------------------------------ cloud playlists

    public static ArrayList<PlayListInfo> getPlayList(String user, String key) {
        ArrayList<PlayListInfo> list = parsePlayLists(request("getplaylist", "user", user, "key", key));
        // Set to true whatever is_myself said, since this method only fetches the user's own
        // lists.
        for (PlayListInfo bean : list)
            bean.mIsMyself = true;
        return list;
    }

    /** 取当前用户的全部云歌单, posted as 4105 with an ArrayList<PlayListInfo>. */
    public void getAllPlaylist(final Context context, final Handler handler) {
        // The work runs off the calling thread, and the result arrives on the handler's own thread
        // as what 4105.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Goes through the session holder rather than calling getPlayList(user, key)
                // directly.
                ArrayList<PlayListInfo> list = AppContext.mUserHelper.getPlayList();
                Message msg = new Message();
                msg.what = 4105;
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 新建云歌单 (ModifyPlayList), posted as 1281 with the ResultInfo. */
    public void addPlayList(final PlayListInfo playList, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new list's id or the error comes back inside the ResultInfo posted below.
                ResultInfo result = AppContext.mUserHelper.createPlayList(playList.getPlayListName(), playList.pic,
                        playList.type, playList.note);
                Message msg = new Message();
                msg.what = 1281;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** Names of the user's cloud playlists that hold the song with this id, posted as 1288. */
    public void searchPlaylistByPath(final Context context, final String musicId, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // musicId must not be null, because it is the receiver of equals in the loop
                // below.
                ArrayList<String> names = new ArrayList<String>();
                String user = AppContext.mUserHelper.getUserName();
                String key = AppContext.mUserHelper.getkey();
                for (PlayListInfo bean : getPlayList(user, key)) {
                    // Sends one request per playlist and reads only the first 1000 songs of each
                    // (page 0), so the time grows with the number of lists and songs past that
                    // page are not matched.
                    JSONObject json = request("getsongs", "user", user, "key", key, "playlistid", bean.id,
                            "page", "0", "size", "1000");
                    JSONArray data = json == null ? null : json.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject o = data.optJSONObject(i);
                        // A match on either the entry's id or its music_id counts, and the break
                        // adds each playlist name at most once.
                        if (musicId.equals(o.optString("id")) || musicId.equals(o.optString("music_id"))) {
                            names.add(bean.getPlayListName());
                            break;
                        }
                    }
                }
                Message msg = new Message();
                msg.what = 1288;
                msg.obj = names;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** code 0 with the new id in result.object; code 2 (error_type 2) when the name is taken. */
    public static ResultInfo createPlayList(String user, String key, String name, String pic, String type, String note) {
        JSONObject json = request("createplaylist", "user", user, "key", key, "name", name, "pic", pic, "type", type,
                "note", note);
        ResultInfo result = result(json);
        // object is set whenever there was a reply, not only on success, so with code 2 it holds
        // the id the server sent for the existing list.
        if (json != null)
            result.object = json.optString("id");
        return result;
    }

    /** 上传本地歌单: as createPlayList; when it exists already (code 2) result.object is its id. */
    public static ResultInfo createPlayListForLocalUpload(String user, String key, PlayListInfo listInfo) {
        return createPlayList(user, key, listInfo.getPlayListName(), listInfo.pic, listInfo.type, listInfo.note);
    }

    public static ResultInfo modifyPlayList(String user, String key, String id, String name, String pic, String type,
                                            String note) {
        return result(request("modifyplaylist", "user", user, "key", key, "id", id, "name", name, "pic", pic,
                "type", type, "note", note));
    }

    public static boolean delPlayList(String user, String key, String id) {
        return code(request("delplaylist", "user", user, "key", key, "id", id)) == 0;
    }

    /** 按歌曲id加入歌单 */
    public static boolean addSong2PlayList(int from, String user, String key, String playListId, String name,
                                           String musicId, String singer) {
        // "" + from turns the int source into text for the query.
        return code(request("addsong", "user", user, "key", key, "playlistid", playListId, "from", "" + from,
                "name", name, "musicid", musicId, "singer", singer)) == 0;
    }

    /** 按地址加入歌单 (songs without a cloud id) */
    public static boolean addSong2PlayListURl(String user, String key, String playListId, String name, String url,
                                              String singer, String duration, String format, String bitrate,
                                              String size) {
        // Uses the same addsong method as addSong2PlayList, but identifies the song by url instead
        // of musicid, and sends size under the key filesize.
        return code(request("addsong", "user", user, "key", key, "playlistid", playListId, "name", name, "url", url,
                "singer", singer, "duration", duration, "format", format, "bitrate", bitrate, "filesize", size)) == 0;
    }

    /** 上传的歌曲加入歌单: the url is where the upload put the file. */
    public static boolean addSong2PlayListURlEx(String user, String key, String playListId, String name, String url,
                                                String singer, String duration, String format, String bitrate,
                                                String size) {
        return addSong2PlayListURl(user, key, playListId, name, url, singer, duration, format, bitrate, size);
    }

    public static boolean delSongFromPlayList(String user, String key, String playListId, String musicId) {
        return code(request("delsong", "user", user, "key", key, "playlistid", playListId, "musicid", musicId)) == 0;
    }

    /** 歌单歌曲: result.object ArrayList<MusicInfo>, arg1/arg3 the total. */
    public static ResultInfo getSongsFromPlayList(String user, String key, String playListId, int from, int page,
                                                  int size) {
        // An empty musicId skips the index search.
        return getSongsFromPlayListEx(user, key, playListId, from, page, size, "");
    }

    public static ResultInfo getSongsFromPlayListEx(String user, String key, PlayListInfo playList, int page,
                                                    int size) {
        // Takes the list's id and from value from the bean itself.
        return getSongsFromPlayListEx(user, key, playList.id, playList.from, page, size, "");
    }

    /** musicId (may be empty): when set, result.arg4 is that song's index in the page, else -1. */
    public static ResultInfo getSongsFromPlayListEx(String user, String key, String playListId, int from, int page,
                                                    int size, String musicId) {
        JSONObject json = request("getsongs", "user", user, "key", key, "playlistid", playListId, "from", "" + from,
                "page", "" + page, "size", "" + size);
        ResultInfo result = result(json);
        ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
        // Code 0 guarantees a reply; on failure the list stays empty but is still returned in
        // object.
        if (result.code == 0) {
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                MusicInfo music = parseSong(data.optJSONObject(i), playListId);
                // If several songs match, the last index wins; arg4 is left untouched when none
                // match.
                if (musicId != null && musicId.length() > 0 && musicId.equals(music.get_id()))
                    result.arg4 = i;
                list.add(music);
            }
            // The total is stored twice, as a number in arg1 and as text in arg3, and is 0 when
            // absent; size counts only this page.
            result.arg1 = json.optInt("total");
            result.arg3 = "" + json.optInt("total");
            result.size = list.size();
        }
        result.object = list;
        return result;
    }

    // ------------------------------------------------------------------ music square

    public static ArrayList<PlayListInfo> getOnlinePlayLists(String type, int page, int size, String order) {
        // Without isHome this is always the full-list query ("home" 0).
        return getOnlinePlayLists(type, page, size, order, false);
    }

    /**
     * 广场歌单: type "TJ" 推荐, "GR" 排行, "GN" 最新; order playtimes / nicetimes. isHome: the square's own page
     * (a few of each kind) rather than a full list.
     */
    public static ArrayList<PlayListInfo> getOnlinePlayLists(String type, int page, int size, String order,
                                                             boolean isHome) {
        // Logged-out users send an empty user rather than leaving the parameter out.
        String user = AppContext.mUserHelper.isLogin() ? AppContext.mUserHelper.getUserName() : "";
        return parsePlayLists(request("getonlineplaylists", "type", type, "page", "" + page, "size", "" + size,
                "order", order, "home", isHome ? "1" : "0", "user", user));
    }

    /** Fills the bean with the list's counts and the user's collect/praise state. */
    public static ResultInfo getPlayListInfo(PlayListInfo bean, String user, String key, boolean isLogin) {
        // Logged-out requests leave out user and key entirely instead of sending them empty.
        JSONObject json = isLogin ? request("getplaylistinfo", "id", bean.id, "user", user, "key", key)
                : request("getplaylistinfo", "id", bean.id);
        ResultInfo result = result(json);
        if (result.code == 0 && json.optJSONObject("data") != null) {
            fillPlayList(bean, json.optJSONObject("data"));
            // fillPlayList keeps old values for absent keys, so without a session the per-user
            // flags are cleared here; otherwise a reused bean would keep state from an earlier
            // logged-in read.
            if (!isLogin) {
                bean.is_collect = 0;
                bean.is_nice = 0;
            }
        }
        // object is the same bean that was passed in, whether or not it was filled.
        result.object = bean;
        return result;
    }

    public static void getPlayListInfoById(PlayListInfo bean, String user, String key, boolean isLogin) {
        getPlayListInfo(bean, user, key, isLogin);
    }

    /** 相关歌单: result.object ArrayList<PlayListInfo>. */
    public static ResultInfo getRelateList(boolean isMyself, String id, int page, int size) {
        JSONObject json = request("getrelatelist", "id", id, "myself", isMyself ? "1" : "0", "page", "" + page,
                "size", "" + size);
        ResultInfo result = result(json);
        // parsePlayLists copes with a null reply, so object is always a list.
        result.object = parsePlayLists(json);
        return result;
    }

    /** 点赞: code 0 ok, 1 already. */
    public static ResultInfo givePraiseToPlayList(String user, String key, String id) {
        return result(request("praise", "user", user, "key", key, "id", id));
    }

    public static boolean addPlayTimesToPlayList(String user, String key, String id) {
        return code(request("addplaytimes", "user", user, "key", key, "id", id)) == 0;
    }

    /** 评论: code 0 ok, -1 failed. */
    public static ResultInfo commentPlayList(String user, String key, String id, String comment) {
        return result(request("comment", "user", user, "key", key, "id", id, "content", comment));
    }

    /** 评论列表: result.object ArrayList<CommentInfo>; code 1 when the page is past the end. */
    public static ResultInfo getPlayListComments(String id, int page, int size) {
        JSONObject json = request("getcomments", "id", id, "page", "" + page, "size", "" + size);
        ResultInfo result = result(json);
        ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
        // A null reply leaves code at its default, object as an empty list and size 0.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            CommentInfo comment = new CommentInfo();
            comment.id = o.optString("id");
            comment.comment = o.optString("comment");
            comment.comment_time = o.optString("comment_time");
            comment.userName = o.optString("user");
            comment.nickName = o.optString("nickname");
            comment.userPic = o.optString("pic");
            list.add(comment);
        }
        result.object = list;
        result.size = list.size();
        return result;
    }

    // ------------------------------------------------------------------ favourites

    /** 收藏歌单: code 0 ok, 1 already collected. */
    public static ResultInfo collectPlayList(String user, String key, String id) {
        return result(request("collectplaylist", "user", user, "key", key, "id", id));
    }

    public static ResultInfo collectAlbum(String user, String key, String id, String name, String from, String pic,
                                          String author, int count) {
        // count is sent as text; from is passed through as given.
        return result(request("collectalbum", "user", user, "key", key, "id", id, "name", name, "from", from,
                "pic", pic, "author", author, "count", "" + count));
    }

    /** 收藏列表: result.object ArrayList<PlayListInfo>. */
    public static ResultInfo getCollectList(String user, String key, int page, int size) {
        JSONObject json = request("getcollectlist", "user", user, "key", key, "page", "" + page, "size", "" + size);
        ResultInfo result = result(json);
        // Collected lists share the playlist parser, so they also come back with mIsFromNet set.
        result.object = parsePlayLists(json);
        return result;
    }

    public static ResultInfo deleteCollect(String user, String key, String id) {
        return result(request("delcollect", "user", user, "key", key, "id", id));
    }

    public static ResultInfo deleteCollect(String id) {
        // Takes user and key from the current session in AppContext.mUserHelper.
        return deleteCollect(AppContext.mUserHelper.getUserName(), AppContext.mUserHelper.getkey(), id);
    }

    /** 收藏电台: code 0 ok; code 1 with error_type 1 key error, 2 already collected. */
    public static ResultInfo collectRadio(String user, String key, String id, String name, String pic, String desc,
                                          String url) {
        return result(request("collectradio", "user", user, "key", key, "id", id, "name", name, "pic", pic,
                "desc", desc, "url", url));
    }

    /** 收藏的电台: result.object ArrayList<RadioChannelInfo>. */
    public static ResultInfo getRadioCollectList(String user, String key, int page, int size) {
        JSONObject json = request("getradiocollect", "user", user, "key", key, "page", "" + page, "size", "" + size);
        ResultInfo result = result(json);
        ArrayList<RadioChannelInfo> list = new ArrayList<RadioChannelInfo>();
        // Unlike getNetRadioChannelList, this also records size, the number of stations on this
        // page.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            RadioChannelInfo radio = new RadioChannelInfo();
            radio.hId = o.optString("id");
            radio.name = o.optString("name");
            radio.pic = o.optString("pic");
            radio.desc = o.optString("desc");
            radio.url = o.optString("url");
            list.add(radio);
        }
        result.object = list;
        result.size = list.size();
        return result;
    }

    public static ResultInfo deleteRadioCollect(String user, String key, String id) {
        return result(request("delradiocollect", "user", user, "key", key, "id", id));
    }

    // ------------------------------------------------------------------ devices, alarms

    public static ArrayList<PlayerInfo> getDeviceList(String user, String key) {
        ArrayList<PlayerInfo> list = new ArrayList<PlayerInfo>();
        JSONObject json = request("getdevicelist", "user", user, "key", key);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            // The port is 0 when the reply leaves it out.
            PlayerInfo player = new PlayerInfo(1);
            player.setId(o.optString("id"));
            player.setName(o.optString("name"));
            player.setUrl(o.optString("url"));
            player.setPort(o.optInt("port", 0));
            player.setMac(o.optString("mac"));
            list.add(player);
        }
        return list;
    }

    public static boolean addDevice(String user, String key, String name, String type, String url, String port,
                                    String mac) {
        return code(request("adddevice", "user", user, "key", key, "name", name, "type", type, "url", url,
                "port", port, "mac", mac)) == 0;
    }

    public static boolean delDevice(String user, String key, String id) {
        return code(request("deldevice", "user", user, "key", key, "id", id)) == 0;
    }

    public static void addAlarmClock(String user, String key, String enable, String time, String week, String musicId) {
        // Nothing is returned; a failure shows only in the log written by request.
        request("addalarm", "user", user, "key", key, "enable", enable, "time", time, "week", week,
                "musicid", musicId);
    }

    public static void modifyAlarmClock(String user, String key, String enable, String time, String week,
                                        String musicId) {
        request("modifyalarm", "user", user, "key", key, "enable", enable, "time", time, "week", week,
                "musicid", musicId);
    }

    // ------------------------------------------------------------------ app

    /** 应用功能开关: error_type carries the radio switch (AppConfig.setIsSupportRadio). */
    public static ResultInfo getAppFunction() {
        JSONObject json = request("getappfunction", "pkg", AppContext.getPackageName(AppContext.mContext));
        ResultInfo result = result(json);
        // Overwrites the error_type that result read from the reply; it is 0 when data has no
        // radio field.
        if (result.code == 0 && json.optJSONObject("data") != null)
            result.error_type = json.optJSONObject("data").optInt("radio", 0);
        return result;
    }

    /** 播放统计 */
    public static void sendAppSongCount(String id, String name, String playTime) {
        // Also sent when nobody is logged in, then with an empty user; the null check covers a
        // session holder that does not exist yet.
        request("songcount", "id", id, "name", name, "time", playTime,
                "user", AppContext.mUserHelper == null ? "" : AppContext.mUserHelper.getUserName());
    }

    /** 断点上传: arg1 is how many bytes of that file the server already holds. */
    public static ResultInfo getFileLengh(String user, String fileKey, String format) {
        JSONObject json = request("getfilelength", "user", user, "file", fileKey, "format", format);
        ResultInfo result = result(json);
        // Set for any reply, whatever its code; 0 when length is absent, i.e. the server holds
        // none of the file.
        if (json != null)
            result.arg1 = json.optInt("length", 0);
        return result;
    }

    // ------------------------------------------------------------------ versions, adverts

    private static ArrayList<UpdateInfo> parseUpdates(String content) {
        ArrayList<UpdateInfo> list = new ArrayList<UpdateInfo>();
        try {
            // The reply is one object, and its updateinfo array lists the offers.
            JSONObject json = new JSONObject(content);
            JSONArray data = json.optJSONArray("updateinfo");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);
                UpdateInfo update = new UpdateInfo();
                update.plat = o.optString("plat");
                // Read from the key "verstion" exactly as written.
                update.version = o.optString("verstion");
                update.url = o.optString("url");
                update.note = o.optString("note");
                update.size = o.optLong("size");
                // Entries without a type count as NO_UPGRADE.
                update.type = o.optInt("type", UpdateInfo.NO_UPGRADE);
                list.add(update);
            }
        } catch (Exception e) {
            AppContext.writeLog("online", "update info: " + e.toString());
        }
        return list;
    }

    /**
     * 软件与固件更新: the box's own update address when it names one (oemUpdateUrl), else the cloud's.
     */
    public ArrayList<UpdateInfo> checkVersionInfo(Context context, String oemUpdateUrl, String fwVersion) {
        String content;
        // Any value starting with "http" (https included) is fetched as it stands, with no
        // parameters added.
        if (oemUpdateUrl != null && oemUpdateUrl.startsWith("http")) {
            content = NetworkTool.getHttpContent(oemUpdateUrl);
        } else {
            StringBuilder url = new StringBuilder(getServerUrl()).append("app/checkversion.php");
            try {
                // If encoding throws, the error is swallowed and the request goes out with
                // whatever had been appended so far.
                url.append("?platform=ANDROID&appver=").append(URLEncoder.encode(AppContext.getVerName(context), "UTF-8"))
                        .append("&devicever=").append(URLEncoder.encode(fwVersion == null ? "" : fwVersion, "UTF-8"))
                        .append("&pkg=").append(URLEncoder.encode(AppContext.getPackageName(context), "UTF-8"));
            } catch (Exception e) {
            }
            content = NetworkTool.getHttpContent(url.toString());
        }
        // No reply gives an empty list, never null.
        if (content == null || content.length() == 0)
            return new ArrayList<UpdateInfo>();
        return parseUpdates(content);
    }

    /** The first update on offer; an empty UpdateInfo (plat "") when there is none. */
    public static UpdateInfo checkVersionInfoEx(Context context, String oemUpdateUrl, String fwVersion) {
        // checkVersionInfo is an instance method, so a throwaway instance is created; OnlineHelper
        // has no fields.
        ArrayList<UpdateInfo> list = new OnlineHelper().checkVersionInfo(context, oemUpdateUrl, fwVersion);
        return list.size() > 0 ? list.get(0) : new UpdateInfo();
    }

    /** 广告列表: result.object AdvListInfo. */
    public static ResultInfo getAdListUrl(Context context, String type, String size) {
        ResultInfo result = new ResultInfo();
        // Unlike request, type and size are appended without URL-encoding, so they must not
        // contain characters that need escaping.
        StringBuilder url = new StringBuilder(getServerUrl()).append("app/getadlist.php?type=").append(type)
                .append("&size=").append(size);
        String content = NetworkTool.getHttpContent(url.toString());
        if (content == null || content.length() == 0)
            return result;
        try {
            // Parsed with Gson into AdvListInfo rather than with org.json; a parse error is logged
            // and code keeps its default.
            AdvListInfo list = new Gson().fromJson(content, AdvListInfo.class);
            result.code = list.getCode();
            // object stays unset unless the code is 0 and the list is present.
            if (result.code == 0 && list.getAdlist() != null)
                result.object = list;
        } catch (Exception e) {
            AppContext.writeLog("online", "ad list: " + e.toString());
        }
        return result;
    }

    // ------------------------------------------------------------------ songs and radios by id

    private static boolean fillMusic(MusicInfo music, JSONObject json) {
        // code(null) is -1, so a null reply stops at the first test and optJSONObject is never
        // called on null.
        if (code(json) != 0 || json.optJSONObject("data") == null)
            return false;
        JSONObject o = json.optJSONObject("data");
        // Each field falls back to the song's current value, so a reply missing a field leaves
        // that field as it was.
        music.setUrl(o.optString("url", music.getUrl()));
        // name is applied only when present, because title and name are always set together.
        if (o.has("name")) {
            music.setTitle(o.optString("name"));
            music.setName(o.optString("name"));
        }
        music.setSinger(o.optString("singer", music.getSinger()));
        music.setDuration(o.optString("duration", music.getDuration()));
        music.setFormat(o.optString("format", music.getFormat()));
        music.setSize(o.optString("size", music.getSize()));
        music.lyric = o.optString("lyric", music.lyric);
        // Success means the song ends up with a non-empty address, old or new; a song that already
        // had one counts as found even if the reply had no url.
        return music.getUrl() != null && music.getUrl().length() > 0;
    }

    /** 按云端歌曲id取地址、歌词 */
    public static boolean getUrlFromHameID(MusicInfo music) {
        return fillMusic(music, request("getmusicinfo", "id", music.get_id()));
    }

    /** 云播放: the same lookup for a song the box was given by id. */
    public static boolean getUrlFromIDForCloudPlay(MusicInfo music) {
        // Sends exactly the same request as getUrlFromHameID.
        return fillMusic(music, request("getmusicinfo", "id", music.get_id()));
    }

    /** 电台 (id "R..."): name, picture and stream address. */
    public static boolean getRadioInfoForID(MusicInfo music) {
        JSONObject json = request("getradioinfo", "id", music.get_id());
        if (code(json) != 0 || json.optJSONObject("data") == null)
            return false;
        JSONObject o = json.optJSONObject("data");
        // The station name fills title, name, album and singer alike, and from is set to 3.
        music.setUrl(o.optString("url"));
        music.setTitle(o.optString("name"));
        music.setName(o.optString("name"));
        music.setAlbum(o.optString("name"));
        music.setSinger(o.optString("name"));
        music.shareImgUrl = o.optString("pic");
        music.setFrom(3);
        return music.getUrl().length() > 0;
    }

    /** 库客 track address */
    public static void getKKAudioTrackPlayUrl(MusicInfo music, String lcode, String itemcode, String labelid) {
        // The method contains a slash, so the request goes to app/kuke/trackurl.php. The url is
        // replaced only on code 0; otherwise the song keeps its old one.
        JSONObject json = request("kuke/trackurl", "id", music.get_id(), "lcode", lcode, "itemcode", itemcode,
                "labelid", labelid);
        if (code(json) == 0)
            music.setUrl(json.optString("url"));
    }

    /** 专辑封面与歌手图 for the notification, found by title and singer. */
    public void searchFromQQMusic(MusicInfo music) {
        JSONObject json = request("searchmusic", "name", music.getTitle(), "singer", music.getSinger());
        if (code(json) == 0 && json.optJSONObject("data") != null) {
            JSONObject o = json.optJSONObject("data");
            // Both pictures keep their old values when the reply lacks them or the lookup fails.
            music.setAlbumPath(o.optString("album_pic", music.getAlbumPath()));
            music.singer_logo = o.optString("singer_pic", music.singer_logo);
        }
    }

    /** 搜索联想词 */
    public ArrayList<String> searchQuickKey(Context context, String key) {
        ArrayList<String> list = new ArrayList<String>();
        JSONObject json = request("quickkey", "key", key);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        // Each array element is taken as text; a null reply gives an empty list.
        for (int i = 0; data != null && i < data.length(); i++)
            list.add(data.optString(i));
        return list;
    }

    /** 下载在线歌曲 into folder; a song without an address is looked up first, 8196 when it has none. */
    public static void startDownLoad(MusicInfo music, String folder, Handler handler, Context context) {
        // A missing address triggers one cloud lookup by id before the method gives up.
        if (music.getUrl() == null || music.getUrl().equals("")) {
            getUrlFromHameID(music);
        }
        // If the address is still empty after the lookup, 8196 goes to the handler when there is
        // one, and nothing is queued.
        if (music.getUrl() == null || music.getUrl().equals("")) {
            if (handler != null)
                handler.sendEmptyMessage(8196);
            return;
        }
        DownloadBean bean = music.transOnlineform2DownloadBean(music);
        // A null folder falls back to FileDownloadManager.FILE_FOLDER; the lookup key below joins
        // target and name as plain strings.
        bean.setTargetUrl(folder == null ? FileDownloadManager.FILE_FOLDER : folder);
        // FileDownloadManager keeps a finished download under its local path (target + name): a song
        // downloaded again reuses that entry, fetched again from the song's address (8195: "downloading again"),
        // and its record is written again (My music > Downloads' delete drops the record, the entry stays)
        DownloadBean loaded = AppContext.mFileDownMgr.isLoaded(bean.getTargetUrl() + bean.name);
        if (loaded != null) {
            // The stored entry keeps its own state but takes the fresh address, which may differ
            // from the one it was first loaded from.
            loaded.url = bean.url;
            bean = loaded;
            if (handler != null)
                handler.sendEmptyMessage(8195);
        }
        // These fields are set after the choice above, so they apply to a reused entry as well as
        // a new one, and before either is stored.
        bean.download_id = music.getSongId();
        bean.setDownloadStatus(12290);
        bean.setmUpdateBroadcast(BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE);
        bean.tmpName = bean.name; // the file is saved as folder + name (DownloadMusicPopupWindow looks for it there)
        if (loaded != null) {
            // A reused entry is written back to the downloadFile database and handed to
            // reloadDownloadBean; a new one goes only through newDownloadFile.
            DBHelper db = new DBHelper(context, "downloadFile");
            db.openReadableDatabase();
            db.addDownloadBean(bean);
            db.close();
            AppContext.mFileDownMgr.reloadDownloadBean(bean);
        } else
            AppContext.mFileDownMgr.newDownloadFile(bean, false);
        // Runs on both paths, once the entry is queued.
        AppContext.notifiDownloadMusicNotification(bean);
    }

    // ------------------------------------------------------------------ net radio

    private static ArrayList<RadioCategoryInfo> parseRadioCategories(JSONObject json) {
        ArrayList<RadioCategoryInfo> list = new ArrayList<RadioCategoryInfo>();
        // Shared by categories and subcategories, whose replies have the same entry shape; a null
        // reply gives an empty list.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            RadioCategoryInfo c = new RadioCategoryInfo();
            c.id = o.optString("id");
            c.type = o.optString("type");
            c.name = o.optString("name");
            c.no = o.optString("no");
            c.itemtype = o.optString("itemtype");
            c.icon = o.optString("icon");
            list.add(c);
        }
        return list;
    }

    /** 电台分类: result.object ArrayList<RadioCategoryInfo>. */
    public ResultInfo getNetRadioCategoryList(Context context, int type) {
        JSONObject json = request("radio/categories", "type", "" + type);
        ResultInfo result = result(json);
        result.object = parseRadioCategories(json);
        return result;
    }

    /**
     * Parses the same way as getNetRadioCategoryList; only the method and its id parameter differ.
     */
    public ResultInfo getNetRadioSubCategoryList(Context context, String id) {
        JSONObject json = request("radio/subcategories", "id", id);
        ResultInfo result = result(json);
        result.object = parseRadioCategories(json);
        return result;
    }

    /** 分类下的电台: result.object ArrayList<RadioChannelInfo>. */
    public ResultInfo getNetRadioChannelList(Context context, String id) {
        JSONObject json = request("radio/channels", "id", id);
        ResultInfo result = result(json);
        ArrayList<RadioChannelInfo> list = new ArrayList<RadioChannelInfo>();
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            RadioChannelInfo radio = new RadioChannelInfo();
            radio.hId = o.optString("id");
            radio.name = o.optString("name");
            radio.pic = o.optString("pic");
            radio.desc = o.optString("desc");
            radio.url = o.optString("url");
            list.add(radio);
        }
        // Unlike getRadioCollectList, size is not set here.
        result.object = list;
        return result;
    }

    /** 正在直播的节目名; "" when none is on air. */
    public String getProgram(RadioChannelInfo channel) {
        // Returns the first live program; channel.programs must not be null.
        for (RadioProgramInfo program : channel.programs) {
            if (program.islive)
                return program.name;
        }
        return "";
    }

    /**
     * 取节目单 for the channels not loaded yet (getProgramsStatus 0 → 1 loading → 2 done); each loaded channel
     * is posted as 4099. Nothing is fetched while the list scrolls.
     */
    public void startGetPrograms(final Context context, final ArrayList<RadioChannelInfo> channels,
                                 final Handler handler, final boolean isScrolling) {
        // While scrolling, no thread starts and no message is sent; the channels stay at status 0,
        // so a later call picks them up.
        if (isScrolling)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy made when the thread starts, but the channel objects are shared,
                // so status and program changes are visible to the caller.
                ArrayList<RadioChannelInfo> list = new ArrayList<RadioChannelInfo>(channels);
                for (RadioChannelInfo channel : list) {
                    // Only channels at 0 are fetched; 1 (in progress) and 2 (done) are skipped, so
                    // repeated calls do not fetch them again.
                    if (channel.getProgramsStatus != 0)
                        continue;
                    channel.getProgramsStatus = 1;
                    JSONObject json = request("radio/programs", "id", channel.hId);
                    JSONArray data = json == null ? null : json.optJSONArray("data");
                    // Cleared before filling, so a refetch never appends to old entries.
                    channel.programs.clear();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject o = data.optJSONObject(i);
                        RadioProgramInfo program = new RadioProgramInfo();
                        program.name = o.optString("name");
                        program.duration = o.optString("duration");
                        program.broadcasttime = o.optString("broadcasttime");
                        program.islive = o.optInt("islive", 0) == 1;
                        channel.programs.add(program);
                    }
                    // With no reply the channel goes back to 0 so a later call retries it, while
                    // an empty but valid reply counts as done (2). The message is sent in both
                    // cases.
                    channel.getProgramsStatus = json == null ? 0 : 2;
                    Message msg = new Message();
                    msg.what = 4099;
                    msg.obj = channel;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    // ------------------------------------------------------------------ 库客 (Kuke) through the cloud

    private static JSONArray data(JSONObject json) {
        // Accessor that tolerates null, used by the parsers below.
        return json == null ? null : json.optJSONArray("data");
    }

    private static ArrayList<KKAudioCategoryInfo> parseKKCategories(JSONObject json) {
        ArrayList<KKAudioCategoryInfo> list = new ArrayList<KKAudioCategoryInfo>();
        JSONArray data = data(json);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            KKAudioCategoryInfo c = new KKAudioCategoryInfo();
            c.id = o.optString("id");
            c.class_name = o.optString("class_name");
            c.eclass_name = o.optString("eclass_name");
            c.parent_id = o.optString("parent_id");
            c.image = o.optString("image");
            c.comment = o.optString("comment");
            c.isLeafNode = o.optString("isLeafNode");
            c.subclass = o.optString("subclass");
            c.des = o.optString("des");
            list.add(c);
        }
        return list;
    }

    private static ArrayList<SongListInfo> toSongLists(ArrayList<KKAudioCategoryInfo> categories) {
        ArrayList<SongListInfo> list = new ArrayList<SongListInfo>();
        for (KKAudioCategoryInfo c : categories) {
            SongListInfo bean = new SongListInfo(c.id, c.class_name, c.eclass_name, "", c.des, c.image);
            bean.isLeafNode = c.isLeafNode;
            list.add(bean);
        }
        return list;
    }

    private static ArrayList<KKAudioCategoryAlbumInfo> parseKKAlbums(JSONObject json) {
        ArrayList<KKAudioCategoryAlbumInfo> list = new ArrayList<KKAudioCategoryAlbumInfo>();
        JSONArray data = data(json);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            KKAudioCategoryAlbumInfo a = new KKAudioCategoryAlbumInfo();
            a.item_code = o.optString("item_code");
            a.title = o.optString("title");
            a.timing = o.optString("timing");
            a.labelid = o.optString("labelid");
            a.number = o.optInt("number");
            a.nocd = o.optString("nocd");
            a.ctitle = o.optString("ctitle");
            a.img5 = o.optString("img5");
            a.img = o.optString("img");
            // Paging comes from the top level of the reply, so every album on a page carries the
            // same page and allPage; json is non-null here because data was.
            a.allPage = json.optInt("allpage");
            a.page = json.optInt("page");
            list.add(a);
        }
        return list;
    }

    private static ResultInfo kkAlbumsEx(JSONObject json) {
        ResultInfo result = result(json);
        ArrayList<SongListInfo> list = new ArrayList<SongListInfo>();
        for (KKAudioCategoryAlbumInfo a : parseKKAlbums(json)) {
            // item_code and labelid are kept on the bean because getKKAudioCategoryAlbumTrackList
            // needs both to list an album's tracks.
            SongListInfo bean = new SongListInfo(a.item_code, a.ctitle, a.title, "", "", a.img);
            bean.item_code = a.item_code;
            bean.labelid = a.labelid;
            bean.setSongCount(a.number);
            bean.setPage(a.page);
            bean.setmAllPage(a.allPage);
            list.add(bean);
        }
        result.object = list;
        return result;
    }

    private static ResultInfo kkCategories(String method, String... params) {
        JSONObject json = request(method, params);
        ResultInfo result = result(json);
        // object is always a list, empty when there is no reply.
        result.object = parseKKCategories(json);
        return result;
    }

    private static ResultInfo kkCategoriesEx(String method, String... params) {
        ResultInfo result = kkCategories(method, params);
        // The unchecked cast holds because kkCategories always stores an
        // ArrayList<KKAudioCategoryInfo> in object.
        result.object = toSongLists((ArrayList<KKAudioCategoryInfo>) result.object);
        return result;
    }

    /** 古典音乐分类: object ArrayList<KKAudioCategoryInfo>. */
    public ResultInfo getKKAudioRootCategoryList() {
        return kkCategories("kuke/rootcategory");
    }

    /** As getKKAudioRootCategoryList, object ArrayList<SongListInfo>; isRefresh asks the cloud past its cache. */
    public ResultInfo getKKAudioRootCategoryListEx(boolean isRefresh) {
        // refresh is sent as "1" or "0".
        return kkCategoriesEx("kuke/rootcategory", "refresh", isRefresh ? "1" : "0");
    }

    /** 有声读物分类 */
    public ResultInfo getKKAudioSpokenList() {
        return kkCategories("kuke/spoken");
    }

    public ResultInfo getKKAudioSpokenListEx(boolean isRefresh) {
        return kkCategoriesEx("kuke/spoken", "refresh", isRefresh ? "1" : "0");
    }

    public ResultInfo getKKAudioSubCategoryList(String id) {
        return kkCategories("kuke/subcategory", "id", id);
    }

    /**
     * Same request as getKKAudioSubCategoryList; only the form of the returned entries differs.
     */
    public ResultInfo getKKAudioSubCategoryListEx(String id) {
        return kkCategoriesEx("kuke/subcategory", "id", id);
    }

    /** 乐器: object ArrayList<InstrumentInfo>, each with its classes and their instruments. */
    public ResultInfo getKKAudioInstrumentList() {
        // Builds a three-level tree: instruments, their classes, and the instruments listed under
        // each class. A missing array at any level leaves that level empty.
        JSONObject json = request("kuke/instrument");
        ResultInfo result = result(json);
        ArrayList<InstrumentInfo> list = new ArrayList<InstrumentInfo>();
        JSONArray data = data(json);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            InstrumentInfo info = new InstrumentInfo();
            info.id = o.optString("id");
            info.class_name = o.optString("class_name");
            info.parent_id = o.optString("parent_id");
            info.isLeafNode = o.optString("isLeafNode");
            JSONArray classes = o.optJSONArray("classes");
            for (int j = 0; classes != null && j < classes.length(); j++) {
                JSONObject c = classes.optJSONObject(j);
                InstrumentClassInfo classInfo = new InstrumentClassInfo();
                classInfo.id = c.optString("id");
                classInfo.class_name = c.optString("class_name");
                classInfo.parent_id = c.optString("parent_id");
                classInfo.isLeafNode = c.optString("isLeafNode");
                JSONArray items = c.optJSONArray("instruments");
                for (int k = 0; items != null && k < items.length(); k++) {
                    JSONObject t = items.optJSONObject(k);
                    InstrumentListInfo item = new InstrumentListInfo();
                    item.id = t.optString("id");
                    item.ctitle = t.optString("ctitle");
                    item.etitle = t.optString("etitle");
                    item.summarize = t.optString("summarize");
                    item.sub_id = t.optString("sub_id");
                    item.img = t.optString("img");
                    classInfo.instrumentList.add(item);
                }
                info.instrumentClassList.add(classInfo);
            }
            list.add(info);
        }
        result.object = list;
        return result;
    }

    public ArrayList<KKAudioCategoryAlbumInfo> getKKAudioCategoryAlbumList(String id, int size, int page) {
        // The parameters arrive as id, size, page and go out under the same names.
        return parseKKAlbums(request("kuke/categoryalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    public ResultInfo getKKAudioCategoryAlbumListEx(String id, int size, int page) {
        return kkAlbumsEx(request("kuke/categoryalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    public ArrayList<KKAudioCategoryAlbumInfo> getKKAudioInstrumentAlbumList(String id, int size, int page) {
        return parseKKAlbums(request("kuke/instrumentalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    public ResultInfo getKKAudioInstrumentAlbumListEx(String id, int size, int page) {
        return kkAlbumsEx(request("kuke/instrumentalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    public ArrayList<KKAudioCategoryAlbumInfo> getKKAudioSpokenAlbumList(String id, int size, int page) {
        return parseKKAlbums(request("kuke/spokenalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    public ResultInfo getKKAudioSpokenAlbumListEx(String id, int size, int page) {
        return kkAlbumsEx(request("kuke/spokenalbums", "id", id, "size", "" + size, "page", "" + page));
    }

    /** 专辑曲目: object ArrayList<MusicInfo> (from 4), each carrying the codes its play address is asked by. */
    public ResultInfo getKKAudioCategoryAlbumTrackList(String itemCode, String labelId, String albumTitle,
                                                       String albumImg, String language) {
        JSONObject json = request("kuke/albumtracks", "item_code", itemCode, "labelid", labelId, "lang", language);
        ResultInfo result = result(json);
        ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
        JSONArray data = data(json);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            // itemCode is recorded as each track's playlist_id.
            MusicInfo music = parseSong(o, itemCode);
            // Album title and picture come from the caller, not the reply; lcode, itemcode and
            // labelid are the three codes getKKAudioTrackPlayUrl sends to get the address.
            music.setFrom(4);
            music.setAlbum(albumTitle);
            music.setAlbumPath(albumImg);
            music.lcode = o.optString("lcode");
            music.itemcode = itemCode;
            music.labelid = labelId;
            list.add(music);
        }
        result.object = list;
        return result;
    }

    // ------------------------------------------------------------------ children's collections

    /** 儿童专区: the square's kinds, each with its lists. */
    public static ArrayList<SquareItemInfo> getChildrenCollection() {
        ArrayList<SquareItemInfo> list = new ArrayList<SquareItemInfo>();
        // There is no ResultInfo here, so a failed request simply gives an empty list.
        JSONArray data = data(request("children/collection"));
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            SquareItemInfo item = new SquareItemInfo();
            item.type = o.optString("type");
            item.name = o.optString("name");
            // Each kind's lists array is wrapped under a data key so parsePlayLists can read it; a
            // missing lists array leaves that kind with an empty list.
            JSONObject lists = new JSONObject();
            try {
                lists.put("data", o.optJSONArray("lists"));
            } catch (Exception e) {
            }
            item.setPlayListInfos(parsePlayLists(lists));
            list.add(item);
        }
        return list;
    }

    /** 儿童专区一类的专辑: object ArrayList<XimalayaAlbumInfo>. */
    public static ResultInfo getChildrenCollectionPlaylist(String type, int page, int size) {
        JSONObject json = request("children/albums", "type", type, "page", "" + page, "size", "" + size);
        ResultInfo result = result(json);
        ArrayList<XimalayaAlbumInfo> list = new ArrayList<XimalayaAlbumInfo>();
        JSONArray data = data(json);
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            XimalayaAlbumInfo album = new XimalayaAlbumInfo();
            album.id = o.optString("id");
            album.title = o.optString("title");
            album.tags = o.optString("tags");
            album.plays_count = o.optInt("plays_count");
            album.logo_small = o.optString("logo_small");
            album.logo_middle = o.optString("logo_middle");
            album.logo_large = o.optString("logo_large");
            album.tracks_count = o.optInt("tracks_count");
            album.nickname = o.optString("nickname");
            album.description = o.optString("description");
            // The overall total is copied onto every album and is 0 when absent.
            album.total_count = json.optInt("total");
            list.add(album);
        }
        result.object = list;
        return result;
    }
}
