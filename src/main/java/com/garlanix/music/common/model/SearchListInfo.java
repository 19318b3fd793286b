/*
 * Holds one named group of search results read from JSON, with its tag, type, moreType and the
 * items under the data key, and can be passed between Android components as a Parcelable.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListInfo<T extends SearchData> implements SearchList, Parcelable {
    @Expose
    private String tag;
    @Expose
    private String type;
    public static final Creator<SearchListInfo> CREATOR = new Creator<SearchListInfo>() {
        @Override
        public SearchListInfo createFromParcel(Parcel in) {
            return new SearchListInfo(in);
        }

        @Override
        public SearchListInfo[] newArray(int size) {
            return new SearchListInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    @Expose
    private String name;
    @Expose
    @SerializedName("data")
    private List<T> list;

    @Expose
    private String moreType;

    /**
     * Reads fields in the order writeToParcel writes them. The item list is not in the parcel, so
     * a restored instance has a null list and isNull() returns true.
     */
    protected SearchListInfo(Parcel in) {
        tag = in.readString();
        type = in.readString();
        moreType = in.readString();
        name = in.readString();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public boolean isNull() {
        // A null list and an empty list both count as no results.
        return list==null||list.size()==0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(type);
        dest.writeString(moreType);
        dest.writeString(name);
    }

    public String getType() {
        return type;
    }

    public String getMoreType() {
        return moreType;
    }
}
