/*
 * Builds command code 38 carrying an ip, a port and a filesize, which are sent under those three
 * names.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SendUpdataFwIpAndPort2Box extends CmdParam {

    @QueryField("ip")
    private String localIp;

    @QueryField("port")
    private int localport;

    @QueryField("filesize")
    private String filesize;

    /**
     * The argument order is ip, port, filesize; filesize is kept as a String while port is an int.
     */
    protected SendUpdataFwIpAndPort2Box(String ip, int port, String filesize) {
        super(38);
        this.filesize = filesize;
        this.localIp = ip;
        this.localport = port;
    }

    public static SendUpdataFwIpAndPort2Box create(String ip, int port, String filesize) {
        return new SendUpdataFwIpAndPort2Box(ip, port, filesize);
    }

}
