/*
 * Fills MusicRoomFragment's list and loading view fields from the given root view. unbind clears
 * them so the fragment does not keep views after they are gone.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.widget.LoadingView;

/**
 * Binds the list and the loading view of MusicRoomFragment.
 */
public class MusicRoomFragment_ViewBinding implements Unbinder {
  private MusicRoomFragment target;

  @UiThread
  public MusicRoomFragment_ViewBinding(MusicRoomFragment target, View source) {
    this.target = target;

    // Both ids must exist in the source view with these types, or the lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicRoomFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
  }
}
