/*
 * Builds a two-tab screen for lygd listings, titled with the langsongban string and shown with a
 * back button. The fragment is its own TabFragmentDelegate. Each tab shows a LygdItemFragment, and
 * the tab position picks both the tab's title and the sort order passed to it. A LayoutInfo given
 * to newInstance travels in the arguments and is read back in onCreate.
 */
package com.garlanix.music.inland.lygd;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.TabFragment;
import com.garlanix.music.common.controller.base.TabFragmentDelegate;
import com.garlanix.music.common.model.LayoutInfo;

public class LygdMainFragment extends TabFragment implements TabFragmentDelegate{
    private static final String ARG_LAYOUT_INFO = "layoutInfo";
    private static int[] titles = new int[]{R.string.best_hot, R.string.last_update};
    /**
     * These are the order values sent to the API, matched to titles by index: "hot" belongs to
     * best_hot and "new" to last_update.
     */
    private static String[] order = new String[]{"hot", "new"};

    private LayoutInfo mLayoutInfo;

    public static LygdMainFragment newInstance(LayoutInfo layoutInfo){
        LygdMainFragment fragment = new LygdMainFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_LAYOUT_INFO, layoutInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because of this check, a fragment created without newInstance still starts, with
        // mLayoutInfo left null.
        if (getArguments() != null){
            mLayoutInfo = getArguments().getParcelable(ARG_LAYOUT_INFO);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.langsongban));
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
        // getCount uses titles.length, so titles and order must stay the same length, or a tab
        // past the end of order throws an ArrayIndexOutOfBoundsException.
        return LygdItemFragment.newInstance(order[position]);
    }

}
