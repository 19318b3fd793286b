/*
 * Finds six views by id in the fragment's layout and assigns them to its fields when constructed.
 * unbind sets those fields back to null, so the fragment stops holding the views once they are
 * gone.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the toolbar, the error and scan-state texts, the refresh layout, the device list and the
 * progress bar to BleListNoBleMacFragment2, and releases them in unbind().
 */
public class BleListNoBleMacFragment2_ViewBinding implements Unbinder {
  private BleListNoBleMacFragment2 target;

  @UiThread
  public BleListNoBleMacFragment2_ViewBinding(BleListNoBleMacFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.mScanStateTv = Utils.findRequiredViewAsType(source, R.id.scan_state_tv, "field 'mScanStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleListNoBleMacFragment2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the destroyed view hierarchy be collected while the fragment itself
    // lives on.
    target.toolbar = null;
    target.mErrorView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mScanStateTv = null;
  }
}
