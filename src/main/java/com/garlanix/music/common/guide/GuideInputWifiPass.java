/*
 * Asks for the password of the Wi-Fi network chosen in the list and passes that network, with the
 * password filled in, to GuideWifiProgressFragment. The BoxWifiInfo travels as a parcelable
 * argument and is read again both when the view is set up and when Next is pressed. Open networks,
 * marked by the encryption "NONE", need no password; for any other network Next stays disabled
 * until the field has text.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

public class GuideInputWifiPass extends GuideToolbarFragment implements InterceptBackPressed {
    TextView enterThePassTitle;
    Button mNextButton;
    ValidateEditText passwordEditText;

    @Override
    public int setRootViewBackground() {
        return R.color.transparent80;
    }

    public static final String BOX_WIFI_INFO_KEY = "boxwifi";

    public static GuideInputWifiPass newInstance(BoxWifiInfo boxWifi) {
        Bundle args = new Bundle();
        args.putParcelable(BOX_WIFI_INFO_KEY, boxWifi);
        GuideInputWifiPass fragment = new GuideInputWifiPass();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wireless_connect_input_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enterThePassTitle = (TextView) view.findViewById(R.id.enter_the_pass_title);
        passwordEditText = (ValidateEditText) view.findViewById(R.id.password_edit_text);
        mNextButton = (Button) view.findViewById(R.id.next_button);
        view.findViewById(R.id.next_button).setOnClickListener(this::onNextButtonClick);
        initView();
        // Inland builds with the translucent background drop the toolbar and divider; all others
        // keep the toolbar with a back button.
        if(AppType.isInland(getContext())
                && setRootViewBackground() == R.color.transparent80) {
            hideDivider();
            hideToolbar();
        }else{
            showBackButton(true);
        }
    }

    private void initView() {
        setTitle(R.string.enter_password_title);
        BoxWifiInfo boxWifiInfo = getArguments().getParcelable(BOX_WIFI_INFO_KEY);

        if (boxWifiInfo != null) {
            // For an open network the password field is disabled and Next is enabled at once; in
            // both cases the title names the SSID.
            if ("NONE".equals(boxWifiInfo.getEncryption())) {
                enterThePassTitle.setText(String.format(getString(R.string.box_enter_no_pass), boxWifiInfo.getSsid()));
                passwordEditText.setEnabled(false);
                mNextButton.setEnabled(true);
            } else {
                enterThePassTitle.setText(String.format(getString(R.string.box_enter_pass), boxWifiInfo.getSsid()));
                mNextButton.setEnabled(false);
            }
        }
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables Next for any non-empty text, even one character, and clearing the field
                // disables it again.
                if (s.length() < 1) {
                    mNextButton.setEnabled(false);
                } else {
                    mNextButton.setEnabled(true);
                }
            }
        });
    }


    public void onNextButtonClick(View v) {
        // Closes the keyboard first, then stores the field's text as the password; for an open
        // network that is whatever the disabled field holds. Nothing happens if the argument is
        // missing.
        IMEUtils.closeKeyboard(passwordEditText);
        BoxWifiInfo boxWifiInfo = getArguments().getParcelable(BOX_WIFI_INFO_KEY);
        if (boxWifiInfo != null) {
            boxWifiInfo.setPassword(passwordEditText.getText().toString());
            showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after closing the keyboard, so the back press is not consumed.
        IMEUtils.closeKeyboard(passwordEditText);
        return false;
    }
}
