/*
 * Set-up screen that asks for the phone's hotspot to be turned off. Its button opens the system
 * wireless settings, and the user comes back here when leaving them.
 */
package com.garlanix.music.common.guide;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;

/**
 * Asks the user to turn the phone's hotspot off before the set-up goes on; the button opens the
 * system's wireless settings.
 */
public class ApClosePromptFragment extends ContainerChildFragment {

    public static ApClosePromptFragment newInstance() {
        // Empty arguments: the screen takes no parameters.
        Bundle args = new Bundle();
        ApClosePromptFragment fragment = new ApClosePromptFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ap_close_prompt_layout_device, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the @OnClick handler below to R.id.add in this view.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.add)
    public void setClick() {
        // A plain start, not for a result, so nothing is checked when the user returns.
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
