/*
 * Lets the user type a search key, runs the station search on a background thread and lists the
 * results, and creates a station from a tapped result on another background thread. The worker
 * threads never touch views. They post numbered messages to mMsgHandle (4097 results, 4098 search
 * started, 4099 created, 4100 failed), and it updates the load view, list and progress dialog on
 * the handler's own thread. The search view calls onSearchKey, which queues 4098 before starting
 * the search, so the loading state shows first. mStationList is shared with the adapter and is
 * changed only inside the handler.
 */
package com.garlanix.music.pandora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PandoraSearchInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.InterHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.pandora.adapter.PandoraSearchResultAdapter;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SearchView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class PandoraSearchStationsFragment extends MyFragment implements LoginObserver, SearchObserver{
	
    private Context mContext = null;
    private View mLayoutView;
    private SearchView mSearchEdit;
    private ListView mPandoraListView;
    private ArrayList<PandoraSearchInfo> mStationList = new ArrayList<PandoraSearchInfo>();
    private PandoraSearchResultAdapter mStationsAdapter = null;
    private LoadView mLoadView;
    
    private static int lastest = 0;
	
	public static PandoraSearchStationsFragment newInstance(){
		return new PandoraSearchStationsFragment();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getActivity();
    }
 
    @Override
    public void onResume() {
        super.onResume();
    }
 
    @Override
    public void onPause() {
        super.onPause();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated once and kept in a field, so the list and its contents survive
		// when the fragment's view is created again.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.pandora_search_layout, container, false);
			initViews();
		}

		// A kept view may still belong to its previous container, and a view with a parent cannot
		// be added elsewhere, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();  
		if(null != parent){  
			parent.removeView(mLayoutView);  
		}
		
		return mLayoutView;
	}
	
    @Override
    protected void onLazyLoad() {
    	
    }
	
	private void initViews(){
		super.initView(mLayoutView, AppRes.getString(R.string.search), -1);
		
		mPandoraListView = (ListView)mLayoutView.findViewById(R.id.pandora_search_playlist_listview);
		mLoadView = (LoadView)mLayoutView.findViewById(R.id.pandora_search_playlist_loadview);
		// The adapter is given the same list object that the handler later clears and refills, so
		// no new adapter is needed per search.
		mStationsAdapter = new PandoraSearchResultAdapter(mContext,mStationList);
		mStationsAdapter.setListView(mPandoraListView);
		mStationsAdapter.notifyDataSetChanged();
		mPandoraListView.setAdapter(mStationsAdapter);
		// Before any search, the load view shows the search text in place of results.
		mLoadView.setLoadFailedStatus(R.string.search);
			
		mSearchEdit = (SearchView)mLayoutView.findViewById(R.id.pandora_search_key_edit);
		mSearchEdit.setObserver(this);
		mSearchEdit.hideSearchButton();
		mSearchEdit.setHint(R.string.search);
		
		mPandoraListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken() ,0);
				// The clicked result is read back from the title view's tag, which the adapter
				// sets when it binds the row.
				PandoraSearchInfo obj = (PandoraSearchInfo)(view.findViewById(R.id.music_item_title).getTag()); 
				if(obj != null){
					// songs and artists cannot be turned into a station
					if(!obj.type.equals("songs") &&
						!obj.type.equals("artists"))
						createPandoraStations(obj.musicToken);
				}
			}
			
		});
		
	}
	
	
    /**
     * The progress dialog is shown before the thread starts, and both outcomes close it in the
     * handler. Success needs code 0 and a non-null object: it posts 4099 and broadcasts so that
     * stations listed elsewhere can refresh. Any other outcome posts 4100.
     */
    public void createPandoraStations(final String token){
    	UIHelper.showProgDialog(mContext, AppRes.getString(R.string.pandora_creating_stations));
		new Thread(new Runnable() {
			public void run() {
				ResultInfo resultinfo = InterHelper.createPandoraStations(token);
				if(resultinfo.code == 0 && resultinfo.object != null){
					mMsgHandle.sendEmptyMessage(4099);
					final Intent intent = new Intent(BroadcastUtil.BROADCAST_PANDORA_UPDATE_MYSTATIONS);
					mContext.sendBroadcast(intent);
				}
				else{
					mMsgHandle.sendEmptyMessage(4100);
				}
			}
		}).start();
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
	public void login() {
		
	}
    
	 /**
	  * Runs on the thread whose looper the handler was bound to when the fragment was constructed,
	  * which is where the view updates below must happen.
	  */
	 public Handler mMsgHandle = new Handler(){
	        @Override  
	        public void handleMessage(Message msg) {
	        	// search results arrived
	        	if(msg.what == 4097){
	        		// For 4097, code 0 with size above zero replaces the list. Code 0 with size 0,
	        		// and any code other than 0 or -1, show the failed status with -1. Code -1
	        		// shows the no-network text.
	        		ResultInfo result = (ResultInfo) msg.obj;
					if(result.code == 0){
						if(result.size > 0){
							mStationList.clear();
							mStationList.addAll((ArrayList<PandoraSearchInfo>)result.object);
							// The count field is set from result.size after the list is refilled,
							// so both agree when notifyDataSetChanged asks the adapter for rows.
							mStationsAdapter.count = result.size;
							mStationsAdapter.notifyDataSetChanged();
							mPandoraListView.setVisibility(View.VISIBLE);
							mLoadView.setVisibility(View.GONE);
						}
						else{
							mLoadView.setVisibility(View.VISIBLE);
							mLoadView.setLoadFailedStatus(-1);
						}
					}else if(result.code == -1){
						// no network
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}else{
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
		        }else if(msg.what == 4098){
		        	// search started
					mLoadView.setVisibility(View.VISIBLE);
					mPandoraListView.setVisibility(View.GONE);
					mLoadView.setLoadingStatus(R.string.online_loading);
	        	}
	        	else if(msg.what == 4099){
	        		// station created
	        		UIHelper.hideProgDialog();
	        		Toast.makeText(mContext,R.string.pandora_create_station_ok,Toast.LENGTH_SHORT).show();
	        		// Back is pressed twice on the container activity, so a successful creation
	        		// leaves two levels of navigation.
	        		MainContainerActivity.getInstance().onBackPressed();
	        		MainContainerActivity.getInstance().onBackPressed();
	        	}
	        	else if(msg.what == 4100){
	        		// station creation failed
	        		UIHelper.hideProgDialog();
	        		Toast.makeText(mContext,R.string.pandora_create_station_failed,Toast.LENGTH_SHORT).show();
	        	}
	        }
	 };

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * The result travels as msg.obj, and the 4097 branch casts it back to ResultInfo on the
	 * handler's thread.
	 */
	public void getResultInfo(final String key){
		new Thread(new Runnable() {
			public void run() {
				ResultInfo result = InterHelper.searchPandoraStations(key);
				Message msg = new Message();
				msg.what = 4097;
				msg.obj = result;
				mMsgHandle.sendMessage(msg);
			}
		}).start();
	}

	public void onSearch() {
		
	}

	/**
	 * An empty key posts 4105, which no branch in mMsgHandle handles, so the screen is left as it
	 * was and no search starts.
	 */
	public void onSearchKey(String key) {
		if(key.equals("")){
			mMsgHandle.sendEmptyMessage(4105);
			return;
		}
		// 4098 is queued before the worker thread exists, so the loading state is always handled
		// before the 4097 result.
		mMsgHandle.sendEmptyMessage(4098);
		getResultInfo(key);
		
	}

	public void onSearch(String key) {

	}

	public void initSearch() {

	}

	/**
	 * Returns true after hiding the keyboard tied to the search field's window.
	 */
	public boolean onBack() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken() ,0);
		return true;
	}
}
