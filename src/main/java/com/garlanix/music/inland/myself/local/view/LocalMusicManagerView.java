package com.garlanix.music.inland.myself.local.view;

import android.support.annotation.StringRes;

import com.garlanix.music.common.controller.base.DeviceActivityInterface;
import com.garlanix.music.common.mvp.MvpView;

/**
 * Lets the presenter ask the manager screen to reload its list, change its top title, and expose
 * its device activity interface.
 */
public interface LocalMusicManagerView extends MvpView{
    void refreshList();
    void setTopMenuTitle(@StringRes int titleRes);
    DeviceActivityInterface getDeviceActivityInterface();
}
