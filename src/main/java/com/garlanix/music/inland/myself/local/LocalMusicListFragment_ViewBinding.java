/*
 * Wires LocalMusicListFragment's toolbar field and two buttons onto views found in the source
 * view, on top of the bindings its parent class sets up. Button clicks go through
 * DebouncingOnClickListener and call localPlaytheList and localManagerMusic. unbind clears the
 * toolbar field and both listeners before delegating to the parent; calling it a second time
 * throws.
 */
package com.garlanix.music.inland.myself.local;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.inland.myself.view.ListFragment_ViewBinding;

public class LocalMusicListFragment_ViewBinding extends ListFragment_ViewBinding {
  private LocalMusicListFragment target;

  /**
   * Both button views are kept so that unbind can detach their listeners.
   */
  private View view2131296650;

  private View view2131296644;

  @UiThread
  public LocalMusicListFragment_ViewBinding(final LocalMusicListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.local_playthe_list, "method 'localPlaytheList'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.localPlaytheList(p0);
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
    LocalMusicListFragment target = this.target;
    // target doubles as the bound flag: it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
