package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.widget.EditText;

/**
 * Pluggable check for a ValidateEditText; implementations are created by reflection from a class
 * name.
 */
public interface ValidateDelegate {
    /**
     * 验证
     * @param context
     * @param view
     * @return 返回true表示验证成功，否则失败
     */
    boolean validate(Context context, EditText view);
}
