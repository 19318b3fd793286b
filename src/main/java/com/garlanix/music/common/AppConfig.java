/*
 * Static helpers that read and write app preferences, mostly in the private SharedPreferences file
 * named by LOCAL_CONFIG, which getConfig opens on each call. Setters write through apply(), so the
 * new value is seen by later reads at once while the disk write happens in the background. Two
 * methods use other files: isFirstSetGuess uses GUESS_FIST_OPEN, and setIsStartGuideFromSet uses
 * TMP_CONFIG with a blocking commit(). Every getter passes its own default, so a key that was
 * never written returns that default.
 */
package com.garlanix.music.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlanix.music.common.model.OutdoorInfo;

public class AppConfig {
    public static final String XIMALAYA_GUESS = "ximalaya_guess";
    public static final String PHONE = "update_phone";
    public static final String GUESS_FIST_OPEN = "guess_fist_open";
    /**
     * These two names are public and not final, so reassigning LOCAL_CONFIG sends every later
     * getConfig call to a different preferences file.
     */
    public static String LOCAL_CONFIG = "config_v2";
    public static String TMP_CONFIG = "tmp_cfg";
    private static String KEY_IS_LOG_TO_FILE = "is_log_to_file";
    private static String KEY_IS_LAUNCH_SEARCH_DEVICE_ACTIVITY = "launch_search_device_activity";
    private static String KEY_IS_SHOW_GUIDE = "show_guide";

    public static SharedPreferences getConfig(Context context) {
        return context.getSharedPreferences(LOCAL_CONFIG, Context.MODE_PRIVATE);
    }

    public static boolean isLogToFile(Context context) {
        return getConfig(context).getBoolean(KEY_IS_LOG_TO_FILE, false);
    }

    public static void setLogToFile(Context context, boolean is) {
        getConfig(context).edit().putBoolean(KEY_IS_LOG_TO_FILE, is).apply();
    }

    /**
     * Defaults to true, so until setLaunchSearchDeviceActvity stores a value this reports that the
     * search screen should be launched.
     */
    public static boolean allDeviceLostLaunchSearchDeviceActivity(Context context) {
        return getConfig(context).getBoolean(KEY_IS_LAUNCH_SEARCH_DEVICE_ACTIVITY, true);
    }

    public static void setLaunchSearchDeviceActvity(Context context, boolean is) {
        getConfig(context).edit().putBoolean(KEY_IS_LAUNCH_SEARCH_DEVICE_ACTIVITY, is).apply();
    }

    /**
     * Defaults to true; setHideGuide can only turn it off, and nothing in this class turns it back
     * on.
     */
    public static boolean isShowGuide(Context context) {
        return getConfig(context).getBoolean(KEY_IS_SHOW_GUIDE, true);
    }

    public static void setHideGuide(Context context) {
        getConfig(context).edit().putBoolean(KEY_IS_SHOW_GUIDE, false).apply();
    }

    public static boolean isRunGuide(Context context) {
        return getConfig(context).getBoolean("is_run_guide", false);
    }

    public static void setRunGuide(Context context) {
        getConfig(context).edit().putBoolean("is_run_guide", true).apply();
    }

    /**
     * The key is the prefix joined with the device MAC, so each device keeps its own flag; a MAC
     * of "AA" reads key "show_update_dialogAA", and an unknown device reads true.
     */
    public static boolean isShowUpdateDialog(Context context, String deviceMac) {
        return getConfig(context).getBoolean("show_update_dialog" + deviceMac, true);
    }

    public static void setShowUpdateDialog(Context context, String deviceMac, boolean is) {
        getConfig(context).edit().putBoolean("show_update_dialog" + deviceMac, is).apply();
    }

    public static void setBlacklistVer(Context context, String version) {
        getConfig(context).edit().putString("blacklist_version", version).apply();
    }

    public static String getBlacklistVersion(Context context) {
        // Returns "0" when no blacklist version has been stored yet.
        return getConfig(context).getString("blacklist_version", "0");
    }

    public static void setDefaultDeviceMac(Context context, String mac) {
        getConfig(context).edit().putString("default_device", mac).apply();
    }

    public static String getDefaultDeviceMac(Context context) {
        // Returns an empty string when no default device has been chosen.
        return getConfig(context).getString("default_device", "");
    }

    public static void saveOutdoorSsidAndPass(Context context, String ssid, String pass) {
        getConfig(context).edit().putString("outdoor_ssid", ssid).putString("outdoor_pass", pass).apply();
    }

    /**
     * Builds a new OutdoorInfo on every call; a missing SSID or password comes back as an empty
     * string.
     */
    public static OutdoorInfo getOudoorSsidAndPass(Context context) {
        OutdoorInfo outdoorInfo = new OutdoorInfo();
        outdoorInfo.setSsid(getConfig(context).getString("outdoor_ssid", ""));
        outdoorInfo.setPass(getConfig(context).getString("outdoor_pass", ""));
        return outdoorInfo;
    }

    /**
     * Read-and-clear: the stored flag starts true and is set to false before returning, so only
     * the first call ever returns true and every later call returns false.
     */
    public static boolean isFirstSetGuess(Context context) {
        SharedPreferences config = context.getSharedPreferences(GUESS_FIST_OPEN, Context.MODE_PRIVATE);
        boolean isFist = config.getBoolean(XIMALAYA_GUESS, true);
        config.edit().putBoolean(XIMALAYA_GUESS, false).apply();
        return isFist;
    }

    public static void setIsStartGuideFromSet(Context context,  boolean isGuide) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TMP_CONFIG, Context.MODE_PRIVATE).edit();
        editor.putBoolean("start_guid_from_set", isGuide);
        // commit() writes synchronously and blocks until the value reaches disk, unlike the
        // apply() calls above.
        editor.commit();;
    }

}
