/*
 * This is the contract the MVP base activity and fragment drive: attachView once after creation,
 * then onStart and onStop as the screen shows and hides, and onDestroy last.
 */
package com.garlanix.music.common.mvp;

/**
 * A presenter driven by its view's life cycle.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void onStart();

    void onStop();

    /**
     * The view is gone: the presenter lets go of it and ends its work.
     */
    void onDestroy();
}
