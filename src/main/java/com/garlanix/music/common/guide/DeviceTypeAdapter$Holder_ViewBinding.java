/*
 * Fills a DeviceTypeAdapter row holder's title and icon fields from its item view and clears them
 * again on unbind.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class DeviceTypeAdapter$Holder_ViewBinding implements Unbinder {
  private DeviceTypeAdapter.Holder target;

  @UiThread
  public DeviceTypeAdapter$Holder_ViewBinding(DeviceTypeAdapter.Holder target, View source) {
    this.target = target;

    // Both lookups throw if the row layout lacks the id or the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_device_type, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_device_type, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeAdapter.Holder target = this.target;
    // Guards against a second unbind on the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder be kept without pinning its views.
    target.title = null;
    target.imageView = null;
  }
}
