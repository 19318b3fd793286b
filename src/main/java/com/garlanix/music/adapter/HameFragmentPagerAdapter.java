/*
 * Feeds a ViewPager from a fixed list of Fragments, where page index equals list index; the list
 * is kept by reference, not copied.
 */
package com.garlanix.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页：按顺序给出列表中的 Fragment
 */
public class HameFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> mFragments;

	public HameFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager never calls getItem, which would otherwise
		// fail on the null list.
		return mFragments == null ? 0 : mFragments.size();
	}
}
