/*
 * Command 121 with no fields; create returns a new instance each call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetAwakeSceneCmd extends CmdParam {

    protected GetAwakeSceneCmd() {
        super(121);
    }

    public static GetAwakeSceneCmd create(){
        return new GetAwakeSceneCmd();
    }

}
