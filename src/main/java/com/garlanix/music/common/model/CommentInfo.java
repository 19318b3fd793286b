/*
 * Holds one user comment on a track as parsed by Gson. Each public field is taken from the
 * snake_case JSON key in its SerializedName, such as music_comment or user_pic.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentInfo {
    @Expose
    @SerializedName("music_comment")
    public String comment;
    @Expose
    @SerializedName("comment_time")
    public String comment_time;
    @Expose
    @SerializedName("comment_id")
    public String id;
    @Expose
    @SerializedName("nickname")
    public String nickName;
    @Expose
    @SerializedName("user_name")
    public String userName;
    @Expose
    @SerializedName("user_pic")
    public String userPic;
}
