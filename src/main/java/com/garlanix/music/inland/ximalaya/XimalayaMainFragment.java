/*
 * A top-level screen with five tabs; each tab's title comes from titles and its page from
 * fragments at the same index. Pages are created by class name through Fragment.instantiate, so
 * each listed class needs a public no-argument constructor and receives no arguments.
 */
package com.garlanix.music.inland.ximalaya;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;

public class XimalayaMainFragment extends TabFragment implements TabFragmentDelegate {

    private static final int[] titles = new int[]{
            R.string.xiami_recommend,
            R.string.xiami_class,
            R.string.direct_radio,
            R.string.xiami_ranking,
            R.string.glory,
    };

    /**
     * This array must match titles in length and order. getCount uses titles.length, so an extra
     * title without a class here would index past this array.
     */
    private static final Class[] fragments = new Class[]{
            XimalayaRecommendFragment.class,
            XimalayaClassifyFragment.class,
            XimalayaRadioFragment.class,
            XimalayaRankingFragment.class,
            XimalayaHotAnchorFragment.class,
    };

    public static XimalayaMainFragment newInstance() {
        return new XimalayaMainFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ximalaya_music);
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
        // A new instance is built on every call. No state is passed in, so each tab loads its own
        // data.
        return instantiate(getContext(), fragments[position].getName());
    }
}
