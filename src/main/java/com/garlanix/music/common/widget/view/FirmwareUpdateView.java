/*
 * A RelativeLayout that shows update state: a round progress bar, a status line, a current-version
 * line, and a title and subtitle. At construction it inflates its layout and scales the bar's size
 * and ring widths by a whole-number factor taken from screen height and orientation. Callers then
 * push progress, status, version and error text through the setters. updateError hides the bar,
 * and clearError shows it again with progress reset to zero.
 */
package com.garlanix.music.common.widget.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.common.R;
import com.garlanix.music.widget.RoundProgressBar;

public class FirmwareUpdateView extends RelativeLayout {

    private RoundProgressBar mUpdateProgBar;
    private TextView mUpdateStatusView;
    private TextView mFirmwareVersionView;
    private TextView mUpdateSubTitle;
    private TextView mUpdateTitle;

    public FirmwareUpdateView(Context context) {
        this(context, null);
    }

    public FirmwareUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirmwareUpdateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // initView is public; calling it again would inflate a second copy of the layout into this
        // view.
        initView(context);
    }

    public void initView(Context context) {
        View mLayoutView = LayoutInflater.from(context).inflate(R.layout.firmware_update_layout, this);
        mUpdateProgBar = (RoundProgressBar) mLayoutView.findViewById(R.id.firmware_update_progress);
        mUpdateStatusView = (TextView) mLayoutView.findViewById(R.id.firmware_update_status);
        mFirmwareVersionView = (TextView) mLayoutView.findViewById(R.id.firmware_current_version);

        //根据分辨率调节控件的大小
        mUpdateProgBar.getLayoutParams().width = computerScaleForHeight(context, 246);
        // Example: on a 2560 px portrait screen the factor is 2, so the bar becomes 492 px square,
        // with a ring width of 8 and an inner width of 412.
        mUpdateProgBar.getLayoutParams().height = computerScaleForHeight(context, 246);
        mUpdateProgBar.setRoundWidth(computerScaleForHeight(context, 4));
        mUpdateProgBar.setWithinWidth(computerScaleForHeight(context, 206));
        mUpdateStatusView.setTextColor(Color.GRAY);

        mUpdateSubTitle = (TextView) mLayoutView.findViewById(R.id.firmware_update_sub_title);
        mUpdateTitle = (TextView) mLayoutView.findViewById(R.id.firmware_update_title);
        // The title starts with empty text.
        mUpdateTitle.setText("");
    }

    public int computerScaleForHeight(Context ctx, int value) {
        // Orientation is read from the current configuration on every call, so the factor follows
        // rotation at the moment of the call.
        return value * getScreenHeightScale(ctx, ctx.getResources().getConfiguration().orientation);
    }

    /**
     * Integer division, so the factor is a whole number. In portrait, 1920 px gives 1920 / 1280 =
     * 1 and 2560 px gives 2. Any height under 1280 (or under 700 in landscape) is held at 1, so
     * scaled sizes keep their reference values.
     */
    public int getScreenHeightScale(Context ctx, int type) {
        int height = getScreenHeight(ctx);
        int heightScale;
        if (type == Configuration.ORIENTATION_PORTRAIT) {
            // 标准参考值：1280
            heightScale = height / 1280;
        } else {
            heightScale = height / 700;
        }
        return Math.max(1, heightScale);
    }

    public int getScreenHeight(Context context) {
        // Returns the default display's height in pixels, as read through WindowManager metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        dis.getMetrics(dm);
        return dm.heightPixels;
    }

    public void updateApp() {
        // updateApp and updateFw have identical bodies: each hides both the title and the
        // subtitle. The guard tests only the subtitle, and initView sets both fields together.
        if (mUpdateSubTitle != null) {
            mUpdateTitle.setVisibility(View.GONE);
            mUpdateSubTitle.setVisibility(View.GONE);
        }
    }

    public void updateFw() {
        if (mUpdateSubTitle != null) {
            mUpdateTitle.setVisibility(View.GONE);
            mUpdateSubTitle.setVisibility(View.GONE);
        }
    }

    public void updateError(String error) {
        // The error text replaces the status line, and the bar stays hidden until clearError is
        // called.
        if (mUpdateTitle != null) {
            mUpdateStatusView.setText(error);
            mUpdateProgBar.setVisibility(View.GONE);
        }
    }

    public void clearError() {
        // Has no null checks and relies on initView having run, which every constructor does.
        // Progress is reset to 0, and the max is left unchanged.
        mUpdateStatusView.setText("");
        mUpdateProgBar.setVisibility(View.VISIBLE);
        mUpdateProgBar.setProgress(0);
    }

    /**
     * Empty body: the View implementation is not called, so window focus changes do nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    public void setStatus(String status) {
        if (mUpdateStatusView != null) {
            mUpdateStatusView.setText(status);

        }
    }

    public void setCurrentVersion(String status) {
        if (mFirmwareVersionView != null) {
            mFirmwareVersionView.setText(status);

        }
    }

    public void setProgress(int total, int value) {
        if (mUpdateProgBar != null) {
            // The max is set before the progress so that value is taken against the new total.
            mUpdateProgBar.setMax(total);
            mUpdateProgBar.setProgress(value);
        }
    }

    public int getProgress() {
        // Reports 0 when the bar is absent.
        return mUpdateProgBar == null ? 0 : mUpdateProgBar.getProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }
}
