/*
 * Page shown when connecting times out, offering cancel or retry. Cancel and the back key both
 * finish the host activity. Retry pops the fragment back stack down to its first entry.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;

public class TimeOutFragment extends AbsFragment implements InterceptBackPressed {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeout, container, false);
        ButterKnife.bind(this, view);
        setToolbar(toolbar);
        setTitle(R.string.connect_internet);
        setTitleColor(R.color.white);
        return view;
    }

    @OnClick(R.id.cancel)
    public void onCancel() {
        getActivity().finish();
    }

    @OnClick(R.id.retry)
    public void onRetry() {
        // Needs at least two back stack entries; with fewer, retry does nothing.
        if (getFragmentManager().getBackStackEntryCount() >= 2) {
            // Pops by name, inclusively: the entry at index 1, found by its bread crumb title, and
            // everything above it are removed. For example, with stack A, B, C, D, only A remains.
            String name = getFragmentManager().getBackStackEntryAt(1).getBreadCrumbTitle().toString();
            getFragmentManager().popBackStackImmediate(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Log.d("", "");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled, so the activity closes instead of
        // popping a single step.
        getActivity().finish();
        return true;
    }
}
