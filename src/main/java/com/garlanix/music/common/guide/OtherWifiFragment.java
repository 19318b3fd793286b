/*
 * Lets the user type a Wi-Fi network by hand, choose its encryption, and go on to the connection
 * progress screen with the entered details. The view is bound in onViewCreated, and initView wires
 * up the radio group, both text fields and the connect button. Two flags, inputssid and inputpass,
 * record whether each field has text. Together with mEncryptionEnum they decide whether the
 * connect button is enabled, and every listener recomputes that from the same shared state.
 * onConnectOtherWifi packs the values into a BoxWifiInfo and hands it to
 * GuideWifiProgressFragment.
 */
package com.garlanix.music.common.guide;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.databinding.SetOtherWifiLayoutBinding;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

public class OtherWifiFragment extends ContainerChildFragment implements InterceptBackPressed {


    /**
     * Set once the view is bound in onViewCreated, so none of the view methods may run before
     * that.
     */
    private SetOtherWifiLayoutBinding mSetOtherWifiLayoutBinding;

    /**
     * Starts as NONE, so the password row starts hidden and an SSID alone is enough to enable the
     * button.
     */
    EncryptionEnum mEncryptionEnum = EncryptionEnum.NONE;

    public static OtherWifiFragment newInstance() {
        Bundle args = new Bundle();
        OtherWifiFragment fragment = new OtherWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.set_other_wifi_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be bound before initView, which dereferences this binding straight away.
        mSetOtherWifiLayoutBinding = DataBindingUtil.bind(view);
        initView();

        Logger.getLogger("guide").d("guide", "手动配置wifi信息：" + (savedInstanceState != null ? "savedInstanceState" : "null"));
    }

    private void nextButtonEnabled(boolean enable) {
        mSetOtherWifiLayoutBinding.connectionOtherWifiButton.setEnabled(enable);
    }

    /**
     * True while the SSID field is non-empty and true while the password field is non-empty;
     * updated only by the two text watchers.
     */
    boolean inputssid = false;
    boolean inputpass = false;

    private void initView() {
        setToolbar(mSetOtherWifiLayoutBinding.toolBar);
        setTitle(R.string.set_wifi);
        showBackButton(true);
        notifyView();
        // Forces the button off after notifyView: both flags are still false, so nothing has been
        // entered yet.
        nextButtonEnabled(false);
        // Each radio button carries its EncryptionEnum as its view tag. A checked view with no
        // tag, or a tag of another type, leaves the current encryption unchanged.
        mSetOtherWifiLayoutBinding.encryptionRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View view = group.findViewById(checkedId);
            if (view != null && view.getTag() != null && view.getTag() instanceof EncryptionEnum) {
                mEncryptionEnum = (EncryptionEnum) view.getTag();
                notifyView();
            }
        });
        mSetOtherWifiLayoutBinding.connectionOtherWifiButton.setOnClickListener(this::onConnectOtherWifi);
        mSetOtherWifiLayoutBinding.otherWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Caps the SSID at 32 bytes of String.getBytes() output, which is UTF-8 on
                // Android. For example, with 31 bytes present, a 3-byte character makes 34 bytes,
                // and one trim removes the whole character, giving 31 again.
                Editable editable = mSetOtherWifiLayoutBinding.otherWifiSsid.getText();
                //获得文本框中当前已有的字节数目

                int tmpNameByteSize = editable.toString().getBytes().length;
                //当字节数大于最大字节数时,进行字符的截取
                if (tmpNameByteSize > 32) {
                    //获得光标所在的位置
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = mSetOtherWifiLayoutBinding.otherWifiSsid.getText().toString();
                    //我们截取的是小于限制字节的字符串
                    while (str.getBytes().length > 32) {
                        // Trims one char at a time from the end of the text, not at the cursor,
                        // until the byte count fits.
                        str = str.substring(0, str.length() - 1);
                    }
                    // setText re-enters this watcher, but the new text is already at most 32
                    // bytes, so the inner branch is skipped and there is no recursion.
                    mSetOtherWifiLayoutBinding.otherWifiSsid.setText(str);
                    editable = mSetOtherWifiLayoutBinding.otherWifiSsid.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    // The saved cursor may point past the shortened text, so it is clamped to the
                    // new length before being restored.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With an SSID but encryption on and no password, neither branch changes the
                // button; it keeps its earlier state.
                if (s.length() == 0) {
                    inputssid = false;
                    nextButtonEnabled(false);
                } else {
                    inputssid = true;
                    if (mEncryptionEnum == EncryptionEnum.NONE) {
                        nextButtonEnabled(true);
                    } else if (inputpass) {
                        nextButtonEnabled(true);
                    }
                }
            }
        });

        mSetOtherWifiLayoutBinding.otherWifiPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the password re-enables the button only for an open network that has an
                // SSID. Any text in the field enables it as soon as an SSID exists.
                if (s.length() < 1) {
                    inputpass = false;
                    if (mEncryptionEnum == EncryptionEnum.NONE && inputssid) {
                        nextButtonEnabled(true);
                    } else nextButtonEnabled(false);
                } else {
                    inputpass = true;
                    if (inputssid) {
                        nextButtonEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Recomputes the password row visibility and the button state from mEncryptionEnum and both
     * flags. An open network needs only an SSID; any other encryption needs both fields filled.
     */
    private void notifyView() {
        if (mEncryptionEnum == EncryptionEnum.NONE) {
            mSetOtherWifiLayoutBinding.inputPassTitle.setVisibility(View.GONE);
            mSetOtherWifiLayoutBinding.otherWifiPass.setVisibility(View.GONE);
            if (inputssid) {
                nextButtonEnabled(true);
            } else {
                nextButtonEnabled(false);
            }
        } else {
            mSetOtherWifiLayoutBinding.inputPassTitle.setVisibility(View.VISIBLE);
            mSetOtherWifiLayoutBinding.otherWifiPass.setVisibility(View.VISIBLE);
            if (inputpass && inputssid) {
                nextButtonEnabled(true);
            } else nextButtonEnabled(false);
        }
    }

    public void onConnectOtherWifi(View view) {
        // The SSID field's own validate() gates everything; if it fails, nothing happens.
        if (mSetOtherWifiLayoutBinding.otherWifiSsid.validate()) {
            BoxWifiInfo boxWifiInfo = new BoxWifiInfo();
            boxWifiInfo.isInputSSID = true;
            // Encryption is set from the enum's key before the SSID and password replacements,
            // which also take that key.
            boxWifiInfo.setEncryption(mEncryptionEnum.getKey());
            boxWifiInfo.setSsidReplace(mSetOtherWifiLayoutBinding.otherWifiSsid.getText().toString());
            boxWifiInfo.setSsidPasswordReplace(mSetOtherWifiLayoutBinding.otherWifiSsid.getText().toString(), mEncryptionEnum.getKey());
            if (mEncryptionEnum == EncryptionEnum.NONE) {
                showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
            } else {
                // For encrypted networks the password field must also validate; the password is
                // stored only in that case.
                if (mSetOtherWifiLayoutBinding.otherWifiPass.validate()) {
                    boxWifiInfo.setPassword(mSetOtherWifiLayoutBinding.otherWifiPass.getText().toString());
                    showFragment(GuideWifiProgressFragment.newInstance(boxWifiInfo));
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Closes the soft keyboard through the SSID field and returns false on every back press.
        Logger.getLogger("guide").d("guide", "手动配置wifi信息界面退出");
        IMEUtils.closeKeyboard(mSetOtherWifiLayoutBinding.otherWifiSsid);
        return false;
    }
}
