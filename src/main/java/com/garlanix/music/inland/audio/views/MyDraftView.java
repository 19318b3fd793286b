/*
 * Lists the callbacks a presenter uses to report loading drafts and deleting a draft, each with a
 * success and a failure path.
 */
package com.garlanix.music.inland.audio.views;

import com.garlanix.music.common.local.model.DraftModel;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface MyDraftView extends MvpView {
    void onLoadStart();

    /**
     * The RefreshDirection lets the view decide whether the list replaces or extends what it
     * shows.
     */
    void onLoadSuccess(List<DraftModel> list, RefreshDirection refreshDirection);

    void onLoadFail(int code, String message);

    void onDeleteFail(int code, String message);

    void onDeleteSuccss(DraftModel draftModel);
}
