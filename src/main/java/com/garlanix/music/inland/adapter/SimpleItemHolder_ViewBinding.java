/*
 * Finds SimpleItemHolder's views in the source view, assigns them to its fields and clears all of
 * them on unbind. Four of the lookups are required and fail when the id is missing. The playback
 * status view uses an optional lookup, so layouts without it leave that field null, which matches
 * the holder's null check.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.PlaybackStatusView;

public class SimpleItemHolder_ViewBinding implements Unbinder {
  private SimpleItemHolder target;

  @UiThread
  public SimpleItemHolder_ViewBinding(SimpleItemHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.item_logo_view, "field 'iconImageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.operateView = Utils.findRequiredView(source, R.id.item_operate_view, "field 'operateView'");
    target.playbackStatusView = Utils.findOptionalViewAsType(source, R.id.play_back_status_view, "field 'playbackStatusView'", PlaybackStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleItemHolder target = this.target;
    // The first unbind nulls target, so any later call throws here instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
    target.playbackStatusView = null;
  }
}
