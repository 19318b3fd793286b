/*
 * Connects DeviceNoNetworkFragment to its layout. The constructor fills the network status text
 * field and attaches debounced click listeners to four views, each forwarding a tap to one
 * fragment method. unbind clears the field, detaches every listener and may run only once per
 * binding.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class DeviceNoNetworkFragment_ViewBinding implements Unbinder {
  private DeviceNoNetworkFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners; the fragment holds no
   * fields for them.
   */
  private View mainLayoutView;

  private View dialogLayoutView;

  private View connectInternetView;

  private View outdoorModelView;

  @UiThread
  public DeviceNoNetworkFragment_ViewBinding(final DeviceNoNetworkFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if box_network_status_text_view is missing or is not a TextView.
    target.mNetworkStateTextView = Utils.findRequiredViewAsType(source, R.id.box_network_status_text_view, "field 'mNetworkStateTextView'", TextView.class);
    // A tap on main_layout goes to cancelSet.
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'cancelSet'");
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSet();
      }
    });
    // dialog_layout has its own listener, so a tap there calls dialogLayoutClick rather than
    // cancelSet.
    view = Utils.findRequiredView(source, R.id.dialog_layout, "method 'dialogLayoutClick'");
    dialogLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogLayoutClick();
      }
    });
    // Each required lookup throws, naming the target method, if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.connect_internet, "method 'connectInternet'");
    connectInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.outdoor_model, "method 'outdoorModel'");
    outdoorModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outdoorModel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNoNetworkFragment target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetworkStateTextView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
    dialogLayoutView.setOnClickListener(null);
    dialogLayoutView = null;
    connectInternetView.setOnClickListener(null);
    connectInternetView = null;
    outdoorModelView.setOnClickListener(null);
    outdoorModelView = null;
  }
}
