/*
 * Lists the user's own speakers and the speakers found nearby, and lets the user add a nearby
 * speaker to their account or remove one of their own. onCreate builds the views, then initDatas
 * fills the nearby list from PlayerHelper and starts a background fetch of the user's list, whose
 * result comes back through a Handler made for that call. Add and delete requests hand mHandler to
 * the user helper, and its messages lead to a refetch of the user's list. A delayed message from
 * the scan button rebuilds the nearby list, and the user's list view's tag holds a load state that
 * the scroll listener reads.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.MyDeviceAdapter;
import com.garlanix.music.adapter.NearDeviceAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.MyDeviceManagerObserver;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class DeviceManagerActivity extends BaseActivity implements
		MyDeviceManagerObserver {

	private PullToRefreshListView mMyBoxListView;
	private ListView mNearBoxListView;
	private MyDeviceAdapter mMyAdapter;
	private NearDeviceAdapter mNearAdapter;
	private TextView mNearBoxScanView;
	private Context mContext;
	private RelativeLayout mNearBoxLayout;
	/**
	 * Backing list shared with mMyAdapter; it is cleared and refilled in place, never replaced, so
	 * the adapter keeps seeing the same object.
	 */
	private ArrayList<PlayerInfo> mMyBoxList = new ArrayList<PlayerInfo>();
	private RelativeLayout mNearBoxTitleLayout, mMyBoxTitleLayout;
	private LoadView mNearLoadView, mMyLoadView;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	/**
	 * Set to true by every finished fetch; the scroll listener and the fetch handler read it to
	 * show the load-complete footer.
	 */
	private boolean mAllLoaded = false;
	private RelativeLayout mHeaderLayout;
	private ImageButton mBack2Home;
	private TextView mTopTitle, mTopLeftView;
	/**
	 * Set when an add succeeds and cleared by the next fetch result.
	 */
	private boolean checkList = false ;

	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.device_manager_layout);
		mContext = this;
		initViews();
		initDatas();
	}

	public void initViews() {
		mHeaderLayout = (RelativeLayout) findViewById(R.id.device_manager_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerScale(mContext, 74);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.color10));
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home
				.setBackgroundResource(R.drawable.back_selector);
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mBack2Home.setOnClickListener(thisClickListener);

		mTopLeftView = (TextView) findViewById(R.id.header_more_text);
		mTopLeftView.setVisibility(View.INVISIBLE);
		mTopLeftView.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);

		mNearBoxListView = (ListView) findViewById(R.id.device_manager_near_box_listview);
		mMyBoxListView = (PullToRefreshListView) findViewById(R.id.device_manager_my_box_listview);
		mNearBoxLayout = (RelativeLayout) findViewById(R.id.device_manager_near_box_list_layout);
		mNearBoxTitleLayout = (RelativeLayout) findViewById(R.id.device_manager_near_box_title_layout);
		mMyBoxTitleLayout = (RelativeLayout) findViewById(R.id.device_manager_my_box_title_layout);
		mNearBoxScanView = (TextView) findViewById(R.id.device_manager_near_box_scan);

		mNearBoxTitleLayout.getLayoutParams().height = UIHelper
				.computerScale(mContext, 40);
		mMyBoxTitleLayout.getLayoutParams().height = UIHelper.computerScale(
				mContext, 40);
		// The nearby area takes a third of the screen height left after the header and two title
		// bars; for example, with a 1920 px screen, a scaled header of 111 and scaled bars of 45
		// each, it gets (1920 - 111 - 90) / 3 = 573 px.
		mNearBoxLayout
				.getLayoutParams()
				.height = (UIHelper.getScreenHeight(mContext) - UIHelper
				.computerScale(mContext, 74) - 2 * UIHelper.computerScale(
				mContext, 30)) / 3;

		// 加载更多
		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);

		mNearLoadView = (LoadView) findViewById(R.id.device_manager_near_load_view);
		mMyLoadView = (LoadView) findViewById(R.id.device_manager_my_box_load_view);

		mTopTitle.setText(getResources().getString(R.string.music_device_manager));
		mTopTitle.setTextColor(getResources().getColor(R.color.white));
		// The footer is added here, before initDatas sets the adapter, which is the order ListView
		// requires for addFooterView before API 19.
		mMyBoxListView.addFooterView(mListFooter);
		mNearBoxListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						boolean flag = true;
						// The PlayerInfo is read from the tag on the row's title view, so a row
						// without that tag does nothing.
						PlayerInfo curBox = (PlayerInfo) arg1.findViewById(
								R.id.near_box_item_title).getTag();
						if (curBox != null) {
							// 如果没有登陆, 需要添加提示
							if(AppContext.mUserHelper.isLogin()){
								// Matching is by MAC address; every match shows the already-added
								// toast and blocks the request, and the loop does not stop at the
								// first match.
								for (PlayerInfo playerInfo : mMyBoxList) {
									if (playerInfo.getMac().equals(
											curBox.getMac())) {
										Toast.makeText(
												mContext,
												getResources()
														.getString(
																R.string.music_box_add_already),
												Toast.LENGTH_SHORT).show();
										flag = false;
									}
								}
								if (flag) {
									// The progress dialog stays up until mHandler reacts: a null
									// add result hides it, while a non-null one leads to
									// getMyBoxList, whose handler hides it.
									UIHelper.showProgDialog(mContext,
											getResources().getString(R.string.send_request));
									AppContext.mUserHelper.addDevice(
											curBox, mHandler);
								}
							} else {
								Toast.makeText(mContext, 
										getResources().getString(R.string.login_add_device),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

		mNearBoxScanView.setOnClickListener(thisClickListener);
		mMyBoxListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first so the pull-to-refresh view keeps its own scroll handling.
				mMyBoxListView.onScrollStateChanged(view, scrollState);
				if (!mMyBoxList.isEmpty()) {
					boolean mIsLastItemVisible = false;
					try {
						// The footer counts as reached only when its position is the last visible
						// one; an exception from the lookup leaves it treated as not visible.
						if (view.getPositionForView(mListFooter) == view
								.getLastVisiblePosition()) {
							mIsLastItemVisible = true;
						}
					} catch (Exception e) {
					}
					// Tag states: no tag reads as 0, 1 means ready to load more, 2 means loading,
					// 3 means all loaded; only state 1 with the footer in view starts a load.
					String tag = mMyBoxListView.getTag() == null ? "0"
							: mMyBoxListView.getTag().toString();
					int lvDataState = Integer.parseInt(tag);
					if (mIsLastItemVisible && lvDataState == 1) {
						mMyBoxListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// 当前pageIndex
						if (mMyBoxList.size() % 20 == 0) {
							// Reached when the size is a multiple of 20, taken as a full last
							// page, e.g. 40 items; with 37 items and mAllLoaded set, the else
							// branch switches the footer to complete instead.
							getMyBoxList();
						} else if (mAllLoaded) {
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mMyBoxListView.setTag(3);
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mMyBoxListView.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});
	}

	public void initDatas() {
        getNearBoxList();
		// The adapter wraps mMyBoxList itself, so later clear and addAll calls plus
		// notifyDataSetChanged refresh it; the list stays hidden until the first fetch result
		// arrives.
		mMyAdapter = new MyDeviceAdapter(mContext, mMyBoxList);
		mMyAdapter.notifyDataSetChanged();
		mMyAdapter.setManagerObserver(this);
		mMyBoxListView.setAdapter(mMyAdapter);
		mMyBoxListView.setVisibility(View.GONE);
		getMyBoxList();
	}

	public void getNearBoxList() {
		// With no discovered speakers the loading view replaces the list; otherwise a new adapter
		// is built over PlayerHelper's list each time, which lets the delayed scan message show
		// fresh results.
		if (PlayerHelper.get().getBoxPlayerList().size() == 0) {
			mNearLoadView.setVisibility(View.VISIBLE);
			mNearBoxListView.setVisibility(View.GONE);
		} else {
			mNearAdapter = new NearDeviceAdapter(mContext, PlayerHelper.get()
					.getBoxPlayerList());
			mNearAdapter.notifyDataSetChanged();
			mNearBoxListView.setAdapter(mNearAdapter);
			mNearLoadView.setVisibility(View.GONE);
			mNearBoxListView.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("HandlerLeak")
	public void getMyBoxList() {
		// Created on the calling thread, the main thread for every caller here, so the result is
		// applied to views on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4100) {
					UIHelper.hideProgDialog();
					ArrayList<PlayerInfo> tmpList = (ArrayList<PlayerInfo>) msg.obj ;
					if(checkList) {
						checkList = false ;
					} 
					// A null or empty result keeps the previous contents, so the list on screen is
					// not cleared by such a result.
					if(tmpList!=null&&tmpList.size()>0){
						mMyBoxList.clear() ;
						mMyBoxList.addAll(tmpList) ;
					} 
					mMyAdapter.notifyDataSetChanged();
					// My music's count of the user's speakers follows the list (login sets it only at login)
					AppContext.mUserHelper.setMyBoxCount(mMyBoxList.size() + "");
					mMyLoadView.setVisibility(View.GONE);
					mMyBoxListView.setVisibility(View.VISIBLE);
					// The worker sets mAllLoaded before sending, so once a fetch has finished this
					// branch runs and the footer ends in state 3.
					if (mAllLoaded) {
						mLoadMoreText.setText(R.string.load_complete);
						mMyBoxListView.setTag(3);
						mLoadMoreProgress.setVisibility(View.GONE);
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						mMyBoxListView.setTag(1);
					}
				}
			}
		};
		// The device list is fetched off the main thread and handed back as message 4100 with the
		// list as its object.
		mMyLoadView.setLoadingStatus(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<PlayerInfo> tmpList = AppContext.mUserHelper
						.getDeviceList();
				Message msg = new Message();
				msg.what = 4100;
				msg.obj = tmpList;
				mAllLoaded = true;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onRemove(int position) {
		// A position past the end or a logged-out user does nothing; the row is removed locally
		// before the delete request is sent.
		if(AppContext.mUserHelper.isLogin() && position < mMyBoxList.size()){
			UIHelper.showProgDialog(mContext, getResources().getString(R.string.send_delete_request));
			PlayerInfo tmpInfo = mMyBoxList.remove(position) ;
			AppContext.mUserHelper.delDevice(tmpInfo.getId(),mHandler);
		}
	}
	
	@SuppressLint("HandlerLeak") 
	public Handler	mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Message 67844 carries the added PlayerInfo or null; 67843 carries a status in arg1,
			// where 1 leads to a refetch; 4098 only rebuilds the nearby list.
			if (msg.what == 67844) {
				PlayerInfo curPlayer = (PlayerInfo) msg.obj ;
				if(curPlayer != null){
					checkList = true ;
					getMyBoxList() ;
				} else {
					UIHelper.ToastMessage(mContext, R.string.add_device_faild);
					UIHelper.hideProgDialog();
				}
			} else if(msg.what == 67843) {
				int status = msg.arg1 ;
				if(status == 1){
					getMyBoxList() ;
				} else {
					UIHelper.hideProgDialog();
				}
			} else if (msg.what == 4098){
				getNearBoxList() ;
			}
		}
	};
	
	public View.OnClickListener thisClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				DeviceManagerActivity.this.finish();
				break;
				
			case R.id.device_manager_near_box_scan:
				// The loading view shows for half a second before message 4098 rebuilds the nearby
				// list from whatever PlayerHelper then holds.
				mNearLoadView.setVisibility(View.VISIBLE);
				mNearBoxListView.setVisibility(View.GONE);
				mNearLoadView.setLoadingStatus(0);
				mHandler.sendEmptyMessageDelayed(4098, 500);
				break;

			}
		}
	};
	
	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Keys other than Back are broadcast with their code under the extra "keycode" and
		// consumed by returning true; Back goes to the default handling.
		if (keyCode != keyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			mContext.sendBroadcast(intent);
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
		return true;
	}

}
