/*
 * View contract for the online download record list, adding hooks that update a text button from
 * edit and select-all state and two delete-dialog hooks.
 */
package com.garlanix.music.inland.myself.download.view;

import com.garlanix.music.common.model.OnlineDownloadInfo;
import com.garlanix.music.inland.myself.view.LocalListView;

public interface OnlineRecordView extends LocalListView<OnlineDownloadInfo> {

    void changeTextButton(boolean isNoEdit, boolean isAllSelected);

    void deleteLoadingDialog();

    void deleteDismissDialog();
}
