/*
 * Hosts three tabs for one catalogue, titled from string resources, each an
 * XimalayaAlbumInfoListFragment of the same catalogue with a different type. onCreate reads the
 * catalogue from the arguments, onViewCreated uses its name for the toolbar, and the fragment acts
 * as its own TabFragmentDelegate.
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
import com.garlanix.music.common.model.HameCatalogueInfo;

public class XimalayaCategoryMainFragment extends TabFragment implements TabFragmentDelegate {
    private static final String ARG_CATALOGUE_INFO = "catalogueInfo";
    /**
     * Order matters: a title's index is its tab position, and getFragment sends position + 1 as
     * the type.
     */
    private static final int[] titles = {R.string.best_hot, R.string.last_update, R.string.classics};
    private HameCatalogueInfo mCatalogueInfo;

    public static XimalayaCategoryMainFragment newInstance(HameCatalogueInfo catalogueInfo) {
        XimalayaCategoryMainFragment fragment = new XimalayaCategoryMainFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(ARG_CATALOGUE_INFO, catalogueInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE_INFO);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(mCatalogueInfo.getName());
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
        // Tab 0 gets type 1, tab 1 type 2 and tab 2 type 3; position must stay below
        // titles.length.
        return XimalayaAlbumInfoListFragment.newInstance(mCatalogueInfo, position + 1);
    }
}
