/*
 * Shows a screen with three tabs of hot audio lists, each held in a fragment inside a ViewPager,
 * plus a grid menu and a mini player bar. initViews builds the three fragments in tab order and
 * ties the radio buttons to the pager. Clicking a button moves the pager, and the pager's
 * page-selected callback sets mRadioIndex and checks the matching button. The grid menu acts on
 * the list of the fragment at mRadioIndex: it either opens a push popup or starts playback. When
 * cloud playback starts, a message to mHandler shows a toast and refreshes the menu.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.adapter.HameFragmentPagerAdapter;
import com.garlanix.music.adapter.OnlineMenuItemAdapter;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.MiniBarView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

/**
 * 喜马拉雅——最热声音界面（最热声音，最近更新，经典曲目）
 */
@SuppressLint("HandlerLeak")
public class XimalayaHotVoiceActivity extends FragmentActivity {

	/**
	 * Tab positions. They index mRadioButton, mFragmentsList and mSubTitle alike, so all three
	 * must keep this order.
	 */
	private static final int BEST_HOT = 0;
	private static final int LAST_UPDATE = 1;
	private static final int CLASSICAL = 2;
	/**
	 * Only onPageSelected changes this after creation. Menu clicks and the handler read it to find
	 * the current tab's fragment and subtitle.
	 */
	private int mRadioIndex = BEST_HOT;

	private RadioGroup mAlbumRadioGroup;
	private RadioButton mRadioButton[] = new RadioButton[3];
	private ViewPager mCategoryPagerPagerView;
	private ArrayList<Fragment> mFragmentsList;
	private Fragment mBestHotFragment;
	private Fragment mLastUpdateFragment;
	private Fragment mClassicalFragment;
	private HameFragmentPagerAdapter mFragmentAdapter;

	private PushPopupMenu mOperatingPopMeun;
	private RelativeLayout mHeaderMenuLayout;
	private ImageView mMusicListAlbumImage;
	private ArrayList<OnlineMenuItem> mMenuItems = new ArrayList<OnlineMenuItem>();
	private GridView mMainMenuListView;
	private OnlineMenuItemAdapter mMenuItemAdapter;
	private RelativeLayout mTopBarLayout;
	private MiniBarView mMiniBar;
	private ImageButton mBackButton;
	private TextView mHotSongsTitle;
	/**
	 * Parallel to mMenuTitles, giving five grid items. Only positions 3 and 4 are acted on in
	 * mMenuItemClick. The first three entries are -1 and their clicks fall through the switch.
	 */
	private int[] mMenuIcons = { -1, -1, -1, R.drawable.playlist_more,
			R.drawable.playlist_play };
	private int[] mMenuTitles = { -1, -1, -1, R.string.more_menu,
			R.string.cloud_play };
	/**
	 * Indexed by mRadioIndex to build list names and the toast text for the current tab.
	 */
	private int[] mSubTitle = { R.string.best_hot, R.string.last_update,
			R.string.classics };
	private Button mCover_aKeyPush;
	private Button mAlarmClockList;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the removal in onDestroy, so the shared stack holds this activity only while
		// it lives.
		AppManager.activityStack.add(this);
		// Android requires window features to be requested before setContentView, so these two
		// calls cannot swap.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ximalaya_category_album_layout);
		mContext = this;
		initViews();
	}

	/**
	 * 初始化各种组件
	 */
	public void initViews() {
		mAlbumRadioGroup = (RadioGroup) this
				.findViewById(R.id.list_header_opt_group);
		mRadioButton[0] = (RadioButton) this
				.findViewById(R.id.list_header_opt1);
		mRadioButton[1] = (RadioButton) this
				.findViewById(R.id.list_header_opt2);
		mRadioButton[2] = (RadioButton) this
				.findViewById(R.id.list_header_opt3);

		mCategoryPagerPagerView = (ViewPager) this
				.findViewById(R.id.ximalaya_category_album_pager);
		mFragmentsList = new ArrayList<Fragment>();
		// Added in the same order as BEST_HOT, LAST_UPDATE and CLASSICAL, so a tab index picks the
		// matching fragment.
		mBestHotFragment = XimalayaHotVoiceFragment
				.newInstance("daily");
		mLastUpdateFragment = XimalayaHotVoiceFragment
				.newInstance("hot");
		mClassicalFragment = XimalayaHotVoiceFragment
				.newInstance("favorite");
		mFragmentsList.add(mBestHotFragment);
		mFragmentsList.add(mLastUpdateFragment);
		mFragmentsList.add(mClassicalFragment);
		// With only three pages, a limit of 3 keeps every fragment alive. getMusicList can then be
		// called on any tab, not only on the visible one.
		mCategoryPagerPagerView.setOffscreenPageLimit(3);
		mFragmentAdapter = new HameFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentsList);
		mCategoryPagerPagerView.setAdapter(mFragmentAdapter);
		mCategoryPagerPagerView.setOnPageChangeListener(new MainOnPageChangeListener());
		// Page 0 is already current, so onPageSelected may not fire here. Checking button 0 by
		// hand and mRadioIndex's initial BEST_HOT keep the state consistent.
		mCategoryPagerPagerView.setCurrentItem(0);

		mRadioButton[0].setText(R.string.best_hot);
		mRadioButton[1].setText(R.string.last_update);
		mRadioButton[2].setText(R.string.classics);
		mRadioButton[0].setOnClickListener(new MyOnClickListener(BEST_HOT));
		mRadioButton[1].setOnClickListener(new MyOnClickListener(LAST_UPDATE));
		mRadioButton[2].setOnClickListener(new MyOnClickListener(CLASSICAL));
		mRadioButton[BEST_HOT].setChecked(true);

		RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) mAlbumRadioGroup
				.getLayoutParams();
		// Margins and heights come from UIHelper for the given base values, so the header adapts
		// to the screen height.
		int marginWidth = UIHelper.computerBigScaleForHeight(mContext, 20);
		flp.setMargins(marginWidth, marginWidth, marginWidth, marginWidth);
		flp.height = UIHelper.computerBigScaleForHeight(mContext, 70);
		
		mCover_aKeyPush = (Button) this.findViewById(R.id.igv_albumCover_akey_push);
		mMusicListAlbumImage = (ImageView) findViewById(R.id.image_albumcover_bg);
		mMusicListAlbumImage.setBackgroundResource(R.drawable.ximalaya_header_background);
		mHeaderMenuLayout = (RelativeLayout) this
				.findViewById(R.id.online_menu_list_layout);
		mHeaderMenuLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 110);
		mCover_aKeyPush.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 68);
		mCover_aKeyPush.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 87);
		mMainMenuListView = (GridView) this.findViewById(R.id.online_menu_list);
		mMenuItemAdapter = new OnlineMenuItemAdapter(mContext, mMenuItems);
		mMainMenuListView.setAdapter(mMenuItemAdapter);
		mAlarmClockList = (Button) findViewById(R.id.igv_alarm_clock_list_push);
		mAlarmClockList.setVisibility(View.VISIBLE);
		mAlarmClockList.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 68);
		mAlarmClockList.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 87);
		mMusicListAlbumImage.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 290);
		// A fully transparent color removes the grid's press highlight.
		mMainMenuListView.setSelector(new ColorDrawable(0));

		OnlineMenuItem menuItem;
		// Builds one item per icon entry. The icon and title arrays must stay the same length, or
		// this loop reads past mMenuTitles.
		for (int i = 0; i < mMenuIcons.length; i++) {
			menuItem = new OnlineMenuItem();
			menuItem.iconId = mMenuIcons[i];
			menuItem.titleId = mMenuTitles[i];
			mMenuItems.add(menuItem);
		}
		mMainMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mMenuItemClick(position, view);
			}

		});
		// Both push buttons end up hidden even though the alarm list button was made visible
		// above.
		mCover_aKeyPush.setVisibility(View.GONE);
		mAlarmClockList.setVisibility(View.GONE);
		mMiniBar = (MiniBarView) this
				.findViewById(R.id.ximalaya_category_album_mini_bar_layout);
		mMiniBar.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 123);
		mTopBarLayout = (RelativeLayout) this
				.findViewById(R.id.ximalaya_category_album_header);
		mTopBarLayout.getLayoutParams().height = UIHelper
				.computerBigScaleForHeight(mContext, 112);

		mBackButton = (ImageButton) this.findViewById(R.id.header_return_home);
		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(
				mContext, 74);
		mHotSongsTitle = (TextView) this.findViewById(R.id.header_title);
		mHotSongsTitle.setText(R.string.hot_songs);

		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XimalayaHotVoiceActivity.this.finish();
			}
		});

	}

	/**
	 * 继承ViewPager.OnPageChangeListener 处理拖动ViewPager的事件
	 */
	public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * Runs both for swipes and for setCurrentItem calls from MyOnClickListener, so the tab
		 * index and checked button always follow the visible page.
		 */
		public void onPageSelected(int index) {
			mRadioIndex = index;
			mRadioButton[index].setChecked(true);

		}
	}

	/**
	 * 继承OnClickListener 处理点击选项卡事件
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		/**
		 * 用以确定选项卡位置
		 * 
		 * @param i
		 *            选项卡位置
		 */
		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager. The index and checked state are updated by the page-change
			// listener.
			mCategoryPagerPagerView.setCurrentItem(index);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.activityStack.remove(this);
	}

	/**
	 * 处理item点击事件
	 * 
	 * @param item
	 *            item位置
	 * @param view
	 *            被点击的view
	 */

	private void mMenuItemClick(int item, View view) {
		// Every entry in mFragmentsList is an XimalayaHotVoiceFragment, so this cast holds. The
		// list may be null or empty while a fragment has no data, and both cases below guard
		// against that.
		ArrayList<MusicInfo> musicList = ((XimalayaHotVoiceFragment) mFragmentsList
				.get(mRadioIndex)).getMusicList();

		switch (item) {
		// Menu position 3 builds a list description from the first track's list_id. With the
		// best-hot tab, for example, its name is the hot_songs string, then "-", then the best_hot
		// string.
		case 3:
			if (musicList != null && musicList.size() > 0
					&& musicList.get(0).list_id != null) {
				MusicListInfo musicListInfo = new MusicListInfo();
				musicListInfo.mMusicListFrom = 1;
				musicListInfo.mMusicListId = musicList.get(0).list_id;
				musicListInfo.mMusicListName = mContext
						.getString(R.string.hot_songs) + "-"
						+ mContext.getString(mSubTitle[mRadioIndex]);
				musicListInfo.mMusicListSuName = mContext
						.getString(mSubTitle[mRadioIndex]);
				musicListInfo.mMusicListExplain = mContext
						.getString(mSubTitle[mRadioIndex]);
				// Falls back to the app name when the subtitle resource resolves to an empty
				// string.
				if (musicListInfo.mMusicListExplain.equals("")) {
					musicListInfo.mMusicListExplain = mContext.getResources()
							.getString(R.string.app_name);
				}
				mOperatingPopMeun = new PushPopupMenu(
						mContext,
						1799,
						musicListInfo,
						view);
				// The popup is anchored to the icon inside the clicked grid cell.
				mOperatingPopMeun.showAtLocation(
						(View) view.findViewById(R.id.online_menu_img),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
			}
			break;
		case 4:
			if (musicList != null && musicList.size() > 0
					&& musicList.get(0).list_id != null) {
				// A non-null box player selects cloud playback, starting at index 0 and labelled
				// with the header title plus the online album source string. Otherwise the list
				// plays through playTheList, with the first track's list_id passed for both list
				// arguments.
				if (AppContext.mPlayerHelper.getCurBoxPlayer() != null) {
					PlayerHelper.get().playOnlineMusicForCloudPlay(musicList.get(0),
							mContext, musicList, musicList.get(0).list_id, 0,
							mHotSongsTitle.getText()
									+ new PlayFrom().getOnlineAlbumStr());
					((XimalayaHotVoiceFragment) mFragmentsList.get(mRadioIndex))
							.notifyListView();
					// Goes through mHandler so the toast and menu refresh run from the message
					// queue after the play call returns. arg1 carries the tab, but the handler
					// reads mRadioIndex when it handles the message.
					Message message = new Message();
					message.what = 1795;
					message.arg1 = mRadioIndex;
					mHandler.sendMessage(message);
				} else
					AppContext.mPlayerHelper.playTheList(musicList, mContext,
							musicList.get(0).list_id, musicList.get(0).list_id);
			}
			break;
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages are handled on
	 * that thread's looper.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// cloud playback of the current tab's list has started
			case 1795:
				UIHelper.ToastMessage(
						mContext,
						mContext.getString(mSubTitle[mRadioIndex]) + " "
								+ mContext
										.getString(R.string.cloud_player_has_started));
				mMenuItemAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back keeps the default handling, which finishes the activity.
			return super.onKeyDown(keyCode, event);
		} else {
			// Every other key goes to the mini bar, and its return value decides whether the key
			// counts as consumed.
			return mMiniBar.setPushVolume(keyCode);
		}
	}

}
