/*
 * Builds command code 22 carrying a radio id under the query name id; each create call makes a new
 * instance holding the string as given.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class PlayRadioCmd extends CmdParam {

    @QueryField("id")
    private String radioId;

    protected PlayRadioCmd(String radioId) {
        super(22);
        this.radioId = radioId;
    }

    public static PlayRadioCmd create(String radioId){
        return new PlayRadioCmd(radioId);
    }
}
