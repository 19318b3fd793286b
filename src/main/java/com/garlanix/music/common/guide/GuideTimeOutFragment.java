/*
 * Shows the guide's connection-failed screen. Cancel closes the whole hosting activity. Retry pops
 * the fragment back stack from its first entry and, if the host is a GuideActivity, restarts it.
 * Back presses are consumed and also close the activity. Inland builds get a recoloured toolbar
 * with no divider.
 */
package com.garlanix.music.common.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.R;
import com.garlanix.music.common.controller.base.InterceptBackPressed;
import com.garlanix.music.common.utils.AppType;

public class GuideTimeOutFragment extends GuideToolbarFragment implements InterceptBackPressed {

  public GuideTimeOutFragment() {
  }

  public static GuideTimeOutFragment newInstance() {
    Bundle args = new Bundle();
    GuideTimeOutFragment fragment = new GuideTimeOutFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.guide_timeout_layout, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);
    view.findViewById(R.id.retry).setOnClickListener(this::onRetryClick);

    setTitle(R.string.connection_fails);
    // hideDivider uses the layout that GuideToolbarFragment finds in onCreateView, so this has to
    // stay after the view exists.
    if (AppType.isInland(getContext())) {
      setToolbarColor(R.color.color4);
      setTitleColor(R.color.white);
      hideDivider();
    }
  }

  public void onCancelClick(View view) {
    finish();
  }

  /**
   * Nothing happens when the back stack is empty. Otherwise the pop name is the first entry's
   * breadcrumb title, so each guide step must be added with a non-null breadcrumb title, or
   * toString throws.
   */
  public void onRetryClick(View view) {
    FragmentManager fragmentManager = getParentContainerActivity().getSupportFragmentManager();
    int backStackEntryCount = fragmentManager.getBackStackEntryCount();
    if (backStackEntryCount >= 1) {
      for (int index = 0; index < backStackEntryCount; index++) {
        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(index);
        fragmentManager.popBackStackImmediate(backStackEntry.getBreadCrumbTitle().toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Activity guideActivity = getParentContainerActivity();
        if (guideActivity instanceof GuideActivity) {
          ((GuideActivity) guideActivity).restart();
        }
        // Popping the first entry inclusively clears the whole guide stack
        break;
      }
    }
  }

  /**
   * Returns true so the container does not handle the press a second time; the activity is closed
   * instead.
   */
  @Override
  public boolean onBackPressed() {
    finish();
    return true;
  }

  /**
   * Closes the whole hosting activity rather than just this fragment; cancel and back both end
   * here.
   */
  @Override
  public void finish() {
    getParentContainerActivity().finish();
  }
}
