/*
 * Connects ConnectDeviceFragment to its inflated layout. The constructor looks up both required
 * views, fills the fragment's fields and wires the Wi-Fi button, and unbind reverses this once.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.AnimationLayout;

public class ConnectDeviceFragment_ViewBinding implements Unbinder {
  private ConnectDeviceFragment target;

  /**
   * Kept so unbind can detach the click listener installed here.
   */
  private View setUpWifiView;

  @UiThread
  public ConnectDeviceFragment_ViewBinding(final ConnectDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, if the layout lacks set_up_wifi.
    view = Utils.findRequiredView(source, R.id.set_up_wifi, "field 'setUpWifi' and method 'setUpWifi'");
    target.setUpWifi = Utils.castView(view, R.id.set_up_wifi, "field 'setUpWifi'", Button.class);
    setUpWifiView = view;
    // The debouncing listener collapses rapid repeat taps before calling setUpWifi.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpWifi();
      }
    });
    target.mAnimationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'mAnimationLayout'", AnimationLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceFragment target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setUpWifi = null;
    target.mAnimationLayout = null;

    setUpWifiView.setOnClickListener(null);
    setUpWifiView = null;
  }
}
