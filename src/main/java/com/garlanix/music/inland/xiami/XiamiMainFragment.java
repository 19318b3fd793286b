/*
 * Hosts the four Xiami tabs (recommend, collection, ranking and radio) in a TabFragment and acts
 * as its own delegate. The titles and fragments arrays are parallel: entry i of each describes the
 * same tab, so they must keep the same length and order.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;

public class XiamiMainFragment extends TabFragment implements TabFragmentDelegate {

    private static int[] titles = {R.string.xiami_recommend,
            R.string.xiami_collection,
            R.string.xiami_ranking,
            R.string.radio,
    };

    /**
     * getFragment creates each class by name through Fragment.instantiate, so every class listed
     * needs a public no-argument constructor.
     */
    private static Class<?>[] fragments = {
            XiamiRecommendFragment.class,
            XiamiCollectionFragment.class,
            XiamiRankingFragment.class,
            XiamiRadioFragment.class,
    };

    public static XiamiMainFragment newInstance(){
        return new XiamiMainFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.xiami_music);
        showBackButton(true);
    }

    @Override
    protected TabFragmentDelegate onCreateDelegate(Context context) {
        return this;
    }

    @Override
    public int getCount() {
        // The tab count comes from titles alone, so fragments must have at least as many entries.
        return titles.length;
    }

    @Override
    public String getTitle(int index) {
        return getString(titles[index]);
    }

    @Override
    public Fragment getFragment(int index) {
        return Fragment.instantiate(this.getContext(), fragments[index].getName());
    }
}
