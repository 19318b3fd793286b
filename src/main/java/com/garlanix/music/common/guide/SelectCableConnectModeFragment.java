/*
 * Wired-access guide step where the user picks a static or a dynamic cable connection. Each of the
 * two tappable views in the layout pushes its own next guide fragment through showFragment. The
 * dynamic option's label is built from an HTML-formatted string resource.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.music.common.R;

/**
 * 选择电缆连接方式：静态或动态
 */

public class SelectCableConnectModeFragment extends GuideToolbarFragment {

    /**
     * Kept after onViewCreated so its text can be set from formatted HTML; the same view also gets
     * the dynamic click listener.
     */
    TextView mConnectDynamic;

    public static SelectCableConnectModeFragment newInstance() {
        Bundle args = new Bundle();
        SelectCableConnectModeFragment fragment = new SelectCableConnectModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.select_cable_connect_mode_layout, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mConnectDynamic = (TextView) view.findViewById(R.id.connect_dynamic);

        view.findViewById(R.id.connect_static).setOnClickListener(this::onStaticClick);
        view.findViewById(R.id.connect_dynamic).setOnClickListener(this::onDynamicClick);

        setTitle(R.string.easy_guide_wired_access);
        showBackButton(true);

        // Html.fromHtml turns the markup in the string resource into styled text, so tags show as
        // formatting instead of as raw characters.
        mConnectDynamic.setText(Html.fromHtml(getString(R.string.easy_guide_connect_dynamic)));
    }

    public void onStaticClick(View view) {
        // The static choice opens GuideStaticFragment, while the dynamic choice below opens
        // GuideDynamicProgressFragment.
        showFragment(GuideStaticFragment.newInstance());
    }

    public void onDynamicClick(View view) {
        showFragment(GuideDynamicProgressFragment.newInstance());
    }
}
