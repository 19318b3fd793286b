/*
 * Shows the cable-plugging instructions, with a back button, and moves on to GuideADSLFragment
 * when Next is tapped.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;

public class GuideInsertCableADSLFragment extends GuideToolbarFragment{
    public static GuideInsertCableADSLFragment newInstance() {
        Bundle bundle = new Bundle();
        GuideInsertCableADSLFragment fragment = new GuideInsertCableADSLFragment();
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

        // The Next view's click goes to onNextClick, which pushes GuideADSLFragment; the screen
        // keeps no other state.
        view.findViewById(R.id.next).setOnClickListener(this::onNextClick);
        setTitle(R.string.speaker_connection_cable);
        showBackButton(true);
    }

    public void onNextClick(View view){
        showFragment(GuideADSLFragment.newInstance());
    }
}
