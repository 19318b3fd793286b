/*
 * Builds command code 120 whose value is the integer code of an AwakeScene.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.music.sdk.playback.model.AwakeScene;

public class SetAwakeSceneCmd extends CmdParam {

    @QueryField
    private int value;

    protected SetAwakeSceneCmd(int value) {
        super(120);
        this.value = value;
    }

    /**
     * The scene is reduced to getCode() here, so the constructor only sees the int, and a null
     * scene throws at this call.
     */
    public static SetAwakeSceneCmd create(AwakeScene awakeScene){
        return new SetAwakeSceneCmd(awakeScene.getCode());
    }
}
