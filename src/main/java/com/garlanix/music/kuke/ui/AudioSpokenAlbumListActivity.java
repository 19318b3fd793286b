/*
 * Shows a paged list of albums for the spoken-audio category passed in the intent under
 * "mSpoKenInfo", fetching 20 per request on a background thread and appending each result through
 * mHandler on the main thread. The list view's tag holds the load state (1 more, 2 loading, 3 all
 * loaded). The scroll listener checks that state before asking for the next page once the footer
 * is the last visible row. page, allPage and mAllLoaded are written by the worker thread and read
 * by the handler and the scroll listener. The LoadView covers the list until something is shown
 * and calls onReload to retry.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioCategoryAlbumListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class AudioSpokenAlbumListActivity extends Activity implements ReloadObserver {

	private ImageButton mBack2Home;
	private TextView mTitleView;
	private TextView mSearchView;
	private Context mContext;
	private MiniBarView mMiniBarView;
	private RelativeLayout mHeaderLayout;
	private KKAudioCategoryInfo mSpoKenInfo;
	private OnlineHelper mOnlineHelper;
	private LoadView mLoadView;
	private PullToRefreshListView mAlbumListView;
	private AudioCategoryAlbumListAdapter mAudioCategoryAlbumAdapter;
	private ArrayList<KKAudioCategoryAlbumInfo> mAudioCategoryAlbumList = new ArrayList<KKAudioCategoryAlbumInfo>();
	/**
	 * page is the next page to request: after a non-empty response it becomes the page the server
	 * reports plus one, e.g. request 1, reply page 1, next request 2.
	 */
	private int page = 1, allPage = 1;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	/**
	 * Nothing in this class sets this back to false, so once the end is reached the footer stays
	 * in the all-loaded state.
	 */
	private boolean mAllLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Paired with the removal in onDestroy; both must stay so the shared stack holds only live
		// activities.
		AppManager.activityStack.add(this);
		setContentView(R.layout.audio_category_album_list_layout);
		mContext = this;
		mSpoKenInfo = (KKAudioCategoryInfo) getIntent().getSerializableExtra(
				"mSpoKenInfo");
		mOnlineHelper = new OnlineHelper();
		initViews();
		getAudioCategoryAlbumList();
	}

	@SuppressLint("HandlerLeak")
	public void initViews() {

		mHeaderLayout = (RelativeLayout) findViewById(R.id.audio_category_album_header);
		mHeaderLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mAlbumListView = (PullToRefreshListView) findViewById(R.id.audio_category_album_list_view);
		mSearchView = (TextView) findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);
		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mMiniBarView = (MiniBarView) findViewById(R.id.audio_category_album_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		mTitleView = (TextView) findViewById(R.id.header_title);
		// Title language follows the locale country: CN or TW shows class_name, any other country
		// shows eclass_name.
		if (getResources().getConfiguration().locale.getCountry()
				.equals("CN")
				|| getResources().getConfiguration().locale.getCountry()
						.equals("TW")) {
			mTitleView.setText(mSpoKenInfo.class_name);
		} else {
			mTitleView.setText(mSpoKenInfo.eclass_name);
		}
		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadView = (LoadView) findViewById(R.id.audio_category_album_load_view);
		mLoadView.setObserver(this);
		mLoadMoreText = (TextView) mListFooter
				.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter
				.findViewById(R.id.listview_foot_progress);

		// The footer is added before setAdapter, which older ListView versions require.
		mAlbumListView.addFooterView(mListFooter);
		mAudioCategoryAlbumAdapter = new AudioCategoryAlbumListAdapter(
				mContext, mAudioCategoryAlbumList);
		mAudioCategoryAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAudioCategoryAlbumAdapter);

		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The footer inflated above gets no tag, so a tap on it is skipped; album rows
				// carry their info on the audio_root_title child.
				if (arg1.getTag() != null) {
					KKAudioCategoryAlbumInfo info = (KKAudioCategoryAlbumInfo) 
							arg1.findViewById(R.id.audio_root_title).getTag();
					if (info != null) {
						Intent i = new Intent(mContext, AudioCategoryAlbumTrackListActivity.class);
						i.putExtra("album", info);
						mContext.startActivity(i);
					}
				}
			}
		});

		mAlbumListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Forwards the event so the list view's own scroll handling still runs
						// alongside paging.
						mAlbumListView.onScrollStateChanged(view, scrollState);
						if (mAudioCategoryAlbumList.isEmpty()) {
							return;
						}
						boolean scrollEnd = false;
						try {

							// True only when the footer row is the last visible one; any exception
							// from the lookup counts as not at the end.
							if (view.getPositionForView(mListFooter) == view
									.getLastVisiblePosition()) {
								scrollEnd = true;
							}
						} catch (Exception e) {
							scrollEnd = false;
						}

						// tag state: 1 = more available, 2 = loading, 3 = all loaded
						int lvDataState = Integer.parseInt(mAlbumListView
								.getTag() == null ? "0" : mAlbumListView
								.getTag().toString());
						// Moving to state 2 before the request keeps later scroll events from
						// starting a second fetch while one is running.
						if (scrollEnd && lvDataState == 1) {
							mAlbumListView.setTag(2);
							mLoadMoreText.setText(R.string.load_ing);
							mLoadMoreProgress.setVisibility(View.VISIBLE);
							// A multiple of 20 means every page so far was full, so another is
							// fetched; e.g. 37 items fetches again only if mAllLoaded is still
							// false.
							if (mAudioCategoryAlbumList.size() % 20 == 0) {
								getAudioCategoryAlbumList();
							} else { 
								if (mAllLoaded) { 
									mLoadMoreText.setText(R.string.load_complete);										
									mLoadMoreProgress.setVisibility(View.GONE);
									mAlbumListView.setTag(3);
								} else {
									getAudioCategoryAlbumList();
								}
							}
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				});
	}

	public void getAudioCategoryAlbumList() {
		// Only the first load hides the list behind the LoadView; later pages show progress in the
		// footer instead.
		if (mAudioCategoryAlbumList.size() == 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network type of 0 is treated as offline.
				if (AppContext.getNetworkType(mContext) != 0) {
					ArrayList<KKAudioCategoryAlbumInfo> list = mOnlineHelper
							.getKKAudioSpokenAlbumList(
									mSpoKenInfo.id, 20, page);
					// An empty reply marks the end; a non-empty one adopts the server's page and
					// page count, e.g. reply page 2 of 3 makes the next request page 3.
					if (list.size() > 0) {
						page = list.get(0).page;
						allPage = list.get(0).allPage;
					} else {
						mAllLoaded = true;
					}
					if (list.size() > 0) {
						page = page + 1;
					}
					// A short page past the last one ends paging: page 3 of 3 with 5 items makes
					// page 4, and allPage 3 < 4.
					if (list.size() < 20 && allPage < page) {
						mAllLoaded = true;
					}
					
					if (list.size() > 0) {
						// number is compared with items already shown plus this batch; e.g. number
						// 45, 40 shown, 5 returned marks the end. The list is read here before the
						// handler appends.
						if (list.get(0).number == mAudioCategoryAlbumList.size() + list.size()) {
							mAllLoaded = true;
						}
					}
					
					Message msg = new Message();
					msg.what = 0x1001;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} else {
					// Offline with nothing shown gives the no-network screen; offline with items
					// sends a null batch so the handler just resets the footer.
					if (mAudioCategoryAlbumList.size() == 0) {
						mHandler.sendEmptyMessage(36867);
					}else{
						Message msg = new Message();
						msg.what = 0x1001;
						msg.obj = null;
						mHandler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	// 监听返回按钮
	public View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.header_return_home:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0x1001) {
				if (msg.obj != null) {
					// Runs on the main thread, so the adapter's backing list is changed only here.
					mAudioCategoryAlbumList.addAll((ArrayList<KKAudioCategoryAlbumInfo>) msg.obj);
				}
				mLoadView.setVisibility(View.GONE);
				mAudioCategoryAlbumAdapter.notifyDataSetChanged();
				if (mAllLoaded) {
					mLoadMoreText.setText(R.string.load_complete);										
					mAlbumListView.setTag(3);
					mLoadMoreProgress.setVisibility(View.GONE);
				} else {
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mAlbumListView.setTag(1);
				}
				
				// A successful but empty first load shows the failed state with -1.
				if (mAudioCategoryAlbumList != null
						&& mAudioCategoryAlbumList.size() > 0) {
					mAlbumListView.setVisibility(View.VISIBLE);
				} else {
					mAlbumListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}
			} else if (msg.what == 36867) {
				mAlbumListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}
	};

	@Override
	public boolean onKeyDown(int event, KeyEvent keyEvent) {

		if (event == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(event, keyEvent);
		} else {
			// Every key but back goes to the mini bar, whose result decides whether the key counts
			// as handled.
			return mMiniBarView.setPushVolume(event);
		}
	}

	@Override
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	@Override
	public void onReload() {
		getAudioCategoryAlbumList();
	}

}
