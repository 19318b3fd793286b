/*
 * Attaches the six views of a playable list row (mark, icon, title, subtitle, operate button and
 * playback status) to a SearchChildItemAdapter.ItemHolder, and clears them on unbind. This runs
 * inside the holder's ButterKnife.bind call, before the constructor touches markView, so a missing
 * view stops construction with an exception.
 */
package com.garlanix.music.inland.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.PlaybackStatusView;

public class SearchChildItemAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchChildItemAdapter.ItemHolder target;

  @UiThread
  public SearchChildItemAdapter$ItemHolder_ViewBinding(SearchChildItemAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.markView = Utils.findRequiredViewAsType(source, R.id.mark_view, "field 'markView'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    // operateView is kept as a plain View, so only its presence is checked, not its type.
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
    target.mPlaybackStatusView = Utils.findRequiredViewAsType(source, R.id.play_back_status_view, "field 'mPlaybackStatusView'", PlaybackStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChildItemAdapter.ItemHolder target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder release the row's views.
    target.markView = null;
    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
    target.mPlaybackStatusView = null;
  }
}
