/*
 * Runs a paged album search and shows the results in a pull-to-refresh list that loads the next
 * page when its footer scrolls into view. searchForKey starts each request on a worker thread,
 * which posts the result to mMsgHandle as message 4097. The handler appends the batch, advances
 * mCurPager and decides whether more pages remain. The list's tag holds a load state shared by the
 * handler and the scroll listener, so a new page is requested only after the previous one has been
 * handled.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaSearchResultInfo;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.ximalaya.adapter.XimalayaCategoryAlbumsListAdapter;

import java.util.ArrayList;

@SuppressLint({
		"HandlerLeak", "ResourceAsColor"
})
public class XimalayaSearchAlbumFragment extends Fragment implements ReloadObserver{
	private View mLayoutView;
	private Context mContext;
	// Backing list shared with mAlbumAdapter; each change is followed by notifyDataSetChanged.
	private ArrayList<XimalayaAlbumInfo> mAlbumList=new ArrayList<>();
	private XimalayaCategoryAlbumsListAdapter mAlbumAdapter;
	private LoadView mLoadView;
	private PullToRefreshListView mAlbumListView;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	private String mTypeKey="album";
	private String mSearchKey="";
	// Next page to request, starting at 1. It advances only after a non-empty batch arrives, so
	// onReload retries the page that last failed.
	private int mCurPager=1;
	// Set once a batch comes back with fewer than 20 albums or with none; cleared only when a
	// page-1 search restarts.
	private boolean mAllLoaded=false;
	static XimalayaSearchAlbumFragment newInstance(String key) {
		XimalayaSearchAlbumFragment newFragment = new XimalayaSearchAlbumFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The "key" argument sets the search type passed to the helper, not the search text, which
		// arrives later through searchForKey.
		if (args.containsKey("key")) {
			mTypeKey = args.getString("key");
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept when the view is recreated, so the list and its loaded
		// results survive. mContext must be set before initViews, which inflates the footer with
		// it.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.ximalaya_search_album_list_layout, container, false);
			mContext = getActivity();
			initViews(mLayoutView);
			mMsgHandle.sendEmptyMessage(4096);
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		// A view can have only one parent, so the cached layout is detached from its previous
		// container before it is returned; adding it again while still attached throws
		// IllegalStateException.
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View view) {
		mLoadView = (LoadView) view.findViewById(R.id.ximalaya_search_list_load_view);
		mAlbumListView = (PullToRefreshListView) view.findViewById(R.id.ximalaya_search_album_list_view);
		mLoadView.setVisibility(View.GONE);
		mAlbumListView.setVisibility(View.GONE);
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mAlbumListView.addFooterView(mListFooter);
		mAlbumAdapter=new XimalayaCategoryAlbumsListAdapter(mContext,mAlbumList);
		mAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAlbumAdapter);
		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(arg1.getTag()==null){
					return;
				}
				TextView tv=(TextView) arg1.findViewById(R.id.ximalaya_category_album_item_title);
				XimalayaAlbumInfo info=(XimalayaAlbumInfo) tv.getTag();
				if(info!=null){
					MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(info));
				}
			}
		});
		mAlbumListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded so the pull-to-refresh widget still sees the scroll events this
				// listener receives.
				mAlbumListView.onScrollStateChanged(view, scrollState);
				if(mAlbumList.isEmpty()){
					return;
				}
				boolean loadMore=false;
				// getPositionForView may fail or return no matching position when the footer is
				// not attached; in either case no page is loaded.
				try {
					if(view.getPositionForView(mListFooter)==view.getLastVisiblePosition()){
						loadMore=true;
					}else{
						loadMore=false;
					}
				} catch (Exception e) {
					loadMore=false;
				}
				// list tag: 1 = more can be loaded, 2 = loading, 3 = everything loaded
				String currentState;
				// Before any result has been handled the list has no tag, so "0" never matches
				// state 1 and scrolling cannot start a load.
				if(mAlbumListView.getTag()==null){
					currentState="0";
				}else{
					currentState=mAlbumListView.getTag().toString();
				}
				if(loadMore&&Integer.parseInt(currentState)==1){
					mAlbumListView.setTag(2);
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
					// A list size that is a whole multiple of 20 means the last batch was full, so
					// another page may exist. For example, with 40 albums loaded and mCurPager at
					// 3, page 3 is requested.
					if(mAlbumList.size()%20==0){
						searchForKey(mSearchKey,mCurPager);
					}else{
						if(mAllLoaded){
							mLoadMoreText.setText(R.string.load_complete);
							mLoadMoreProgress.setVisibility(View.GONE);
							mAlbumListView.setTag(3);
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);	
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void searchForKey(final String key,final int page){
		if(key.equals("")){
			Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
			return;
		}
		// Page 1 starts a new search, so paging state and old results are discarded first and
		// batches from different keys do not mix.
		if(page==1){
			mCurPager=1;
			mAllLoaded=false;
			mAlbumList.clear();
			mAlbumAdapter.notifyDataSetChanged();
		}
		// The full-screen loading view is shown only when there is nothing to display yet; later
		// pages use the footer progress instead.
		if(mAlbumList.size()==0){
			mLoadView.setLoadingStatus(R.string.online_loading);
			mLoadView.setVisibility(View.VISIBLE);
			mAlbumListView.setVisibility(View.GONE);
		}
		new Thread(new Runnable(){
			@Override
			public void run() {
				mSearchKey=key;
				// Blocking network call with a page size of 20, the same size the paging checks
				// compare against; the result code travels in arg1.
				ResultInfo result=XimalayaHelper.SearchAllInfoFromKeyEx(key,mTypeKey,page,20);
				Message msg=new Message();
				msg.what=4097;
				msg.arg1=result.code;
				msg.obj=result;
				mMsgHandle.sendMessage(msg);
			}
			
		}).start();
	}
	@Override
	public void onReload() {
		searchForKey(mSearchKey,mCurPager);
	}
	
	public Handler mMsgHandle=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4096:
				
				break;
			case 4097:
				// Code 0 means success; code 1 and every other code each show their own failure
				// status.
				if(msg.arg1==0){
					ResultInfo info=(ResultInfo) msg.obj;
					mLoadView.setVisibility(View.GONE);
					if (info != null&&info.object != null) {
						XimalayaSearchResultInfo albumInfo=(XimalayaSearchResultInfo) info.object;
						if(albumInfo.albumList.size()>0){
							// Example: a first batch of 20 moves mCurPager to 2 and keeps paging
							// open; a second batch of 7 moves it to 3 and sets mAllLoaded.
							mCurPager++;
							if(albumInfo.albumList.size()<20){
								mAllLoaded=true;
							}
							mAlbumList.addAll(albumInfo.albumList);
							mAlbumAdapter.notifyDataSetChanged();
						}else{
							mAllLoaded=true;
						}
						mAlbumListView.setVisibility(View.VISIBLE);
					}
					if(mAllLoaded){
						// A finished search with no albums at all shows the failure status on the
						// load view instead of an empty list.
						if(mAlbumList.size()==0){
							mAlbumListView.setVisibility(View.GONE);
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-10);
						}else{
							mLoadMoreText.setText(R.string.load_complete);
							mAlbumListView.setTag(3);
							mLoadMoreProgress.setVisibility(View.GONE);
						}
					} else {
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						// Tag 1 re-arms the scroll listener, so reaching the footer again requests
						// mCurPager.
						mAlbumListView.setTag(1);
					}
				}else if(msg.arg1==1){
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}else{
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onPause() {
		super.onPause();
	}
}
