/*
 * Lets the user pick a XiaMi collection category tag and reports the choice by broadcast. onCreate
 * builds the views, then getCollectionTagsList fetches tags on a worker thread, appends them to
 * mTagList and posts message 4097 with the result code to mMsgHandler. On the main thread, the
 * handler shows the tag list, a failure state or a no-network state in mLoadView. Tapping a tag
 * (through the adapter's observer callback) or the "all" header calls select, which broadcasts
 * BROADCAST_REFRESH_XIAMI_COLLECTION with the tag and closes the activity. The load view's reload
 * callback repeats the fetch.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XiaMiCollectionTag;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.observer.CollectionTagSelectObserver;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.TagListView;
import com.garlanix.music.xiami.adapter.XiaMiCollectionTagListAdapter;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XiaMiCollectionTagsActivity extends BaseActivity implements View.OnClickListener,CollectionTagSelectObserver {
	
	private Context mContext = null;
	private TextView mHeaderTitle = null;
	private ImageButton mBackButton = null;
	private RelativeLayout mHeaderLayout = null;
	private TextView mAllTag = null;
	private TagListView mCollectionTagsView = null;
	
	private LoadView mLoadView = null;
	
	private XiaMiCollectionTagListAdapter mTagListAdapter = null;
	private ArrayList<XiaMiCollectionTag> mTagList = new ArrayList<XiaMiCollectionTag>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.xiami_collection_tags_layout);
		
		mContext = this;
		
		initView();
		
		getCollectionTagsList();
	}
	
	private void getCollectionTagsList(){
		// Shows the loading state and hides the list until the handler reports the result.
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mCollectionTagsView.setVisibility(View.GONE);
		new Thread(new Runnable(){

			@Override
			public void run() {
				ResultInfo result = XiaMiHelper.GetXiaMiCollectionCategoryTags();
				
				// Expects result.object to be an ArrayList of tags; a shallow clone of it is
				// appended to mTagList, the list handed to the adapter in initView.
				mTagList.addAll((ArrayList<XiaMiCollectionTag>)((ArrayList<XiaMiCollectionTag>)result.object).clone());
				
				Message message = new Message();
				message.what = 4097;
				// The handler reads arg1: 0 means success, 1 a generic failure, and any other code
				// is shown as no network.
				message.arg1 = result.code;
				
				mMsgHandler.sendMessage(message);
			}}).start();
	}
	
	private void initView(){
		// One scaled size serves as both the back button width and the header height.
		int height_112 = UIHelper.computerBigScaleForHeight(mContext, 112);
		
		mHeaderTitle = (TextView)findViewById(R.id.header_title);
		mHeaderTitle.setText(R.string.xiami_select_category);
		
		mBackButton = (ImageButton)findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = height_112;
		mBackButton.setOnClickListener(this);
		
		mAllTag = (TextView)findViewById(R.id.xiami_collection_tags_all);
		mAllTag.setOnClickListener(this);
		
		mAllTag.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,74);
		// Hidden until a successful load returns at least one tag.
		mAllTag.setVisibility(View.GONE);
		mHeaderLayout = (RelativeLayout)findViewById(R.id.xiami_collection_tags_header);
		mHeaderLayout.getLayoutParams().height = height_112;
		
		
		mCollectionTagsView = (TagListView)findViewById(R.id.xiami_collection_tags_listview);
		
		mLoadView = (LoadView)findViewById(R.id.xiami_collection_tags_load_view);
		mLoadView.setVisibility(View.GONE);
		
		mTagListAdapter = new XiaMiCollectionTagListAdapter(mContext,mTagList);
		// Makes the adapter report taps on a tag through select.
		mTagListAdapter.setObserver(this);
		
		mTagListAdapter.notifyDataSetChanged();
		
		mCollectionTagsView.setAdapter(mTagListAdapter);
		
		mLoadView.setObserver(new ReloadObserver(){

			@Override
			public void onReload() {
				getCollectionTagsList();
			}
			
		});
	}
	
	/**
	 * Created in a field initializer while the activity is constructed, so it is bound to the main
	 * thread's looper and handleMessage may touch views.
	 */
	private Handler mMsgHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 4097){
				if(msg.arg1 == 0){
					mLoadView.setVisibility(View.GONE);
					// A successful call that returns no tags is shown as a failure.
					if(mTagList.size() > 0){
						mTagListAdapter.notifyDataSetChanged();
						// Resizes the list after the new items are published to the adapter.
						UIHelper.setListViewHeightBasedOnChildren2(mCollectionTagsView);
						mCollectionTagsView.setVisibility(View.VISIBLE);
						mAllTag.setVisibility(View.VISIBLE);
					}else{
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(-1);
					}
				}else if(msg.arg1 == 1){
					mLoadView.setLoadFailedStatus(-1);
				}else{
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
			}
		}
		
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_return_home:
			this.finish();
			break;
		case R.id.xiami_collection_tags_all:
			// The literal "all" is sent as the tag for the whole-category choice.
			select("all");
			break;
		}
	}

	@Override
	public void select(String tag) {
		Intent intent = new Intent(BroadcastUtil.BROADCAST_REFRESH_XIAMI_COLLECTION);
		intent.putExtra("tag", tag);
		mContext.sendBroadcast(intent);
		
		this.finish();
	}

}
