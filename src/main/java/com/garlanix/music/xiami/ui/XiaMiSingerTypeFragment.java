/*
 * Shows the singer categories in a list and a grid of hot singers, both loaded by one background
 * request chain. getSingerTypeList fetches the categories on a worker thread, adds them to
 * mSingerTypeList and posts 4097. It then fetches eight hot singers, adds them to mHotSingerList
 * and posts 4098. mMsgHandle refreshes the matching adapter on the UI thread and, on the second
 * success, hides the load view. onReload, called through the LoadView observer, empties both lists
 * and runs the chain again.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garlanix.music.R;
import com.garlanix.music.adapter.HotSingerAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiSingerCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.xiami.adapter.XiaMiSingerCategoryListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XiaMiSingerTypeFragment extends MyFragment implements ReloadObserver{
	private Context mContext;
	private View mLayoutView;
	private GridView mHotSingerListView;
	private ListView mSingerCategoryListView;
	private XiaMiSingerCategoryListAdapter mSingerTypeAdapter;
	private ArrayList<XiaMiSingerCategory> mSingerTypeList = new ArrayList<XiaMiSingerCategory>();
	private ArrayList<SingerInfo> mHotSingerList = new ArrayList<SingerInfo>();
	private LoadView mLoadView;
	private HotSingerAdapter mHotSingerAdapter;
	private RelativeLayout mHotSingerLayout;

	/**
	 * Stores the type string in the fragment's arguments.
	 */
	static XiaMiSingerTypeFragment newInstance(final String type) {
		XiaMiSingerTypeFragment newFragment = new XiaMiSingerTypeFragment();

		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and data requested only on the first call; later calls reuse the
		// view after detaching it from its old parent.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(
					R.layout.xiami_singer_class_layout, container, false);
			initViews();
			getSingerTypeList();
		}

		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		
		return mLayoutView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {
		super.initView(mLayoutView, AppRes.getString(R.string.xiami_artist), -1);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.online_singer_load_view);
		mLoadView.setObserver(this);
		
		this.mHotSingerListView = (GridView) mLayoutView
				.findViewById(R.id.xiami_hot_singer_listview);
		this.mHotSingerLayout = (RelativeLayout) mLayoutView.findViewById(R.id.xiami_singer_type_layout);
		// A transparent selector so pressed grid cells show no highlight.
		mHotSingerListView.setSelector(new ColorDrawable(0));
		this.mSingerCategoryListView = (ListView) mLayoutView
				.findViewById(R.id.xiami_huayu_singer_listview);

		// The grid is fixed at two rows: twice the scaled 90 plus twice the scaled 10. For
		// example, scaled values of 180 and 20 give a height of 400.
		mHotSingerListView.getLayoutParams().height = UIHelper
				.computerScale(mContext, 90) * 2
				+ UIHelper.computerScale(mContext,
						10) * 2;

		mHotSingerAdapter = new HotSingerAdapter(mContext, mHotSingerList);
		mHotSingerListView.setAdapter(mHotSingerAdapter);

		mSingerTypeAdapter = new XiaMiSingerCategoryListAdapter(mContext,
				mSingerTypeList);
		mSingerCategoryListView.setAdapter(mSingerTypeAdapter);

		mHotSingerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// The singer is read from the tag on the cell's image view; cells without one do
				// nothing.
				SingerInfo singer = (SingerInfo) view.findViewById(R.id.singer_image).getTag();
				if (singer != null) {
					MainContainerActivity
							.changeFragment(XiaMiSingerMusicListFragment
									.newInstance(singer));
				}
			}
		});
	}

	// 注册广播
	public void registerMessage() {
		// Registers mListenerReceiver with the activity context for the box connect and disconnect
		// actions.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		intentFilter.addAction(BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}

	// listener盒子广播接收者
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {
			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_DISCONNECTED_2_BOX)) {
			}
		}
	};

	/**
	 * 4097 reports the category request and 4098 the hot-singer request. arg1 0 is success, 1
	 * shows the failure state with -1, and any other code shows the no-network message.
	 */
	public Handler mMsgHandle = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 4097) {
				if (msg.arg1 == 0) {
					if (mSingerTypeList != null && mSingerTypeList.size() > 0) {
						mSingerTypeAdapter.notifyDataSetChanged();
					}
					// After the data changes, the category list is shown and UIHelper recomputes
					// its height from its children.
					mSingerCategoryListView.setVisibility(View.VISIBLE);
					UIHelper.setListViewHeightBasedOnChildren2(
							mSingerCategoryListView);
				}else if (msg.arg1 == 1) {
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView
							.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (msg.what == 4098) {
				if (msg.arg1 == 0) {
					// The load view is hidden only when the hot singers succeed, so it stays up
					// until the second request ends.
					mLoadView.setVisibility(View.GONE);
					if (mHotSingerList.size() > 0) {
						mHotSingerAdapter.notifyDataSetChanged();
					}
					mHotSingerLayout.setVisibility(View.VISIBLE);
				}else if (msg.arg1 == 1) {
					mLoadView.setLoadFailedStatus(-1);
				} else {
					mLoadView
							.setLoadFailedStatus(R.string.online_not_network);
				}
			}
		}
	};

	public void getSingerTypeList() {
		// The hot-singer area stays hidden until a 4098 success makes it visible.
		mLoadView.setVisibility(View.VISIBLE);
		mHotSingerLayout.setVisibility(View.GONE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ResultInfo resultInfo = XiaMiHelper.GetXiaMiSingerCategoryList();
				@SuppressWarnings("unchecked")
				ArrayList<XiaMiSingerCategory> singerTypes = (ArrayList<XiaMiSingerCategory>) resultInfo.object;
				// The list is filled here, and the adapter is told only later in the handler on
				// message 4097.
				mSingerTypeList.addAll(singerTypes);

				Message msg = new Message();
				msg.what = 4097;
				msg.arg1 = resultInfo.code;
				mMsgHandle.sendMessage(msg);

				// Runs only after the category request finishes, asking for page 1 with 8 entries
				// for the two-row grid.
				ResultInfo hotResult = XiaMiHelper.GetXiaMiArtistsList(1, 8);
				@SuppressWarnings("unchecked")
				ArrayList<SingerInfo> hotSinger = (ArrayList<SingerInfo>) hotResult.object;
				mHotSingerList.addAll(hotSinger);

				Message hotMsg = new Message();
				hotMsg.what = 4098;
				hotMsg.arg1 = hotResult.code;
				mMsgHandle.sendMessage(hotMsg);
			}
		}).start();
	}

	@Override
	protected void onLazyLoad() {
		
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onReload() {
		// A reload clears the lists already held and runs both requests again.
		mSingerTypeList.clear();
		mHotSingerList.clear();
		// The adapters are notified so the views drop the old rows before the new requests fill
		// the lists again.
		mSingerTypeAdapter.notifyDataSetChanged();
		mHotSingerAdapter.notifyDataSetChanged();
		getSingerTypeList();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
		
	}
}
