/*
 * Wraps a search response whose data section holds song, artist and album lists, and lets a caller
 * pick one list by a Search or SearchType value. It is Parcelable, but only a flag saying whether
 * data exists crosses the parcel. The nested Data writes and reads nothing, so a restored instance
 * has a Data whose lists are all null.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchRoot<T extends SearchList> extends RestfulResult<DefaultCode> implements Parcelable {

    public SearchRoot<T>.Data<T> getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private Data<T> data;

    public static final Creator<SearchRoot> CREATOR = new Creator<SearchRoot>() {
        @Override
        public SearchRoot createFromParcel(Parcel in) {
            return new SearchRoot(in);
        }

        @Override
        public SearchRoot[] newArray(int size) {
            return new SearchRoot[size];
        }
    };

    /**
     * The nested Data is read back through its own parcel constructor.
     */
    protected SearchRoot(Parcel in) {
        // A nonzero flag, written by writeToParcel when data was present, means a Data follows.
        if (in.readInt() != 0) {
            data = new Data<T>(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data != null ? 1 : 0);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    /**
     * Inner, non-static class, so each Data is tied to a SearchRoot instance; its own T shadows
     * the outer one.
     */
    public class Data<T extends SearchList> implements Parcelable {
        @Expose
        @SerializedName("songs")
        List<T> musics;
        @Expose
        @SerializedName("artists")
        List<T> artists;
        @Expose
        @SerializedName("albums")
        List<T> albums;

        /**
         * Maps ARTISTS, ALBUM and SONGS to their lists; any other value, or null, returns null.
         */
        public List<T> getList(Search search) {
            if (search == Search.ARTISTS) {
                return artists;
            } else if (search == Search.ALBUM) {
                return albums;
            } else if (search == Search.SONGS) {
                return musics;
            }
            return null;
        }

        public List<T> getList(SearchType type) {
            // Singer, Album and Song map to the artists, albums and songs lists, the same JSON
            // keys that SearchType.getKey returns.
            if (type == SearchType.Singer) {
                return artists;
            } else if (type == SearchType.Album) {
                return albums;
            } else if (type == SearchType.Song) {
                return musics;
            }
            return null;
        }

        protected Data(Parcel in) {
        }

        public final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
