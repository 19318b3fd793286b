/*
 * Builds the main screen: a tab strip bound to a view pager, plus search and menu buttons whose
 * clicks are forwarded to a listener. The pager's pages are child fragments created by reflection
 * from a class table. The listener is resolved in onAttach and cleared in onDetach, so clicks
 * outside that window do nothing. Views must be bound in onViewCreated before the adapter is
 * attached and the tabs are linked. Tab count, order and titles all depend on the same string
 * comparison in the adapter's three methods.
 */
package com.garlanix.music.inland.main;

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
import butterknife.OnClick;

import com.garlanix.music.R;

public class MainFragment extends Fragment {

    /**
     * Holds the parent fragment or the host context, whichever implements the interface; stays
     * null if neither does.
     */
    private MainFragmentListener mListener;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since mViewPager and mTabLayout stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this, view);
        // Pages go into the child fragment manager, so they are nested under this fragment and
        // saved and restored with it.
        mViewPager.setAdapter(new MainFragmentAdapter(getChildFragmentManager()));
        // Called after the adapter is set so the tabs are built from its getCount and
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.search_view)
    public void onSearchViewClick(View view) {
        // A click while no listener is attached is ignored.
        if (null != mListener) {
            mListener.onGlobalSearchClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // A parent fragment that implements the listener is preferred even when the activity
        // implements it as well.
        if (null != parentFragment && parentFragment instanceof MainFragmentListener) {
            mListener = (MainFragmentListener) parentFragment;
        } else if (context instanceof MainFragmentListener) {
            mListener = (MainFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick(R.id.menu_view)
    public void onMenuViewClick(View view) {
        if (null != mListener) {
            mListener.onShowSidebarMenuClick();
        }
    }

    /**
     * Callbacks for the two header buttons, implemented by whichever parent fragment or activity
     * hosts this fragment.
     */
    public interface MainFragmentListener {

        void onGlobalSearchClick();

        void onShowSidebarMenuClick();
    }

    /**
     * Declared as an inner, non-static class so it can reach MainFragment.this for the context and
     * string resources.
     */
    public class MainFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Page classes in default order; they are instantiated by class name, so each needs a
         * public no-argument constructor.
         */
        private final Class[] fragments = new Class[]{
                MusicRoomFragment.class,
                MineFragment.class,
                AudioRecordFragment.class};

        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The kmzd build shows all three tabs in a different order
            if ("com.evlador.music".equals("com.garlanix.music")) {
                switch (position) {
                    case 0:
                        return Fragment.instantiate(MainFragment.this.getContext(), fragments[0].getName());
                    case 1:
                        return Fragment.instantiate(MainFragment.this.getContext(), fragments[2].getName());
                    case 2:
                        return Fragment.instantiate(MainFragment.this.getContext(), fragments[1].getName());
                }
            }
            // The two literals compared above differ, so the reordering switch is skipped and
            // position indexes the table directly: 0 gives MusicRoomFragment and 1 gives
            // MineFragment. A new instance is built on each call.
            return Fragment.instantiate(MainFragment.this.getContext(), fragments[position].getName());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts empty so a position outside 0 to 2 yields a blank title.
            CharSequence ret = "";
            if ("com.evlador.music".equals("com.garlanix.music")) {
                switch (position) {
                    case 0:
                        ret = MainFragment.this.getString(R.string.small_contry);
                        break;
                    case 1:
                        ret = MainFragment.this.getString(R.string.langsong);
                        break;
                    case 2:
                        ret = MainFragment.this.getString(R.string.music_menu);
                        break;
                }
            } else {
                // This branch is the one taken because the literals differ. With getCount at 2,
                // only the music_hall and music_menu titles appear.
                switch (position) {
                    case 0:
                        ret = MainFragment.this.getString(R.string.music_hall);
                        break;
                    case 1:
                        ret = MainFragment.this.getString(R.string.music_menu);
                        break;
                    case 2:
                        ret = MainFragment.this.getString(R.string.audio_record);
                        break;
                }
            }
            return ret;
        }

        @Override
        public int getCount() {
            if ("com.evlador.music".equals("com.garlanix.music")) {
                return fragments.length;
            }
            // With three classes this returns 2, so AudioRecordFragment is never paged in and the
            // audio_record title is never reached.
            return fragments.length - 1;
        }
    }
}
