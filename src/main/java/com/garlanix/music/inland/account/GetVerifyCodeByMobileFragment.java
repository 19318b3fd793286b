/*
 * First step of mobile password recovery. The layout is built in code: a phone field validated by
 * MobileValidate, an error tips view and a request button. A tap validates the field, remembers
 * the trimmed number and asks FindPasswordPresenter for a recovery code. On success, the number is
 * handed to the host activity through OnGetVerificationCodeListener. onAttach requires the host to
 * implement that interface. The reset callbacks are empty because this step only requests codes.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpFragment;
import com.garlanix.music.common.validate.MobileValidate;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.FindPasswordPresenter;
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

/**
 * 手机找回密码第一步: 输入手机号, 取验证码; 发出后把手机号交给宿主 (OnGetVerificationCodeListener)。
 */
public class GetVerifyCodeByMobileFragment extends AbsMvpFragment<FindPasswordView, FindPasswordPresenter>
        implements FindPasswordView {

    /**
     * Created in onCreateView rather than bound from XML, so they are null before the view exists.
     */
    ValidateEditText mMobileEditText;
    Button mGetCodeButton;
    ErrorTipsView mErrorTipsView;

    /**
     * Captured when the button is tapped, so the listener gets the number that was actually
     * requested even if the field is edited while the request runs.
     */
    private String mMobile;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnGetVerificationCodeListener mListener;

    public static GetVerifyCodeByMobileFragment newInstance() {
        return new GetVerifyCodeByMobileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnGetVerificationCodeListener) {
            mListener = (OnGetVerificationCodeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGetVerificationCodeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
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
        // Converts 16dp to pixels; for example, a density of 3.0 gives 48 px of padding on every
        // side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        mMobileEditText = new ValidateEditText(context);
        mMobileEditText.setHint(R.string.input_phone_number);
        mMobileEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mMobileEditText.setSingleLine(true);
        // validate() on this field is delegated to MobileValidate.
        mMobileEditText.setValidateDelegate(new MobileValidate());
        layout.addView(mMobileEditText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mErrorTipsView = new ErrorTipsView(context);
        layout.addView(mErrorTipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mGetCodeButton = new Button(context);
        mGetCodeButton.setText(R.string.register_get_verify);
        mGetCodeButton.setOnClickListener(v -> onGetCodeButtonClick());
        layout.addView(mGetCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    private void onGetCodeButtonClick() {
        // If the number is invalid, no request is sent and mMobile keeps its previous value.
        if (mMobileEditText.validate()) {
            mMobile = mMobileEditText.getText().toString().trim();
            getPresenter().getVerifyCode(mMobile);
        }
    }

    @Override
    public void onGetVerifyCodeStart() {
        showLoadingDialog();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        dismissLoadingDialog();
        // The null check covers a response that arrives after the fragment has detached.
        if (mListener != null) {
            mListener.onGetVerificationCodeSuccess(mMobile);
        }
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String message) {
        dismissLoadingDialog();
        mErrorTipsView.show(message);
    }

    /**
     * This fragment only calls getVerifyCode, so the three reset callbacks have nothing to handle.
     */
    @Override
    public void onFindPasswordStart() {
    }

    @Override
    public void onFindPasswordSuccess() {
    }

    @Override
    public void onFindPasswordFailed(int errorCode, String message) {
    }

    /**
     * Implemented by the host activity. It receives the trimmed number once a code has been sent.
     */
    public interface OnGetVerificationCodeListener {
        void onGetVerificationCodeSuccess(String mobile);
    }
}
