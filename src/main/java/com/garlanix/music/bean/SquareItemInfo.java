/*
 * Serializable square section with a type, a name and a list of play lists.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SquareItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String name;
    /**
     * Package-private and null until setPlayListInfos stores a list.
     */
    ArrayList<PlayListInfo> playListInfos;

    public ArrayList<PlayListInfo> getPlayListInfos() {
        return playListInfos;
    }

    public void setPlayListInfos(ArrayList<PlayListInfo> playListInfos) {
        this.playListInfos = playListInfos;
    }
}
