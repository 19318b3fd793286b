/*
 * Tabbed screen whose view is built in code: a toolbar, a TabLayout and a ViewPager stacked
 * vertically. The subclass supplies a TabFragmentDelegate in onCreate, which runs before
 * onCreateView needs the page count. onViewCreated then wires a FragmentPagerAdapter over the
 * child fragment manager to the delegate and links the tabs to the pager. Pages are child
 * fragments of this screen, so showFragment called on a page opens the new screen over this one.
 */
package com.garlanix.music.common.controller.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlanix.music.R;

/**
 * A toolbar over tabs and their pages; the pages come from the delegate made by the subclass.
 */
public abstract class TabFragment extends ContainerChildFragment {
    /**
     * Set once in onCreate, then read by onCreateView and by the pager adapter.
     */
    private TabFragmentDelegate mDelegate;

    protected abstract TabFragmentDelegate onCreateDelegate(Context context);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = onCreateDelegate(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(context);
        // The ids let onViewCreated find these views, and FragmentPagerAdapter uses the pager's id
        // to tag and find its pages again.
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TabLayout tabLayout = new TabLayout(context);
        tabLayout.setId(R.id.tab_layout);
        // more than three tabs share a phone's width too thinly for their labels: they scroll, each as wide as its label
        if (mDelegate.getCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager viewPager = new ViewPager(context);
        viewPager.setId(R.id.view_pager);
        // Height 0 with weight 1 gives the pager all the space under the tabs.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbar((Toolbar) view.findViewById(R.id.toolbar));
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager makes this fragment the owner of the pages.
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so
        // visited pages are reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mDelegate.getFragment(position);
            }

            @Override
            public int getCount() {
                return mDelegate.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mDelegate.getTitle(position);
            }
        });
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // One tab is made per page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
