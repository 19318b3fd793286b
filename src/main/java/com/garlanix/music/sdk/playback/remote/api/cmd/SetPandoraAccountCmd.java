/*
 * Builds command code 40 carrying account credentials and a proxy value, with device fixed to
 * "android".
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetPandoraAccountCmd extends CmdParam {

    /**
     * Preset on every instance; neither the constructor nor create changes it.
     */
    @QueryField
    private String device = "android";
    @QueryField("user_name")
    private String username;
    @QueryField
    private String password;
    @QueryField("control_proxy")
    private String proxy;

    /**
     * The username, password and proxy are stored as given, and null values are not replaced.
     */
    protected SetPandoraAccountCmd(String username, String password, String proxy) {
        super(40);
        this.username = username;
        this.password = password;
        this.proxy = proxy;
    }

    public static SetPandoraAccountCmd create(String username, String password, String proxy){
        return new SetPandoraAccountCmd(username, password, proxy);
    }
}
