/*
 * Shows ranking groups of albums as a plain list, with no toolbar, no grid and no load-more, on
 * top of the shared recycler state fragment. onAttach obtains the data manager, and onCreate
 * registers this fragment as its own delegate. The base class then asks the delegate for the
 * adapter and for the observable that loads the groups. Album taps from the adapter come back
 * through SimpleItemListener and open the album's playlist, so onAttach has to run before any
 * refresh uses the manager.
 */
package com.garlanix.music.inland.xiami;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.garlanix.music.common.adapter.BaseRecyclerAdapter;
import com.garlanix.music.common.controller.base.SimpleRecyclerFragmentDelegate;
import com.garlanix.music.common.controller.base.SimpleRecyclerStateFragment;
import com.garlanix.music.common.model.HameAlbumInfo;
import com.garlanix.music.common.model.HameGroupInfo;
import com.garlanix.music.common.model.RefreshDirection;
import com.garlanix.music.inland.adapter.SimpleItemListener;
import com.garlanix.music.inland.xiami.adapter.XiamiRankingAdapter;

import java.util.List;

import rx.Observable;

public class XiamiRankingFragment extends SimpleRecyclerStateFragment<HameGroupInfo<HameAlbumInfo>>
		implements SimpleRecyclerFragmentDelegate<HameGroupInfo<HameAlbumInfo>>,
		SimpleItemListener<HameAlbumInfo> {
	
	private XiamiDataManager mXiamiDataManager;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The manager is fetched here rather than in the constructor because it needs a Context,
		// which is only available once the fragment is attached.
		mXiamiDataManager=XiamiDataManager.getInstance(context);
	}
	public XiamiRankingFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call the base fragment has no source for its adapter, its layout flags or
		// its refresh data.
		setDelegate(this);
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
		// With load-more disabled, every refresh replaces the whole ranking list.
		return false;
	}

	@Override
	public BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ? extends RecyclerView.ViewHolder> onCreateAdapter() {
		// Passing this as the listener lets the adapter report album taps back to
		// onSimpleItemClick.
		return new XiamiRankingAdapter(getContext(), this);
	}

	@Override
	public Observable<List<HameGroupInfo<HameAlbumInfo>>> getRefreshObserver(
			RefreshDirection direction,
			BaseRecyclerAdapter<HameGroupInfo<HameAlbumInfo>, ? extends RecyclerView.ViewHolder> adapter) {
	// Both direction and adapter are ignored, so every refresh loads the complete ranking data
	// again.
	return mXiamiDataManager.getRankInfo();
	}

	@Override
	public void onSimpleItemClick(HameAlbumInfo itemDataInfo) {
		// Opens the album's playlist in the hosting activity.
		getDeviceActivity().showPlaylistFragment(itemDataInfo);
	}

	/**
	 * The operate action on a ranking item does nothing.
	 */
	@Override
	public void onSimpleItemOperateClick(HameAlbumInfo itemDataInfo) {

	}
}
