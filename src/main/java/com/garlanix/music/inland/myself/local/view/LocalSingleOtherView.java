package com.garlanix.music.inland.myself.local.view;

import com.garlanix.music.common.model.LocalPlaylistInfo;
import com.garlanix.music.inland.myself.view.LocalListView;

/**
 * List view contract whose items are grouped singer, album or folder entries.
 */
public interface LocalSingleOtherView extends LocalListView<LocalPlaylistInfo>{
}
