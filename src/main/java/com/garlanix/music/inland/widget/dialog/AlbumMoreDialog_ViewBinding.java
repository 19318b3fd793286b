/*
 * Connects an AlbumMoreDialog to its inflated views. The constructor looks up the add-time-clock
 * row and both buttons in source, and gives each button a debouncing listener that calls the
 * matching dialog method. unbind undoes this exactly once, clearing the field and both listeners.
 */
package com.garlanix.music.inland.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class AlbumMoreDialog_ViewBinding implements Unbinder {
  private AlbumMoreDialog target;

  /**
   * Kept so unbind can remove the click listener from the add-time-clock button, and the next
   * field does the same for the download button.
   */
  private View view2131296301;

  private View view2131296480;

  @UiThread
  public AlbumMoreDialog_ViewBinding(AlbumMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain all
    // three ids.
    target.mAddTimeClockLayout = Utils.findRequiredView(source, R.id.add_time_clock_layout, "field 'mAddTimeClockLayout'");
    view = Utils.findRequiredView(source, R.id.add_time_clock_button, "method 'onAddTimeClockButtonClick'");
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTimeClockButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_button, "method 'onAddChannelButtonClick'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddChannelButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumMoreDialog target = this.target;
    // Because target is nulled just below, a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddTimeClockLayout = null;

    view2131296301.setOnClickListener(null);
    view2131296301 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
