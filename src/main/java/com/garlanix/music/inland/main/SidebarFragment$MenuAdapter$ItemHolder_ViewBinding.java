/*
 * Binds a sidebar menu row holder by looking up its title and icon views by id in the row view and
 * casting each to its expected type; a missing view or wrong type fails here with an error that
 * names the field. unbind nulls both fields and the stored target.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.DynamicTextView;

public class SidebarFragment$MenuAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SidebarFragment.MenuAdapter.ItemHolder target;

  @UiThread
  public SidebarFragment$MenuAdapter$ItemHolder_ViewBinding(SidebarFragment.MenuAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", DynamicTextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SidebarFragment.MenuAdapter.ItemHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call reaches this
    // check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.iconView = null;
  }
}
