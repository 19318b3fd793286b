/*
 * Checks a phone-number field: empty input or text that is not eleven digits starting with 1 sets
 * an error and focuses the field, and true means neither check failed.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

public class MobileValidate implements ValidateDelegate {

    @Override
    public boolean validate(Context context, EditText editText) {
        String error = null;
        CharSequence input = editText.getText();
        if (ValidateUtils.isEmpty(input)) {
            error = context.getString(R.string.phone_number_not_empty);
        } else if (!ValidateUtils.isMobile(input)) {
            error = context.getString(R.string.input_ok_phone_number);
        }
        if (error != null) {
            editText.setError(error);
            editText.requestFocus();
        }
        // Testing for null gives the same result as the TextUtils.isEmpty check used by sibling
        // validators.
        return error == null;
    }

}
