/*
 * Contract for a local recent-play screen: list-loading callbacks from LocalListView, plus
 * starting playback and offering deletion of a missing track.
 */
package com.garlanix.music.inland.recent;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.RecentPlayModel;
import com.garlanix.music.inland.myself.view.LocalListView;

import java.util.List;

public interface LocalRecentView extends LocalListView<RecentPlayModel>{
    void play(LocalMusicInfo info, List<LocalMusicInfo> musicInfos);

    void playDeleteDialog(RecentPlayModel info);
}
