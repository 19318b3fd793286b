/*
 * Wires the category text view and the top spacer view into a singer-category item holder by
 * resource id, and clears both references on unbind. The constructor throws if either view is
 * missing from the inflated layout.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XiamiSingerMainFragment$XiamiSingerMainAdapter$ItemHolder_ViewBinding implements Unbinder {
  private XiamiSingerMainFragment.XiamiSingerMainAdapter.ItemHolder target;

  @UiThread
  public XiamiSingerMainFragment$XiamiSingerMainAdapter$ItemHolder_ViewBinding(
      XiamiSingerMainFragment.XiamiSingerMainAdapter.ItemHolder target, View source) {
    this.target = target;

    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text_view, "field 'categoryTextView'", TextView.class);
    target.topSpace = Utils.findRequiredView(source, R.id.top_space, "field 'topSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiSingerMainFragment.XiamiSingerMainAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means the check above rejects any second unbind call.
    this.target = null;

    target.categoryTextView = null;
    target.topSpace = null;
  }
}
