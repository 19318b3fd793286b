/*
 * Shows the children of one TuneIn category, passed in through the fragment arguments, as a list.
 * The first onCreateView inflates the layout, wires the row click listener, starts
 * getCategoryListTask to fetch the children, and registers a song-update receiver. Tapping a
 * "link" row pushes a new instance of this fragment for that child. Tapping a "radio" or "audio"
 * row turns the playable rows into MusicInfo objects and hands them to PlayerHelper. Song-update
 * broadcasts are matched to a row on a worker thread, then sent as message 4097 to mMsgHandler,
 * which marks that row as playing; the receiver registered in onCreateView is unregistered in
 * onDestroy.
 */
package com.garlanix.music.tunein;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.tunein.adapter.TuneinObjectListAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class TuneinSubCategoryFragment extends MyFragment implements LoginObserver
{
    /**
     * tunein categories fragment view
     */
    private View mTuneinCategoryView;
    /**
     * tunein parent category
     */
    private TuneinRadioInfo mCategory;
    /**
     * tunein category list view
     */
    private ListView mTuneinListView;
    /**
     * tunein category list
     */
    private ArrayList<TuneinRadioInfo> mRadioList = new ArrayList<TuneinRadioInfo>();
    /**
     * tunein category list adapter;
     */
    private TuneinObjectListAdapter mCategoryAdapter;
    
    private LoadView mLoadView;
    
    private getCategoryListTask mGetCategoryTask;
    
    private Context mContext;

    public TuneinSubCategoryFragment()
    {
    }
    
    /**
     * Stores the category under the "category" key so it survives fragment recreation; onCreate
     * reads it back from there.
     */
    public static TuneinSubCategoryFragment newInstance(TuneinRadioInfo category) 
    {
    	TuneinSubCategoryFragment newFragment = new TuneinSubCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle data = getArguments();
        // Without this key mCategory stays null, and initViews calls mCategory.getName(), so
        // instances must be created through newInstance.
        if (data.containsKey("category"))
        {
        	mCategory = (TuneinRadioInfo) data.getSerializable("category");
        }
    }
    
    public TuneinRadioInfo getCategory()
    {
    	return mCategory;
    }
    
    @Override
    public void onResume()
    {
        mMsgHandler.sendEmptyMessage(4100);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated and the fetch task started only once per fragment instance; later
        // calls, such as returning from the back stack, reuse the cached view and its already
        // loaded list.
        if (mTuneinCategoryView == null) 
        {
            mTuneinCategoryView = inflater.inflate(R.layout.tunein_root_category, container, false);
            initViews();
            mGetCategoryTask = new getCategoryListTask();
            mGetCategoryTask.execute();
            registerMessage();
        }
        
        // The cached view may still be attached to its previous container, and adding a child that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup p = (ViewGroup) mTuneinCategoryView.getParent();
        if (p != null)
        {
            p.removeView(mTuneinCategoryView);
        }

        return mTuneinCategoryView;
    }
    
    private void initViews()
    {
    	super.initView(mTuneinCategoryView, mCategory.getName(), 0);
    	mTuneinListView = (ListView) mTuneinCategoryView.findViewById(R.id.tunein_root_category_listview);
    	mLoadView = (LoadView) mTuneinCategoryView.findViewById(R.id.tunein_root_category_loadview);
    	mTuneinListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3)
			{
				// The tapped item is taken from the tag the adapter put on the row's title view,
				// not looked up by position.
				TuneinRadioInfo categoryInfo = (TuneinRadioInfo) arg1.findViewById(R.id.music_item_title).getTag();
		    	if (categoryInfo != null)
				{
					if (categoryInfo.getType().equals("link"))  // 子类目
					{
						// tunein category
						MainContainerActivity.changeFragment(TuneinSubCategoryFragment.newInstance(categoryInfo));
					}
					else if (categoryInfo.getType().equals("radio") || categoryInfo.getType().equals("audio"))  // tunein 歌曲
					{
						// Playable rows with an empty id do nothing when tapped.
						if (!categoryInfo.getId().equals(""))
				    	{
				    		// 点击播放
				    		ArrayList<MusicInfo> musicList = new ArrayList<MusicInfo>();
							// arg2 is the position among all rows, but musicList holds only
							// playable rows, so the loop replaces it with the matching playable
							// index. Example: rows [link, radio A, radio B], tap B: arg2 is 2, B
							// is musicList entry 1, so clickRadio becomes 1.
							int clickRadio = arg2;
							if (mCategoryAdapter != null)
							{
								int index = 0;
								for (TuneinRadioInfo radio : mCategoryAdapter.getDataList())
								{
									if (radio.getType().equals("radio") || radio.getType().equals("audio"))
									{
										MusicInfo music = new MusicInfo();
										if (radio.getId().equals(categoryInfo.getId()))
										{
											clickRadio = index;
										}
										
										music.set_id(radio.getId());
										music.setName(radio.getName());
										music.setTitle(music.getName());
										music.setUrl(radio.getUrl());
										music.setFormat(radio.getFormats());
										music.shareImgUrl = radio.getLogoUrl();
										music.setSize("1024");
										music.setSinger(radio.getDescription());
										music.setFrom(3);
										musicList.add(music);
										index++;
									}
								}
							}
							else
							{
								MusicInfo music = new MusicInfo();
								music.set_id(categoryInfo.getId());
								music.setName(categoryInfo.getName());
								music.setTitle(music.getName());
								music.setUrl(categoryInfo.getUrl());
								music.setFormat(categoryInfo.getFormats());
								music.shareImgUrl = categoryInfo.getLogoUrl();
								music.setSize("1024");
								music.setSinger(categoryInfo.getDescription());
								music.setFrom(3);
								musicList.add(music);
								clickRadio = 0;
							}
							
				    		// Passes the start item, the whole playlist, its index and the current
				    		// category's name.
				    		PlayerHelper.get().clickPlay(musicList.get(clickRadio), mContext, musicList, clickRadio, mCategory.getName());
							if (mCategoryAdapter != null)
							{
								// The playing flag uses the raw row position arg2, not the
								// playlist index clickRadio.
								mCategoryAdapter.showPlayingFlag(arg2);
							}
				    	}
					}
		    	}
			}
		});
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so only the UI callbacks touch views.
     */
    private class getCategoryListTask extends AsyncTask<String, String, ResultInfo>
    {
    	
        @Override
        protected void onPreExecute()
        {
        	mLoadView.setVisibility(View.VISIBLE);
        	mLoadView.setLoadingStatus(R.string.online_loading);
        }

        @Override
        protected void onPostExecute(ResultInfo result)
        {
        	// A success with size 0 keeps any existing adapter and only swaps the loader for the
        	// list. Code -1 is the no-network case set in doInBackground, and any other code shows
        	// a generic failure.
        	if (result.code == 0 && result.object != null)
			{
				if (result.size >= 0)
				{
					if (result.size > 0)
					{
						mRadioList.clear();
						mRadioList.addAll((ArrayList<TuneinRadioInfo>)result.object);
				        mCategoryAdapter = new TuneinObjectListAdapter(mContext, mRadioList);
				        mCategoryAdapter.setListView(mTuneinListView);
				        // The adapter's count is taken from the server's size rather than from the
				        // list length.
				        mCategoryAdapter.count = result.size;
				        mCategoryAdapter.notifyDataSetChanged();
				        mTuneinListView.setAdapter(mCategoryAdapter);
					}
					
			        mTuneinListView.setVisibility(View.VISIBLE);
			        mLoadView.setVisibility(View.GONE);
				}
			}
			else if (result.code == -1)
			{
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
			}
			else
			{
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(-1);
			}
        }

        @Override
        protected ResultInfo doInBackground(String... arg0)
        {
        	ResultInfo resultInfo = new ResultInfo();
        	// Network type 0 returns code -1 without a request, which onPostExecute shows as the
        	// no-network message.
        	if (AppContext.getNetworkType(mContext) == 0) // network disable
        	{
        		resultInfo.code = -1;
        		return resultInfo;
        	}
        	else
        	{
        		if (mCategory != null)
        		{
        			String id = mCategory.getId();
        			// An id that is empty or "-1" falls back to the category URL as the lookup
        			// key.
        			if (id.equals("") || id.equals("-1"))
        			{
        				id = mCategory.getUrl();
        			}
        			
        			// If both id and URL are empty, the default ResultInfo is returned without any
        			// request.
        			if (!id.equals(""))
        			{
        				resultInfo = InterHelper.getTuneinInfoById(id);
        			}
        		}
        		return resultInfo;
        	}
        }
    }

	@Override
	public void login() {
	}

	@Override
	public boolean onBackPressed() 
	{
		return false;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy()
    {
        // The receiver is registered only when the view was created, so this check matches the
        // registration in onCreateView.
        if (mTuneinCategoryView != null)
        {
            mContext.unregisterReceiver(mListenerReceiver);
        }
        super.onDestroy();
    }
    
	@Override
	protected void onLazyLoad() 
	{

	}

	@Override
	public void onSearch() 
	{
		MainContainerActivity.changeFragment(new TuneinSearchFragment());
	}
	
	/**
	 * The no-argument Handler uses the looper of the thread that constructs the fragment. The
	 * receiver's worker thread posts here so that the adapter is only changed on that thread.
	 */
	public Handler mMsgHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 4097:
					// arg1 is the matching row's position in mRadioList, counting every row.
					int index = msg.arg1;
					if (mCategoryAdapter != null)
					{
						mCategoryAdapter.showPlayingFlag(index);
					}
					break;
			}
		}
	};
	
	/**
	 * Registered with the activity context once, from onCreateView. It is unregistered in
	 * onDestroy.
	 */
	public void registerMessage()
	{
    	IntentFilter mFilter = new IntentFilter();
    	mFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
    	mContext.registerReceiver(mListenerReceiver, mFilter);
    }
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
        	if (intent.getAction().equals(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG))
        	{
        		MusicInfo updateData = (MusicInfo) intent.getSerializableExtra("music");
            	if (updateData != null)
            	{
            		 // Matching runs on a new thread. Only the first row whose id equals the
            		 // updated song's id is reported, because of the break.
            		 Thread thread = new Thread(new Runnable()
            	     {
            	    	@Override
						public void run()
						{
            	            int index = 0;
            	            for (TuneinRadioInfo radio : mRadioList)
           	            	{
            	            	if (radio.getId().equals(updateData.get_id()))
            	            	{
            	            		Message msg = new Message();
            		                msg.arg1 = index;
            		                msg.what = 4097;
            		                mMsgHandler.sendMessage(msg);
            	            		break;
            	            	}
            	            	
           	            		// The index counts every row, links included, so it lines up with
           	            		// the row positions that showPlayingFlag receives from the click
           	            		// listener.
           	            		index ++;
           	            	}
            	            
            	         }
            	     });
        	         thread.start();
            	}
        	}
        }
    };
    
    @Override
	public boolean onBack() {
		return false;
	}
}
