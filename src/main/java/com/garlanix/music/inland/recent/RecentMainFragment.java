/*
 * Hosts the recent-play screen as two tabs and acts as its own TabFragmentDelegate, so the tab
 * count, titles and pages all come from this class. The titles array fixes both the count and the
 * order. Position 0 is the cloud list, built from the LayoutInfo that newInstance stored, and
 * position 1 is the local list.
 */
package com.garlanix.music.inland.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;
import com.garlanix.music.common.model.LayoutInfo;

public class RecentMainFragment extends TabFragment implements TabFragmentDelegate{

    public static final String LAYOUT_INFO_KEY = "layoutInfo";
    private static int[] titles = {R.string.online_recentpaly, R.string.local_recentpaly};
    /**
     * Callers must use this factory so getFragment can read the LayoutInfo back from the arguments
     * under LAYOUT_INFO_KEY.
     */
    public static RecentMainFragment newInstance(LayoutInfo layoutInfo){
        Bundle args = new Bundle();
        RecentMainFragment fragment = new RecentMainFragment();
        args.putParcelable(LAYOUT_INFO_KEY, layoutInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.recent_play);
        showBackButton(true);
    }

    @Override
    protected TabFragmentDelegate onCreateDelegate(Context context) {
        return this;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getTitle(int position) {
        return getString(titles[position]);
    }

    @Override
    public Fragment getFragment(int position) {
        // Positions other than 0 and 1 return null; getCount limits a pager to two.
        if(position == 0){
            return CloudRecentFragment.newInstance((LayoutInfo) getArguments().getParcelable(LAYOUT_INFO_KEY));
        }else if(position == 1){
            return LocalRecentFragment.newInstance();
        }else {
            return null;
        }
    }
}
