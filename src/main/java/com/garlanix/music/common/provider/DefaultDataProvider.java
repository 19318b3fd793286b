/*
 * Reads JSON lists bundled in the app's assets with the shared Gson and returns null on any read
 * or parse failure instead of throwing. getDefaultMineLayoutInfo is the built-in use: it reads the
 * mine layout list through a TypeToken so the element type survives erasure.
 */
package com.garlanix.music.common.provider;

import android.content.Context;

import com.garlanix.music.common.model.LayoutInfo;
import com.garlanix.music.common.restful.GsonCreator;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Data bundled with the app (assets/default/*.json) for use before, or instead of, the cloud's.
 */
public class DefaultDataProvider {
    private static final String MINE_LAYOUT_ASSET = "default/mine_layout_info.json";

    private final Context mContext;

    public DefaultDataProvider(Context context) {
        // Keeps the application context, so a provider held longer than an activity does not keep
        // that activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The JSON list in the asset at assetPath read as type; null when it cannot be read.
     */
    public <T> List<T> getDefaultData(String assetPath, Type type) {
        Reader reader = null;
        try {
            InputStream in = mContext.getAssets().open(assetPath);
            // Decodes as UTF-8 explicitly rather than with the platform default charset.
            reader = new InputStreamReader(in, "UTF-8");
            return GsonCreator.getGsonInstance().fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            // Closing the reader also closes the asset stream. If open throws, reader is still
            // null and nothing is closed here.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The blocks of the "mine" page shown until the cloud's layout arrives.
     */
    public List<LayoutInfo> getDefaultMineLayoutInfo() {
        // The anonymous TypeToken subclass keeps List<LayoutInfo> at runtime. A raw List type
        // would make Gson fill the list with its own map objects instead of LayoutInfo.
        return getDefaultData(MINE_LAYOUT_ASSET, new TypeToken<List<LayoutInfo>>() {
        }.getType());
    }
}
