/*
 * Checks a verification-code field: an empty entry, or one whose length is anything but exactly
 * six, sets an error on the field and moves focus to it, and only an error-free check returns
 * true.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

/**
 * 验证码的验证器
 *
 */
public class CodeValidate implements ValidateDelegate {

    @Override
    public boolean validate(Context context, EditText editText) {
        String error = null;
        CharSequence input = editText.getText();
        if (ValidateUtils.isEmpty(input)) {
            error = context.getString(R.string.verify_not_empty);
        } else if (!ValidateUtils.validateLength6(input, 6)) {
            error = context.getString(R.string.verify_not_length6);
        }
        if (error != null) {
            editText.setError(error);
            editText.requestFocus();
        }
        return TextUtils.isEmpty(error);
    }

}
