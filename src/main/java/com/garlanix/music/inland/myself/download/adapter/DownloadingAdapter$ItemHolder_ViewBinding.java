/*
 * Binds DownloadingAdapter.ItemHolder's title, sub title and progress bar fields to the views with
 * matching ids in a row layout. unbind later clears them. The constructor keeps the holder so that
 * unbind can null the same three fields, and unbind is meant to run once.
 */
package com.garlanix.music.inland.myself.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class DownloadingAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DownloadingAdapter.ItemHolder target;

  @UiThread
  public DownloadingAdapter$ItemHolder_ViewBinding(DownloadingAdapter.ItemHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field named, so a
    // layout mismatch fails when the holder is built.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.downloading_item_title, "field 'itemTitle'", TextView.class);
    target.itemSubTitle = Utils.findRequiredViewAsType(source, R.id.downloading_item_sub_title, "field 'itemSubTitle'", TextView.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.downloading_item_progress, "field 'itemProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingAdapter.ItemHolder target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemSubTitle = null;
    target.itemProgress = null;
  }
}
