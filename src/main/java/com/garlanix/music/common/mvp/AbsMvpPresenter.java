/*
 * Keeps the context given at construction and the view given by attachView. onDestroy clears the
 * view, so work that finishes after destruction must null-check getView() before using it.
 */
package com.garlanix.music.common.mvp;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * Base presenter: holds the context and the view; getView() is null once the view is destroyed.
 */
public abstract class AbsMvpPresenter<V extends MvpView> implements MvpPresenter<V> {
    private Context mContext;
    private V mView;

    public AbsMvpPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    public V getView() {
        return mView;
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * The presenter is made: its view's screen is being created.
     */
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Subclasses that override this should call super so the view reference is dropped.
     */
    @Override
    public void onDestroy() {
        mView = null;
    }
}
