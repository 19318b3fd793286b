/*
 * Base for guide screens: each subclass supplies its content through onCreateInsideView.
 * onCreateView adds that content to a shared toolbar layout and passes the layout's toolbar to
 * setToolbar. On inland builds the root is painted with the colour resource from
 * setRootViewBackground, white unless a subclass overrides it.
 */
package com.garlanix.music.common.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.utils.AppType;

public abstract class GuideToolbarFragment extends ContainerChildFragment {

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_toolbar_fragment, container, false);
    // The subclass view is appended after the toolbar layout's own children.
    view.addView(onCreateInsideView(inflater, container, savedInstanceState));
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.tool_bar);
    mLinearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.tool_bar_parent);
    setToolbar(toolbar);
    if (AppType.isInland(getContext())) {
      view.setBackgroundColor(ContextCompat.getColor(getContext(), setRootViewBackground()));
    }
    return view;
  }

  protected abstract View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

  /**
   * Set in onCreateView; hideDivider depends on it, so it can only be called once the view has
   * been created.
   */
  LinearLayoutCompat mLinearLayoutCompat;

  /**
   * Returns a colour resource id, not a colour value, which onCreateView resolves through
   * ContextCompat.
   */
  public int setRootViewBackground() {
    return R.color.white;
  }

  public void hideDivider() {
    mLinearLayoutCompat.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_NONE);
  }
}
