/*
 * Binds OnlineRecordAdapter.ItemHolder's four fields to the views with matching ids in a row
 * layout: the selection mark, name, detail and downloaded mark. unbind clears them. The
 * constructor keeps the holder so that unbind can null those fields later, and only one unbind is
 * allowed.
 */
package com.garlanix.music.inland.myself.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class OnlineRecordAdapter$ItemHolder_ViewBinding implements Unbinder {
  private OnlineRecordAdapter.ItemHolder target;

  @UiThread
  public OnlineRecordAdapter$ItemHolder_ViewBinding(OnlineRecordAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field named if the id is missing or the view is not the
    // requested type, so a layout mismatch fails when the holder is built.
    target.optCheck = Utils.findRequiredViewAsType(source, R.id.online_download_opt_check, "field 'optCheck'", ImageView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.online_download_music_name, "field 'musicName'", TextView.class);
    target.musicDetail = Utils.findRequiredViewAsType(source, R.id.online_download_music_detail, "field 'musicDetail'", TextView.class);
    target.chkIsLoaded = Utils.findRequiredViewAsType(source, R.id.online_download_flag, "field 'chkIsLoaded'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineRecordAdapter.ItemHolder target = this.target;
    // Calling unbind again throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optCheck = null;
    target.musicName = null;
    target.musicDetail = null;
    target.chkIsLoaded = null;
  }
}
