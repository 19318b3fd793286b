/*
 * Shows at most one loading dialog at a time for one activity. Each show overload ends in the
 * string-based one, which dismisses any dialog still on screen, inflates the loading layout with
 * the given text and shows a new AlertDialog. dismiss closes the current dialog and forgets it.
 */
package com.garlanix.music.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlanix.music.common.R;

public class LoadingDialogDelegate {

    private Activity  mActivity;
    /**
     * The dialog built by the last show; it is null before the first show and after dismiss.
     */
    private Dialog    mDialog;

    public LoadingDialogDelegate(Activity activity) {
        mActivity = activity;
    }

    public void show(@StringRes int resId) {
        show(mActivity.getString(resId), false, null);

    }

    public void show(String text) {
        show(text, false, null);
    }

    public void show(@StringRes int resId, boolean cancelable, @Nullable DialogInterface.OnCancelListener
            onCancelListener) {
        show(mActivity.getString(resId), cancelable, onCancelListener);
    }

    public void show(String text, boolean cancelable, @Nullable DialogInterface.OnCancelListener onCancelListener) {

        // Only a dialog that is still on screen is closed here. One the user has already cancelled
        // just has its reference replaced by the new dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_loading, null);
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(text);

        // When cancelable is false, the back key and outside touches cannot close the dialog, so
        // the caller has to call dismiss.
        mDialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancelListener)
                .create();
        mDialog.show();
    }

    public void dismiss() {
        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
