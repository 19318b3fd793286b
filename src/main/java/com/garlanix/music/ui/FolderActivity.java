/*
 * Shows the local songs grouped by folder as a two-level list: first a row for each folder group,
 * then the songs of the folder the user opens. Loading starts with a message to mMsgHandler, which
 * starts a thread that waits until no song scan is running and then asks LocalHelper for folder
 * data; the result comes back as a map in message 4102 and is stored in mFolderGroupData.
 * rootFolder turns each non-empty group into a row on a worker thread and posts each row back to
 * the handler, then posts one more message to show the list. mIsRootDir records which level is
 * shown, and it decides what the back key, the home button and an item click do.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.adapter.FolderAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FolderActivity extends BaseActivity {
	private Context mContext;
	private LocalHelper mLocalHelper;
	private ImageButton mIbtReturnHome;
	private ListView mMusicList;
	private FolderAdapter mFolderAdapter;
	private TextView mTvScannSong, mHeadTitle;
	/**
	 * Root-level rows, one MusicInfo per non-empty folder group with a null URL. Only handler case
	 * 5 adds to it, on the main thread.
	 */
	private ArrayList<MusicInfo> mFolderDataFirst;
	/**
	 * Songs of the opened folder. This is the list object taken from mFolderGroupData, so sorting
	 * it or removing from it changes the map's list as well. It starts empty.
	 */
	private ArrayList<MusicInfo> mFolderDataSecond;
	private MiniBarView mMiniBarView;
	private ProgressBar mLoadProgBar;
	private RelativeLayout mHeaderLayout;
	/**
	 * Keys are either paths containing "/" or plain titles. Each 4102 result replaces the whole
	 * map.
	 */
	private Map<String, List<MusicInfo>> mFolderGroupData;
	private Dialog mScanningDialog;
	/**
	 * True while folder rows are shown, false after a folder is opened.
	 */
	private boolean mIsRootDir = true;
	/**
	 * mLayout_first_Item is the play-all row and is visible only inside a folder.
	 */
	private RelativeLayout mLayout_first_Item , mLayout_playTheList ;
	private TextView mTv_click_playList;
	private ImageView mClick_playList_icon ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_layout);
		// The receiver stays registered until onDestroy unregisters it.
		registerMessage();
		// initView must run before initData, because initData attaches listeners to the views that
		// initView looks up.
		initView();
		initData();
	}

	@Override
	public void onResume() {
		mMiniBarView.onResume();
		super.onResume();
	};

	public void registerMessage() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(BroadcastUtil.BROADCAST_CHANGED_LIST_DATA);
		mFilter.addAction(BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG);
		registerReceiver(mListenerReceiver, mFilter);
	}

	private void initData() {
		mContext = this;
		mLocalHelper = new LocalHelper();
		mFolderDataFirst = new ArrayList<MusicInfo>();
		mFolderDataSecond = new ArrayList<MusicInfo>();
		mFolderGroupData = new HashMap<String, List<MusicInfo>>();
		mIsRootDir = true;
		mTvScannSong.setOnClickListener(onClick);
		mMusicList.setOnItemClickListener(onItemClick);
		mIbtReturnHome.setOnClickListener(onClick);
		mLayout_playTheList.setOnClickListener(onClick);
		// The load is started through the handler, so it begins on the main looper after onCreate
		// returns.
		mMsgHandler.sendEmptyMessage(4096); 
	}

	/**
	 * Sizes are computed by passing design pixel values through UIHelper. The list starts hidden
	 * behind the progress bar until handler case 6 swaps them.
	 */
	public void initView() {
		mContext = this;
		mMusicList = (ListView) findViewById(R.id.lv_folder);
		mMusicList.setVisibility(View.GONE);

		mLoadProgBar = (ProgressBar) findViewById(R.id.load_progressbar);
		mLoadProgBar.setVisibility(View.VISIBLE);

		mHeaderLayout = (RelativeLayout) findViewById(R.id.folder_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 74);

		mTvScannSong = (TextView) findViewById(R.id.tv_scann_song);
		mTvScannSong.getLayoutParams().width = UIHelper.computerScale(mContext,
				74);

		mIbtReturnHome = (ImageButton) findViewById(R.id.image_head_return_home);
		mIbtReturnHome.getLayoutParams().width = UIHelper.computerScale(
				mContext, 74);

		mHeadTitle = (TextView) findViewById(R.id.text_head_title);
		mHeadTitle.setText(R.string.folder);

		mMiniBarView = (MiniBarView) findViewById(R.id.music_mini_bar_layout);
		mMiniBarView.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		
		mLayout_first_Item = (RelativeLayout)findViewById(R.id.layout_first_item);
		mLayout_first_Item.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLayout_first_Item.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 124);
		
		mClick_playList_icon = (ImageView)findViewById(R.id.igv_playthe_list);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)mClick_playList_icon.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp1.width  = UIHelper.computerBigScaleForHeight(mContext, 46);
		lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);
		
		mTv_click_playList = (TextView)findViewById(R.id.tv_click_playlist);
		mLayout_playTheList = (RelativeLayout)findViewById(R.id.layout_playthe_list);
		
		// Tablets get an adjusted system font size; phones get a pixel size from the design
		// values.
		if(UIHelper.isPad(mContext)){
			mTv_click_playList.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
		}else{
			int textSize = UIHelper.getFontSizeByPic(mContext, 33,1280);
			mTv_click_playList.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		// The scan button's text size is set here only when the language code is not "CN".
		if (!AppContext.getCurLaunguage(mContext).equals("CN")) {
			int topTitleSize = UIHelper.getFontSizeByPic(mContext, 25,1280);
			mTvScannSong.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, topTitleSize);
		}
	}

	/**
	 * Each call starts a new thread. It polls every 500 ms while AppConfig reports a scan in
	 * progress, so the folder search never overlaps a scan. An interrupt is printed and the
	 * polling goes on.
	 */
	public void getFolderData() {
		new Thread() {
			@Override
			public void run() {
				while (AppConfig.getIsScanSong(mContext)) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mLocalHelper.searchFolderData(mContext, mMsgHandler);
			}
		}.start();
	}

	private void refreshDataListView(Message message) {
		// 防止连续点击
		mTvScannSong.setEnabled(true);
		mFolderGroupData.clear();
		mFolderGroupData = (Map<String, List<MusicInfo>>) message.obj;
		// Rows are rebuilt only at the root level and only when the map has groups. An empty
		// result hides the progress bar but leaves the list hidden.
		if (mFolderGroupData.size() > 0 && mIsRootDir) {
			rootFolder();
		}else{
			mLoadProgBar.setVisibility(View.GONE);
		}

		// Finishes the scanning dialog with the row count of "local_song_table", but only when a
		// dialog is open.
		if (null != mScanningDialog && mScanningDialog.isShowing()) {
			String count = mLocalHelper.searchCountByTabName(mContext,
					"local_song_table");
			UIHelper.scannFinish(Integer.parseInt(count), mContext,
					mScanningDialog);
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				mScanningDialog = UIHelper.createScanningDialog(mContext,
						R.string.scanning_songs);
				mScanningDialog.show();
				break;
			case 4096:
				getFolderData();
				break;
			case 4102: // 刷新数据
				refreshDataListView(msg);
				break;
			case 4105:
				mMsgHandler.sendEmptyMessage(4096);
				break;
			case 5:
				MusicInfo info = (MusicInfo) msg.obj;
				int isThrid = msg.arg1;
				// rootFolder sends arg1 0 for plain-title groups and -1 for path groups. Plain
				// titles are inserted at the front and paths are appended. For example, keys
				// iterated as "A", "/Music", "B" give rows B, A, /Music.
				if (isThrid == 0) {
					mFolderDataFirst.add(0, info);
				} else {
					mFolderDataFirst.add(info);
				}
				// mFolderAdapter is always set, because rootFolder creates it before starting the
				// thread that sends these messages.
				mFolderAdapter.notifyDataSetChanged();
				break;
			case 6:
				if (mMusicList.getVisibility() == View.GONE) {
					mMusicList.setVisibility(View.VISIBLE);
					mLoadProgBar.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView mSubTitle = (TextView) view
					.findViewById(R.id.tv_local_singles_subtitle);
			TextView mTitle = (TextView) view
					.findViewById(R.id.tv_local_singles_title);
			// The row's MusicInfo is read from the title view's tag. A null URL marks a folder row
			// made by rootFolder.
			MusicInfo music = (MusicInfo) mTitle.getTag();
			if (null == music.getUrl()) {
				mIsRootDir = false;
				// 显示
				mLayout_first_Item.setVisibility(View.VISIBLE);
				String keyValue = (String) mSubTitle.getText();
				// 判断是否为有路径文件夹
				if (keyValue.contains("/")) {
					// 这里需要取出一级目录明，在存储MAP的时候我是按照一级目录明形如：/Music 存储的
					keyValue = keyValue.substring(keyValue.indexOf("/"));
					mFolderDataSecond = (ArrayList<MusicInfo>) mFolderGroupData
							.get(keyValue);
				} else {
					// 没有路径的需要取出Title 字段，在存储MAP的时候Title 字段做为Key
					String titleKey = (String) mTitle.getText();
					mFolderDataSecond = (ArrayList<MusicInfo>) mFolderGroupData
							.get(titleKey);
				}
				// 二级菜单需要排序
				if (mFolderDataSecond.size() > 0) {
					Collections.sort(mFolderDataSecond,
							new Comparator<MusicInfo>() {
								public int compare(MusicInfo lhs,
										MusicInfo rhs) {
									if (lhs.getTitleSortKey() != null
											&& rhs.getTitleSortKey() != null) {
										return lhs
												.getTitleSortKey()
												.compareToIgnoreCase(
														rhs.getTitleSortKey());
									} else {
										return 0;
									}
								}
							});
				}
				// A new adapter is made whenever the level changes. The scan button is made
				// invisible but keeps its layout space.
				mFolderAdapter = new FolderAdapter(mContext, mFolderDataSecond);
				mMusicList.setAdapter(mFolderAdapter);
				mFolderAdapter.notifyDataSetChanged();
				mTvScannSong.setVisibility(View.INVISIBLE);
			} else {
				// 点击进入播放页面
				String playFrom = new PlayFrom().getFolderStr(mContext);
				// Passes the whole folder list and the clicked position, so playback continues
				// through this folder.
				PlayerHelper.get().clickPlay(music, mContext,
						mFolderDataSecond, position, playFrom);
				mFolderAdapter.notifyDataSetChanged();
			}
		}
	};

	public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_head_return_home:
				// Mirrors the back key: at the root it closes the screen, and inside a folder it
				// goes back to the folder rows.
				if (mIsRootDir) {
					finish();
				} else {
					mTvScannSong.setVisibility(View.VISIBLE);
					mIsRootDir = true;
					rootFolder();
					mLayout_first_Item.setVisibility(View.GONE);
				}
				break;
			case R.id.tv_scann_song:
				// Stays disabled until refreshDataListView runs with the scan result.
				mTvScannSong.setEnabled(false);
				scannSongs(true);
				break;
			case R.id.layout_playthe_list:
				/**
				 * 播放全部
				 */
				String playFrom = new PlayFrom().getFolderStr(mContext);
				// Plays the currently opened folder's song list.
				PlayerHelper.get().playTheList(mFolderDataSecond,mContext,playFrom);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The adapter is bound to mFolderDataFirst before the list is cleared, so the rows posted
	 * later appear through this adapter. The worker thread only builds MusicInfo objects; all list
	 * changes happen in the handler.
	 */
	private void rootFolder() {
		mFolderAdapter = new FolderAdapter(mContext, mFolderDataFirst);
		mMusicList.setAdapter(mFolderAdapter);
		mFolderDataFirst.clear();
		new Thread() {
			@Override
			public void run() {
				MusicInfo info;
				Set<String> keySet = mFolderGroupData.keySet();
				String unite = " "
						+ mContext.getResources().getString(R.string.unit)
						+ " ";
				for (String key : keySet) {
					int isThrid = 0;
					info = new MusicInfo();
					// 文件夹行没有URL（MusicInfo默认是""），点击时据此打开文件夹
					info.setUrl(null);
					List<MusicInfo> musicData = mFolderGroupData
							.get(key);
					// Empty groups produce no row.
					if (0 != musicData.size()) {
						// Example: key "/storage/Music" with 12 songs gives title "Music" and size
						// text "12", then the unit string padded with spaces, then two spaces and
						// "/storage/Music".
						if (key.contains("/")) {
							isThrid = -1;
							// 使用Parent Path字段保存路径
							info.setParent_path(key);
							// 使用Title字段保存标题
							info.setTitle(key.substring(key.lastIndexOf("/") + 1));
							// 使用Size字段保存歌曲数量
							info.setSize(musicData.size() + unite + "  "
									+ info.getParent_path());
							// 取消勾选状态
							info.setCheck(false);
						} else {
							info.setTitle(key);
							info.setSize(musicData.size() + unite);
							// 设置勾选状态
							info.setCheck(true);
						}
						Message msg = Message.obtain();
						msg.what = 5;
						msg.arg1 = isThrid;
						msg.obj = info;
						mMsgHandler.sendMessage(msg);
					}
				}
				// Sent after every row message from this thread, so the list is shown only once
				// all rows have been queued ahead of it.
				mMsgHandler.sendEmptyMessage(6);
			}
		}.start();
	}

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_CHANGED_LIST_DATA)) {
				// 更新删除Item
				String deletePath = intent.getExtras().getString("deletePath");
				// Removes only the first song whose URL equals the deletePath extra. Nothing is
				// removed when the extra is null.
				for (int i = 0; i < mFolderDataSecond.size(); i++) {
					if (deletePath != null
							&& mFolderDataSecond.get(i).getUrl()
									.equals(deletePath)) {
						mFolderDataSecond.remove(i);
						break;
					}
				}

				if (null != mFolderAdapter) {
					// Once the opened folder is empty, the screen goes back to the root and
					// reloads. Because mFolderDataSecond starts empty, this reload also happens
					// when no folder has been opened yet.
					if (mFolderDataSecond.size() == 0) {
						mIsRootDir = true;
						mLayout_first_Item.setVisibility(View.GONE);
						getFolderData();
					}
					mFolderAdapter.notifyDataSetChanged();
				}

			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_MUSIC_UPDATE_SONG)) {
				if (null != mFolderAdapter) {
					mFolderAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public void scannSongs(boolean isScannSong) {
		// Forces the root state so that the 4102 result rebuilds the folder rows. The dialog shown
		// here is closed by refreshDataListView.
		mIsRootDir = true;
		if (isScannSong) {
			mScanningDialog = UIHelper.createScanningDialog(mContext,
					R.string.scanning_songs);
			mScanningDialog.show();
		}
		mLocalHelper.getLocalMusicList(mContext, mMsgHandler, isScannSong,
				513);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = true;
		// Back inside a folder returns to the folder rows and reports the key as unhandled with
		// false. At the root the screen finishes and the superclass gets the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回到二级目录状态下
			if (mIsRootDir) {
				finish();
				bool = super.onKeyDown(keyCode, event);
			} else {
				mTvScannSong.setVisibility(View.VISIBLE);
				mLayout_first_Item.setVisibility(View.GONE);
				mIsRootDir = true;
				rootFolder();
				bool = false;
			}
		} else {
			// Every other key goes to the mini bar, and its result is returned.
			bool = mMiniBarView.setPushVolume(keyCode);
		}
		return bool;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mListenerReceiver);
		// The unregister call pairs with registerMessage in onCreate.
		mMiniBarView.onDestory();
		super.onDestroy();
	}
}
