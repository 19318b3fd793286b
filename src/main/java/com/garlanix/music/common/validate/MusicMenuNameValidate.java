/*
 * Checks a playlist-name field only for emptiness, and shows a failure as a toast with focus moved
 * to the field, rather than as an error on the field itself.
 */
package com.garlanix.music.common.validate;

import android.content.Context;
import android.widget.EditText;

import com.garlanix.music.R;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.common.widget.view.ValidateDelegate;

public class MusicMenuNameValidate implements ValidateDelegate{

    @Override
    public boolean validate(Context context, EditText editText) {
        String error = null;
        CharSequence input = editText.getText();
        if (ValidateUtils.isEmpty(input)) {
            error = context.getString(R.string.input_null);
        }
        if(error != null) {
            editText.requestFocus();
            ToastUtils.show(context, error);
        }
        return error == null;
    }
}
