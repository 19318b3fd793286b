/*
 * Holds the fields of one frame after the type and length header: the three short strings and an
 * optional payload buffer.
 */
package com.garlanix.music.sdk.playback.connect;

import java.nio.ByteBuffer;

class HameMessageBody {
    private ByteBuffer data;
    private String devClass;
    private String devNum;
    private String devVer;

    public String getDevClass() {
        return devClass;
    }

    public void setDevClass(String devClass) {
        this.devClass = devClass;
    }

    public String getDevNum() {
        return devNum;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public String getDevVer() {
        return devVer;
    }

    public void setDevVer(String devVer) {
        this.devVer = devVer;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    /**
     * Counts the three 5-byte string slots plus the buffer's capacity. With no payload the result
     * is 15.
     */
    public int getBodyLength() {
        int length = 5 + 5 + 5;
        if (data != null) {
            length += data.capacity();
        }

        return length;
    }

    @Override
    public String toString() {
        return "HameMessageBody{" +
                "devClass='" + devClass + '\'' +
                ", devNum='" + devNum + '\'' +
                ", devVer='" + devVer + '\'' +
                ", data=" + data +
                '}';
    }
}
