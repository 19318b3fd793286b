/*
 * Shows the root classical categories fetched over the network, plus one local entry appended at
 * the end, and opens a sub-screen for the tapped category. onCreate builds the views and then
 * calls getAudioPalaceList. That method checks the network on a worker thread, rebuilds
 * mMusicPalaceList there, and posts a result to mMsgHandle. The handler runs on the main thread
 * and switches between the list and the load view: what 4097 carries the fetch result, and 36867
 * the offline case. onReload repeats the same fetch.
 */
package com.garlanix.music.kuke.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.kuke.adapter.AudioSpoKenListAdapter;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.radio.bean.KKAudioCategoryInfo;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ClassicalMusicActivity extends Activity implements ReloadObserver {
	private Context mContext;
	private RelativeLayout mTopBarLayout;
	private OnlineHelper mOnlineHelper;
	private AudioSpoKenListAdapter mMusicPalaceAdapter;
	/**
	 * Rebuilt by the worker thread in getAudioPalaceList; mMusicPalaceAdapter shows changes after
	 * notifyDataSetChanged in mMsgHandle.
	 */
	private ArrayList<KKAudioCategoryInfo> mMusicPalaceList = new ArrayList<KKAudioCategoryInfo>();
	private ListView mAudioMusicPalaceListView;
	private ImageButton mBackButton;
	private TextView mClassicalTitle;
	private TextView mClassicalSubTitle;
	private ImageView mHeaderImage;
	private MiniBarView mMiniBar;
	private LoadView mPalaceLoadView;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to the app's activity stack here, and removed from it in onDestroy.
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.classical_category_list_layout);

		mContext = this;
		mOnlineHelper = new OnlineHelper();
		initViews();
		getAudioPalaceList();
	}

	@Override
	protected void onDestroy() {
		AppManager.activityStack.remove(this);
		super.onDestroy();
	}
	
	
	private void initViews()
	{
		mClassicalSubTitle = (TextView)findViewById(R.id.classical_category_title);
		mAudioMusicPalaceListView = (ListView)findViewById(R.id.classical_category_listview);
		mPalaceLoadView = (LoadView)findViewById(R.id.classical_category_load_view);
		mMusicPalaceAdapter = new AudioSpoKenListAdapter(mContext, mMusicPalaceList);
		mHeaderImage = (ImageView)findViewById(R.id.classical_music_top_image);
		// UIHelper converts these design-unit sizes to pixels for this screen before layout.
		mHeaderImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 296);
		mClassicalSubTitle.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
		
		mMiniBar = (MiniBarView)findViewById(R.id.classical_music_mini_bar_layout);
		mMiniBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
		mTopBarLayout = (RelativeLayout)findViewById(R.id.classical_category_header);
		mTopBarLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mBackButton = (ImageButton)findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mBackButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mClassicalTitle = (TextView)findViewById(R.id.header_title);
		mClassicalTitle.setText(R.string.the_sound_of_yntr);
		// The adapter is bound to the still-empty list; entries appear once the fetch posts its
		// result.
		mAudioMusicPalaceListView.setAdapter(mMusicPalaceAdapter);
		
		mAudioMusicPalaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				KKAudioCategoryInfo category = (KKAudioCategoryInfo)view.findViewById(R.id.audio_root_title).getTag();
				// The local entry has id "-1" and opens the instrument list; any other tagged row
				// opens its sub-category list, and both pass the category under the "category"
				// extra.
				if(null != category && category.id.equals("-1"))
				{
					Intent i = new Intent(mContext, AudioInstrumentListActivity.class);
					i.putExtra("category", category);
					mContext.startActivity(i);
				}
				else if(null != category)
				{
					Intent i = new Intent(mContext, AudioSubCategoryListActivity.class);
					i.putExtra("category", category);
					mContext.startActivity(i);
				}
				
			}
			
		});
	}


	public void registerMessage()
    {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
		// Registers mListenerReceiver on this activity's context for the box connected and
		// disconnected actions.
		mContext.registerReceiver(mListenerReceiver, filter);
		
    }
	
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    AppContext.BROADCAST_CONNECTED_2_BOX)) {
                
            } else if (intent.getAction().equals(
                    AppContext.BROADCAST_DISCONNECTED_2_BOX)) {
                
            }
        }
    };
    
	@Override
	public void onReload() {
		// Reloading refetches and replaces the existing list.
		getAudioPalaceList();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            return mMiniBar.setPushVolume(keyCode);
        }
    }
    
    /**
     * 消息处理
     */
   public Handler mMsgHandle = new Handler()
   {
       @Override
       public void handleMessage(Message msg) {
    	   // For 4097, arg1 is the fetch's ResultInfo code: 0 shows a non-empty list, -1 shows the
    	   // no-network text, and other values show a generic failure.
    	   if(msg.what == 4097)
    	   {
    		   if (msg.arg1 == 0) {
    			   if(null != mMusicPalaceList && mMusicPalaceList.size() > 0)
    			   {
    				   mPalaceLoadView.setVisibility(View.GONE);
    				   mMusicPalaceAdapter.notifyDataSetChanged();
    				   mAudioMusicPalaceListView.setVisibility(View.VISIBLE);
    			   }
    			   mMusicPalaceAdapter.notifyDataSetChanged();
            	} else if (msg.arg1 == -1) {
            		mPalaceLoadView.setVisibility(View.VISIBLE);
            		mPalaceLoadView.setLoadFailedStatus(R.string.not_connect_network);
            	} else {
            		mPalaceLoadView.setLoadFailedStatus(-1);
            	}
    	   }
    	   else if(msg.what == 36867) {
    		   // 36867 comes from the offline check in getAudioPalaceList; arg1 0 hides the list
    		   // and shows the offline message in the load view.
    		   if(msg.arg1 == 0) {
    			   mAudioMusicPalaceListView.setVisibility(View.GONE);
    			   mPalaceLoadView.setVisibility(View.VISIBLE);
    			   mPalaceLoadView.setLoadFailedStatus(R.string.online_not_network);
    		   } else if (msg.arg1 == 1){
    			   
    		   }
    	   }
       }
    };
    
    public void getAudioPalaceList() {
    	// Hides the list and shows loading before the thread starts; the handler decides what
    	// becomes visible again.
    	mAudioMusicPalaceListView.setVisibility(View.GONE);
    	mPalaceLoadView.setVisibility(View.VISIBLE);
    	mPalaceLoadView.setLoadingStatus(R.string.online_loading);
    	new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppContext.getNetworkType(mContext) == 0) {
                	Message message = new Message();
                	message.what = 36867;
                	message.arg1 = 0;
                	// sendEmptyMessage posts a fresh message whose arg1 is 0, which the handler's
                	// 36867 branch treats as offline.
                	mMsgHandle.sendEmptyMessage(36867);
                } else {
                	ResultInfo resultInfo = mOnlineHelper.getKKAudioRootCategoryList();
        			// ArrayList.clone makes a shallow copy, so the local entry is appended to the
        			// copy rather than to the list held by resultInfo.
        			ArrayList<KKAudioCategoryInfo> audioList = (ArrayList<KKAudioCategoryInfo>) ((ArrayList<KKAudioCategoryInfo>)resultInfo.object).clone();
					KKAudioCategoryInfo rootCategory = new KKAudioCategoryInfo();
					// This local entry has id, parent_id and isLeafNode all set to "-1"; the click
					// listener routes id "-1" to the instrument list screen.
					rootCategory.id = "-1";
					rootCategory.class_name = mContext.getString(R.string.musical_appreciation);
					rootCategory.eclass_name = mContext.getString(R.string.musical_appreciation);
					rootCategory.parent_id = "-1";
					rootCategory.isLeafNode = "-1";
					rootCategory.comment = AppContext.mContext.getResources().getString(R.string.musical_music_info);
					audioList.add(rootCategory);
					// Replaced on the worker thread, so a reload through onReload does not add
					// another copy.
					mMusicPalaceList.clear();
					mMusicPalaceList.addAll(audioList);
					
					Message msg = new Message();
					msg.what = 4097;
                	// The handler reads resultInfo.code as arg1 to choose between success, no
                	// network and failure.
                	msg.arg1 = resultInfo.code;
                	mMsgHandle.sendMessage(msg);
                }
            }
        }).start();
	}
}
