/*
 * Gives a TabFragment its page count, and the title and fragment for each index from 0.
 */
package com.garlanix.music.common.controller.base;

import android.support.v4.app.Fragment;

/**
 * The pages of a TabFragment.
 */
public interface TabFragmentDelegate {

    int getCount();

    CharSequence getTitle(int index);

    Fragment getFragment(int index);
}
