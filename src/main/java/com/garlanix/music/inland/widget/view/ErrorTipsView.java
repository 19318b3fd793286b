/*
 * A layout that inflates its own content, binds the text view and starts hidden. show sets the
 * text, makes the view visible and schedules hide after 3000 ms. showNoAutohide leaves the view
 * visible until hide is called.
 */
package com.garlanix.music.inland.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;

public class ErrorTipsView extends LinearLayout {
    @BindView(R.id.error_text_view)
    public TextView mErrorTextView;

    public ErrorTipsView(Context context) {
        this(context, null);
    }

    public ErrorTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_error_tips, this);
        // Binding has to follow the inflate, because the text view only exists as a child after
        // inflation.
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    public void show(CharSequence text) {
        mErrorTextView.setText(text);
        setVisibility(VISIBLE);
        // The hide is posted to this view's message queue, so it runs on the UI thread after the
        // delay.
        postDelayed(() ->hide(), 3000);
    }

    public void showNoAutohide(CharSequence text) {
        mErrorTextView.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
