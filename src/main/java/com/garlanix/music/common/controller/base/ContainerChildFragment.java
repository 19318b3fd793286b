/*
 * Base for screens stacked inside one container view of an activity. showFragment adds the new
 * screen to the same container on the back stack. A page nested in another ContainerChildFragment
 * hands the request up, so the new screen covers the whole parent. finish pops the top screen, or
 * closes the activity when nothing is stacked.
 */
package com.garlanix.music.common.controller.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garlanix.music.inland.util.ActivityUtils;

/**
 * A screen stacked in a container: it opens the next screen in the same container view and
 * leaves by popping itself (or closing the activity when it is the first screen).
 */
public abstract class ContainerChildFragment extends AbsFragment implements InterceptBackPressed {
    // the activity this screen was attached to, kept after the screen leaves it
    private Activity mContainerActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because getActivity() returns null once the fragment is detached; the field is
        // never cleared here.
        mContainerActivity = getActivity();
    }

    public AbsActivity getParentContainerActivity() {
        // Unchecked cast: this throws ClassCastException if the activity is not an AbsActivity,
        // and returns null before the first onAttach.
        return (AbsActivity) mContainerActivity;
    }

    /**
     * Opens fragment over this one, in the same container, on the back stack; a page of a tab
     * screen opens it over the tab screen.
     */
    public void showFragment(Fragment fragment) {
        // Each call climbs one parent, so a deeply nested page reaches the outermost
        // ContainerChildFragment before anything is added.
        if (getParentFragment() instanceof ContainerChildFragment) {
            ((ContainerChildFragment) getParentFragment()).showFragment(fragment);
            return;
        }
        // getId() is the container this screen sits in, so the new screen goes into the same view.
        ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, getId(), true);
    }

    /**
     * A screen of this kind opens as any fragment does (see above).
     */
    public void showFragment(ContainerChildFragment fragment) {
        showFragment((Fragment) fragment);
    }

    /**
     * Opens fragment over this one, on the back stack; animation: whether it slides in.
     */
    public void showFragment(ContainerChildFragment fragment, boolean animation) {
        if (getParentFragment() instanceof ContainerChildFragment) {
            ((ContainerChildFragment) getParentFragment()).showFragment(fragment, animation);
            return;
        }
        ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, getId(), true, animation);
    }

    /**
     * Leaves this screen: pops it when the back stack holds screens, else closes the activity.
     */
    public void finish() {
        FragmentManager fragmentManager = getFragmentManager();
        // A count of zero means this is the first screen, so the activity itself closes instead.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back key; subclasses override this to handle it first.
        return false;
    }
}
