/*
 * Shows a combined search result with an album list and a track list, each under its own header
 * that gives the match count, both filled from one request. searchForKey clears both lists and
 * fetches page mCurPager on a worker thread, which posts the result to mMsgHandle as message 4097.
 * The handler fills both adapters and sets each list's height from its rows. Tapping an album
 * opens its track list, tapping a track plays it on its own, and tapping a header sends a
 * broadcast for the full album or voice search.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaSearchResultInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.ximalaya.adapter.XimalayaCategoryAlbumsListAdapter;
import com.garlanix.music.ximalaya.adapter.XimalayaMusicAdapter;

import java.util.ArrayList;

@SuppressLint({
		"HandlerLeak", "ResourceAsColor"
})
public class XimalayaSearchFragment extends Fragment implements ReloadObserver{
	private View mLayoutView;
	private Context mContext;
	private ArrayList<XimalayaAlbumInfo> mAlbumList=new ArrayList<>();
	private XimalayaCategoryAlbumsListAdapter mAlbumAdapter;
	private ArrayList<MusicInfo> mMusicList=new ArrayList<>();
	private XimalayaMusicAdapter mSongsAdapter;
	private LoadView mLoadView;
	private ListView mAlbumListView;
	private ListView mSongsListView;
	private View mAlbumHeader;
	private View mMusicHeader;
	private TextView mAlbumInfoView;
	private TextView mMusicInfoView;
	private TextView mAlbumInfoTitle;
	private TextView mMusicInfoTitle;
	private RelativeLayout mAlbumInfoLayout;
	private RelativeLayout mMusicInfoLayout;
	private ImageView mAlbumIcon;
	private ImageView mMusicIcon;
	
	// Search type sent to the helper; it is "all" unless the "key" argument replaces it.
	private String mTypeKey="all";
	private String mSearchKey="";
	// This field is assigned nowhere else in the class, so every search and every reload asks for
	// page 1.
	private int mCurPager=1;
	static XimalayaSearchFragment newInstance(String key) {
		XimalayaSearchFragment newFragment = new XimalayaSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is read here because initViews inflates both headers with it, and this class
		// sets it nowhere else.
		mContext=getActivity();
		Bundle args = getArguments();
		if (args.containsKey("key")) {
			mTypeKey = args.getString("key");
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout and both lists are inflated once and reused when the view is recreated. The
		// cached view is detached from its old parent because a view can belong to only one
		// parent.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.ximalaya_search_list_layout, container, false);
			initViews(mLayoutView);
			mMsgHandle.sendEmptyMessage(4096);
		}
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initViews(View view) {
		mLoadView = (LoadView) view.findViewById(R.id.ximalaya_search_list_load_view);
		mAlbumListView = (ListView) view.findViewById(R.id.ximalaya_search_album_list_view);
		mSongsListView = (ListView) view.findViewById(R.id.ximalaya_search_songs_list_view);
		// The two headers are separate inflations of the same layout, so each gets its own title,
		// icon, count text and click listener below.
		mAlbumHeader=View.inflate(mContext, R.layout.ximalaya_search_result_album_info, null);
		mMusicHeader=View.inflate(mContext, R.layout.ximalaya_search_result_album_info, null);
		mAlbumInfoLayout=(RelativeLayout) mAlbumHeader.findViewById(R.id.ximalaya_search_result_album_info_layout);
		mMusicInfoLayout=(RelativeLayout) mMusicHeader.findViewById(R.id.ximalaya_search_result_album_info_layout);
		// Header row heights come from 80, scaled for the screen by UIHelper.
		mAlbumInfoLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 80);
		mMusicInfoLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 80);
		mAlbumInfoView=(TextView) mAlbumHeader.findViewById(R.id.ximalaya_search_result_album_info_number);
		mMusicInfoView=(TextView) mMusicHeader.findViewById(R.id.ximalaya_search_result_album_info_number);
		mAlbumInfoTitle=(TextView) mAlbumHeader.findViewById(R.id.ximalaya_search_result_album_info_title);
		mMusicInfoTitle=(TextView) mMusicHeader.findViewById(R.id.ximalaya_search_result_album_info_title);
		mAlbumIcon=(ImageView)mAlbumHeader.findViewById(R.id.ximalaya_search_result_album_info_image);
		mMusicIcon=(ImageView)mMusicHeader.findViewById(R.id.ximalaya_search_result_album_info_image);
		mMusicIcon.setBackgroundResource(R.drawable.search_sound);
		mAlbumIcon.setBackgroundResource(R.drawable.search_album);
		mAlbumInfoTitle.setText(R.string.album);
		mMusicInfoTitle.setText(R.string.voice);
		// On older platform versions ListView accepts header views only before setAdapter is
		// called, so this order matters.
		mAlbumListView.addHeaderView(mAlbumHeader);
		mSongsListView.addHeaderView(mMusicHeader);
		mLoadView.setVisibility(View.GONE);
		mAlbumListView.setVisibility(View.GONE);
		mSongsListView.setVisibility(View.GONE);
		mAlbumAdapter=new XimalayaCategoryAlbumsListAdapter(mContext,mAlbumList);
		mAlbumAdapter.notifyDataSetChanged();
		mAlbumListView.setAdapter(mAlbumAdapter);
		mSongsAdapter=new XimalayaMusicAdapter(mContext,mMusicList);
		mSongsAdapter.notifyDataSetChanged();
		mSongsListView.setAdapter(mSongsAdapter);
		mAlbumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Rows without a tag are ignored. The album itself is stored on the title view's
				// tag and may still be null.
				if(arg1.getTag()==null){
					return;
				}
				TextView tv=(TextView) arg1.findViewById(R.id.ximalaya_category_album_item_title);
				XimalayaAlbumInfo info=(XimalayaAlbumInfo) tv.getTag();
				if(info!=null){
					MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment.newInstance(info));
				}
			}
		});
		mSongsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(arg1.getTag()==null){
					return;
				}
				TextView tv=(TextView) arg1.findViewById(R.id.ximalaya_music_item_title);
				MusicInfo info=(MusicInfo) tv.getTag();
				if(info!=null){
					// The tapped track plays as a one-item playlist at position 0, so playback
					// does not continue into the other search results.
					ArrayList<MusicInfo> musicList=new ArrayList<>();
					musicList.add(info);
					PlayerHelper.get().playOnlineMusicForCloudPlay(info,mContext,musicList,info.get_id(),0,info.getName());
					// Redraws the song rows after playback starts.
					mSongsAdapter.notifyDataSetChanged();
				}
			}
		});
		mAlbumInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header does not navigate by itself; it only broadcasts this action for
				// whatever has registered for it.
				Intent intent = new Intent(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_ALBUM);
				mContext.sendBroadcast(intent);
			}
		});
		mMusicInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BroadcastUtil.BROADCAST_SEARCH_XIMALAYA_VOICE);
				mContext.sendBroadcast(intent);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void searchForKey(final String key,final int page){
		// Unlike onReload, this method does not reject an empty key.
		mLoadView.setLoadingStatus(R.string.online_loading);
		mLoadView.setVisibility(View.VISIBLE);
		// Both lists are emptied before the request, so the new results replace the previous ones
		// instead of being appended.
		mAlbumList.clear();
		mAlbumAdapter.notifyDataSetChanged();
		mMusicList.clear();
		mSongsAdapter.notifyDataSetChanged();
		new Thread(new Runnable(){
			@Override
			public void run() {
				mSearchKey=key;
				// Blocking network call for 20 results of type mTypeKey; the result code travels
				// in arg1 and the whole result in obj.
				ResultInfo result=XimalayaHelper.SearchAllInfoFromKeyEx(key,mTypeKey,page,20);
				Message msg=new Message();
				msg.what=4097;
				msg.arg1=result.code;
				msg.obj=result;
				mMsgHandle.sendMessage(msg);
			}
			
		}).start();
	}
	@Override
	public void onReload() {
		// Reloading before any key has been searched only shows a prompt.
		if(mSearchKey.equals("")){
			Toast.makeText(mContext, R.string.please_input_key, Toast.LENGTH_SHORT).show();
			return;
		}
		searchForKey(mSearchKey,mCurPager);
	}
	
	public Handler mMsgHandle=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4096:
				
				break;
			case 4097:
				// Code 0 with data fills both sections. Code 0 without data, and any code other
				// than 0 or 1, show the not-network status; code 1 shows its own failure status.
				if(msg.arg1==0){
					ResultInfo info=(ResultInfo) msg.obj;
					mLoadView.setVisibility(View.GONE);
					if (info != null&&info.object != null) {
						XimalayaSearchResultInfo albumInfo=(XimalayaSearchResultInfo) info.object;
						if(albumInfo.albumList.size()>0){
							// The header shows the count from albumNumber, not the number of rows
							// loaded into the list.
							String numberInfo=String.format(mContext.getString(R.string.result_number),albumInfo.albumNumber);
							mAlbumInfoView.setText(numberInfo);
							mAlbumList.addAll(albumInfo.albumList);
							mAlbumAdapter.notifyDataSetChanged();
						}else{
							mAlbumInfoView.setText(R.string.search_content_empty);
						}
						mAlbumListView.setVisibility(View.VISIBLE);
						// setListViewHeightBasedOnChildren3 receives the list and a value scaled
						// by computerBigScaleForHeight. That value is 40 when albums were found
						// and 80 when none were.
						int albumDefaultHeight=40;
						if(mAlbumList.size()==0){
							albumDefaultHeight=80;
						}
						UIHelper.setListViewHeightBasedOnChildren3(mAlbumListView,UIHelper.computerBigScaleForHeight(mContext,albumDefaultHeight));
						if(albumInfo.songsList.size()>0){
							String numberInfo=String.format(mContext.getString(R.string.result_number),albumInfo.trackNumber);
							mMusicInfoView.setText(numberInfo);
							mMusicList.addAll(albumInfo.songsList);
							mSongsAdapter.notifyDataSetChanged();
						}else{
							mMusicInfoView.setText(R.string.search_content_empty);
						}
						mSongsListView.setVisibility(View.VISIBLE);
						// The track list always passes 80 scaled, whether or not any tracks were
						// found.
						UIHelper.setListViewHeightBasedOnChildren3(mSongsListView,UIHelper.computerBigScaleForHeight(mContext,80));
					}else{
						mLoadView.setVisibility(View.VISIBLE);
						mLoadView.setLoadFailedStatus(R.string.online_not_network);
					}
				}else if(msg.arg1==1){
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(-1);
				}else{
					mLoadView.setVisibility(View.VISIBLE);
					mLoadView.setLoadFailedStatus(R.string.online_not_network);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onPause() {
		super.onPause();
	}
}
