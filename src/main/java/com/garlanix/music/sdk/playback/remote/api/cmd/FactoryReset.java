/*
 * Command 123 with no fields; create returns one shared instance built when the class loads.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class FactoryReset extends CmdParam {
    private FactoryReset(){
        super(123);
    }

    private static FactoryReset cmd = new FactoryReset();

    public static FactoryReset create(){
        return cmd;
    }
}
