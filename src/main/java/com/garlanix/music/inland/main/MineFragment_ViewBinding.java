/*
 * Connects MineFragment's annotated view fields and its header click handler to views in the
 * inflated layout, and later disconnects them. The constructor looks up each required view by ID
 * and assigns it to the target's field. It also installs a click listener on the header layout
 * that calls onTopLayoutClick. unbind reverses every step and may be called only once.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlanix.music.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view2131297007;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the view is absent or of another type, so a
    // layout mismatch shows up at bind time.
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameTextView'", TextView.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'mBackgroundImageView'", SimpleDraweeView.class);
    target.mHeaderImageView = Utils.findRequiredViewAsType(source, R.id.header_image_view, "field 'mHeaderImageView'", SimpleDraweeView.class);
    target.mDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDynamicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onTopLayoutClick'");
    view2131297007 = view;
    // The debouncing listener drops clicks that arrive while a previous one is still pending, so a
    // rapid double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopLayoutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameTextView = null;
    target.mBackgroundImageView = null;
    target.mHeaderImageView = null;
    target.mDynamicRecyclerView = null;

    // Removing the listener drops its reference to the fragment, so the view no longer calls into
    // it.
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
