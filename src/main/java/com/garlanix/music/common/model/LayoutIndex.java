/*
 * One layout of the layout index as Gson reads it: the page tag, the layout id, the type, and the
 * list of blocks with their versions. The JSON key pageTag lands in pageId, so the Java name
 * differs from the key.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One layout of the cloud's layout index: the page it belongs to, its type, and the blocks (units)
 * with their versions.
 */
public class LayoutIndex {
    @Expose
    @SerializedName("pageTag")
    private String pageId;
    @Expose
    @SerializedName("layout_id")
    private String layoutId;
    @Expose
    @SerializedName("type")
    private LayoutType layoutType;
    /**
     * Null when the units key is absent; the getter returns the list as held, not a copy.
     */
    @Expose
    @SerializedName("units")
    private List<LayoutUnit> layoutUnitList;

    public String getPageId() {
        return pageId;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public List<LayoutUnit> getLayoutUnitList() {
        return layoutUnitList;
    }
}
