/*
 * Keeps one process-wide UserInfo record in a static field and runs account, alarm, device,
 * collection and online playlist requests through OnlineHelper, passing the stored user name and
 * key with each call. initUser must run before any other member, because every getter, setter and
 * request reads that record and nothing else creates it. Most requests start a new background
 * thread, call OnlineHelper synchronously, and update the record or its counters on success. They
 * then report either by an Intent broadcast (logout, login, register, password recovery) or by a
 * Message with a fixed what code sent to the caller's Handler. A few methods call OnlineHelper
 * directly and return its result, blocking the calling thread for the length of that call.
 */
package com.garlanix.music.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.NetworkTool;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.UploadListBean;
import com.garlanix.music.bean.UserInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHelper {
    /**
     * Static, so every UserHelper instance reads and writes the same record. It stays null until
     * initUser runs, and any accessor called before then throws NullPointerException.
     */
    private static UserInfo mUserInfo;

    public UserHelper() {
    }

    /**
     * Builds the record only once, from the "user", "pass" and "type" entries of the saved
     * account. Later calls keep the in-memory values even if the saved account has changed since.
     */
    public void initUser(Context context) {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
            HashMap<String, String> user = AppConfig.getUserAccount(context);
            mUserInfo.userName = user.get("user");
            mUserInfo.passWord = user.get("pass");
            mUserInfo.type = user.get("type");
        }

    }

    public String getAdvUrl() {
        return mUserInfo.advUrl;
    }

    public void setAdvUrl(String value) {
        mUserInfo.advUrl = value;
    }

    public void setType(String value) {
        mUserInfo.type = value;
    }

    public String getType() {
        return mUserInfo.type;
    }

    public void setUser(String user) {
        mUserInfo.userName = user;
    }

    public void setKey(String key) {
        mUserInfo.key = key;
    }

    /**
     * The counters are kept as decimal strings. createPlayList, collectPlayList, albumCollect,
     * collectRadio and both deleteCollect methods parse them with Integer.parseInt, so they must
     * hold an integer such as "3" or those methods throw.
     */
    public String getPlayListCount() {
        return mUserInfo.playlistCount;
    }

    public String getCollectListCount() {
        return mUserInfo.collectCount;
    }
    public String getRadioCollectListCount() {
        return mUserInfo.radiocollectCount;
    }

    public String getMyBoxCount() {
        return mUserInfo.myBoxCount;
    }

    public void setMyBoxCount(String value) {
        mUserInfo.myBoxCount = value;
    }

    public void setLastPlayCount(String value) {
        mUserInfo.lastPlayCount = value;
    }

    public void setPlayListCount(String value) {
        mUserInfo.playlistCount = value;
    }

    public void setCollectListCount(String value) {
        mUserInfo.collectCount = value;
    }
    public void setRadioCollectListCount(String value) {
        mUserInfo.radiocollectCount = value;
    }
    public void setPassword(String pass) {
        mUserInfo.passWord = pass;
    }

    public void setLogin(boolean login) {
        mUserInfo.isLogin = login;
    }

    public boolean isLogin() {
        return mUserInfo.isLogin;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getNickName() {
        return mUserInfo.nickName;
    }

    public void setNickName(String value) {
        mUserInfo.nickName = value;
    }

    public String getUserName() {
        return mUserInfo.userName;
    }

    public void setPicUrl(String value) {
        mUserInfo.picUrl = value;
    }

    public String getPicUrl() {
        return mUserInfo.picUrl;
    }

    public String getkey() {
        return mUserInfo.key;
    }

    public String getPassword() {
        return mUserInfo.passWord;
    }

    /**
     * Signs out on a new thread. Only when the server accepts the request are the credentials,
     * nickname, number, level and counters cleared, so after a failure the in-memory record is
     * unchanged. The logout broadcast is sent in both cases, with the boolean result in the "flag"
     * extra.
     */
    public void loginOut(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.loginOutUser(mUserInfo.userName, mUserInfo.key);
                if (flag) {
                    mUserInfo.userName = "";
                    mUserInfo.passWord = "";
                    mUserInfo.nickName = "";
                    mUserInfo.key = "";
                    mUserInfo.number = "";
                    mUserInfo.isLogin = false;
                    mUserInfo.level = 0;
                    // The counters go back to "0" rather than to empty, so the later parseInt
                    // calls still succeed after a logout.
                    mUserInfo.playlistCount = "0";
                    mUserInfo.collectCount = "0";
                    mUserInfo.radiocollectCount = "0";
                    mUserInfo.myBoxCount = "0";
                    // The stored account is blanked but its type is kept, so the next login uses
                    // the same account type.
                    AppConfig.setUserAccount(context, "", "", mUserInfo.type);
                }
                // Sent even when flag is false, so receivers must check the extra rather than
                // assume the session ended.
                Intent intent = new Intent(BroadcastUtil.BROADCAST_LOGINOUT);
                intent.putExtra("flag", flag);
                context.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * 登录,回调的是广播
     */
    public void login(final Context context, final boolean isAutomatic) {
        // Returns silently, without any broadcast, when the stored user name or password is empty.
        // A caller waiting for the login-completed broadcast gets no callback in that case.
        initUser(context);
        if (mUserInfo.userName.equals("") || mUserInfo.passWord.equals("")) return;

        new Thread(new Runnable() {

            @Override
            public void run() {
                // This call runs on the worker thread and returns an int code together with the
                // device and app details. The whole int goes into the broadcast, so receivers can
                // tell apart the non-zero failure codes.
                int flag = OnlineHelper.loginVerifyV2(mUserInfo.type, mUserInfo.userName, mUserInfo.passWord,
                        AppContext.getPhoneImei(), AppContext.getDeviceModel(), AppContext.getDeviceOSVersion(),
                        AppContext.getVerName(context), AppContext.getPackageName(context), isAutomatic);
                Intent intent = new Intent(BroadcastUtil.BROADCAST_LOGIN_COMPLETED);
                if (flag == 0) {//code 为0实际上是登录成功
                    mUserInfo.isLogin = true;
                    // Credentials are saved only after a successful check, so a failed login never
                    // overwrites the stored account.
                    AppConfig.setUserAccount(context, mUserInfo.userName, mUserInfo.passWord, mUserInfo.type);
                } else
                    mUserInfo.isLogin = false;
                intent.putExtra("flag", flag);
                context.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * Sends the MD5 hash of the stored password, yet saves the stored value itself on success. The
     * type argument picks the outcome: for "email", success leaves the user logged out and the
     * broadcast carries type 0. For "mobile", success logs in, saves the account and carries type
     * 1. For any other value, neither the "type" extra nor any state change is added, but the
     * broadcast with "flag" is still sent.
     */
    public void register(final Context context, final String vcode, final String type) {
        initUser(context);
        if (mUserInfo.userName.equals("") || mUserInfo.passWord.equals("")) return;

        new Thread(new Runnable() {

            @Override
            public void run() {
                int code = OnlineHelper.registerUser(mUserInfo.userName, StringUtil.MD5Encode(mUserInfo.passWord),
                        vcode);
                Intent intent = new Intent(BroadcastUtil.BROADCAST_REGISTER_COMPLETED);
                if ("email".equals(type)) {
                    intent.putExtra("type", 0);
                    if (code == 0) {
                        mUserInfo.isLogin = false;
                    }
                } else if ("mobile".equals(type)) {
                    intent.putExtra("type", 1);
                    if (code == 0) {
                        mUserInfo.isLogin = true;
                        AppConfig.setUserAccount(context, mUserInfo.userName, mUserInfo.passWord, mUserInfo.type);
                    }
                }
                intent.putExtra("flag", code);
                context.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * Sends the password currently in the record, MD5-hashed, together with the verification code.
     * On code 0 that same password is saved as the account password, so it must be placed in the
     * record first, for example with setPassword. Like register, it returns early without a
     * broadcast if the user name or password is empty.
     */
    public void findPassword(final Context context, final String vcode) {
        initUser(context);
        if (mUserInfo.userName.equals("") || mUserInfo.passWord.equals("")) return;

        new Thread(new Runnable() {

            @Override
            public void run() {
                int code = OnlineHelper.findPassword(mUserInfo.userName, StringUtil.MD5Encode(mUserInfo.passWord),
                        vcode);
                // Uses the same action as register, but with no "type" extra, so any receiver of
                // that action also gets this result.
                Intent intent = new Intent(BroadcastUtil.BROADCAST_REGISTER_COMPLETED);
                if (code == 0) {
                    AppConfig.setUserAccount(context, mUserInfo.userName, mUserInfo.passWord, mUserInfo.type);
                }
                intent.putExtra("flag", code);
                context.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * Needs only a user name, and null is checked here along with empty. The server code is
     * broadcast on the register-completed action and the record is left unchanged.
     */
    public void findEmailPassword(final Context context) {
        initUser(context);
        if (mUserInfo.userName == null || mUserInfo.userName.equals("")) return;

        new Thread(new Runnable() {

            @Override
            public void run() {
                int code = OnlineHelper.findEmailPassword(mUserInfo.userName);
                Intent intent = new Intent(BroadcastUtil.BROADCAST_REGISTER_COMPLETED);

                intent.putExtra("flag", code);
                context.sendBroadcast(intent);
            }
        }).start();
    }

    /**
     * Fire-and-forget: the server result is ignored. Both lists arrive comma-separated and are
     * sent semicolon-separated, so a week value of "1,3,5" goes out as "1;3;5". The fixed "1" sits
     * in the position where modifyAlaram passes its enable value.
     */
    public void addAlarm(final String time, final String week, final String musicId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String week_tmp = week.replace(",", ";");
                String musicid_tmp = musicId.replace(",", ";");
                OnlineHelper.addAlarmClock(mUserInfo.userName, mUserInfo.key, "1", time, week_tmp, musicid_tmp);
            }
        }).start();
    }

    /**
     * Same list conversion as addAlarm, but the caller supplies the enable value. The result is
     * likewise discarded.
     */
    public void modifyAlaram(final String enable, final String time, final String week, final String musicId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String week_tmp = week.replace(",", ";");
                String musicid_tmp = musicId.replace(",", ";");
                OnlineHelper.modifyAlarmClock(mUserInfo.userName, mUserInfo.key, enable, time, week_tmp, musicid_tmp);
            }
        }).start();
    }
    /**
     * Runs synchronously on the caller's thread and returns the server result unchanged.
     */
    public ResultInfo createPlayListForLocalUpload(PlayListInfo listinfo) {
        return OnlineHelper.createPlayListForLocalUpload(mUserInfo.userName, mUserInfo.key, listinfo);
    }


    /**
     * Synchronous. On code 0 with a logged-in user, the playlist counter is raised by one through
     * AppContext.mUserHelper: a stored "4" becomes "5".
     */
    public ResultInfo createPlayList(String name, String pic, String type, String note) {
        ResultInfo result = OnlineHelper.createPlayList(mUserInfo.userName, mUserInfo.key, name, pic, type, note);
        if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
            int counts = Integer.parseInt(AppContext.mUserHelper.getPlayListCount()) + 1;
            AppContext.mUserHelper.setPlayListCount(counts + "");
        }
        return result;
    }

    /**
     * Sends the new name, picture and note for bean.id, then may upload the picture, and finally
     * posts what 1284 with a Boolean. That Boolean reflects only the modify call, not the upload.
     */
    public void modifyPlayList(final PlayListInfo bean, final Handler handler, final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean isSuccess = false;
                boolean isNeedUpload = false;
                String type = "";
                if (bean.pic.startsWith("http://")) {
                    type = bean.pic.substring(bean.pic.lastIndexOf(".") + 1);
                }
                if (bean.pic.startsWith("file://")) {
                    type = bean.pic.substring(bean.pic.lastIndexOf(".") + 1);
                    isNeedUpload = true;
                }
                String filePath = bean.pic;
                if (bean.pic.startsWith("file://")) {
                    filePath = bean.pic.substring(7);
                    isNeedUpload = true;
                } else if (bean.pic.startsWith("R.drawable")) {
                    filePath = bean.pic;
                    isNeedUpload = false;
                }
                ResultInfo result = OnlineHelper.modifyPlayList(mUserInfo.userName, mUserInfo.key, bean.id,
                        bean.getPlayListName(), bean.pic, type, bean.note);
                if (result.code == 0)
                    isSuccess = true;
                // The upload runs whether or not the modify call succeeded. Local files upload
                // with mode 1 and no context; drawable names upload with mode 2 and the context. A
                // picture with any other prefix is not uploaded.
                if(isNeedUpload) {
                    NetworkTool.uploadImage(filePath, bean.id, "playlist", null, 1);
                }else if (bean.pic.startsWith("R.drawable")){
                    NetworkTool.uploadImage(filePath, bean.id, "playlist", context, 2);
                }
                Message msg = new Message();
                msg.what = 1284;
                msg.obj = isSuccess;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Pushes the bean's name, picture and note under an explicit playListId instead of bean.id,
     * without uploading anything and ignoring the result. For a drawable picture, the whole pic
     * string is sent as the type.
     */
    public void synchronousPlayList(final String playListId, final PlayListInfo bean, final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String type = "";
                if (bean.pic.startsWith("http://")) {
                    type = bean.pic.substring(bean.pic.lastIndexOf(".") + 1);
                } else if (bean.pic.startsWith("file://")) {
                    type = bean.pic.substring(bean.pic.lastIndexOf(".") + 1);
                } else if (bean.pic.startsWith("R.drawable")) {
                    type = bean.pic;
                }
                OnlineHelper.modifyPlayList(mUserInfo.userName, mUserInfo.key, playListId, bean.getPlayListName(),
                        bean.pic, type, bean.note);
            }
        }).start();
    }

    /**
     * Fire-and-forget delete; the local playlist counter is not changed here.
     */
    public void delPlayList(final String id) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OnlineHelper.delPlayList(mUserInfo.userName, mUserInfo.key, id);
            }
        }).start();
    }

    /**
     * Synchronous fetch of the user's playlists.
     */
    public ArrayList<PlayListInfo> getPlayList() {
        return OnlineHelper.getPlayList(mUserInfo.userName, mUserInfo.key);
    }

    /**
     * 在线歌单，获取播放列表
     */
    public void getMusicListFromPlayList(final String playListId, final int from, final Handler handler,
                                         final int page, final int size) {
        // Posts what 4105 with the ResultInfo. arg2 is set to the requested playlist id so the
        // handler can match each reply to its list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                AppContext.writeLog("", "start--mCurPager:" + page);
                ResultInfo result = OnlineHelper.getSongsFromPlayList(mUserInfo.userName, mUserInfo.key,
                        playListId, from, page, size);
                result.arg2 = playListId;
                Message msg = new Message();
                msg.what = 4105;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 在线歌单或者喜马拉雅歌单，获取播放列表
     */
    public void getMusicListFromPlayListEx(final PlayListInfo playListInfo, final Handler handler, final int page,
                                           final int size) {
        // Waits 500 ms, then picks a source by id. Ids starting with "D" go to OnlineHelper with
        // the caller's page and size. All other ids go to XimalayaHelper with page plus one (page
        // 0 is requested as 1) and a fixed size of 20, so the size argument only affects the first
        // branch. Both branches post the same what 4105 with arg2 set to the id, so the handler
        // treats them alike.
        new Thread(new Runnable() {//歌单接口
            @Override
            public void run() {
                try {
                    // An interrupt during the wait is only printed; the request still goes ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppContext.writeLog("", "start--mCurPager:" + page);

                if (playListInfo.id.startsWith("D")) {
                    ResultInfo result = OnlineHelper.getSongsFromPlayListEx(mUserInfo.userName,
                            mUserInfo.key, playListInfo, page, size);
                    result.arg2 = playListInfo.id;
                    Message msg = new Message();
                    msg.what = 4105;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    ResultInfo resultInfo = XimalayaHelper.getMusicListForId(playListInfo.id, "", page + 1, 20, 0);
                    resultInfo.arg2 = playListInfo.id;
                    Message msg = new Message();
                    msg.what = 4105;
                    msg.obj = resultInfo;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Synchronous variant that also passes a source code and a music id, returning the server
     * result directly.
     */
    public ResultInfo getMusicListFromPlayListEX(String playListId, int from, int page, int size, String musicId) {
        return OnlineHelper.getSongsFromPlayListEx(mUserInfo.userName, mUserInfo.key, playListId, from, page,
                size, musicId);
    }

    /**
     * The in-memory nickname changes only after the server accepts the change. Posts what 4100
     * with a Boolean, the same code modifyPassword uses.
     */
    public void modifyNikeName(final String name, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.modifyUserNickName(mUserInfo.userName, mUserInfo.key, name);
                if (flag) {
                    mUserInfo.nickName = name;
                }

                Message msg = new Message();
                msg.what = 4100;
                msg.obj = flag;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * On success, both the in-memory password and the saved account take newPass. A failure leaves
     * both untouched. Reports with what 4100 and a Boolean.
     */
    public void modifyPassword(final Context context, final String old, final String newPass, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.modifyUserPassword(mUserInfo.userName, mUserInfo.key, old, newPass);
                if (flag) {
                    mUserInfo.passWord = newPass;
                    AppConfig.setUserAccount(context, mUserInfo.userName, mUserInfo.passWord, mUserInfo.type);
                }

                Message msg = new Message();
                msg.what = 4100;
                msg.obj = flag;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Synchronous fetch of the devices bound to the account.
     */
    public ArrayList<PlayerInfo> getDeviceList() {
        return OnlineHelper.getDeviceList(mUserInfo.userName, mUserInfo.key);
    }

    /**
     * Registers the player under the fixed kind "music", with the port sent as text. Posts what
     * 67844 with the player itself on success or null on failure, so the handler tests obj for
     * null.
     */
    public void addDevice(final PlayerInfo player, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.addDevice(mUserInfo.userName, mUserInfo.key, player.getName(), "music",
                        player.getUrl(), player.getPort() + "", player.getMac());
                Message msg = new Message();
                msg.what = 67844;
                if (flag) {
                    msg.obj = player;
                } else {
                    msg.obj = null;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 67843 with arg1 set to 1 for success or 0 for failure, and obj set to the id. The
     * handler can therefore remove the right entry even after a failure report.
     */
    public void delDevice(final String id, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.delDevice(mUserInfo.userName, mUserInfo.key, id);

                Message msg = new Message();
                msg.what = 67843;
                if (flag) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }

                msg.obj = id;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Takes the server id from getMusic_id, or from get_id when that is null or empty. Id "T0" and
     * ids starting with "H" are added by URL together with title, singer, duration, format and
     * size. All other ids are added by id and source. Posts what 1299 with a Boolean.
     */
    public void addMusic2PlayList(final String playListId, final MusicInfo music, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String music_id = music.getMusic_id();
                if (music_id == null || music_id.equals("")) {
                    music_id = music.get_id();// 与自己服务器交互的musicid
                }
                boolean flag = false;
                if (music_id.equals("T0") || music_id.startsWith("H")){
                    // First tries the format and size of the first quality entry. Any exception
                    // there, for example from a missing or empty mQualityList, falls through to
                    // the retry.
                    try {
                        //try实例化qualitylist，给format和size赋值
                        flag = OnlineHelper.addSong2PlayListURl(mUserInfo.userName, mUserInfo.key, playListId,
                                music.getTitle(), music.getUrl(), music.getSinger(), music.getDuration(),
                                music.mQualityList.get(0).getFormat(), "128", music.mQualityList.get(0).getSize());
                    } catch (Exception e) {
                        // The retry uses the track's own format and size. If it also throws, flag
                        // stays false and the handler is told the add failed.
                        try {
                            //上一步无法获取format与size时，用歌曲自身的format与size再试一次
                            flag = OnlineHelper.addSong2PlayListURl(mUserInfo.userName, mUserInfo.key, playListId,
                                    music.getTitle(), music.getUrl(), music.getSinger(), music.getDuration(),
                                    music.getFormat(), "128", music.getSize());
                        } catch (Exception e1) {
                        }
                    }                           //把对象的name,format,size传给服务器
                }else{
                    flag = OnlineHelper.addSong2PlayList(music.getFrom(), mUserInfo.userName, mUserInfo.key, playListId,
                            music.getTitle(), music_id, music.getSinger());
                }

                Message msg = new Message();
                msg.what = 1299;
                msg.obj = flag;
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Synchronous add by an already-uploaded URL. Any exception is swallowed and reported as
     * false.
     */
    public boolean addMusic2PlayListUpload(final String playListId, final MusicInfo music,final String musicUrl){
        boolean b = false;
        try{
            b = OnlineHelper.addSong2PlayListURlEx(mUserInfo.userName, mUserInfo.key, playListId,
                    music.getTitle(), musicUrl, music.getSinger(), music.getDuration(),
                    music.getFormat(), "128", music.getSize());
        }catch (Exception e){
        }
        return b;
    }

    /**
     * On success, two broadcasts go out before the handler is told: first one carrying the musicId
     * and playlistId extras, then a plain refresh. The handler then receives what 1287 with the
     * Boolean.
     */
    public void delMusicFromPlayList(final String playlistId, final String musicId, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.delSongFromPlayList(mUserInfo.userName, mUserInfo.key, playlistId, musicId);
                if (flag) {
                    Intent updateIntent = new Intent(BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST);
                    updateIntent.putExtra("musicId", musicId);
                    updateIntent.putExtra("playlistId", playlistId);
                    AppContext.sendHameBroadcast(updateIntent);
                    // 刷新
                    Intent intent2 = new Intent();
                    intent2.setAction(BroadcastUtil.BROADCAST_REFRESH_ONLINE_LIST);
                    AppContext.sendHameBroadcast(intent2);
                }

                Message msg = new Message();
                msg.what = 1287;
                msg.obj = flag;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 1793 with the full ResultInfo and changes no local state.
     */
    public void praiseGivePlayList(final String playlistId, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.givePraiseToPlayList(mUserInfo.userName, mUserInfo.key, playlistId);
                Message msg = new Message();
                msg.what = 1793;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 1794 with a Boolean result.
     */
    public void addPlayTimesToPlayList(final String playlistId, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean flag = OnlineHelper.addPlayTimesToPlayList(mUserInfo.userName, mUserInfo.key, playlistId);
                Message msg = new Message();
                msg.what = 1794;
                msg.obj = flag;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 1796 with the ResultInfo from the comment request.
     */
    public void commentToPlayList(final String playlistId, final String comment, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.commentPlayList(mUserInfo.userName, mUserInfo.key, playlistId,
                        comment);
                Message msg = new Message();
                msg.what = 1796;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * On code 0 with a logged-in user, the collection counter goes up by one. Posts what 1797 with
     * arg1 set to the code and arg2 to 4097, the same shape albumCollect uses, so one handler
     * branch serves both.
     */
    public void collectPlayList(final String playlistId, final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.collectPlayList(mUserInfo.userName, mUserInfo.key, playlistId);
                if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
                    int counts = Integer.parseInt(AppContext.mUserHelper.getCollectListCount()) + 1;
                    AppContext.mUserHelper.setCollectListCount(counts + "");
                }
                Message msg = new Message();
                msg.what = 1797;
                msg.obj = result;
                msg.arg2 = 4097;
                msg.arg1 = result.code;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 4105, the code the song-list loaders use, but without arg2, so the handler must
     * know which request it is waiting on.
     */
    public void getCollectList(final Handler handler, final int page, final int size) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.getCollectList(mUserInfo.userName, mUserInfo.key, page, size);
                Message msg = new Message();
                msg.what = 4105;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts what 67857 with the ResultInfo. arg1 carries changePlayList back unchanged for the
     * handler's use.
     */
    public void getPlayListInfo(final Handler handler, final PlayListInfo bean, final int changePlayList) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.getPlayListInfo(bean, mUserInfo.userName, mUserInfo.key,
                        AppContext.mUserHelper.isLogin());
                Message msg = new Message();
                msg.what = 67857;
                msg.obj = result;
                msg.arg1 = changePlayList;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The return value, if any, is not used; the only effect is whatever the OnlineHelper call
     * itself does.
     */
    public void getPlayListInfo(final PlayListInfo bean) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OnlineHelper.getPlayListInfoById(bean, mUserInfo.userName, mUserInfo.key,
                        AppContext.mUserHelper.isLogin());
            }
        }).start();
    }

    /**
     * The broadcast carries the ResultInfo, with object set to collectId, and is sent whether or
     * not the delete succeeded. The handler then gets what 1282 with arg1 set to the code, obj set
     * to a Boolean and arg2 set to 1.
     */
    public void deleteCollect(final Handler handler, final String collectId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.deleteCollect(mUserInfo.userName, mUserInfo.key, collectId);
                result.object = collectId;
                Intent intent = new Intent(BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST);
                intent.putExtra("result", result);
                AppContext.sendHameBroadcast(intent);

                if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
                    int counts = Integer.parseInt(AppContext.mUserHelper.getCollectListCount()) - 1;
                    // The decrement is clamped at zero: a stored "0" gives -1, which is saved as
                    // "0".
                    AppContext.mUserHelper.setCollectListCount(counts < 0 ? 0 + "" : counts + "");
                }
                Message msg = new Message();
                msg.what = 1282;
                msg.arg1 = result.code;
                msg.obj = result.code == 0 ? true : false;
                msg.arg2 = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Counts album collections in the same counter as playlist collections. Posts the same message
     * shape as collectPlayList: what 1797, arg1 set to the code and arg2 to 4097.
     */
    public void albumCollect(final Handler handler, final MusicListInfo info) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.collectAlbum(mUserInfo.userName, mUserInfo.key, info.mMusicListId,
                        info.mMusicListName, info.mFrom, info.logo, info.mMusicListSuName, info.music_counts);
                if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
                    int counts = Integer.parseInt(AppContext.mUserHelper.getCollectListCount()) + 1;
                    AppContext.mUserHelper.setCollectListCount(counts + "");
                }
                Message msg = new Message();
                msg.what = 1797;
                msg.obj = result;
                msg.arg1 = result.code;
                msg.arg2 = 4097;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Calls the one-argument OnlineHelper.deleteCollect, without user name or key. It sends no
     * broadcast and no message; only the clamped collection counter changes.
     */
    public void deleteCollect(final String collectId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo result = OnlineHelper.deleteCollect(collectId);
                if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
                    int counts = Integer.parseInt(AppContext.mUserHelper.getCollectListCount()) - 1;
                    AppContext.mUserHelper.setCollectListCount(counts < 0 ? 0 + "" : counts + "");
                }
            }
        }).start();
    }

    /**
     * A success raises the separate radio counter. Posts what 24582 with arg1 set to error_type,
     * arg2 set to the code and no obj.
     */
    public void collectRadio(final RadioChannelInfo radio, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResultInfo result = OnlineHelper.collectRadio(mUserInfo.userName, mUserInfo.key, radio.hId, radio.name,
                        radio.pic, radio.desc, radio.url);
                if (result.code == 0 && AppContext.mUserHelper.isLogin()) {
                    int counts = Integer.parseInt(AppContext.mUserHelper.getRadioCollectListCount()) + 1;
                    AppContext.mUserHelper.setRadioCollectListCount(counts + "");
                }

                Message msg = new Message();
                msg.what = 24582;
                msg.arg1 = result.error_type;
                msg.arg2 = result.code;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Synchronous; returns the page of radio collections straight from OnlineHelper.
     */
    public ResultInfo getRadioCollectList(int page,int size,Handler handler) {
        return OnlineHelper.getRadioCollectList(mUserInfo.userName, mUserInfo.key,page,size);
    }

    /**
     * Posts what 24583 with the ResultInfo, whose object is set to the channel id. The radio
     * counter is not changed here.
     */
    public void deleteRadioCollect(final Handler handler, final String channid) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResultInfo result = OnlineHelper.deleteRadioCollect(mUserInfo.userName, mUserInfo.key,channid);
                Message message = new Message();
                result.object = channid;
                message.what = 24583;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The Handler is created on the calling thread, so this method must be called on a thread that
     * has a Looper. The worker thread has LocalHelper search local songs for the playlist name and
     * reply to that handler. On what 4105, it queues an upload task with
     * AppContext.mFileUploadForListMgr; other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public void uploadFile2SvrForPlayList(final Context context, final PlayListInfo playList) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {

                if (msg.what == 4105) {

                    ResultInfo result = (ResultInfo) msg.obj;
                    // 创建上传任务
                    UploadListBean bean = new UploadListBean();
                    // The task id and the start time come from separate currentTimeMillis calls,
                    // so they can differ by a millisecond.
                    bean.id = System.currentTimeMillis();
                    bean.playListName = playList.getPlayListName();
                    bean.startTime = System.currentTimeMillis();
                    bean.listInfo = playList;
                    bean.taskState = UploadListBean.STATE_INTERRUPTED;
                    bean.from = 0;
                    // result.object must be an ArrayList of MusicInfo. ArrayList.clone gives a new
                    // list that shares the same MusicInfo objects.
                    bean.musicList = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>) result.object).clone();
                    bean.setUploadStatus(16386);
                    bean.mUpdateBroadcast = BroadcastUtil.BROADCAST_UPLOAD_MUSIC;
                    // Status 16386 is both stored on the bean and notified before the bean gets
                    // its context.
                    bean.notifyUploadStatus(16386);
                    bean.context = context;
                    AppContext.mFileUploadForListMgr.newUploadFile(bean);
                }
            }
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                LocalHelper mMusicHelper = new LocalHelper();
                MusicListInfo bean = new MusicListInfo(playList.getPlayListName(), 0);
                mMusicHelper.searchSongByPlayListName(context, handler, bean);
            }
        }).start();
    }

    /**
     * Fire-and-forget call that sends only the user name; its result is ignored.
     */
    public void loginMusicStore() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OnlineHelper.loginMusicStore(mUserInfo.userName);
            }
        }).start();
    }

}
