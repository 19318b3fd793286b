/*
 * Text input that places a clear icon in the end slot of its compound drawables. A text watcher
 * shows the icon while the text is non-empty and hides it when empty. onTouchEvent treats a finger
 * lifted over the icon's strip as a request to empty the text.
 */
package com.garlanix.music.inland.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear button at its end: the button shows while there is text, and a tap on it
 * empties the field.
 */
public class ClearEditText extends EditText {

    /**
     * Bounds are set once at construction, because setCompoundDrawables draws a drawable only
     * within bounds it already has.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit-text style so the shorter constructors behave like a plain
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText("") from a clear tap, which hides the icon
                // again.
                showClearButton(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts hidden; only a later text change shows the icon.
        showClearButton(false);
    }

    private void showClearButton(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only index 2, the right slot, is swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Non-null only while the clear icon is showing.
        Drawable clear = getCompoundDrawables()[2];
        // The hit test uses only the x coordinate on release. For example, width 600, right
        // padding 20 and an icon 48 wide accept x from 532 to the edge.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            // Consumes the event so the EditText does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
