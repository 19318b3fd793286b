/*
 * Cloud version of the add-to-playlist screen. It supplies a CloudMusicMenuProvider for both
 * listing and adding, and starts paging at 1. Its launch helpers pass one song or a list into the
 * shared base launch.
 */
package com.garlanix.music.inland;

import android.content.Context;

import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.inland.provider.CloudMusicMenuProvider;
import com.garlanix.music.provider.MusicMenuProvider;
import com.garlanix.music.sdk.playback.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 把歌曲加到一个云端歌单: 列出我的云端歌单, 点一个就加进去。
 */
public class AddMusicToCloudMenuActivity extends AddMusicToMenuActivity<MusicMenuData, MusicInfo> {

    /**
     * A single song is wrapped in a one-element list, so both launch paths give the screen the
     * same kind of extra.
     */
    public static void launch(Context context, MusicInfo musicInfo) {
        List<MusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        launch(context, list);
    }

    public static void launch(Context context, List<MusicInfo> musicInfoList) {
        launch(context, AddMusicToCloudMenuActivity.class, musicInfoList);
    }

    @Override
    protected MusicMenuProvider<MusicMenuData, MusicInfo> createProvider() {
        return new CloudMusicMenuProvider(this);
    }

    @Override
    protected int firstPage() {
        // Passed as the page argument of the single menu request that onCreate makes.
        return 1;
    }
}
