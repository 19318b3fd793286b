/*
 * Two-step mobile password recovery. The activity first shows GetVerifyCodeByMobileFragment in
 * content_layout. When that fragment reports that a code was sent, the activity replaces it with
 * FoundPasswordByMobileFragment for the same mobile number.
 */
package com.garlanix.music.inland.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.AbsActivity;

public class FoundPasswordByMobileActivity extends AbsActivity implements GetVerifyCodeByMobileFragment.OnGetVerificationCodeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_password_by_mobile);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        initToolbar(mToolbar);
        // Adds the first fragment only on a fresh start; after recreation the fragment manager
        // restores whichever step was showing.
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, GetVerifyCodeByMobileFragment.newInstance())
                    .commit();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, FoundPasswordByMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onGetVerificationCodeSuccess(String mobile) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, FoundPasswordByMobileFragment.newInstance(mobile))
                .commit();
    }

}
