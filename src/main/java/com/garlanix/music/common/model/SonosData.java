package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Sonos entry of a dynamic layout block.
 */
public class SonosData implements DynamicData, Parcelable {
    /**
     * A Sonos entry of a layout block that Gson parses from pic, title and sub_title, exposed
     * through DynamicData. It always reports that it is not a radio and has no more-operation.
     * With no public constructor, it is built by Gson or from a Parcel.
     */
    @Expose
    @SerializedName("pic")
    private String picUrl;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sub_title")
    private String subTitle;

    @Override
    public boolean isRadio() {
        return false;
    }

    @Override
    public boolean hasMoreOperate() {
        return false;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is picUrl, title, subTitle, and the Parcel constructor reads them in the same
        // order, so both sides must change together.
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
    }

    protected SonosData(Parcel in) {
        picUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
    }

    public static final Creator<SonosData> CREATOR = new Creator<SonosData>() {
        @Override
        public SonosData createFromParcel(Parcel source) {
            return new SonosData(source);
        }

        @Override
        public SonosData[] newArray(int size) {
            return new SonosData[size];
        }
    };
}
