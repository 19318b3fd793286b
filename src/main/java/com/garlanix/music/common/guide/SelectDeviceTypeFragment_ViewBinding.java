/*
 * Finds the device-type RecyclerView and the other-speakers button in the layout, stores the list
 * in the fragment and routes the button's clicks to otherDevice(). The button view is kept so
 * unbind() can remove its listener. unbind() may run only once.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.common.R;

/**
 * Binds the device-type list and the "other speakers" button to SelectDeviceTypeFragment, and
 * releases them in unbind().
 */
public class SelectDeviceTypeFragment_ViewBinding implements Unbinder {
  private SelectDeviceTypeFragment target;

  private View view2131363814;

  @UiThread
  public SelectDeviceTypeFragment_ViewBinding(final SelectDeviceTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.other_speakers, "method 'otherDevice'");
    view2131363814 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start
    // otherDevice() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the button from holding the fragment after unbind.
    view2131363814.setOnClickListener(null);
    view2131363814 = null;
  }
}
