/*
 * Fills the five view fields of PlayableAdapter.ItemHolder from a song row and nulls them in
 * unbind. The ids icon_view, title_text_view, sub_title_text_view and operate_view are the same
 * ones MusicMenuListAdapter's row uses, plus a playback status view. Each typed lookup throws if
 * its view is missing or of another class, and unbind throws on a second call.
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

public class PlayableAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PlayableAdapter.ItemHolder target;

  @UiThread
  public PlayableAdapter$ItemHolder_ViewBinding(PlayableAdapter.ItemHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text_view, "field 'subTitleTextView'", TextView.class);
    target.operateView = Utils.findRequiredView(source, R.id.operate_view, "field 'operateView'");
    // The row layout must contain a PlaybackStatusView under this id, or binding fails as soon as
    // the holder is created.
    target.mPlaybackStatusView = Utils.findRequiredViewAsType(source, R.id.play_back_status_view, "field 'mPlaybackStatusView'", PlaybackStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayableAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.iconView = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.operateView = null;
    target.mPlaybackStatusView = null;
  }
}
