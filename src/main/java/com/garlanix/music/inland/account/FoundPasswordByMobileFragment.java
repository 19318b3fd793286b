/*
 * Second step of mobile password recovery. newInstance stores the mobile number in the arguments,
 * onCreate reads it back, and onCreateView binds the layout through ButterKnife. Taps on resend
 * and confirm go to FindPasswordPresenter, which reports back through the FindPasswordView methods
 * implemented here. Those callbacks show or hide the loading dialog, show server errors in the
 * error tips view, or confirm success and finish. The countdown view's enabled flag is the gate
 * that decides whether a resend tap sends a request.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.FindPasswordPresenter;
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;
import com.garlanix.music.widget.CountdownView;

/**
 * 手机找回密码第二步: 验证码已发到 mobile; 输入验证码和新密码重置, 倒计时结束后可重新获取验证码。
 */
public class FoundPasswordByMobileFragment extends AbsMvpFragment<FindPasswordView, FindPasswordPresenter>
        implements FindPasswordView {

    /**
     * The same key is written by newInstance and read by onCreate.
     */
    private static final String ARG_MOBILE = "mobile";

    @BindView(R.id.mobile_text_view)
    TextView mMobileTextView;
    @BindView(R.id.code_edit_text)
    ValidateEditText mCodeEditText;
    @BindView(R.id.password_edit_text)
    ValidateEditText mPasswordEditText;
    @BindView(R.id.count_down_view)
    CountdownView mCountdownView;
    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;

    /**
     * Read from the arguments in onCreate, so the fragment must be created through newInstance. It
     * is shown in the header and sent with every resend and reset request.
     */
    private String mMobile;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    public static FoundPasswordByMobileFragment newInstance(String mobile) {
        FoundPasswordByMobileFragment fragment = new FoundPasswordByMobileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobile = getArguments().getString(ARG_MOBILE);
    }

    @Override
    protected FindPasswordPresenter onCreatePresenter(Context context) {
        return new FindPasswordPresenter(context);
    }

    @Override
    protected FindPasswordView onCreateMvpView() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(com.garlanix.music.common.R.layout.fragment_found_password_by_mobile, container, false);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        mUnbinder = ButterKnife.bind(this, layout);
        mMobileTextView.setText(mMobile);
        // 验证码刚发出: 倒计时期间不能重新获取
        mCountdownView.setEnabled(false);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @BindView fields. This pairs with the bind in onCreateView, so a recreated
        // view is bound afresh.
        mUnbinder.unbind();
    }

    @OnClick(R.id.get_code_view)
    void onGetCodeViewClick(View v) {
        // The countdown view is disabled when the view is created and after each successful
        // resend, so taps during the countdown send nothing.
        if (mCountdownView.isEnabled()) {
            getPresenter().getVerifyCode(mMobile);
        }
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View v) {
        // Validation short-circuits: the password is checked only after the code passes. The code
        // is trimmed, but the password is sent exactly as typed, so leading or trailing spaces
        // stay part of it.
        if (mCodeEditText.validate() && mPasswordEditText.validate()) {
            getPresenter().findPasswordByMobile(mMobile, mCodeEditText.getText().toString().trim(),
                    mPasswordEditText.getText().toString());
        }
    }

    @Override
    public void onFindPasswordStart() {
        showLoadingDialog();
    }

    @Override
    public void onFindPasswordSuccess() {
        dismissLoadingDialog();
        // finish() runs only from the OK button, so the screen stays open until the user
        // acknowledges the success message.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.find_pass_success)
                .setPositiveButton(R.string.ok, ((dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }))
                .show();
    }

    @Override
    public void onFindPasswordFailed(int errorCode, String message) {
        dismissLoadingDialog();
        // The inputs are left as entered, so the user can correct them and tap confirm again.
        mErrorTipsView.show(message);
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        // A successful resend disables the countdown view again, in the same way as onCreateView,
        // blocking further resends.
        mCountdownView.setEnabled(false);
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String message) {
        dismissLoadingDialog();
        mErrorTipsView.show(message);
    }
}
