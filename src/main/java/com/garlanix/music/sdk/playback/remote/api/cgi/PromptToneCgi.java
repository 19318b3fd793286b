/*
 * Upload-audio request with action hellowav and name set; the mapping is inverted, so enable true
 * sends volume 0 and false sends 1.
 */
package com.garlanix.music.sdk.playback.remote.api.cgi;

import com.garlanix.common.net.QueryField;

public class PromptToneCgi extends UpLoadAudioCgiParam {

    @QueryField("name")
    private String name;
    @QueryField("volume")
    private int volume;

    protected PromptToneCgi(boolean enable) {
        super("hellowav");
        this.name = "set";
        this.volume = enable ? 0 : 1;
    }

    public static PromptToneCgi create(boolean enable){
        return new PromptToneCgi(enable);
    }
}
