/*
 * Fills the fragment's three view fields in the constructor and clears them in unbind. Every
 * lookup is required, so a layout missing any of the ids fails at bind time with the field name in
 * the message.
 */
package com.garlanix.music.inland.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.LoadingView;

/**
 * Binds the list, loading view and toolbar of DynamicLayoutMoreFragment (and so of its list and
 * grid forms).
 */
public class DynamicLayoutMoreFragment_ViewBinding implements Unbinder {
  private DynamicLayoutMoreFragment target;

  @UiThread
  public DynamicLayoutMoreFragment_ViewBinding(DynamicLayoutMoreFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLayoutMoreFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled marks this binding as used.
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mToolbar = null;
  }
}
