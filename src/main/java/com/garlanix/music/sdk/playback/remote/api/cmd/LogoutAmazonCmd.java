/*
 * Command 63 with no fields; create returns one shared instance, built when the class loads, on
 * every call.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class LogoutAmazonCmd extends CmdParam {

    protected LogoutAmazonCmd() {
        super(63);
    }

    private static LogoutAmazonCmd logoutAmazonCmd = new LogoutAmazonCmd();

    public static LogoutAmazonCmd create() {
        return logoutAmazonCmd;
    }

}
