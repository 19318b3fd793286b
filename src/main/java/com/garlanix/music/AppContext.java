/*
 * Application subclass whose onCreate wires up the app's libraries and managers, and whose many
 * static fields and helpers act as process-wide shared state that the rest of the app reads and
 * writes directly. Static fields such as mUserHelper, mPlayerHelper and the broadcast action names
 * are set when the class loads, before onCreate; mInstance, mContext and the managers are set in
 * onCreate, so every static helper that touches mContext must run after it. connect2WIFIEx builds
 * on getWifiSsid and isWifiConnedted, and the notification helpers share one download channel and
 * use download ids as notification ids.
 */
package com.garlanix.music;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.Const;
import com.garlanix.music.api.FileDownloadManager;
import com.garlanix.music.api.FileUploadForListManager;
import com.garlanix.music.api.OnlineCacheManager;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.UpdateManager;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UserHelper;
import com.garlanix.music.helper.XiaMiCacheHelper;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.service.DeviceMonitorService;
import com.garlanix.music.service.FileObserverService;
import com.garlanix.music.service.MusicPlayerServiceEx;
import com.garlanix.music.service.RecentPlayService;
import com.garlanix.music.service.UpdateService;
import com.garlanix.music.widget.DebugLogger;
import com.garlanix.common.crash.LoggerExceptionHandle;
import com.garlanix.common.crash.UploadErrorLogFileManager;
import com.garlanix.common.log.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 应用程序Application：全局状态、日志、广播、服务的启动与停止
 */
public class AppContext extends Application {

    /**
     * Null until onCreate runs; getInstance returns it.
     */
    private static AppContext mInstance;
    /**
     * Application context set in onCreate; the static helpers below dereference it, so calling
     * them before onCreate throws a NullPointerException.
     */
    public static Context mContext;

    /**
     * Created at class load; initUser is called on it in onCreate.
     */
    public static UserHelper mUserHelper = new UserHelper();
    public static PlayerHelper mPlayerHelper = PlayerHelper.get();
    public static UpdateManager mUpdateManager = new UpdateManager();
    public static XiaMiCacheHelper mXiaMiCacheHelper = new XiaMiCacheHelper();
    /**
     * These three are filled in onCreate from their init methods and are null before it.
     */
    public static OnlineCacheManager mXiaMiCacheManager;
    public static FileDownloadManager mFileDownMgr;
    public static FileUploadForListManager mFileUploadForListMgr;
    public static AdditionalInfo mAdditional;
    /**
     * Main-thread handler made in onCreate; connect2WIFI falls back to it when no handler is
     * passed.
     */
    public static Handler mWifiConnMsgHandler;

    // 本地音乐页面
    public static int mLocalMusicCurPage = 0;
    public static ArrayList<MusicInfo> mLocalMusicList = new ArrayList<MusicInfo>();
    public static boolean mIsScannerSong = false;
    public static boolean mIsDragItem = false;
    // 推送到音箱的列表
    public static ArrayList<MusicInfo> mPlayMusicList;
    public static int mPlayMusicIndex = -1;
    public static RadioChannelInfo mRadioChannel;
    public static long mTextStart = 0;
    public static long firstTime = 0;
    public static boolean isRegister = false;
    /**
     * volatile, so a write on one thread is seen by reads on others without locking; the other
     * shared statics have no such guarantee.
     */
    public static volatile boolean mSendAirKiss = false;
    public static String mSendAirKissUrl = "";
    // NFC 同步
    public static boolean mSync2NFC = false;
    public static String mSync2NFCData = "";
    public static int mSync2NFCType = 0;
    public static String mUDN = "";
    public static String mFwVersion = "";
    // music.db 的版本
    public static int mDbVersion = 12;
    public static boolean LOCKDEMO = false;
    public static boolean mStartGuideIsFromSet = false;
    // 手机本地音量
    public static int mLocalVolume = -1;
    /**
     * 15 only until setShowVolumeForBox reads the real maximum.
     */
    public static int mLocalMaxVolume = 15;


    // 广播（与 api/BroadcastUtil 相同的动作）
    public static String BRAODCAST_CHECK_BOX_IS_DEFAULT = BroadcastUtil.BRAODCAST_CHECK_BOX_IS_DEFAULT;
    /**
     * Copied from BroadcastUtil when this class loads, so both names hold the same action text.
     */
    public static String BRAODCAST_ONLINE_PLAYLIST_OPT = BroadcastUtil.BRAODCAST_ONLINE_PLAYLIST_OPT;
    public static String BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST = BroadcastUtil.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST;
    public static String BROADCAST_AKEY_UPDATA_SONG = BroadcastUtil.BROADCAST_AKEY_UPDATA_SONG;
    public static String BROADCAST_APP_EXIT = BroadcastUtil.BROADCAST_APP_EXIT;
    public static String BROADCAST_CHANGED_LIST_DATA = BroadcastUtil.BROADCAST_CHANGED_LIST_DATA;
    public static String BROADCAST_CLICK_CLOSE = BroadcastUtil.BROADCAST_CLICK_CLOSE;
    public static String BROADCAST_CLICK_NEXT = BroadcastUtil.BROADCAST_CLICK_NEXT;
    public static String BROADCAST_CLICK_PLAY = BroadcastUtil.BROADCAST_CLICK_PLAY;
    public static String BROADCAST_CONNECTED_2_BOX = BroadcastUtil.BROADCAST_CONNECTED_2_BOX;
    public static String BROADCAST_CONNECT_2_INTERNET = BroadcastUtil.BROADCAST_CONNECT_2_INTERNET;
    public static String BROADCAST_DELETE_DOWNLOAD_MUSIC = BroadcastUtil.BROADCAST_DELETE_DOWNLOAD_MUSIC;
    public static String BROADCAST_DEL_COLLECT_PLAYLIST = BroadcastUtil.BROADCAST_DEL_COLLECT_PLAYLIST;
    public static String BROADCAST_DISCONNECTED_2_BOX = BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX;
    public static String BROADCAST_DOWNLOAD_MUSIC_ONLINE = BroadcastUtil.BROADCAST_DOWNLOAD_MUSIC_ONLINE;
    public static String BROADCAST_INIT_PLAYER = BroadcastUtil.BROADCAST_INIT_PLAYER;
    public static String BROADCAST_LOGIN_COMPLETED = BroadcastUtil.BROADCAST_LOGIN_COMPLETED;
    public static String BROADCAST_MUSIC_BOX_ROBBED = BroadcastUtil.BROADCAST_MUSIC_BOX_ROBBED;
    public static String BROADCAST_MUSIC_CONTINUE = BroadcastUtil.BROADCAST_MUSIC_CONTINUE;
    public static String BROADCAST_MUSIC_PAUSE = BroadcastUtil.BROADCAST_MUSIC_PAUSE;
    public static String BROADCAST_MUSIC_UPDATE_SONG = BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG;
    public static String BROADCAST_NFC_SYNC_COMPLETE = BroadcastUtil.BROADCAST_NFC_SYNC_COMPLETE;
    public static String BROADCAST_NFC_SYNC_EXIT = BroadcastUtil.BROADCAST_NFC_SYNC_EXIT;
    /**
     * The one action built here: the fixed prefix plus ".radio.robbed", giving
     * "com.garlanix.music.radio.robbed".
     */
    public static String BROADCAST_RADIO_ROBBED = getPackageNameEx() + ".radio.robbed";
    public static String BROADCAST_REFRESH_PLAYLIST_ICON = BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_ICON;
    public static String BROADCAST_REFRESH_PLAYLIST_SONG = BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG;
    public static String BROADCAST_REFRESH_PLAYLIST_VIEW = BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW;
    public static String BROADCAST_RESEND_SUBSCRIBE = BroadcastUtil.BROADCAST_RESEND_SUBSCRIBE;
    public static String BROADCAST_SCANNING_FINISH = BroadcastUtil.BROADCAST_SCANNING_FINISH;
    public static String BROADCAST_SCREEN_SWITCH = BroadcastUtil.BROADCAST_SCREEN_SWITCH;
    public static String BROADCAST_SEARCH_XIMALAYA_ALBUM = BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_ALBUM;
    public static String BROADCAST_SEARCH_XIMALAYA_VOICE = BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_VOICE;
    public static String BROADCAST_SELECT_MUSICBOX = BroadcastUtil.BROADCAST_SELECT_MUSICBOX;
    public static String BROADCAST_UPDATE_BOX_INFO = BroadcastUtil.BROADCAST_UPDATE_BOX_INFO;
    public static String BROADCAST_UPDATE_FIRMWARE = BroadcastUtil.BROADCAST_UPDATE_FIRMWARE;
    public static String BROADCAST_UPDATE_FIRMWARE_PROGRESS = BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS;
    public static String BROADCAST_UPDATE_NOTIFY = BroadcastUtil.BROADCAST_UPDATE_NOTIFY;
    public static String BROADCAST_UPDATE_ONLINE_PLAYLIST = BroadcastUtil.BROADCAST_UPDATE_ONLINE_PLAYLIST;
    public static String BROADCAST_USER_LOGIN = BroadcastUtil.BROADCAST_USER_LOGIN;
    public static String BROADCAST_VOLUME_CHANGE = BroadcastUtil.BROADCAST_VOLUME_CHANGE;
    public static String BROADCAST_VOL_CHANGE_NOTIFY = BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY;

    private static final String LOG_TAG = "AppContext";
    private static final String DOWNLOAD_CHANNEL = "download";
    // 连续点击的最小间隔（毫秒）：0 上一首/下一首，1 播放/暂停
    private static final long CLICK_INTERVAL = 1000;
    /**
     * One slot per click type, starting at 0, so the first judgeTime call for each type always
     * passes.
     */
    private static long[] mLastClickTime = new long[2];
    private static int mAppType = 0;
    /**
     * Created on the first acquireWakeLock and reused after.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * Non-null exactly while the screen-off receiver is registered.
     */
    private static BroadcastReceiver mLockReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database and image libraries start first, so the later steps can use them.
        FlowManager.init(this);
        Fresco.initialize(this);
        // mInstance and mContext are set before the steps below, since writeLog, which the crash
        // upload calls, reads mContext.
        mInstance = this;
        mContext = getApplicationContext();
        // Package "com.garlanix.music.inter" gives type 1, any other package 0.
        mAppType = "com.garlanix.music.inter".equals(getPackageName()) ? 1 : 0;
        // 未捕获的异常记入日志目录下的 crash_日期.log；上次崩溃留下的日志在启动时上传
        new LoggerExceptionHandle(Logger.getLogger("crash"), true).attach();
        // Runs after the crash handler is attached, so a crash while setting up the upload is
        // logged too.
        uploadCrashLog();
        AppConfig.LOG_SWITCH = AppConfig.getLogStatus(this);
        mUserHelper.initUser(this);
        mXiaMiCacheManager = OnlineCacheManager.initInstance(this);
        mFileDownMgr = FileDownloadManager.initStaticInstance(this);
        mFileUploadForListMgr = FileUploadForListManager.initStaticInstance(this);
        // Bound to the main looper so its toasts show on the UI thread even when messages come
        // from connect2WIFI's worker thread.
        mWifiConnMsgHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 4097 shows the connecting toast, and 5 shows the result sent by
                // connect2WIFI.
                if (msg.what == 4097) {
                    Toast.makeText(mContext, R.string.network_connecting, Toast.LENGTH_SHORT).show();
                } else if (msg.what == 5) {
                    // Boolean.TRUE.equals treats a null or non-Boolean obj as a failure.
                    Toast.makeText(mContext, Boolean.TRUE.equals(msg.obj) ? R.string.network_connected
                            : R.string.network_connect_error, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    public static AppContext getInstance() {
        return mInstance;
    }

    /**
     * 上传崩溃日志（crash_*.log），成功后删除
     */
    private void uploadCrashLog() {
        // The file list is taken on the calling thread before the worker starts; listFiles gives
        // null when the folder is missing or unreadable, which returns early.
        final File folder = new File(Environment.getExternalStorageDirectory(), Logger.getLogPath());
        final File[] crashLogs = folder.listFiles((dir, name) -> name.startsWith("crash_"));
        if (crashLogs == null || crashLogs.length == 0) {
            return;
        }
        new Thread(() -> {
            try {
                UploadErrorLogFileManager.getInstance(this).uploadLogFile(getUpdateKey(), mUserHelper.getUserName(), folder,
                        file -> file.getName().startsWith("crash_"));
                // Only the files listed before the upload are deleted, so a log written meanwhile
                // stays for the next launch; nothing is deleted if uploadLogFile throws.
                for (File log : crashLogs) {
                    log.delete();
                }
            } catch (Exception e) {
                writeLog(LOG_TAG, "crash log upload failed");
            }
        }).start();
    }

    /**
     * 0: 国内版（激活登录、分享）；1: 国际版（TuneIn/Pandora）
     */
    public static int getAppType() {
        return mAppType;
    }

    /**
     * 打印日志；日志开关打开时同时追加到日志文件
     */
    public static void writeLog(String tag, String msg) {
        // Concatenating with "" makes a null message print as "null".
        Log.d(tag, "" + msg);
        // Until onCreate reads it from AppConfig, LOG_SWITCH keeps whatever value AppConfig
        // started with.
        if (AppConfig.LOG_SWITCH) {
            DebugLogger.logger().write(tag + ": " + msg, mContext, false);
        }
    }

    public static void sendHameBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }

    /**
     * 广播动作的前缀（BroadcastUtil 加载时即要用到，不依赖实例）
     */
    public static String getPackageNameEx() {
        // A constant rather than the context's package name, so the "com.garlanix.music.inter"
        // build uses the same action prefix.
        return "com.garlanix.music";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVerName(Context context) {
        // Any failure, not only a missing package, gives an empty string.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageVersion(Context context) {
        return getVerName(context);
    }

    /**
     * 安装包最后修改时间
     */
    public static String getAppModifyTime() {
        File apk = new File(mContext.getApplicationInfo().sourceDir);
        // Formats the installed APK file's last-modified time as yyyy-MM-dd HH:mm:ss in the
        // phone's default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(apk.lastModified()));
    }

    public static String getUpdateKey() {
        return Const.ANDROID;
    }

    public static Resources getAppRes() {
        return mContext.getResources();
    }

    /**
     * 当前语言："CN" 简体中文，"TW" 繁体中文，其它为语言代码的大写（如 "EN"）
     */
    public static String getCurLaunguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // "zh" with country TW or HK gives "TW"; any other Chinese country, including none, gives
        // "CN".
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            return ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) ? "TW" : "CN";
        }
        // Locale.ENGLISH keeps the upper-casing free of locale-specific case rules, so "en"
        // becomes "EN" on every phone.
        return language.toUpperCase(Locale.ENGLISH);
    }

    public static int getScreenDesityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDeviceSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerialNumber() {
        return Build.SERIAL;
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getPhoneImei() {
        try {
            // A denied permission or a null id gives an empty string.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 网络类型：0 无网络，1 移动网络，2 Wi-Fi
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Needs the active network to be connected; any non-Wi-Fi type, not just mobile, counts as
        // 1.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /**
     * 可用网络：0 无，1 移动网络，2 Wi-Fi
     */
    public static int getNetworkIsAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Unlike getNetworkType this only needs isAvailable, so it can report 1 or 2 while
        // getNetworkType reports 0.
        if (info == null || !info.isAvailable()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnedted() {
        // Judged on the active network only.
        return getNetworkType(mContext) == 2;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String intToIp(int ip) {
        // Same low-byte-first unpacking as StringUtils.intToIp.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String getLocalIp() {
        return intToIp(getWifiManager().getConnectionInfo().getIpAddress());
    }

    public static String getGateWayIp() {
        return intToIp(getWifiManager().getDhcpInfo().gateway);
    }

    /**
     * 当前连接的 Wi-Fi 名称（去掉引号）
     */
    public static String getWifiSsid() {
        WifiInfo info = getWifiManager().getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Empty rather than null when there is no connection info, so callers can compare without
        // a null check.
        if (ssid == null) {
            return "";
        }
        // Stripping the quotes lets connect2WIFIEx compare the result with the bare ssid it was
        // given.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getBSSID() {
        WifiInfo info = getWifiManager().getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // Empty rather than null when there is no BSSID.
        return bssid == null ? "" : bssid;
    }

    /**
     * 本机 MAC 地址，noColon 为 true 时去掉冒号
     */
    public static String getLocalMacAddress(boolean noColon) {
        String mac = getWifiManager().getConnectionInfo().getMacAddress();
        if (mac == null) {
            mac = "";
        }
        // With noColon, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        return noColon ? mac.replace(":", "") : mac;
    }

    /**
     * 是否含有中文等非 ASCII 字符
     */
    public static boolean isUnicode(String str) {
        for (int i = 0; i < str.length(); i++) {
            // Any char above 0x7F counts, so "é" or "中" gives true and plain ASCII gives false.
            if (str.charAt(i) > 0x7F) {
                return true;
            }
        }
        return false;
    }

    public static boolean containSpecialCharOrNot(String str) {
        // Finds one character of the set, ASCII and full-width punctuation alike; space, '-' and
        // '_' are not in it, so "a-b c" gives false.
        return Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]").matcher(str).find();
    }

    /**
     * 特殊字符转换；mode 3：转成 URL 参数可用的形式
     */
    public static String replaceSpecialChar(String str, int mode) {
        // Every mode other than 3, and a null string, returns the input unchanged.
        if (str == null || mode != 3) {
            return str;
        }
        try {
            // URLEncoder writes spaces as '+' and encodes a literal '+' as %2B, so the replace
            // touches spaces only: "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(str, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * 防止连续点击：距上次同类操作超过间隔时返回 true 并记下本次时间
     */
    public static boolean judgeTime(int type) {
        long now = System.currentTimeMillis();
        // type must be 0 or 1. The comparison is strict and the time is stored only on success, so
        // calls 0, 600 and 1,200 ms after an accepted one pass, fail and pass in turn.
        if (now - mLastClickTime[type] > CLICK_INTERVAL) {
            mLastClickTime[type] = now;
            return true;
        }
        return false;
    }

    public static boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean sdCardSpaceIsEnough(long size) {
        if (!ExistSDCard()) {
            return false;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // True only when available bytes strictly exceed size; false whenever no card is mounted.
        return stat.getAvailableBytes() > size;
    }

    public static PlayerInfo getCurrentPlayer() {
        return mPlayerHelper.getCurPlayer();
    }

    public static MusicInfo getCurPlayingMusic() {
        PlayerInfo player = mPlayerHelper.getCurPlayer();
        // Null when there is no current player.
        return player == null ? null : player.getCurPlayingMusic();
    }

    /**
     * 切回手机播放时恢复手机原来的音量
     */
    public static void recoveryLocalVolume() {
        // -1 means setShowVolumeForBox has not saved a volume, so nothing is restored; the saved
        // value is kept, so repeated calls restore it again.
        if (mLocalVolume >= 0) {
            AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, mLocalVolume, 0);
        }
    }

    /**
     * 切到音箱时记下手机音量，并让手机音量显示音箱的音量（0~100 换算到手机的最大音量）
     */
    public static void setShowVolumeForBox() {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mLocalVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        mLocalMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int boxVolume = AppConfig.getBoxVolume(mContext);
        // Scales the box's 0-100 volume by integer division: 50 with a maximum of 15 gives 750 /
        // 100 = 7.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, boxVolume * mLocalMaxVolume / 100, 0);
    }

    /**
     * 播放测试音乐（Const.TEST_MUSIC_PATH）
     */
    public static void playTestMusic() {
        File file = new File(Const.TEST_MUSIC_PATH);
        if (!file.exists()) {
            writeLog(LOG_TAG, "test music not found: " + file);
            return;
        }
        MusicInfo music = new MusicInfo();
        music.setUrl(file.getAbsolutePath());
        music.setTitle(file.getName());
        ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
        list.add(music);
        // Plays a one-item list starting at index 0.
        mPlayerHelper.clickPlay(music, mContext, list, 0, "");
    }

    public static void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOG_TAG);
        }
        // Checking isHeld first keeps repeated calls from acquiring twice, so a single release
        // frees the lock.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    // ---------------- Wi-Fi ----------------

    /**
     * 后台连接 Wi-Fi；结果（Boolean）以消息 5 发给 handler，handler 为 null 时发给 mWifiConnMsgHandler
     */
    public static void connect2WIFI(final String ssid, final String pass, final Handler handler, final boolean isHidden) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes null as connect2WIFIEx's handler; only the message below carries the
                // result.
                boolean result = connect2WIFIEx(ssid, pass, isHidden, null);
                Handler target = handler != null ? handler : mWifiConnMsgHandler;
                // If both handlers are null the result is dropped.
                if (target != null) {
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = Boolean.valueOf(result);
                    target.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 连接 Wi-Fi 并等待连上（最多 20 秒），返回是否连上了该 ssid；需在子线程调用
     */
    @SuppressWarnings("deprecation")
    public static boolean connect2WIFIEx(String ssid, String pass, boolean isHidden, Handler handler) {
        WifiManager wm = getWifiManager();
        // Wi-Fi is switched on without waiting for it to finish.
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and key wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = isHidden;
        // A null or empty password makes an open network; otherwise WPA-PSK with the quoted key.
        if (pass == null || pass.equals("")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pass + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        // Saved networks with the same quoted SSID are removed first, so the new password replaces
        // any old one.
        List<WifiConfiguration> existing = wm.getConfiguredNetworks();
        if (existing != null) {
            for (WifiConfiguration c : existing) {
                if (config.SSID.equals(c.SSID)) {
                    wm.removeNetwork(c.networkId);
                }
            }
        }
        int netId = wm.addNetwork(config);
        // enableNetwork with true also disables the other saved networks, so the phone joins this
        // one.
        if (netId == -1 || !wm.enableNetwork(netId, true)) {
            writeLog(LOG_TAG, "connect2WIFI failed to add " + ssid);
            return false;
        }
        wm.reconnect();
        // Polls 40 times at 500 ms, about 20 seconds, for the bare SSID to match and Wi-Fi to be
        // the connected active network; an interrupt ends the wait with false.
        for (int i = 0; i < 40; i++) {
            if (ssid.equals(getWifiSsid()) && isWifiConnedted()) {
                return true;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    // ---------------- 服务 ----------------

    public static void startMusicService(Context context, int msg) {
        Intent intent = new Intent(context, MusicPlayerServiceEx.class);
        intent.putExtra("MSG", msg);
        context.startService(intent);
    }

    public static void startDeviceMonitor() {
        mContext.startService(new Intent(mContext, DeviceMonitorService.class));
    }

    /**
     * 启动升级检查服务；plat 为空表示检查全部
     */
    public static void startCheckUpdateService(int updateClick) {
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("updateClick", updateClick);
        intent.putExtra("plat", "");
        mContext.startService(intent);
    }

    public static void stopUpdateService() {
        mContext.stopService(new Intent(mContext, UpdateService.class));
    }

    public static void startObserFileService(ArrayList<String> rootPathList, boolean isFolder) {
        Intent intent = new Intent(mContext, FileObserverService.class);
        intent.putExtra("isFolder", isFolder);
        // The list goes in as a Serializable extra, since ArrayList<String> matches putExtra's
        // Serializable overload.
        intent.putExtra("rootPathList", rootPathList);
        mContext.startService(intent);
    }

    public static void stopFileObserverService(Context context) {
        context.stopService(new Intent(context, FileObserverService.class));
    }

    public static void stopRecentPlayService() {
        mContext.stopService(new Intent(mContext, RecentPlayService.class));
    }

    /**
     * 锁屏界面：关屏时打开 LockDemoActivity
     */
    public static void startLockDemoService() {
        // Registers at most one receiver; a second call does nothing until stopLockDemoService
        // clears the field.
        if (mLockReceiver != null) {
            return;
        }
        mLockReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent lock = new Intent().setClassName(context, "com.garlanix.music.ui.LockDemoActivity");
                // NEW_TASK is needed to start an activity from a receiver's non-Activity context.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        };
        // Registered on the application context, so it stays active until stopLockDemoService, not
        // tied to any screen.
        mContext.registerReceiver(mLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public static void stopLockDemoService() {
        if (mLockReceiver != null) {
            mContext.unregisterReceiver(mLockReceiver);
            // Cleared so a later startLockDemoService registers again.
            mLockReceiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean serviceIsWorked(String className) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Compares the full class name, such as
                // "com.garlanix.music.service.UpdateService".
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 退出程序：停止服务、关闭所有界面
     */
    public void exit() {
        // Notifications and services are stopped and activities finished before System.exit ends
        // the process; nothing after it runs.
        clearDownloadNotifi();
        stopRecentPlayService();
        stopService(new Intent(this, DeviceMonitorService.class));
        stopUpdateService();
        stopService(new Intent(this, MusicPlayerServiceEx.class));
        stopFileObserverService(this);
        new AppManager().finishAllActivity();
        System.exit(0);
    }

    // ---------------- 下载通知 ----------------

    private static NotificationManager getNotificationManager() {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later a notification needs a channel, so the "download" channel is created
        // once, with low importance, named by the download_complete string.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(DOWNLOAD_CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(DOWNLOAD_CHANNEL,
                    mContext.getString(R.string.download_complete), NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    @SuppressWarnings("deprecation")
    private static void notifyDownload(DownloadBean bean, int textId, boolean ongoing) {
        // Below API 26 the builder without a channel is used.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(mContext, DOWNLOAD_CHANNEL) : new Notification.Builder(mContext);
        // Ongoing notifications show the download icon and cannot be swiped away; finished ones
        // show the done icon and vanish when tapped.
        builder.setSmallIcon(ongoing ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(bean.name)
                .setContentText(mContext.getString(textId))
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // The download id becomes the notification id, cast to int, which keeps its low 32 bits,
        // so each state update replaces the same notification.
        getNotificationManager().notify((int) bean.id, builder.build());
    }

    /**
     * 正在下载
     */
    public static void notifiDownloadMusicNotification(DownloadBean bean) {
        // Stays until a later call for the same id replaces it.
        notifyDownload(bean, R.string.downloading, true);
    }

    public static void notifDownloadfailed(DownloadBean bean) {
        notifyDownload(bean, R.string.download_failed, false);
    }

    public static void notifDownloadMusicExist(DownloadBean bean) {
        notifyDownload(bean, R.string.downloaded, false);
    }

    public void notifyDownloadCompleted(DownloadBean bean) {
        // Instance method, unlike its siblings, so it needs the AppContext instance.
        notifyDownload(bean, R.string.download_complete, false);
    }

    /**
     * Cancels every notification of this app, not only downloads.
     */
    public static void clearDownloadNotifi() {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Uses the same int conversion as notifyDownload, so it removes that download's notification;
     * a null id throws.
     */
    public static void clearDownloadbyId(Long id) {
        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id.intValue());
    }
}
