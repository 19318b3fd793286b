/*
 * A two-tab screen for one announcer group. It restores the group from its arguments and shows the
 * group title with a back button. Each tab is an XimalayaAnchorListFragment for that group, the
 * first built with "hot" and the second with "new". The tab count comes from titles, so titles and
 * getFragment must stay in step.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameGroupInfo;

public class XimalayaHotAnchorMoreFragment extends TabFragment implements TabFragmentDelegate {
    private static final String ARG_GROUP_INFO = "GroupInfo";

    private static final int[] titles = new int[]{
            R.string.best_hot,
            R.string.last_update,
    };

    private HameGroupInfo<HameArtistInfo> mGroupInfo;

    /**
     * Arguments survive fragment recreation, unlike a field set directly. Creating the fragment
     * any other way leaves getArguments null, and onCreate then throws.
     */
    public static XimalayaHotAnchorMoreFragment newInstance(HameGroupInfo<HameArtistInfo> groupInfo) {
        XimalayaHotAnchorMoreFragment fragment = new XimalayaHotAnchorMoreFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GROUP_INFO, groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group is read in onCreate so it is set before onViewCreated and getFragment use it.
        mGroupInfo = getArguments().getParcelable(ARG_GROUP_INFO);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mGroupInfo.getTitle());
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
        // Only positions 0 and 1 occur because getCount is 2; any other position would also get
        // "new".
        if (position == 0) {
            return XimalayaAnchorListFragment.newInstance(mGroupInfo, "hot");
        } else {
            return XimalayaAnchorListFragment.newInstance(mGroupInfo, "new");
        }
    }
}
