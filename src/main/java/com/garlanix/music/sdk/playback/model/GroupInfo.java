/*
 * Holds a device's grouping state: its role (Parent, Child or Single), the id of the group it
 * belongs to, and its sound channel. It travels as Gson JSON under the short keys "type", "id" and
 * "ch", and across Android Parcels. Equality and hashing cover all three fields, so two instances
 * match only when role, parent id and channel all agree.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.common.utils.Objects;
import com.garlanix.common.utils.ParcelableUtils;

/**
 * 分组信息
 */
public class GroupInfo implements Parcelable {

    @Expose
    @SerializedName("type")
    private GroupType groupType;

    @Expose
    @SerializedName("id")
    private String parentMac;

    @Expose
    @SerializedName("ch")
    private SoundChannel soundChannel;

    public GroupInfo copy(){
        return Objects.copy(this);
    }

    /**
     * Starting state for a standalone device: Single role, no parent id and the Full channel.
     * LocalDevice starts with this state.
     */
    public static GroupInfo single() {
        return new GroupInfo(GroupType.Single, null, SoundChannel.Full);
    }



    public GroupInfo(GroupType groupType, String parentMac, SoundChannel soundChannel) {
        this.groupType = groupType;
        this.parentMac = parentMac;
        this.soundChannel = soundChannel;
    }

    public void setSoundChannel(SoundChannel soundChannel) {
        this.soundChannel = soundChannel;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them (type, parent id, channel).
     * Changing one method without the other scrambles unparcelled values.
     */
    protected GroupInfo(Parcel in) {
        groupType = ParcelableUtils.readEnum(in, GroupType.class);
        parentMac = in.readString();
        soundChannel = ParcelableUtils.readEnum(in, SoundChannel.class);
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    public GroupType getGroupType() {
        return groupType;
    }

    public String getParentMac() {
        return parentMac;
    }

    public SoundChannel getSoundChannel() {
        return soundChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeEnum(dest, groupType);
        dest.writeString(parentMac);
        ParcelableUtils.writeEnum(dest, soundChannel);
    }

    public boolean isParent(){
        return groupType == GroupType.Parent;
    }

    public boolean isChild(){
        return groupType == GroupType.Child;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupInfo groupInfo = (GroupInfo) o;

        if (groupType != groupInfo.groupType) return false;
        // Null-safe string compare, so two null parent ids count as equal, as in instances made by
        // single().
        if (parentMac != null ? !parentMac.equals(groupInfo.parentMac) : groupInfo.parentMac != null)
            return false;
        return soundChannel == groupInfo.soundChannel;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix in which null fields add 0, keeping it consistent with equals
        // over the same three fields.
        int result = groupType != null ? groupType.hashCode() : 0;
        result = 31 * result + (parentMac != null ? parentMac.hashCode() : 0);
        result = 31 * result + (soundChannel != null ? soundChannel.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "groupType=" + groupType +
                ", parentMac='" + parentMac + '\'' +
                ", soundChannel=" + soundChannel +
                '}';
    }
}
