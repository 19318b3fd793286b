/*
 * Collects a broadband dial-up user name and password and, once both fields validate, moves on to
 * GuideADSLProgressFragment with the two values.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.widget.view.ValidateEditText;

public class GuideADSLFragment extends GuideToolbarFragment implements InterceptBackPressed {
    ValidateEditText mUserNameEditText;
    ValidateEditText mPasswordEditText;

    public static GuideADSLFragment newInstance() {
        Bundle args = new Bundle();
        GuideADSLFragment fragment = new GuideADSLFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserNameEditText = (ValidateEditText) view.findViewById(R.id.username_edit_text);
        mPasswordEditText = (ValidateEditText) view.findViewById(R.id.password_edit_text);
        view.findViewById(R.id.next_button).setOnClickListener(this::onNextButtonClick);
        setTitle(R.string.broadband_account);
        showBackButton(true);
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adsl_layout, container, false);
    }

    public void onNextButtonClick(View v) {
        // && short-circuits, so the password field is validated only after the user name passes,
        // and nothing happens if either check fails.
        if (mUserNameEditText.validate() && mPasswordEditText.validate()) {
            showFragment(GuideADSLProgressFragment.newInstance(mUserNameEditText.getText().toString(), mPasswordEditText.getText().toString()));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes the soft keyboard from the user name field, then returns false so the back press
        // is not consumed here.
        IMEUtils.closeKeyboard(mUserNameEditText);
        return false;
    }
}
