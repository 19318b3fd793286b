/*
 * Collects a Wi-Fi SSID, an encryption type and, when that type is not NONE, a password, then
 * passes them on as a BoxWifiInfo to GuideWifiProgressFragment. Two text watchers and notifyView
 * keep the Next button in step with the flags inputssid and inputpass and with mEncryptionEnum.
 * notifyView also hides or shows the password row. The encryption type comes back from
 * RadioGroupActivity through onActivityResult, which stores it and calls notifyView again.
 * onNextClick validates the fields before it builds the BoxWifiInfo and shows the next fragment.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.garlanix.common.log.Logger;
import com.garlanix.common.utils.IMEUtils;
import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.controller.base.RadioGroupActivity;
import com.garlanix.music.common.model.EncryptionEnum;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.sdk.playback.model.BoxWifiInfo;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class GuideInputWifiPassAndSsid extends GuideToolbarFragment implements InterceptBackPressed {

    /**
     * Request code that onActivityResult matches to pick out the encryption picker's result;
     * results with any other request code are ignored there.
     */
    private static int REQUEST_CODE_ENCRYOTION = 1;

    LinearLayout mSecurityLayout;
    /**
     * Starts as NONE, so the password row is hidden and an SSID alone is enough until the user
     * picks another type.
     */
    EncryptionEnum mEncryptionEnum = EncryptionEnum.NONE;
    TextView mSecurityStatus;
    LinearLayout mInputPassLayout;
    ValidateEditText mWifibridgeInputSsid;
    ValidateEditText mWifibridgeInputPassword;
    Button mNextButton;
    /**
     * True while the SSID field holds at least one character; only the SSID watcher's
     * afterTextChanged sets it.
     */
    boolean inputssid = false;
    /**
     * True while the password field holds at least one character; only the password watcher's
     * afterTextChanged sets it.
     */
    boolean inputpass = false;

    /**
     * The arguments bundle is empty, so the screen takes no input from its caller.
     */
    public static GuideInputWifiPassAndSsid newInstance() {
        Bundle bundle = new Bundle();
        GuideInputWifiPassAndSsid fragment = new GuideInputWifiPassAndSsid();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wireless_connect_input_pass_ssid, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWifibridgeInputSsid = (ValidateEditText) view.findViewById(R.id.wifibridge_input_ssid);
        mSecurityStatus = (TextView) view.findViewById(R.id.security_status);
        mSecurityLayout = (LinearLayout) view.findViewById(R.id.security_layout);
        mWifibridgeInputPassword = (ValidateEditText) view.findViewById(R.id.wifibridge_input_password);
        mInputPassLayout = (LinearLayout) view.findViewById(R.id.input_pass_layout);
        mNextButton = (Button) view.findViewById(R.id.next_button);

        view.findViewById(R.id.security_layout).setOnClickListener(this::onSecurityClick);
        view.findViewById(R.id.next_button).setOnClickListener(this::onNextClick);

        // initView needs every view above to be bound, because notifyView touches the password
        // row, the status text and the Next button.
        initView();

        Logger.getLogger("guide").d("guide", "手动配置wifi信息：" + (null != savedInstanceState ? "savedInstanceState" : "null"));
    }


    private void nextButtonEnabled(boolean enabled) {
        mNextButton.setEnabled(enabled);
    }

    public String stringFilterEX(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5-_]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void initView() {
        setTitle(R.string.set_wifi);
        showBackButton(true);
        // notifyView runs before the watchers are attached, with both flags false and NONE, and
        // the explicit disable that follows keeps Next off until text arrives.
        notifyView();
        nextButtonEnabled(false);
        mWifibridgeInputSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mWifibridgeInputSsid.getText();

                // getBytes() uses the platform default charset, which is UTF-8 on Android, so the
                // limit counts encoded bytes, not characters. For example, eleven CJK characters
                // at three bytes each make 33 bytes and are cut back to ten (30 bytes).
                int tmpNameByteSize = editable.toString().getBytes().length;
                // ssid不能超过32字节
                if (tmpNameByteSize > 32) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = mWifibridgeInputSsid.getText().toString();
                    // 从末尾逐个去掉字符，直到不超过32字节
                    while (str.getBytes().length > 32) {
                        str = str.substring(0, str.length() - 1);
                    }
                    // setText re-enters this watcher, but the shortened text is already within 32
                    // bytes, so the second pass does nothing and the recursion stops after one
                    // level.
                    mWifibridgeInputSsid.setText(str);
                    // Read the field again, because setText installs new text and the earlier
                    // Editable no longer matches the field.
                    editable = mWifibridgeInputSsid.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // The cursor index saved before truncation can lie past the shorter text;
                        // clamping it to the new length keeps the selection in range.
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty SSID always disables Next. A non-empty one enables it at once for NONE,
                // or for other types only if a password is already present; in the remaining case
                // the button is left as it was.
                if(s.length() == 0){
                    inputssid = false;
                    nextButtonEnabled(false);
                }else {
                    inputssid = true;
                    if (mEncryptionEnum == EncryptionEnum.NONE) {
                        nextButtonEnabled(true);
                    }else {
                        if(inputpass)
                            nextButtonEnabled(true);
                    }
                }
            }
        });

        mWifibridgeInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // With an empty password, Next stays on only for NONE with an SSID present. With a
                // non-empty password, Next turns on once an SSID exists, whatever the encryption.
                if(s.length() < 1){
                    inputpass = false;
                    //不需要密码时，有ssid就可以下一步
                    if(mEncryptionEnum == EncryptionEnum.NONE && inputssid){
                        nextButtonEnabled(true);
                    }else {
                        nextButtonEnabled(false);
                    }
                }else {
                    inputpass = true;
                    if(inputssid)
                        nextButtonEnabled(true);
                }
            }
        });
    }

    /**
     * Recomputes the password row's visibility and the Next state from the current flags and
     * encryption, then shows the type's label. It is called at setup and whenever a new type is
     * picked.
     */
    private void notifyView() {
        if (mEncryptionEnum == EncryptionEnum.NONE) {
            mInputPassLayout.setVisibility(View.GONE);
            if(inputssid)
                nextButtonEnabled(true);
            else
                nextButtonEnabled(false);
        } else {
            mInputPassLayout.setVisibility(View.VISIBLE);
            if(inputpass && inputssid)
                nextButtonEnabled(true);
            else
                nextButtonEnabled(false);
        }
        mSecurityStatus.setText(mEncryptionEnum.getStrId(getContext()));
    }

    public void onSecurityClick(View v){
        Logger.getLogger("guide").d("guide", "选择加密方式");
        // Opens the picker with the six listed types and hands over the current one. The choice
        // comes back through onActivityResult under REQUEST_CODE_ENCRYOTION.
        RadioGroupActivity.launchAsEnumForResult(
                this
                , getString(R.string.security)
                , Lists.newArrayList(EncryptionEnum.NONE, EncryptionEnum.WEP, EncryptionEnum.WPA, EncryptionEnum.WPA2, EncryptionEnum.WPAS, EncryptionEnum.WPA2S)
                , REQUEST_CODE_ENCRYOTION
                , mEncryptionEnum
        );
    }

    public void onNextClick(View v){
        // If SSID validation fails, nothing happens; no BoxWifiInfo is built.
        if (mWifibridgeInputSsid.validate()) {
            BoxWifiInfo wifiinfo = new BoxWifiInfo();
            wifiinfo.isInputSSID = true;
            wifiinfo.setEncryption(mEncryptionEnum.getKey());
            wifiinfo.setSsidReplace(mWifibridgeInputSsid.getText().toString());
            wifiinfo.setSsidPasswordReplace(mWifibridgeInputSsid.getText().toString(), mEncryptionEnum.getKey());
            if (mEncryptionEnum == EncryptionEnum.NONE) {
                // With NONE, no password is set on the info and the password field is not
                // validated.
                showFragment(GuideWifiProgressFragment.newInstance(wifiinfo));
            }else {
                // For every other type, the password must pass validate() before the progress step
                // is shown.
                if (mWifibridgeInputPassword.validate()) {
                    wifiinfo.setPassword(mWifibridgeInputPassword.getText().toString());
                    showFragment(GuideWifiProgressFragment.newInstance(wifiinfo));
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getLogger("guide").d("guide", "设置wifi加密方式完成");
        // Acts only on this request code, a RESULT_OK result and a non-null selectedItem extra.
        // Any other result keeps the previous type and leaves the view as it is.
        if(REQUEST_CODE_ENCRYOTION == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null){
                    Serializable object = data.getSerializableExtra("selectedItem");
                    if(object != null){
                        // The extra is cast directly, so the picker must return an EncryptionEnum
                        // under selectedItem.
                        EncryptionEnum encryptionEnum = (EncryptionEnum) object;
                        mEncryptionEnum = encryptionEnum;
                        notifyView();
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Logger.getLogger("guide").d("guide", "手动配置wifi信息界面退出");
        // Hides the soft keyboard tied to the SSID field before leaving. The method returns false,
        // whereas GuideProgressFragment returns true.
        IMEUtils.closeKeyboard(mWifibridgeInputSsid);

        return false;
    }
}
