/*
 * Phone Wi-Fi setup page entered from the guide, built on MobilePhoneWifiSetFragment. Its
 * gotoWelcomeFragment opens WizardRestartFragment.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;

/**
 * 引导页进入
 */

public class WizardMobilePhoneWifiSetFragment extends MobilePhoneWifiSetFragment {

    public static WizardMobilePhoneWifiSetFragment newInstance() {
        Bundle args = new Bundle();
        WizardMobilePhoneWifiSetFragment fragment = new WizardMobilePhoneWifiSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void gotoWelcomeFragment() {
        showFragment(WizardRestartFragment.newInstance());
    }
}
