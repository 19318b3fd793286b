/*
 * Holds one playlist's summary (id, name, track count, picture, type, note and three integer
 * counters) as a Gson-mapped object that can also travel between Android components as a
 * Parcelable. The protected constructor and writeToParcel form a pair: both walk the nine fields
 * in the same order, and CREATOR is the entry point the platform uses to rebuild an instance from
 * a parcel. Setters change fields in place with no checks.
 */
package com.garlanix.music.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class LyMusicInfo implements Parcelable {

    @Expose
    private String playlistid;
    @Expose
    private String playlistname;
    @Expose
    private int music_count;
    @Expose
    private String pic;
    @Expose
    private String playlisttype;
    @Expose
    private String note;
    @Expose
    private int nicetimes;
    @Expose
    private int playtimes;
    @Expose
    private int playlist_verion;

    /**
     * Reads fields in exactly the order writeToParcel wrote them, strings and ints interleaved;
     * reordering or adding a field on one side only shifts every later read and corrupts the
     * object.
     */
    protected LyMusicInfo(Parcel in) {
        playlistid = in.readString();
        playlistname = in.readString();
        music_count = in.readInt();
        pic = in.readString();
        playlisttype = in.readString();
        note = in.readString();
        nicetimes = in.readInt();
        playtimes = in.readInt();
        playlist_verion = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playlistid);
        dest.writeString(playlistname);
        dest.writeInt(music_count);
        dest.writeString(pic);
        dest.writeString(playlisttype);
        dest.writeString(note);
        dest.writeInt(nicetimes);
        dest.writeInt(playtimes);
        dest.writeInt(playlist_verion);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected constructor
     * and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<LyMusicInfo> CREATOR = new Creator<LyMusicInfo>() {
        @Override
        public LyMusicInfo createFromParcel(Parcel in) {
            return new LyMusicInfo(in);
        }

        @Override
        public LyMusicInfo[] newArray(int size) {
            return new LyMusicInfo[size];
        }
    };

    public String getPlaylistid() {
        return playlistid;
    }

    public void setPlaylistid(String playlistid) {
        this.playlistid = playlistid;
    }

    public String getPlaylistname() {
        return playlistname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    public int getMusic_count() {
        return music_count;
    }

    public void setMusic_count(int music_count) {
        this.music_count = music_count;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlaylisttype() {
        return playlisttype;
    }

    public void setPlaylisttype(String playlisttype) {
        this.playlisttype = playlisttype;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getNicetimes() {
        return nicetimes;
    }

    public void setNicetimes(int nicetimes) {
        this.nicetimes = nicetimes;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }

    public int getPlaylist_verion() {
        return playlist_verion;
    }

    public void setPlaylist_verion(int playlist_verion) {
        this.playlist_verion = playlist_verion;
    }
}
