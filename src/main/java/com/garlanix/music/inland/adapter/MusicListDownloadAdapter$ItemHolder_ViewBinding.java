/*
 * Looks up the five child views of a download-list row by resource id and stores them in the
 * fields of MusicListDownloadAdapter.ItemHolder, then clears them again in unbind. The constructor
 * must run before any of those fields are read. unbind can run only once, because it nulls the
 * stored target and a second call throws.
 */
package com.garlanix.music.inland.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class MusicListDownloadAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields get filled; unbind sets it to null, and that null marks the bindings
   * as cleared.
   */
  private MusicListDownloadAdapter.ItemHolder target;

  @UiThread
  public MusicListDownloadAdapter$ItemHolder_ViewBinding(MusicListDownloadAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.igvOperatingMusic = Utils.findRequiredViewAsType(source, R.id.igv_Operating_music, "field 'igvOperatingMusic'", ImageView.class);
    target.tvLocalSinglesTitle = Utils.findRequiredViewAsType(source, R.id.tv_local_singles_title, "field 'tvLocalSinglesTitle'", TextView.class);
    target.tvLocalSinglesSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_local_singles_subtitle, "field 'tvLocalSinglesSubtitle'", TextView.class);
    target.localMusicManagerInfoLayout = Utils.findRequiredViewAsType(source, R.id.local_music_manager_info_layout, "field 'localMusicManagerInfoLayout'", RelativeLayout.class);
    target.layoutSinglesListItem = Utils.findRequiredViewAsType(source, R.id.layout_singles_list_item, "field 'layoutSinglesListItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListDownloadAdapter.ItemHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igvOperatingMusic = null;
    target.tvLocalSinglesTitle = null;
    target.tvLocalSinglesSubtitle = null;
    target.localMusicManagerInfoLayout = null;
    target.layoutSinglesListItem = null;
  }
}
