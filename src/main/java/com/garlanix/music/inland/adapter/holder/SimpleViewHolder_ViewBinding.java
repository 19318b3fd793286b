/*
 * Attaches the six header and list views of the base section holder to its fields by looking each
 * one up by id in the source view. A lookup fails if a view is missing, and a typed lookup also
 * fails if the view has an unexpected class. unbind nulls the same six fields so the holder no
 * longer refers to the views. A second unbind call throws instead of repeating the work.
 */
package com.garlanix.music.inland.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.DynamicTextView;

public class SimpleViewHolder_ViewBinding implements Unbinder {
  private SimpleViewHolder target;

  @UiThread
  public SimpleViewHolder_ViewBinding(SimpleViewHolder target, View source) {
    this.target = target;

    // The order of lookups does not matter, but each id and class must match the layout inflated
    // by the base holder, or construction fails at the first mismatch.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", DynamicTextView.class);
    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.more_text_view, "field 'mMoreTextView'", DynamicTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTiltIconImageView = Utils.findRequiredViewAsType(source, R.id.title_icon_image_view, "field 'mTiltIconImageView'", SimpleDraweeView.class);
    target.mMoreIconImageView = Utils.findRequiredViewAsType(source, R.id.more_icon_image_view, "field 'mMoreIconImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleViewHolder target = this.target;
    // Because target is set to null right after this check, only the first unbind call clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mMoreTextView = null;
    target.mRecyclerView = null;
    target.mTitleLayout = null;
    target.mTiltIconImageView = null;
    target.mMoreIconImageView = null;
  }
}
