/*
 * Shows a paged list of albums for the instrument passed in the launching intent, fetching twenty
 * albums per request on a background thread. onCreate reads the instrument, builds the views and
 * starts the first fetch. The scroll listener starts later fetches when the footer is the last
 * visible row and the list's tag says idle. The worker thread updates page, allPage and
 * mAllLoaded, then posts the items to mHandler, which appends them on the UI thread and sets the
 * footer text and tag. The load view's reload callback restarts the same fetch.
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
import com.garlanix.music.bean.InstrumentListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioCategoryAlbumListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

public class AudioInstrumentAlbumListActivity extends Activity implements ReloadObserver{
	
	
	/** 头部面板 */
	private RelativeLayout mHeaderLayout;
	/** 返回按钮 */
	private ImageButton mBack2Home;
	/** 搜索文本 */
	private TextView mSearchView;
	
	private MiniBarView mMiniBarView;
	
	private PullToRefreshListView mAlbumListView;
	
	private View mListFooter;
	
	/** footer 状态文本 */
	private TextView mLoadMoreText;
	/** footer 进度条 */
	private ProgressBar mLoadMoreProgress;
	
	private AudioCategoryAlbumListAdapter mAudioCategoryAlbumAdapter = null;
	
	/**
	 * Shared by reference with the adapter built in initViews; only mHandler appends to it, so the
	 * adapter shows new rows after notifyDataSetChanged.
	 */
	private ArrayList<KKAudioCategoryAlbumInfo> mAudioCategoryAlbumList=new ArrayList<KKAudioCategoryAlbumInfo>();
	
	
	private TextView mTitleView;
	
	private LoadView mLoadView;
	
	private OnlineHelper mOnlineHelper;
	
	private Context mContext;
	
	private InstrumentListInfo mInstrument;
	/**
	 * Next page to request, starting at 1; the worker sets it from the page on the first returned
	 * item plus one, and allPage from that item's total page count.
	 */
	private int page=1;
	private int allPage=1;
	
	/**
	 * Written by the worker thread once no pages remain, read on the UI thread by the handler and
	 * scroll listener to put the footer into its complete state (tag 3).
	 */
	private boolean mAllLoaded=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.audio_category_album_list_layout);
		mContext=this;

		// The extra must be present, since initViews reads its titles and every fetch reads its
		// id.
		mInstrument=(InstrumentListInfo) getIntent().getSerializableExtra("mInstrument");
		mOnlineHelper=new OnlineHelper();
		// initViews must run before the first fetch, because the fetch shows mLoadView and the
		// handler updates the adapter and footer.
		initViews();
		getAudioCategoryAlbumList();
	}
	
	@SuppressLint("HandlerLeak")
	public void initViews(){
		mHeaderLayout=(RelativeLayout) findViewById(R.id.audio_category_album_header);
		mHeaderLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 112);
		mAlbumListView=(PullToRefreshListView) findViewById(R.id.audio_category_album_list_view);
		mSearchView=(TextView) findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);
		mBack2Home=(ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width=UIHelper.computerScaleForHeight(mContext, 74);
		mMiniBarView=(MiniBarView) findViewById(R.id.audio_category_album_mini_bar_layout);
		mMiniBarView.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 123);
		mTitleView=(TextView) findViewById(R.id.header_title);
		// The Chinese title is used only when the locale country is CN or TW; every other country
		// gets the English title.
		if(!getResources().getConfiguration().locale.getCountry().equals("CN") && !getResources().getConfiguration().locale.getCountry().equals("TW")){
			mTitleView.setText(mInstrument.etitle);
		}else{
			mTitleView.setText(mInstrument.ctitle);
		}
		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		
		mLoadView=(LoadView) findViewById(R.id.audio_category_album_load_view);
		mLoadView.setObserver(AudioInstrumentAlbumListActivity.this);
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter, which older ListView releases require for footers
		// to appear.
		mAlbumListView.addFooterView(mListFooter);
		mAudioCategoryAlbumAdapter=new AudioCategoryAlbumListAdapter(mContext, mAudioCategoryAlbumList);
		mAudioCategoryAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAudioCategoryAlbumAdapter);
		
		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows without a tag, such as the footer, are ignored; the album itself is read
				// from the tag on the row's title view.
				if(arg1.getTag()!=null){
					KKAudioCategoryAlbumInfo album=(KKAudioCategoryAlbumInfo) arg1.findViewById(R.id.audio_root_title).getTag();
					if(album!=null){
						Intent i=new Intent(mContext, AudioCategoryAlbumTrackListActivity.class);
						i.putExtra("album", album);
						mContext.startActivity(i);
					}
				}
			}
		});
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mAlbumListView.onScrollStateChanged(view, scrollState);
				if (!mAudioCategoryAlbumList.isEmpty()) {
					boolean loadMore = false;

					// Any exception while locating the footer counts as not being at the end.
					try {
						if (view.getPositionForView(mListFooter) == view.getLastVisiblePosition())
							loadMore = true;
					} catch (Exception e) {
						loadMore = false;
					}

					// list tag: 0/1 idle, 2 loading, 3 all loaded
					String lvDataStateStr = "";
					if (mAlbumListView.getTag() == null) {
						lvDataStateStr = "0";
					}else{
						lvDataStateStr = mAlbumListView.getTag().toString();
					}
					int lvDataState = Integer.parseInt(lvDataStateStr);
					// Only the idle state 1 triggers a fetch; setting tag 2 first keeps further
					// scroll events from starting a duplicate request while one runs.
					if (loadMore && lvDataState == 1) {
						mAlbumListView.setTag(Integer.valueOf(2));
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A size that is a multiple of 20 means every page so far came back full,
						// so another fetch is tried; otherwise mAllLoaded decides. Example: 40
						// albums fetches again, while 37 with mAllLoaded set marks the footer
						// complete.
						if(mAudioCategoryAlbumList.size()%20==0){
							getAudioCategoryAlbumList();
						}else{
							if(mAllLoaded){
								mLoadMoreText.setText(R.string.load_complete);
								mLoadMoreProgress.setVisibility(View.GONE);
								mAlbumListView.setTag(Integer.valueOf(3));
							}else{
								getAudioCategoryAlbumList();
							}
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
	}
	
	
	public void getAudioCategoryAlbumList(){
		// Only the first load, with an empty list, swaps the list for the loading view; later
		// pages show progress in the footer instead.
		if(mAudioCategoryAlbumList.size()==0){
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// network type 0: no network
				if(AppContext.getNetworkType(mContext)!=0){
					// Runs off the UI thread; the results are handed to the handler, which appends
					// them to the adapter's list and refreshes it.
					ArrayList<KKAudioCategoryAlbumInfo> items=mOnlineHelper.getKKAudioInstrumentAlbumList(mInstrument.id,20,page);
					// The first item carries the server's page and allPage values; an empty result
					// means nothing more can be loaded.
					if(items.size()>0){
						page=items.get(0).page;
						allPage=items.get(0).allPage;
					}else{
						mAllLoaded=true;
					}
					if(items.size()>0){
						page+=1;
					}
					// Example: requesting page 3 when allPage is 3 returns 12 items, page becomes
					// 4, and since 12 < 20 and 3 < 4 the list is marked fully loaded.
					if(items.size()<20 &&allPage<page){
						mAllLoaded=true;
					}
					// The total count on the first item is compared with the size after appending.
					// Example: 40 already shown, 15 arrive, total 55, so all are loaded.
					if(items.size()>0 && items.get(0).number==mAudioCategoryAlbumList.size()+items.size()){
						mAllLoaded=true;
					}
					Message msg=new Message();
					msg.what=4097;
					msg.obj=items;
					mHandler.sendMessage(msg);
				}else{
					// With no network, an empty list shows the no-network state; otherwise a null
					// result lets the handler reset the footer and keep the existing rows.
					if(mAudioCategoryAlbumList.size()==0){
						mHandler.sendEmptyMessage(36867);
					}else{
						Message msg=new Message();
						msg.what=4097;
						msg.obj=null;
						mHandler.sendMessage(msg);
					}
				}
					
			}
		}).start();
		
	}
	

	public View.OnClickListener onClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				AudioInstrumentAlbumListActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 4097: load finished, 36867: no network
			if (msg.what == 4097) {
				mLoadView.setVisibility(View.GONE);
				// A null object arrives only from the no-network branch when rows already exist.
				if(msg.obj!=null){
					mAudioCategoryAlbumList.addAll((ArrayList<KKAudioCategoryAlbumInfo>) msg.obj);
				}
				mAudioCategoryAlbumAdapter.notifyDataSetChanged();
				if(mAllLoaded){
					mLoadMoreText.setText(R.string.load_complete);
					mAlbumListView.setTag(Integer.valueOf(3));
					mLoadMoreProgress.setVisibility(View.GONE);
				}else{
					mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
					mAlbumListView.setTag(Integer.valueOf(1));
				}
				// If the list is still empty after a load, the load view shows its failed state
				// with status -1.
				if(mAudioCategoryAlbumList!=null && mAudioCategoryAlbumList.size()>0){
					mAlbumListView.setVisibility(View.VISIBLE);
				}else{
					mAlbumListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}
			}else if(msg.what==36867){
				mAlbumListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
		}
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else {
			// Other keys go to the mini bar's volume handling, whose result decides whether the
			// key is consumed.
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	

	@Override
	protected void onDestroy() {
		// Removes the entry added to the shared activity stack in onCreate.
		AppManager.activityStack.remove(this);
		mMiniBarView.onDestory();
		super.onDestroy();
	}
	
	@Override
	public void onReload() {
		getAudioCategoryAlbumList();
	}

}
