/*
 * Sets LocalMusicFragment's tab layout and pager from its root view. unbind clears both and
 * refuses a second call.
 */
package com.garlanix.music.inland.myself.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlanix.music.R;

/**
 * Binds the tabs and pager of LocalMusicFragment.
 */
public class LocalMusicFragment_ViewBinding implements Unbinder {
  private LocalMusicFragment target;

  @UiThread
  public LocalMusicFragment_ViewBinding(LocalMusicFragment target, View source) {
    this.target = target;

    // The source view must contain tab_layout and view_pager of these types, or construction
    // fails.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
