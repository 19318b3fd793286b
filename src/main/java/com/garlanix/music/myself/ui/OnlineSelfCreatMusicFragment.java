/*
 * Shows the signed-in user's online playlists in a list. Loading is lazy: once the view is built
 * and the fragment is visible, onReload waits briefly on a worker thread, checks the network and
 * posts message 4096 to mMsgHandler. That message checks login and calls getPlayList, and message
 * 4105, which carries the resulting list, is bound to the adapter by refreshDataListView. A
 * broadcast receiver registered in onCreateView and unregistered in onDestroy re-enters the same
 * 4096 path on login or refresh broadcasts. Row clicks act on AppContext.mAdditional.to: add the
 * carried song to a playlist, open a playlist, or record the chosen one.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.OnlineSelfCreatMusicAdapter;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.ModifyPlayList;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;

import java.util.ArrayList;

public class OnlineSelfCreatMusicFragment extends MyFragment implements View.OnClickListener, ReloadObserver {
	private OnlineSelfCreatMusicAdapter mPlayListAdapter;
	private View mLayoutView;
	private Context mContext;
	private LoadView mLoadView;
	private ListView mListView;
	private ArrayList<PlayListInfo> mPlayListName;
	private RelativeLayout mLayout_AddMusic;
	private ImageView mAddMusic_album;
	private TextView mAddMusic_singer,mAddMusic_title;
	private MusicInfo mAddMusicInfo;
	private OnlineHelper mOnlineMusicHelper;
	/**
	 * Read from the "flag" argument; passed to the adapter and compared with 1537 after loading to
	 * decide whether to ask which playlists already hold the song.
	 */
	private int mLoadFlag;
	private Intent mGetIntent;
	/**
	 * Written by IsHaveNetWork on the worker thread started in onReload.
	 */
	private boolean isHaveNetWork = false;
	private TextView mLandTip;
	private PlayListInfo mPlayListInfo;
	/**
	 * Set once the view is inflated; onLazyLoad refuses to load before this is true.
	 */
	private boolean mIsPrepared=false;
    /**
     * Becomes true only after a non-empty list is shown, so an empty or failed result lets a later
     * onLazyLoad retry.
     */
    private boolean mHasLoadedOnce=false;

	/**
	 * The flag travels in the arguments bundle so it survives fragment recreation; onCreate reads
	 * it back.
	 */
	static OnlineSelfCreatMusicFragment newInstance(int falg) {
		OnlineSelfCreatMusicFragment newFragment = new OnlineSelfCreatMusicFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("flag", falg);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
		Bundle args = getArguments();
		// Arguments are dereferenced without a null check, so the fragment must be created with
		// arguments set, as newInstance does; a bundle without "flag" leaves mLoadFlag at 0.
		if(args.containsKey("flag")){
			mLoadFlag = args.getInt("flag");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and cached, so initView, registerMessage and onLazyLoad run
		// only on the first call; later calls reuse the same view.
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.online_self_creat_music_layout, container, false);

			initView(mLayoutView);
			// Must be set before onLazyLoad below, or its prepared check fails and nothing loads.
			mIsPrepared=true;
			//在此处进行注册
			registerMessage();
			//在此处进行在线加载内容
			onLazyLoad();
		}

		// A cached view can still be attached to the container of an earlier call; Android throws
		// if a view that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}
	
	@Override
	public void onResume() {
		if (isHaveNetWork) {
		}
		super.onResume();
	}

	@SuppressLint("ResourceAsColor")
	private void initView(View v) {
		
		if (AppContext.getAppType() == 1)	{
			v.setBackgroundColor(AppRes.getColor(R.color.main_container_color));
		}

		mPlayListName = new ArrayList<PlayListInfo>();
        mListView = (ListView)v.findViewById(R.id.listview_self_creat_music);
        mLayout_AddMusic = (RelativeLayout) v.findViewById(R.id.self_addmusic_info);
        mLayout_AddMusic.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 112);
        mAddMusic_album = (ImageView) v.findViewById(R.id.igv_self_folder_icon);
        mAddMusic_album.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 102);
        mAddMusic_album.getLayoutParams().width=UIHelper.computerBigScaleForHeight(mContext, 102);
        mAddMusic_album.setBackgroundResource(R.drawable.default_album_image);
        mAddMusic_singer = (TextView) v.findViewById(R.id.tv_self_playlist_subtitle);
        mAddMusic_title = (TextView) v.findViewById(R.id.tv_self_playlist_title);
        mLoadView = (LoadView) v.findViewById(R.id.online_playlist_load_view);
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setObserver(this);
		mLandTip = (TextView)mLoadView.findViewById(R.id.load_failed_text);
		mLandTip.setOnClickListener(this);
		if (UIHelper.isPad(mContext)) {
			//标题size
			mAddMusic_title.setTextSize(UIHelper.adjustFontSize(mContext, 3));
			//副标题size
			mAddMusic_singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
		} else {
			//标题size
			int titleSize = UIHelper.getFontSizeByPic(mContext, 31, 1280);
			//副标题size
			int singerSize = UIHelper.getFontSizeByPic(mContext, 26,1280);
			mAddMusic_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
			mAddMusic_singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, singerSize);
		}

		String curLang = AppContext.getCurLaunguage(mContext);
		if (!curLang.equals("CN")) {
			UIHelper.getFontSizeByPic(mContext,25,1280);
		}
        //隐藏动态显示
        ImageView mSHowStatusImg=(ImageView)v.findViewById(R.id.igv_Operating_music);
        mSHowStatusImg.setVisibility(View.GONE);
		mListView.setOnItemClickListener(onItemClick);

		// The host activity's intent is kept because getPlayList reads its "musicInfo" extra in
		// the 1537 case.
		mOnlineMusicHelper = new OnlineHelper();
		mGetIntent = getActivity().getIntent();
	}

	public void setOnClick() {
	}

	/**
	 * Each of the three branches shows the loading state, hides the list and requests all
	 * playlists with mMsgHandler as the reply target; only 1537 also needs a "musicInfo" extra in
	 * the activity intent and fills the header row with that song. Any other value of to does
	 * nothing.
	 */
	public void getPlayList() {
		AdditionalInfo mAdditional = AppContext.mAdditional;
		if (mAdditional.to == 1537) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(0);
			mListView.setVisibility(View.GONE);
			mOnlineMusicHelper.getAllPlaylist(mContext, mMsgHandler);
			mAddMusicInfo = (MusicInfo) mGetIntent.getExtras().get("musicInfo");
			mAddMusic_singer.setText(mAddMusicInfo.getSinger());
			mAddMusic_title.setText(mAddMusicInfo.getName());
			mLayout_AddMusic.setVisibility(View.VISIBLE);
		} else if(mAdditional.to == 1538) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(0);
			mListView.setVisibility(View.GONE);
			mOnlineMusicHelper.getAllPlaylist(mContext, mMsgHandler);
		}else if(mAdditional.to == 1539) {
			mLoadView.setVisibility(View.VISIBLE);
			mLoadView.setLoadingStatus(0);
			mListView.setVisibility(View.GONE);
			mOnlineMusicHelper.getAllPlaylist(mContext, mMsgHandler);
		}
	}

	@SuppressWarnings("unchecked")
	public void refreshDataListView(Message msg) {
		// msg.obj must be an ArrayList of PlayListInfo; clearing first keeps entries from an
		// earlier load from lingering.
		mPlayListName.clear();
		mPlayListName.addAll((ArrayList<PlayListInfo>) msg.obj);
        if (mPlayListName.size() > 0) {
        	mLoadView.setVisibility(View.GONE);
    		mListView.setVisibility(View.VISIBLE);
    		mPlayListAdapter = new OnlineSelfCreatMusicAdapter(mPlayListName, mContext, mLoadFlag);
    		mListView.setAdapter(mPlayListAdapter);
    		// This uses mAddMusicInfo, which getPlayList sets only in its 1537 branch; the search
    		// reply arrives as message 1288 and marks the playlists that already hold the song.
    		if (mLoadFlag == 1537) {
    			mOnlineMusicHelper.searchPlaylistByPath(mContext, String.valueOf(mAddMusicInfo.getSongId()), mMsgHandler);
    		}
    		mHasLoadedOnce=true;
	} else {
		mLoadView.setLoadFailedStatus(-1);
		TextView tv = (TextView) mLoadView.findViewById(R.id.load_failed_text);
		// getResources throws on a fragment that is no longer attached, so the text is only set
		// while added.
		if(isAdded()){
			tv.setText(getResources().getString(R.string.no_cloud_playlist));
		}
	}
	}

	/**
	 * The upload action is added only if the user is logged in at registration time; the filter is
	 * built once, so a later login does not add it.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW);
		filter.addAction(BroadcastUtil.BROADCAST_USER_LOGIN);
		filter.addAction(BroadcastUtil.BROADCAST_REFRESH_ONLINE_LIST);
		if (AppContext.mUserHelper.isLogin()) {
			filter.addAction(BroadcastUtil.BROADCAST_UPLOAD_MUSIC);
		}
		
		// Paired with the unregister in onDestroy, which relies on this having run.
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		// In the scan case, a logged-in user opens ModifyPlayList with request code 1, which
		// onActivityResult turns into a reload; otherwise login opens with request code 0, which
		// triggers no reload there, and the refresh instead comes from the login broadcast.
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.tv_scann_song: {
			if (AppContext.mUserHelper.isLogin()) {
				mIntent = new Intent(mContext, ModifyPlayList.class);
				AdditionalInfo additional = new AdditionalInfo();
				additional.to = 1;
				additional.activity = MyPlayListFragment.class;
				mIntent.putExtra("additional", additional);
				startActivityForResult(mIntent, 1);
			}else {
				Intent intent = new Intent(mContext,LoginActivity.class);
				AdditionalInfo additional = new AdditionalInfo();
				additional.activity = MyPlayListFragment.class;
				additional.to = 67862;
				intent.putExtra("additional", additional);
				startActivityForResult(intent, 0);
			}
		}
			break;
		case R.id.load_failed_text:{
			// The failure text doubles as a login button, but only while it contains the
			// not_land_tip string; other failure texts ignore taps.
			if(mLandTip.getText().toString().contains(getResources().getString(R.string.not_land_tip))){
				Intent intent = new Intent(mContext,LoginActivity.class);
				AdditionalInfo additional = new AdditionalInfo();
				additional.activity = MyPlayListFragment.class;
				additional.to = 67862;
				intent.putExtra("additional", additional);
				startActivityForResult(intent, 0);
			}
		}
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4105:
				refreshDataListView(msg);
				break;

			case 1299: {
				// msg.obj must be a Boolean; a success or failure toast is shown, then the
				// left-to-right animation runs either way.
				boolean add2_playlist_result = (Boolean)msg.obj;
				String add2_playlist_prompt = mContext.getResources().getString(R.string.add2_playlist_success);
				if(!add2_playlist_result){
					add2_playlist_prompt = mContext.getResources().getString(R.string.add2_playlist_faild);
				}
				Toast.makeText(mContext, add2_playlist_prompt, Toast.LENGTH_SHORT).show();
                UIHelper.setAnimationLeft2Right(getActivity());
				}
				break;

			case 1288:
				ArrayList<String> mPlayList=(ArrayList<String>)msg.obj;
				// The adapter is created only in refreshDataListView, and 1288 is requested only
				// after that, so it exists here.
				mPlayListAdapter.setExitPlaylistData(mPlayList);
				mPlayListAdapter.notifyDataSetChanged();
				break;
			case 4096: {
				// Network type 0 means no connection and shows the no-network layout; with a
				// connection but no login, -8 is handed to setLayoutStatus as a failure status.
				if (AppContext.getNetworkType(mContext) == 0) {
					setLayoutStatus(36867);
				} else {
					if (AppContext.mUserHelper.isLogin()) {
						// getPlayList shows the load view again in every branch it handles, so
						// this hide lasts only when to matches none of them.
						mLoadView.setVisibility(View.GONE);
						getPlayList();
					} else {
						setLayoutStatus(-8);
					}
				}
			}
				break;
			case 36867:
				mListView.setVisibility(View.GONE);
				mLoadView.setVisibility(View.VISIBLE);
				mLoadView.setLoadFailedStatus(R.string.online_not_network);
				break;
			default:
				break;
			}
		};
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_REFRESH_PLAYLIST_VIEW)) {
				// Refresh broadcasts reload after a one-second delay; login and online-list
				// broadcasts reload at once.
				mMsgHandler.sendEmptyMessageDelayed(4096,
						1000);

			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_USER_LOGIN)) {

				mMsgHandler.sendEmptyMessage(4096);

			} else if (intent.getAction().equals(BroadcastUtil.BROADCAST_REFRESH_ONLINE_LIST)) {
				
				mMsgHandler.sendEmptyMessage(4096);
			}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPLOAD_MUSIC)){
				if(AppContext.mUserHelper.isLogin()){
					// The default 16386 is not among the accepted statuses, so an intent without
					// "status" never reloads.
					int status = intent.getIntExtra("status",16386);
					if(status == 16387 
							|| status == 16389
							|| status == 16388 
							|| status == 16390){
						onReload();
					}
				}
			}

		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, the ModifyPlayList screen, triggers a reload.
		if (requestCode == 1) {
			mMsgHandler.sendEmptyMessage(4096);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mListenerReceiver);
		super.onDestroy();
	}

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View view, int arg2,
				long arg3) {
			// The row's title view is expected to carry its PlayListInfo as its tag; the 1537,
			// 1538 and 1539 cases all read it.
			TextView titleText = ((TextView) view.findViewById(R.id.tv_self_playlist_title));
			String mAddPlayListName=titleText.getText().toString();
			AdditionalInfo mAdditional=AppContext.mAdditional;
			if (mAdditional.to == 1537) {//添加音乐
				if (AppContext.mUserHelper.isLogin()) {
					PlayListInfo bean = (PlayListInfo) view.findViewById(R.id.tv_self_playlist_title).getTag();
					// The add result comes back as message 1299; a logged-out user's tap does
					// nothing.
					AppContext.mUserHelper.addMusic2PlayList(bean.getPlayListId(), mAddMusicInfo, mMsgHandler);
				}
				
			} else if (mAdditional.to == 1538) {
				PlayListInfo bean = (PlayListInfo) view.findViewById(R.id.tv_self_playlist_title).getTag();
				// Opens the tapped playlist's song list with mode 516.
				MainContainerActivity.changeFragment(OnlineSelfCreatMusicListFragment
								.newInstance(516,bean));
			}else if(mAdditional.to == 1539){
				PlayListInfo temp= (PlayListInfo) titleText.getTag();
				mPlayListInfo = new PlayListInfo();
				mPlayListInfo.mIsFromNet = 1;
				mPlayListInfo.playListName = mAddPlayListName;
				mPlayListInfo.id = temp.id;
			}
		}
	};

	@Override
	public void onReload() {
		// The 500 ms pause runs on a worker thread, and IsHaveNetWork only sets a flag and posts
		// messages, so the view changes happen on the handler's thread; an interrupt is logged and
		// the check still runs.
		mLoadView.setLoadingStatus(R.string.online_loading);
		new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				IsHaveNetWork();
			}
		}).start();

	}
	
	/**
	 * A nonzero result from getNetworkIsAvailable counts as connected and leads to 4096; zero
	 * leads to 36867.
	 */
	public void IsHaveNetWork() {
        if (AppContext.getNetworkIsAvailable(mContext) != 0) {
            isHaveNetWork = true;
            mMsgHandler.sendEmptyMessage(4096);
        } else {
            isHaveNetWork = false;
            mMsgHandler.sendEmptyMessage(36867);
        }
    }
	
	/**
	 * 36870 and 36867 both show the no-network message, 36868 the loading state, 36869 the list;
	 * any other value goes to LoadView as a failure status, such as -8 from the 4096 branch for a
	 * logged-out user.
	 */
	private void setLayoutStatus(int status) {
        if (status == 36870 || status == 36867) {
        	mListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(R.string.online_not_network);
        } else if (status == 36868) {
            mListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadingStatus(R.string.online_loading);
        } else if (status == 36869) {
        	mListView.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setLoadFailedStatus(status);
        }
    }

	@Override
	public boolean onBack() {
		// Returns false, leaving back handling to the caller.
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {
		
	}

	@Override
	protected void onLazyLoad() {
		// All three must hold: for example, a first inflate while mVisible is false loads nothing,
		// and once a non-empty list has loaded, every later call is skipped.
		if (mIsPrepared&&mVisible&&(!mHasLoadedOnce)) {
            onReload();
        }
	}

}
