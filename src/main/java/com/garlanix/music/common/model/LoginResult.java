/*
 * Carries the login response. The RestfulResult base holds a LoginCode, and the fields here add
 * the session token, profile values, counters and version data, each named by its JSON key.
 * getUserInfo turns the same data into a UserInfo by running it through Gson.
 */
package com.garlanix.music.common.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlanix.music.common.restful.GsonCreator;

import java.util.List;

/**
 * @description 登陆结果数据
 */
public class LoginResult extends RestfulResult<LoginCode> {

    @Expose
    @SerializedName("black_ver")
    private String blackVersion;

    @Expose
    @SerializedName("ad_last_ver")
    private List<ADVersionInfo> adVersionInfoList;

    /**
     * Read from the JSON key named key; getToken is its accessor here.
     */
    @Expose
    @SerializedName("key")
    private String token;

    /**
     * This class has no getter for it; the JSON round trip in getUserInfo can carry it over to
     * UserInfo.
     */
    @Expose
    @SerializedName("hidden_radio")
    private int hiddenRadio;

    @Expose
    private String nickname;

    @Expose
    @SerializedName("head_pic")
    private String headPicUrl;

    @Expose
    @SerializedName("bg_pic")
    private String backgroundPicUrl;

    @Expose
    @SerializedName("collection_count")
    private int collectionCount;

    @Expose
    @SerializedName("last_play_count")
    private int lastPlayCount;

    @Expose
    @SerializedName("collection_radio_count")
    private int collectionRadioCount;

    @Expose
    @SerializedName("device_count")
    private int deviceCount;

    @Expose
    @SerializedName("my_playlist_count")
    private int myPlaylistCount;

    @Expose
    @SerializedName("login_adv_url")
    private String loginAdvUrl;

    @Expose
    @SerializedName("lygd_id")
    private String lygdId;

    /**
     * Serializes this object to JSON with the shared Gson instance, then parses that text as
     * UserInfo, so only values whose serialized names UserInfo also maps carry over. Each call
     * repeats the round trip and returns a new object.
     */
    public UserInfo getUserInfo(){
        Gson gson = GsonCreator.getGsonInstance();
        String jsonStr = gson.toJson(this);
        return gson.fromJson(jsonStr,UserInfo.class);
    }

    public String getBlackVersion() {
        return blackVersion;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "token='" + token + '\'' +
                ", adVersionInfoList=" + adVersionInfoList +
                ", hiddenRadio=" + hiddenRadio +
                ", nickname='" + nickname + '\'' +
                ", headPicUrl='" + headPicUrl + '\'' +
                ", backgroundPicUrl='" + backgroundPicUrl + '\'' +
                ", collectionCount=" + collectionCount +
                ", lastPlayCount=" + lastPlayCount +
                ", collectionRadioCount=" + collectionRadioCount +
                ", deviceCount=" + deviceCount +
                ", myPlaylistCount=" + myPlaylistCount +
                ", loginAdvUrl='" + loginAdvUrl + '\'' +
                '}';
    }
}
