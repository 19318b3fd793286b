/*
 * Serves a music file at paths matching the /music/{id} pattern. The id segment comes from the
 * path params and is passed to HttpLocalMusicProvider as a playback id.
 */
package com.garlanix.music.sdk.local.server.action;

import android.text.TextUtils;

import com.garlanix.http.server.Path;
import com.garlanix.http.server.RequestParameter;
import com.garlanix.http.server.action.FileHttpAction;
import com.garlanix.http.server.exception.ParameterException;
import com.garlanix.music.sdk.local.HttpLocalMusicProvider;

import java.io.File;
import java.util.Map;

@Path(value = "/music/{id}", isRegex = true)
public class DownloadMusicAction extends FileHttpAction {

    private HttpLocalMusicProvider mHttpLocalMusicProvider;

    public DownloadMusicAction(HttpLocalMusicProvider httpLocalMusicProvider) {
        mHttpLocalMusicProvider = httpLocalMusicProvider;
    }

    @Override
    public File onGetFileRequest(RequestParameter requestParameter, Map<String, String> params) throws Exception {
        String id = params.get("id");
        // A missing or empty id is rejected with ParameterException before any provider lookup.
        if (TextUtils.isEmpty(id)) {
            throw new ParameterException();
        }
        // The provider's interface allows a null result, which is returned as is.
        return mHttpLocalMusicProvider.getMusicFileByPlaybackId(id);
    }
}
