/*
 * Rejects only an empty field, showing an error message on it and taking focus, and returns true
 * for any non-empty text.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.garlanix.music.common.R;
import com.garlanix.music.common.widget.view.ValidateDelegate;

public class SimpleEmptyValidate implements ValidateDelegate {

	@Override
	public boolean validate(Context context, EditText editText) {
		String error = null;
		CharSequence input = editText.getText();
		if(TextUtils.isEmpty(input)) {
			error = context.getString(R.string.input_empty_error);
		}
		if(error != null) {
			editText.setError(error);
			editText.requestFocus();
		}
		return TextUtils.isEmpty(error);
	}

}
