/*
 * Asks the server whether a playlist exists for a device key and returns the server's numeric code
 * in a ResponseInfo with no data. The request is a parameter map handed to the shared HttpEngine.
 */
package com.garlanix.music.v7.action.api;

import android.content.Context;
import android.text.TextUtils;

import com.garlanix.music.sdk.playback.model.ResponseInfo;
import com.garlanix.music.v7.net.HttpEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LTSvrApiImpl implements LTSvrApi {

    private HttpEngine httpEngine = HttpEngine.getInstance();

    @Override
    public ResponseInfo<Void> hamePlaylistExists(Context cxt, String deviceId, String playlistid) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "hame_playlist_is_exist.php?");
        params.put("key", deviceId);
        params.put("playlistid", playlistid);
        String jsonStr = httpEngine.getHandle(cxt, params);
        // The code starts at -1 and stays there when the response is empty or null.
        ResponseInfo<Void> result = new ResponseInfo<>(-1);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // Drops anything before the first brace so that only the JSON object is parsed; a
                // reply with no brace makes substring throw, which the catch turns into code -1.
                String trParams = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.length());
                JSONObject obj = new JSONObject(trParams);
                // A JSON object without a "code" field yields 0.
                int status = obj.optInt("code", 0);
                result.setCode(status);
            } catch (Exception e) {
                result.setCode(-1);
            }
        }
        return result;
    }
}
