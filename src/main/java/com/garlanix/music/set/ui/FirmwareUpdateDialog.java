/*
 * Shows a non-cancellable dialog with firmware-update progress on a round progress bar, a status
 * text and the current version. createDialog must run first. It replaces the shared instance,
 * inflates the layout by resource name and stores the three views in static fields, which the
 * setters then update. Each setter does nothing while its view is still null. Because the views
 * are static, a setter called on any instance acts on the views of the dialog created most
 * recently.
 */
package com.garlanix.music.set.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.garlanix.music.api.UIResource;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FirmwareUpdateDialog extends Dialog {
	/**
	 * Class-wide; each createDialog call overwrites it, so only the latest dialog is reachable
	 * here.
	 */
	private static FirmwareUpdateDialog mInstance = null;
	private static TextView mUpdateStatusView;
	private static TextView mFirmwareVersionView;
	private static RoundProgressBar mUpdateProgBar;
	private static Context mContext;
	/**
	 * createDialog resets this to 0; onKeyDown hides the pop progress dialog only when it is -1.
	 */
	private static int flag = 0;
	protected static ImageLoader imageLoader = ImageLoader.getInstance();

	public FirmwareUpdateDialog(Context context) {
		super(context);
		mContext = context;
	}

	public FirmwareUpdateDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	/**
	 * Style, layout and view ids are resolved by type and name through UIResource, so they must
	 * exist under these names for the given context.
	 */
	public static FirmwareUpdateDialog createDialog(Context context) {
		mContext = context;
		flag = 0;
		mInstance = new FirmwareUpdateDialog(context, UIResource.getIdByName(context, "style", "FirmwareUpdateDialog"));
		mInstance.setContentView(UIResource.getIdByName(context, "layout", "firmware_update_layout"));
		// Gravity is changed on the window's attribute object, and the object is then passed back
		// through setAttributes so the window applies the centering.
		mInstance.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams p = mInstance.getWindow().getAttributes();
		mInstance.getWindow().setAttributes(p);
		// Neither the back key nor an outside touch dismisses the dialog, so code must dismiss it.
		mInstance.setCanceledOnTouchOutside(false);
		mInstance.setCancelable(false);

		mUpdateProgBar = (RoundProgressBar) mInstance.findViewById(UIResource.getIdByName(context, "id", "firmware_update_progress"));
		mUpdateStatusView = (TextView) mInstance.findViewById(UIResource.getIdByName(context, "id", "firmware_update_status"));
		mFirmwareVersionView = (TextView) mInstance.findViewById(UIResource.getIdByName(context, "id", "firmware_current_version"));
		// The bar is a square of 315 design units scaled by screen height; the ring width and
		// inner width below use the same scaling.
		mUpdateProgBar.getLayoutParams().width = UIHelper.computerBigScaleForHeight(context, 315);
		mUpdateProgBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(context, 315);
		mUpdateProgBar.setRoundWidth(UIHelper.computerBigScaleForHeight(context, 4));
		mUpdateProgBar.setWithinWidth(UIHelper.computerBigScaleForHeight(context, 273));
		return mInstance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mInstance != null) {
			if (flag == 0) {

			}
		}
	}

	/**
	 * msg is a string resource id, because TextView.setText(int) resolves a resource; a number
	 * that is not a resource id throws Resources.NotFoundException.
	 */
	public void setStatus(int msg) {
		if (mUpdateStatusView != null)
			mUpdateStatusView.setText(msg);
	}

	public void setCurrentVersion(String version) {
		if (mFirmwareVersionView != null)
			mFirmwareVersionView.setText(version);
	}

	/**
	 * Max is set on every call together with progress, so callers pass both values each time.
	 */
	public void setProgress(int max, int progress) {
		if (mUpdateProgBar != null) {
			mUpdateProgBar.setMax(max);
			mUpdateProgBar.setProgress(progress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (flag == -1) {
			if (mInstance != null) {
				if (mInstance.isShowing()) {
					UIHelper.hidePopProgDialog();
				}
			}
		}
		// The key event always goes on to the Dialog's default handling, whether or not the pop
		// dialog was hidden.
		return super.onKeyDown(keyCode, event);
	}
}
