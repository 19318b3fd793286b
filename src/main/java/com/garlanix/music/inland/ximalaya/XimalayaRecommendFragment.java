/*
 * Builds the recommendation page as a list of album groups and opens an album's playlist when one
 * is tapped. When AppConfig reports a first visit, onCreate starts the guess activity, and a
 * RESULT_OK reply reloads the page. Each load zips three provider requests into one list: the
 * guess group first, the competitive group second and the home recommendation groups after them.
 * RecommendAdapter draws each group with a shared group holder and chooses list or grid layout by
 * the group id. The same id also decides which listing the group's more button opens.
 */
package com.garlanix.music.inland.ximalaya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.common.AppConfig;
import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleGroupItemHolder;
import com.garlanix.music.inland.adapter.SimpleGroupListener;
import com.garlanix.music.inland.ximalaya.guess.XimalayaGuessActivity;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class XimalayaRecommendFragment extends SimpleRecyclerStateFragment<HameGroupInfo<HameAlbumInfo>>
        implements SimpleRecyclerFragmentDelegate<HameGroupInfo<HameAlbumInfo>>,
        SimpleGroupListener<HameAlbumInfo>
{

    /**
     * Request code that ties the guess activity's result back to onActivityResult.
     */
    private static final int REQUEST_GUESS = 1;

    private XimalayaDataProvider mXimalayaDataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mXimalayaDataProvider = new XimalayaDataProvider(getContext());
        setDelegate(this);
        // the first open asks what the user likes; the guess group follows the answer
        if (AppConfig.isFirstSetGuess(getContext())) {
            XimalayaGuessActivity.launchForResult(this, REQUEST_GUESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a guess activity that returns without RESULT_OK, leave the list
        // as it is.
        if (requestCode == REQUEST_GUESS && resultCode == Activity.RESULT_OK) {
            doRefreshData(RefreshDirection.New);
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean isGridRecycle() {
        return false;
    }

    @Override
    public boolean enableRefreshMore() {
        return false;
    }


    @Override
    public BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
        return new RecommendAdapter(getContext());
    }

    @Override
    public void onGroupMoreClick(HameGroupInfo<HameAlbumInfo> hameGroupInfo) {

    }

    @Override
    public void onGroupItemClick(HameGroupInfo<HameAlbumInfo> hameGroupInfo, HameAlbumInfo itemDataInfo) {
        getDeviceActivity().showPlaylistFragment(itemDataInfo);
    }

    @Override
    public void onGroupItemOperateClick(HameGroupInfo<HameAlbumInfo> hameGroupInfo, HameAlbumInfo itemDataInfo) {

    }

    @Override
    public Observable<List<HameGroupInfo<HameAlbumInfo>>> getRefreshObserver(RefreshDirection refreshDirection, BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ? extends RecyclerView.ViewHolder> adapter) {
            // zip emits only after all three requests have delivered, and it fails as a whole if
            // any one of them fails. Inserting at index 0 twice leaves the guess group at 0 and
            // the competitive group at 1. The home list is changed in place, so it must accept
            // add.
            return Observable.zip(mXimalayaDataProvider.getGuessMyFavoriteList(3),
                mXimalayaDataProvider.getCompetitivePlaylist(1, 20),
                mXimalayaDataProvider.getHomeRecommendAlbum(),
                (guessItem, competitive, list) -> {
                    list.add(0,competitive);
                    list.add(0,guessItem);
                     return list;
                }).subscribeOn(Schedulers.io())
			        .observeOn(AndroidSchedulers.mainThread());
    }

    private class RecommendAdapter extends BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>,SimpleGroupItemHolder<HameAlbumInfo>>{
        /**
         * View types for the two layouts a group can use; getItemViewType picks one from the group
         * id.
         */
        private static final int VIEW_TYPE_LIST = 1;
        private static final int VIEW_TYPE_GRID = 2;

        public RecommendAdapter(Context context) {
            super(context);
        }

        @Override
        public SimpleGroupItemHolder<HameAlbumInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
            // List layout for VIEW_TYPE_LIST and grid layout for any other type; both report
            // clicks back to this fragment through SimpleGroupListener.
            return VIEW_TYPE_LIST == viewType ?
                    SimpleGroupItemHolder.createListHolder(getContext(),parent, XimalayaRecommendFragment.this) :
	                    SimpleGroupItemHolder.createGridHolder(getContext(),parent, XimalayaRecommendFragment.this,3);
        }

        @Override
        public void onBindViewHolder(SimpleGroupItemHolder<HameAlbumInfo> holder, int position) {
	        HameGroupInfo<HameAlbumInfo> groupInfo = getData(position);
	        // Hands the holder the group and its items, then passes the group's hasMore flag.
	        holder.inflateData(groupInfo, groupInfo.getDataList());
	        holder.setHasMore(groupInfo.isHasMore());
	        // The ids -1 and -2 mark the competitive and guess groups, which open their own full
	        // lists. Any other id is treated as a category, and its sub-category list opens with
	        // that id and the group title.
	        holder.setOnMoreClick(v -> {
		        if("-1".equals(groupInfo.getId())){
			        showFragment(XimalayaCompetitiveListFragment.newInstance());
		        }else if("-2".equals(groupInfo.getId())){
			        showFragment(GuessMyFavoriteListFragment.newInstance());
		        }else {
			        showFragment(XimalayaSubCategoryListFragment.newInstance(groupInfo.getId(), groupInfo.getTitle()));
		        }
	        });
        }

        @Override
        public int getItemViewType(int position) {
            // Only the -1 group uses the list layout; a group with id -2, or with any category id,
            // is drawn as a grid.
            return "-1".equals(getData(position).getId()) ? VIEW_TYPE_LIST : VIEW_TYPE_GRID;
        }
    }

}
