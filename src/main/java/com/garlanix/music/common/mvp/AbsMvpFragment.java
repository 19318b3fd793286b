/*
 * Container fragment base that builds its presenter from getContext() in onCreate and attaches the
 * view from onCreateMvpView. It forwards onStart, onStop and onDestroy to the presenter after each
 * superclass call, and getPresenter returns null until onCreate.
 */
package com.garlanix.music.common.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garlanix.music.common.controller.base.ContainerChildFragment;

/**
 * A container fragment with a presenter, made in onCreate and told of onStart, onStop and
 * onDestroy.
 */
public abstract class AbsMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends ContainerChildFragment {
    private P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than when the view hierarchy is made, so one presenter serves
        // the fragment from onCreate to onDestroy even if its views are recreated in between.
        mPresenter = onCreatePresenter(getContext());
        mPresenter.attachView(onCreateMvpView());
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy(), so the presenter's onDestroy runs once the fragment
        // has already finished its own destruction.
        mPresenter.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract P onCreatePresenter(Context context);

    protected abstract V onCreateMvpView();
}
