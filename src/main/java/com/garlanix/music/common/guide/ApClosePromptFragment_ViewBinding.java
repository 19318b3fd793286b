/*
 * Connects the view with id add in ApClosePromptFragment to its setClick method. The constructor
 * finds the view, which must exist, and sets a debouncing click listener that calls
 * target.setClick. unbind removes the listener and drops both references.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.common.R;

public class ApClosePromptFragment_ViewBinding implements Unbinder {
  private ApClosePromptFragment target;

  private View addView;

  @UiThread
  public ApClosePromptFragment_ViewBinding(final ApClosePromptFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "method 'setClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
