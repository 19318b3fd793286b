/*
 * Binds SearchGlobeFragment to its inflated layout for ButterKnife. The constructor looks up each
 * annotated field's view by id and wires the cancel and clear-history views to the fragment's
 * click methods. unbind undoes this by nulling every field and detaching both click listeners. It
 * must run at most once per binding.
 */
package com.garlanix.music.inland.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;
import com.garlanix.music.common.widget.view.SearchEditText;
import com.garlanix.music.v7.widget.FlowLayout;

public class SearchGlobeFragment_ViewBinding implements Unbinder {
  private SearchGlobeFragment target;

  /**
   * Held so unbind can remove the click listener from the cancel view.
   */
  private View view2131296362;

  /**
   * Held so unbind can remove the click listener from the clear-history view.
   */
  private View view2131296392;

  @UiThread
  public SearchGlobeFragment_ViewBinding(final SearchGlobeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // expected class; the quoted string names the field in that error.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mSearchEditText'", SearchEditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recyclerview, "field 'mHistoryRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'mSearchTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'onCancelViewClick'");
    view2131296362 = view;
    // The debouncing listener ignores rapid repeat taps, so finish or a history clear runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'onClearHistory'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGlobeFragment target = this.target;
    // A second unbind throws instead of silently passing, because target was already nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mHistoryLayout = null;
    target.mHistoryRecyclerView = null;
    target.mFlowLayout = null;
    target.mSearchTitle = null;

    // Removing the listeners means the discarded views no longer call back into the fragment.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
