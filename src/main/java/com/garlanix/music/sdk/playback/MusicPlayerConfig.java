/*
 * Holder for the handler collections a music player is configured with, created only through its
 * Builder. Callers add handlers of six kinds (three remote, three local) and set a local-device
 * flag, then call build. Build hands the Builder's own sets to the config rather than copying
 * them. The local collections are transferred only when the flag is set, so otherwise their
 * getters return null. The remote getters never return null, because the Builder initialises those
 * sets.
 */
package com.garlanix.music.sdk.playback;

import com.garlanix.music.sdk.playback.handler.LocalPlayNextHandler;
import com.garlanix.music.sdk.playback.handler.LocalPlaylistHandler;
import com.garlanix.music.sdk.playback.handler.LocalPreparePlaybackHandler;
import com.garlanix.music.sdk.playback.handler.RemoteMusicDetailHandler;
import com.garlanix.music.sdk.playback.handler.RemotePlaylistHandler;
import com.garlanix.music.sdk.playback.handler.RemotePreparePlaybackHandler;

import java.util.Collection;
import java.util.HashSet;

public class MusicPlayerConfig {


    /**
     * Decides at build time whether the local handler collections are populated.
     */
    private boolean hasLocalDevice;
    /**
     * This collection and the other two local ones stay null unless hasLocalDevice was true at
     * build time.
     */
    private Collection<LocalPreparePlaybackHandler> localPreparePlaybackHandlers;
    private Collection<LocalPlaylistHandler> localPlaylistHandlers;
    private Collection<RemotePreparePlaybackHandler> remotePreparePlaybackHandlers;
    private Collection<RemoteMusicDetailHandler> remoteMusicDetailHandlers;
    private Collection<RemotePlaylistHandler> remotePlaylistHandlers;
    private Collection<LocalPlayNextHandler> localPlayNextHandlers;

    /**
     * Private, so instances come only from Builder.build.
     */
    private MusicPlayerConfig() {
    }

    public Collection<LocalPreparePlaybackHandler> getLocalPreparePlaybackHandlers() {
        return localPreparePlaybackHandlers;
    }

    public Collection<LocalPlaylistHandler> getLocalPlaylistHandlers() {
        return localPlaylistHandlers;
    }

    public Collection<RemotePreparePlaybackHandler> getRemotePreparePlaybackHandlers() {
        return remotePreparePlaybackHandlers;
    }

    public Collection<RemoteMusicDetailHandler> getRemoteMusicDetailHandlers() {
        return remoteMusicDetailHandlers;
    }

    public Collection<RemotePlaylistHandler> getRemotePlaylistHandlers() {
        return remotePlaylistHandlers;
    }

    public Collection<LocalPlayNextHandler> getLocalPlayNextHandlers() {
        return localPlayNextHandlers;
    }

    public boolean isHasLocalDevice() {
        return hasLocalDevice;
    }

    public  static Builder builder(){
        return new Builder();
    }

    /**
     * Every collection is a HashSet, so adding the same handler twice, or two handlers that
     * compare equal, keeps only one, and iteration order is not insertion order.
     */
    public static class Builder{
        private Collection<RemotePreparePlaybackHandler> remotePreparePlaybackHandlers=new HashSet<>();
        private Collection<RemoteMusicDetailHandler> remoteMusicDetailHandlers=new HashSet<>();
        private Collection<RemotePlaylistHandler> remotePlaylistHandlers=new HashSet<>();
        private Collection<LocalPreparePlaybackHandler> localPreparePlaybackHandlers=new HashSet<>();
        private Collection<LocalPlaylistHandler> localPlaylistHandlers=new HashSet<>();
        private Collection<LocalPlayNextHandler> localPlayNextHandlers=new HashSet<>();
        /**
         * Defaults to false, in which case build discards any local handlers that were added.
         */
        private boolean hasLocalDevice;


        /**
         * Every add method returns this so calls can be chained.
         */
        public Builder addRemotePrepareMusicHandler(RemotePreparePlaybackHandler remotePreparePlaybackHandler) {
            remotePreparePlaybackHandlers.add(remotePreparePlaybackHandler);
            return this;
        }

        public Builder addLocalPrepareMusicHandler(LocalPreparePlaybackHandler localPreparePlaybackHandler) {
            localPreparePlaybackHandlers.add(localPreparePlaybackHandler);
            return this;
        }

        public Builder addRemoteMusicDetailHandler(RemoteMusicDetailHandler handler) {
            remoteMusicDetailHandlers.add(handler);
            return this;
        }

        public Builder addRemotePlaylistHandler(RemotePlaylistHandler handler) {
            remotePlaylistHandlers.add(handler);
            return this;
        }

        public Builder addLocalPlaylistHandler(LocalPlaylistHandler handler){
            localPlaylistHandlers.add(handler);
            return this;
        }

        public Builder setHasLocalDevice(boolean hasLocalDevice) {
            this.hasLocalDevice = hasLocalDevice;
            return this;
        }

        public Builder addLocalPlayNextHandler(LocalPlayNextHandler localPlayNextHandler) {
            localPlayNextHandlers.add(localPlayNextHandler);
            return this;
        }
        /**
         * The sets are shared, not copied, so adding to the same Builder after build changes the
         * collections of configs already built.
         */
        public MusicPlayerConfig build(){
            MusicPlayerConfig musicPlayerConfig=new MusicPlayerConfig();
            musicPlayerConfig.remotePreparePlaybackHandlers=remotePreparePlaybackHandlers;
            musicPlayerConfig.remoteMusicDetailHandlers=remoteMusicDetailHandlers;
            musicPlayerConfig.remotePlaylistHandlers=remotePlaylistHandlers;
            musicPlayerConfig.hasLocalDevice=hasLocalDevice;
            // Example: addLocalPlaylistHandler(h) without setHasLocalDevice(true) gives
            // getLocalPlaylistHandlers() == null rather than an empty set, so callers need a null
            // check.
            if(hasLocalDevice){
                musicPlayerConfig.localPreparePlaybackHandlers=localPreparePlaybackHandlers;
                musicPlayerConfig.localPlaylistHandlers=localPlaylistHandlers;
                musicPlayerConfig.localPlayNextHandlers=localPlayNextHandlers;
            }
            return musicPlayerConfig;
        }
    }
}
