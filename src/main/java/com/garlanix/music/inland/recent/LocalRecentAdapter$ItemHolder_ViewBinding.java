/*
 * Binds the four views of a local-recent row into an ItemHolder's fields by resource id, and
 * clears those fields again on unbind. The constructor has to run before the holder's fields are
 * read, and unbind may run only once per binding.
 */
package com.garlanix.music.inland.recent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class LocalRecentAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LocalRecentAdapter.ItemHolder target;

  @UiThread
  public LocalRecentAdapter$ItemHolder_ViewBinding(LocalRecentAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row layout or the
    // view is not of the requested class. The error names the field from the description string.
    target.playing = Utils.findRequiredViewAsType(source, R.id.downloaded_playing, "field 'playing'", ImageView.class);
    target.operating = Utils.findRequiredViewAsType(source, R.id.downloaded_operating, "field 'operating'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.downloaded_item_title, "field 'itemTitle'", TextView.class);
    target.itemSbuTitle = Utils.findRequiredViewAsType(source, R.id.downloaded_item_sub_title, "field 'itemSbuTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalRecentAdapter.ItemHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playing = null;
    target.operating = null;
    target.itemTitle = null;
    target.itemSbuTitle = null;
  }
}
