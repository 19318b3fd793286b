/*
 * Builds command code 50 whose mode is the string code of a SoundChannel.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.SoundChannel;

public class SetSoundChannelCmd extends CmdParam {

    @QueryField
    private String mode;

    /**
     * getCodeStr is used, so mode is sent as text; a null soundChannel throws here.
     */
    protected SetSoundChannelCmd(SoundChannel soundChannel) {
        super(50);
        mode = soundChannel.getCodeStr();
    }

    public static SetSoundChannelCmd create(SoundChannel soundChannel){
        return new SetSoundChannelCmd(soundChannel);
    }
}
