/*
 * Binds NoBoxFragment to its layout. The add view is stored in mAddTextView and also wired to
 * addDevice, while main_layout and dialog_layout send debounced clicks to cancelSet and
 * dialogLayoutClick. unbind clears the field and all three listeners, and a second unbind throws.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.common.R;

public class NoBoxFragment_ViewBinding implements Unbinder {
  private NoBoxFragment target;

  private View view2131296289;

  private View view2131296663;

  private View view2131296466;

  @UiThread
  public NoBoxFragment_ViewBinding(final NoBoxFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the add view must be a TextView.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAddTextView' and method 'addDevice'");
    target.mAddTextView = Utils.castView(view, R.id.add, "field 'mAddTextView'", TextView.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevice();
      }
    });
    // These two ids come from the app's R class, while add comes from the common module's R. All
    // three must exist in the inflated layout or the lookup throws.
    view = Utils.findRequiredView(source, com.garlanix.music.R.id.main_layout, "method 'cancelSet'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSet();
      }
    });
    view = Utils.findRequiredView(source, com.garlanix.music.R.id.dialog_layout, "method 'dialogLayoutClick'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mAddTextView = null;

    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
  }
}
