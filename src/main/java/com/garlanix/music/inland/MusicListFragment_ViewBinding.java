/*
 * Connects a MusicListFragment to its layout. The constructor finds each required view in the
 * source by id, casts it to the field's type, and stores it in the fragment. It also attaches
 * debounced click listeners to seven views that forward clicks to the fragment's handlers. The
 * clickable views are also kept here, so that unbind can remove their listeners and clear every
 * fragment field. unbind may run only once per binding.
 */
package com.garlanix.music.inland;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class MusicListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private MusicListFragment target;

  /**
   * References kept only so that unbind can detach the click listeners it set on these views.
   */
  private View playlistInfoV7View;
  private View sharePlaylistView;
  private View niceLayoutView;
  private View collectLayoutView;
  private View controllerChannelLayoutView;
  private View commentLayoutView;
  private View moreLayoutView;

  /**
   * Butter Knife's findRequired helpers throw if an id is missing from the source view. The quoted
   * field or method text names the member in that error.
   */
  @UiThread
  public MusicListFragment_ViewBinding(final MusicListFragment target, View source) {
    this.target = target;

    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tmpView = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playlistTitle = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'playlistTitle'", TextView.class);
    target.songCount = Utils.findRequiredViewAsType(source, R.id.header_song_count, "field 'songCount'", TextView.class);
    target.headerAuthorImage = Utils.findRequiredViewAsType(source, R.id.header_author_image, "field 'headerAuthorImage'", SimpleDraweeView.class);
    target.headerAuthorName = Utils.findRequiredViewAsType(source, R.id.header_author_name, "field 'headerAuthorName'", TextView.class);
    target.headerCollectCount = Utils.findRequiredViewAsType(source, R.id.header_collect_count, "field 'headerCollectCount'", TextView.class);
    target.headerPlayCount = Utils.findRequiredViewAsType(source, R.id.header_play_count, "field 'headerPlayCount'", TextView.class);
    target.niceCount = Utils.findRequiredViewAsType(source, R.id.nice_count, "field 'niceCount'", TextView.class);
    target.niceImgview = Utils.findRequiredViewAsType(source, R.id.nice_imgview, "field 'niceImgview'", ImageView.class);
    target.collectImgview = Utils.findRequiredViewAsType(source, R.id.collect_imgview, "field 'collectImgview'", ImageView.class);
    // This view is both stored in a field and wired to onRelatedClick. It is looked up once as a
    // plain View and then cast to LinearLayout, which fails on a type mismatch.
    View view = Utils.findRequiredView(source, R.id.playlist_info_v7, "field 'playlistInfoV7' and method 'onRelatedClick'");
    target.playlistInfoV7 = Utils.castView(view, R.id.playlist_info_v7, "field 'playlistInfoV7'", LinearLayout.class);
    playlistInfoV7View = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so the handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelatedClick();
      }
    });
    target.onlineMusicTopMenuLayout = Utils.findRequiredViewAsType(source, R.id.online_music_top_menu_layout, "field 'onlineMusicTopMenuLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_playlist, "field 'sharePlaylist' and method 'onShareClick'");
    target.sharePlaylist = Utils.castView(view, R.id.share_playlist, "field 'sharePlaylist'", ImageView.class);
    sharePlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on to the share handler.
        target.onShareClick(p0);
      }
    });
    target.alphaView = Utils.findRequiredView(source, R.id.alpha_view, "field 'alphaView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", TextView.class);
    // These five layouts are not stored in the fragment. All of them call the same onClick with
    // the clicked view, which must tell them apart.
    view = Utils.findRequiredView(source, R.id.nice_layout, "method 'onClick'");
    niceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onClick'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.controller_channel_layout, "method 'onClick'");
    controllerChannelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onClick'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListFragment target = this.target;
    // A second unbind throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    target.albumImage = null;
    target.appBarLayout = null;
    target.tmpView = null;
    target.toolbar = null;
    target.playlistTitle = null;
    target.songCount = null;
    target.headerAuthorImage = null;
    target.headerAuthorName = null;
    target.headerCollectCount = null;
    target.headerPlayCount = null;
    target.niceCount = null;
    target.niceImgview = null;
    target.collectImgview = null;
    target.playlistInfoV7 = null;
    target.onlineMusicTopMenuLayout = null;
    target.sharePlaylist = null;
    target.alphaView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressBar = null;
    target.mErrorView = null;

    // Removing the listeners stops the views from holding references to the fragment through these
    // anonymous classes.
    playlistInfoV7View.setOnClickListener(null);
    playlistInfoV7View = null;
    sharePlaylistView.setOnClickListener(null);
    sharePlaylistView = null;
    niceLayoutView.setOnClickListener(null);
    niceLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    controllerChannelLayoutView.setOnClickListener(null);
    controllerChannelLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
  }
}
