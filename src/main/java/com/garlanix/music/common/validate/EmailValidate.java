/*
 * Checks an email field: an empty entry or one that fails the email pattern in ValidateUtils sets
 * an error on the field and focuses it, and true means no error.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

/**
 * 邮箱地址的验证器
 *
 */
public class EmailValidate implements ValidateDelegate {

	@Override
	public boolean validate(Context context, EditText editText) {
		String error = null;
		CharSequence input = editText.getText();
		if(ValidateUtils.isEmpty(input)) {
			error = context.getString(R.string.phone_email_not_empty);
		} else if(!ValidateUtils.isEmail(input)) {
			error = context.getString(R.string.input_email_correct_number);
		}
		if(error != null) {
			editText.setError(error);
			editText.requestFocus();
		}
		return TextUtils.isEmpty(error);
	}

}
