/*
 * Writes fifteen header and paging views straight into the fragment's fields, then attaches
 * debounced listeners to six clickable layouts. The clickable layouts get no fragment fields; each
 * is kept in a field of this binding only so unbind can detach its listener later. unbind clears
 * the fragment's fields, then the listeners and saved views, and throws on a second call.
 */
package com.garlanix.music.inland.xiami;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds XiamiSingerDetailFragment's header views, tabs and click handlers (share; like, collect,
 * channel, more and comment to onClick); released once through unbind().
 */
public class XiamiSingerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the bound flag.
   */
  private XiamiSingerDetailFragment target;
  /**
   * These six views are held here only so unbind can remove their listeners, since the listeners
   * reference the fragment.
   */
  private View shareLayoutView;
  private View niceLayoutView;
  private View collectLayoutView;
  private View controllerChannelLayoutView;
  private View moreLayoutView;
  private View commentLayoutView;

  @UiThread
  public XiamiSingerDetailFragment_ViewBinding(final XiamiSingerDetailFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message. The fragment's layout must therefore hold all fifteen views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
    target.playlistTitle = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'playlistTitle'", TextView.class);
    target.headerAuthorName = Utils.findRequiredViewAsType(source, R.id.header_author_name, "field 'headerAuthorName'", TextView.class);
    target.headerPlayCount = Utils.findRequiredViewAsType(source, R.id.header_play_count, "field 'headerPlayCount'", TextView.class);
    // The field songCount is bound to header_song_count, so field names and ids do not always
    // match.
    target.songCount = Utils.findRequiredViewAsType(source, R.id.header_song_count, "field 'songCount'", TextView.class);
    target.collectImgview = Utils.findRequiredViewAsType(source, R.id.collect_imgview, "field 'collectImgview'", ImageView.class);
    target.niceImgview = Utils.findRequiredViewAsType(source, R.id.nice_imgview, "field 'niceImgview'", ImageView.class);
    target.niceCount = Utils.findRequiredViewAsType(source, R.id.nice_count, "field 'niceCount'", TextView.class);
    target.headerCollectCount = Utils.findRequiredViewAsType(source, R.id.header_collect_count, "field 'headerCollectCount'", TextView.class);
    target.onlineMusicTopMenuLayout = Utils.findRequiredViewAsType(source, R.id.online_music_top_menu_layout, "field 'onlineMusicTopMenuLayout'", RelativeLayout.class);
    target.playlistInfoV7 = Utils.findRequiredViewAsType(source, R.id.playlist_info_v7, "field 'playlistInfoV7'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One local variable is reused for each clickable view, and the matching field keeps a lasting
    // reference to it.
    View view;
    // The description string names the handler, so a missing view reports which method could not
    // be bound.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onShareClick'");
    shareLayoutView = view;
    // Forwards the tapped view to the share handler; rapid repeat taps are dropped until this one
    // has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    // Five layouts share onClick, which receives the tapped view as p0 and has to tell them apart
    // by that view.
    view = Utils.findRequiredView(source, R.id.nice_layout, "method 'onClick'");
    niceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Collect is routed to the same onClick as nice.
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onClick'");
    collectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The channel control is routed the same way.
    view = Utils.findRequiredView(source, R.id.controller_channel_layout, "method 'onClick'");
    controllerChannelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more entry goes to the shared onClick as well.
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onClick'");
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Comment is the last of the views sharing onClick.
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    commentLayoutView = view;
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
    // Captured before the field is nulled so the clearing below still reaches the fragment.
    XiamiSingerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared in the order they were bound.
    target.mToolbar = null;
    target.albumImage = null;
    target.playlistTitle = null;
    target.headerAuthorName = null;
    target.headerPlayCount = null;
    target.songCount = null;
    target.collectImgview = null;
    target.niceImgview = null;
    target.niceCount = null;
    target.headerCollectCount = null;
    target.onlineMusicTopMenuLayout = null;
    target.playlistInfoV7 = null;
    target.appBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Each listener is removed before its view reference is dropped, so none of the views keeps
    // the fragment reachable.
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    niceLayoutView.setOnClickListener(null);
    niceLayoutView = null;
    collectLayoutView.setOnClickListener(null);
    collectLayoutView = null;
    controllerChannelLayoutView.setOnClickListener(null);
    controllerChannelLayoutView = null;
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
  }
}
