/*
 * Shows paged song search results in a pull-to-refresh list and marks the song that is playing.
 * searchForKey runs the blocking XiaMiHelper search on a worker thread, twenty rows per page, and
 * posts the result to mMsgHandle. On the main thread the handler appends rows, advances the page
 * counter and sets the list tag that the scroll listener reads to fetch the next page. mSearchSeq
 * is bumped at each new search and echoed in each reply, so the handler can drop replies from an
 * earlier search.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.garlanix.music.adapter.OnlineSearchMusicAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class XiaMiSearchSongsFragment extends Fragment implements ReloadObserver,ListViewSelectedObserver{

	private Context mContext;
	private LoadView mLoadView;
	private PullToRefreshListView mMusicListView;
	private OnlineSearchMusicAdapter mMusicAdapter;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	
	// Replaced in onCreate by the "key" argument that newInstance stores.
	private String mTypeKey = "album";
	private String mSearchKey = "";
	// Page to request next; set to the page that starts a search and raised by one after each
	// non-empty reply, so after two full pages it is 3.
	private int mCurPager = 1;
	// Set once a reply returns fewer than 20 rows or none, meaning no further page exists.
	private boolean mAllLoaded = false;
	// Row last reported through onSelected; -1 means none. The broadcast receiver uses it to hide
	// the old playing flag.
	private int mSelectedPos = -1;
	// Generation of the current search; each worker reply carries the value it started with in
	// arg2.
	private int mSearchSeq = 0;
	
	static XiaMiSearchSongsFragment newInstance(String key) {
		XiaMiSearchSongsFragment newFragment = new XiaMiSearchSongsFragment();
        
        Bundle args = new Bundle();
        args.putString("key", key);
        newFragment.setArguments(args);
        return newFragment;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();  
        if(args.containsKey("key")) {
  		  mTypeKey = args.getString("key");  
        }
    }
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ximalaya_search_album_list_layout, container, false);
		mContext = this.getActivity();
		initViews(view);
		// Registered per view here and unregistered in onDestroyView, so the two calls stay paired
		// across view recreation.
		registerMessage();
		return view;
    }
	
	public void registerMessage()
	{
		// register broadcast
		IntentFilter pFilter = new IntentFilter();
		pFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		this.mContext.registerReceiver(mListenerReceiver,pFilter);
	}
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent i) 
		{
			if(i.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG))
			{
				 // Any exception, such as missing extras, is swallowed so a bad broadcast does not
				 // crash the fragment.
				 try
				 { 
					 MusicInfo music = (MusicInfo)(i.getExtras().get("music"));
					 // The selected index may be past the end after a new search cleared the list.
					 if(mSelectedPos >=0 && mSelectedPos < mMusicList.size())
					 {
						 mMusicAdapter.showOrHidePlayingFlag(mSelectedPos, View.INVISIBLE);
					 }
					 refreshPlayingFlag(music);
				 }
				 catch(Exception e)
				 {	
				 }	
			}	
		}
	};
	
	public void refreshPlayingFlag(final MusicInfo music)
    {
		// The scan runs off the main thread, so it walks a copy rather than the list the handler
		// may be changing.
		final ArrayList<MusicInfo> snapshot = new ArrayList<MusicInfo>(mMusicList);
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isFind = false;
				if(music != null)
				{
					int pos = 0;
					for(MusicInfo m:snapshot)
					{
						if(music.get_id().equals(m.get_id()))
						{
							Message msg = new Message();
							msg.what = 4249;
							msg.arg1 	= pos;				
							mMsgHandle.sendMessage(msg);
							isFind = true;
							break;
						}
						pos ++;
					}
					
					if(isFind == false)
					{
						// No match, so 4233 only asks the adapter to redraw.
						mMsgHandle.sendEmptyMessage(4233);
					}
				}
			}
		}).start();
    }

	@Override
	public void onResume() {
		super.onResume();
	}
		
	public void initViews(View view)
	{
		mLoadView = (LoadView)view.findViewById(R.id.ximalaya_search_list_load_view);
		mMusicListView = (PullToRefreshListView)view.findViewById(R.id.ximalaya_search_album_list_view);
		
		mLoadView.setVisibility(View.GONE);
		mMusicListView.setVisibility(View.GONE);
		
		mListFooter = View.inflate(mContext, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadMoreText = (TextView) mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress = (ProgressBar) mListFooter.findViewById(R.id.listview_foot_progress);
		mMusicListView.addFooterView(mListFooter);

		mMusicAdapter = new OnlineSearchMusicAdapter(mContext, mMusicList);
		mMusicAdapter.notifyDataSetChanged();
		mMusicAdapter.setObserver(this);
		mMusicAdapter.setmListView(mMusicListView);
		mMusicListView.setAdapter(mMusicAdapter);
		mMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows with no tag are ignored; the song itself is read from the title view's tag.
				if(null != arg1.getTag())
				{
					MusicInfo music = (MusicInfo)arg1.findViewById(R.id.singer_music_item_title).getTag();
					
					if(music!=null)
					{
						// The clicked song is played as a one-item list starting at index 0.
						ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
						musicList.add(music);
						
						// play
						PlayerHelper.get().playOnlineMusicForCloudPlay(music, mContext, musicList, music.get_id(), 0, music.getName());
					}
				}
			}
		});
		
		// ListView Scroll State; list tag: 1 = more can be loaded, 2 = loading, 3 = all loaded
		mMusicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
		
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				mMusicListView.onScrollStateChanged(view, scrollState);
				if(mMusicList.isEmpty())
				{
					return;
				}
				
				boolean scrollEnd = false;
				try 
				{
					// The end is reached when the footer is the last visible row; any exception
					// counts as not at the end.
					if (view.getPositionForView(mListFooter) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} 
				catch (Exception e) 
				{
					scrollEnd = false;
				}
						
				// A missing tag reads as state 0, so paging stays off until a reply sets state 1.
				String state = mMusicListView.getTag() == null ? "0" : mMusicListView.getTag().toString();
				int lvDataState = Integer.parseInt(state);
			
				if (scrollEnd
						&& lvDataState == 1)
				{				
					mMusicListView.setTag(Integer.valueOf(2));
					mLoadMoreText.setText(R.string.load_ing);
					mLoadMoreProgress.setVisibility(View.VISIBLE);
						
					// A multiple of 20 rows means the last page was full and another may exist;
					// with 40 rows mCurPager is 3, so page 3 is requested.
					if ((mMusicList.size() % 20) == 0)
					{
						searchForKey(mSearchKey, mCurPager);
					}
					else if(mAllLoaded == true)
					{
						mLoadMoreText.setText(R.string.load_complete);
						mLoadMoreProgress.setVisibility(View.GONE);
						mMusicListView.setTag(Integer.valueOf(3));
					}
				}
			}
		
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{
				mMusicListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}			
		});	
	}	
	
	@Override
	public void onDestroyView()
	{
		this.mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	public Handler mMsgHandle = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == 4097)
			{
				// A reply from a search older than the latest one is dropped.
				if(msg.arg2 != mSearchSeq)
				{
					return;
				}
				// arg1 is the result code: 0 is success, 1 shows a load failure, and anything else
				// is shown as no network.
				if(msg.arg1 == 0)
				{
					ResultInfo rs = (ResultInfo)msg.obj;
					mLoadView.setVisibility(View.GONE);
					
					if(null != rs && rs.object != null)
					{
						@SuppressWarnings("unchecked")
						ArrayList<MusicInfo> list = (ArrayList<MusicInfo>)rs.object;
						if (list.size() > 0)
						{
							mAllLoaded = false;
							mCurPager++;
							
							// A short page is the last one; a reply of 7 rows sets mAllLoaded,
							// while a reply of 20 leaves paging open.
							if(list.size() < 20)
							{
								mAllLoaded = true;
							}

							mMusicList.addAll(list);
							mMusicAdapter.notifyDataSetChanged();
						} 
						else
						{
							mAllLoaded = true;
						}
					
						// Only the first page, at most 20 rows, resets the view to the top; later
						// pages keep the scroll position.
						if(mMusicList.size() <= 20)
						{
							mMusicListView.requestFocusFromTouch();
							mMusicListView.setSelection(0);
						}
						mMusicListView.setVisibility(View.VISIBLE);
					}
				
					if (mAllLoaded) 
					{
						// Nothing was found at all, so the load view shows the empty-result status
						// in place of the list.
						if (mMusicList.size() == 0)
						{
							mMusicListView.setVisibility(View.GONE);
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-10);
						} 
						else 
						{	
							mLoadMoreText.setText(R.string.load_complete);
							mMusicListView.setTag(Integer.valueOf(3));
							mLoadMoreProgress.setVisibility(View.GONE);
						}
					} 
					else 
					{	
						mLoadMoreText.setText(R.string.pull_to_refresh_pull_label);
						// State 1 lets the scroll listener request the next page.
						mMusicListView.setTag(Integer.valueOf(1));
					}
				}
				else if(msg.arg1 == 1)
				{
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}
				else
				{
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
			else if(msg.what == 4105)
			{
				// 4105 starts a new search: old rows are cleared and the loading view replaces the
				// list.
				if(mMusicList.size() > 0)
				{
					mMusicList.clear();
					mMusicAdapter.notifyDataSetChanged();
				}
				
				mMusicListView.setVisibility(View.GONE);
				mLoadView.setLoadingStatus(R.string.online_loading);
				mLoadView.setVisibility(View.VISIBLE);
			}
			else if(msg.what == 4103)
			{			
				Toast.makeText(mContext,R.string.please_input_key, Toast.LENGTH_SHORT).show(); 
			}
			else if(msg.what == 4096)
			{
				// nothing to do
			}
			else if(msg.what == 4233)
			{
				mMusicAdapter.notifyDataSetChanged();
			}
			else if(msg.what == 4249)
			{
				int pos = msg.arg1;
				// The list may have shrunk since the worker took its copy, so the index is checked
				// again.
				if(pos < mMusicList.size())
				{
					mMusicAdapter.showOrHidePlayingFlag(pos, View.VISIBLE);
				}
			}
		}
	};
	
	public void searchForKey(final String key,final int page)
	{
		// An empty key only shows a prompt; no request is made.
		if(key.equals(""))
		{
			mMsgHandle.sendEmptyMessage(4103);
		}
		else
		{
			// Page 1, or an empty list, starts a new search. The counter is reset, the generation
			// is bumped, and 4105 clears the list; 4105 is queued before the worker's reply can
			// arrive.
			if (page == 1 || mMusicList.size() == 0)
			{
				mCurPager = page;
				mSearchSeq++;
	        	mMsgHandle.sendEmptyMessage(4105);
			}
			// Captured now, so the reply carries this search's generation and not a later value of
			// mSearchSeq.
			final int seq = mSearchSeq;
			
			new Thread(new Runnable() {
				@Override
				public void run() {			
					// Remembered for later pages and for onReload.
					mSearchKey = key;
			        ResultInfo rs = XiaMiHelper.SearchInfoFromKey(key, "-1",page,20);
		        	Message msg = new Message();
		        	msg.what  = 4097;
		        	msg.arg1  = rs.code;
		        	msg.arg2  = seq;
		        	msg.obj	  = rs;	
		        	mMsgHandle.sendMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void onReload() 
	{	
		// Restarts from page 1 with the last key, which makes searchForKey clear the list first.
		mCurPager = 1;
		searchForKey(mSearchKey, mCurPager);
	}	

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSelected(int position) 
	{
		mSelectedPos = position;
	}

}
