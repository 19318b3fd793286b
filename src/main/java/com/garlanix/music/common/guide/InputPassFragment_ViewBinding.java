/*
 * Connects an InputPassFragment to its inflated layout. The constructor finds three text views and
 * the confirm button, stores the text views in the fragment's fields, and sends button clicks to
 * submit through a debouncing listener. unbind undoes all of this and may be called only once.
 */
package com.garlanix.music.common.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.widget.view.ClearEditText;

public class InputPassFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null to detect a second call.
   */
  private InputPassFragment target;

  private View view2131296950;

  @UiThread
  public InputPassFragment_ViewBinding(final InputPassFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, so the layout must contain
    // wifi_ssid, input_ssid, input_pass and confirm_btn.
    target.mWifiSsid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'mWifiSsid'", TextView.class);
    target.mInputSsid = Utils.findRequiredViewAsType(source, R.id.input_ssid, "field 'mInputSsid'", EditText.class);
    target.mInputPass = Utils.findRequiredViewAsType(source, R.id.input_pass, "field 'mInputPass'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'submit'");
    // Kept so that unbind can detach the listener from the same button.
    view2131296950 = view;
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
    InputPassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind throws instead of touching the
    // fields again.
    this.target = null;

    target.mWifiSsid = null;
    target.mInputSsid = null;
    target.mInputPass = null;

    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
