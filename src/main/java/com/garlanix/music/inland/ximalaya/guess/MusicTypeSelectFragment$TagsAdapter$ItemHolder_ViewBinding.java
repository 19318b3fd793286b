/*
 * Fills the item_button field of one TagsAdapter.ItemHolder when the holder is built, and nulls it
 * on unbind; a second unbind throws because target is cleared first.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class MusicTypeSelectFragment$TagsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MusicTypeSelectFragment.TagsAdapter.ItemHolder target;

  @UiThread
  public MusicTypeSelectFragment$TagsAdapter$ItemHolder_ViewBinding(
      MusicTypeSelectFragment.TagsAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the inflated item layout has no item_button, naming the field in the message.
    target.itemButton = Utils.findRequiredViewAsType(source, R.id.item_button, "field 'itemButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTypeSelectFragment.TagsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemButton = null;
  }
}
