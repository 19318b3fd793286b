/*
 * Gson model for one tag category, filled from the JSON keys name and tags. It has only getters,
 * and Gson leaves a field null when its key is absent.
 */
package com.garlanix.music.inland.xiami.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 虾米收藏的一类标签: 类名和这一类下的标签。
 */
public class CategoryTags {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("tags")
    private List<String> tags;

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }
}
