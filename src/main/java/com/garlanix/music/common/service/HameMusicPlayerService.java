package com.garlanix.music.common.service;

import com.garlanix.http.server.HttpActionConfig;
import com.garlanix.http.server.HttpGsonConfig;
import com.google.gson.GsonBuilder;
import com.garlanix.music.common.handler.CloduLocalMusicHandler;
import com.garlanix.music.common.handler.CloduRemoteMusicHandler;
import com.garlanix.music.common.handler.LocalLocalMusicHandler;
import com.garlanix.music.common.handler.LocalRemoteMusicHandler;
import com.garlanix.music.common.handler.UDiskRemoteMusicHandler;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.server.action.DownloadCheckFileAction;
import com.garlanix.music.sdk.local.server.action.DownloadMusicAction;
import com.garlanix.music.sdk.local.server.action.GetMusicInfoAction;
import com.garlanix.music.sdk.local.server.action.GetMusicListAction;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.upgrade.HttpCheckFileManger;

/**
 * The app's music service (action com.garlanix.music.player.music, which
 * MusicDeviceManagerDelegate binds): serves the phone's songs to the speakers over the local
 * HTTP server (/list, /info, /music/{id}, /check) and plays through the handlers of
 * common/handler.
 */
public class HameMusicPlayerService extends MusicPlayerService {

    @Override
    protected HttpActionConfig initHttpActionConfig() {
        HttpLocalMusicProvider provider = HttpLocalMusicManagerV2.getInstance(this);
        HttpGsonConfig gsonConfig = () -> new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return new HttpActionConfig.Builder()
                .setGsonConfig(gsonConfig)
                .addHttpAction(new GetMusicListAction(provider))
                .addHttpAction(new GetMusicInfoAction(provider))
                .addHttpAction(new DownloadMusicAction(provider))
                .addHttpAction(new DownloadCheckFileAction(HttpCheckFileManger.getInstance(getApplicationContext())))
                .build();
    }

    @Override
    protected MusicPlayerConfig initMusicPlayerConfig() {
        HttpLocalMusicProvider provider = HttpLocalMusicManagerV2.getInstance(this);
        LocalLocalMusicHandler localLocalMusicHandler = new LocalLocalMusicHandler(provider);
        CloduLocalMusicHandler cloduLocalMusicHandler = new CloduLocalMusicHandler();
        LocalRemoteMusicHandler localRemoteMusicHandler = new LocalRemoteMusicHandler(provider);
        CloduRemoteMusicHandler cloduRemoteMusicHandler = new CloduRemoteMusicHandler();
        UDiskRemoteMusicHandler uDiskRemoteMusicHandler = new UDiskRemoteMusicHandler();
        return MusicPlayerConfig.builder()
                .setHasLocalDevice(true)
                .addLocalPrepareMusicHandler(localLocalMusicHandler)
                .addLocalPlaylistHandler(localLocalMusicHandler)
                .addLocalPrepareMusicHandler(cloduLocalMusicHandler)
                .addLocalPlaylistHandler(cloduLocalMusicHandler)
                .addLocalPlayNextHandler(cloduLocalMusicHandler)
                .addRemotePlaylistHandler(localRemoteMusicHandler)
                .addRemoteMusicDetailHandler(localRemoteMusicHandler)
                .addRemotePlaylistHandler(cloduRemoteMusicHandler)
                .addRemoteMusicDetailHandler(cloduRemoteMusicHandler)
                .addRemotePlaylistHandler(uDiskRemoteMusicHandler)
                .addRemoteMusicDetailHandler(uDiskRemoteMusicHandler)
                .build();
    }

    /**
     * The phone's song and check-file addresses carry the server's port.
     */
    @Override
    public void onHttpBindSuccess(int port) {
        HttpLocalMusicManagerV2.getInstance(this).onHttpPortChanged(port);
        HttpCheckFileManger.getInstance(getApplicationContext()).onHttpPortChanged(port);
    }

    @Override
    public void onHttpBindFailed() {
    }
}
