/*
 * Holds three profile strings mapped from the JSON keys nickname, head_pic and bg_pic. The fields
 * need Expose because the shared Gson skips unmarked fields, and a missing key leaves its getter
 * returning null.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile as the login reply gives it.
 */
public class UserInfo {
    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("head_pic")
    private String headPicUrl;
    @Expose
    @SerializedName("bg_pic")
    private String backgroundPicUrl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }
}
