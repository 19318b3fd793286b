/*
 * Specializes the shared simple list adapter for HameAlbumInfo rows and adds no behavior of its
 * own. Rendering and click routing come from SimpleListAdapter, and taps go to the listener passed
 * in.
 */
package com.garlanix.music.inland.xiami.adapter;

import android.content.Context;

import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

/**
 * 排行榜一组里的各个榜单(列表样式)。
 */
public class XiamiRankingItemAdapter extends SimpleListAdapter<HameAlbumInfo> {

    public XiamiRankingItemAdapter(Context context, SimpleItemListener<HameAlbumInfo> listener) {
        super(context, listener);
    }
}
