/*
 * Declares a list view of local songs that can show a dialog for an unavailable song or play one
 * song within its list.
 */
package com.garlanix.music.inland.myself.playlist.view;

import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.myself.view.LocalListView;

import java.util.List;

public interface LocalMusicView extends LocalListView<LocalMusicInfo> {
    void showDialog(LocalMusicInfo cloudMusicInfo);

    void play(LocalMusicInfo cloudMusicInfo, List<LocalMusicInfo> list);
}
