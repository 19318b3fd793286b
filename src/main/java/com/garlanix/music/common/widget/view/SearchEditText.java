/*
 * An edit text that reports the search keyword to one listener in two ways: on every text change
 * with isClick false, and with isClick true when the keyboard's search action fires or Enter is
 * pressed. A tap released over the right compound drawable is also reported as a speech icon
 * click. That touch still goes on to normal edit text handling.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.garlanix.music.common.R;

public class SearchEditText extends AppCompatEditText {
    //右边图标被按下的监听器
    private OnSpeechIconListener mOnSpeechIconListener;
    //搜索框文字变化监听器
    private OnSearchEditTextListener mListener;
    private Drawable mSpeechDrawable;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Uses the theme's search_edit_text_style attribute as the default style.
        this(context, attrs, R.attr.search_edit_text_style);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The right drawable (index 2 of left, top, right, bottom) is read once here, so icon taps
        // are only detected if it was set through the style or XML.
        mSpeechDrawable = getCompoundDrawables()[2];

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                onSearchKeyword(keyword, false);
            }
        });

        setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                String keyword = v.getText().toString();
                onSearchKeyword(keyword, true);
            }
            // Returning false lets the default editor action handling still run after the search
            // is reported.
            return false;
        });
    }

    public void setOnSpeechIconListener(OnSpeechIconListener onSpeechIconListener) {
        mOnSpeechIconListener = onSpeechIconListener;
    }

    public void setOnSearchEditTextListener(OnSearchEditTextListener listener) {
        mListener = listener;
    }

    public void onSearchKeyword(String keyword, boolean isClick){
        if(mListener != null){
            mListener.onSearchKeyword(keyword, isClick);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter is consumed and never reaches super, so it triggers a search instead of editing
        // the text.
        boolean result = true;
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            String keyword = getText().toString();
            onSearchKeyword(keyword, true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        switch (action){
            case MotionEvent.ACTION_UP:
                // The hit area is the strip from where the right total padding begins, which
                // includes the drawable, to the inner edge of the plain right padding; the y
                // position is not checked.
                if ((mSpeechDrawable != null) && (event.getX() > (getWidth()
                        - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight()))) {
                    onSpeechIconClick();
                }
                break;
        }
        // The event always continues to the base class, so cursor and focus handling still happen.
        return super.onTouchEvent(event);
    }

    private void onSpeechIconClick() {
        Log.i("SearchEditText", "-------onSpeechIconClick--------------");
        if(mOnSpeechIconListener != null){
            mOnSpeechIconListener.onSpeechIconClick();
        }
    }

    public interface OnSpeechIconListener{
        void onSpeechIconClick();
    }

    public interface OnSearchEditTextListener {
        void onSearchKeyword(String keyword, boolean isClick);
    }
}
