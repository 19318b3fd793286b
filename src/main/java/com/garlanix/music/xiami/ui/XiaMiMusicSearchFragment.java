/*
 * Runs an online music search screen. On first creation it loads a ranking list into the result
 * list. While the user types it shows related suggestions, and when a search is submitted it
 * switches to a four-page pager of song, album, singer and collection result fragments. Worker
 * threads and an AsyncTask never touch views directly: they post codes to mMsgHandler, which runs
 * on the main thread and switches visibility among the load view, quick list, result list and
 * search-complete layout. mMusicList, mStartSearch, mSearchKey and mRadioIndex are shared between
 * these paths, and a broadcast receiver marks the row of the song currently playing.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineSearchMusicAdapter;
import com.garlanix.music.adapter.QuickSearchAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.QuickRelatedInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SearchView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XiaMiMusicSearchFragment extends MyFragment implements SearchObserver,ReloadObserver, ListViewSelectedObserver {

	private Context mContext;
	private View mLayoutView;
	private ListView mQuickListView;
	private ListView mResultListView;
	private ArrayList<QuickRelatedInfo> mQuickList = new ArrayList<QuickRelatedInfo>();
	private QuickSearchAdapter mQuickAdapter;
	private LoadView mLoadView;
	private SearchView mSearchView;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private OnlineSearchMusicAdapter mResultMusicAdapter;
	private RelativeLayout mCompleteSearchLayout;
	/**
	 * Last submitted non-empty key; while it is empty, getMusicListForKey shows a prompt instead
	 * of searching.
	 */
	private String mSearchKey="";
	/**
	 * Set when typing or a submitted search begins; the ranking task then discards its result and
	 * suppresses its failure view. Only initSearch resets it.
	 */
	private boolean mStartSearch = false;
	private RadioButton mSongsButton;
	private RadioButton mAlbumButton;
	private RadioButton mSingerButton;
	private RadioButton mCollectButton;
	private ViewPager mSearchPagerPagerView;
	/**
	 * Page index 0 to 3 matching the order of mFragmentsList; kept in step by both the radio
	 * buttons and page changes.
	 */
	private int mRadioIndex=0; 
	/**
	 * Last row reported through onSelected; -1 means none, and the receiver checks it against
	 * mMusicList's size before using it.
	 */
	private int mSelectedPos = -1;
	private Fragment mSongsFragment;
	private Fragment mAlbumFragment;
	private Fragment mSingerFragment;
	private Fragment mCollectFragment;
	/**
	 * Filled by initViewPager in the order songs, album, singer, collect; getMusicListForKey casts
	 * by index, so this order must not change.
	 */
	private ArrayList<Fragment> mFragmentsList = new ArrayList<Fragment>();
	
	/**
	 * The type goes into the arguments under "type"; nothing in this class reads it back.
	 */
	public static XiaMiMusicSearchFragment newInstance(String type){
		XiaMiMusicSearchFragment newFragment = new XiaMiMusicSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is needed by registerMessage and onDestroy, so it must be set before
		// onCreateView runs.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and cached once, so setup and receiver registration happen once per
		// instance. initViews must run first because getRankMusicList and initViewPager use the
		// views it looks up.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.xiami_music_search_layout, container, false);
			initViews();
			getRankMusicList();
			initViewPager();
			registerMessage();
		}
		/** 防止重复加载 提高效率 */
		ViewGroup group = (ViewGroup) mLayoutView.getParent();
		// A cached view may still be attached to its previous container, and adding it to a new
		// parent would fail unless it is detached here.
		if (group != null) {
			group.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	/**
	 * Registration pairs with the unregistration in onDestroy; both use mContext.
	 */
	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
		
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the flag on the previously selected row only if that index is still inside
			// mMusicList, then searches for the new song. Any exception, such as missing extras,
			// is logged and swallowed.
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				try {
					Bundle bundle = intent.getExtras();
					MusicInfo music = (MusicInfo) bundle.get("music");
					if (mSelectedPos >= 0 && mSelectedPos < mMusicList.size()) {
						mResultMusicAdapter.showOrHidePlayingFlag(mSelectedPos, 4);
					}
					refreshPlayingFlag(music);
				} catch (Exception e) {
					AppContext.writeLog("wxy_debug", "BroadcastReceiverException:"+e.toString());
				}
				
			}
		}
	};
	
	/**
	 * Scans a snapshot so main-thread edits to mMusicList cannot disturb the loop. The first row
	 * whose id matches posts 4105 with its index; no match posts 4233 to redraw. A null song posts
	 * nothing. Example: ids [a, b, c] with song b posts 4105 with arg1 = 1.
	 */
	public void refreshPlayingFlag(final MusicInfo music) {

		final ArrayList<MusicInfo> musicListCopy = new ArrayList<MusicInfo>(mMusicList);
		new Thread(new Runnable() { 
			
			@Override
			public void run() {
				if (music != null) {
					boolean isRefresh = false;
					int length = musicListCopy.size();
					for (int i = 0; i < length; i++) {
						MusicInfo _music = musicListCopy.get(i);
						if (music.get_id().equals(_music.get_id())) {
							Message msg = Message.obtain();
							msg.what = 4105;
							msg.arg1 = i;
							mMsgHandler.sendMessage(msg);
							isRefresh = true;
							break;
						}
					}
					if (!isRefresh) {
						mMsgHandler.sendEmptyMessage(4233);
					}
				}
			}
		}).start();
	}
	
	
	@Override
	public void onDestroy() {
		// Pairs with registerMessage, which ran once from onCreateView.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
	
	public void initViews() {
		super.initView(mLayoutView, AppRes.getString(R.string.hot_search), -1);
		// The window height scales the radio group's height and top margin further down, through
		// UIHelper with 80 and 20.
		Display display = UIHelper.getDisplay(mContext);
		int windowHeight = display.getHeight();
		mQuickListView = (ListView) mLayoutView.findViewById(R.id.xiami_music_search_quick_list);
		mResultListView = (ListView) mLayoutView.findViewById(R.id.xiami_music_search_result_list);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.xiami_music_search_load_view);
		mLoadView.setObserver(this);
		mSearchView = (SearchView) mLayoutView.findViewById(R.id.xiami_music_search_key_edit);
		mSearchView.setObserver(this);
		mCompleteSearchLayout = (RelativeLayout) mLayoutView.findViewById(R.id.xiami_music_search_complete_layout);
		mSearchPagerPagerView = (ViewPager) mLayoutView.findViewById(R.id.xiami_search_pager);
		
		// Both adapters wrap the member lists themselves, so handlers change those lists and then
		// call notifyDataSetChanged.
		mQuickAdapter = new QuickSearchAdapter(mContext, mQuickList);
		mQuickAdapter.notifyDataSetChanged();
		mQuickListView.setAdapter(mQuickAdapter);
		mResultMusicAdapter = new OnlineSearchMusicAdapter(mContext, mMusicList);
		mResultMusicAdapter.notifyDataSetChanged();
		mResultListView.setAdapter(mResultMusicAdapter);
		mResultMusicAdapter.setmListView(mResultListView);
		mResultMusicAdapter.setObserver(this);
		mQuickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hides the keyboard before any navigation or playback.
				InputMethodManager inputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
				// The row's QuickRelatedInfo sits on its title view's tag. Its type picks the
				// action: an album or singer opens the matching list fragment, and a song plays as
				// a one-item list at index 0.
				if (view.getTag() != null) {
					
					QuickRelatedInfo related = (QuickRelatedInfo) view.findViewById(R.id.quick_result_title).getTag();
					if (related != null) {
						if (related.type == R.string.album) {
							MusicAlbumInfo albumMusicInfo = (MusicAlbumInfo) related.object;
							MainContainerActivity.changeFragment(XiaMiAlbumMusicListFragment.newInstance(albumMusicInfo));
						} else if (related.type == R.string.singer) {
							SingerInfo singerInfo = (SingerInfo) related.object;
							MainContainerActivity.changeFragment(XiaMiSingerMusicListFragment.newInstance(singerInfo));
						} else if (related.type == R.string.music) {
							final MusicInfo musicInfo = (MusicInfo) related.object;
								musicInfo.isSearch = true;
								ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
								musicList.add(musicInfo);
								PlayerHelper.get().playOnlineMusicForCloudPlay(musicInfo, mContext, musicList, musicInfo.get_id(), 0, musicInfo.getName()+new PlayFrom().getOnlineAlbumStr());
						}
					}
				}
			}
			
		});
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (view.getTag() != null) {
					
					MusicInfo music = (MusicInfo) view.findViewById(R.id.singer_music_item_title).getTag();
					if (music != null) {
						// A song with an empty URL only shows a toast. Otherwise a worker thread
						// fetches song details to copy in the duration. If that fetch fails
						// (non-zero code or null object), the song still plays with the duration
						// it already had.
						if (music.getUrl().equals("")) {
							Toast.makeText(mContext,R.string.xiami_url_is_null, Toast.LENGTH_SHORT).show();
						} else {
							final MusicInfo musicInfo = music;
							new Thread(new Runnable() {

								@Override
								public void run() {
									ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
									ResultInfo result = XiaMiHelper.GetXiaMiSongUrl(musicInfo.get_id());
									if (result.code == 0 && result.object != null) {
										musicInfo.setDuration(((MusicInfo)result.object).getDuration());
									}
									musicList.add(musicInfo);
									PlayerHelper.get().playOnlineMusicForCloudPlay(musicInfo, mContext, musicList, musicInfo.get_id(), 0, "xiami_search");
								}
							}).start();
							
						}
					}
				}
			}
			
		});
		
		// Stays hidden until a submitted search posts code 3.
		mCompleteSearchLayout.setVisibility(View.INVISIBLE);
		RadioGroup mRadioMenuGroup = (RadioGroup) mLayoutView.findViewById(R.id.list_header_opt_group);
		mSongsButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt1);
		mAlbumButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt2);
		mSingerButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt3);
		mCollectButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt4);
		mSingerButton.setBackgroundResource(R.drawable.audio_spoken_selector);
		// Makes the fourth tab, collections, visible alongside the other three.
		mCollectButton.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mRadioMenuGroup.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 80, windowHeight);
		lp.topMargin = UIHelper.computerBigScaleForHeight(mContext, 20, windowHeight);
		
	}
	public void initViewPager() {
		mSongsFragment= XiaMiSearchSongsFragment.newInstance("songs"); 
		mAlbumFragment = XiaMiSearchAlbumFragment.newInstance("album"); 
		mSingerFragment = XiaMiSearchSingerFragment.newInstance("singer"); 
		mCollectFragment = XiaMiSearchCollectFragment.newInstance("collect"); 
		mFragmentsList.add(mSongsFragment);
		mFragmentsList.add(mAlbumFragment);
		mFragmentsList.add(mSingerFragment);
		mFragmentsList.add(mCollectFragment);
		// A limit of 4 keeps all four pages alive, so the instances in mFragmentsList stay the
		// ones shown when searchForKey is called on them.
		mSearchPagerPagerView.setOffscreenPageLimit(4);
		// getItem hands back the prebuilt instances instead of creating new fragments, so each
		// index always maps to the same fragment.
		mSearchPagerPagerView.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mFragmentsList.get(position);
			}

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}
		});
		// Button clicks only move the pager. The search for the new page runs from this listener's
		// onPageSelected.
		mSearchPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		mSearchPagerPagerView.setCurrentItem(0);
		mSongsButton.setText(R.string.singles);
		mAlbumButton.setText(R.string.album);
		mSingerButton.setText(R.string.singer);
		mCollectButton.setText(R.string.xiami_collection);
		mSongsButton.setOnClickListener(new MyOnClickListener(0));
		mAlbumButton.setOnClickListener(new MyOnClickListener(1));
		mSingerButton.setOnClickListener(new MyOnClickListener(2));
		mCollectButton.setOnClickListener(new MyOnClickListener(3));
		// Starts on page 0 with the first button checked, matching the setCurrentItem(0) above.
		mSongsButton.setChecked(true);
		mRadioIndex = 0;
		
	}
	
	public void clearQuickList() {
		mQuickList.clear();
		mQuickAdapter.notifyDataSetChanged();
	}
	
	public void clearResultList() {
		mMusicList.clear();
		mResultMusicAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onSearchKey(final String key) {
		
		if (key.equals("")) {
			mMsgHandler.sendEmptyMessage(36867);
		} else {
			mMsgHandler.sendEmptyMessage(39171);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Also makes a ranking task that is still running drop its result.
					mStartSearch = true;
					ResultInfo result = XiaMiHelper.GetXiaMiSearchRelatedList(key);
					Message msg = Message.obtain();
					msg.what = 4097;
					msg.obj = result.object;
					if (!mSearchView.getIsClickSearch()) {
						if (!mSearchView.getContent().equals("")) {
							mMsgHandler.sendMessage(msg);
						}
					}
				}
			}).start();
		}
	
	}
	/**
	 * Every view change coming from background work is applied here on the main thread. 4097
	 * replaces and shows the suggestions; 4098 with arg1 0 appends results; 3 shows the
	 * search-complete layout; 4 empties both lists. 4105 and 4233 update the playing flag; 36867
	 * returns to the result list; 4102, 4103, 9903 and 36873 show loading.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4097) {
				mQuickList.clear();
				mQuickList.addAll((ArrayList<QuickRelatedInfo>) msg.obj);
				mQuickAdapter.notifyDataSetChanged();
				mLoadView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.GONE);
				mCompleteSearchLayout.setVisibility(4);
				mQuickListView.setVisibility(View.VISIBLE);
			} else if (msg.what == 4098) {
				if (msg.arg1 == 0) {
					// The incoming list is cloned before it is appended, so later changes by the
					// sender do not reach mMusicList.
					ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>) ((ArrayList<MusicInfo>)msg.obj).clone();
					if (musicList != null && musicList.size() > 0) {
						mMusicList.addAll(musicList);
						mResultMusicAdapter.notifyDataSetChanged();
					}
					mLoadView.setVisibility(View.GONE);
					mQuickListView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.VISIBLE);
				} else if (msg.arg1 != 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			} else if (msg.what == 0) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			} else if (msg.what == 3) {
				mResultListView.setVisibility(View.GONE);
				mQuickListView.setVisibility(View.GONE);
				mCompleteSearchLayout.setVisibility(View.VISIBLE);
			} else if (msg.what == 4) {
				clearQuickList();
				clearResultList();
			} else if (msg.what == 4105) {
				int pos = msg.arg1;
				mResultMusicAdapter.showOrHidePlayingFlag(pos, 0);
			} else if (msg.what == 4233) {
				mResultMusicAdapter.notifyDataSetChanged();
			} else if (msg.what == 4101) {
				mResultMusicAdapter.notifyDataSetChanged();
			} else if (msg.what == 36867) {
				mCompleteSearchLayout.setVisibility(View.GONE);
				mQuickListView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.VISIBLE);
			} else if (msg.what == 4102) {
				// Loading is shown only when there is nothing in the list yet; existing rows stay
				// visible otherwise.
				if (mMusicList.size() == 0) {
					mResultListView.setVisibility(View.GONE);
					mLoadView.setVisibility(View.VISIBLE);
					mQuickListView.setVisibility(View.GONE);
					mLoadView.setLoadingStatus(R.string.online_loading);
				}
			} else if (msg.what == 4103) {
				if (mMusicList.size() == 0) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadingStatus(R.string.online_loading);
					mQuickListView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.GONE);
				}
			} else if (msg.what == 9903) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(R.string.online_loading);
			} else if (msg.what == 36873) {
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(R.string.online_loading);
				mQuickListView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.GONE);
			}
		}

	};
	
	/**
	 * Runs the ranking AsyncTask from getRankMusicList, with at most 10 threads.
	 */
	ExecutorService mExecutorService = Executors.newFixedThreadPool(10);
	
	/**
	 * onPreExecute shows loading through 36873. doInBackground waits 500 ms, then fetches page 1
	 * with 20 rows if a network is present. onPostExecute appends the rows and shows the list, or
	 * shows the failure view.
	 */
	private class getRankMusicListAsyncTask extends  
        AsyncTask<String,String,ResultInfo>
	{    	
		@Override
		protected void onPreExecute() {
			mMsgHandler.sendEmptyMessage(36873);
			super.onPreExecute();
		}
		
		@Override
		protected ResultInfo doInBackground(String... arg0) {
			
			ResultInfo resultInfo = null;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// A network type of 0 skips the fetch, and the null result leads to the failure view
			// in onPostExecute.
			if (AppContext.getNetworkType(mContext) != 0) {
				resultInfo = XiaMiHelper.getXiaMiTodayMusicList(1,20,"",false,0);
				if (!mStartSearch) {
					// Rows are appended in onPostExecute on the main thread, together with the
					// adapter update.
				} else {
					// Once a search has started the ranking rows are dropped, so they do not mix
					// into the result list.
					resultInfo = null;
				}
			}
			return resultInfo;
		}
		
		@Override
		protected void onPostExecute(ResultInfo result) {
			if (result != null) {
				ArrayList<MusicInfo> musicList = (ArrayList<MusicInfo>)result.object;
				if (musicList != null && musicList.size() > 0) {
					mMusicList.addAll(musicList);
					mResultMusicAdapter.notifyDataSetChanged();
				}
			}
			// A null result or a non-zero code shows the failure view only when no search has
			// started, so it does not cover search results.
			if (result!=null && result.code == 0) {
				mLoadView.setVisibility(View.GONE);
				mQuickListView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.VISIBLE);
				mResultMusicAdapter.notifyDataSetChanged();
			} else {
				if (!mStartSearch) {
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
			super.onPostExecute(result);
		}
				
	}
	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;

		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			// Records the index before moving the pager, so a search started from onPageSelected
			// uses the right tab.
			mRadioIndex = index;
			mSearchPagerPagerView.setCurrentItem(index);
		}
	}
	
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {
			// Syncs the checked button with the page, whether a swipe or a click caused the
			// change, and then searches that page with the current key.
			mRadioIndex = position;
			switch (position) {
			case 0:
				mSongsButton.setChecked(true);
				break;
			case 1:
				mAlbumButton.setChecked(true);
				break;
			case 2:
				mSingerButton.setChecked(true);
				break;
			case 3:
				mCollectButton.setChecked(true);
				break;
			default:
				break;
			}
			getMusicListForKey();
		}
	}
	/**
	 * An empty key only shows a toast. Otherwise the fragment at mRadioIndex is cast to its type
	 * and asked for page 1 of mSearchKey. Example: index 2 calls
	 * XiaMiSearchSingerFragment.searchForKey(key, 1). An index outside 0 to 3 does nothing.
	 */
	public void getMusicListForKey() {
		
		if (mSearchKey.equals("")) {
			Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
		}else {
			if (mRadioIndex==0) {
				((XiaMiSearchSongsFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}else if (mRadioIndex==1) {
				((XiaMiSearchAlbumFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1); 
			}else if (mRadioIndex==2) {
				((XiaMiSearchSingerFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}else if (mRadioIndex==3) {
				((XiaMiSearchCollectFragment)mFragmentsList.get(mRadioIndex)).searchForKey(mSearchKey,1);
			}
		}
	}
	
	/**
	 * Uses mExecutorService instead of AsyncTask's default serial executor.
	 */
	public void getRankMusicList() {
		getRankMusicListAsyncTask mAsyncTask = new getRankMusicListAsyncTask();
		mAsyncTask.executeOnExecutor(mExecutorService,
				new String[] {});
	}
	
	public View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				// Only acts while the search field has focus: it hides the keyboard and queues a
				// delayed message.
				if (mSearchView.hasFocus()) {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
					imm.hideSoftInputFromWindow(mSearchView.getWindowToken(),0);
					Message msg = Message.obtain();
					msg.what = 4240;
					mMsgHandler.sendMessageDelayed(msg, 1000);
				}
				break;
			default:
				break;
			}
			
		}
	};
	@Override
	public boolean onBackPressed() {
		// Returning false leaves back handling to onBack and the host.
		return false;
	}

	@Override
	protected void onLazyLoad() {
		
	}

	@Override
	public void onReload() {

	}

	@Override
	public boolean onBack() {
		// Returns true only when the search field had focus and the keyboard was hidden, so the
		// back press is consumed.
		boolean ret = false;
		if (mSearchView.hasFocus()) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
			imm.hideSoftInputFromWindow(mSearchView.getWindowToken(),0);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onSearch() {
	}

	@Override
	public void onSearch(final String _key) {
		// An empty submission just returns to the result list. Otherwise it stores the key, marks
		// the search as started, shows the search-complete layout and searches the current page.
		if (_key.equals("")) {
			mMsgHandler.sendEmptyMessage(36867);
		} else {
			mSearchKey = _key;
			mStartSearch = true;
			mMsgHandler.sendEmptyMessage(3);
			getMusicListForKey();
		}
		
	}

	@Override
	public void initSearch() {
		mStartSearch = false;
		mMsgHandler.sendEmptyMessage(4);
		getRankMusicList();
	}

	@Override
	public void onSelected(int position) {
		// Stored for the broadcast receiver, which clears this row's playing flag when the song
		// changes.
		mSelectedPos = position;
		
	}

}
