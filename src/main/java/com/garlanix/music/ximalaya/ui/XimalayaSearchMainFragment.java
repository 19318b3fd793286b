/*
 * Hosts a search bar over a three-page ViewPager whose pages are an all-results, an album and a
 * voice search fragment, each created with its own type key. Text entry, radio button clicks, page
 * swipes and broadcasts all lead to startSearchForKey, which picks the child fragment at
 * mRadioIndex and asks it to search from page 1. mRadioIndex is shared state kept in step by the
 * radio click listener and the page change listener. It must match each fragment's position in
 * mFragmentsList, because the search call casts by index. A broadcast receiver, registered once
 * with the view, lets other code switch to the album or voice page.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.SearchCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.ximalaya.adapter.XimalayaSearchResultListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XimalayaSearchMainFragment extends MyFragment implements ReloadObserver{

	private Context mContext;
	private ImageView mSearchClearView;
	private EditText mSearchKeyView;
	private ImageView mSearchButton;
	private View mLayoutView;
	private XimalayaSearchResultListAdapter mResultAdapter;

	private ViewPager mSearchPagerPagerView;
	private RadioButton mAllButton,mAlbumButton,mSongButton;
	private RadioGroup mRadioMenuGroup;
	private FragmentStatePagerAdapter mFragmentAdapter;
	/**
	 * Position in this list is the page index that startSearchForKey casts against: 0 all, 1
	 * album, 2 voice; reordering the adds breaks those casts.
	 */
	private ArrayList<Fragment> mFragmentsList = new ArrayList<Fragment>();

	private Fragment mAllFragment,mAlbumFragment,mSongFragment;

	/**
	 * Index of the selected page and radio button, 0 to 2; startSearchForKey reads it to choose
	 * which child fragment runs the search.
	 */
	private int mRadioIndex = 0;

	public ArrayList<SearchCategory> mCategoryList = new ArrayList<SearchCategory>();

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)){
				if(mResultAdapter!= null) mResultAdapter.notifyDataSetChanged();
			}else if(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_ALBUM.equals(intent.getAction())){
				// Switching pages through the pager means onPageSelected, when the page actually
				// changes, checks the matching radio button and reruns the search on the newly
				// shown page.
				mSearchPagerPagerView.setCurrentItem(1);
			}else if(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_VOICE.equals(intent.getAction())){
				mSearchPagerPagerView.setCurrentItem(2);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so view setup and receiver
		// registration happen once per fragment instance. A reused view must be detached from its
		// old parent before it is returned, because a View may have only one parent.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.ximalaya_search_layout, container, false);
			initViews();
			registerMessage();
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}

	public void registerMessage() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		mFilter.addAction(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_ALBUM);
		mFilter.addAction(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_VOICE);
		mContext.registerReceiver(mListenerReceiver, mFilter);
	}

	@Override
	public void onDestroy() {
		// Pairs with the single registration made when the view is first created.
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	
	public void initViews() {
		super.initView(mLayoutView, 
				AppRes.getString(R.string.hot_search), -1);
		int headersize = UIHelper.computerBigScaleForHeight(mContext, 50);
		int headerIconSize = UIHelper.computerBigScaleForHeight(mContext, 70);

		mSearchPagerPagerView = (ViewPager) mLayoutView.findViewById(R.id.ximalaya_search_pager);

		mAllFragment =  XimalayaSearchFragment.newInstance("all");
		mAlbumFragment =  XimalayaSearchAlbumFragment.newInstance("album");
		mSongFragment = XimalayaSearchVoiceFragment.newInstance("voice");
		mFragmentsList.add(mAllFragment);
		mFragmentsList.add(mAlbumFragment); 
		mFragmentsList.add(mSongFragment);

		// With three pages, a limit of 3 keeps every child fragment's view alive, so switching
		// tabs does not rebuild them and their loaded results stay.
		mSearchPagerPagerView.setOffscreenPageLimit(3);

		// getItem returns the prebuilt instances from mFragmentsList instead of creating new ones,
		// so the objects cast in startSearchForKey are the same ones the pager shows.
		mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int index) {
				return mFragmentsList.get(index);
			}

			@Override
			public int getCount() {
				return mFragmentsList.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Page " + position;
			}
		};

		mSearchPagerPagerView.setAdapter(mFragmentAdapter);
		mSearchPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		mSearchPagerPagerView.setCurrentItem(0);

		mSearchClearView = (ImageView) mLayoutView.findViewById(R.id.ximalaya_search_key_clear);
		mSearchKeyView = (EditText) mLayoutView.findViewById(R.id.ximalaya_search_key_edit);
		mSearchButton = (ImageView) mLayoutView.findViewById(R.id.ximalaya_search_button);
		
		mRadioMenuGroup = (RadioGroup) mLayoutView.findViewById(R.id.list_header_opt_group);
		
		mAllButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt1);
		mAlbumButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt2);
		mSongButton = (RadioButton) mLayoutView.findViewById(R.id.list_header_opt3);

		// Each listener carries the fixed page index it selects; a click sets mRadioIndex, moves
		// the pager and starts a search.
		mAllButton.setOnClickListener(new MyOnClickListener(0));
		mAlbumButton.setOnClickListener(new MyOnClickListener(1));
		mSongButton.setOnClickListener(new MyOnClickListener(2));
	    // Starts on the all page, matching setCurrentItem(0) above.
	    mAllButton.setChecked(true);
	    mRadioIndex = 0;

		// Scaled sizes from UIHelper replace the layout's dimensions for the clear icon, the
		// search icon, the radio group and the edit box.
		mSearchClearView.getLayoutParams().height = headersize;
		mSearchClearView.getLayoutParams().width = headersize;
		mSearchButton.getLayoutParams().height = headerIconSize;
		mSearchButton.getLayoutParams().width = headerIconSize;
		mRadioMenuGroup.getLayoutParams().height = headerIconSize;
		mSearchKeyView.getLayoutParams().height = headerIconSize;

		mAllButton.setText(R.string.xiami_all);
		mAlbumButton.setText(R.string.search_album);
		mSongButton.setText(R.string.search_songs);

		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);

		mSearchClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchKeyView.setText("");		
			}
		});

		mSearchKeyView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {		
				String key = mSearchKeyView.getText().toString();
				// Only this watcher changes the button's visibility here, so after the first edit
				// the button is hidden exactly while the key is empty. The empty-key toast in
				// startSearchForKey still covers radio clicks and page swipes.
				if(key.equals("")){
					mSearchButton.setVisibility(View.GONE);
				}else{
					mSearchButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}			
		});

		mSearchButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the search so the result list is not covered by
				// it.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
				startSearchForKey();
			}
		});

	}
	
	@Override
	protected void onLazyLoad() {
		
	}

	@Override
	public void onReload() {

	}
	
	@Override
	public void onSearch(){
		
	}
	
	/**
	 * Hands the current key to the selected child fragment with page 1, which makes that fragment
	 * clear its list and start over; an empty key only shows a toast. Each branch casts to the
	 * class created for that index in initViews.
	 */
	public void startSearchForKey(){
		String key = mSearchKeyView.getText().toString();
		if(key.equals("")){
			UIHelper.ToastMessage(mContext, R.string.please_input_key);
		}else{
			if(mRadioIndex == 0){
				XimalayaSearchFragment fragment = (XimalayaSearchFragment) mFragmentsList.get(mRadioIndex);
				fragment.searchForKey(key, 1);
			}else if(mRadioIndex == 1){
				XimalayaSearchAlbumFragment fragment = (XimalayaSearchAlbumFragment) mFragmentsList.get(mRadioIndex);
				fragment.searchForKey(key, 1);
			}else if(mRadioIndex == 2){
				XimalayaSearchVoiceFragment fragment = (XimalayaSearchVoiceFragment) mFragmentsList.get(mRadioIndex);
				fragment.searchForKey(key, 1);
			}
		}

	}

	/**
	 * Returns true, meaning back was consumed, only when the key field had focus and the keyboard
	 * was asked to hide; false leaves back handling to the caller.
	 */
	@Override
	public boolean onBack() {
		boolean flag = false;
		if (mSearchKeyView.hasFocus()) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
			flag = true;
		}
		return flag;

	}
	@Override
	public boolean onBackPressed() {
		return false;
	}

	public View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_return_home:
				if (mSearchKeyView.hasFocus()) {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mSearchKeyView.getWindowToken(), 0);
					Message msg = new Message();
					msg.what = 4240;
					mHandler.sendMessageDelayed(msg, 500);
				}
				break;
			default:					
				break;            
			}
		}
	};


	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 4240) {
			}
		}
	};
	
	
	/**
	 * Keeps mRadioIndex and the radio buttons in step with both swipes and programmatic page
	 * changes, then searches the new page with the current key.
	 */
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			 mRadioIndex = arg0;
			 switch (arg0) {
			case 0:
				mAllButton.setChecked(true);
				break;
			case 1:
				mAlbumButton.setChecked(true);
				break;
			case 2:
				mSongButton.setChecked(true);
				break;
			default:
				break;
			}	
			 startSearchForKey();
		}

	}

	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;   
		public MyOnClickListener(int index){
			this.index=index;
		}  
		@Override
		public void onClick(View arg0) {
			// mRadioIndex is set before setCurrentItem so the search below targets this page even
			// when the pager reports no change, as when the button's page is already shown.
			mRadioIndex = index;
			mSearchPagerPagerView.setCurrentItem(index);
			startSearchForKey();
		}
	}


}
