/*
 * Checks the old-password field: empty input or fewer than six characters sets an error on the
 * field and requests focus, and true returns only when no error message was chosen.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

/**
 * 老密码的验证器
 *
 */
public class OldPasswordValidate implements ValidateDelegate {

    @Override
    public boolean validate(Context context, EditText editText) {
        String error = null;
        CharSequence input = editText.getText();
        if (ValidateUtils.isEmpty(input)) {
            error = context.getString(R.string.input_old_pass);
        } else if (!ValidateUtils.validateLength(input, 6)) {
            error = context.getString(R.string.register_pass_hine);
        }
        if (error != null) {
            editText.setError(error);
            editText.requestFocus();
        }
        return TextUtils.isEmpty(error);
    }

}
