/*
 * Checks a login-name field that accepts either a phone number or an email address: empty input,
 * or text matching neither pattern, sets an error and focuses the field.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

/**
 * 用户登录信息的验证器
 *
 */
public class UsernameValidate implements ValidateDelegate {

    @Override
    public boolean validate(Context context, EditText editText) {
        String error = null;
        CharSequence input = editText.getText();
        if (ValidateUtils.isEmpty(input)) {
            error = context.getString(R.string.phone_or_email_not_empty);
        } else if (!ValidateUtils.isMobile(input) && !ValidateUtils.isEmail(input)) {
            error = context.getString(R.string.input_correct_number);
        }
        if (error != null) {
            editText.setError(error);
            editText.requestFocus();
        }
        return error == null;
    }
}
