/*
 * Builds a four-tab screen titled with the_sound_of_yntr and shown with a back button, acting as
 * its own TabFragmentDelegate. The first tab shows the daily recommendation list. The other three
 * each show a KukeCatalogueMainFragment, which gets a different number for each tab.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;

public class KukeMainFragment extends TabFragment implements TabFragmentDelegate {
    /**
     * Four entries, one per case in getFragment; adding a title without a matching case there
     * makes that tab's page null.
     */
    private static int[] titles = {R.string.kuke_everyday, R.string.music_palace, R.string.literary_zone, R.string.kuke_children};

    public static KukeMainFragment newInstance(){
        return new KukeMainFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.the_sound_of_yntr);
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
        // Positions 1 to 3 pass the position itself as the catalogue argument, e.g. tab 2 gives
        // newInstance(2); any position past 3 gives null.
        return position == 0?KukeRecommendFragment.newInstance()
                : position == 1? KukeCatalogueMainFragment.newInstance(1)
                : position == 2?KukeCatalogueMainFragment.newInstance(2)
                : position == 3?KukeCatalogueMainFragment.newInstance(3) : null;
    }
}
