/*
 * Shows the Pandora genre list and opens a genre's stations when its row is tapped. The first
 * onCreateView inflates the layout, runs initViews and starts getGenresListTask exactly once. The
 * task's doInBackground fetches the genres and appends them to mGenresList on the worker thread.
 * onPostExecute then sets the adapter count and makes the list visible. Nothing here reloads the
 * genres after that first fetch.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.PandoraGenresInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.pandora.adapter.PandoraGenresAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak") 
public class PandoraGenresFragment extends MyFragment implements LoginObserver
{
	private Context mContext;
	private View mLayoutView;
	private LoadView mLoadView;
	private ListView mGenresListView;
	private PandoraGenresAdapter mGenresAdapter;
	private ArrayList<PandoraGenresInfo> mGenresList = new ArrayList<PandoraGenresInfo>();
	/**
	 * Started only from the first onCreateView and never cancelled or restarted.
	 */
	private getGenresListTask mGetGenresTask;
	

	/**
	 * Builds the fragment with the given string stored under the "type" argument key.
	 */
	public static PandoraGenresFragment newInstance(String  type) 
	{
		PandoraGenresFragment newFragment = new PandoraGenresFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * Has only a default branch, so every message sent to this handler is dropped.
	 */
	public Handler mMsgHandle = new Handler() 
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The task is started right after initViews, because its onPreExecute uses mLoadView,
		// which initViews looks up.
		if (mLayoutView == null)
		{
			mLayoutView = inflater.inflate(R.layout.pandora_genres_layout, container, false);
			initViews();
			//请求数据并填充视图
			mGetGenresTask = new getGenresListTask();
			mGetGenresTask.execute();
		}
		
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null)
		{
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	/**
	 * 初始化Genres视图
	 * */
	private void initViews()
	{
		super.initView(mLayoutView, AppRes.getString(R.string.pandora), -1);
		mGenresListView = (ListView) mLayoutView.findViewById(R.id.pandora_genres_listview);
		mLoadView = (LoadView) mLayoutView.findViewById(R.id.pandora_genres_loadview);
		// The adapter is built over mGenresList, which the task appends to before onPostExecute
		// sets the adapter's count.
		mGenresAdapter = new PandoraGenresAdapter(mContext, mGenresList);
		mGenresAdapter.notifyDataSetChanged();
		mGenresListView.setAdapter(mGenresAdapter);
		//设置item监听
		mGenresListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The genre comes from the tag on the row's title view, and a row without a tag
				// does nothing.
				final PandoraGenresInfo genre = (PandoraGenresInfo) view.findViewById(R.id.music_item_title).getTag();
				// Only a non-null genre opens the stations fragment, which is built for that
				// genre.
				if (genre!= null)
				{
					//跳转到genres的fragment
					MainContainerActivity.changeFragment(PandoraGenresStationsFragment.newInstance(genre));
				}
			}
		});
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
	public void login() 
	{

	}

	@Override
	public boolean onBackPressed() 
	{
		return false;
	}

	@Override
	public void onSearch() 
	{
		
	}


	@Override
	public boolean onBack()
	{
		return false;
	}

	private class getGenresListTask extends AsyncTask<String, String, ResultInfo> 
	{
		@Override
		protected void onPreExecute() 
		{
			// Unlike the stations screen, the list is not hidden here, so the loading view is
			// shown alongside it.
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		}

		@Override
		protected void onPostExecute(ResultInfo result) 
		{
			// Code 0 always shows the list and hides the loading view, so a result with size 0
			// leaves an empty list with no message.
			if (result.code == 0) 
			{
				if (result.size > 0) 
				{
					//显示结果
					mGenresAdapter.count = result.size;
					mGenresAdapter.notifyDataSetChanged();
				}
				mGenresListView.setVisibility(View.VISIBLE);
				mLoadView.setVisibility(View.GONE);
			} 
			else if(result.code == 1)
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

		@Override
		protected ResultInfo doInBackground(String... params) 
		{
			// When there is no network this default ResultInfo is returned, and onPostExecute
			// branches on its code.
			ResultInfo result = new ResultInfo();
			//判断当前是否有网络
			if (AppContext.getNetworkType(mContext) == 0)
			{
				return result;
			}
			ResultInfo genresResult = InterHelper.getPandoraGenresList();
			// Entries are appended only when the code is 0, the object is non-null and the size is
			// above 0. Because the task runs once per fragment, the list is never cleared before
			// this append.
			if (genresResult.code == 0 && genresResult.object !=null && genresResult.size > 0)
			{
				mGenresList.addAll((ArrayList<PandoraGenresInfo>)genresResult.object);
			}
			return genresResult;
		}	
	}

	/**
	 * Empty, because loading happens in onCreateView instead of through this lazy-load hook.
	 */
	@Override
	protected void onLazyLoad() {
		
	}
}
