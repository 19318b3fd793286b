package com.garlanix.music.inland.myself.local.view;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.myself.view.LocalListView;

import java.util.List;

/**
 * Track list view contract that adds a play request with its queue and a prompt to delete a track
 * whose file is missing.
 */
public interface LocalSingleView extends LocalListView<LocalMusicInfo>{
    /** 播放歌曲*/
    void play(LocalMusicInfo music, List<LocalMusicInfo> musicInfos);
    /** 文件不存在提示删除*/
    void playDeleteDialog(LocalMusicInfo localMusicInfo);

}
