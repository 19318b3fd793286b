/*
 * Wires the group title text, the inner group recycler view and the more-link view into a ranking
 * row holder by resource id, and clears all three on unbind. The constructor throws if any of them
 * is missing from the inflated layout.
 */
package com.garlanix.music.inland.xiami.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class XiamiRankingAdapter$ItemHolder_ViewBinding implements Unbinder {
  private XiamiRankingAdapter.ItemHolder target;

  @UiThread
  public XiamiRankingAdapter$ItemHolder_ViewBinding(XiamiRankingAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.group_title_text_view, "field 'titleTextView'", TextView.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    target.groupMoreView = Utils.findRequiredView(source, R.id.group_more_view, "field 'groupMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiRankingAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the check above reject a second unbind call.
    this.target = null;

    target.titleTextView = null;
    target.groupRecyclerView = null;
    target.groupMoreView = null;
  }
}
