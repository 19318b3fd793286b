/*
 * Marks a MusicMenuData entry as radio and converts it into a HameMusicInfo for the cloud music
 * path.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RadioData extends MusicMenuData {

    /**
     * All reading is left to MusicMenuData, so the parcel layout is the parent's.
     */
    protected RadioData(Parcel in) {
        super(in);
    }

    @Override
    public boolean isRadio() {
        return true;
    }

    public static final Parcelable.Creator<RadioData> CREATOR = new Parcelable.Creator<RadioData>() {
        @Override
        public RadioData createFromParcel(Parcel in) {
            return new RadioData(in);
        }

        @Override
        public RadioData[] newArray(int size) {
            return new RadioData[size];
        }
    };

    /**
     * Copies id, title, picture URL, description and play URL onto a new HameMusicInfo; the title
     * becomes its name and the picture its large logo.
     */
    public HameMusicInfo transformToCloudMusicInfo() {
        HameMusicInfo cloudMusicInfo = new HameMusicInfo();
        cloudMusicInfo.setId(getId());
        cloudMusicInfo.setName(getTitle());
        cloudMusicInfo.setLogoLarge(getPicUrl());
        cloudMusicInfo.setDesc(getDescription());
        cloudMusicInfo.setUrl(getPlayUrl());
        return cloudMusicInfo;
    }
}
