/*
 * Wires LocalSingleFragment's play-all and manage buttons to its localPlayTheList and
 * localManagerMusic methods, and clears them on unbind. Each view is found by id in the source
 * hierarchy, and a debouncing listener forwards the click to the target. The views are kept in
 * fields so unbind can remove their listeners.
 */
package com.garlanix.music.inland.myself.local;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.myself.view.ListFragment_ViewBinding;

public class LocalSingleFragment_ViewBinding extends ListFragment_ViewBinding {
  private LocalSingleFragment target;

  private View view2131296650;

  private View view2131296644;

  @UiThread
  public LocalSingleFragment_ViewBinding(final LocalSingleFragment target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the bound method for that failure.
    view = Utils.findRequiredView(source, R.id.local_playthe_list, "method 'localPlayTheList'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localPlayTheList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_manager_music, "method 'localManagerMusic'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localManagerMusic(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call. The listeners are
    // removed before the superclass releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;

    super.unbind();
  }
}
