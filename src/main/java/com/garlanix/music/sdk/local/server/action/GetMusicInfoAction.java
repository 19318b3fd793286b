/*
 * Answers /info with JSON by looking up one song through HttpLocalMusicProvider, using the id
 * request parameter as a playback id.
 */
package com.garlanix.music.sdk.local.server.action;

import com.garlanix.http.server.Path;
import com.garlanix.http.server.RequestParameter;
import com.garlanix.http.server.action.JsonHttpAction;
import com.garlanix.http.server.exception.ParameterException;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.model.MusicInfoResponse;

import java.util.Map;

@Path("/info")
public class GetMusicInfoAction extends JsonHttpAction<MusicInfoResponse> {

    private HttpLocalMusicProvider mHttpLocalMusicProvider;

    public GetMusicInfoAction(HttpLocalMusicProvider httpLocalMusicProvider) {
        mHttpLocalMusicProvider = httpLocalMusicProvider;
    }

    @Override
    protected MusicInfoResponse onGetJSONRequest(RequestParameter requestParameter, Map<String, String> params) throws Exception {
        String id = requestParameter.getString("id");
        // A null or empty id throws ParameterException, so the provider only ever receives a
        // non-empty id.
        if (id == null || id.length() == 0) {
            throw new ParameterException();
        }
        // Returns whatever MusicInfoResponse the provider builds; its interface permits null, and
        // provider exceptions propagate to JsonHttpAction.
        return mHttpLocalMusicProvider.getHttpMusicInfoByPlaybackId(id);
    }
}
