package com.garlanix.music.inland.myself.playlist;

import android.content.Context;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.inland.AddMusicToMenuActivity;
import com.garlanix.music.inland.myself.playlist.provider.LocalMusicMenuProvider;
import com.garlanix.music.provider.MusicMenuProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 把本地歌曲加到一个本地歌单: 列出本地歌单, 点一个就加进去。
 */
public class AddMusicToLocalMenuActivity extends AddMusicToMenuActivity<LocalMusicMenu, LocalMusicInfo> {

    public static void launch(Context context, LocalMusicInfo musicInfo) {
        List<LocalMusicInfo> list = new ArrayList<>();
        list.add(musicInfo);
        launch(context, list);
    }

    public static void launch(Context context, List<LocalMusicInfo> musicInfoList) {
        launch(context, AddMusicToLocalMenuActivity.class, musicInfoList);
    }

    @Override
    protected MusicMenuProvider<LocalMusicMenu, LocalMusicInfo> createProvider() {
        return new LocalMusicMenuProvider(this);
    }
}
