/*
 * Hosts the "my downloads" screen: a toolbar with a back button and a menu, plus two tabs backed
 * by a ViewPager. The first tab shows finished downloads and the second shows downloads in
 * progress, both created by the inner pager adapter. Both pages are built from the child fragment
 * manager and receive the same "flag" argument.
 */
package com.garlanix.music.inland.myself.download;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;

public class MyDownloadFragment extends ContainerChildFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Passed to each page under the "flag" argument key.
     */
    public static final int SHOW_ALL_PLAYLIST = 1538;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static MyDownloadFragment newInstance() {
        return new MyDownloadFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_dowload, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the toolbar, tabs and pager fields are used below.
        ButterKnife.bind(this, view);
        setToolbar(mToolbar);
        showBackButton(true);
        setTitle(R.string.myself_download);
        mToolbar.inflateMenu(R.menu.my_download_menu);
        mToolbar.setOnMenuItemClickListener(this);
        // Using the child fragment manager ties the two pages to this fragment's lifecycle rather
        // than the activity's.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getContext(), getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are read from resources when the adapter is created, which happens in
         * onViewCreated while the fragment is attached. Index 0 pairs with DownloadedFragment and
         * index 1 with DownloadingFragment.
         */
        private String[] titles = {getContext().getResources().getString(R.string.downloaded), getContext().getResources().getString(R.string.downloading)};
        private Class[] fragmentClasses = {DownloadedFragment.class, DownloadingFragment.class};
        private Context context;

        private MyFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("flag", SHOW_ALL_PLAYLIST);
            return Fragment.instantiate(context, fragmentClasses[position].getName(), args);
        }

        @Override
        public int getCount() {
            // The page count follows the class array, so titles must stay the same length.
            return fragmentClasses.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        showFragment(OnlineRecordFragment.newInstance());
        return true;
    }
}
