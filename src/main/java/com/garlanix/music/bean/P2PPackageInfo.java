/*
 * Packs a tag, flag, len and data string into a fixed 256-byte buffer and reads the same layout
 * back. The three header values sit at byte offsets 0, 4 and 8, and the payload starts at offset
 * 12.
 */
package com.garlanix.music.bean;

import com.garlanix.music.widget.StringUtil;

public class P2PPackageInfo {
    public int tag = 0;

    public int flag = 0;

    public int len = 0;

    public String data = "";

    /**
     * The payload bytes, in the platform default charset, must fit in the 244 bytes after the
     * header or arraycopy throws; len is written as set, not taken from data.
     */
    public byte[] buildSendBufferFromInfo() {
        byte[] sendData = new byte[256];
        byte[] tmp = StringUtil.toLH(this.tag);
        System.arraycopy(tmp, 0, sendData, 0, tmp.length);

        tmp = StringUtil.toLH(this.flag);
        System.arraycopy(tmp, 0, sendData, 4, tmp.length);

        tmp = StringUtil.toLH(this.len);
        System.arraycopy(tmp, 0, sendData, 8, tmp.length);

        tmp = this.data.getBytes();
        System.arraycopy(tmp, 0, sendData, 12, tmp.length);

        return sendData;
    }

    public void parseBufferFromSvrRecv(byte[] result) {
        byte[] tmp = new byte[4];
        System.arraycopy(result, 0, tmp, 0, 4);
        this.tag = StringUtil.toInt(tmp);

        System.arraycopy(result, 4, tmp, 0, 4);
        this.flag = StringUtil.toInt(tmp);

        System.arraycopy(result, 8, tmp, 0, 4);
        this.len = StringUtil.toInt(tmp);

        // Clamps len to the bytes after the header: a 20-byte buffer with len 50 gives len 8. The
        // result array needs at least 12 bytes for the reads above.
        int available = Math.max(0, result.length - 12);
        if (this.len < 0) {
            this.len = 0;
        } else if (this.len > available) {
            this.len = available;
        }

        byte[] tmpData = new byte[this.len];
        System.arraycopy(result, 12, tmpData, 0, this.len);
        this.data = new String(tmpData);
    }
}
