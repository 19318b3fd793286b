/*
 * Callbacks the layout-more presenter uses to report a load; each one carries the page requested,
 * where 1 means loading from the start.
 */
package com.garlanix.music.inland.dynamic.presenters;

import com.garlanix.music.common.model.DynamicData;
import com.garlanix.music.common.mvp.MvpView;

import java.util.List;

public interface DynamicLayoutMoreView extends MvpView {
    void onLoadingStart(int nextPage);
    void onLoadingSuccess(int nextPage, List<DynamicData> dataList);
    void onLoadingFailed(int nextPage, int code, String message);
}
