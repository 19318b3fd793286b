/*
 * Checks a device password: empty input or a length outside 8 to 63 characters sets an error and
 * focuses the field, and the method returns true only when neither case occurred.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.garlanix.music.common.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

public class DevicePasswordValidate implements ValidateDelegate {
	
	@Override
	public boolean validate(Context context, EditText editText) {
		String error = null;
		CharSequence input = editText.getText();
		if(TextUtils.isEmpty(input)) {
			error = context.getString(R.string.input_empty_error);
		} else if(input.length() < 8 || input.length() > 63) {
			error = context.getString(R.string.modify_pass_edittext_limits);
		}
		if(error != null) {
			editText.setError(error);
			editText.requestFocus();
		}
		return TextUtils.isEmpty(error);
	}

}
