/*
 * Shows a list of play-list sections fetched online. onCreateView inflates the layout once, then
 * either restores the saved section list or posts message 4096. That message shows the loading
 * view and, when the network type is non-zero, starts getPlayLists on a worker thread. The worker
 * fetches three categories and posts message 135171 with the non-empty sections, and the handler
 * appends them to mSquareItemList and refreshes the view. mAdditional comes from saved state or
 * the arguments; it is passed to the adapter and published to AppContext.mAdditional. onReload,
 * called by LoadView, posts 4096 again.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.MusicSquareItemAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SquareTopAdvView;

import java.util.ArrayList;

public class MusicSquareFragment extends MyFragment implements
		View.OnClickListener, LoginObserver,
		ReloadObserver {
	private AdditionalInfo mAdditional;
	private View mLayoutView;
	private Context mContext;
	private SquareTopAdvView mTopAdvView;
	private ListView mSquareList;
	private LoadView mLoadView;
	/**
	 * Starts at 0 and is not changed here, so the fetches ask for page 0, and the new-list top-up
	 * asks for page 1.
	 */
	private int mCurPager = 0;
	/**
	 * This is the list handed to the adapter. It is changed only on the UI thread, in onCreateView
	 * and the 135171 branch, and each change is followed by refreshNewPlayLists.
	 */
	private ArrayList<SquareItemInfo> mSquareItemList = new ArrayList<SquareItemInfo>();
	private MusicSquareItemAdapter mSquareItemAdapter;
	private PlayListInfo bean;

	public static MusicSquareFragment newInstance(AdditionalInfo additional) {
		MusicSquareFragment fragment = new MusicSquareFragment();
		Bundle args = new Bundle();
		args.putSerializable("additional", additional);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.music_square_layout,
					container, false);
			initView();
			registerMessage();
			// Restored sections are shown directly without a network request.
			if (savedInstanceState != null
					&& savedInstanceState.containsKey("squareItemList")) {
				mSquareItemList.addAll((ArrayList<SquareItemInfo>) savedInstanceState
						.getSerializable("squareItemList"));
				refreshNewPlayLists();
			} else {
				mMsgHandler.sendEmptyMessage(4096);
			}
		}

		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mAdditional != null) {
			outState.putSerializable("additional", mAdditional);
		}
		// An empty list is not saved, so a recreated fragment with nothing loaded starts a fresh
		// 4096 load instead.
		if (mSquareItemList != null && mSquareItemList.size() > 0) {
			outState.putSerializable("squareItemList", mSquareItemList);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// load the square lists
			case 4096:
				setLayoutStatus(36868);
				// A network type of 0 skips fetching and shows the failure view with the
				// online_not_network text.
				if (AppContext.getNetworkType(mContext) != 0) {
					getPlayLists();
				} else {
					setLayoutStatus(36867);
				}
				break;
			// play lists loaded, update the UI
			case 135171:
				mSquareItemList.addAll((ArrayList<SquareItemInfo>) msg.obj);
				refreshNewPlayLists();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Saved state takes priority over the arguments; the arguments bundle is set by
		// newInstance, and mAdditional stays null when neither holds the key.
		if (savedInstanceState != null && savedInstanceState.containsKey("additional")) {
			mAdditional = (AdditionalInfo) savedInstanceState
					.getSerializable("additional");
		} else {
			Bundle bundle = getArguments();
			if (bundle.containsKey("additional")) {
				mAdditional = (AdditionalInfo) bundle
						.getSerializable("additional");
			}
		}
		// The value is published even when it is null, replacing whatever AppContext.mAdditional
		// held before.
		AppContext.mAdditional = mAdditional;
	}

	private void initView() {
		super.initView(
				mLayoutView,
				AppRes.getString(AppRes
						.getStringId("discover_music_square_menu")), -1);
		mLoadView = (LoadView) mLayoutView
				.findViewById(R.id.square_load_view);
		mLoadView.setObserver(this);
		mTopAdvView = (SquareTopAdvView) mLayoutView
				.findViewById(R.id.square_top_adv_layout);
		// The top view stays hidden until refreshNewPlayLists has non-empty data to show.
		mTopAdvView.setVisibility(View.GONE);
		mTopAdvView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext,
						340);
		mSquareList = (ListView) mLayoutView
				.findViewById(R.id.square_list_layout);
		mSquareItemAdapter = new MusicSquareItemAdapter(mSquareItemList,
				mContext, mAdditional);
		mSquareList.setAdapter(mSquareItemAdapter);
	}

	public void refreshNewPlayLists() {
		if (mSquareItemList.size() > 0) {
			mSquareItemAdapter.notifyDataSetChanged();
			// The ListView height is recomputed after the data change, before the loading view is
			// hidden.
			UIHelper.setListViewHeightBasedOnChildren2(mSquareList);
			setLayoutStatus(36869);
			mTopAdvView.setVisibility(View.VISIBLE);
		} else {
			// An empty result shows the same failure view as having no network, so the user can
			// reload.
			setLayoutStatus(36867);
		}
	}

	// Loads the recommended, chart and new play lists in the background
	public void getPlayLists() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The fetch starts after a 300 ms pause; an interruption is ignored and the
					// fetch goes ahead.
					Thread.sleep(300);
				} catch (Exception e) {

				}
				// Each category is fetched with a blocking call on this worker thread, six per
				// page, passing "playtimes" and true.
				ArrayList<PlayListInfo> mRecommendPlayLists = OnlineHelper
						.getOnlinePlayLists(
								"TJ",
								mCurPager,
								6,
								"playtimes",
								true);
				ArrayList<PlayListInfo> mRankPlayLists = OnlineHelper
						.getOnlinePlayLists(
								"GR",
								mCurPager,
								6,
								"playtimes",
								true);
				ArrayList<PlayListInfo> mNewPlayLists = OnlineHelper
						.getOnlinePlayLists(
								"GN",
								mCurPager,
								6,
								"playtimes",
								true);
				// A short new-list page is topped up from the next page. For example, 2 results on
				// page 0 plus up to 6 from page 1 give up to 8. Zero results get no top-up and the
				// section is left out.
				if (mNewPlayLists.size() > 0 && mNewPlayLists.size() < 3) {
					mNewPlayLists.addAll(OnlineHelper.getOnlinePlayLists(
							"GN",
							mCurPager + 1, 6,
							"playtimes", true));
				}
				// Only non-empty categories become sections, so items holds 0 to 3 entries in the
				// order recommend, charts, new. An empty list leads refreshNewPlayLists to the
				// failure view when nothing was loaded before.
				Message msg = new Message();
				msg.what = 135171;
				ArrayList<SquareItemInfo> items = new ArrayList<SquareItemInfo>();
				msg.obj = items;
				if(mRecommendPlayLists.size() > 0){
					SquareItemInfo recommend = new SquareItemInfo();
					recommend.type = "TJ";
					recommend.name = AppRes.getString(R.string.recommend_music);
					recommend.setPlayListInfos(mRecommendPlayLists);
					// These items are collected on the worker thread and added to the list the
					// adapter reads on the UI thread through message 135171.
					items.add(recommend);
				}
				if(mRankPlayLists.size() > 0){
					SquareItemInfo rank = new SquareItemInfo();
					rank.type = "GR";
					rank.name = AppRes.getString(R.string.charts);
					rank.setPlayListInfos(mRankPlayLists);
					items.add(rank);
				}
				if(mNewPlayLists.size() > 0){
					SquareItemInfo newPlayList = new SquareItemInfo();
					newPlayList.type = "GN";
					newPlayList.name = AppRes.getString(R.string.new_playlist);
					newPlayList.setPlayListInfos(mNewPlayLists);
					items.add(newPlayList);
				}
				// Posting to mMsgHandler moves the result onto the UI thread before the adapter's
				// list is touched.
				mMsgHandler.sendMessage(msg);
			}
		}).start();
	}

	public void registerMessage() {
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public void login() {

	}

	/**
	 * 36867 and 36870 show the failure text, 36868 shows the loading text, and 36869 hides the
	 * load view; any other value leaves the view as it is.
	 */
	private void setLayoutStatus(int status) {
		if (status == 36867
				|| status == 36870) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadFailedStatus(R.string.online_not_network);
		} else if (status == 36868) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		} else if (status == 36869) {
			mLoadView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReload() {
		mMsgHandler.sendEmptyMessage(4096);

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	protected void onLazyLoad() {

	}

	/**
	 * The clicked row's PlayListInfo is read from the tag of its album_title view. When
	 * mAdditional.to is 1539 the info is only flagged with mIsFromNet = 1; otherwise
	 * OnlineSelfCreatMusicListFragment is opened for it with 516.
	 */
	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			TextView mTv = (TextView) view
					.findViewById(R.id.album_title);
			if (mTv != null) {
				bean = (PlayListInfo) mTv.getTag();
				if (bean != null) {
					if (mAdditional != null && mAdditional.to == 1539) {
						bean.mIsFromNet = 1;
					} else {
						MainContainerActivity.changeFragment(
								OnlineSelfCreatMusicListFragment
										.newInstance(
												516,
												bean));
					}
				}
			}
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		// The null check covers an onStop that arrives before onCreateView has built the view.
		if (mTopAdvView != null) {
			mTopAdvView.stopPlay();
		}
	}

	@Override
	public void onSearch() {

	}

	@Override
	public boolean onBack() {
		return false;
	}

}
