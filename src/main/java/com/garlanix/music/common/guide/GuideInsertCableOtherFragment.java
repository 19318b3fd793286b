/*
 * One step of the cable set-up guide. It fills the toolbar frame of GuideToolbarFragment with the
 * insert-cable layout, sets the title and back button, and moves on to the connect-mode choice
 * when Next is tapped. It keeps no state; the empty argument bundle only makes getArguments()
 * non-null.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;

/**
 * Guide step asking the user to plug in the cable before choosing a dynamic or static address.
 */
public class GuideInsertCableOtherFragment extends GuideToolbarFragment {
    public static GuideInsertCableOtherFragment newInstance() {
        Bundle bundle = new Bundle();
        GuideInsertCableOtherFragment fragment = new GuideInsertCableOtherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.insert_cable_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by id rather than bound, so the layout must contain R.id.next or this line
        // throws a NullPointerException.
        view.findViewById(R.id.next).setOnClickListener(this::onNextClick);
        setTitle(R.string.speaker_connection_cable);
        showBackButton(true);
    }

    public void onNextClick(View view) {
        // Each tap pushes a new SelectCableConnectModeFragment; nothing here guards against a
        // double tap.
        showFragment(SelectCableConnectModeFragment.newInstance());
    }
}
