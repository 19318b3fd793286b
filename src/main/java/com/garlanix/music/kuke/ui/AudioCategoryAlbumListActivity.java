/*
 * Shows a paged list of albums for the audio category passed in the intent, fetching 20 albums per
 * request on a worker thread and appending them on the main thread through mHandler. The list
 * view's tag holds the load state: 0 before any page completes, 1 ready for more, 2 loading, 3
 * nothing more to load. When the footer scrolls into view in state 1, the next fetch starts. page,
 * allPage and mAllLoaded are written by the worker and read by the handler and the scroll
 * listener. While no album is held, a LoadView shows progress or failure, and its reload callback
 * starts the fetch again.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioCategoryAlbumListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryAlbumInfo;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Locale;

public class AudioCategoryAlbumListActivity extends Activity implements ReloadObserver {
	/**
	 * Message codes from the worker to mHandler: COMPLETED carries the fetched list or null, and
	 * NETWORK_UNAVAILABLE carries nothing.
	 */
	private static final int COMPLETED = 4097;
	private static final int NETWORK_UNAVAILABLE = 36867;
	private ArrayList<KKAudioCategoryAlbumInfo> mAudioCategoryAlbumList=new ArrayList<KKAudioCategoryAlbumInfo>();
	private PullToRefreshListView mAlbumListView;
	private KKAudioCategoryInfo mAudioRootCategory=null;
	private LoadView mLoadView;
	private AudioCategoryAlbumListAdapter mAudioCategoryAlbumAdapter;
	private OnlineHelper mOnlineHelper;
	private RelativeLayout mHeaderLayout;
	private TextView mSearchView;
	private ImageButton mBack2Home;
	private MiniBarView mMiniBarView;
	private TextView mTitleView;
	private Context mContext;
	private View mListFooter;
	private TextView mLoadMoreText;
	private ProgressBar mLoadMoreProgress;
	/**
	 * page is the 1-based page number for the next request, and allPage is the total page count
	 * the server reports. mAllLoaded becomes true once any end-of-data test in the worker passes
	 * and is never reset.
	 */
	private int page=1;
	private int allPage=1;
	private boolean mAllLoaded=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.activityStack.add(this);
		setContentView(R.layout.audio_category_album_list_layout);
		mContext=this;
		// The category extra is required, because initViews and the worker both dereference
		// mAudioRootCategory without a null check.
		mAudioRootCategory=(KKAudioCategoryInfo)getIntent().getSerializableExtra("category");
		mOnlineHelper=new OnlineHelper();
		initViews();
		getAudioCategoryAlbumList();
	}
	
	@SuppressLint("HandlerLeak")
	public void initViews(){
		mHeaderLayout=(RelativeLayout)findViewById(R.id.audio_category_album_header);
		mHeaderLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 112);
		mAlbumListView=(PullToRefreshListView)findViewById(R.id.audio_category_album_list_view);
		mSearchView=(TextView)findViewById(R.id.header_more_text);
		mSearchView.setVisibility(View.INVISIBLE);
		mBack2Home=(ImageButton)findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(onClick);
		mBack2Home.getLayoutParams().width=UIHelper.computerScaleForHeight(mContext, 74);
		mMiniBarView=(MiniBarView)findViewById(R.id.audio_category_album_mini_bar_layout);
		mMiniBarView.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 123);
		mTitleView = (TextView) findViewById(R.id.header_title);
		// The country code, not the language, picks the title: for CN or TW it shows class_name,
		// and for any other country it shows eclass_name.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getCountry();
		if(language.equals("CN")||language.equals("TW")){
			mTitleView.setText(mAudioRootCategory.class_name);
		}
		else{
			mTitleView.setText(mAudioRootCategory.eclass_name);
		}
		mListFooter = View.inflate(this, R.layout.list_view_load_more, null);
		mListFooter.invalidate();
		mLoadView=(LoadView)findViewById(R.id.audio_category_album_load_view);
		mLoadView.setObserver(this);
		mLoadMoreText=(TextView)mListFooter.findViewById(R.id.listview_foot_more);
		mLoadMoreProgress=(ProgressBar)mListFooter.findViewById(R.id.listview_foot_progress);
		mAlbumListView.addFooterView(mListFooter);
		mAudioCategoryAlbumAdapter=new AudioCategoryAlbumListAdapter(mContext, mAudioCategoryAlbumList);
		mAudioCategoryAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAudioCategoryAlbumAdapter);
		mAlbumListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Rows with no tag, such as the footer, are ignored. The album is read from the
				// tag on the row's title view.
				if(arg1.getTag()!=null){
					KKAudioCategoryAlbumInfo album=(KKAudioCategoryAlbumInfo)arg1.findViewById(R.id.audio_root_title).getTag();
					if(album!=null){
						Intent i=new Intent(mContext,AudioCategoryAlbumTrackListActivity.class);
						i.putExtra("album", album);
						mContext.startActivity(i);
					}

				}
			}

		});
		mAlbumListView.setOnScrollListener(new OnScrollListener(){  
        	@Override  
        	public void onScrollStateChanged(AbsListView view, int scrollState) { 
				// Scroll events are passed on to PullToRefreshListView before the load-more check.
				mAlbumListView.onScrollStateChanged(view, scrollState);
				if (!mAudioCategoryAlbumList.isEmpty()) { 
					boolean loadMore = false;
					try {
						// An exception here leaves loadMore false, so no fetch starts.
						loadMore = view.getPositionForView(mListFooter) == view.getLastVisiblePosition();
					} catch (Exception e) {
						
					}
					
					int lvDataState = Integer.parseInt(mAlbumListView.getTag() == null ? "0" : mAlbumListView.getTag().toString());
					if (loadMore && lvDataState == 1) {  
						// State 2 is set before fetching, so later scroll events fail the state-1
						// test and cannot start a second fetch.
						mAlbumListView.setTag(2);
						mLoadMoreText.setText(R.string.load_ing);
						mLoadMoreProgress.setVisibility(View.VISIBLE);
						// A size that is a multiple of 20 means every page so far was full, so
						// another page is fetched. For example, 40 albums fetch again. With 37
						// albums, the footer switches to load-complete if mAllLoaded is set, and
						// otherwise it still fetches.
						if((mAudioCategoryAlbumList.size()%20)==0){
							getAudioCategoryAlbumList();
						}
						else{
							if(mAllLoaded){
								mLoadMoreText.setText(R.string.load_complete);
								mLoadMoreProgress.setVisibility(View.GONE);
								mAlbumListView.setTag(3);
							}
							else{
								getAudioCategoryAlbumList();
							}
						}
					}  
				}
			}
            @Override  
            public void onScroll(AbsListView view, int firstVisibleItem,  
                    int visibleItemCount, int totalItemCount) {  
            	mAlbumListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }  
        });
	}
	
	public void getAudioCategoryAlbumList(){
		// Only the first load hides the list behind the LoadView; later pages show progress in the
		// footer.
		if(mAudioCategoryAlbumList.size()==0){
			mLoadView.setVisibility(View.VISIBLE);
			mAlbumListView.setVisibility(View.GONE);
			mLoadView.setLoadingStatus(R.string.online_loading);
		}
			new Thread(new Runnable(){

				@Override
				public void run() {
					// A network type of 0 is treated as offline.
					if(AppContext.getNetworkType(mContext)!=0){
						// Runs on a worker thread; the page is handed to the handler, which
						// appends it to the adapter's list on the main thread.
						ArrayList<KKAudioCategoryAlbumInfo> list=mOnlineHelper.getKKAudioCategoryAlbumList(mAudioRootCategory.id, 20, page);
						// The server's page and allPage from the first item replace the local
						// values. An empty result ends loading.
						if(list.size()>0){
							page=list.get(0).page;
							allPage=list.get(0).allPage;
						}
						else{
							mAllLoaded=true;
						}
						if(list.size()>0){
							// Example: a full 20-item response for page 3 of allPage 3 moves page
							// to 4, so the next test does not end loading. A later empty response
							// does.
							page++;
						}
						// Example: 15 items for page 3 of 3 make page 4, and since 15 < 20 and 3 <
						// 4, loading ends.
						if(list.size()<20&&(allPage<page)){
							mAllLoaded=true;
						}
						// number is compared with the total after this page is added. For example,
						// 40 held plus 5 fetched matches number 45, so loading ends.
						if(list.size()>0&&list.get(0).number==mAudioCategoryAlbumList.size()+list.size()){
							mAllLoaded=true;
						}
						Message msg = new Message();  
				        msg.what = COMPLETED;  
				        msg.obj = list;
				        mHandler.sendMessage(msg);
					}
					else{
						// When offline with nothing loaded, the failure screen shows. Otherwise a
						// null COMPLETED only resets the footer and keeps the albums already held.
						if(mAudioCategoryAlbumList.size()==0){
				        	mHandler.sendEmptyMessage(NETWORK_UNAVAILABLE);
						}
						else{
							Message message = new Message();
							message.what=COMPLETED;
							message.obj=null;
							mHandler.sendMessage(message);
						}
					}
				}
				
			}).start();	
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {  
        // Runs on the thread that created the activity, so the list and views change only there,
        // after the worker finishes.
        public void handleMessage(Message msg) {     
            if (msg.what == COMPLETED) {
            	if(msg.obj!=null){
            		mAudioCategoryAlbumList.addAll((ArrayList<KKAudioCategoryAlbumInfo>) msg.obj);
            	}
            	mLoadView.setVisibility(View.GONE);
            	mAudioCategoryAlbumAdapter.notifyDataSetChanged(); 
            	// State 3 stops scroll-triggered loads for good, and state 1 lets the next footer
            	// sighting fetch again.
            	if(mAllLoaded){
            		mLoadMoreText.setText(R.string.load_complete); 
            		mAlbumListView.setTag(3);//没有更多可加载的数据
					mLoadMoreProgress.setVisibility(View.GONE);
            	}
            	else{
            		mLoadMoreText.setText(R.string.pull_to_refresh_pull_label); 
            		mAlbumListView.setTag(1);
            	}
            	if(mAudioCategoryAlbumList!=null&&mAudioCategoryAlbumList.size()>0){
        			mAlbumListView.setVisibility(View.VISIBLE);
        		}
        		else{
        			// A completed fetch that leaves the list empty, for example an empty first
        			// page, shows the failure status with -1.
        			mAlbumListView.setVisibility(View.GONE);
        			mLoadView.setVisibility(View.VISIBLE);
        		    mLoadView.setLoadFailedStatus(-1);
        		}
        	}
            else if(msg.what==NETWORK_UNAVAILABLE){
            	mAlbumListView.setVisibility(View.GONE);
            	mLoadView.setVisibility(View.VISIBLE);
			    mLoadView.setLoadFailedStatus(R.string.online_not_network);
            }
        }  
	}; 
	
	public OnClickListener onClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.header_return_home:{
					finish();
				}break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back keeps its default behaviour. Any other key goes to the mini bar, and its return
		// value decides whether the key counts as handled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		else{
			return mMiniBarView.setPushVolume(keyCode);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the entry added to AppManager.activityStack in onCreate and notifies the mini
		// bar before the activity is torn down.
		AppManager.activityStack.remove(this);
		mMiniBarView.onDestory();
		super.onDestroy();
	}

	@Override
	public void onReload() {
		// LoadView calls this through setObserver on retry. page has not advanced after a failure,
		// so the same page is requested again.
		getAudioCategoryAlbumList();		
	}

}
