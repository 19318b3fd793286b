/*
 * Binds DownloadedAdapter.ItemHolder's four view fields to the views with matching ids in a row
 * layout, and clears them again. The constructor fills the fields and keeps the holder. unbind
 * nulls the fields and drops the holder, so it is meant to run once, after construction.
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

public class DownloadedAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DownloadedAdapter.ItemHolder target;

  @UiThread
  public DownloadedAdapter$ItemHolder_ViewBinding(DownloadedAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type. A layout missing one of these ids therefore fails when the holder is built.
    target.playing = Utils.findRequiredViewAsType(source, R.id.downloaded_playing, "field 'playing'", ImageView.class);
    target.operating = Utils.findRequiredViewAsType(source, R.id.downloaded_operating, "field 'operating'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.downloaded_item_title, "field 'itemTitle'", TextView.class);
    target.itemSbuTitle = Utils.findRequiredViewAsType(source, R.id.downloaded_item_sub_title, "field 'itemSbuTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedAdapter.ItemHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playing = null;
    target.operating = null;
    target.itemTitle = null;
    target.itemSbuTitle = null;
  }
}
