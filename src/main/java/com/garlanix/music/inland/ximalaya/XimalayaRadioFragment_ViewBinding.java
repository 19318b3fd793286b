/*
 * Binds the RecyclerView with id catalogue_recycler_view into XimalayaRadioFragment's
 * mCatalogueRecyclerView and clears it on unbind. Utils.findRequiredViewAsType fails if the view
 * is missing or has another type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.garlanix.music.inland.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XimalayaRadioFragment_ViewBinding implements Unbinder {
  private XimalayaRadioFragment target;

  @UiThread
  public XimalayaRadioFragment_ViewBinding(XimalayaRadioFragment target, View source) {
    this.target = target;

    target.mCatalogueRecyclerView = Utils.findRequiredViewAsType(source, R.id.catalogue_recycler_view, "field 'mCatalogueRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XimalayaRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCatalogueRecyclerView = null;
  }
}
