/*
 * Lists radio categories fetched through XiaMiHelper, above a "guess" banner that plays a
 * suggested radio when tapped. onCreateView inflates the view once, wires the list and load view,
 * registers a broadcast receiver and calls onLazyLoad. onLazyLoad starts the getHotRadio task only
 * when the fragment is prepared, visible and not yet loaded. The task runs on a five-thread pool,
 * refills the shared mRadioList on the main thread, and switches the load view to either the list
 * or a failure status. Broadcasts and the load view's reload callback either fetch again or only
 * redraw the adapter, and the receiver is unregistered in onDestroy.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.bean.XiaMiRadioTypeInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiRadioCategoryListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class XiaMiRadioCategoryFragment extends MyFragment implements ReloadObserver {

	/**
	 * Stores the type string in the arguments under the key "type".
	 */
	static XiaMiRadioCategoryFragment newInstance(String type) {
		XiaMiRadioCategoryFragment newFragment = new XiaMiRadioCategoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mRootView outlives view recreation, so inflation, receiver registration and the first
		// lazy load happen once per fragment instance.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.xiami_radio_category_layout,
					container, false);
			mContext = getActivity();
			initViews(mRootView);
			mIsPrepared = true;
			registerMessage();
			onLazyLoad();
		}
		// A reused view may still be attached to its previous container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		AppContext.writeLog("createview", "createview XiaMiRadioCategoryFragment");

		return mRootView;
	}

	// 加载热播电台
	public void getHotRadio(boolean bFirst) {

		// The condition reduces to "not first, or list empty". A reload always fetches, while a
		// first call with, say, 3 items already loaded does nothing.
		if (!bFirst || (bFirst && mRadioList.size() <= 0)) {
			if (mLoadView == null)
				mLoadView = (LoadView) mRootView
						.findViewById(R.id.xiami_radio_category_load_view);
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mRankListView.setVisibility(View.GONE);
			
			// An AsyncTask instance can run only once, so each fetch makes a new one. Because it
			// runs on the pool rather than the serial executor, two quick calls can fetch in
			// parallel.
			mGetHotRadio = new getHotRadio();
			mGetHotRadio.executeOnExecutor(mExecutorService);
		}
	}

	public void initViews(View view) {

		mLoadView = (LoadView) view
				.findViewById(R.id.xiami_radio_category_load_view);

		mRankListView = (PullToRefreshListView) view
				.findViewById(R.id.xiami_radio_category_listview);
		
		mGuessLayout = (RelativeLayout)view.findViewById(R.id.radio_category_guess_layout);
		
		// The banner and icon sizes are design values scaled by computerBigScaleForHeight, for
		// example a 750 by 150 banner with 10-unit top and bottom margins.
		int margin_10 = UIHelper.computerBigScaleForHeight(mContext, 10);
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mGuessLayout.getLayoutParams();
		llp.width = UIHelper.computerBigScaleForHeight(mContext, 750);
		llp.height = UIHelper.computerBigScaleForHeight(mContext, 150);
		llp.topMargin = margin_10;
		llp.bottomMargin = margin_10;
	
		// INVISIBLE keeps the banner's space in the layout. onPostExecute shows it only after a
		// non-empty successful load.
		mGuessLayout.setVisibility(View.INVISIBLE);

		//guess image
		ImageView mGuessImg = (ImageView)view.findViewById(R.id.iv_guess);
		RelativeLayout.LayoutParams lp  = (RelativeLayout.LayoutParams) mGuessImg.getLayoutParams();
		int guessImgWidth = UIHelper.computerBigScaleForHeight(mContext, 80);
		lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 180);
		lp.rightMargin = guessImgWidth;
		lp.width = guessImgWidth;
		lp.height = guessImgWidth;
		
		//flag image
		ImageView mFlagImg = (ImageView)view.findViewById(R.id.xiami_radio_category_flag_image);
		RelativeLayout.LayoutParams flagLp =  (RelativeLayout.LayoutParams) mFlagImg.getLayoutParams();
		flagLp.leftMargin =UIHelper.computerBigScaleForHeight(mContext, 35);
		guessSubTitle = (TextView)view.findViewById(R.id.guess_subtitle);
		guessSubTitle.setText(String.format(mContext.getString(R.string.xiami_guess_subtitle), 40));
		
		mRadioAdapter = new XiaMiRadioCategoryListAdapter(mContext, mRadioList);
		mRankListView.setAdapter(mRadioAdapter);

		// Routes the load view's retry action to onReload.
		mLoadView.setObserver(this);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mGuessLayout.setOnClickListener(onClick);

	}

	/**
	 * Only the guess layout is given this listener, so other ids fall through to the default
	 * branch.
	 */
	public View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.radio_category_guess_layout:
				getGuessRadio();
				break;
			default:
				break;
			}
		}
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The connect and disconnect actions are registered but take no action. A radio
			// refresh fetches the list again, while the other two actions only redraw the existing
			// rows.
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_CONNECTED_2_BOX)
					|| intent.getAction().equals(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {

			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO)) {

				getHotRadio(false);

			}else if (intent.getAction().equals(BroadcastUtil.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST)) {

				if (mRadioAdapter != null)
					mRadioAdapter.notifyDataSetChanged();
			}
			else if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {

				if (mRadioAdapter != null)
					mRadioAdapter.notifyDataSetChanged();
			}
		}

	};

	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_XIAMI_RADIO);
		filter.addAction(BroadcastUtil.BRAODCAST_REFRESH_XIAMI_RADIO_CATEGORY_LIST);
		filter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);

		// Registered on the activity context, so it must be matched by the unregisterReceiver call
		// in onDestroy.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	/**
	 * For 4097, arg1 follows the same codes as onPostExecute: 0 means success, 1 a generic failure
	 * and anything else no network. 4098 closes the progress dialog opened by getGuessRadio.
	 */
	public Handler mMsgHandle = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 4097)
			{

				if (msg.arg1 == 0) {

					if (mRadioList != null && mRadioList.size() > 0) {
						
						mLoadView.setVisibility(View.GONE);
						mRadioAdapter.notifyDataSetChanged();
						mRankListView.setVisibility(View.VISIBLE);
						
						// Sets the list height from the measured heights of its children.
						UIHelper.setListViewHeightBasedOnChildren(mRankListView);
					}
				} else if (msg.arg1 == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);

				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (msg.what == 4098) {
				UIHelper.hideProgDialog();
			}
		};
	};

	// on reload
	@Override
	public void onReload() {
		// Passes false so the fetch runs even when a list is already cached.
		getHotRadio(false);
	}

	private View mRootView;
	private LoadView mLoadView;
	private XiaMiRadioCategoryListAdapter mRadioAdapter;
	/**
	 * The adapter holds this same instance (see initViews), so it is only cleared and refilled,
	 * never reassigned.
	 */
	private ArrayList<XiaMiRadioTypeInfo> mRadioList = new ArrayList<XiaMiRadioTypeInfo>();
	private PullToRefreshListView mRankListView;
	private Context mContext;
	private RelativeLayout mGuessLayout;
	private TextView guessSubTitle;

	/**
	 * mIsPrepared turns true once the views exist. mHasLoadedOnce turns true only after a
	 * non-empty successful load, so a failed or empty load lets the next lazy load try again.
	 */
	private boolean mIsPrepared = false;
	private boolean mHasLoadedOnce = false;

	// 获取猜你喜欢的电台
	public void getGuessRadio() {

		// The dialog is shown on the main thread, and the request runs on a plain thread because
		// it blocks. The UI is touched again only through mMsgHandle, which closes the dialog on
		// the main thread.
		UIHelper.showProgDialog(mContext, mContext.getString(R.string.xiami_get_guess_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultInfo resultInfo = XiaMiHelper.GetXiaMiRuessRadioInfo(10);
				// If the result has no list, or an empty one, nothing plays. Otherwise the first
				// radio's first song starts, with the whole song list as the queue.
				ArrayList<XiaMiRadioInfo> radioList = (ArrayList<XiaMiRadioInfo>) resultInfo.object;
				if (radioList != null && radioList.size() > 0) {

					XiaMiRadioInfo radio = radioList.get(0);
					// A radio with an empty song list is not played.
					if (radio.songs.size() > 0) {
						PlayerHelper.get().playOnlineMusicForCloudPlay(radio.songs.get(0),
								mContext, radio.songs, radio.object_id, 0,radio.name);
					}
				}
				// hide the wait dialog whether or not a radio was found
				mMsgHandle.sendEmptyMessage(4098);
			}
		}).start();
	}

	@Override
	protected void onLazyLoad() {
		// All three flags are required: views built, the mVisible flag inherited from MyFragment,
		// and no successful load yet.
		if (mIsPrepared && mVisible && !mHasLoadedOnce) {
			AppContext.writeLog("test", "radio lazy back duration:" + (System.currentTimeMillis() - AppContext.mTextStart));
			getHotRadio(true);
		}
	}
	
	/**
	 * Each fragment instance creates its own pool of five threads.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(5);
	private getHotRadio mGetHotRadio;

	// get hot radio
	private class getHotRadio extends AsyncTask<String, String, ResultInfo> {

		@Override
		protected ResultInfo doInBackground(String... params) {
			try {
				// Waits 300 ms before the request. An interrupt only cuts the wait short.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			long start = System.currentTimeMillis();

			// Runs on a pool thread; the call's duration is logged just after.
			ResultInfo result = XiaMiHelper.GetXiaMiRadioInfo(1, 10, false, 0);

			AppContext.writeLog("collect", "get radio list duration:" + (System.currentTimeMillis() - start));
			return result;
		}

		@Override
		protected void onPostExecute(ResultInfo result) {
			// Code 0 means success, 1 shows the generic failure status (-1), and any other code
			// shows the no-network message.
			if (result.code == 0) {
				// The shared list is replaced on the main thread before the adapter is notified.
				mRadioList.clear();
				mRadioList.addAll((ArrayList<XiaMiRadioTypeInfo>) result.object);
				// A successful but empty result leaves the load view and flags as they were.
				if (mRadioList != null && mRadioList.size() > 0) {
					mGuessLayout.setVisibility(View.VISIBLE);
					mLoadView.setVisibility(View.GONE);
					mRadioAdapter.notifyDataSetChanged();
					mRankListView.setVisibility(View.VISIBLE);
					UIHelper.setListViewHeightBasedOnChildren(mRankListView);
					mHasLoadedOnce = true;
				}
			} else if (result.code == 1) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);

			} else {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
			super.onPostExecute(result);
		}
	}

}
