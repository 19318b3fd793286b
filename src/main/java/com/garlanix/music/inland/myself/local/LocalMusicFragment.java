/*
 * Shows local music as four swipeable tabs: songs, singers, albums and folders. Once the view
 * exists, it binds the views, shows a back button and title, and gives the ViewPager an adapter.
 * The adapter builds all four page fragments and their titles once, in its constructor. The
 * TabLayout then takes its tab labels from the adapter's getPageTitle.
 */
package com.garlanix.music.inland.myself.local;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.music.R;
import com.garlanix.music.common.guide.GuideToolbarFragment;
import com.garlanix.music.common.model.LocalTypeMenu;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicFragment extends GuideToolbarFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static LocalMusicFragment newInstance() {
        return new LocalMusicFragment();
    }

    @Override
    protected View onCreateInsideView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_local, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        showBackButton(true);

        setTitle(R.string.local_music);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the hosting activity.
        mViewPager.setAdapter(new LocalMusicFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Keeps two parallel sequences: page i in fragmentArrayList is labelled by titles[i], so both
     * must keep the same order and length.
     */
    private class LocalMusicFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentArrayList;
        private String[] titles;

        private LocalMusicFragmentAdapter(FragmentManager fm) {
            super(fm);
            // Filling the list here fixes getCount at four for the adapter's whole life.
            setFragmentArrayList();
        }

        /**
         * 设置当前Adapter的内容
         */
        private void setFragmentArrayList() {
            fragmentArrayList = new ArrayList<>();

            // Only the song page uses LocalSingleFragment; the other three share
            // LocalSingeOtherFragment and differ only by the LocalTypeMenu value passed in.
            fragmentArrayList.add(LocalSingleFragment.newInstance(LocalTypeMenu.SONG));
            fragmentArrayList.add(LocalSingeOtherFragment.newInstance(LocalTypeMenu.SINGER));
            fragmentArrayList.add(LocalSingeOtherFragment.newInstance(LocalTypeMenu.ALBUM));
            fragmentArrayList.add(LocalSingeOtherFragment.newInstance(LocalTypeMenu.FOLDER));

            // This reads the outer fragment's context, which is available because the adapter is
            // only constructed from onViewCreated.
            Context context = getContext();
            titles = new String[] {
                    context.getString(R.string.singles), context.getString(R.string.singer),
                    context.getString(R.string.album), context.getString(R.string.folder)
            };
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position past the four entries throws rather than
            // returning null.
            return titles[position];
        }
    }
}
