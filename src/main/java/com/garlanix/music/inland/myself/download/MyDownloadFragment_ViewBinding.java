/*
 * Assigns MyDownloadFragment's toolbar, tab layout and pager from the root view it is given.
 * unbind nulls them again and throws if called twice.
 */
package com.garlanix.music.inland.myself.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the toolbar, tabs and pager of MyDownloadFragment.
 */
public class MyDownloadFragment_ViewBinding implements Unbinder {
  private MyDownloadFragment target;

  @UiThread
  public MyDownloadFragment_ViewBinding(MyDownloadFragment target, View source) {
    // Kept so unbind can reach the fragment; it is cleared there to mark the binding as released.
    this.target = target;

    // Each lookup throws when its id is missing from the source view or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
