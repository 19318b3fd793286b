package com.garlanix.music.sdk.playback.remote.api.param;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

public class GetUDiskMusicInfoParam extends RemoteDeviceParam {

    @QueryField("id")
    private String musicId;


    public GetUDiskMusicInfoParam(String musicId) {
        super(8181, "info");
        this.musicId = musicId;
    }

    public static GetUDiskMusicInfoParam create(String musicId) {
        return new GetUDiskMusicInfoParam(musicId);
    }
}
