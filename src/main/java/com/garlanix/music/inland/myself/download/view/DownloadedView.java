/*
 * Declares what a finished-downloads list screen must offer beyond the shared local list contract:
 * playing one track within a list, and a dialog for one item.
 */
package com.garlanix.music.inland.myself.download.view;

import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.myself.view.LocalListView;

import java.util.List;

public interface DownloadedView extends LocalListView<DownloadModel> {

    void play(LocalMusicInfo musicInfo, List<LocalMusicInfo> musicInfoList);


    void showDialog(DownloadModel item);
}
