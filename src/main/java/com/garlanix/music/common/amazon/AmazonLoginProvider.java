/*
 * Runs the Login with Amazon authorization-code flow with a PKCE challenge for the alexa:all
 * scope, tied to a product ID and a device serial number. The constructor registers one result
 * listener on a RequestContext bound to the activity. startLogin sends the request, and the
 * hosting activity forwards its onResume so the context can deliver results. Every outcome reaches
 * the single AmazonLoginProviderListener through a Handler on the constructing thread. Errors and
 * cancellations both arrive as onAmazonLoginCancel.
 */
package com.garlanix.music.common.amazon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

import org.json.JSONObject;

public class AmazonLoginProvider {

    /**
     * Application context, used only by startLogout.
     */
    private Context mContext;
    private RequestContext mRequestContext;
    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
     * provider must be created on a thread that has one. Every listener callback is posted through
     * it.
     */
    private Handler mMainHandler;
    private AmazonLoginProviderListener mListener;

    public AmazonLoginProvider(final Activity activity) {
        mMainHandler = new Handler();
        mContext = activity.getApplicationContext();
        mRequestContext = RequestContext.create(activity);
        mRequestContext.registerListener(new AuthorizeListener() {

            @Override
            public void onSuccess(final AuthorizeResult authorizeResult) {
                final String authorizationCode = authorizeResult.getAuthorizationCode();
                final String redirectURI = authorizeResult.getRedirectURI();
                final String clientID = authorizeResult.getClientId();
                // mListener is read when the result arrives, so a listener set after startLogin
                // still gets the result. A null listener drops the result.
                if (mListener != null) {
                    mMainHandler.post(() -> mListener.onAmazonLoginSuccess(authorizationCode, redirectURI, clientID));
                }
            }

            @Override
            public void onError(final AuthError authError) {
                // Errors use the same callback as cancellation and the AuthError is not passed on,
                // so the listener cannot tell the two apart.
                if (mListener != null) {
                    mMainHandler.post(() -> mListener.onAmazonLoginCancel());
                }
            }


            /**
             * Authorization was cancelled before it could be completed.
             *
             */
            @Override
            public void onCancel(final AuthCancellation authCancellation) {
                if (mListener != null) {
                    mMainHandler.post(() -> mListener.onAmazonLoginCancel());
                }
            }

        });
    }

    /**
     * 开始授权
     */
    public void startLogin(final String productID, final String deviceSN, final String codeChallenge) {
        // Posted through the handler, so the start callback runs after the current message on that
        // thread. It is queued ahead of any result posted later.
        if (mListener != null) {
            mMainHandler.post(() -> mListener.onAmazonLoginStart());
        }
        try {
            // S256 declares that codeChallenge was derived from a verifier with SHA-256. That
            // verifier is needed later, when the authorization code is redeemed.
            final String CODE_CHALLENGE_METHOD = "S256";
            // Builds
            // {"productInstanceAttributes":{"deviceSerialNumber":deviceSN},"productID":productID}
            // as the scope data.
            final JSONObject scopeData = new JSONObject();
            final JSONObject productInstanceAttributes = new JSONObject();
            productInstanceAttributes.put("deviceSerialNumber", deviceSN);
            scopeData.put("productInstanceAttributes", productInstanceAttributes);
            scopeData.put("productID", productID);

            AuthorizationManager.authorize(new AuthorizeRequest.Builder(mRequestContext)
                    .addScope(ScopeFactory.scopeNamed("alexa:all", scopeData))
                    .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                    .withProofKeyParameters(codeChallenge, CODE_CHALLENGE_METHOD)
                    .build());

        } catch (final Exception e) {
            // failures are silently ignored
        }
    }

    public void setListener(AmazonLoginProviderListener listener) {
        mListener = listener;
    }

    /**
     * 注销账户操作
     */
    public void startLogout() {
        // Both sign-out outcomes are ignored, and nothing is reported to the listener.
        AuthorizationManager.signOut(mContext, new Listener<Void, AuthError>() {

            @Override
            public void onSuccess(final Void response) {

            }

            @Override
            public void onError(final AuthError ae) {

            }
        });
    }

    public void onResume() {
        // Must be called from the hosting activity's onResume so that pending authorization
        // results reach the registered listener.
        mRequestContext.onResume();
    }

    public interface AmazonLoginProviderListener {
        void onAmazonLoginSuccess(String authorizationCode, String redirectUri, String clientId);
        void onAmazonLoginCancel();
        void onAmazonLoginStart();
    }

}
