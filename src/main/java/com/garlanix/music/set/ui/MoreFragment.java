/*
 * Builds the settings screen: a header with app and device versions, a service terms link, and a
 * fixed seven-row menu list. initData fills mMenuList from three parallel resource arrays and
 * gives that same list to MoreAdapter. Taps go through onItemClick, which opens other screens or
 * starts a background version check. Long presses on the upgrade or help rows show a diagnostics
 * dialog or toggle logging. Worker threads and broadcasts post to mHandler, which runs UI work on
 * its own thread, edits row subtitles in mMenuList and repaints only the visible rows through
 * changerItem; onCreateView registers the broadcast receiver and onDestroy unregisters it.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.HMI;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MoreFragment extends Fragment {
	private View mLayoutView;
	private ListView mListView;
	private MoreAdapter mMoreAdapter;
	private RelativeLayout mMoreTopLayout;
	private ImageView mLauncher;
	private TextView mAppVersion;
	private TextView mDeviceVersion, mDeviceVersionTitle;
	private TextView mServiceTerms;
	private Context mContext;
	/**
	 * Set to true by the diagnostics thread. It is cleared by the handler once the dialog is
	 * shown, or by the thread when no router status comes back. While it is true, long presses on
	 * the upgrade row are swallowed.
	 */
	private boolean mIsLoading = false;
	private OnlineHelper mOnlineHelper;

	/**
	 * The same list object is held by MoreAdapter, so subtitle edits made here are seen by getView
	 * when rows are rebound.
	 */
	private ArrayList<MenuInfo> mMenuList = new ArrayList<MenuInfo>();
	/**
	 * Stays -1 until initData finds the upgrade title; with the arrays below it becomes 5. The
	 * later checks require it to be greater than 0, so no repaint is attempted before initData
	 * runs.
	 */
	private int upgradeIndex = -1;
	/**
	 * Icons used when the app type is 1; entry i belongs to the row titled mMenuTitles[i].
	 */
	private int[] mMenuIcons = { R.drawable.set_guide,
			R.drawable.multi_speaker_setup, R.drawable.set_music_equipment,
			R.drawable.alarm_clock_setting, R.drawable.set_router,
			R.drawable.upgrade, R.drawable.help };
	/**
	 * Icons for the other app types; it must be the same length as mMenuTitles because initData
	 * indexes both arrays with the same i.
	 */
	private int[] mDefaultMenuIcons = { R.drawable.default_set_guide,
			R.drawable.multi_speaker_setup,
			R.drawable.default_set_music_equipment,
			R.drawable.default_alarm_clock_setting,
			R.drawable.default_set_router, R.drawable.default_upgrade,
			R.drawable.default_help };
	/**
	 * The order here fixes the row positions, and the handler writes to positions 2 and 4 by
	 * number, so reordering requires updating those indices too.
	 */
	private int[] mMenuTitles = { R.string.set_guide,
			R.string.multi_speaker_setup, R.string.music_device_set,
			R.string.alarm_clock_setting, R.string.set_router,
			R.string.upgrade, R.string.help };

	/**
	 * Stores the string under the "type" key of the fragment arguments, which the framework keeps
	 * when it re-creates the fragment.
	 */
	public static MoreFragment newInstance(String interpolator) {
		MoreFragment newFragment = new MoreFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", interpolator);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * messages sent from the worker threads below do their view work on that thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 36880: show the collected info dialog
			if (msg.what == 36880 && msg.obj != null) {
				// The 36880 branch shows the diagnostics text collected on a long press, in a
				// dialog built from the loading layout with its spinner image hidden.
				String info = (String) msg.obj;
				View v = LayoutInflater.from(mContext).inflate(
						R.layout.loading_dialog_layout, null);
				RelativeLayout layout_view = (RelativeLayout) v
						.findViewById(R.id.scanning_dialog_view);
				ImageView scanningImage = (ImageView) v
						.findViewById(R.id.igv_scann_icon);
				RelativeLayout mScanningView = (RelativeLayout) v
						.findViewById(R.id.layout_dialog_content);
				TextView mFinish = (TextView) v
						.findViewById(R.id.tv_scann_finish);
				mFinish.setSingleLine(false);
				// Both dimensions use the height scale factor, with 320 and 420 as design units.
				mScanningView.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 320);
				mScanningView.getLayoutParams().width = UIHelper
						.computerBigScaleForHeight(mContext, 420);
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				AlertDialog dialog = builder.create();
				// Zero spacing lets the custom layout fill the dialog.
				dialog.setView(layout_view, 0, 0, 0, 0);
				mFinish.setText(info);
				scanningImage.setVisibility(View.GONE);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// The flag is cleared only after the dialog is shown, so a new long press can
				// start another collection.
				mIsLoading = false;
			} else if (msg.what == 4098) {
				UIHelper.ToastMessage(mContext, R.string.send_request_faild);
			} else if (msg.what == 4099) {
				// version check finished
				View tmpView = (View) msg.obj;
				// mUpdateList was replaced by the worker thread in onItemClick before it posted
				// 4099. A non-empty list shows a popup anchored at the tapped row view; an empty
				// list shows the latest-version toast.
				if (AppContext.mUpdateManager.mUpdateList.size() > 0) {
					PushPopupMenu pop = new PushPopupMenu(
							mContext,
							1043,
							AppContext.mUpdateManager.mUpdateList, tmpView);
					pop.showAtLocation(tmpView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.check_update_latest_version));
				}
				// Repaints the upgrade row so its badge matches the new list size.
				if (mMoreAdapter != null && upgradeIndex > 0) {
					mMoreAdapter.changerItem(upgradeIndex,
							mMenuList.get(upgradeIndex));
				}
			} else if (msg.what == 4100) {
				// 4100 is sent at the start of an upgrade tap, so this toast appears before the
				// check finishes.
				UIHelper.ToastMessage(mContext, mContext.getString(R.string.check_update_msg));
			} else if (msg.what == 4105) {
				// refresh the current box player state
				PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
				if (player != null) {
					// Gray text marks that a device is selected; with no device, the else branch
					// uses the grey colour resource.
					mDeviceVersion.setTextColor(Color.GRAY);
					mDeviceVersionTitle.setTextColor(Color.GRAY);
					mDeviceVersion.setText(player.version);
					// The text is the connect type, a space, then a status label. For example,
					// status "1" appends is_connected. Statuses not listed, such as "6" or "7",
					// leave only the type and the trailing space.
					String connect = "" + player.connectInfo.connect_type + " ";
					String status = "" + player.connectInfo.status;
					if(status == null || status.equals("0")) {
						connect += mContext.getString(R.string.is_not_connected);
					} else if(status.equals("1")) {
						connect +=  mContext.getString(R.string.is_connected);
					}else if(status.equals("2")) {
						connect += mContext.getString(R.string.is_connectting);
					}else if(status.equals("3")) {
						connect +=  mContext.getString(R.string.is_not_connected);
					}else if(status.equals("4")){
						connect +=  mContext.getString(R.string.is_reconnectting);
					}else if(status.equals("5")){
						connect +=  mContext.getString(R.string.is_reconnectting_failed);
					}else if(status.equals("8")){
						connect +=  mContext.getString(R.string.is_connect_timeout);
					}else if(status.equals("9")){
						connect +=  mContext.getString(R.string.adsl_user_pass_error);
					}
					// Row 2 is the music device setting row and row 4 is the router row, by the
					// order of mMenuTitles.
					mMenuList.get(2).subTitle2 = player.getName();
					mMenuList.get(4).subTitle2 = connect;
				} else {
					mDeviceVersion.setTextColor(mContext.getResources().getColor(R.color.grey));
					mDeviceVersionTitle.setTextColor(mContext.getResources().getColor(R.color.grey));
					// Empty subtitles make setItem hide the subtitle views.
					mDeviceVersion.setText("");
					mMenuList.get(2).subTitle2 = "";
					mMenuList.get(4).subTitle2 = "";					
				}
				
				// Only these two rows are repainted instead of the whole list. Rows off screen are
				// skipped by changerItem and show the new text when getView binds them later.
				if(mMoreAdapter != null){
					mMoreAdapter.changerItem(2, mMenuList.get(2));
					mMoreAdapter.changerItem(4, mMenuList.get(4));
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup p;
		// The inflated view is kept across onCreateView calls, so initView and initData run only
		// the first time.
		if (mLayoutView == null) {
			mLayoutView = inflater
					.inflate(R.layout.more_layout, container, false);
			mContext = getActivity();
			mOnlineHelper = new OnlineHelper();
			initView(mLayoutView);
			initData();
		}
		// The cached view may still be attached to its previous parent. Adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		p = (ViewGroup) mLayoutView.getParent();
		if (p != null) {
			p.removeView(mLayoutView);
		}
		// Runs on every onCreateView, not only on the first inflation.
		registerMessage();
		return mLayoutView;
	}

	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.lv_moer);
		mMoreTopLayout = (RelativeLayout) view
				.findViewById(R.id.more_top_layout);
		mLauncher = (ImageView) view.findViewById(R.id.ic_launcher_img);
		mAppVersion = (TextView) view.findViewById(R.id.app_version_title);
		// App type 0 shows the hame_music_lt label, and other types show the AppResMgr app name,
		// followed by a tab, "V." and the package version.
		int type = AppContext.getAppType();
		mAppVersion.setText(mContext.getString(type == 0 ? R.string.hame_music_lt : AppResMgr.string_app_name) + "\t V." + AppContext.getPackageVersion(mContext));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMoreTopLayout
				.getLayoutParams();
		mDeviceVersion = (TextView) view.findViewById(R.id.device_version);
		mDeviceVersionTitle = (TextView) view
				.findViewById(R.id.device_version_title);
		mServiceTerms = (TextView) view.findViewById(R.id.service_terms);
		// isEn ends up true exactly when the language is CN or TW. Those languages get the
		// U+300A/U+300B angle brackets; the rest get escaped < and > plus a space after the app
		// name.
		boolean isEn = true;
		if (AppContext.getCurLaunguage(mContext).equals("CN") || 
				AppContext.getCurLaunguage(mContext).equals("TW")) {
			isEn = true;
		} else {
			isEn = false;
		}
		StringBuffer buffer = new StringBuffer();
		if (isEn) {
			buffer.append("\u300a");
		} else {
			buffer.append("&lt;");
		}
		buffer.append("<u>");
		buffer.append(mContext.getString(AppResMgr.string_app_name));
		if (!isEn) {
			buffer.append(" ");
		}
		buffer.append(mContext.getString(R.string.leting_service_terms));
		buffer.append("</u>");
		if (isEn) {
			buffer.append("\u300b");
		} else {
			buffer.append("&gt;");
		}
		// Html.fromHtml turns the escaped brackets back into characters and underlines the text
		// between the u tags.
		mServiceTerms.setText(Html.fromHtml(buffer.toString()));
		mServiceTerms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the same activity as the help row, told apart by the "type" extra.
				Intent mHelpIntent = new Intent(mContext, HelpActivity.class);
				mHelpIntent.putExtra("type", "service_terms");
				startActivity(mHelpIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.back_right_out);
			}
		});

		// The same scaled 36 is used as the icon left margin in setItem, which keeps the header
		// aligned with the row icons.
		int margin = UIHelper.computerBigScaleForHeight(mContext, 36);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDeviceVersionTitle
				.getLayoutParams();
		lp.leftMargin = margin;

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mLauncher
				.getLayoutParams();
		lp1.leftMargin = margin;

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mAppVersion
				.getLayoutParams();
		lp2.leftMargin = margin;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes the device state through 4105 whenever the fragment becomes the visible page.
		if (isVisibleToUser) {
			mHandler.sendEmptyMessage(4105);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also refreshes on resume, so returning from a settings screen shows the current name and
		// connection status.
		mHandler.sendEmptyMessage(4105);
	}

	public void initData() {
		// Uses the default icons unless the app type is 1.
		int[] menuIcons = mDefaultMenuIcons;
		if (AppContext.getAppType() == 1) {
			menuIcons = mMenuIcons;
		}
		// Clearing first keeps a repeated call from doubling the rows.
		mMenuList.clear();
		for (int i = 0; i < mMenuTitles.length; i++) {
			MenuInfo item = new MenuInfo();
			item.title = mMenuTitles[i];
			item.icon = menuIcons[i];
			if (item.title == R.string.upgrade) {
				upgradeIndex = i;
			}
			mMenuList.add(item);
		}
		mMoreAdapter = new MoreAdapter(mContext, mMenuList);
		mListView.setAdapter(mMoreAdapter);
		mListView.setOnItemClickListener(onItemClick);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// The MenuInfo is read from the title view's tag, set in setItem, rather than from
				// the position. With no tag, false leaves the event unconsumed.
				MenuInfo menuInfo = (MenuInfo) view.findViewById(
						R.id.tv_more_title).getTag();
				if (menuInfo == null) {
					return false;
				}

				if (menuInfo.title == R.string.upgrade) {
					if (mIsLoading)
						return true;
					// With a selected device, a blocking status query to its URL runs on a worker
					// thread and adds device lines to the text.
					if (PlayerHelper.get().getCurBoxPlayer() != null) {
						Toast.makeText(AppContext.mContext, R.string.load_ing,
								Toast.LENGTH_LONG).show();
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The flag is set inside the thread, after start.
								mIsLoading = true;
								RouterInfo router = DeviceHelper
										.getCurrentStatus(PlayerHelper.get()
												.getCurBoxPlayer().getUrl());
								// A null status shows nothing and only clears the flag.
								if (router != null) {
									// Each line has the form "Key: [value]" followed by a newline;
									// the IP line is url:port.
									String strInfo = "App Version: ["
											+ AppContext
													.getVerName(mContext)
											+ "]\n";
									strInfo += "App Time:["
											+ AppContext.getAppModifyTime()
											+ "]\n";
									strInfo += "Device Version: ["
											+ router.getVersion() + "]\n";
									strInfo += "HameSong version: ["
											+ XimalayaHelper.getLibsVersion()
											+ "]\n";
									strInfo += "Device Name: ["
											+ PlayerHelper.get()
													.getCurBoxPlayer().getName()
											+ "]\n";
									strInfo += "Device Ip: ["
											+ PlayerHelper.get()
													.getCurBoxPlayer().getUrl()
											+ ":"
											+ PlayerHelper.get()
													.getCurBoxPlayer()
													.getPort() + "]\n";
									strInfo += "Log switch: ["
											+ (AppConfig.LOG_SWITCH ? "ON"
													: "OFF") + "]\n";
									// The text goes to the handler, which builds the dialog on the
									// handler's thread.
									Message msg = new Message();
									msg.what = 36880;
									msg.obj = strInfo;
									mHandler.sendMessage(msg);
								} else {
									mIsLoading = false;
								}
							}
						}).start();
					} else {
						Toast.makeText(AppContext.mContext, R.string.load_ing,
								Toast.LENGTH_LONG).show();
						// With no device, only the app version, build time and log switch are
						// reported.
						new Thread(new Runnable() {

							@Override
							public void run() {
								mIsLoading = true;
								String strInfo = "App Version: ["
										+ AppContext.getVerName(mContext)
										+ "]\n";
								strInfo += "App Time:["
										+ AppContext.getAppModifyTime() + "]\n";
								strInfo += "Log switch: ["
										+ (AppConfig.LOG_SWITCH ? "ON" : "OFF")
										+ "]\n";
								Message msg = new Message();
								msg.what = 36880;
								msg.obj = strInfo;
								mHandler.sendMessage(msg);
							}
						}).start();
					}
					return true;
				} else if (menuInfo.title == R.string.help) {
					// Toggles logging. When logging is on, a worker thread flips the stored
					// status, deletes the debug file on external storage and clears and closes the
					// native log; join waits for it so the lines below see the new state. When
					// logging is off, only the stored status is flipped.
					if (AppConfig.LOG_SWITCH) {
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {
								AppConfig.setLogStatus(mContext,
										!AppConfig.LOG_SWITCH);
								AppConfig.LOG_SWITCH = AppConfig
										.getLogStatus(mContext);
								File file = new File(
										Environment
												.getExternalStorageDirectory()
												+ "/hamemusic_debug.txt");
								if (file.exists()) {
									file.delete();
								}
								HMI.ClearLogFile();
								HMI.CloseLogFile();
							}
						});
						thread.start();
						try {
							thread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					} else {
						AppConfig.setLogStatus(mContext, !AppConfig.LOG_SWITCH);
					}
					// Re-reads the stored status so the static flag matches storage in both
					// branches.
					AppConfig.LOG_SWITCH = AppConfig.getLogStatus(mContext);
					// The log file path is set whichever way the switch went, and both image
					// caches are then cleared.
					HMI.SetLogFile(Environment.getExternalStorageDirectory()
							+ "/hameliblog.txt");
					ImageLoader.getInstance().clearDiscCache();
					ImageLoader.getInstance().clearMemoryCache();
					// The toast shows the state after the toggle.
					Toast.makeText(AppContext.mContext, "Log switch status:" + (AppConfig.LOG_SWITCH ? "ON" : "OFF"), Toast.LENGTH_LONG).show();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Binds MenuInfo rows to list item views; each row's ItemView holder is stored as the row
	 * view's tag.
	 */
	public class MoreAdapter extends BaseAdapter {

		ArrayList<MenuInfo> mData = new ArrayList<MenuInfo>();
		private Context mContext;

		private class ItemView {
			private TextView title;
			private TextView subTitle;
			private ImageView mItemIcon, mTitleIcon;
			private ImageView mTitleImg;
			private RelativeLayout mLayout_more_title;
		}

		/**
		 * Keeps a reference to the caller's list rather than a copy, so later changes to its
		 * entries show up here.
		 */
		private MoreAdapter(Context context, ArrayList<MenuInfo> mMoreData) {
			super();
			mContext = context;
			mData = mMoreData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built only for a new row; recycled rows reuse the holder found in
			// their tag.
			ItemView holder = new ItemView();
			LayoutInflater flater = LayoutInflater.from(mContext);
			if (convertView == null) {
				convertView = flater.inflate(R.layout.more_list_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_more_title);
				holder.subTitle = (TextView) convertView
						.findViewById(R.id.tv_more_sub_title);
				holder.mLayout_more_title = (RelativeLayout) convertView
						.findViewById(R.id.layout_more_title);
				holder.mItemIcon = (ImageView) convertView
						.findViewById(R.id.more_item_icon);
				holder.mTitleIcon = (ImageView) convertView
						.findViewById(R.id.tv_more_title_icon);
				holder.mTitleImg = (ImageView) convertView
						.findViewById(R.id.tv_more_title_img);
				convertView.setTag(holder);
			} else {
				holder = (ItemView) convertView.getTag();
			}
			MenuInfo menuinfo = mData.get(position);

			setItem(position, menuinfo, holder);
			return convertView;
		}

		/**
		 * Sets the title, icon and scaled sizes. The subtitle is hidden when it is null or empty
		 * and shown otherwise.
		 */
		private void setItem(int position, MenuInfo menuinfo, ItemView holder) {
			holder.title.setText(menuinfo.title);
			holder.mTitleImg.setBackgroundResource(menuinfo.icon);
			holder.mLayout_more_title.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 100);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mItemIcon
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 20);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 12);
			if(menuinfo.subTitle2 == null || menuinfo.subTitle2.equals("")){
				holder.subTitle.setVisibility(View.GONE);
			}
			else{
				holder.subTitle.setText(menuinfo.subTitle2);
				holder.subTitle.setVisibility(View.VISIBLE);
			}

			if (menuinfo.title == R.string.upgrade) {
				holder.mTitleIcon.setVisibility(View.VISIBLE);
				// Badge rule: one update, or two updates with no device selected, shows badge 1.
				// Two updates with a device shows badge 2. Any other count, including zero, hides
				// the badge. For example, size 2 with no device gives badge 1.
				if (AppContext.mUpdateManager.mUpdateList.size() == 1 ||
						(AppContext.mUpdateManager.mUpdateList.size() == 2 && 
						PlayerHelper.get().getCurBoxPlayer() == null)) {
					holder.mTitleIcon.setBackgroundResource(R.drawable.update_number_1);
				} else if (AppContext.mUpdateManager.mUpdateList.size() == 2 &&
						PlayerHelper.get().getCurBoxPlayer() != null) {
					holder.mTitleIcon
							.setBackgroundResource(R.drawable.update_number_2);
				} else {
					holder.mTitleIcon.setVisibility(View.GONE);
				}
			} else {
				holder.mTitleIcon.setVisibility(View.GONE);
			}
			RelativeLayout.LayoutParams lp_more_title_layout = (RelativeLayout.LayoutParams) holder.mLayout_more_title
					.getLayoutParams();
			int apptype = AppContext.getInstance().getAppType();
			// For app type 0, positions 0, 3 and 6 get an extra scaled top margin of 15, splitting
			// the rows into groups of three.
			if(apptype == 0 && position % 3 == 0) {
				lp_more_title_layout.topMargin = UIHelper
						.computerBigScaleForHeight(mContext, 15);
			}

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mTitleImg
					.getLayoutParams();
			lp2.height = UIHelper.computerBigScaleForHeight(mContext, 51);
			lp2.width = UIHelper.computerBigScaleForHeight(mContext, 51);
			lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 36);
			// The tag carries the row's MenuInfo to the click and long-click listeners, and marks
			// the row as bound for changerItem.
			holder.title.setTag(menuinfo);
		}
		
		/**
		 * Converts an adapter position into a child index of the ListView. For example, if the
		 * first visible position is 3, position 5 is child 2.
		 */
		public void changerItem(int position, MenuInfo menuinfo) {
			/**得到第一个可显示控件的位置，*/
			int visiblePos = mListView.getFirstVisiblePosition();
			// 只有在可见区域才更新
			int offset = position - visiblePos;
			// A negative offset means the row is above the screen; a null child means it is below
			// the screen.
			if (offset < 0) {
				return;
			}
			/**得到要更新的item的view*/
			View view = mListView.getChildAt(offset);
			if(view == null){
				return;
			}
			ItemView itemView = (ItemView) view.getTag();
			// Skips views whose holder or title tag is missing, that is, rows not yet bound by
			// setItem.
			if(itemView == null || itemView.title.getTag() == null){
				return;
			}
			setItem(offset, menuinfo, itemView);
		}

	}

	public AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// Rows are dispatched by title resource id, so the cases do not depend on row order.
			MenuInfo menuInfo = (MenuInfo) (view.findViewById(R.id.tv_more_title)
					.getTag());
			if (menuInfo == null) return;
			switch (menuInfo.title) {
			case R.string.alarm_clock_setting:
				// Device screens need at least one box player, and the current player must be of
				// type 1. Otherwise the user gets select_set_device, or not_found_device when
				// there is no box at all.
				if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
					if(PlayerHelper.get().getCurPlayer().getType() == 1){
						Intent intent = new Intent(mContext,
								AlarmClockManagerActivity.class);
						startActivity(intent);
						getActivity()
								.overridePendingTransition(R.anim.push_left_in,
										R.anim.back_right_out);
					}else{
						UIHelper.ToastMessage(mContext, R.string.select_set_device);
					}
						
				} else {
					String promit1 = getString(R.string.not_found_device);
					Toast.makeText(mContext, promit1, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.string.set_guide:
				// Marks the guide as started from settings; the "start" extra is false.
				AppConfig.setIsStartGuideFromSet(mContext, true);
				Intent gintent = new Intent(mContext, EasyGuideActivity.class);
				gintent.putExtra("start", false);
				startActivity(gintent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.back_right_out);
				break;
			case R.string.music_device_set:
				if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
					if(PlayerHelper.get().getCurPlayer().getType() == 1){
						Intent mDeviceIntent = new Intent(mContext,
								DeviceSetActivity.class);
						startActivity(mDeviceIntent);
						getActivity()
								.overridePendingTransition(R.anim.push_left_in,
										R.anim.back_right_out);
					}else{
						UIHelper.ToastMessage(mContext, R.string.select_set_device);
					}
				} else {
					String promit1 = getString(R.string.not_found_device);
					Toast.makeText(mContext, promit1, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.string.set_router: {
				if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
					if(PlayerHelper.get().getCurPlayer().getType() == 1){
						Intent mSetIntent = new Intent(mContext, SetActivity.class);
						startActivity(mSetIntent);
						getActivity().overridePendingTransition(
								R.anim.push_left_in, R.anim.back_right_out);
					}else{
						UIHelper.ToastMessage(mContext, R.string.select_set_device);
					}
				} else {
					String promit1 = getString(R.string.not_found_device);
					Toast.makeText(mContext, promit1, Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case R.string.upgrade:
				mHandler.sendEmptyMessage(4100);
				// The check runs only when UpdateService is not running and the guide is not
				// marked as started.
				if (!AppContext
						.serviceIsWorked("com.garlanix.music.service.UpdateService")
						&& !AppConfig.getIsStartGuide(mContext)) {
					// The row view is captured so the handler can anchor the result popup to it.
					final View tmpView = view;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// These blocking calls run on the worker thread and store their
							// results in AppContext statics before 4099 is posted.
							String tmp = DeviceHelper
									.checkIsUpdate();
							AppContext.mFwVersion= DeviceHelper.getCloudVersion(mContext);
							AppContext.mUpdateManager.mUpdateList = mOnlineHelper.checkVersionInfo(mContext,
									tmp, AppContext.mFwVersion);
							
							Message message = new Message();
							message.what = 4099;
							message.obj = tmpView;
							mHandler.sendMessage(message);
							
						}
					}).start();
				}
				break;
			case R.string.help:
				Intent mHelpIntent = new Intent(mContext, HelpActivity.class);
				mHelpIntent.putExtra("type", "help");
				startActivity(mHelpIntent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.back_right_out);
				break;
			case R.string.multi_speaker_setup:
				// Only a box is required here; the player type is not checked.
				if (PlayerHelper.get().getBoxPlayerNumbers() > 0) {
					Intent moreBoxSet = new Intent(mContext,
							MoreBoxSetActivity.class);
					startActivity(moreBoxSet);
					getActivity().overridePendingTransition(
							R.anim.push_left_in, R.anim.back_right_out);
				} else {
					UIHelper.ToastMessage(mContext,
							mContext.getString(R.string.not_found_device));
				}
				break;
			}
		}
	};

	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The connect, login and logout actions are registered but do nothing here.
			if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_CONNECTED_2_BOX)) {

			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_LOGIN_COMPLETED)) {

			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_LOGINOUT)) {
				
			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_CHECK_VERSION_END)) {
				// The end of a version check repaints the upgrade row's badge.
				if (mMoreAdapter != null && upgradeIndex > 0) {
					mMoreAdapter.changerItem(upgradeIndex,
							mMenuList.get(upgradeIndex));
				}

			} else if (intent.getAction().equals(
					BroadcastUtil.BROADCAST_SELECT_MUSICBOX)) {
				// Selecting another box refreshes the device name and connection status.
				mHandler.sendEmptyMessage(4105);
			} else if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS)) {		
				// 更新固件状态
				int status = intent.getExtras().getInt(
						"status",
						R.string.downloading_firmware_for_cloud);
				
				// The default extra is the downloading status, so an intent without "status" never
				// counts as completed.
				if(status == R.string.music_device_update_completed) {
					if (mMoreAdapter != null && upgradeIndex > 0) {
						mMoreAdapter.changerItem(upgradeIndex,
								mMenuList.get(upgradeIndex));
					}
				}
			}
		}
	};

	/**
	 * Registers on the activity context saved in onCreateView, for every action the receiver
	 * tests.
	 */
	public void registerMessage() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastUtil.BROADCAST_CONNECTED_2_BOX);
		filter.addAction(BroadcastUtil.BROADCAST_LOGIN_COMPLETED);
		filter.addAction(BroadcastUtil.BROADCAST_LOGINOUT);
		filter.addAction(BroadcastUtil.BROADCAST_CHECK_VERSION_END);
		filter.addAction(BroadcastUtil.BROADCAST_SELECT_MUSICBOX);
		filter.addAction(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
		mContext.registerReceiver(mListenerReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mContext stays null if onCreateView never ran; in that case nothing was registered, so
		// nothing is unregistered.
		if (mContext != null) {
			mContext.unregisterReceiver(mListenerReceiver);
		}
	}

}
