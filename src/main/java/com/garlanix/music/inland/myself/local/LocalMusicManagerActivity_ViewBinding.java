/*
 * Wires LocalMusicManagerActivity's toolbar and recycler view fields to views found by id. It also
 * attaches debounced click listeners that call deleteLocalMusic and addPlaylist. The one-argument
 * constructor searches the activity's window decor view. unbind nulls both fields and removes both
 * listeners; a second call throws.
 */
package com.garlanix.music.inland.myself.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class LocalMusicManagerActivity_ViewBinding implements Unbinder {
  private LocalMusicManagerActivity target;

  /**
   * Both button views are kept so that unbind can remove their listeners.
   */
  private View view2131296352;

  private View view2131296351;

  @UiThread
  public LocalMusicManagerActivity_ViewBinding(LocalMusicManagerActivity target) {
    // Uses the whole window's decor view as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMusicManagerActivity_ViewBinding(final LocalMusicManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The click handlers need only a View, so no type check is done here, unlike the two fields
    // above.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'deleteLocalMusic'");
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLocalMusic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_playlist, "method 'addPlaylist'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPlaylist(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicManagerActivity target = this.target;
    // target is nulled on the first unbind, so it also serves as the already-unbound check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;

    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
