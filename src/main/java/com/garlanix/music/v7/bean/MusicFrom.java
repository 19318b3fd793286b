package com.garlanix.music.v7.bean;

/**
 * Lists music sources, each paired with a fixed integer code, with lookups between code and
 * constant and a test for which codes count as online.
 */
public enum MusicFrom {
    LOCAL(0), HAME(1), XIAMI(2), XIMALAYA(3), KUKE(4), SONOS(5), PODCAST(6), PANDORA(7),  XMLA_RADIO(8) , TUNEIN_RADIO(9),
    UDRIVER(10),OTHER_LOCAL(11),LESHI(12);

    private int from;

    /**
     * 0本地，1 hame，2 xiami，3 ximalaya, 4 kuke , 5 SONOS, 6PODCAST, 7PANDORA ,
     * 8 XMLA_RADIO, 9 TUNEIN_RADIO
     * @param from
     */
    private MusicFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    /**
     * True only for codes 1 through 7, HAME to PANDORA inclusive; LOCAL, the two radio sources and
     * codes 10 to 12 are not online.
     */
    public static boolean isOnlineMusic(int from){
        return from >= HAME.getFrom() && from <= PANDORA.getFrom();
    }

    /**
     * Maps each code to its constant by explicit cases, not by ordinal. An unknown code such as 13
     * or -1 returns null, so callers must check the result. This overload takes an int and sits
     * beside the generated valueOf(String).
     */
    public static MusicFrom valueOf(int from){

        switch(from) {
            case 0:
                return MusicFrom.LOCAL ;
            case 1:
                return MusicFrom.HAME ;
            case 2:
                return MusicFrom.XIAMI ;
            case 3:
                return MusicFrom.XIMALAYA ;
            case 4:
                return MusicFrom.KUKE ;
            case 5:
                return MusicFrom.SONOS ;
            case 6:
                return MusicFrom.PODCAST ;
            case 7:
                return MusicFrom.PANDORA ;
            case 8:
                return MusicFrom.XMLA_RADIO ;
            case 9:
                return MusicFrom.TUNEIN_RADIO ;
            case 10:
                return MusicFrom.UDRIVER ;
            case 11:
                return MusicFrom.OTHER_LOCAL ;
            case 12:
                return MusicFrom.LESHI ;

        }

        return null ;
    }
}
