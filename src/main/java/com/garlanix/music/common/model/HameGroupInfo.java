/*
 * A titled group of one catalogue page, generic over its item type T, that Gson parses from id,
 * title, type, has_more and data. hasMore is only a flag taken from the JSON; nothing here counts
 * items. Parcelling sends the item list through Parcel.writeList and readList, so T must be a type
 * those calls can write, such as a Parcelable or a String.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of items (songs, albums, ...) of a catalogue page; hasMore tells that the group
 * has more items than it carries.
 */
public class HameGroupInfo<T> implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private int groupType;
    @Expose
    @SerializedName("has_more")
    private boolean hasMore;
    /**
     * Null when the JSON has no data key. getDataList returns the list itself, so a caller's
     * changes show up in this group.
     */
    @Expose
    @SerializedName("data")
    private List<T> dataList;

    public HameGroupInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(groupType);
        dest.writeByte(hasMore ? (byte) 1 : (byte) 0);
        dest.writeList(dataList);
    }

    @SuppressWarnings("unchecked")
    protected HameGroupInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        groupType = in.readInt();
        hasMore = in.readByte() != 0;
        // The list is created before readList fills it, so dataList is never null after
        // unparcelling.
        dataList = new ArrayList<>();
        // Items are rebuilt with the class loader of HameGroupInfo, so their classes must be
        // reachable from that loader.
        in.readList(dataList, HameGroupInfo.class.getClassLoader());
    }

    /**
     * Uses the raw type, so T is not restored; the unchecked read relies on the writer having used
     * the same T.
     */
    public static final Creator<HameGroupInfo> CREATOR = new Creator<HameGroupInfo>() {
        @Override
        public HameGroupInfo createFromParcel(Parcel source) {
            return new HameGroupInfo(source);
        }

        @Override
        public HameGroupInfo[] newArray(int size) {
            return new HameGroupInfo[size];
        }
    };
}
