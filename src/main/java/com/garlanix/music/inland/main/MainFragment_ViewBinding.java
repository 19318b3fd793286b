/*
 * Looks up MainFragment's tab layout and pager by id and gives the search and menu views debounced
 * click listeners that forward to the fragment's handlers. unbind reverses all of this exactly
 * once.
 */
package com.garlanix.music.inland.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the tabs, the pager and the search and menu clicks of MainFragment.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept only so unbind can detach its listener; the fragment has no field for it.
   */
  private View searchView;

  private View menuView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so the
    // fragment's layout must contain both views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    searchView = Utils.findRequiredView(source, R.id.search_view, "method 'onSearchViewClick'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // quick double tap runs onSearchViewClick once.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchViewClick(p0);
      }
    });
    menuView = Utils.findRequiredView(source, R.id.menu_view, "method 'onMenuViewClick'");
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from holding on to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
