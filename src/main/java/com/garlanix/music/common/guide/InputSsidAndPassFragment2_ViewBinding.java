/*
 * Wires the views of InputSsidAndPassFragment2's layout into its fields and hooks the submit
 * button to its submit() method. It keeps the target and the button so unbind() can undo both. The
 * constructor must run on the UI thread after the layout is inflated. unbind() may be called only
 * once, since a second call throws.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.widget.view.ClearEditText;

/**
 * Binds the found-network text, the SSID and password fields, the spinner, the toolbar and the
 * submit click to InputSsidAndPassFragment2, and releases them in unbind().
 */
public class InputSsidAndPassFragment2_ViewBinding implements Unbinder {
  private InputSsidAndPassFragment2 target;

  /**
   * Keeps the submit button so unbind() can clear its listener; otherwise the button would still
   * reach the target through that listener.
   */
  private View view2131363868;

  @UiThread
  public InputSsidAndPassFragment2_ViewBinding(final InputSsidAndPassFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout and the fields must stay in step.
    target.findSsid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'findSsid'", TextView.class);
    target.mInputSsid = Utils.findRequiredViewAsType(source, R.id.input_ssid, "field 'mInputSsid'", EditText.class);
    target.mInputPass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'mInputPass'", ClearEditText.class);
    // This id comes from the common module's R, while the other ids come from the app's R.
    target.mSpinner = Utils.findRequiredViewAsType(source, com.garlanix.music.common.R.id.spacer, "field 'mSpinner'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131363868 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap does not call
    // submit() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSsidAndPassFragment2 target = this.target;
    // Clearing target first makes a second unbind() throw an IllegalStateException instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findSsid = null;
    target.mInputSsid = null;
    target.mInputPass = null;
    target.mSpinner = null;
    target.toolbar = null;

    view2131363868.setOnClickListener(null);
    view2131363868 = null;
  }
}
