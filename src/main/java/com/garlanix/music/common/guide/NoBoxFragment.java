/*
 * Shows a dialog for the case where no box is set up yet. The add button moves on to choosing a
 * device type. A tap outside the dialog, or the back key, finishes the hosting activity. For one
 * app type, the add button gets a different label after binding.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;

public class NoBoxFragment extends ContainerChildFragment implements InterceptBackPressed {

    @BindView(R.id.add)
    TextView mAddTextView;

    public static NoBoxFragment newInstance() {

        Bundle args = new Bundle();

        NoBoxFragment fragment = new NoBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from com.garlanix.music.R, while R.id.add comes from
        // com.garlanix.music.common.R. Both must resolve to the same inflated views.
        return inflater.inflate(com.garlanix.music.R.layout.guide_welecome_no_box_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the label change below uses mAddTextView.
        ButterKnife.bind(this, view);
        // Only for this app type is the label replaced; otherwise the layout's own text stays.
        if (AppType.isKongMengZhiDao(getContext())) {
            mAddTextView.setText(getResources().getString(com.garlanix.music.R.string.add_box_kmzd));
        }
    }

    /**
     * Any tap on main_layout that dialog_layout doesn't consume ends the guide by finishing the
     * activity.
     */
    @OnClick(com.garlanix.music.R.id.main_layout)
    public void cancelSet() {
        getParentContainerActivity().finish();

    }

    // Consumes clicks on the dialog so they don't reach main_layout
    @OnClick(com.garlanix.music.R.id.dialog_layout)
    public void dialogLayoutClick() {

    }

    @OnClick(R.id.add)
    public void addDevice() {
        // Moves forward within the guide instead of closing it.
        showFragment(SelectDeviceTypeFragment.newInstance());
    }

    @Override
    public boolean onBackPressed() {
        getParentContainerActivity().finish();
        return true;
    }
}
