/*
 * Sets ErrorTipsView's text view field from a source view, and unbind clears it again. The
 * one-argument constructor uses the view itself as the source. Unbinding may happen only once.
 */
package com.garlanix.music.inland.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class ErrorTipsView_ViewBinding implements Unbinder {
  private ErrorTipsView target;

  @UiThread
  public ErrorTipsView_ViewBinding(ErrorTipsView target) {
    this(target, target);
  }

  @UiThread
  public ErrorTipsView_ViewBinding(ErrorTipsView target, View source) {
    this.target = target;

    // Throws when source has no error_text_view or when that view is not a TextView.
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'mErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorTipsView target = this.target;
    // Because target is cleared next, a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTextView = null;
  }
}
