/*
 * Base for MVP fragments in a registration flow that talk to their host activity through
 * RegisterListener. onAttach requires the host context to implement the interface and keeps it
 * until onDetach. The helper methods forward type changes and next-fragment requests to it, and do
 * nothing while the fragment is detached.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.mvp.MvpPresenter;
import com.garlanix.music.common.mvp.MvpView;

public abstract class AbsRegisterFragment<V extends MvpView, P extends MvpPresenter<V>> extends AbsMvpFragment<V, P> {

    private RegisterListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement RegisterListener throws at once, not later
        // at the first callback.
        if (context instanceof RegisterListener) {
            mListener = (RegisterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    protected RegisterListener getRegisterListener() {
        return mListener;
    }

    protected void changRegisterType(int type) {
        if (mListener != null) {
            mListener.changedType(type);
        }
    }

    protected void showNextFragment(Fragment fragment) {
        if (mListener != null) {
            mListener.onShowNextFragment(fragment);
        }
    }

    public interface RegisterListener {
        void changedType(int type);

        void onShowNextFragment(Fragment fragment);
    }
}
