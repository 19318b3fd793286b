/*
 * Runs the playback service on top of the SDK's MusicPlayerService, which asks this class for an
 * HTTP action config and a player config, reports the bound port, and owns the device manager this
 * class observes. The HTTP actions read songs through ServedLocalMusic, which merges the two local
 * song managers, while the playback handlers read through HttpLocalMusicManagerV2 alone. When the
 * server binds, its port goes to both managers and to the check-file manager. Observer callbacks
 * become EventBus posts and recent-play inserts, so onCreate must build the recent provider before
 * it registers the observer.
 */
package com.garlanix.music.common.service;

import android.support.annotation.Nullable;

import com.garlanix.http.server.HttpActionConfig;
import com.garlanix.http.server.HttpGsonConfig;
import com.google.gson.GsonBuilder;
import com.garlanix.music.common.event.OnCurrentMusicInfoChangedEvent;
import com.garlanix.music.common.event.OnCurrentPlaybackChangedEvent;
import com.garlanix.music.common.handler.CloduLocalMusicHandler;
import com.garlanix.music.common.handler.CloduRemoteMusicHandler;
import com.garlanix.music.common.handler.LocalLocalMusicHandler;
import com.garlanix.music.common.handler.LocalRemoteMusicHandler;
import com.garlanix.music.common.handler.UDiskRemoteMusicHandler;
import com.garlanix.music.common.local.HttpLocalMusicManager;
import com.garlanix.music.inland.event.CurrentPlaybackStatusEvent;
import com.garlanix.music.inland.event.OnDeviceActivateChangedEvent;
import com.garlanix.music.inland.myself.localv2.HttpLocalMusicManagerV2;
import com.garlanix.music.inland.recent.LocalRecentProvider;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.model.MusicInfoResponse;
import com.garlanix.music.sdk.local.server.action.DownloadCheckFileAction;
import com.garlanix.music.sdk.local.server.action.DownloadMusicAction;
import com.garlanix.music.sdk.local.server.action.GetMusicInfoAction;
import com.garlanix.music.sdk.local.server.action.GetMusicListAction;
import com.garlanix.music.sdk.playback.MusicPlayerConfig;
import com.garlanix.music.sdk.playback.MusicPlayerService;
import com.garlanix.music.sdk.playback.SimpleMusicDeviceManagerObserver;
import com.garlanix.music.sdk.playback.core.MusicDeviceManager;
import com.garlanix.music.sdk.playback.model.MusicDevice;
import com.garlanix.music.sdk.playback.model.MusicInfo;
import com.garlanix.music.sdk.playback.model.PlayStatus;
import com.garlanix.music.sdk.upgrade.HttpCheckFileManger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * The app's music service (action com.garlanix.music.player.music, which
 * MusicDeviceManagerDelegate binds): serves the phone's songs to the speakers over the local
 * HTTP server (/list, /info, /music/{id}, /check) and plays through the handlers of
 * common/handler. The device manager's callbacks reach the screens as EventBus events, and the
 * phone's plays are recorded in "recently played".
 */
public class HameMusicPlayerService extends MusicPlayerService {

    /**
     * Created in onCreate before the observer is registered, because onCurrentMusicChanged writes
     * to it on every change of music.
     */
    private LocalRecentProvider mLocalRecentProvider;

    /**
     * Kept in a final field so that onDestroy unregisters the same instance that onCreate
     * registered.
     */
    private final SimpleMusicDeviceManagerObserver mObserver = new SimpleMusicDeviceManagerObserver() {
        @Override
        public void onDeviceActivate(MusicDeviceManager musicDeviceManager, MusicDevice newMusicDevice, @Nullable MusicDevice oldMusicDevice) {
            // Only this callback calls super; the other two overrides replace the base behaviour
            // with their event posts.
            super.onDeviceActivate(musicDeviceManager, newMusicDevice, oldMusicDevice);
            EventBus.getDefault().post(new OnDeviceActivateChangedEvent(musicDeviceManager, newMusicDevice, oldMusicDevice));
        }

        @Override
        public void onCurrentPlaybackInfoChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentDeviceInfo) {
            // Only the playback info is posted, and currentDeviceInfo is dereferenced without a
            // null check.
            EventBus.getDefault().post(new OnCurrentPlaybackChangedEvent(currentDeviceInfo.getPlaybackInfo()));
        }

        @Override
        public void onCurrentMusicChanged(MusicDeviceManager musicDeviceManager, MusicDevice currentMusicDevice, String playlistId, MusicInfo musicInfo, PlayStatus playStatus) {
            // Not sticky, so only subscribers registered at this moment receive it. The sticky
            // status that follows turns a null musicInfo into a null id and url instead of
            // failing, and passes playlistId and playStatus as given.
            EventBus.getDefault().post(new OnCurrentMusicInfoChangedEvent(playlistId, musicInfo, playStatus));
            // sticky: the lists that open later mark the playing row at once
            EventBus.getDefault().postSticky(new CurrentPlaybackStatusEvent(musicInfo == null ? null : musicInfo.getPlaybackId(),
                    playStatus, playlistId, musicInfo == null ? null : musicInfo.getPlaybackUrl()));
            // Called on every change, with no null check on musicInfo; whether an entry is kept is
            // decided by insetRecent.
            mLocalRecentProvider.insetRecent(currentMusicDevice.getPlaybackInfo(), currentMusicDevice);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Built first, so the observer registered on the next line never runs with a null
        // provider.
        mLocalRecentProvider = new LocalRecentProvider(this);
        // mMusicDeviceManager is inherited and is used only after super.onCreate has run.
        mMusicDeviceManager.registerObserver(mObserver);
    }

    @Override
    public void onDestroy() {
        // The observer is removed before the base class's teardown, which reverses the order used
        // in onCreate.
        mMusicDeviceManager.unregisterObserver(mObserver);
        super.onDestroy();
    }

    @Override
    protected HttpActionConfig initHttpActionConfig() {
        HttpLocalMusicProvider provider = new ServedLocalMusic();
        // The Gson used for HTTP answers writes only fields marked @Expose, so every other field
        // stays out of the JSON sent to the speakers.
        HttpGsonConfig gsonConfig = () -> new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The list, info and download actions share one ServedLocalMusic, so all three resolve ids
        // against the same two managers; the check-file action reads the check-file singleton
        // instead.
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
        // The playback handlers read only the newer manager, unlike the HTTP actions, which also
        // consult the older one.
        HttpLocalMusicProvider provider = HttpLocalMusicManagerV2.getInstance(this);
        LocalLocalMusicHandler localLocalMusicHandler = new LocalLocalMusicHandler(provider);
        CloduLocalMusicHandler cloduLocalMusicHandler = new CloduLocalMusicHandler();
        LocalRemoteMusicHandler localRemoteMusicHandler = new LocalRemoteMusicHandler(provider);
        CloduRemoteMusicHandler cloduRemoteMusicHandler = new CloduRemoteMusicHandler();
        UDiskRemoteMusicHandler uDiskRemoteMusicHandler = new UDiskRemoteMusicHandler();
        // Each handler object is added once for every role it fills, so a single
        // LocalLocalMusicHandler serves both preparing and playlists. Local handlers are added
        // first, the cloud ones next and uDiskRemoteMusicHandler last, and the builder receives
        // them in that order.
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
     * The phone's song and check-file addresses carry the server's port (the song ids of both local song
     * managers too).
     */
    @Override
    public void onHttpBindSuccess(int port) {
        HttpLocalMusicManager.getInstance(this).onHttpPortChanged(port);
        HttpLocalMusicManagerV2.getInstance(this).onHttpPortChanged(port);
        HttpCheckFileManger.getInstance(getApplicationContext()).onHttpPortChanged(port);
    }

    @Override
    public void onHttpBindFailed() {
    }

    /**
     * The phone's songs as the server gives them to the speakers: the local music lists hand theirs to
     * HttpLocalMusicManager, the downloads and recent plays to HttpLocalMusicManagerV2, which empties the
     * older one's list when it takes one; so the older one answers while it holds the list played last.
     */
    private class ServedLocalMusic implements HttpLocalMusicProvider {

        /**
         * Both fields hold the same singletons whose port onHttpBindSuccess sets, so no port has
         * to be stored here.
         */
        private final HttpLocalMusicManager mOlder = HttpLocalMusicManager.getInstance(HameMusicPlayerService.this);
        private final HttpLocalMusicManagerV2 mNewer = HttpLocalMusicManagerV2.getInstance(HameMusicPlayerService.this);

        @Override
        public void onHttpPortChanged(int port) {
            // each manager is told in onHttpBindSuccess
        }

        @Override
        public MusicInfoResponse getHttpPlaylist(int page, int limit) throws Exception {
            // Example: while the older manager holds a list of 12 songs, every page comes from it;
            // once the newer manager has emptied it, pages come from the newer one.
            return mOlder.getLocalPlaylist().isEmpty() ? mNewer.getHttpPlaylist(page, limit) : mOlder.getHttpPlaylist(page, limit);
        }

        @Override
        public MusicInfoResponse getHttpMusicInfoByPlaybackId(String playbackId) throws Exception {
            // The older manager is asked first and the newer one only on null, so an id known to
            // both is answered from the older list. An exception from the older manager
            // propagates, and the newer one is then not tried.
            MusicInfoResponse info = mOlder.getHttpMusicInfoByPlaybackId(playbackId);
            return info != null ? info : mNewer.getHttpMusicInfoByPlaybackId(playbackId);
        }

        @Override
        public File getMusicFileByPlaybackId(String playbackId) throws Exception {
            // Uses the same order as the info lookup: a file from the older manager wins, and null
            // falls through to the newer one.
            File file = mOlder.getMusicFileByPlaybackId(playbackId);
            return file != null ? file : mNewer.getMusicFileByPlaybackId(playbackId);
        }

        @Override
        public MusicInfo getMusicInfoByCloudId(String cloudId) {
            // Cloud lookups and the total count always come from the newer manager, whatever the
            // older one holds.
            return mNewer.getMusicInfoByCloudId(cloudId);
        }

        @Override
        public List<MusicInfo> getPlaylistByCloudId(String cloudId, int page, int limit) {
            return mNewer.getPlaylistByCloudId(cloudId, page, limit);
        }

        @Override
        public int getTotalCount() {
            return mNewer.getTotalCount();
        }
    }
}
