/*
 * Wires PrepareFragment's annotated fields to their views and sends next-button clicks to
 * nextClick through a debouncing listener. The constructor does the binding. unbind reverses it by
 * clearing the fields and the click listener, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class PrepareFragment_ViewBinding implements Unbinder {
  private PrepareFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View mNextButtonView;

  @UiThread
  public PrepareFragment_ViewBinding(final PrepareFragment target, View source) {
    this.target = target;

    View view;
    target.mDeviceSetIcon = Utils.findRequiredViewAsType(source, R.id.device_set, "field 'mDeviceSetIcon'", SimpleDraweeView.class);
    // A required lookup; if the layout has no next_button view, it fails with a message naming
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNext' and method 'nextClick'");
    target.mNext = Utils.castView(view, R.id.next_button, "field 'mNext'", Button.class);
    mNextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.mSetMsg = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'mSetMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareFragment target = this.target;
    // Nulling target here is what makes any repeated unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceSetIcon = null;
    target.mNext = null;
    target.mSetMsg = null;

    mNextButtonView.setOnClickListener(null);
    mNextButtonView = null;
  }
}
