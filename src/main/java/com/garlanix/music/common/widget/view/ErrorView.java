/*
 * A LinearLayout that inflates an icon-and-message layout, styles the message from XML or theme
 * attributes, and shows or hides itself. Each public show overload first makes the view visible,
 * then sets the icon and the text; dismiss hides it with GONE.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class ErrorView extends LinearLayout {

    private TextView mMessageTextView;
    private ImageView mIconImageView;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        // Passes R.attr.error_view_style as the default style attribute, so a theme value for it
        // can supply the text size and color when the XML sets neither.
        this(context, attrs, R.attr.error_view_style);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before the findViewById calls, because the child views exist only
        // once the layout is attached to this view.
        inflate(context, R.layout.layout_error_view, this);

        mIconImageView = (ImageView) findViewById(R.id.icon_image_view);
        mMessageTextView = (TextView) findViewById(R.id.message_text_view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ErrorView, defStyleAttr, 0);
        // Both reads sit behind hasValue, so the 20 and BLACK fallbacks are never used; when an
        // attribute is absent, the layout's own text size or color stays.
        if (typedArray.hasValue(R.styleable.ErrorView_android_textSize)) {
            int textSize = typedArray.getDimensionPixelSize(R.styleable.ErrorView_android_textSize, 20);
            mMessageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (typedArray.hasValue(R.styleable.ErrorView_android_textColor)) {
            int color = typedArray.getColor(R.styleable.ErrorView_android_textColor, Color.BLACK);
            mMessageTextView.setTextColor(color);
        }
        typedArray.recycle();
    }

    public void show(@StringRes int textRes, @DrawableRes int iconRes) {
        show();
        mIconImageView.setImageResource(iconRes);
        mMessageTextView.setText(textRes);
    }

    public void show(String text, Drawable iconDrawable) {
        show();
        mIconImageView.setImageDrawable(iconDrawable);
        mMessageTextView.setText(text);
    }

    public void show(String text, @DrawableRes int iconRes) {
        show();
        mIconImageView.setImageResource(iconRes);
        mMessageTextView.setText(text);
    }

    private void show() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        // Acts only from VISIBLE, so an INVISIBLE view stays INVISIBLE instead of becoming GONE.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }
}
