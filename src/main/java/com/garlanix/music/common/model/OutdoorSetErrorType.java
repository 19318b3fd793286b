/*
 * Lists outcomes of a hotspot and outdoor-mode setup step, each pairing a numeric type code with a
 * string resource and a drawable resource. getMsg resolves the string through a Context and
 * returns "" for resource 0. Every constant passes 0 as its drawable, so getResId returns 0 for
 * all of them. DEFAULT, SET_TIME_OUT and SEND_OPEN_OUTDOOR_MODEL share one message.
 */
package com.garlanix.music.common.model;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.garlanix.music.common.R;

public enum OutdoorSetErrorType {

    DEFAULT(0, R.string.hotspot_set_timeout, 0),
    CLOSS_WIFI_AP_ERROR(1, R.string.hotspot_close_ap, 0),
    OPEN_MOBILE_ERROR(2, R.string.hotspot_open_mobile_error, 0),
    SET_AP_ERROR(3, R.string.hotspot_open_error, 0),
    SET_TIME_OUT(4, R.string.hotspot_set_timeout, 0),
    SET_OK(5, R.string.hotspot_set_ok, 0),
    SEND_OPEN_OUTDOOR_MODEL(6, R.string.hotspot_set_timeout, 0),
    CONNECT_SPEAKER_WIFI(7, R.string.outdoor_model_connect_box_wifi, 0);

    @StringRes
    int msg;
    @DrawableRes
    int resId;
    int type;

    OutdoorSetErrorType(int type, @StringRes int msg, @DrawableRes int resId) {
        this.type = type;
        this.msg = msg;
        this.resId = resId;
    }

    public String getMsg(Context context) {
        return msg != 0 ? context.getString(msg) : "";
    }


    public int getType() {
        return type;
    }


    public int getResId() {
        return resId;
    }
}
