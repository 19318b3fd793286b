/*
 * Email password-recovery screen that acts as its own MVP view for FindPasswordPresenter. The
 * confirm button sends the address to the presenter only after the edit text's validation passes.
 * The presenter's callbacks then drive a loading dialog, a success dialog that closes the screen,
 * or an inline error message. The verify-code callbacks of the shared view interface are left
 * empty here.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlanix.music.R;
import com.garlanix.music.common.mvp.AbsMvpActivity;
import com.garlanix.music.common.widget.view.ValidateEditText;
import com.garlanix.music.inland.account.presenters.FindPasswordPresenter;
import com.garlanix.music.inland.account.views.FindPasswordView;
import com.garlanix.music.inland.widget.view.ErrorTipsView;

public class FoundPasswordByEmailActivity extends AbsMvpActivity<FindPasswordView, FindPasswordPresenter>
        implements FindPasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.email_edit_text)
    ValidateEditText mEmailEditText;
    @BindView(R.id.error_tips_view)
    ErrorTipsView mErrorTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_password_by_email);
        initView();
    }

    @Override
    protected FindPasswordPresenter onCreatePresenter(Context context) {
        return new FindPasswordPresenter(context);
    }

    @Override
    protected FindPasswordView onCreateMvpView() {
        // Returning the activity itself makes it the view that the presenter calls back.
        return this;
    }

    private void initView() {
        // Binding must follow setContentView so the bound views exist, and initToolbar then uses
        // the bound toolbar.
        ButterKnife.bind(this);
        initToolbar(mToolbar);
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick(View v) {
        // When validate fails, no request is made.
        if (mEmailEditText.validate()) {
            getPresenter().findPasswordByEmail(mEmailEditText.getText().toString());
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FoundPasswordByEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onFindPasswordStart() {
        showLoadingDialog();
    }

    @Override
    public void onFindPasswordSuccess() {
        // The loading dialog opened in onFindPasswordStart is closed before either outcome is
        // shown.
        dismissLoadingDialog();
        new AlertDialog.Builder(this)
                .setMessage(R.string.reset_email_successfully)
                .setPositiveButton(R.string.ok, ((dialog, which) -> {
                    dialog.dismiss();
                    // Pressing OK finishes the activity once the reset email is reported sent.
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
    }

    @Override
    public void onGetVerifyCodeSuccess() {
    }

    @Override
    public void onGetVerifyCodeFailed(int errorCode, String message) {
    }
}
