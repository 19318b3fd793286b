/*
 * Adds a fragment to a container in one committed transaction. The shorter overloads set
 * back-stack entry, custom animations and hiding of the previous fragment to true by default.
 * Every path ends in the six-argument method, which builds the transaction and commits it allowing
 * state loss.
 */
package com.garlanix.music.inland.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;
import com.garlanix.music.R;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment,
                                             int frameId,
                                             boolean addToBackStack) {
        addFragmentToActivity(fragmentManager, fragment, frameId, addToBackStack, true);
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment,
                                             int frameId) {
        addFragmentToActivity(fragmentManager, fragment, frameId, true);
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId,
                                             boolean addToBackStack,
                                             boolean animation) {
        addFragmentToActivity(fragmentManager, fragment, frameId, addToBackStack, animation, true);
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment,
                                             int frameId,
                                             boolean addToBackStack, boolean animation, boolean hide) {
        // A null manager or fragment fails at once with NullPointerException, before any
        // transaction starts.
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animation) {
            // The four arguments are the enter, exit, pop-enter and pop-exit animations, in that
            // order.
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_in, R.anim.back_left_in, R.anim.back_right_out);
        }
        // The fragment's hash code as text serves as back-stack name, fragment tag and breadcrumb
        // title, so the same string finds the fragment and names its back-stack entry.
        String tag = String.valueOf(fragment.hashCode());
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.add(frameId, fragment, tag);
        transaction.setBreadCrumbTitle(tag);
        if (hide) {
            // The lookup runs before commit, so it finds the fragment already in the container,
            // not the one being added. With an empty container nothing is hidden, but the new
            // fragment is still shown.
            Fragment oldFragment = fragmentManager.findFragmentById(frameId);
            if (oldFragment != null) {
                transaction.hide(oldFragment);
            }
            transaction.show(fragment);
        }
        // This commits even after the host has saved its state. Such a transaction is not part of
        // the saved state and can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
