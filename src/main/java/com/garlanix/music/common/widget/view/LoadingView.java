/*
 * A LinearLayout that shows one of four states: hidden, loading (spinner and text), empty (icon
 * and text) or error (icon and text). Each state's texts and icons come from XML attributes,
 * setters or resource defaults. The setters only store values, and setStatus applies them, so a
 * setter takes effect on the next setStatus call. The view starts out GONE, and a click listener
 * reports the current status to the caller.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class LoadingView extends LinearLayout {
    ProgressBar mProgressBar;
    TextView mTextView;
    ImageView mImageView;

    private CharSequence mEmptyText;
    private CharSequence mErrorText;
    private CharSequence mLoadingText;
    private Drawable mEmptyIcon;
    private Drawable mErrorIcon;

    /**
     * The last status passed to setStatus; it is reported to the click listener.
     */
    private Status mStatus = Status.Dismiss;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_loading_view, this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTextView = (TextView) findViewById(R.id.text_view);
        mImageView = (ImageView) findViewById(R.id.image_view);

        // With no attributes the block is skipped. The error text is never read here, so it comes
        // only from the default or from setErrorText.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            mEmptyText = typedArray.getString(R.styleable.LoadingView_empty_text);
            mLoadingText = typedArray.getString(R.styleable.LoadingView_loading_text);
            mEmptyIcon = typedArray.getDrawable(R.styleable.LoadingView_empty_icon);
            mErrorIcon = typedArray.getDrawable(R.styleable.LoadingView_error_icon);

            typedArray.recycle();
        }

        // Fallbacks fill any value the XML left unset, so each state has a text and an icon unless
        // a setter later stores null.
        if(mLoadingText == null){
            mLoadingText = context.getString(R.string.online_loading);
        }
        if(mEmptyIcon == null){
            mEmptyIcon = ContextCompat.getDrawable(context, R.drawable.icon_default_empty);
        }
        if(mEmptyText == null){
            mEmptyText = context.getString(R.string.no_date);
        }
        if(mErrorIcon == null){
            mErrorIcon = ContextCompat.getDrawable(context, R.drawable.icon_default_error);
        }
        if(mErrorText == null){
            mErrorText = context.getString(R.string.online_not_network_more);
        }

        setVisibility(View.GONE);
    }

    /**
     * The resource overloads resolve the value immediately through the context and delegate to the
     * value overloads.
     */
    public void setLoadingText(@StringRes int resId) {
        setLoadingText(getContext().getString(resId));
    }

    public void setLoadingText(CharSequence text) {
        mLoadingText = text;
    }

    public void setEmptyText(@StringRes int resId) {
        setEmptyText(getContext().getString(resId));
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText = text;
    }

    public void setEmptyIcon(@DrawableRes int resId) {
        setEmptyIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setEmptyIcon(Drawable drawable) {
        mEmptyIcon = drawable;
    }

    public void setErrorText(@StringRes int resId) {
        setErrorText(getContext().getString(resId));
    }

    public void setErrorText(CharSequence text) {
        mErrorText = text;
    }

    public void setErrorIcon(@DrawableRes int resId) {
        setErrorIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setErrorIcon(Drawable drawable){
        mErrorIcon = drawable;
    }


    private void showLoading() {
        // The text view's visibility is left untouched. Only the spinner and the image are
        // swapped.
        mTextView.setText(mLoadingText);
        mProgressBar.setVisibility(VISIBLE);
        mImageView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    private void showEmpty() {
        mTextView.setText(mEmptyText);
        mImageView.setImageDrawable(mEmptyIcon);
        mProgressBar.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private void showError() {
        mTextView.setText(mErrorText);
        mImageView.setImageDrawable(mErrorIcon);
        mProgressBar.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private void dismiss() {
        setVisibility(GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        // A null status throws when the switch reads it, after mStatus has already been stored.
        switch (mStatus) {
            case Dismiss:
                dismiss();
                break;
            case Loading:
                showLoading();
                break;
            case Empty:
                showEmpty();
                break;
            case Error:
                showError();
                break;
            default:
                break;
        }
    }

    public void setLoadingViewListener(LoadingViewListener listener) {
        // Each call replaces the previous click listener. setOnClickListener also makes the view
        // clickable, so with a null listener clicks are consumed and nothing is reported.
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onLoadingViewClick(mStatus);
            }
        });
    }

    public enum Status {
        Dismiss, Loading, Empty, Error,
    }

    public interface LoadingViewListener {
        void onLoadingViewClick(Status status);
    }
}
