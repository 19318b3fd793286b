/*
 * Shows a paged grid of albums fetched from XiaMiHelper 15 at a time, filtered by a chosen
 * language. Each fetch runs on a background thread and posts its result to mMsgHandler, which
 * appends the page, advances the page counter and switches between loading, error and grid views
 * on the main thread. A generation number travels with each request so results that arrive after a
 * language change are dropped. The grid's tag holds the paging state that the scroll listener
 * reads to start the next page, and tapping an album opens XiaMiAlbumMusicListActivity with that
 * album.
 */
package com.garlanix.music.xiami.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.OptimizeGridView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.adapter.NewAlbumAdapter;

import java.util.ArrayList;

public class XiaMiAlbumListActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Message codes handled by mMsgHandler: a finished fetch, a reset of the list and paging
	 * state, and showing the loading view.
	 */
	private static final int UPDATE_UI = 0x1001;
	private static final int CLEAR_ALBUM_LIST = 0x1002;
	private static final int SHOW_LOADVIEW = 0x1003;
	
	private MiniBarView mMiniBarView;
	private Context mContext;
	private RelativeLayout mHeaderLayout;
    private RelativeLayout mAlbumListLayout;
    private ImageButton mBackButton;
    private TextView mHeaderTitle;
    private RelativeLayout mAlbumTypeGroup;
    private TextView mSelectLanguage;
    private RadioButton mWeekPopuButton;
    private RadioButton mShelvesButton;
	private OptimizeGridView mWeekPupGridView;
	private LoadView mLoadView;
	private ViewPager mViewPager;
	private ArrayList<View> mViewList = new ArrayList<View>();
	private ViewPagerAdapter mViewPagerAdapter;
	private NewAlbumAdapter mAlbumListAdapter;
	private PushPopupMenu mPushPopupMenu;
	
	/**
	 * Language code sent to the album query; "all" matches the first entry of the language dialog.
	 */
	private String mLanguage = "all";
	private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();
	/**
	 * One-based number of the next page to request; it advances only after a non-empty page
	 * arrives.
	 */
	private int mCurPager = 1;
	private boolean mAllLoaded = false;
	/**
	 * Incremented on every language change; each fetch carries the value it started with, and
	 * replies with an older value are ignored.
	 */
	private int mLoadGeneration = 0;
	private String[] selectLanguageList;
	
	/**
	 * initView must run before initViewPager and getAlbumList, since the first fetch and its reply
	 * use the load view, list layout, grid and adapter those methods create.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiami_album_list_layout);
		mContext = this;
		initView();
		initViewPager();
		getAlbumList();
	}

	private void getAlbumList() {
		// The full-screen loader replaces the grid only while nothing is shown yet; later pages
		// load with the grid still visible.
		if (mAlbumList.size() <= 0) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
			mAlbumListLayout.setVisibility(View.GONE);
		}
		// Fields are copied into finals so the worker thread uses the values current when the
		// fetch started, even if the main thread changes them meanwhile.
		final String language = mLanguage;
		final int pager = mCurPager;
		final int generation = mLoadGeneration;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the UI thread; the page is handed to the handler, which updates
				// mCurPager, mAlbumList and mAllLoaded on the main thread.
				ResultInfo result = XiaMiHelper.GetXiaMiAlbumList(language, pager, 15);
				Message message = new Message();
				message.what = UPDATE_UI;
				// Result code 0 means success; the handler treats 1 and any other nonzero value as
				// two distinct failures.
				message.arg1 = result.code;
				message.arg2 = generation;
				message.obj = result.object;
				mMsgHandler.sendMessage(message);
			}
		}).start();
		
	}

	private Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_UI:
				// Example: a fetch starts with generation 0, the user picks a language and the
				// generation becomes 1; when the old reply arrives with arg2 = 0 it is discarded.
				if (msg.arg2 != mLoadGeneration) {
					break;
				}
				ArrayList<MusicAlbumInfo> tempAlbumList = (ArrayList<MusicAlbumInfo>) msg.obj;
				// A successful but empty page means there is nothing more to fetch; a non-empty
				// one moves mCurPager on to the next page.
				if (msg.arg1 == 0) {
					if (tempAlbumList.size() > 0) {
						mCurPager++;
						mAlbumList.addAll(tempAlbumList);
					}else {
						mAllLoaded = true;
					}
				}
				// Error text appears only when no albums are shown; a failed later page falls
				// through to the grid branch, leaving mCurPager unchanged so the next scroll to
				// the bottom asks for the same page again.
				if (msg.arg1 != 0 && mAlbumList.size() <= 0) {
					if (msg.arg1 == 1) {
						mLoadView.setLoadFailedStatus(-1);
					}else {
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}
		        }else {
		        	mLoadView.setVisibility(View.GONE);
		        	mAlbumListLayout.setVisibility(View.VISIBLE);
		        	mAlbumListAdapter.notifyDataSetChanged();
		        	if (mAlbumList.size() > 0) {
						if (mAllLoaded) {
							// Tag 3 stops further page requests; tag 1 re-arms the scroll trigger
							// that set the tag to 2 while this page was loading.
							mWeekPupGridView.setTag(3);
						}else{
							mWeekPupGridView.setTag(1);
						}
					}
		        }
				break;
			case CLEAR_ALBUM_LIST:
				// Starts paging over from the first page with an empty grid; this only runs when
				// the queued message is handled, after any code already running on the main
				// thread.
				mCurPager = 1;
				mAllLoaded = false;
				mAlbumList.clear();
				mAlbumListAdapter.notifyDataSetChanged();
				break;
			case SHOW_LOADVIEW:
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadingStatus(R.string.online_loading);
				break;
			default:
				break;
			}
		}
	};
	
	private void initView() {
		mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mHeaderTitle.setText(R.string.album);
        mBackButton = (ImageButton) findViewById(R.id.header_return_home);
        mBackButton.setBackgroundResource(R.drawable.back_selector);
        mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBackButton.setOnClickListener(this);
        mAlbumTypeGroup = (RelativeLayout) findViewById(R.id.album_list_header);
        mAlbumTypeGroup.setVisibility(View.GONE);
        mHeaderLayout = (RelativeLayout)findViewById(R.id.xiami_album_header);
        mHeaderLayout.getLayoutParams().height =  UIHelper.computerBigScaleForHeight(mContext, 112);
        
        mSelectLanguage = (TextView)findViewById(R.id.album_list_select_language);
        mSelectLanguage.setText(R.string.select_language_all);
        mSelectLanguage.setOnClickListener(this);
        mWeekPopuButton = (RadioButton)findViewById(R.id.album_week_popu_rb);
        
        mShelvesButton = (RadioButton)findViewById(R.id.album_shelves_rb);
        mShelvesButton.setChecked(true);
        
        mMiniBarView = (MiniBarView)findViewById(R.id.xiami_album_list_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        
        mLoadView = (LoadView)findViewById(R.id.xiami_album_list_load_view);
        mLoadView.setVisibility(View.GONE);
        mLoadView.setObserver(new ReloadObserver() {
			
			@Override
			public void onReload() {
				// The clear is queued, so getAlbumList runs first and reads mCurPager and
				// mAlbumList as they were before the reset.
				mMsgHandler.sendEmptyMessage(CLEAR_ALBUM_LIST);
				getAlbumList();
			}
		});
        mAlbumListLayout = (RelativeLayout)findViewById(R.id.album_list_layout);
        
        selectLanguageList = new String[]{
        		mContext.getString(R.string.select_language_all),
        		mContext.getString(R.string.select_language_huayu),
        		mContext.getString(R.string.select_language_oumei),
        		mContext.getString(R.string.select_language_riben),
        		mContext.getString(R.string.select_language_hanguo)
        };
	}
	
	@Override
    protected void onDestroy() {
    	AppManager.activityStack.remove(this);
    	mMiniBarView.onDestory();
    	super.onDestroy();
    }

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.album_list_main_pager);
		mViewList.add(getLayoutInflater().inflate(R.layout.album_list_gridview, null));
		mViewPager.setOffscreenPageLimit(2);
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new SetOnPageChangeListener());
		mViewPager.setCurrentItem(0);
		mWeekPupGridView = (OptimizeGridView)mViewList.get(0).findViewById(R.id.xiami_album_playlist_gridview);
		// Color 0 is fully transparent, so a pressed cell shows no selector highlight.
		mWeekPupGridView.setSelector(new ColorDrawable(0));
		mAlbumListAdapter = new NewAlbumAdapter(mContext, mAlbumList);
		mWeekPupGridView.setAdapter(mAlbumListAdapter);
		mWeekPupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The album is read from the tag of the cell's album_image view; cells with no
				// tag, or with no album on that image, do nothing.
				if (view.getTag() != null) {
					ImageView imageView = (ImageView) view.findViewById(R.id.album_image);
					MusicAlbumInfo albumInfo = (MusicAlbumInfo) imageView.getTag();
					if (albumInfo != null) {
						Intent intent = new Intent(mContext, XiaMiAlbumMusicListActivity.class);
						intent.putExtra("music_album_info", albumInfo);
						mContext.startActivity(intent);
					}
				}
			}
		});
		
		mWeekPupGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With no albums there is nothing to page beyond, and the initial load is driven
				// from onCreate instead.
				if (mAlbumList.isEmpty()) {
					return;
				}
				boolean lastItem = false;
				try {
					// Example: with 15 albums shown, the last visible position 14 equals count -
					// 1, so the bottom has been reached.
					lastItem = view.getLastVisiblePosition() == view.getCount() - 1;
				} catch (Exception e) {
				}

				// tag: 1 = more pages available, 2 = loading, 3 = all loaded
				int lvDataState = Integer.parseInt(mWeekPupGridView.getTag() == null ? "0" : mWeekPupGridView.getTag().toString());
				// Setting the tag to 2 keeps further scroll-state changes from starting a second
				// fetch until the handler sets it back to 1 or 3.
				if (lastItem && lvDataState == 1) {
					mWeekPupGridView.setTag(2);
					if (!mAllLoaded) {
						getAlbumList();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	

	/**
	 * Serves the views in mViewList as pages and uses each view itself as its page key, which
	 * isViewFromObject compares by identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViewList.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// A view that already has a parent is not added again; any failure while adding is
				// swallowed and the view is still returned as the page key.
				if (mViewList.get(position).getParent() == null) {
					((ViewPager) container).addView(mViewList.get(position),0);
				}
			} catch (Exception e) {}
			return mViewList.get(position);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	private class SetOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
					
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_return_home:
			finish();
			break;
		case R.id.album_list_select_language:
			selectLanguage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens a dialog listing the five language labels; list position 0 to 4 maps to the codes
	 * "all", "huayu", "oumei", "ri" and "han", and picking the language already in use returns
	 * before anything is reloaded.
	 */
	public void selectLanguage(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        final AlertDialog alertDialog = dialog.create();
        View alertDialogView = LayoutInflater.from(mContext).inflate(R.layout.select_language_layout, null);
        TextView title = (TextView)alertDialogView.findViewById(R.id.select_language_tv);
        title.setText(R.string.select_language);
        ListView listView = (ListView) alertDialogView.findViewById(R.id.select_language_list);
        listView.setAdapter(new ArrayAdapter<String>(mContext,R.layout.select_language_item,selectLanguageList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	alertDialog.dismiss();
            	switch (position) {
				case 0:
					if (mLanguage == "all") {
						return;
					}else{
						mLanguage = "all";
						mSelectLanguage.setText(mContext.getString(R.string.select_language_all));
					}
					break;
				case 1:
					if (mLanguage == "huayu") {
						return;
					}else{
						mLanguage = "huayu";
						mSelectLanguage.setText(mContext.getString(R.string.select_language_huayu));
					}
					break;
				case 2:
					if (mLanguage == "oumei") {
						return;
					}else{
						mLanguage = "oumei";
						mSelectLanguage.setText(mContext.getString(R.string.select_language_oumei));
					}
					break;
				case 3:
					if (mLanguage == "ri") {
						return;
					}else{
						mLanguage = "ri";
						mSelectLanguage.setText(mContext.getString(R.string.select_language_riben));
					}
					break;
				case 4:
					if (mLanguage == "han") {
						return;
					}else{
						mLanguage = "han";
						mSelectLanguage.setText(mContext.getString(R.string.select_language_hanguo));
					}
					break;
				default:
					break;
				}
            	// Resetting to page 1 here is done again when CLEAR_ALBUM_LIST is handled; the new
            	// fetch reads page 1, and results of earlier fetches are discarded.
            	mLoadGeneration++;
            	mCurPager = 1;
            	mMsgHandler.sendEmptyMessage(CLEAR_ALBUM_LIST);
            	// When getAlbumList runs next, the queued clear has not run yet, so it still sees
            	// albums and skips its loader; this message makes the loader appear anyway.
            	mMsgHandler.sendEmptyMessage(SHOW_LOADVIEW);
            	getAlbumList();
            }
        });
        alertDialog.setView(alertDialogView);
        alertDialog.show();
    }
	
	/**
	 * The back key keeps its default handling; any other key goes to the mini bar, whose result
	 * decides whether the key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}else {
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	
}
