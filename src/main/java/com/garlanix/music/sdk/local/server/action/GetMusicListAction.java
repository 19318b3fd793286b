/*
 * Answers /list with a JSON page of the local playlist, taking page and limit from the request and
 * passing them to HttpLocalMusicProvider.getHttpPlaylist.
 */
package com.garlanix.music.sdk.local.server.action;

import com.garlanix.http.server.Path;
import com.garlanix.http.server.RequestParameter;
import com.garlanix.http.server.action.JsonHttpAction;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;
import com.garlanix.music.sdk.local.model.MusicInfoResponse;

import java.util.Map;

@Path("/list")
public class GetMusicListAction extends JsonHttpAction<MusicInfoResponse> {

    private HttpLocalMusicProvider mHttpLocalMusicProvider;

    public GetMusicListAction(HttpLocalMusicProvider httpLocalMusicProvider) {
        mHttpLocalMusicProvider = httpLocalMusicProvider;
    }

    @Override
    protected MusicInfoResponse onGetJSONRequest(RequestParameter requestParameter, Map<String, String> params) throws Exception {
        // Pages are 1-based: an absent page becomes 1, and any value below 1, such as 0 or -3, is
        // clamped to 1.
        int page = requestParameter.getInt("page", 1);
        if (page < 1) {
            page = 1;
        }
        int limit = requestParameter.getInt("limit", 20);
        // A limit below 1 falls back to the default 20, not to 1, and no upper bound is applied.
        if (limit < 1) {
            limit = 20;
        }
        return mHttpLocalMusicProvider.getHttpPlaylist(page, limit);
    }
}
