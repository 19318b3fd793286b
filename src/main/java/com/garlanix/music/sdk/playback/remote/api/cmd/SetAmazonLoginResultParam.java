/*
 * Builds command code 62 from an authorization result: the code, the redirect URI and the client
 * id, each stored as given.
 */
package com.garlanix.music.sdk.playback.remote.api.cmd;

import com.garlanix.common.net.QueryField;

public class SetAmazonLoginResultParam extends CmdParam {

    @QueryField("authcode")
    private String authCode;

    @QueryField
    private String uri;

    @QueryField("clientid")
    private String clientId;

    protected SetAmazonLoginResultParam() {
        super(62);
    }

    /**
     * The parameter names differ from the field names: authorizationCode goes to authCode (query
     * name authcode) and redirectUri goes to uri.
     */
    public static SetAmazonLoginResultParam create(String authorizationCode, String redirectUri, String clientId) {
        SetAmazonLoginResultParam param = new SetAmazonLoginResultParam();
        param.authCode = authorizationCode;
        param.uri = redirectUri;
        param.clientId = clientId;
        return param;
    }
}
