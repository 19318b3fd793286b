package com.garlanix.music.v7.action.api;

import android.content.Context;

import com.garlanix.music.sdk.playback.model.ResponseInfo;

/**
 * 云服务器上的旧接口。
 */
public interface LTSvrApi {

    /**
     * 设备 deviceId 的歌单 playlistid 在服务器上是否存在; 结果码为服务器返回的 code。
     */
    ResponseInfo<Void> hamePlaylistExists(Context cxt, String deviceId, String playlistid);
}
