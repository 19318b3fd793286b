/*
 * Attaches the category title, the more link and the nested results RecyclerView to a
 * SearchGlobeAdapter.ItemHolder, and clears them again on unbind.
 */
package com.garlanix.music.inland.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SearchGlobeAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchGlobeAdapter.ItemHolder target;

  @UiThread
  public SearchGlobeAdapter$ItemHolder_ViewBinding(SearchGlobeAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // These lookups run before the holder's constructor configures recyclerView, so a layout
    // missing any of the three ids fails here with an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.ximalaya_recom_compatitive_title, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more_compatitive, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGlobeAdapter.ItemHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.more = null;
  }
}
