/*
 * Attaches the four views of one rectangle list row to the item holder's fields, and detaches them
 * again. The constructor looks up each view by id inside the given source view. Each lookup fails
 * if the view is absent, and the typed lookups also fail if the view has the wrong class. unbind
 * nulls the same four fields and can succeed only once per binding object.
 */
package com.garlanix.music.inland.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.DynamicTextView;

public class RectangleViewHolder$RectangleAdapter$ItemHolder_ViewBinding implements Unbinder {
  private RectangleViewHolder.RectangleAdapter.ItemHolder target;

  @UiThread
  public RectangleViewHolder$RectangleAdapter$ItemHolder_ViewBinding(RectangleViewHolder.RectangleAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The quoted field name is the text used in the lookup's error message, so it must match the
    // holder field being assigned.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.drawee_view, "field 'imageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", DynamicTextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", DynamicTextView.class);
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RectangleViewHolder.RectangleAdapter.ItemHolder target = this.target;
    // Reading target into a local and clearing the field first makes any second unbind call throw
    // here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
  }
}
