/*
 * Finds the seven views of the banner section holder in its item view and clears them on unbind.
 * Every lookup is required and typed, so a missing id or a view of the wrong class fails at
 * construction, with the field name in the message.
 */
package com.garlanix.music.inland.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;
import com.garlanix.music.widget.DynamicTextView;
import com.garlanix.music.widget.IndicatorView;

public class AdViewHolder_ViewBinding implements Unbinder {
  private AdViewHolder target;

  @UiThread
  public AdViewHolder_ViewBinding(AdViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", DynamicTextView.class);
    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.more_text_view, "field 'mMoreTextView'", DynamicTextView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    target.mTiltIconImageView = Utils.findRequiredViewAsType(source, R.id.title_icon_image_view, "field 'mTiltIconImageView'", SimpleDraweeView.class);
    target.mMoreIconImageView = Utils.findRequiredViewAsType(source, R.id.more_icon_image_view, "field 'mMoreIconImageView'", SimpleDraweeView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", IndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means any later unbind finds null and throws
    // IllegalStateException.
    this.target = null;

    target.mTitleTextView = null;
    target.mMoreTextView = null;
    target.mTitleLayout = null;
    target.mTiltIconImageView = null;
    target.mMoreIconImageView = null;
    target.mViewPager = null;
    target.mIndicatorView = null;
  }
}
