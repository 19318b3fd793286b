/*
 * An edit text whose validate() result comes from a ValidateDelegate. The delegate is either set
 * in code or created by reflection from a class name in the validateClass XML attribute. Without a
 * delegate, validation fails.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class ValidateEditText extends AppCompatEditText {

    private ValidateDelegate validateDelegate;

    public ValidateEditText(Context context) {
        this(context, null);
    }

    public ValidateEditText(Context context, AttributeSet attrs) {
        // R here is appcompat's, so this default style is appcompat's editTextStyle; the widget's
        // own attributes use the fully qualified app R.
        this(context, attrs, R.attr.editTextStyle);
    }

    public ValidateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.garlanix.music.common.R.styleable.ValidateEditText);
            if (typedArray.hasValue(com.garlanix.music.common.R.styleable.ValidateEditText_validateClass)) {
                String validateClassStr = typedArray.getString(com.garlanix.music.common.R.styleable.ValidateEditText_validateClass);
                validateDelegate = createValidateDelegate(validateClassStr);
            }
            typedArray.recycle();
        }
    }

    /**
     * Needs a public no-argument constructor. A missing class, a failing constructor or a class
     * that is not a ValidateDelegate ends in a RuntimeException, so inflation fails instead of
     * running without validation. A null name gives null.
     */
    private ValidateDelegate createValidateDelegate(@Nullable String className) {
        ValidateDelegate delegate = null;
        if (className != null) {
            try {
                Class<ValidateDelegate> claz = (Class<ValidateDelegate>)Class.forName(className);
                delegate = claz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("validate construct error ->" + className);
            }
        }
        return delegate;
    }

    public void setValidateDelegate(@Nullable ValidateDelegate delegate) {
        this.validateDelegate = delegate;
    }

    public boolean validate() {
        // Having no delegate counts as invalid.
        return validateDelegate != null && validateDelegate.validate(getContext(), this);
    }
}
