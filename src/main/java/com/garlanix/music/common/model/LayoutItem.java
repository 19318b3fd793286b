/*
 * Holds per-item display settings for a layout block: whether the option button shows, plus title
 * and subtitle text descriptors. It is read from JSON and passed around as a Parcelable, with the
 * Parcel constructor and writeToParcel using the same field order.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * description: 首页分类项目的设置
 */
public class LayoutItem implements Parcelable{

    @Expose
    @SerializedName("showOpt")
    private boolean isShowOptionButton;

    @Expose
    private LayoutText title;

    @Expose
    private LayoutText subTitle;

    public LayoutItem() {
    }

    /**
     * The boolean travels as one byte, and any non-zero byte reads as true; the field order must
     * match writeToParcel.
     */
    protected LayoutItem(Parcel in) {
        isShowOptionButton = in.readByte() != 0;
        title = in.readParcelable(LayoutText.class.getClassLoader());
        subTitle = in.readParcelable(LayoutText.class.getClassLoader());
    }

    public boolean isShowOptionButton() {
        return isShowOptionButton;
    }

    public void setShowOptionButton(boolean showOptionButton) {
        isShowOptionButton = showOptionButton;
    }

    public LayoutText getTitle() {
        return title;
    }

    public void setTitle(LayoutText title) {
        this.title = title;
    }

    public LayoutText getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(LayoutText subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (isShowOptionButton ? 1 : 0));
        parcel.writeParcelable(title, flags);
        parcel.writeParcelable(subTitle, flags);
    }

    /**
     * Rebuilds instances for readParcelable calls such as the one in LayoutInfo.
     */
    public static final Creator<LayoutItem> CREATOR = new Creator<LayoutItem>() {
        @Override
        public LayoutItem createFromParcel(Parcel in) {
            return new LayoutItem(in);
        }

        @Override
        public LayoutItem[] newArray(int size) {
            return new LayoutItem[size];
        }
    };
}
