/*
 * Declares a list view of local music menus that can also show a dialog for a menu or play one
 * within a list.
 */
package com.garlanix.music.inland.myself.playlist.view;

import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.inland.myself.view.LocalListView;

import java.util.List;

public interface CloudMusicView extends LocalListView<LocalMusicMenu> {
    void showDialog(LocalMusicMenu menu);

    void play(LocalMusicMenu menu, List<LocalMusicMenu> list);
}
