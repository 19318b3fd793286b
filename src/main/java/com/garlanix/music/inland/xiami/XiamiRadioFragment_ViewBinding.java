/*
 * Wires a XiamiRadioFragment to its layout: the constructor finds the required subtitle TextView
 * and the guess layout in the source view, and routes the layout's clicks through a debouncing
 * listener to onRadioGuessClick. unbind() reverses that wiring and may run only once per binding,
 * because a second call throws.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XiamiRadioFragment_ViewBinding implements Unbinder {
  private XiamiRadioFragment target;

  /**
   * Kept only so unbind() can detach the click listener that the constructor installed on the
   * guess layout.
   */
  private View view2131296808;

  @UiThread
  public XiamiRadioFragment_ViewBinding(final XiamiRadioFragment target, View source) {
    this.target = target;

    View view;
    target.mGuessSubtitle = Utils.findRequiredViewAsType(source, R.id.guess_subtitle, "field 'mGuessSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radio_category_guess_layout, "method 'onRadioGuessClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioGuessClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiRadioFragment target = this.target;
    // A null target means unbind() has already run, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuessSubtitle = null;

    // Removing the listener drops the anonymous listener, which still holds the fragment it
    // captured.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
