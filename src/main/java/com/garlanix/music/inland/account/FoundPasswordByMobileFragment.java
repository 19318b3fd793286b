package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.validate.CodeValidate;
import com.garlanix.music.common.validate.NewPasswordValidate;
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

    private String mMobile;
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
        Context context = getContext();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView mobileView = new TextView(context);
        mobileView.setId(R.id.mobile_text_view);
        layout.addView(mobileView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        ValidateEditText codeView = new ValidateEditText(context);
        codeView.setId(R.id.code_edit_text);
        codeView.setHint(R.string.verification_code);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setSingleLine(true);
        codeView.setValidateDelegate(new CodeValidate());
        codeRow.addView(codeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView getCodeView = new TextView(context);
        getCodeView.setId(R.id.get_code_view);
        getCodeView.setText(R.string.register_get_verify);
        getCodeView.setPadding(padding, 0, 0, 0);
        codeRow.addView(getCodeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CountdownView countdownView = new CountdownView(context);
        countdownView.setId(R.id.count_down_view);
        codeRow.addView(countdownView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(codeRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ValidateEditText passwordView = new ValidateEditText(context);
        passwordView.setId(R.id.password_edit_text);
        passwordView.setHint(R.string.input_new_pass);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setSingleLine(true);
        passwordView.setValidateDelegate(new NewPasswordValidate());
        layout.addView(passwordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ErrorTipsView errorTipsView = new ErrorTipsView(context);
        errorTipsView.setId(R.id.error_tips_view);
        layout.addView(errorTipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button confirmButton = new Button(context);
        confirmButton.setId(R.id.confirm_button);
        confirmButton.setText(R.string.find_pass);
        layout.addView(confirmButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mUnbinder = ButterKnife.bind(this, layout);
        mMobileTextView.setText(mMobile);
        // 验证码刚发出: 倒计时期间不能重新获取
        mCountdownView.setEnabled(false);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.get_code_view)
    void onGetCodeViewClick(View v) {
        if (mCountdownView.isEnabled()) {
            getPresenter().getVerifyCode(mMobile);
        }
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View v) {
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
        mErrorTipsView.show(message);
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        mCountdownView.setEnabled(false);
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String message) {
        dismissLoadingDialog();
        mErrorTipsView.show(message);
    }
}
