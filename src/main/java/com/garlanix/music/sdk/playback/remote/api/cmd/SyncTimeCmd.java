/*
 * Builds command code 60 carrying a date formatted as text.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;
import com.garlanix.common.utils.DateUtils;

import java.util.Date;

public class SyncTimeCmd extends CmdParam {

    @QueryField
    private String datetime;

    protected SyncTimeCmd(Date date) {
        super(60);
        // The pattern gives year-month-day, then a hyphen, then 24-hour hours:minutes:seconds, all
        // in one string.
        datetime = DateUtils.formatDate(date, "yyyy-MM-dd-HH:mm:ss");
    }

    public static SyncTimeCmd create(Date date) {
        return new SyncTimeCmd(date);
    }

}
