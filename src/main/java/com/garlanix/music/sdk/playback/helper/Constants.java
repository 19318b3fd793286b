/*
 * Shared constants: the action string for the music play service, plus one command code and the
 * keys for the device, command and volume extras.
 */
package com.garlanix.music.sdk.playback.helper;

public interface Constants {

    interface MusicPlayServiceAction {
        String SERVICE_ACTION_PLAY_MUSIC = "com.garlanix.music.player.music";
    }

    interface CommandAction {
        int COMMAND_CHANGE_VOLUME = 1;

        String EXTRA_DEVICE = "musicDevice";
        String EXTRA_COMMAND = "command";
        String EXTRA_VOLUME = "volume";
    }
}
