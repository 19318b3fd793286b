/*
 * Shows a Xiami artist screen with a list of singer categories and a grid of hot singers, both
 * fetched over the network. onCreate builds the views and adapters, then getSingerTypeList empties
 * both lists and starts one worker thread. That thread fills the categories and then the hot
 * singers, posting message 4097 and then 4098 to mMsgHandle, which updates the views on the UI
 * thread. Tapping a hot singer opens XiaMiSingerMusicListActivity with that singer, LoadView's
 * reload calls onReload to repeat the whole load, and keys other than back go to the mini bar.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HotSingerAdapter;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.bean.XiaMiSingerCategory;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.xiami.adapter.XiaMiSingerCategoryListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XiaMiSingerTypeActivity extends Activity implements ReloadObserver, View.OnClickListener {
	
    private Context mContext;
    private HotSingerAdapter mHotSingerAdapter;
    private XiaMiSingerCategoryListAdapter mSingerTypeAdapter;
    private ArrayList<XiaMiSingerCategory> mSingerTypeList = new ArrayList<XiaMiSingerCategory>();
    private ArrayList<SingerInfo> mHotSingerList = new ArrayList<SingerInfo>();
    
    private OnlineHelper mOnlineHelper;
    
    private ListView mSingerCategoryListView;
    private GridView mHotSingerListView;
    private RelativeLayout mHotSingerLayout;
    
    private TextView mHeaderTitle;
    private RelativeLayout mHeaderLayout;
    private LoadView mLoadView;
    
    private MiniBarView mMiniBarView;
    private ImageButton mBackButton;
    
    // 4097: singer category list loaded, 4098: hot singer list loaded
    public Handler mMsgHandle = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 4097) {
                // arg1 carries ResultInfo.code: 0 shows the loaded data, 1 shows a generic failure
                // with -1, and any other code shows the no-network text.
                if (msg.arg1 == 0) {
                    if (XiaMiSingerTypeActivity.this.mSingerTypeList != null
                            && XiaMiSingerTypeActivity.this.mSingerTypeList.size() > 0) {
                        mSingerTypeAdapter.notifyDataSetChanged();
                    }
                    mSingerCategoryListView.setVisibility(View.VISIBLE);
                    // Called after the category list is made visible and its adapter has been
                    // notified of the new items.
                    UIHelper.setListViewHeightBasedOnChildren2(XiaMiSingerTypeActivity.this.mSingerCategoryListView);
                    mLoadView.setVisibility(View.GONE);
                } else if (msg.arg1 == 1) {
                    mLoadView.setLoadFailedStatus(-1);
                } else {
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            }else if(msg.what == 4098){
                if (msg.arg1 == 0) {
                    mLoadView.setVisibility(View.GONE);
                    // The adapter is only notified when at least one singer arrived, but the grid
                    // area is shown for any code 0, even with an empty list.
                    if (XiaMiSingerTypeActivity.this.mHotSingerList.size() > 0) {
                        mHotSingerAdapter.notifyDataSetChanged();
                    }
                    mHotSingerLayout.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 1) {
                    mLoadView.setLoadFailedStatus(-1);
                } else {
                    mLoadView.setLoadFailedStatus(R.string.online_not_network);
                }
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activityStack.add(XiaMiSingerTypeActivity.this);
        // This must come before setContentView, because Android rejects window features requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xiami_singer_class_layout);
        mContext = XiaMiSingerTypeActivity.this;
        mOnlineHelper = new OnlineHelper();
        // initViews has to run first, since getSingerTypeList uses mLoadView, mHotSingerLayout and
        // both adapters that it creates.
        initViews();
        getSingerTypeList();
    }
    
    @Override
    protected void onDestroy() {
        mMiniBarView.onDestory();
        super.onDestroy();
    }

    public void initViews() {
    	mLoadView = (LoadView) findViewById(R.id.online_singer_load_view);
    	// This activity is the ReloadObserver, so a reload from the LoadView comes back through
    	// onReload.
    	mLoadView.setObserver(this);
    	
        mHeaderLayout = (RelativeLayout)findViewById(R.id.xiami_singer_type_header);
        // The header height is 112 scaled by UIHelper to the screen; the mini bar (123) and back
        // button width (74) are sized the same way.
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        
        mHeaderTitle = (TextView)findViewById(R.id.header_title);
        mHeaderTitle.setText(R.string.xiami_artist);
        
        mMiniBarView = (MiniBarView) findViewById(R.id.xiami_singer_typt_mini_bar_layout);
        mMiniBarView.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 123);
        
        mHotSingerListView  = (GridView) findViewById(R.id.xiami_hot_singer_listview);
        mHotSingerLayout = (RelativeLayout)findViewById(R.id.xiami_singer_type_layout);
        // Colour 0 is fully transparent, so grid items get no visible highlight when pressed.
        mHotSingerListView.setSelector(new ColorDrawable(0));
        
        mSingerCategoryListView = (ListView) findViewById(R.id.xiami_huayu_singer_listview);
        
        mBackButton = (ImageButton)findViewById(R.id.header_return_home);
        mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
        mBackButton.setOnClickListener(this);
        
        // The grid height is twice a scaled 90 plus twice a scaled 10; if each scale returned its
        // input unchanged this would be 180 + 20 = 200.
        mHotSingerListView.getLayoutParams().height = UIHelper.computerScale(mContext, 90)*2+UIHelper.computerScale(mContext, 10)*2;
        // Both adapters wrap the activity's own list objects, so later clear and addAll calls on
        // those lists change what the views show once notifyDataSetChanged runs.
        mHotSingerAdapter = new HotSingerAdapter(mContext, mHotSingerList);
        mHotSingerListView.setAdapter(mHotSingerAdapter);
        
        
        mSingerTypeAdapter = new XiaMiSingerCategoryListAdapter(mContext, mSingerTypeList);
        mSingerCategoryListView.setAdapter(mSingerTypeAdapter);
        
        mHotSingerListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
            	// The singer comes from the tag on the item's singer_image view, not from the
            	// position; if that tag is null the click does nothing.
            	SingerInfo singer = (SingerInfo) arg1.findViewById(R.id.singer_image).getTag();
            	if(singer != null){
            		Intent intent = new Intent(mContext,XiaMiSingerMusicListActivity.class);
            		// The SingerInfo travels under the key "xiami_singer_info", which the target
            		// activity must read with the same key.
            		intent.putExtra("xiami_singer_info", singer);
            		mContext.startActivity(intent);
            	}
            }
            
        });
    }
    
    /**
     * Subscribes mListenerReceiver to the connect-to-box and disconnect-from-box broadcasts
     * through mContext.
     */
    public void registerMessage() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppContext.BROADCAST_CONNECTED_2_BOX);
        intentFilter.addAction(AppContext.BROADCAST_DISCONNECTED_2_BOX);
        
        mContext.registerReceiver(mListenerReceiver , intentFilter);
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
    /**
     * Runs on the UI thread: it shows the loader, hides the hot-singer area, empties both lists,
     * then fetches both lists on a new thread.
     */
    public void getSingerTypeList() {
		mLoadView.setVisibility(View.VISIBLE);
        mHotSingerLayout.setVisibility(View.GONE);
        mSingerTypeList.clear();
        mSingerTypeAdapter.notifyDataSetChanged();
        mHotSingerList.clear();
        mHotSingerAdapter.notifyDataSetChanged();
		mLoadView.setLoadingStatus(R.string.online_loading);
        new Thread(new Runnable() {

            @Override
            public void run() {
            	ResultInfo resultInfo = XiaMiHelper.GetXiaMiSingerCategoryList();
                // The results are added to the lists on the worker thread while the adapters are
                // bound to those same lists on the UI thread. Both lists are emptied before each
                // load, so a reload does not repeat entries that already loaded.
                XiaMiSingerTypeActivity.this.mSingerTypeList.addAll((ArrayList<XiaMiSingerCategory>)resultInfo.object);
                Message msg = new Message();
                msg.what = 4097;
                // The result code is passed unchanged as arg1, so the handler's 0, 1 and other
                // branches match ResultInfo.code values.
                msg.arg1 = resultInfo.code;
                mMsgHandle.sendMessage(msg);
                
                // The hot singer request starts only after the category message has been sent, so
                // the two fetches run one after another, not in parallel; it is called with the
                // arguments 1 and 8.
                ResultInfo resultInfo2 = XiaMiHelper.GetXiaMiArtistsList(1,8);
                XiaMiSingerTypeActivity.this.mHotSingerList.addAll((ArrayList<SingerInfo>)resultInfo2.object);
                Message msg2 = new Message();
                msg2.what = 4098;
                msg2.arg1 = resultInfo2.code;
                mMsgHandle.sendMessage(msg2);
            }
            
        }).start();
    }

	/**
	 * Retrying repeats both requests, because getSingerTypeList always clears and refetches the
	 * categories and the hot singers together.
	 */
	@Override
	public void onReload() {
		getSingerTypeList();
	}
	
	@Override
	public void onClick(View v) {
		// Only the header back button is registered with this listener, so any other id falls
		// through and does nothing.
		switch (v.getId()) {
		case R.id.header_return_home:
			this.finish();
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling, which finishes the activity; every other key goes to
        // the mini bar, and its boolean return tells Android whether the key was consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return super.onKeyDown(keyCode, event);
        }
        return mMiniBarView.setPushVolume(keyCode);
    }
}
