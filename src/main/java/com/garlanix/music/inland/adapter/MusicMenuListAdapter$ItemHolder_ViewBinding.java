/*
 * Finds the five child views of a playlist row and assigns them to the fields of
 * MusicMenuListAdapter.ItemHolder, then clears them in unbind. operateView is looked up as a plain
 * View with no type check, while the other four must match their declared classes. unbind works
 * once; calling it again throws.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class MusicMenuListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MusicMenuListAdapter.ItemHolder target;

  @UiThread
  public MusicMenuListAdapter$ItemHolder_ViewBinding(MusicMenuListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.markView = Utils.findRequiredViewAsType(source, R.id.mark_view, "field 'markView'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    // findRequiredView only checks that the id exists; no cast is needed because the field is a
    // plain View.
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicMenuListAdapter.ItemHolder target = this.target;
    // target doubles as the bound flag, since it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markView = null;
    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
  }
}
