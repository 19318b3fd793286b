/*
 * Looks up the four views of a group item in the source view and assigns them to the holder's
 * fields, then clears those fields again on unbind. Each lookup is required, so a layout missing
 * one of these ids fails here, and the error names the field in quotes.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SimpleGroupItemHolder_ViewBinding implements Unbinder {
  private SimpleGroupItemHolder target;

  @UiThread
  public SimpleGroupItemHolder_ViewBinding(SimpleGroupItemHolder target, View source) {
    this.target = target;

    target.groupTitleTextView = Utils.findRequiredViewAsType(source, R.id.group_title_text_view, "field 'groupTitleTextView'", TextView.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    target.groupTopView = Utils.findRequiredView(source, R.id.group_top_view, "field 'groupTopView'");
    target.groupMoreView = Utils.findRequiredView(source, R.id.group_more_view, "field 'groupMoreView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleGroupItemHolder target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call reaches this check
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupTitleTextView = null;
    target.groupRecyclerView = null;
    target.groupTopView = null;
    target.groupMoreView = null;
  }
}
