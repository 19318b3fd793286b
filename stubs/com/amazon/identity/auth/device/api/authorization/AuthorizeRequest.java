// Stand-in for Login with Amazon (com.amazon.identity, not on Maven Central): a sign-in that never
// signs in; an authorization request ends in onError.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeRequest {
    public enum GrantType {
        AUTHORIZATION_CODE
    }

    final RequestContext requestContext;
    final List<Scope> scopes;

    private AuthorizeRequest(Builder builder) {
        requestContext = builder.requestContext;
        scopes = builder.scopes;
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        /**
         * Ignores the grant type, as the next method ignores the proof-key parameters; Login with
         * Amazon sends both with the request.
         */
        public Builder forGrantType(GrantType grantType) {
            return this;
        }

        public Builder withProofKeyParameters(String codeChallenge, String codeChallengeMethod) {
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(this);
        }
    }
}
