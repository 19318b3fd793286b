package com.garlanix.music.sdk.playback.remote.api.param;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.remote.api.RemoteDeviceParam;

public class GetUDiskPlaylistParam extends RemoteDeviceParam {

    @QueryField

    private int page;

    @QueryField
    private int limit;

    protected GetUDiskPlaylistParam(int page, int limit) {
        super(8181, "list");
        this.page = page;
        this.limit = limit;
    }

    public static GetUDiskPlaylistParam create(int page, int limit) {
        return new GetUDiskPlaylistParam(page, limit);
    }
}
