/*
 * Declares the callbacks a presenter uses to report a list load to its view: start, success with
 * items, failure as a string resource, or no data.
 */
package com.garlanix.music.inland.myself.view;

import android.support.annotation.StringRes;

import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface LocalListView<T> extends MvpView {
    void onNoDataLoad();
    void getDataStart(RefreshDirection refreshDirection);
    void getDataSuccess(RefreshDirection refreshDirection, List<T> dataList);
    void getDataFailed(RefreshDirection refreshDirection, @StringRes int errorMessageResId);
}
