/*
 * Represents the phone itself as a MusicDevice. There is a single lazily built instance whose mac
 * comes from AppUtils.getImei and whose name comes from the local_device string resource. It
 * starts alone in a Single group with stopped playback.
 */
package com.garlanix.music.sdk.playback.model;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.Objects;
import com.garlanix.music.sdk.R;

public class LocalDevice extends MusicDevice {
    /**
     * volatile so that the double-checked locking in getInstance hands a fully built object to
     * other threads.
     */
    private static volatile LocalDevice instance;

    @Override
    public MusicDevice copy() {
        return Objects.copy(this);
    }

    public static LocalDevice getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check, taken under the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (LocalDevice.class) {
                if (instance == null) {
                    String imei = AppUtils.getImei(context);
                    // A null or empty id is replaced with a fixed string so the mac used by equals
                    // and hashCode is never empty.
                    if (TextUtils.isEmpty(imei)) {
                        imei = "AABBBB";
                    }
                    instance = new LocalDevice(imei, context);
                }
            }
        }

        return instance;
    }

    public static final Creator<LocalDevice> CREATOR = new Creator<LocalDevice>() {
        @Override
        public LocalDevice createFromParcel(Parcel in) {
            return new LocalDevice(in);
        }

        @Override
        public LocalDevice[] newArray(int size) {
            return new LocalDevice[size];
        }
    };


    private LocalDevice(String mac, Context context) {
        setMac(mac);
        setName(context.getString(R.string.local_device));
        setGroupInfo(GroupInfo.single());
        setPlaybackInfo(PlaybackInfo.createStop());
    }

    /**
     * Always false whatever the groupInfo holds, overriding the group-based check in MusicDevice.
     */
    @Override
    public boolean isChild() {
        return false;
    }

    protected LocalDevice(Parcel in) {
        super(in);
    }
}
