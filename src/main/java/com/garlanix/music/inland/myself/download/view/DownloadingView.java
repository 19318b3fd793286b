/*
 * View contract for the in-progress downloads list; it adds one hook, a dialog whose title, body
 * and two button labels the caller supplies.
 */
package com.garlanix.music.inland.myself.download.view;

import com.garlanix.music.common.local.model.DownloadModel;
import com.garlanix.music.inland.myself.view.LocalListView;

public interface DownloadingView extends LocalListView<DownloadModel> {

    void showDialog(DownloadModel info, String title, String content, String positiveText, String negativeText);
}
