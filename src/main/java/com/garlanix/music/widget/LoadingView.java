/*
 * Shows one of four placeholder states: a progress bar with loading text, an icon with empty text,
 * an icon with error text, or nothing. The constructor fills the texts and icons from XML
 * attributes, using resource defaults for any left unset, and the setters can replace them later.
 * They reach the child views only when setStatus next routes to a show method, which copies them
 * in. A click reports the status current at that moment, so a caller can act on it, such as
 * retrying after Error.
 */
package com.garlanix.music.widget;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;

public class LoadingView extends LinearLayout {

    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.text_view)
    TextView mTextView;

    /**
     * These hold what the next state change will display, not what is on screen now.
     */
    private CharSequence mEmptyText;
    private CharSequence mLoadingText;
    private CharSequence mErrorText;
    private Drawable mEmptyIcon;
    private Drawable mErrorIcon;
    @SuppressWarnings("FieldCanBeLocal")
    private Status mStatus = Status.Dismiss;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this LinearLayout itself; binding has to follow so the three
        // annotated child fields find their views.
        View.inflate(context, R.layout.view_loading_view, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            // Only the empty text, loading text, empty icon and error icon are read, by fixed
            // index into the LoadingView styleable; the error text always comes from its default
            // below.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            mEmptyText = typedArray.getString(1);
            mLoadingText = typedArray.getString(3);
            mEmptyIcon = typedArray.getDrawable(0);
            mErrorIcon = typedArray.getDrawable(2);
            typedArray.recycle();
        }

        // Each null check fills what the XML left unset, or every value when there were no
        // attributes, from a string or drawable resource.
        if (mLoadingText == null) {
            mLoadingText = context.getString(R.string.online_loading);
        }

        if (mEmptyIcon == null) {
            mEmptyIcon = ContextCompat.getDrawable(context, R.drawable.icon_default_empty);
        }

        if (mEmptyText == null) {
            mEmptyText = context.getString(R.string.no_date);
        }

        if (mErrorIcon == null) {
            mErrorIcon = ContextCompat.getDrawable(context, R.drawable.icon_default_error);
        }

        if (mErrorText == null) {
            mErrorText = context.getString(R.string.online_not_network_more);
        }
        // Hidden until the first setStatus call, matching the initial Dismiss status.
        setVisibility(GONE);
    }

    @SuppressWarnings("unused")
    public void setLoadingText(@StringRes int resId) {
        setLoadingText(getContext().getString(resId));
    }

    @SuppressWarnings("WeakerAccess")
    public void setLoadingText(CharSequence mLoadingText) {
        // Only stored; a view already showing Loading keeps its old text until
        // setStatus(Status.Loading) is called again.
        this.mLoadingText = mLoadingText;
    }

    @SuppressWarnings("unused")
    public void setEmptyText(@StringRes int resId) {
        setEmptyText(getContext().getString(resId));
    }

    @SuppressWarnings("WeakerAccess")
    public void setEmptyText(CharSequence mEmptyText) {
        this.mEmptyText = mEmptyText;
    }

    @SuppressWarnings("unused")
    public void setEmptyIcon(@DrawableRes int resId) {
        setEmptyIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    @SuppressWarnings("WeakerAccess")
    public void setEmptyIcon(Drawable mEmptyIcon) {
        this.mEmptyIcon = mEmptyIcon;
    }

    @SuppressWarnings("unused")
    public void setErrorText(@StringRes int resId) {
        setErrorText(getContext().getString(resId));
    }

    @SuppressWarnings("WeakerAccess")
    public void setErrorText(CharSequence mErrorText) {
        this.mErrorText = mErrorText;
    }

    @SuppressWarnings("unused")
    public void setErrorIcon(@DrawableRes int resId) {
        setErrorIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    @SuppressWarnings("WeakerAccess")
    public void setErrorIcon(Drawable mErrorIcon) {
        this.mErrorIcon = mErrorIcon;
    }

    private void showLoading() {
        mTextView.setText(mLoadingText);
        mProgressBar.setVisibility(VISIBLE);
        // The progress bar replaces the image, so an icon set by an earlier Empty or Error is
        // hidden but left in place.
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

    @SuppressWarnings("WeakerAccess")
    public void setStatus(Status status) {
        this.mStatus = status;
        switch (mStatus) {
            case Loading:
                showLoading();
                break;
            case Empty:
                showEmpty();
                break;
            case Error:
                showError();
                break;
            case Dismiss:
                dismiss();
                break;
        }
    }

    public void setLoadingViewListener(LoadingViewListener listener) {
        // Any call, even with null, installs a click handler, which makes the view clickable so it
        // takes taps in its area; the null check keeps such taps silent.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoadingViewClick(mStatus);
            }
        });
    }

    public interface LoadingViewListener {

        void onLoadingViewClick(Status status);
    }

    @SuppressWarnings("unused")
    public enum Status {
        Dismiss,
        Loading,
        Empty,
        Error
    }

}
