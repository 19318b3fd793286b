/*
 * Activity base that creates its presenter in onCreate and attaches the view returned by
 * onCreateMvpView. It forwards onStart, onStop and onDestroy to the presenter, each after the
 * superclass call. Subclasses supply both factories, and getPresenter returns null until onCreate
 * has run.
 */
package com.garlanix.music.common.mvp;

import android.content.Context;
import android.os.Bundle;

import com.garlanix.music.common.controller.base.AbsActivity;

/**
 * An activity with a presenter, made in onCreate and told of onStart, onStop and onDestroy.
 */
public abstract class AbsMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbsActivity {
    private P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is assigned before onCreateMvpView is called, so the view factory may
        // already use getPresenter().
        mPresenter = onCreatePresenter(this);
        mPresenter.attachView(onCreateMvpView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract P onCreatePresenter(Context context);

    protected abstract V onCreateMvpView();
}
