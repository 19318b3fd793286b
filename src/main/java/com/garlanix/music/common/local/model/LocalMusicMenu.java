/*
 * Database model for a playlist of local songs that also serves as a MusicMenuInfo for display and
 * can travel between components as a Parcelable. Its songs are not stored with it; they are loaded
 * on demand from LocalMusicInfo rows whose localMusicMenu_id equals this menu's id. Only id,
 * title, picUrl and description cross a Parcel, so an unparcelled copy has no cached songs until
 * the list is requested. Equality and hashing use id alone.
 */
package com.garlanix.music.common.local.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlanix.music.common.model.MusicMenuInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class LocalMusicMenu extends BaseModel implements MusicMenuInfo, Parcelable {
    private int id;
    private String title;
    private String picUrl;
    private String description;

    /**
     * Package-visible cache of this menu's songs, null until getLocalMusicDataList runs.
     */
    List<LocalMusicInfo> localMusicDataList;

    /**
     * Queries again whenever the cache is null or empty, so an empty playlist reaches the database
     * on every call. A non-empty list is kept and does not reflect songs added later.
     */
    public List<LocalMusicInfo> getLocalMusicDataList() {
        if (localMusicDataList == null || localMusicDataList.isEmpty()) {
            localMusicDataList = SQLite.select()
                    .from(LocalMusicInfo.class)
                    .where(LocalMusicInfo_Table.localMusicMenu_id.eq(id))
                    .queryList();
        }
        return localMusicDataList;
    }

    public LocalMusicMenu() {
    }

    /**
     * The read order must mirror writeToParcel: id, title, picUrl, then description.
     */
    protected LocalMusicMenu(Parcel in) {
        id = in.readInt();
        title = in.readString();
        picUrl = in.readString();
        description = in.readString();
    }

    public static final Creator<LocalMusicMenu> CREATOR = new Creator<LocalMusicMenu>() {
        @Override
        public LocalMusicMenu createFromParcel(Parcel in) {
            return new LocalMusicMenu(in);
        }

        @Override
        public LocalMusicMenu[] newArray(int size) {
            return new LocalMusicMenu[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The numeric id as text; for example, id 7 gives "7".
     */
    @Override
    public String getMenuId() {
        return String.valueOf(id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The subtitle and the description both read the same field.
     */
    @Override
    public String getSubTitle() {
        return description;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Counts only the cached list, so the result is 0 until getLocalMusicDataList has loaded
     * songs.
     */
    @Override
    public int getSongCounts() {
        return localMusicDataList == null ? 0 : localMusicDataList.size();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two menus with the same id are equal whatever their titles or songs, so all menus still
     * holding id 0 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalMusicMenu that = (LocalMusicMenu) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Reads the cache field directly, so it never triggers a load and prints null before the songs
     * are fetched.
     */
    @Override
    public String toString() {
        return "LocalMusicMenu{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", description='" + description + '\'' +
                ", localMusicDataList=" + localMusicDataList +
                '}';
    }
}
