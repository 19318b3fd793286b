/*
 * Binds SidebarFragment's header, menu list, developer label and sidebar image fields to views
 * found by id, and attaches debouncing click listeners on four views that call the fragment's
 * onAppVersionClick, onSettingClick, onAddBoxClick and onIconViewClick. The clickable views are
 * kept in fields so unbind can remove their listeners. unbind clears the fragment's fields and
 * listeners once, and throws if called again.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class SidebarFragment_ViewBinding implements Unbinder {
  private SidebarFragment target;

  /**
   * Each of these four fields holds a view that got a click listener, so unbind can detach it
   * later.
   */
  private View view2131296320;

  private View view2131296884;

  private View view2131296292;

  private View view2131296593;

  @UiThread
  public SidebarFragment_ViewBinding(final SidebarFragment target, View source) {
    this.target = target;

    View view;
    // The version text view is both a bound field and a click target, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.app_version_text_view, "field 'mAppVersionTextView' and method 'onAppVersionClick'");
    target.mAppVersionTextView = Utils.castView(view, R.id.app_version_text_view, "field 'mAppVersionTextView'", TextView.class);
    view2131296320 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppVersionClick(p0);
      }
    });
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recycler_view, "field 'mMenuRecyclerView'", RecyclerView.class);
    // Bound as a plain View without a cast, because the fragment only changes its visibility.
    target.mDevelopTextView = Utils.findRequiredView(source, R.id.develop_text_view, "field 'mDevelopTextView'");
    target.mAddBoxTextView = Utils.findRequiredViewAsType(source, R.id.add_box_text_view, "field 'mAddBoxTextView'", TextView.class);
    target.mSidebarTopImageView = Utils.findRequiredViewAsType(source, R.id.sidebar_top_bg_imageview, "field 'mSidebarTopImageView'", ImageView.class);
    // The setting, add-box and icon views are looked up only to attach click handlers; the
    // fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.setting_view, "method 'onSettingClick'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_box_view, "method 'onAddBoxClick'");
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBoxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_view, "method 'onIconViewClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SidebarFragment target = this.target;
    // target is nulled before anything is cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersionTextView = null;
    target.mMenuRecyclerView = null;
    target.mDevelopTextView = null;
    target.mAddBoxTextView = null;
    target.mSidebarTopImageView = null;

    // Removing the listeners drops their references to the fragment before the view references are
    // released.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
