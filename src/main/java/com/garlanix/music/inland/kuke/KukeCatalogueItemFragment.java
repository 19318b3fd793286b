/*
 * Shows one catalogue's children as a paged list with a toolbar titled after that catalogue. The
 * parent catalogue arrives as a parcelable argument, the first page loads once the activity
 * exists, and each later page is fetched through the data provider by getRefreshObserver. A child
 * with sub-entries opens another instance of this fragment, so the user drills down level by
 * level; a leaf opens as a playlist.
 */
package com.garlanix.music.inland.kuke;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragment;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.adapter.SimpleListAdapter;

import java.util.List;

import rx.Observable;

public class KukeCatalogueItemFragment extends SimpleRecyclerFragment<HameCatalogueInfo> implements SimpleItemListener<HameCatalogueInfo>, SimpleRecyclerFragmentDelegate<HameCatalogueInfo> {
    private static final String ARG_CATALOGUE = "catalogue";

    private HameCatalogueInfo mCatalogueInfo;
    private KukeDataProvider mKukeDataProvider;

    /**
     * The argument is the only way this fragment gets its catalogue; onCreate reads it without a
     * null check.
     */
    public static KukeCatalogueItemFragment newInstance(HameCatalogueInfo parentCatalogue) {
        KukeCatalogueItemFragment fragment = new KukeCatalogueItemFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CATALOGUE, parentCatalogue);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, so the provider exists before onCreate and before any load is
        // requested.
        mKukeDataProvider = new KukeDataProvider(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as its own delegate, which supplies the adapter and the data
        // source to the base class.
        setDelegate(this);
        mCatalogueInfo = getArguments().getParcelable(ARG_CATALOGUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_recycle_with_toolbar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the catalogue read in onCreate, which runs before the view is created.
        setTitle(mCatalogueInfo.getName());
        showBackButton(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load always starts from page 1.
        doRefreshData(RefreshDirection.New);
    }

    @Override
    public void onSimpleItemClick(HameCatalogueInfo itemDataInfo) {
        if (itemDataInfo.isHasSub()) {
            // Pushes a new instance for the clicked child, so each level keeps its own fragment
            // and list.
            showFragment(newInstance(itemDataInfo));
        } else {
            getDeviceActivity().showPlaylistFragment(itemDataInfo.transformToAlbumInfo());
        }
    }

    @Override
    public void onSimpleItemOperateClick(HameCatalogueInfo itemDataInfo) {

    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new SimpleListAdapter<>(getContext(), this);
    }

    @Override
    public Observable<List<HameCatalogueInfo>> getRefreshObserver(RefreshDirection direction, BaseRecyclerAdapter<HameCatalogueInfo, ? extends RecyclerView.ViewHolder> adapter) {
        // Page numbers are 1-based and each page holds 20 entries.
        final int PAGE_SIZE = 20;
        int nextPage;
        if(direction == RefreshDirection.New) {
            nextPage = 1;
        } else {
            int totalResult = adapter.getItemCount();
            // With a whole number of pages shown, the next one follows them, e.g. 40 items give
            // page 3.
            if(totalResult % PAGE_SIZE == 0) {
                nextPage = totalResult / PAGE_SIZE + 1;
            } else {
                nextPage = totalResult / PAGE_SIZE + 2;
            }
        }

        // The page size passed here must match PAGE_SIZE, or the page arithmetic above no longer
        // lines up with the data.
        return mKukeDataProvider.getSubCatalogue(mCatalogueInfo, nextPage, PAGE_SIZE);
    }
}
