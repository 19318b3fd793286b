/*
 * Base fragment of device screens. Its toolbar helpers act on a toolbar the subclass hands over
 * with setToolbar, and do nothing until then. The loading dialog is created on first use and
 * dismissed with the view. The music-service delegate comes from the hosting activity.
 */
package com.garlanix.music.common.controller.base;

import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.dialog.LoadingDialogDelegate;
import com.garlanix.music.sdk.playback.core.MusicDeviceManagerDelegate;

/**
 * Base fragment of a device activity: its own toolbar (given by the subclass with setToolbar),
 * the loading dialog, and the activity's music-service delegate.
 */
public abstract class AbsFragment extends Fragment {
    /**
     * Null until setToolbar is called; every toolbar method below checks for it.
     */
    private Toolbar mToolbar;
    private LoadingDialogDelegate mLoadingDialogDelegate;

    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    public void setTitle(int resId) {
        if (mToolbar != null) {
            mToolbar.setTitle(resId);
        }
    }

    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setTitleColor(int colorRes) {
        if (mToolbar != null) {
            // colorRes is a color resource id resolved through getContext, so the fragment must be
            // attached when this runs.
            mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setToolbarColor(int colorRes) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void showBackButton(boolean show) {
        showBackButton(show, R.drawable.black_return_selector);
    }

    /**
     * Shows or hides the toolbar's navigation button; a click goes to onNavigationClick.
     */
    public void showBackButton(boolean show, @DrawableRes int iconRes) {
        if (mToolbar == null) {
            return;
        }
        if (show) {
            mToolbar.setNavigationIcon(iconRes);
            // Routed through onNavigationClick so subclasses can override what the button does.
            mToolbar.setNavigationOnClickListener(v -> onNavigationClick());
        } else {
            // Clearing both the icon and the listener leaves no clickable area behind.
            mToolbar.setNavigationIcon(null);
            mToolbar.setNavigationOnClickListener(null);
        }
    }

    /**
     * The navigation button was clicked; by default it acts as the back key.
     *
     * @return true when handled
     */
    protected boolean onNavigationClick() {
        // getActivity is null once the fragment is detached, so a late click does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        // Returns true even when there was no activity to forward to.
        return true;
    }

    public DeviceActivityInterface getDeviceActivity() {
        // Casts the host, so the hosting activity must implement DeviceActivityInterface or this
        // throws ClassCastException.
        return (DeviceActivityInterface) getActivity();
    }

    public MusicDeviceManagerDelegate getMusicDeviceManagerDelegate() {
        return getDeviceActivity().getMusicDeviceManagerDelegate();
    }

    private LoadingDialogDelegate getLoadingDialogDelegate() {
        // Created lazily because getActivity may still be null when the fragment is constructed;
        // the activity present at first use is kept.
        if (mLoadingDialogDelegate == null) {
            mLoadingDialogDelegate = new LoadingDialogDelegate(getActivity());
        }
        return mLoadingDialogDelegate;
    }

    public void showLoadingDialog() {
        getLoadingDialogDelegate().show(R.string.online_loading);
    }

    public void showLoadingDialog(String text) {
        getLoadingDialogDelegate().show(text);
    }

    public void dismissLoadingDialog() {
        // Does not create the dialog just to dismiss it.
        if (mLoadingDialogDelegate != null) {
            mLoadingDialogDelegate.dismiss();
        }
    }

    public void showLoadingProgress() {
        showLoadingDialog();
    }

    public void dismissLoadingProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here because the screen it covered is going away.
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
