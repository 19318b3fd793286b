/*
 * Binds the timeout screen's toolbar and routes the cancel and retry buttons to onCancel() and
 * onRetry(). Both button views are kept as fields so unbind() can remove their listeners. unbind()
 * throws if called twice.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the toolbar and the cancel and retry clicks to TimeOutFragment, and releases them in
 * unbind().
 */
public class TimeOutFragment_ViewBinding implements Unbinder {
  private TimeOutFragment target;

  private View view2131361989;

  private View view2131363840;

  @UiThread
  public TimeOutFragment_ViewBinding(final TimeOutFragment target, View source) {
    this.target = target;

    // The one local view is reused for both buttons, so each must be saved to its field before the
    // next lookup overwrites it.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // Retry is looked up and wired the same way as cancel; a missing retry id throws even if
    // cancel was found.
    view = Utils.findRequiredView(source, R.id.retry, "method 'onRetry'");
    view2131363840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Both listeners are removed, so neither button keeps the fragment reachable once the bindings
    // are cleared.
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131363840.setOnClickListener(null);
    view2131363840 = null;
  }
}
