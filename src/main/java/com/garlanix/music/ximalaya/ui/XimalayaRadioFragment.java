/*
 * Shows live radio in two parts: a one-row grid of radio categories and a pull-to-refresh list of
 * hot channels. The list under the grid also gets per-channel program details. On first view
 * creation, getRadioAsycTask fetches both data sets on a background pool. On the UI thread, it
 * copies the results into the lists that feed the two adapters. It then switches between loading,
 * failure and content views. mHandler is the central UI-thread dispatcher: numeric message codes
 * from this class and from the helpers it is given to drive visibility changes, program display
 * and playing-flag updates. A broadcast receiver registered once per instance marks the currently
 * playing channel in the hot list.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaRadioChannelListAdapter;
import com.garlanix.music.ximalaya.adapter.OnlineRadioListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as observer for reload requests from the load view and for selection reports from the
 * hot-list adapter.
 */
@SuppressLint("HandlerLeak")
public class XimalayaRadioFragment extends Fragment implements ReloadObserver,
		ListViewSelectedObserver {
	/**
	 * Set to the hosting activity in onCreateView; the same context registers the receiver and
	 * later unregisters it in onDestroy.
	 */
	private Context mContext;
	/**
	 * Cached so the layout is inflated, wired and loaded only once per fragment instance, even if
	 * onCreateView runs again.
	 */
	private View mLayoutView;
	private OnlineHelper mOnlineHelper;
	private MyGridView mRadioListView;
	private PullToRefreshListView mRadioHotListView;
	/**
	 * Handed to the category adapter in initViews; the code refreshes it in place with clear and
	 * addAll, followed by notifyDataSetChanged.
	 */
	private ArrayList<RadioCategoryInfo> mRadioList = new ArrayList<>();
	private ArrayList<RadioChannelInfo> mRadioHotList = new ArrayList<>();
	private OnlineRadioListAdapter mRadioAdapter;
	private XimalayaRadioChannelListAdapter mRadioHotAdapter;
	private RelativeLayout mCategoryLayout;
	private RelativeLayout mRadioHotTitleLayout;
	private LoadView mHotLoadView;
	/**
	 * Filled together with mRadioHotList in onPostExecute; hot-list clicks and refreshPlayingFlag
	 * use the same row position for both lists.
	 */
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	/**
	 * True while the hot list is touch-scrolled or flung; program fetches and program display are
	 * held back while it is true.
	 */
	private boolean SCROLL_STATE = false;
	private int mSelectedPos = -1;

	/**
	 * Running the load task on this pool rather than AsyncTask's default serial executor lets it
	 * run alongside other tasks.
	 */
	ExecutorService mExecutorService = Executors.newFixedThreadPool(10);

	/**
	 * Stores the type in the arguments bundle under "type", so it survives fragment recreation.
	 */
	public static XimalayaRadioFragment newInstance(String type) {
		XimalayaRadioFragment newFragment = new XimalayaRadioFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflation, view wiring, the first load and receiver registration all happen only here,
		// so registration matches the single unregister in onDestroy.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.radio_category_layout,
					container, false);
			mContext = getActivity();
			mOnlineHelper = new OnlineHelper();
			initViews(mLayoutView);
			getRadio(true);
			registerMessage();

		}
		// A reused view may still be attached to the previous container, and a view with a parent
		// cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	/**
	 * With isCheckVisibility true, a load starts only when both lists are empty; false forces a
	 * reload, as onReload does after a failure.
	 */
	public void getRadio(boolean isCheckVisibility) {
		if (!isCheckVisibility
				|| (isCheckVisibility && mRadioList.size() == 0 && mRadioHotList
						.size() == 0)) {
			getRadioAsycTask asycTask = new getRadioAsycTask();
			asycTask.executeOnExecutor(mExecutorService);
		}
	}

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		filter.addAction(BroadcastUtil.BROADCAST_ADD_RADIO_COLLECT);
		filter.addAction(BroadcastUtil.BROADCAST_INIT_PLAYER);
		mContext.registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			MusicInfo musicInfo;
			// The "music" extra carries the new song; any exception from missing extras or a wrong
			// type is swallowed, leaving flags unchanged.
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					musicInfo = (MusicInfo) intent.getExtras().get("music");
					refreshPlayingFlag(musicInfo);
				} catch (Exception e) {
				}
			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_ADD_RADIO_COLLECT)) {
				String url = intent.getStringExtra("channelId");
				MusicInfo info = (MusicInfo) intent.getExtras()
						.get("music");
			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_INIT_PLAYER)) {
			}
		}
	};

	@Override
	public void onStart() {
		// Redraws hot-list rows each time the fragment starts, so they re-read the current playing
		// state.
		if (mRadioHotAdapter != null)
			mRadioHotAdapter.notifyDataSetChanged();
		super.onStart();
	}

	/**
	 * Posting to mHandler runs the search on the UI thread, the same thread that rewrites
	 * mMusicList. Songs are matched by _id. For example, a match at index 3 sends 4105 with arg1
	 * 3, which flags row 3; no match sends 4233, a full list refresh.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (music == null)
					return;
				MusicInfo musicInfo;
				boolean isListContain = false;
				for (int x = 0, mLength = mMusicList.size(); x < mLength; x++) {
					musicInfo = mMusicList.get(x);
					if (music.get_id().equals(musicInfo.get_id())) {
						Message msg = new Message();
						msg.what = 4105;
						msg.arg1 = x;
						mHandler.sendMessage(msg);
						isListContain = true;
						break;
					}

				}

				if (!isListContain) {
					mHandler.sendEmptyMessage(4233);
				}
			}
		});
	}

	/**
	 * Hides the category views, then fetches categories on a plain thread. On network type 0 it
	 * reports no network (36867); otherwise it refills mRadioList and posts 4097 with the fetch's
	 * result code.
	 */
	public void getRadioCategoryList() {
		mCategoryLayout.setVisibility(View.GONE);
		mRadioListView.setVisibility(View.GONE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (AppContext.getNetworkType(mContext) != 0) {
					ResultInfo resultInfo = mOnlineHelper
							.getNetRadioCategoryList(mContext, 100002);
					ArrayList<RadioCategoryInfo> categoryInfos = (ArrayList<RadioCategoryInfo>) resultInfo.object;
					// Category "100003" is moved to the front
					Collections.sort(categoryInfos,
							new Comparator<RadioCategoryInfo>() {
								@Override
								public int compare(RadioCategoryInfo lhs,
										RadioCategoryInfo rhs) {
									boolean lhsFirst = lhs.id.equals("100003");
									boolean rhsFirst = rhs.id.equals("100003");
									if (lhsFirst == rhsFirst) {
										return 0;
									}
									return lhsFirst ? -1 : 1;
								}
							});
					mRadioList.clear();
					mRadioList.addAll(categoryInfos);

					Message message = new Message();
					message.what = 4097;
					message.arg1 = resultInfo.code;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(36867);
				}

			}
		}).start();
	}

	private void initViews(View view) {
		mRadioListView = (MyGridView) view
				.findViewById(R.id.radio_category_listview);
		mRadioHotListView = (PullToRefreshListView) view
				.findViewById(R.id.radio_hot_channel_listview);
		mCategoryLayout = (RelativeLayout) view
				.findViewById(R.id.radio_category_layout);
		mRadioHotTitleLayout = (RelativeLayout) view
				.findViewById(R.id.radio_hot_channel_title_layout);
		// A fully transparent selector hides the grid's default press highlight.
		mRadioListView.setSelector(new ColorDrawable(0));
		mRadioAdapter = new OnlineRadioListAdapter(mContext, mRadioList);
		mRadioListView.setAdapter(mRadioAdapter);

		mRadioHotAdapter = new XimalayaRadioChannelListAdapter(mContext,
				mRadioHotList);
		mRadioHotListView.setAdapter(mRadioHotAdapter);
		mRadioHotAdapter.setListView(mRadioHotListView);
		mRadioHotAdapter.setObserver(this);
		mHotLoadView = (LoadView) view
				.findViewById(R.id.radio_hot_channel_load_view);
		mHotLoadView.setObserver(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRadioHotTitleLayout
				.getLayoutParams();
		lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		lp.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 10);

		mRadioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// The tapped row's RadioCategoryInfo is read from the tag on its title view.
				// "Channel" opens a channel list, "Category" opens a sub-category list, and other
				// item types or a null tag do nothing.
				View view = arg1.findViewById(R.id.radio_root_title);
				final RadioCategoryInfo radio = (RadioCategoryInfo) view
						.getTag();
				if (radio != null) {
					if (radio.itemtype.equals("Channel")) {
						MainContainerActivity
								.changeFragment(XimalayaRadioChannelListFragment
										.newInstance(radio));
					} else if (radio.itemtype.equals("Category")) {
						MainContainerActivity
								.changeFragment(XimalayaRadioCategorySubListFragment
										.newInstance(radio));
					}
				}
			}

		});

		mRadioHotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position arg2 indexes mMusicList directly. Positions past the end of
				// that list are ignored. Otherwise the whole list and the index go to clickPlay,
				// and the same row gets the playing flag.
				View view = arg1.findViewById(R.id.radio_channel_subtitle);
				RadioChannelInfo radio = (RadioChannelInfo) view.getTag();
				if (radio != null) {
					if (PlayerHelper.get().getCurPlayer()
							.getCurPlayingMusic() != null) {
						String playingUrl = PlayerHelper.get().getCurPlayer()
								.getCurPlayingMusic().getUrl();
						int listNum = mMusicList.size();
						for (int x = 0; x < listNum; x++) {
							if (mMusicList.get(x).getUrl().equals(playingUrl)) {
								break;
							}
						}
					}
					int pos = arg2;
					if (pos <= mMusicList.size() - 1) {
						PlayerHelper
								.get()
								.clickPlay(
										mMusicList.get(pos),
										mContext,
										mMusicList,
										pos,
										getString(R.string.direct_radio)
												+ getString(R.string.listening));
						mRadioHotAdapter.showPlayingFlag(pos);
					}
				}
			}
		});

		mRadioHotListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state clears the flag; touch scroll and fling both set it. The
				// adapter gets the new state in every case.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					SCROLL_STATE = false;
					mRadioHotAdapter.setScrollState(SCROLL_STATE);
					break;
				case SCROLL_STATE_TOUCH_SCROLL:
				case SCROLL_STATE_FLING:
					SCROLL_STATE = true;
					mRadioHotAdapter.setScrollState(SCROLL_STATE);
					break;

				default:
					break;
				}
				// When scrolling stops, programs are requested again for the hot channels, passing
				// the now-false scroll flag.
				if (!SCROLL_STATE) {
					mOnlineHelper.startGetPrograms(mContext, mRadioHotList,
							mHandler, SCROLL_STATE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

	}

	/**
	 * Uses the Looper of the thread that constructs the fragment. 4097 is the category result,
	 * 4098 the hot-list result, 36867 no network, 4099 one channel's programs, 24582 collect
	 * status, 4105 and 4249 per-row flag updates, and 4233 a full hot-list redraw.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				// arg1 0 means success, and an empty list then leaves the views hidden. -1 is
				// forwarded as no network; for hot lists any other code shows load-failed status
				// -1.
				if (msg.arg1 == 0) {
					if (mRadioList == null || mRadioList.size() <= 0) {
						return;
					}
					mRadioAdapter.notifyDataSetChanged();
					mCategoryLayout.setVisibility(View.VISIBLE);
					// One column per category keeps every category in a single row; for example, 4
					// categories give 4 columns.
					mRadioListView.setNumColumns(mRadioList.size());
					mRadioListView.setVisibility(View.VISIBLE);
				} else if (msg.arg1 == -1) {
					mHandler.sendEmptyMessage(36867);
				}
			} else if (msg.what == 4098) {
				if (msg.arg1 == 0) {
					if (mRadioHotList == null || mRadioHotList.size() <= 0) {
						return;
					}

					mHotLoadView.setVisibility(View.GONE);
					mRadioHotListView.setVisibility(View.VISIBLE);
					mRadioHotTitleLayout.setVisibility(View.VISIBLE);

					// The program fetch receives this handler and the current scroll flag.
					mOnlineHelper.startGetPrograms(mContext, mRadioHotList,
							mHandler, SCROLL_STATE);
				} else if (msg.arg1 == -1) {
					mHandler.sendEmptyMessage(36867);
				} else {
					mHotLoadView.setLoadFailedStatus(-1);
				}
			} else if (msg.what == 36867) {
				// no network
				mRadioListView.setVisibility(View.GONE);
				mCategoryLayout.setVisibility(View.GONE);
				mHotLoadView.setLoadFailedStatus(0);
			} else if (msg.what == 4099) {
				// Programs that arrive during a scroll are dropped; the fetch restarted on the
				// next idle state supplies them again.
				if (!SCROLL_STATE) {
					RadioChannelInfo channelInfo = (RadioChannelInfo) msg.obj;
					mRadioHotAdapter.showPrograms(channelInfo, SCROLL_STATE);
				}
			} else if (msg.what == 24582) {
				UIHelper.radioCollectStatus(msg, mContext);
			} else if (msg.what == 4105) {
				int pos = msg.arg1;
				if (mRadioHotAdapter != null)
					mRadioHotAdapter.showPlayingFlag(pos);
			} else if (msg.what == 4249) {
				int pos = msg.arg1;
				if (mRadioHotAdapter != null)
					mRadioHotAdapter.showOrHidePlayingFlag(pos, 4);
			} else if (msg.what == 4233) {
				if (mRadioHotAdapter != null)
					mRadioHotAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Pairs with the single registration in onCreateView; destroying only the view keeps the
		// receiver active.
		mContext.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onReload() {
		getRadio(false);
	}

	@Override
	public void onSelected(int position) {
		this.mSelectedPos = position;
	}

	/**
	 * The background step only stores the fetched lists in its own fields; onPostExecute applies
	 * them on the UI thread, so the shared lists change only there.
	 */
	private class getRadioAsycTask extends
			AsyncTask<String, String, ResultInfo> {
		private ArrayList<RadioCategoryInfo> mNewRadioList;
		private ArrayList<MusicInfo> mNewMusicList;
		private ArrayList<RadioChannelInfo> mNewRadioHotList;

		@Override
		protected void onPreExecute() {
			// Shows the loading state on the UI thread before any network work starts.
			mHotLoadView.setVisibility(View.VISIBLE);
			mHotLoadView.setLoadingStatus(0);
			super.onPreExecute();
		}

		@Override
		protected ResultInfo doInBackground(String... params) {
			// The returned code records which fetches succeeded: both give 2, only categories 1,
			// only ranking 3, and neither -1.
			int mInt = -1;
			ResultInfo resultInfo = null;
			// 获取直播电台分类
			resultInfo = XimalayaHelper.getLiveRadioCategory();

			if (resultInfo.code == 0) {
				mInt = 1;
				ArrayList<RadioCategoryInfo> categoryInfos = (ArrayList<RadioCategoryInfo>) resultInfo.object;
				// Category "100003" is moved to the front
				Collections.sort(categoryInfos,
						new Comparator<RadioCategoryInfo>() {
							@Override
							public int compare(RadioCategoryInfo lhs,
									RadioCategoryInfo rhs) {
								boolean lhsFirst = lhs.id.equals("100003");
								boolean rhsFirst = rhs.id.equals("100003");
								if (lhsFirst == rhsFirst) {
									return 0;
								}
								return lhsFirst ? -1 : 1;
							}
						});
				mNewRadioList = categoryInfos;
			}

			resultInfo = XimalayaHelper.getLiveRadioRanking();
			if(resultInfo.code == 0){
				if(mInt == 1){
					mInt = 2;
				}else{
					mInt = 3;
				}
				// The ranking result is a map whose "musicInfo" and "radioChannel" entries are
				// both taken from the same response.
				HashMap<String, Object> returnObject = (HashMap<String, Object>) resultInfo.object;
				mNewMusicList = (ArrayList<MusicInfo>) returnObject
						.get("musicInfo");
				mNewRadioHotList = (ArrayList<RadioChannelInfo>) returnObject
						.get("radioChannel");
			}
			ResultInfo result = new ResultInfo();
			result.code = mInt;
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo restultInfo) {
			// Each shared list is replaced only when its own fetch succeeded; a failed part keeps
			// its previous contents.
			if (mNewRadioList != null) {
				mRadioList.clear();
				mRadioList.addAll(mNewRadioList);
				mRadioAdapter.notifyDataSetChanged();
			}
			if (mNewRadioHotList != null) {
				mMusicList.clear();
				mMusicList.addAll(mNewMusicList);
				mRadioHotList.clear();
				mRadioHotList.addAll(mNewRadioHotList);
				mRadioHotAdapter.notifyDataSetChanged();
			}
			// Code 1 or higher means at least one fetch succeeded. If either list is still empty,
			// for example code 1 on a first load, the failure state -1 is shown while any
			// non-empty adapter is still refreshed. Otherwise both sections are shown and program
			// fetching starts.
			if (restultInfo != null && restultInfo.code >= 1) {
				if (mRadioHotList.size() == 0 || mRadioList.size() == 0) {
					mRadioListView.setVisibility(View.GONE);
					mCategoryLayout.setVisibility(View.GONE);
					mHotLoadView.setLoadFailedStatus(-1);

					if (mRadioList.size() > 0) {
						mRadioAdapter.notifyDataSetChanged();
					}

					if (mRadioHotList.size() > 0) {
						mRadioHotAdapter.notifyDataSetChanged();
					}
				} else {
					if (mRadioHotList != null && mRadioHotList.size() > 0) {
						mHotLoadView.setVisibility(View.GONE);
						mRadioHotListView.setVisibility(View.VISIBLE);
						mRadioHotTitleLayout.setVisibility(View.VISIBLE);
						mOnlineHelper.startGetPrograms(mContext, mRadioHotList,
								mHandler, SCROLL_STATE);
					}
					if (mRadioList != null && mRadioList.size() > 0) {
						mRadioAdapter.notifyDataSetChanged();
						mRadioListView.setNumColumns(mRadioList.size());
						mCategoryLayout.setVisibility(View.VISIBLE);
						mRadioListView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Code -1, where both fetches failed, gets the same status 0 as the no-network
				// path.
				mRadioListView.setVisibility(View.GONE);
				mCategoryLayout.setVisibility(View.GONE);
				mHotLoadView.setLoadFailedStatus(0);
			}
			super.onPostExecute(restultInfo);
		}
	}
}
