/*
 * Pairs a category name with a list of stations; both start empty rather than null.
 */
package com.garlanix.music.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PandoraGenresInfo implements Serializable {
    public String categoryName = "";

    public ArrayList<PandoraStationInfo> radioList = new ArrayList<PandoraStationInfo>();
}
