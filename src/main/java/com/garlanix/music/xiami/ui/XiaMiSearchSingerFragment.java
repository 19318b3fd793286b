/*
 * Shows singer search results in a paged list. searchForKey fetches one page of 20 singers on a
 * worker thread and posts the result to mMsgHandle. The handler runs the UI changes: it appends
 * the rows, advances the page counter and sets a load state in the list's tag. Scrolling to the
 * footer while that state is idle asks for the next page. A sequence number lets the handler drop
 * replies from a search that a newer one has replaced.
 */
package com.garlanix.music.xiami.ui;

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
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.xiami.adapter.XiaMiSearchSingerListAdapter;

import java.util.ArrayList;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class XiaMiSearchSingerFragment extends Fragment implements ReloadObserver
{
	private Context mContext;
	private PullToRefreshListView mSingerListView;
	private XiaMiSearchSingerListAdapter mSingerAdapter;
	// Backing list shared with the adapter; pages are added here only by mMsgHandle, so the
	// adapter must be notified after each change.
	private ArrayList<SingerInfo> mSingerList = new ArrayList<SingerInfo>();
    private LoadView mLoadView;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	
	// Replaced in onCreate by the "key" argument that newInstance stores.
	private String mTypeKey = "album";
	private String mSearchKey = "";
	// Next page to request: it starts at 1 and the handler raises it after each non-empty page.
	private int mCurPager = 1;
	// Set when a page comes back empty or with fewer than 20 singers.
	private boolean mAllLoaded = false;
	// Raised on each new search; any reply whose arg2 differs from it is ignored.
	private int mSearchSeq = 0;

	static XiaMiSearchSingerFragment newInstance(String key) 
	{
		XiaMiSearchSingerFragment newFragment = new XiaMiSearchSingerFragment();
		Bundle bundle = new Bundle();
	    bundle.putString("key", key);
	    newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args.containsKey("key")){
			mTypeKey = args.getString("key");
		}
	}

	@Override
	public void onStart() 
	{
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.ximalaya_search_album_list_layout, container, false);	
		mContext = getActivity();		

		initViews(view);
		
		return view;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}


    public void initViews(View view)
    {
        mLoadView = (LoadView)view.findViewById(R.id.ximalaya_search_list_load_view);
        mSingerListView = (PullToRefreshListView)view.findViewById(R.id.ximalaya_search_album_list_view);
        mLoadView.setVisibility(View.GONE);
        mSingerListView.setVisibility(View.GONE);	
        
		// The footer shows load-more text and a spinner, and the scroll listener uses its position
		// to tell when the end of the list is reached.
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mSingerListView.addFooterView(mListFooter);

        mSingerAdapter = new XiaMiSearchSingerListAdapter(mContext,mSingerList);
        mSingerAdapter.notifyDataSetChanged();
        mSingerListView.setAdapter(mSingerAdapter);
        mSingerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				if(arg1.getTag() != null){
					// The singer is read from the tag of the row's title view, not from
					// mSingerList by position.
					SingerInfo singer = (SingerInfo) arg1.findViewById(R.id.xiami_singer_album_title).getTag();
					if(singer != null){
						MyFragment fragment = XiaMiSingerMusicListFragment.newInstance(singer);
				        MainContainerActivity.changeFragment(fragment);
					}
				}
			}
		});

        mSingerListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override 
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				// Passes the event on to the list so its pull-to-refresh handling keeps working.
				mSingerListView.onScrollStateChanged(view, scrollState);
				if(mSingerList.isEmpty()) return;
	    		boolean scrollEnd = false; 
	    		try { 
	    			// If getPositionForView throws, the exception is swallowed and the list counts
	    			// as not at the end.
	    			if(view.getPositionForView(mListFooter) == view.getLastVisiblePosition()) 
	    				scrollEnd = true; 
	    		} catch (Exception e) { 
	
	    		} 

	    		// List tag holds the load state: 1 idle, 2 loading, 3 all loaded
	    		String state = ""+0;
	    		if(mSingerListView.getTag() == null){
	    			state = "" + 0;
	    		}else{
	    			state = mSingerListView.getTag().toString();
	    		}

	    		// An unset tag gives 0, so nothing loads before the first result sets the tag to
	    		// 1.
	    		int lvDataState = Integer.parseInt(state);
	    		if(scrollEnd && lvDataState == 1)
	    		{ 
	    			mSingerListView.setTag(2);
	    			mLoadMoreText.setText(R.string.load_ing);
	    			mLoadMoreProgress.setVisibility(View.VISIBLE); 
	    			// A total that is a multiple of 20 means the last page was full, so more may
	    			// exist. For example, 40 singers after two pages makes this request mCurPager,
	    			// which is 3.
	    			if(mSingerList.size() % 20 == 0)
	    			{
	    				searchForKey(mSearchKey, mCurPager);
	    			}
	    			else if(mAllLoaded)
	    	    	{ 		
	    				mLoadMoreText.setText(R.string.load_complete);
		    			mLoadMoreProgress.setVisibility(View.GONE); 
		    			mSingerListView.setTag(3);
	    	    	}
	    		}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{
				mSingerListView.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
			}
        });	
    }


	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

	
	@Override
	public void onPause() 
	{
		super.onPause();
	}	


	// 4105: empty search key, 4103: new search started, 4097: search result arrived
	public Handler mMsgHandle = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
				// Sent by searchForKey when the key is empty.
				case 4105:
					Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
					break;
					
				case 4103:{
					// Clears the old results and shows the loading view before the new request's
					// reply arrives.
					if(mSingerList.size() > 0){
						mSingerList.clear();
						mSingerAdapter.notifyDataSetChanged();
					}					
					mSingerListView.setVisibility(View.GONE);
					mLoadView.setLoadingStatus(R.string.online_loading);
					mLoadView.setVisibility(View.VISIBLE);
				}break;
				
				case 4097:{
					// Drops the result of a search that a newer search has replaced.
					if (msg.arg2 != mSearchSeq) break;
					// arg1 holds the result code: 0 is success, 1 shows failure status -1, and any
					// other value shows the no-network message.
					if (msg.arg1 == 0) {
						ResultInfo result = (ResultInfo) msg.obj;
						mLoadView.setVisibility(View.GONE);
						if ( result!=null && result.object!=null) {
							ArrayList<SingerInfo> singerList = (ArrayList<SingerInfo>) result.object;
							if(singerList.size() > 0){
								mAllLoaded = false;
								mCurPager++;
								// For example, a page of 20 leaves more to load, while a page of
								// 13 marks the list as fully loaded.
								if(singerList.size() < 20)mAllLoaded = true;
								mSingerList.addAll(singerList);
								mSingerAdapter.notifyDataSetChanged();
							}else{
								mAllLoaded = true;
							}
							// Only while at most one page is shown, the list jumps back to the top
							// for fresh results.
							if(mSingerList.size() <= 20){
								mSingerListView.requestFocusFromTouch();
								mSingerListView.setSelection(0);
							}						
							mSingerListView.setVisibility(View.VISIBLE);
						}
						if(mAllLoaded){
							// The search found nothing at all, so the list is hidden and the
							// failure view is shown instead.
							if(mSingerList.size()==0){
								mSingerListView.setVisibility(View.GONE);
								mLoadView.setVisibility(View.VISIBLE);
								mLoadView.setLoadFailedStatus(-10);
							}else{	
				    			mLoadMoreText.setText(R.string.load_complete);
				    			mSingerListView.setTag(3);
				    			mLoadMoreProgress.setVisibility(View.GONE);
							}
				    	}else{
				    		// Tag 1 lets the scroll listener ask for the next page again.
				    		mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
				    		mSingerListView.setTag(1);
				    	} 
					}
					else if(msg.arg1 == 1) {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
					else {
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}
				}break;
			}
		}
	};

	public void searchForKey(final String key,final int page)
	{
		if(key.equals("")){
			mMsgHandle.sendEmptyMessage(4105);
		}else{
			// A first page, or an empty list, starts a new search: it resets the page, raises the
			// sequence and queues 4103. Because 4103 goes to the same handler first, the clear
			// runs before the reply.
			if(page == 1 || mSingerList.size() == 0){
				mCurPager = page;
				mSearchSeq++;
				mMsgHandle.sendEmptyMessage(4103);
			}
			// Captured now so the reply can be matched against mSearchSeq when it arrives.
			final int seq = mSearchSeq;
		    new Thread(new Runnable(){
		        @Override
		        public void run() 
		        {
		        	mSearchKey = key;
		    		// Blocking fetch of 20 results for this page, run off the main thread. The
		    		// reply's code is read into arg1 without a null check.
		    		ResultInfo result = XiaMiHelper.GetXiaMiSearchSingerList(key, page, 20);	                   
		    		Message msg = new Message();
		    		msg.what = 4097;
		    		msg.arg1 = result.code;
		    		msg.arg2 = seq;
		    		msg.obj = result;
		    		mMsgHandle.sendMessage(msg);
		        }
		    }).start();			
	    }
    }

	@Override
	public void onReload() {
		// Retries with the last key and the current page, for example after a failure shown in the
		// load view.
		searchForKey(mSearchKey, mCurPager);
	}
}
