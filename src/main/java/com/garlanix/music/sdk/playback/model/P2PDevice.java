/*
 * RemoteDevice variant with one extra int, alreadyP2P, which defaults to 0 and is written after
 * the inherited fields when parcelled. It also provides typed copy and clone methods.
 */
package com.garlanix.music.sdk.playback.model;

import android.os.Parcel;

import com.garlanix.common.utils.Objects;

public class P2PDevice extends RemoteDevice {
    private int alreadyP2P = 0;
    public P2PDevice() {
    }

    protected P2PDevice(Parcel in) {
        super(in);
        // Must be read after super(in), matching writeToParcel, which writes it after the
        // superclass fields.
        alreadyP2P = in.readInt();
    }

    public static final Creator<P2PDevice> CREATOR = new Creator<P2PDevice>() {
        @Override
        public P2PDevice createFromParcel(Parcel in) {
            return new P2PDevice(in);
        }

        @Override
        public P2PDevice[] newArray(int size) {
            return new P2PDevice[size];
        }
    };

    /**
     * Shows only the inherited date and location, leaving out mac and alreadyP2P.
     */
    @Override
    public String toString() {
        return "P2PDevice{" +
                "date=" + getDate() +
                ", location='" + getLocation() + '\'' +
                '}';
    }

    @Override
    public   P2PDevice copy(){
        return Objects.copy(this);
    }

    /**
     * Covariant override of MusicDevice.objClone. It returns a shallow Object.clone copy, or null
     * on CloneNotSupportedException.
     */
    @Override
    public P2PDevice objClone(){
        P2PDevice remoteDevice = null;
        try {
            remoteDevice = (P2PDevice) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remoteDevice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(alreadyP2P);
    }

    public int getAlreadyP2P() {
        return alreadyP2P;
    }

    public void setAlreadyP2P(int alreadyP2P) {
        this.alreadyP2P = alreadyP2P;
    }
}
