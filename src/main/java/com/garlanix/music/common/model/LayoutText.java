/*
 * Describes one piece of drawn text for the home layout: visibility, colour string, size, text and
 * an icon string from the pic key. It is built by Gson and parcelled, with the Parcel constructor
 * reading fields in the order writeToParcel writes them. It also offers null-safe helpers for the
 * size and the icon.
 */
package com.garlanix.music.common.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.ParcelableUtils;

/**
 * description: 首页推荐绘制的文本描述
 */
public class LayoutText implements Parcelable{

    @Expose
    @SerializedName("show")
    private boolean isShow;

    @Expose
    private String textColor;
    @Expose
    private TextSize textSize;
    @Expose
    private String text;

    @Expose
    @SerializedName("pic")
    private String icon;

    public LayoutText() {
    }

    /**
     * Order is fixed by writeToParcel: show byte, colour, size enum, text, icon; the boolean is a
     * byte where any non-zero value is true.
     */
    protected LayoutText(Parcel in) {
        isShow = in.readByte() != 0;
        textColor = in.readString();
        textSize = ParcelableUtils.readEnum(in,TextSize.class);
        text = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (isShow ? 1 : 0));
        parcel.writeString(textColor);
        ParcelableUtils.writeEnum(parcel,textSize);
        parcel.writeString(text);
        parcel.writeString(icon);
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Never returns null: an unset size reads as TextSize.Undefined, while the field itself and
     * the parcelled value stay null.
     */
    public TextSize getTextSize() {
        return textSize == null ? TextSize.Undefined : textSize;
    }

    public void setTextSize(TextSize textSize) {
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Null when icon is null or empty, else Uri.parse on the raw string; no other check is made,
     * so any non-empty text becomes a Uri.
     */
    public Uri getIconUri(){
        return TextUtils.isEmpty(icon) ? null : Uri.parse(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LayoutText{" +
                "isShow=" + isShow +
                ", textColor='" + textColor + '\'' +
                ", textSize=" + textSize +
                ", text='" + text + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
    /**
     * Used by readParcelable in LayoutInfo and LayoutItem to rebuild title, more and subtitle
     * texts.
     */
    public static final Creator<LayoutText> CREATOR = new Creator<LayoutText>() {
        @Override
        public LayoutText createFromParcel(Parcel in) {
            return new LayoutText(in);
        }

        @Override
        public LayoutText[] newArray(int size) {
            return new LayoutText[size];
        }
    };
}
