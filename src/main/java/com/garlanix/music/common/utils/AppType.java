/*
 * Classifies the running app build by comparing the context's package name against fixed strings,
 * and uses that to choose which bundled device-type JSON asset to load. The checks are
 * independent, so one package can satisfy several of them.
 */
package com.garlanix.music.common.utils;

import android.content.Context;

public class AppType {

    public static boolean isInland(Context context) {
        // The two custom-box packages are also in this list, so isInland is true for them as well.
        return "com.garlanix.music".equals(context.getPackageName())
                || "com.garlanix.music.letong".equals(context.getPackageName())
                || "com.garlanix.music.guoxue".equals(context.getPackageName())
                || "com.fenbefen.music".equals(context.getPackageName())
                || "com.evlador.music".equals(context.getPackageName());
    }

    public static boolean isInter(Context context) {
        return "com.garlanix.music.inter".equals(context.getPackageName());
    }

    public static boolean isFenbeFen(Context context) {
        return "com.fenbefen.music".equals(context.getPackageName());
    }

    public static boolean isKongMengZhiDao(Context context) {
        return "com.evlador.music".equals(context.getPackageName());
    }

    public static boolean isCustomBox(Context context){
        return isFenbeFen(context) || isKongMengZhiDao(context);
    }

    public static String getDeviceTypeAssets(Context context){
        // Any package that matches neither custom-box check, including the inter one, gets the
        // default list.
        return isFenbeFen(context)? "default/fenbefen_device_type_list.json" : (isKongMengZhiDao(context) ? "default/huixin_m50_device_type_list.json" : "default/device_type_list.json");
    }
}
