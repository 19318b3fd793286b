/*
 * Shows the local playlists in one of three modes chosen by the flag passed to newInstance, and
 * reacts to taps and broadcasts for that mode. Mode 1537 adds the song carried in the host
 * activity's "musicInfo" extra to a tapped playlist, mode 1538 opens the tapped playlist's song
 * list, and mode 1539 relabels the header. Every load goes through mMsgHandler on the main thread:
 * message 4096 calls getLocalMusicList, LocalHelper answers with 4105, and refreshDataListView
 * rebuilds the adapter. In mode 1537 it then queries membership, which comes back as 1297 and
 * 1288. mListenerReceiver turns broadcasts into the same messages or starts a playlist upload.
 */
package com.garlanix.music.myself.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.SelfCreatMusicAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.UserHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.ui.SelfCreatMusicListFragment;

import java.util.ArrayList;

public class SelfCreatMusicFragment extends Fragment implements
		android.view.View.OnClickListener  {
	/**
	 * Inflated once and reused across onCreateView calls, so initView and receiver registration
	 * run only on the first call.
	 */
	private View mLayoutView;
	private Context mContext;
	/**
	 * Mode read from the "flag" argument; it stays 0 when the argument is absent, and
	 * getLocalMusicList then loads nothing.
	 */
	private int mLoadFlag;
	private ListView mListView;
	private RelativeLayout mLayout_head;
	private ImageButton mImageBt_back;
	private TextView mText_toptitle, mBt_creat_playlist;
	private ArrayList<PlayListInfo> mPlayListName;
	private SelfCreatMusicAdapter mPlayListAdapter;
	private RelativeLayout mLayout_AddMusic;
	private ImageView mAddMusic_album;
	private TextView mAddMusic_title, mAddMusic_singer;
	private LocalHelper mLocalMusicHelper;
	private MusicInfo mAddMusicInfo;
	/**
	 * Host activity intent, read in mode 1537 for the song being added.
	 */
	private Intent mGetIntent;
	private PlayListInfo mPlayListInfo;

	/**
	 * Stores the mode in the arguments bundle so onCreate can restore it, for example
	 * newInstance(1538) for the browsing mode.
	 */
	public static SelfCreatMusicFragment newInstance(int flag) {
		SelfCreatMusicFragment newFragment = new SelfCreatMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		Bundle bundle = getArguments();
		if (bundle.containsKey("flag")) {
			mLoadFlag = bundle.getInt("flag");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.self_creat_music_layout,
					container, false);
			initView(mLayoutView);
			registerMessage();
		}
		// A reused view may still be attached to an earlier container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}

		return mLayoutView;
	}

	@SuppressLint("ResourceAsColor")
	private void initView(View view) {

		mPlayListName = new ArrayList<PlayListInfo>();
		mLayout_head = (RelativeLayout) view
				.findViewById(R.id.layout_self_creat_head);
		// The header bar is hidden here, so its back and create controls are sized and wired but
		// not shown.
		mLayout_head.setVisibility(View.GONE);
		mListView = (ListView) view.findViewById(R.id.listview_self_creat_music);

		mImageBt_back = (ImageButton) view.findViewById(R.id.header_return_home);
		// Widths and heights are scaled from fixed design values (74, 112, 102) through UIHelper
		// so the layout keeps its proportions across screens.
		mImageBt_back.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mLayout_head.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);
		mBt_creat_playlist = (TextView) view
				.findViewById(R.id.header_more_text);
		mBt_creat_playlist.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mBt_creat_playlist.setText(R.string.create);
		mText_toptitle = (TextView) view.findViewById(R.id.header_title);
		mText_toptitle.setText(getResources().getString(R.string.local_musiclist));
		mLayout_AddMusic = (RelativeLayout) view.findViewById(R.id.self_addmusic_info);
		mLayout_AddMusic.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mAddMusic_album = (ImageView) view.findViewById(R.id.igv_self_folder_icon);
		mAddMusic_album.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 102);
		mAddMusic_album.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 102);
		mAddMusic_album.setBackgroundResource(R.drawable.default_album_image);
		mAddMusic_singer = (TextView) view.findViewById(R.id.tv_self_playlist_subtitle);
		mAddMusic_title = (TextView) view.findViewById(R.id.tv_self_playlist_title);
		// Pads use UIHelper.adjustFontSize; other devices get pixel sizes from getFontSizeByPic,
		// applied with COMPLEX_UNIT_PX so Android does not scale them again.
		if (UIHelper.isPad(mContext)) {
			mAddMusic_title.setTextSize(UIHelper.adjustFontSize(mContext, 3));
			mAddMusic_singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
		} else {
			int titleSize = UIHelper.getFontSizeByPic(mContext, 31, 1280);
			int singerSize = UIHelper.getFontSizeByPic(mContext, 26, 1280);
			mAddMusic_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
			mAddMusic_singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, singerSize);
		}
		
		if (!AppContext.getCurLaunguage(mContext).equals("CN")) {
			int topTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
			mBt_creat_playlist.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTitleSize);
		}
		ImageView opratingIcon = (ImageView) view.findViewById(R.id.igv_Operating_music);
		opratingIcon.setVisibility(View.GONE);
		mImageBt_back.setOnClickListener(this);
		mListView.setOnItemClickListener(onItemClick);
		mLocalMusicHelper = new LocalHelper();
		mGetIntent = getActivity().getIntent();
		
	}

	/**
	 * The create button gets its click listener only when this is called, so until then tapping it
	 * does nothing.
	 */
	public void setOnClick() {
		mBt_creat_playlist.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		
		// The reload is skipped while the create button reads the save string. Otherwise it is
		// posted 300 ms later as message 4096, not called directly.
		if (!mBt_creat_playlist.getText().equals(getResources()
				.getString(R.string.save))) {
			mMsgHandler.sendEmptyMessageDelayed(4096, 300);
		}
		super.onResume();
	}

	/**
	 * Each mode starts the same asynchronous playlist query, whose result comes back to
	 * mMsgHandler as 4105. Mode 1537 also fills the add-song row from the intent, and mode 1539
	 * hides the create button and changes the title.
	 */
	public void getLocalMusicList() {
		if (mLoadFlag == 1537) {
			mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
			mAddMusicInfo = (MusicInfo) mGetIntent.getExtras().get("musicInfo");
			mAddMusic_singer.setText(mAddMusicInfo.getSinger());
			mAddMusic_title.setText(mAddMusicInfo.getName());
			mLayout_AddMusic.setVisibility(View.VISIBLE);
		} else if (mLoadFlag == 1538) {
			mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
		} else if (mLoadFlag == 1539) {
			mLocalMusicHelper.getAllLocalPlaylist(mContext, mMsgHandler);
			mBt_creat_playlist.setVisibility(View.INVISIBLE);
			mText_toptitle.setText(R.string.change_shortcut_playlist);
		}

	}

	/**
	 * Runs on each 4105 result and builds a new adapter every time, so state set on the previous
	 * adapter by 1297 or 1288 is lost until those queries answer again.
	 */
	public void refreshDataListView(Message msg) {
		mPlayListName.clear();
		mPlayListName.addAll((ArrayList<PlayListInfo>) msg.obj);
		mListView.setVisibility(View.VISIBLE);
		mPlayListAdapter = new SelfCreatMusicAdapter(mPlayListName, mContext,
				mLoadFlag);
		mPlayListAdapter.setListView(mListView);
		mListView.setAdapter(mPlayListAdapter);
		// The membership queries start only after the new adapter exists, because their replies
		// (1297, 1288) write into mPlayListAdapter.
		if (mLoadFlag == 1537) {
			// 判断我喜欢是否已经存在
			mLocalMusicHelper.isExitInMyLove(mContext, mAddMusicInfo.getUrl(),
					mMsgHandler);
			// 判断分类中是否已经存在
			mLocalMusicHelper.searchPlaylistByPath(mContext,
					mAddMusicInfo.getUrl(), mMsgHandler);
		}
	}

	@SuppressLint("HandlerLeak") public Handler mMsgHandler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4105:
				refreshDataListView(msg);
				break;
			case 1297:
				boolean isExitInMyLove = (Boolean) msg.obj;
				// Only a true answer is passed on, so a false answer leaves the adapter's existing
				// value unchanged.
				if (isExitInMyLove) {
					mPlayListAdapter.setIsExitInMyLike(isExitInMyLove);
					mPlayListAdapter.notifyDataSetChanged();
				}
				break;
			case 1288:
				ArrayList<String> mPlayList = (ArrayList<String>) msg.obj;
				mPlayListAdapter.setExitPlaylistData(mPlayList);
				mPlayListAdapter.notifyDataSetChanged();
				break;
			// Upload progress broadcast: the playlist is found by its "name" extra and its index
			// is passed to the adapter. Only the first matching name is updated, and nothing
			// happens if none matches.
			case 104705:
				
				Intent intent = (Intent) msg.obj;
				String uploadPlayListName = intent.getStringExtra("name");
				int i = 0;
				for(PlayListInfo mPlayListInfo : mPlayListName){
					if(mPlayListInfo.getPlayListName().equals(uploadPlayListName)){
						mPlayListAdapter.showUploadProgress(i, intent);
						break;
					}
					i++;
				}
				break;
			case 4096:
				getLocalMusicList();
				break;
			default:
				break;
			}

		}
	};

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The playlist name is read from the tapped row's title view instead of from
			// mPlayListName.
			TextView title = (TextView) arg1
					.findViewById(R.id.tv_self_playlist_title);
			String playListTitle = title.getText().toString();
			if (mLoadFlag == 1537) {
				// Row 0 is the favourites entry, so the song goes through insertSong2Mylove as a
				// one-element list. Any other row adds it to the playlist with the row's title.
				if (arg2 == 0) {
					// 添加到我喜欢
					ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
					mMusicList.add(mAddMusicInfo);
					mLocalMusicHelper.insertSong2Mylove(mContext, mMusicList,
							mMsgHandler);
				} else {
					mLocalMusicHelper.addSong2PlayList(mContext, mAddMusicInfo,
							playListTitle, mMsgHandler);
				}
			} else if(mLoadFlag == 1538){
				TextView musicCounts = (TextView) arg1.findViewById(R.id.tv_self_playlist_subtitle);
				// Treated as empty only when the subtitle text is exactly "0".
				boolean isEmpty = musicCounts.getText().equals("0") ? true : false;
				MainContainerActivity.changeFragment(SelfCreatMusicListFragment.newInstance(516, playListTitle, isEmpty));
			}
			else if(mLoadFlag == 1539){
				mPlayListInfo = new PlayListInfo();
				mPlayListInfo.mIsFromNet = 0;
				mPlayListInfo.playListName = playListTitle;
				mPlayListInfo.id = "0";
			}
		}
	};

	/**
	 * Registered on mContext once, from the first onCreateView, and unregistered in onDestroy.
	 */
	public void registerMessage() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		mIntentFilter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG);
		mIntentFilter.addAction(BroadcastUtil.BROADCAST_UPLOAD_MUSIC);
		mIntentFilter.addAction(BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD);
		mContext.registerReceiver(mListenerReceiver, mIntentFilter);
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Both refresh actions post 4096, so a broadcast leads to the same reload as onResume.
			// The upload action forwards the whole intent as 104705 so the adapter is touched only
			// on the handler's thread.
			if (arg1.getAction().equals(
					BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW)
					|| arg1.getAction().equals(
							BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_SONG)) {
				mMsgHandler.sendEmptyMessage(4096);
			}
			else if(arg1.getAction().equals(
					BroadcastUtil.BROADCAST_UPLOAD_MUSIC)){
				Message msg = new Message();
				msg.what = 104705;
				msg.obj = arg1;
				mMsgHandler.sendMessage(msg);
			}
			else if(arg1.getAction().equals(
					BroadcastUtil.BROADCAST_START_UPLOAD_PLAYLIST_2_CLOUD)){
				
			
				// Starts a server upload only when the broadcast carries a "playListInfo" extra,
				// and does nothing otherwise.
				PlayListInfo mPlayListInfo = (PlayListInfo) arg1.getExtras().get("playListInfo");
				if(mPlayListInfo != null){
					UserHelper userHelper = new UserHelper();
					userHelper.uploadFile2SvrForPlayList(mContext, mPlayListInfo);
				}
				
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.header_more_text:
			// Opens ModifyPlayList with request code 0, which onActivityResult answers with a
			// reload.
			Intent mIntent = new Intent(mContext, ModifyPlayList.class);
			AdditionalInfo myAdditionalInfo = new AdditionalInfo();
			myAdditionalInfo.to = 0;
			myAdditionalInfo.activity = MyPlayListFragment.class;
			mIntent.putExtra("additional", myAdditionalInfo);
			startActivityForResult(mIntent, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The list reloads for request 0 whatever the result code, so a cancelled edit also
		// triggers a query.
		if (requestCode == 0) {
			mMsgHandler.sendEmptyMessage(4096);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}
}
