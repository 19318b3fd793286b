/*
 * Gives each music source a fixed integer code and maps codes back to constants. Lookup scans all
 * values in declaration order, and any code with no match yields Undefined.
 */
package com.garlanix.music.api;

/**
 * 音乐源类型
 */
public enum MusicSourceType {
    Undefined(-1),
    Xiami(1),
    Ximalaya(2),
    Kuke(3),
    Sonos(4),
    TuneIn(5),
    Pandora(6),
    Hame(7),
    Other(8),
    Udisk(9),
    Local(10),
    /**
     * Integer.MAX_VALUE keeps this code apart from the small consecutive codes above.
     */
    RemoteDevice(Integer.MAX_VALUE),;

    private int code;

    MusicSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * For example, code 11 matches no constant and returns Undefined, and so does -1, by matching
     * it directly.
     */
    public static MusicSourceType getMusicSourceTypeByCode(int code){
        for (MusicSourceType type : MusicSourceType.values()){
            if (type.getCode() == code){
                return type;
            }
        }

        return Undefined;
    }
}
