/*
 * Shows the artist screen: a toolbar over a vertical list whose first row is a four-column grid of
 * hot artists and whose remaining rows are artist categories. Once the activity is created, one
 * load fetches a pair of artist list and category list through the data manager. Its callback
 * hides the progress indicator, hands the pair to the adapter and clears the pending task so a
 * later load may start. Tapping an artist in the grid opens its detail screen, and tapping a
 * category opens its artist list. A load still pending at destroy is cancelled.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.R;
import com.garlanix.music.common.controller.base.ContainerChildFragment;
import com.garlanix.music.common.model.HameArtistInfo;
import com.garlanix.music.common.model.HameCatalogueInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.ItemDataInfo;
import com.garlanix.music.inland.adapter.SimpleGroupItemHolder;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;

import java.util.List;

public class XiamiSingerMainFragment extends ContainerChildFragment implements SimpleGroupListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set in onAttach, which runs before onActivityCreated starts the first load.
     */
    private XiamiDataManager mXiamiDateManager;

    private XiamiSingerMainAdapter mAdapter;
    /**
     * Non-null only while a load is in flight, so repeated refresh calls start no second request
     * and onDestroy knows what to cancel.
     */
    private CancelableTask mRefreshTask;

    public static XiamiSingerMainFragment newInstance() {
        return new XiamiSingerMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mXiamiDateManager = XiamiDataManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_recycle_with_toolbar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the toolbar and recycler view fields are used below.
        ButterKnife.bind(this, view);
        setToolbar(mToolbar);
        setTitle(R.string.xiami_artist);
        showBackButton(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        // The adapter starts without data, so the list shows no rows until the first successful
        // load.
        mAdapter = new XiamiSingerMainAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter already exists here because onViewCreated ran earlier.
        doRefreshData();
    }

    private void doRefreshData() {
        // A request already running is left alone rather than duplicated.
        if (mRefreshTask == null){
            mRefreshTask = mXiamiDateManager.getSingerComplete(new CommonCallback<Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>>>() {
                @Override
                public void onStart() {
                    showLoadingProgress();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    dismissLoadingProgress();
                    // Clearing the task lets a later refresh retry; the adapter keeps whatever
                    // data it already had.
                    mRefreshTask = null;
                }

                @Override
                public void onSuccess(Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>> result) {
                    dismissLoadingProgress();
                    mAdapter.setData(result);
                    mRefreshTask = null;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshTask != null){
            mRefreshTask.cancel();
        }
    }

    @Override
    public void onGroupItemClick(HameGroupInfo hameGroupInfo, ItemDataInfo itemDataInfo) {
        // Only artist items navigate; any other item type from the grid is ignored.
        if (itemDataInfo instanceof HameArtistInfo){
            showFragment(XiamiSingerDetailFragment.newInstance((HameArtistInfo) itemDataInfo));
        }
    }

    @Override
    public void onGroupItemOperateClick(HameGroupInfo hameGroupInfo, ItemDataInfo itemDataInfo) {

    }

    @Override
    public void onGroupMoreClick(HameGroupInfo hameGroupInfo) {

    }

    /**
     * Row 0 is the hot-artist header and rows 1 to n map to categories 0 to n-1.
     */
    public class XiamiSingerMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_HEADER = 1;
        private static final int VIEW_TYPE_ITEM = 2;

        /**
         * Pair of hot artists (item1) and categories (item2); null until the first successful
         * load.
         */
        private Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>> mmData;

        public void setData(Tuple2<List<HameArtistInfo>, List<HameCatalogueInfo>> data){
            mmData = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The header uses a four-column grid holder with this fragment as listener, so taps in
            // the grid reach onGroupItemClick.
            return viewType == VIEW_TYPE_HEADER ? SimpleGroupItemHolder.createGridHolder(getContext(), parent, XiamiSingerMainFragment.this, 4) : new ItemHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_xiami_singer_category, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SimpleGroupItemHolder){
                SimpleGroupItemHolder simpleGroupItemHolder = (SimpleGroupItemHolder) holder;
                simpleGroupItemHolder.setHasMore(false);
                // A fresh group object is built on each bind, titled with the hot-singer string
                // and filled with the artist list.
                HameGroupInfo<HameArtistInfo> groupInfo = new HameGroupInfo<>();
                groupInfo.setTitle(getString(R.string.hot_singer));
                simpleGroupItemHolder.inflateData(groupInfo, mmData.getItem1());

            } else {
                //因为下标多了一条
                position -= 1;
                // After the shift above, adapter position 3 reads category index 2.
                ItemHolder itemHolder = (ItemHolder) holder;
                HameCatalogueInfo data = mmData.getItem2().get(position);
                itemHolder.categoryTextView.setText(data.getName());
                // The gap above a row shows only where the parent id changes; for parent ids A, A,
                // B it appears only above the third category, and never above the first.
                if (position == 0){
                    itemHolder.topSpace.setVisibility(View.GONE);
                } else {
                    HameCatalogueInfo lastData = mmData.getItem2().get(position - 1);
                    itemHolder.topSpace.setVisibility(lastData.getParentId().equals(data.getParentId()) ? View.GONE : View.VISIBLE);
                }
                // The lambda captures this row's category, so a recycled holder opens the category
                // it was last bound to.
                itemHolder.categoryTextView.setOnClickListener(v -> showFragment(XiamiSingerListFragment.newInstance(data)));
            }

        }

        @Override
        public int getItemCount() {
            // Rows are the header plus each category, e.g. 12 categories give 13 rows; with no
            // data or no category list the count is 0. The header is counted only when the
            // category list exists.
            int count = 0;
            if (mmData != null && mmData.getItem2() != null){
                count++;
                count = count + mmData.getItem2().size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, matching the one-row offset in onBindViewHolder.
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        /**
         * Holds one category row; its fields are filled by the generated view binding.
         */
        class ItemHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.category_text_view)
            TextView categoryTextView;
            @BindView(R.id.top_space)
            View topSpace;

            public ItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
