/*
 * Copies the radar, progress bar, prompt layout and prompt text views of the progress screen into
 * ProgressFragment's fields, and unbind() sets them back to null. No listeners are set here, so
 * unbind() only drops references. A second unbind() throws.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.RadarView;
import com.garlanix.music.common.widget.view.TextProgressBar;

/**
 * Binds the radar, the progress bar and the phone Wi-Fi prompt to ProgressFragment (and so to its
 * subclasses, which have no binding of their own), and releases them in unbind().
 */
public class ProgressFragment_ViewBinding implements Unbinder {
  private ProgressFragment target;

  @UiThread
  public ProgressFragment_ViewBinding(ProgressFragment target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, throws at bind time with the field's name in the
    // message.
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'mRadarView'", RadarView.class);
    target.mTextProgressBar = Utils.findRequiredViewAsType(source, R.id.guide_progress_2, "field 'mTextProgressBar'", TextProgressBar.class);
    // button is bound as a plain View with no type check, since only a View is asked for.
    target.button = Utils.findRequiredView(source, R.id.set_phone_wifi_layout, "field 'button'");
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.set_phone_wifi_text, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadarView = null;
    target.mTextProgressBar = null;
    target.button = null;
    target.mTextView = null;
  }
}
