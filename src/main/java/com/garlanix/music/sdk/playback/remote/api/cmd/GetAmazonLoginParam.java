/*
 * Command 61 with no fields; create returns one shared instance, while the protected constructor
 * still allows subclasses.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

public class GetAmazonLoginParam extends CmdParam{

    protected GetAmazonLoginParam() {
        super(61);
    }

    private static GetAmazonLoginParam param = new GetAmazonLoginParam();

    public static GetAmazonLoginParam create(){
        return param;
    }
}
