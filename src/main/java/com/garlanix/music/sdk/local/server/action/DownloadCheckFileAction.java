/*
 * Serves the file from HttpCheckProvider.getCheckFile at the /check path through the
 * FileHttpAction base, ignoring all request parameters.
 */
package com.garlanix.music.sdk.local.server.action;

import com.garlanix.http.server.Path;
import com.garlanix.http.server.RequestParameter;
import com.garlanix.http.server.action.FileHttpAction;
import com.garlanix.music.sdk.upgrade.HttpCheckProvider;

import java.io.File;
import java.util.Map;

@Path("/check")
public class DownloadCheckFileAction extends FileHttpAction {

    private HttpCheckProvider mHttpCheckProvider;

    public DownloadCheckFileAction(HttpCheckProvider httpCheckProvider) {
        mHttpCheckProvider = httpCheckProvider;
    }

    /**
     * Delegates entirely to the provider, so whatever it returns is handed to FileHttpAction
     * unchanged.
     */
    @Override
    public File onGetFileRequest(RequestParameter requestParameter, Map<String, String> params) throws Exception {
        return mHttpCheckProvider.getCheckFile();
    }
}
