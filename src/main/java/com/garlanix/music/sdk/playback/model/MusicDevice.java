/*
 * Base for playback devices. It holds name, mac, volume, playback state, group info and channel
 * list, and writes them to Parcels field by field. Subclasses add their own fields after calling
 * super(in) and super.writeToParcel. Identity rests only on the mac, compared ignoring case, so
 * two devices with different names or states but the same mac are equal. The parent and child
 * queries delegate to groupInfo, which must be set before they are called.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

/**
 * 控制端设备封装
 */
public abstract class MusicDevice implements Parcelable {
    /**
     * 设备名
     */
    private String name;
    /**
     * 设备 mac，用于设备的唯一表示
     */
    private String mac;
    /**
     * 设备音量
     */
    private VolumeInfo volumeInfo;
    /**
     * 设备播放信息
     */
    private PlaybackInfo playbackInfo;
    /**
     * 分组信息
     */
    private GroupInfo groupInfo;

    /**
     * 音响通道信息
     */
    private List<ChannelInfo> channelInfoList;

    public MusicDevice() {
    }

    /**
     * Reads in the order writeToParcel writes: name, mac, the three nested Parcelables, then the
     * typed channel list. Subclasses read their own fields afterwards.
     */
    protected MusicDevice(Parcel in) {
        name = in.readString();
        mac = in.readString();
        // Each nested Parcelable is read with its own class's loader so its concrete class can be
        // resolved when unparcelling.
        volumeInfo = in.readParcelable(VolumeInfo.class.getClassLoader());
        playbackInfo = in.readParcelable(PlaybackInfo.class.getClassLoader());
        groupInfo = in.readParcelable(GroupInfo.class.getClassLoader());
        channelInfoList = in.createTypedArrayList(ChannelInfo.CREATOR);
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }

    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    public void setPlaybackInfo(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public List<ChannelInfo> getChannelInfoList() {
        return channelInfoList;
    }

    public void setChannelInfoList(List<ChannelInfo> channelInfoList) {
        this.channelInfoList = channelInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MusicDevice that = (MusicDevice) o;

        // The classes must match exactly, so a LocalDevice never equals a P2PDevice with the same
        // mac. Within one class, "AA:BB" equals "aa:bb".
        return mac != null ? mac.equalsIgnoreCase(that.mac) : that.mac == null;
    }

    /**
     * Hashes the mac ignoring case, consistent with equals.
     */
    @Override
    public int hashCode() {
        // Locale.ROOT keeps lowercasing independent of the device language, so "AA" and "aa"
        // always hash alike.
        return mac != null ? mac.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    public boolean isParent(){
        // Throws NullPointerException if groupInfo was never set.
        return groupInfo.isParent();
    }

    public boolean isChild(){
        return groupInfo.isChild();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeParcelable(volumeInfo, flags);
        dest.writeParcelable(playbackInfo, flags);
        dest.writeParcelable(groupInfo, flags);
        // writeTypedList writes a null list as a marker, and createTypedArrayList in the Parcel
        // constructor reads it back as null.
        dest.writeTypedList(channelInfoList);
    }


    @Override
    public String toString() {
        return "MusicDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", volumeInfo=" + volumeInfo +
                ", playbackInfo=" + playbackInfo +
                ", groupInfo=" + groupInfo +
                ", channelInfoList=" + channelInfoList +
                '}';
    }

    /**
     * The generic return lets each subclass return its own type; LocalDevice and P2PDevice build
     * theirs through Objects.copy.
     */
    public abstract  <T extends MusicDevice> T copy();

    /**
     * Uses Object.clone, so the copy is shallow. On CloneNotSupportedException it prints the trace
     * and returns null.
     */
    public MusicDevice objClone(){
        MusicDevice remoteDevice = null;
        try {
            remoteDevice = (MusicDevice) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remoteDevice;
    }
}
