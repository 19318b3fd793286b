// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private String authorizationCode;
    private String redirectURI;
    private String clientId;

    private AuthorizeResult() {
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getRedirectURI() {
        return redirectURI;
    }

    public String getClientId() {
        return clientId;
    }
}
