/*
 * Fills XiamiCategoryTagsActivity's toolbar and tag list fields, either from its window's decor
 * view or from a given root. unbind clears them once.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the toolbar and the tag list of XiamiCategoryTagsActivity.
 */
public class XiamiCategoryTagsActivity_ViewBinding implements Unbinder {
  private XiamiCategoryTagsActivity target;

  @UiThread
  public XiamiCategoryTagsActivity_ViewBinding(XiamiCategoryTagsActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiamiCategoryTagsActivity_ViewBinding(XiamiCategoryTagsActivity target, View source) {
    this.target = target;

    // Both lookups throw if the ids are absent or the view types differ.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiamiCategoryTagsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
