/*
 * Stores and reads the app's settings and session state in Android SharedPreferences, split across
 * several named files: LOCAL_CONFIG for lasting settings, TMP_CONFIG for short-lived state that
 * initTmpConfig wipes, and separate files for user login, Wi-Fi passwords, ads, the start
 * background and a pending start intention. Each accessor opens its file by name on every call and
 * commits each write synchronously, so the stored files are the only state the methods share,
 * apart from the static tables. Feature switches come from fixed tables indexed by the app type
 * that AppContext reports. Ad data goes from setNewAdvImages into LOCAL_CONFIG and then through
 * setAdvInfo into ADV_CONFIG, where getAdvInfo and getAdvInfoV2 read it back.
 */
package com.garlanix.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.garlanix.music.bean.AdvInfo;
import com.garlanix.music.bean.AdvInfoV2;
import com.garlanix.music.bean.StartBackgroundInfo;
import com.garlanix.music.bean.StartIntentionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppConfig {
    /**
     * These eight constants, 0 to 7, are the column indexes into each row of mFuncSupportConfig,
     * so a new function needs a new column in every row.
     */
    public static final int      MUSIC_BOX       = 0;
    public static final int      ROUTER_CONTROL  = 1;
    public static final int      MUSIC_PLAY      = 2;
    public static final int      VIDEO_PLAY      = 3;
    public static final int      APP_CENTER      = 4;
    public static final int      ONLINE          = 5;
    public static final int      ADV_CHECK       = 6;
    public static final int      OPEN_FILE       = 7;

    public static final int      NOT             = 0;
    public static final int      YES             = 1;
    /**
     * The file names are static but not final, so assigning a new value here changes which
     * preferences file every later call opens, and values already saved under the old name are no
     * longer read.
     */
    public static String         LOCAL_CONFIG    = "config";
    public static String         LOGIN_CONFIG    = "login_cfg";
    public static String         USER_CONFIG     = "user_cfg";
    public static String         TMP_CONFIG      = "tmp_cfg";
    public static String         ADV_CONFIG      = "adv_cfg";
    public static String         ARIKISS_CONFIG = "arikiss_cfg";
    public static String         START_BACKGROUND_CONFIG = "start_background_cfg";
    /**
     * ADV_VERSION is a key inside the ADV_CONFIG file and not a file name, unlike COUNTRY and
     * START_ACTIVITY_INTENTION, which name their own files.
     */
    public static String         ADV_VERSION     = "ad_version";
    public static String         COUNTRY     = "country";
    public static String         START_ACTIVITY_INTENTION     = "start_activity_intention";
    public static final String   ADSL_USERNAME   = "adslusername";
    public static final String   ADSL_PASSWORD   = "adslpassword";
    public static final boolean  FUNC_OTHER_LOGIN     = true;
    /**
     * This is evaluated once, when the class is first initialized, so it reflects the app type at
     * that moment and is true only for type 0.
     */
    public static final boolean  FUNC_SHARE           = (AppContext.getInstance().getAppType() == 0);
    public static final boolean  FUNC_UPLOAD          = true;
    public static final boolean  FUNC_LOCKSCREEN      = false;
    public static final boolean  UPLAY_SHOW_PROGRESS  = true;
    public static boolean        LOG_SWITCH            = false;


    /**
     * This key lives in LOCAL_CONFIG; isFirstRun treats its absence as a first run.
     */
    private final static String  FIRST_RUN         = "mFirst";

    /**
     * Holds one entry per app type, 0 to 3; an entry of 0 turns third-party functions off for that
     * type.
     */
    public static int[]          mThirdPartyFuncSupportConfig = new int[] { 1, 1, 1, 1, };

    /**
     * The result is false only when the current type's entry is 0. With every entry 1, it is true
     * for types 0 to 3, and any type outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static boolean getIsSupport() {
        boolean isSupport = true;

        int type = AppContext.getInstance().getAppType();
        if (mThirdPartyFuncSupportConfig[type] == 0) {
            isSupport = false;
        }
        return isSupport;
    }
    //@formatter:off
    public static int[][]        mFuncSupportConfig    = new int[][] {
                   { 1, 1, 1, 1, 1, 0, 1, 1, },
                   { 1, 1, 1, 1, 1, 0, 0, 1, },
                   { 0, 0, 0, 0, 1, 0, 0, 0, },
                   { 1, 1, 1, 1, 1, 0, 0, 1, },
               };
    //@formatter:on
    public static boolean getIsSupport(int func) {
        boolean isSupport = true;

        int type = AppContext.getInstance().getAppType();
        if (mFuncSupportConfig[type][func] == 0) {
            isSupport = false;
        }
        return isSupport;
    }

    /**
     * Reads the persisted is_log flag from LOCAL_CONFIG, which is false until setLogStatus stores
     * something else.
     */
    public static boolean getLogStatus(Context context) {
    	SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
          Context.MODE_PRIVATE);
        return sp.getBoolean("is_log", false);
    }

    /**
     * commit() writes to disk on the calling thread before returning, so a getter called right
     * after sees the new value. Its boolean result is not checked here or in the other setters.
     */
    public static void setLogStatus(Context context, boolean flag) {
    	SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
          Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean("is_log", flag);
        ed.commit();
    }


    /**
     * The default is true, and only a "zh-TW" result turns it false. Traces: zh/CN gives "zh-CN",
     * so true; zh/TW gives "zh-TW", so false; en/US gives "en", so true; and zh/HK stays "zh", so
     * it is also true.
     */
    public static boolean getIsFanti() {
        boolean flag = true;
        String language = getLanguageEnv();
        if (language != null && language.trim().equals("zh-CN")){
        	flag = true;
            Log.d("log","CN");
        }else{
             if (language != null && language.trim().equals("zh-TW")){
            	flag = false;
                Log.d("log","CN");
             }
        }
        return flag;
    }

    /**
     * Builds a tag from the default Locale. Only the zh/cn, zh/tw, pt/br and pt/pt pairs become
     * region tags such as "zh-CN" or "pt-BR"; every other locale returns just its language code,
     * for example "de".
     */
    private static String getLanguageEnv() {
        Locale l = Locale.getDefault();
        String language = l.getLanguage();
        // The country is lowercased so that a locale country of "CN" or "TW" matches the lowercase
        // literals below.
        String country = l.getCountry().toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                language = "zh-CN";
            } else if ("tw".equals(country)) {
                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {
                language = "pt-BR";
            } else if ("pt".equals(country)) {
                language = "pt-PT";
            }
        }
        return language;
    }


    /**
     * Returns the negation of adv_is_downed, so it is true until downloaded ad images have been
     * recorded. setNewAdvImages sets that flag to true for a non-empty list and to false for an
     * empty one.
     */
    public static boolean isLoadDefaultAdvImages(Context context){
    	 SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
    	  Context.MODE_PRIVATE);
    	 return !sp.getBoolean("adv_is_downed", false);
    }

    /**
     * Stores flag directly as adv_is_downed, so passing true makes isLoadDefaultAdvImages return
     * false.
     */
    public static void setIsLoadDefaultAdvImages(Context context,boolean flag){
    	 SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
    	  Context.MODE_PRIVATE);
    	Editor ed = sp.edit();
        ed.putBoolean("adv_is_downed", flag);
        ed.commit();
    }

    /**
     * An empty string means no cloud version has been stored yet.
     */
    public static String getCfgCloudVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString("cloud_version", "");
    }

    /**
     * The stored long is boxed into a Long. It is 0 until setCfgCloudUpdateFileSize runs.
     */
    public static Long getCfgCloudUpdateFileSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getLong("cloud_updatefile_size", 0);
    }

    public static void setCfgCloudUpdateFileSize(Context context, long size) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putLong("cloud_updatefile_size", size);
        ed.commit();
    }

    public static void setCfgCloudVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("cloud_version", version);
        ed.commit();
    }

    /**
     * Kept in LOCAL_CONFIG under adv_version. It is separate from getAdvVersion, which stores an
     * int in ADV_CONFIG.
     */
    public static String getNewAdvImagesVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString("adv_version", "");
    }

    public static void setNewAdvImagesVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("adv_version", version);
        ed.commit();
    }

    /**
     * True when every picture recorded by setNewAdvImages is still in the app's private files,
     * where CheckAdvIsRefreshService saves them.
     */
    public static boolean checkAlreadyAdvPicIsExists(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        // With no recorded count, or a count of 0, the loop does not run and the method returns
        // true.
        int count = sp.getInt("adv_count", 0);
        for (int i = 0; i < count; i++) {
            String pic = sp.getString("pic_url" + i, "");
            // An index with no stored name reads as "", which counts as a missing picture. Each
            // name is resolved against the app's private files directory.
            if (pic.equals("") || !context.getFileStreamPath(pic).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes to LOCAL_CONFIG (checkAlreadyAdvPicIsExists reads the pictures there), then hands the
     * list, each picture with its path in the app's files, to setAdvInfo, where getAdvInfoV2
     * (DiscoverTopAdvView) reads it. The same count-versus-leftover-index rule as setAdvInfo applies here.
     */
    public static void setNewAdvImages(Context context,
            ArrayList<AdvInfo> urlList) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        // The count is written even for an empty list, so readers loop only up to it and ignore
        // index keys left from an earlier, longer list.
        ed.putInt("adv_count", urlList.size());
        if (urlList.size() > 0) {
            // This flag drives isLoadDefaultAdvImages: a non-empty list stops the default images
            // from being used, and an empty one brings them back.
            ed.putBoolean("adv_is_downed", true);
            for (int i = 0; i < urlList.size(); i++) {
                ed.putString("link_url" + i, urlList.get(i).getLinkUrl());
                ed.putString("pic_url" + i, urlList.get(i).getPicUrl());
                ed.putInt("width" + i, urlList.get(i).getPicWidth());
                ed.putInt("height" + i, urlList.get(i).getPicHeight());
            }
        } else {
            ed.putBoolean("adv_is_downed", false);
        }
        ed.commit();
        // This runs after the LOCAL_CONFIG commit and changes the caller's AdvInfo objects in
        // place, setting each local URL to the full private-files path of its picture name.
        for (AdvInfo adv : urlList)
            adv.setLocalUrl(context.getFileStreamPath(adv.getPicUrl()).getPath());
        // This is a second, separate commit to ADV_CONFIG, so the two files are written one after
        // the other and not as one unit.
        setAdvInfo(context, urlList);
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first run until setAlreadyRun stores
        // false.
        return sp.getBoolean(FIRST_RUN, true);

    }

    public static void setAlreadyRun(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FIRST_RUN, false);
        editor.commit();
    }

    /**
     * Saves both values in LOCAL_CONFIG under the ADSL_USERNAME and ADSL_PASSWORD keys, which
     * getADSLAccount also uses as its map keys.
     */
    public static void setADSLAccount(Context context, String username,
            String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString(ADSL_USERNAME, username);
        editor.putString(ADSL_PASSWORD, password);
        editor.commit();
    }

    /**
     * Always returns a map with both keys present, each holding "" when nothing was saved.
     */
    public static HashMap<String, String> getADSLAccount(Context context) {
        HashMap<String, String> strings = new HashMap<String, String>();
        SharedPreferences preferences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        String username = preferences.getString(ADSL_USERNAME, "");
        String password = preferences.getString(ADSL_PASSWORD, "");
        strings.put(ADSL_USERNAME, username);
        strings.put(ADSL_PASSWORD, password);
        return strings;
    }

    /**
     * Defaults to false until setIsCheckUpdate stores true.
     */
    public static boolean getIsCheckUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("is_check_update", false);
    }

    public static void setIsCheckUpdate(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putBoolean("is_check_update", flag);
        ed.commit();
    }

    public static String getCfgDeviceVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString("device_version", "");
    }


    /**
     * Returns "" for an SSID that was never saved, which a caller cannot tell apart from a saved
     * empty password. checkPasswordForSSIDEx returns "unknow" instead, so absence can be told
     * apart.
     */
    public static String checkPasswordForSSID(Context context, String ssid) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString(ssid, "");
    }

    public static String checkPasswordForSSIDEx(Context context, String ssid) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString(ssid, "unknow");
    }

    /**
     * The SSID itself is the key in LOGIN_CONFIG, so saving the same SSID again replaces its
     * password.
     */
    public static void savePassForSSID(Context context, String ssid, String pass) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString(ssid, pass);
        ed.commit();
    }

    /**
     * Uses the SSID as a key directly in LOCAL_CONFIG, which it shares with all the other
     * LOCAL_CONFIG keys. An SSID equal to one of those keys, such as "update", lands on the same
     * entry.
     */
    public static void setWifiAccount(Context context, String ssid,
            String password) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString(ssid, password);
        editor.commit();
    }

    public static String getWifiPassword(Context context, String ssid) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString(ssid, "");
    }

    /**
     * Kept in its own "setPlaymodel" file, not in LOCAL_CONFIG, and returns 1 when nothing has
     * been set.
     */
    public static int getPlayModel(Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                "setPlaymodel", Context.MODE_PRIVATE);
        return mSharedPrefreences.getInt("playModel", 1);
    }

    public static void setPlayModel(int playModel, Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                "setPlaymodel", Context.MODE_PRIVATE);
        Editor et = mSharedPrefreences.edit();
        et.putInt("playModel", playModel);
        et.commit();
    }

    public static void setMusicBoxSsid(Context context, String ssid) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor et = mSharedPrefreences.edit();
        et.putString("musicBoxSsid", ssid);
        et.commit();
    }

    public static String getMusicBoxSsid(Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        return mSharedPrefreences.getString("musicBoxSsid", "");
    }

    /**
     * Returns -1 until setDbVersion is called, so callers can tell that no version was ever
     * recorded.
     */
    public static int getDbVersion(Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        return mSharedPrefreences.getInt("DbVersion", -1);
    }

    public static void setDbVersion(Context context, int DbVersion) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor et = mSharedPrefreences.edit();
        et.putInt("DbVersion", DbVersion);
        et.commit();
    }

    /**
     * Stored under the key "bridgeState". It returns -1 when unset, and renaming the key would
     * lose saved values.
     */
    public static int getGuideState(Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        return mSharedPrefreences.getInt("bridgeState", -1);
    }

    public static void setGuideState(Context context, int bridgeState) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor et = mSharedPrefreences.edit();
        et.putInt("bridgeState", bridgeState);
        et.commit();
    }

    public static void setUserAccount(Context context, String user,
            String password, String type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                USER_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString("login_user", user);
        editor.putString("login_pass", password);
        editor.putString("login_type", type);
        editor.commit();
    }

    /**
     * The map keys "user", "pass" and "type" differ from the stored keys login_user, login_pass
     * and login_type. Each value is "" when unset.
     */
    public static HashMap<String, String> getUserAccount(Context context) {
        HashMap<String, String> userInfo = new HashMap<String, String>();
        SharedPreferences sp = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        userInfo.put("user", sp.getString("login_user", ""));
        userInfo.put("pass", sp.getString("login_pass", ""));
        userInfo.put("type", sp.getString("login_type", ""));
        return userInfo;
    }

    /**
     * Stored under the key "lauguage" exactly, so getAppLanguage must use the same spelling. An
     * empty result means no language was chosen.
     */
    public static void setAppLanguage(Context context, String lauguage) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        Editor et = mSharedPrefreences.edit();
        et.putString("lauguage", lauguage);
        et.commit();
    }

    public static String getAppLanguage(Context context) {
        SharedPreferences mSharedPrefreences = context.getSharedPreferences(
                LOCAL_CONFIG, Context.MODE_PRIVATE);
        return mSharedPrefreences.getString("lauguage", "");
    }

    /**
     * This flag is read by getUpdateStatus, which defaults to true.
     */
    public static void setUpdateStatus(Context context,boolean update){
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCAL_CONFIG ,context.MODE_PRIVATE).edit();
        editor.putBoolean("update", update);
        editor.commit();
    }

    /**
     * Returns true until setUpdateStatus stores false.
     */
    public static boolean getUpdateStatus(Context context){
           SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,Context.MODE_PRIVATE);
           return sp.getBoolean("update", true);
    }

    public static void setIsSupportRadio(Context context, int flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCAL_CONFIG ,context.MODE_PRIVATE).edit();
        editor.putInt("hidden_radio", flag);
        editor.commit();
    }

    /**
     * Returns 0 when setIsSupportRadio has never run.
     */
    public static int getIsSupportRadio(Context context){
          SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,Context.MODE_PRIVATE);
          return sp.getInt("hidden_radio", 0);
    }

    /**
     * This and the TMP_CONFIG accessors below keep session state, and initTmpConfig resets every
     * one of them to its default. For this one the default is 0.
     */
    public static int getOtherLoginType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt("other_login_type", 0);
    }

    public static void setOtherLoginType(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt("other_login_type", type);
        editor.commit();
    }

    public static void setOtherLoginStatus(Context context, int type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt("other_login_status", type);
        editor.commit();
    }

    public static int getOtherLoginStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        // The default of -1 differs from the 0 that most TMP_CONFIG ints use, so an unset status
        // can be recognized.
        return sp.getInt("other_login_status", -1);
    }

    public static boolean getIsCallIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("is_call_in", false);
    }

    public static void setCallInStatus(boolean status, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_call_in", status);
        editor.commit();
    }

    public static boolean getIsMusicPause(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("is_music_pause", false);
    }

    public static void setIsMusicPause(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_music_pause", status);
        editor.commit();
    }

    /**
     * The local, local-max and box volumes all read 0 when unset or after initTmpConfig.
     */
    public static int getLocalVolume(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt("local_volume", 0);
    }

    public static void setLocalVolume(Context context, int vol) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt("local_volume", vol);
        editor.commit();
    }

    public static int getLocalMaxVolume(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt("local_max_volume", 0);
    }

    public static void setLocalMaxVolume(Context context, int vol) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt("local_max_volume", vol);
        editor.commit();
    }

    public static int getBoxVolume(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt("box_volume", 0);
    }

    public static void setBoxVolume(Context context, int vol) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG,
                Context.MODE_PRIVATE).edit();
        editor.putInt("box_volume", vol);
        editor.commit();
    }


    /**
     * Clears every key in TMP_CONFIG. That includes the values written through the generic
     * setKeyValue, setBooleanKey, setLongKey and setIntKey helpers, which share the file.
     */
    public static void initTmpConfig(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    public static boolean getIsStartGuide(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("start_guide", false);
    }

    public static void setIsStartGuide(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("start_guide", status);
        editor.commit();
    }


    public static boolean getIsShowControllView(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("show_controll", false);
    }

    public static void setIsShowControllView(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("show_controll", status);
        editor.commit();
    }


    public static boolean getIsShowRobbed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("show_robbed", false);
    }

    public static void setIsShowRobbed(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("show_robbed", status);
        editor.commit();
    }

    public static boolean getIsScanSong(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("is_scan_song", false);
    }

    public static void setIsScanSong(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_scan_song", status);
        editor.commit();
    }

    /**
     * Defaults to index 0 when unset or after initTmpConfig.
     */
    public static int getUPlayIndex(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt("uplay_index", 0);
    }

    public static void setUPlayIndex(Context context, int index) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt("uplay_index", index);
        editor.commit();
    }

    public static boolean getIsStartGuideFromSet(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TMP_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getBoolean("start_guid_from_set", false);
    }

    public static void setIsStartGuideFromSet(Context context, boolean status) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("start_guid_from_set", status);
        editor.commit();
    }

    /**
     * Opens TMP_CONFIG through the AppContext instance rather than a passed Context. Because the
     * file name is the same, it sees the same data as the other TMP_CONFIG accessors.
     */
    public static String getSelectMusicBoxSSID() {
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE);
        return sp.getString("select_box_ssid", "");
    }

    /**
     * The preferences are opened through AppContext.getInstance(), not through the context
     * argument.
     */
    public static void setSelectMusicBoxSSID(Context context, String ssid) {
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString("select_box_ssid", ssid);
        editor.commit();
    }


    /**
     * These generic accessors take arbitrary keys in the same TMP_CONFIG file as the named
     * accessors above. A key such as "uplay_index" therefore reads or writes the same entry as
     * those methods.
     */
    public static String getKeyValue(String key) {
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences(
                TMP_CONFIG, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setKeyValue(String key, String value) {
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The primitive result is boxed into a Boolean, and it is false for a missing key.
     */
    public static Boolean getBooleanKey(String key) {
        boolean value = false;
        SharedPreferences sp = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE);
        value = sp.getBoolean(key, false);
        return value;
    }

    /**
     * The boxed value is unboxed by putBoolean, so passing null throws NullPointerException.
     * setLongKey behaves the same way with a null Long.
     */
    public static void setBooleanKey(String key, Boolean value) {
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns 0 for a missing key, boxed into a Long.
     */
    public static Long getLongKey(String key) {
        long value = 0;
        value = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE)
                .getLong(key, 0);
        return value;
    }

    public static void setLongKey(String key, Long value) {
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getIntKey(String key){
        int value = 0;
        SharedPreferences sp = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE);
        value = sp.getInt(key, 0);
        return value;
    }

    public static void setIntKey(String key,int value){
        SharedPreferences.Editor editor = AppContext.getInstance()
                .getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The three values are saved in LOCAL_CONFIG and read back by getPandoraAccount.
     */
    public static void setPandoraAccount(Context context, String userName,
            String password, String proxy) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("pandora_user", userName);
        ed.putString("pandora_pass", password);
        ed.putString("pandora_proxy", proxy);
        ed.commit();
    }

    /**
     * Returns a map under the keys "user", "pass" and "proxy", each holding "" when unset.
     */
    public static HashMap<String, String> getPandoraAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user", sp.getString("pandora_user", ""));
        map.put("pass", sp.getString("pandora_pass", ""));
        map.put("proxy", sp.getString("pandora_proxy", ""));
        return map;
    }

    /**
     * Wipes all of ADV_CONFIG, including adv_count, the per-index entries, adv_is_cached and the
     * ADV_VERSION key.
     */
    public static void cleanAdvInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.clear();
        ed.commit();
    }

    /**
     * Writes the list as numbered keys (link_url0, pic_url0 and so on) plus adv_count. Keys from a
     * longer earlier list are not removed. For example, after five entries and then three, indexes
     * 3 and 4 remain in the file, but readers stop at a count of 3.
     */
    public static void setAdvInfo(Context context, ArrayList<AdvInfo> urlList) {
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt("adv_count", urlList.size());
        if (urlList.size() > 0) {
            // adv_is_cached follows whether the last list written was non-empty, and
            // getAdvIsCached reports it.
            ed.putBoolean("adv_is_cached", true);
            for (int i = 0; i < urlList.size(); i++) {
                ed.putString("link_url" + i, urlList.get(i).getLinkUrl());
                ed.putString("pic_url" + i, urlList.get(i).getPicUrl());
                ed.putString("local_url" + i, urlList.get(i).getLocalUrl());
                ed.putInt("list_type" + i, urlList.get(i).mListType);
                ed.putString("id" + i, urlList.get(i).mId);
                ed.putString("name" + i, urlList.get(i).mTitle);
                // Each entry's id, picture URL and title are also passed to AppContext.writeLog
                // under a fixed tag.
                AppContext.writeLog("wxy_debug","id -- " + urlList.get(i).mId
                														+ "\npicurl -- " + urlList.get(i).getPicUrl()
                														+ "\nname -- " + urlList.get(i).mTitle
                														+ "\n");
            }
        } else {
            ed.putBoolean("adv_is_cached", false);
        }
        ed.commit();
    }

    public static boolean getAdvIsCached(Context context) {
        return context.getSharedPreferences(ADV_CONFIG, Context.MODE_PRIVATE)
                .getBoolean("adv_is_cached", false);
    }

    /**
     * Stored as an int under ADV_VERSION. getAdvVersion returns -1 until this runs or after
     * cleanAdvInfo.
     */
    public static void setAdvVersion(Context context, int adv_version) {
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putInt(ADV_VERSION, adv_version);
        ed.commit();
    }

    public static int getAdvVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getInt(ADV_VERSION, -1);
    }

    /**
     * Builds a new AdvInfo for each index below adv_count, so an empty or cleared file gives an
     * empty list, never null.
     */
    public static ArrayList<AdvInfo> getAdvInfo(Context context) {
        ArrayList<AdvInfo> advList = new ArrayList<AdvInfo>();
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        int count = sp.getInt("adv_count", 0);
        for (int i = 0; i < count; i++) {
            AdvInfo adv = new AdvInfo();
            adv.setLinkUrl(sp.getString("link_url" + i, ""));
            adv.setPicUrl(sp.getString("pic_url" + i, ""));
            adv.setLocalUrl(sp.getString("local_url" + i, ""));
            adv.mId = sp.getString("id" + i, "");
            // A missing list type reads as -1, while missing strings read as "".
            adv.mListType = sp.getInt("list_type" + i, -1);
            adv.mTitle = sp.getString("name" + i, "");
            advList.add(adv);
        }
        return advList;
    }

    /**
     * Reads the same ADV_CONFIG entries as getAdvInfo but fills AdvInfoV2 objects. The stored id
     * is used both as the list id and as the id.
     */
    public static ArrayList<AdvInfoV2> getAdvInfoV2(Context context) {
        ArrayList<AdvInfoV2> advList = new ArrayList<AdvInfoV2>();
        SharedPreferences sp = context.getSharedPreferences(ADV_CONFIG,
                Context.MODE_PRIVATE);
        int count = sp.getInt("adv_count", 0);
        for (int i = 0; i < count; i++) {
        	AdvInfoV2 adv = new AdvInfoV2();
        	adv.setTargetUrl(sp.getString("link_url" + i, ""));
        	adv.setImgUrl("file://" + sp.getString("local_url" + i, ""));
        	adv.setListId(sp.getString("id" + i, ""));
        	adv.setId(sp.getString("id" + i, ""));
        	adv.setType(sp.getInt("list_type" + i, -1));
        	adv.setTitle(sp.getString("name" + i, ""));
        	advList.add(adv);
        }
        return advList;
    }

    /**
     * Writes the "ip" key that getAriKissIp reads from the same ARIKISS_CONFIG file.
     */
    public static void setAirKissIp(Context context, String ip) {
        SharedPreferences sp = context.getSharedPreferences(ARIKISS_CONFIG,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("ip", ip);
        editor.commit();
    }

    public static String getAriKissIp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ARIKISS_CONFIG,
                Context.MODE_PRIVATE);
        return sp.getString("ip", "");
    }

    /**
     * Reads the fields of s directly, so s must not be null. A null field is passed on to
     * putString.
     */
    public static void setStartBackground(Context context, StartBackgroundInfo s) {
        SharedPreferences sp = context.getSharedPreferences(START_BACKGROUND_CONFIG,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("url",s.url);
        editor.putString("version", s.version);
        editor.putString("local_path", s.localPath);
        editor.commit();
    }

    /**
     * Always returns a new object, with "" for any field that was never stored.
     */
    public static StartBackgroundInfo getStartBackground(Context context) {
        SharedPreferences sp = context.getSharedPreferences(START_BACKGROUND_CONFIG,
                Context.MODE_PRIVATE);
        StartBackgroundInfo s = new StartBackgroundInfo();
        s.url = sp.getString("url", "");
        s.version = sp.getString("version", "");
        s.localPath = sp.getString("local_path", "");
        return s;
    }

    /**
     * The text is kept under "message" in the COUNTRY file and reads as "" when unset.
     */
    public static void setCountryMessage(Context context, String message) {
        SharedPreferences sp = context.getSharedPreferences(COUNTRY,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("message", message);
        editor.commit();
    }

    public static String getCountryMessage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(COUNTRY,
                Context.MODE_PRIVATE);
        return sp.getString("message", "");
    }

    /**
     * Merges into the stored intention rather than replacing it. Only non-null arguments are
     * written. For example, calling with a new id but a null url keeps the url saved earlier,
     * unless clearStartIntention ran first.
     */
    public static void setStartAppIntention(Context context,String intention,
    																				String id,
    																				String playlistid,
    																				String logo,
    																				String name,
    																				String desc,
    																				String songcounts,
    																				String playlistname,
    																				String nicetimes,
    																				String playtimes,
    																				String url,
    																				String desc2,
    																				String channelid) {
    	SharedPreferences sharedPreferences= context.getSharedPreferences(START_ACTIVITY_INTENTION,
                Context.MODE_PRIVATE);
     	Editor editor = sharedPreferences.edit();
     	if (intention != null) 					editor.putString("intention", intention);
     	if (id != null)    							editor.putString("id", id);
     	if (playlistid != null)    			editor.putString("playlistid", playlistid);
     	if (logo != null)         	 		editor.putString("logo", logo);
     	if (name != null)         	 		editor.putString("name", name);
     	if (desc != null)   	      		editor.putString("desc", desc);
     	if (songcounts != null)   	  	editor.putString("songcounts", songcounts);
     	if (playlistname != null)    		editor.putString("playlistname", playlistname);
     	if (nicetimes != null)    			editor.putString("nicetimes", nicetimes);
     	if (playtimes != null)       		editor.putString("playtimes", playtimes);
     	if (url != null)          	 	editor.putString("url", url);
     	if (desc2 != null)						editor.putString("desc2", desc2);
     	if (channelid != null)				editor.putString("channelid", channelid);
     	editor.commit();
    }

    /**
     * Returns null when no non-empty intention is stored, so callers must check for null.
     * Otherwise every field is filled, with "" for any field that was never written.
     */
    public static StartIntentionInfo getStartAppIntention(Context context) {
        SharedPreferences sp = context.getSharedPreferences(START_ACTIVITY_INTENTION,
                Context.MODE_PRIVATE);
        StartIntentionInfo s = null;
        String intentionString = sp.getString("intention", "");
        if (!intentionString.equals("")) {
        	s = new StartIntentionInfo();
        	s.id = sp.getString("id", "");
        	s.intention = sp.getString("intention", "");
        	s.playlistid = sp.getString("playlistid", "");
        	s.logo = sp.getString("logo", "");
        	s.name = sp.getString("name", "");
        	s.desc = sp.getString("desc", "");
        	s.songcounts = sp.getString("songcounts", "");
        	s.playlistname = sp.getString("playlistname", "");
        	s.nicetimes = sp.getString("nicetimes", "");
        	s.playtimes = sp.getString("playtimes", "");
        	s.url = sp.getString("url", "");
        	s.desc2 = sp.getString("desc2", "");
        	s.channelid = sp.getString("channelid", "");
        }
        return s;
    }

    /**
     * Removes every key in the intention file, so getStartAppIntention returns null until
     * setStartAppIntention is called with a non-empty intention.
     */
    public static void clearStartIntention(Context context) {
        SharedPreferences sp = context.getSharedPreferences(START_ACTIVITY_INTENTION,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
    
}
