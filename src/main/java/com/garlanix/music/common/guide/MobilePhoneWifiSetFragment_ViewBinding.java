/*
 * Binds MobilePhoneWifiSetFragment's animation layout field and sends debounced clicks on
 * set_up_wifi to setUpWifi. unbind clears both and throws if it is called a second time.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.AnimationLayout;

public class MobilePhoneWifiSetFragment_ViewBinding implements Unbinder {
  private MobilePhoneWifiSetFragment target;

  private View view2131296882;

  @UiThread
  public MobilePhoneWifiSetFragment_ViewBinding(final MobilePhoneWifiSetFragment target,
      View source) {
    // Kept until unbind, whose null check rejects a repeated call.
    this.target = target;

    View view;
    // Throws if the layout has no animation_layout or if that view is not an AnimationLayout.
    target.mAnimationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'mAnimationLayout'", AnimationLayout.class);
    view = Utils.findRequiredView(source, R.id.set_up_wifi, "method 'setUpWifi'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpWifi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePhoneWifiSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnimationLayout = null;

    // Detaching the listener stops a later click from calling into the released fragment.
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
  }
}
