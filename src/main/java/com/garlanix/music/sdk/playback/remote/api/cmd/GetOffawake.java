/*
 * Command 115 with no fields, returned as one shared instance; GetVoiceAwakeCmd sends the same
 * code with a new instance.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetOffawake extends CmdParam {

    private GetOffawake() {
        super(115);
    }

    private static GetOffawake cmd = new GetOffawake();

    public static GetOffawake create(){
        return cmd;
    }

}
