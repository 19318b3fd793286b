/*
 * Shows two tappable rows, one for searching stations and one for browsing by genre, and each row
 * opens the matching fragment through MainContainerActivity.changeFragment. onCreateView inflates
 * the layout only once and keeps it in mLayoutView, and initViews then finds the views, scales
 * their sizes with UIHelper.computerBigScaleForHeight and attaches the click listeners. The
 * scaling reads mContext, which onCreate sets, so onCreate has to run before the views are built.
 * The other lifecycle and observer overrides either call super, return false or do nothing.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.pandora.adapter.PandoraStationsAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

@SuppressLint("HandlerLeak") 
public class PandoraCreateStationsFragment extends MyFragment implements LoginObserver
{
	private Context mContext;
	private View mLayoutView;
	private LoadView mLoadView;
	private ListView mPandoraListView;
	private PandoraStationsAdapter mStationsAdapter;
	private ArrayList<PandoraStationInfo> mStationsList = new ArrayList<PandoraStationInfo>();
	private ImageView mBrosweImage;
	private ImageView mClearSearch;
    private TextView header_title;
	private RelativeLayout mSearchStationsLayout;
	private RelativeLayout mBrowsGenreLayout;
	

	/**
	 * Builds the fragment with the given string stored under the "type" argument key.
	 */
	public static PandoraCreateStationsFragment newInstance(String  type) 
	{
		PandoraCreateStationsFragment newFragment = new PandoraCreateStationsFragment();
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
		// Holds the hosting activity, which initViews later uses as the context for size scaling.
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
		// The inflation and initViews run only on the first call, so the listeners and the scaled
		// sizes are applied once for the fragment's whole lifetime.
		if (mLayoutView == null)
		{
			mLayoutView = inflater.inflate(R.layout.pandora_create_stations_layout, container, false);
			initViews();
		}
		
		// A cached view can still be attached to the container from an earlier onCreateView, and
		// the framework cannot add a child that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null)
		{
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	private void initViews()
	{
		// initView sets up the shared header with the tunein_radio title, and the next two lines
		// then replace that header text with the pandora string.
		super.initView(mLayoutView, AppRes.getString(R.string.tunein_radio), -1);
        header_title = (TextView)mLayoutView.findViewById(R.id.header_title);
        header_title.setText(R.string.pandora);
		mSearchStationsLayout = (RelativeLayout)mLayoutView.findViewById(R.id.pandora_create_stations_search_layout);
		mBrowsGenreLayout = (RelativeLayout)mLayoutView.findViewById(R.id.pandora_create_stations_browser_genre_layout);
		
		mClearSearch = (ImageView)mLayoutView.findViewById(R.id.pandora_create_stations_search_clear_image);
		mBrosweImage = (ImageView)mLayoutView.findViewById(R.id.pandora_create_stations_browser_genre_image);
		// The chained assignment makes the clear icon square, with height and width both set to
		// the scaled value for 54.
		mClearSearch.getLayoutParams().height = mClearSearch.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,54);
		mBrosweImage.getLayoutParams().height = mBrosweImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,48);
		// Both rows get the same scaled height from 110, so they line up at one size.
		mSearchStationsLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,110);
		mBrowsGenreLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,110);
		//搜索按钮监听
		mSearchStationsLayout.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v) 
			{
				// Every tap pushes a new search fragment instead of reusing an earlier one.
				MainContainerActivity.changeFragment(new PandoraSearchStationsFragment());
			}
		});
		//根据类型监听
		mBrowsGenreLayout.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v) 
			{
				MainContainerActivity.changeFragment(new PandoraGenresFragment());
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

	@Override
	protected void onLazyLoad() {
		
	}
}
