/*
 * Shows the signed-in account's display name and account name, with a logout button. All account
 * state is read once in onCreate; when no account exists, it opens LoginActivity and closes itself
 * before building any views.
 */
package com.garlanix.music.inland.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.common.model.UserInfo;

/**
 * 帐号详情: 昵称和帐号名, 可退出登录; 未登录时转到登录。
 */
public class UserDetailActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LTAccountManager accountManager = LTAccountManager.getManager(this);
        if (!accountManager.isLogin()) {
            LoginActivity.launch(this);
            // finish keeps this empty screen out of the back stack while login is shown.
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        UserInfo userInfo = accountManager.getUserInfo();
        TextView nameView = new TextView(this);
        // Prefers the nickname and falls back to the account name when user info is missing or the
        // nickname is empty, so both lines can show the same text.
        nameView.setText(userInfo != null && !TextUtils.isEmpty(userInfo.getNickname())
                ? userInfo.getNickname() : accountManager.getAccountName());
        layout.addView(nameView);
        TextView accountView = new TextView(this);
        accountView.setText(accountManager.getAccountName());
        layout.addView(accountView);
        Button logoutButton = new Button(this);
        logoutButton.setText(R.string.exit_land);
        logoutButton.setOnClickListener(v -> {
            // Removes the account and closes the screen; login is not opened.
            accountManager.logout();
            finish();
        });
        layout.addView(logoutButton);
        setContentView(layout);
    }
}
