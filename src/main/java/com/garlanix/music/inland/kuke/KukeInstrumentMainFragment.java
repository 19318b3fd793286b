/*
 * Builds a two-tab screen under the musical-appreciation title, with a back button shown. The
 * fragment is its own TabFragmentDelegate, so the base TabFragment asks it for the tab count, the
 * tab titles and each tab's page. Both tabs are KukeInstrumentItemFragment pages that differ only
 * in the number passed to newInstance.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;

public class KukeInstrumentMainFragment extends TabFragment implements TabFragmentDelegate {
    /**
     * Each index is a tab position, so getCount and getTitle both depend on this array's length
     * and order.
     */
    private static final int[] titles = {R.string.instrument_east, R.string.instrument_west};

    public KukeInstrumentMainFragment() {
    }

    public static KukeInstrumentMainFragment newInstance(){
        return new KukeInstrumentMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackButton(true);
        setTitle(R.string.musical_appreciation);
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
        // Position 0 maps to argument 1 and every other position to 2, so with two titles the tabs
        // get 1 and 2.
        return position == 0? KukeInstrumentItemFragment.newInstance(1)
                : KukeInstrumentItemFragment.newInstance(2);
    }
}
