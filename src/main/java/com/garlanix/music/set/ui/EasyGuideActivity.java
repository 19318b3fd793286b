/*
 * Runs a multi-screen Wi-Fi setup wizard inside one activity by swapping content views: pick a
 * product, optionally pick a network mode, enter the router password, press the device key, then
 * resend the password while a progress ring fills, ending on a completed or a timeout screen.
 * Screen methods call each other directly from click listeners. Worker threads scan Wi-Fi results,
 * poll connectivity, query box players over HTTP and send the password, and they report back only
 * through integer message codes on mHandler, which updates views on the main thread. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy feeds bridge-success and
 * network-change events into the same flags and messages. Plain fields such as mProductIndex,
 * mIsBridgeOK, mSendPos, mTimeOut and changerWifi are shared by threads, receiver and handler, so
 * the order in which screens were shown decides which view fields are set when a message arrives.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.ProductListAdapter;
import com.garlanix.music.adapter.WifiHotsListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.api.HMI;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.ProductInfo;
import com.garlanix.music.bean.WlanInfo;
import com.garlanix.music.helper.HttpHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.ActivationLoginActivity;
import com.garlanix.music.ui.BaseFragmentActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.RoundProgressBarEx;
import com.garlanix.music.widget.WifiTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers mHandler below, an anonymous Handler subclass created as a field
 * that keeps a reference to this activity while its messages are queued.
 */
@SuppressLint("HandlerLeak")
public class EasyGuideActivity extends BaseFragmentActivity {

	/**
	 * Set to this activity in onCreate before anything else runs; worker threads use it to look up
	 * system services, so every background method here assumes onCreate has already run.
	 */
	private Context mContext;
	/**
	 * Converts raw scan results into WlanInfo entries for both Wi-Fi scan methods.
	 */
	private WifiTool mWifiTool;
	/**
	 * Read from the launching intent's "start" extra; goHome only navigates onward when it is
	 * true, and it is forwarded to the next guide activities.
	 */
	private boolean mIsStart = false;
	/**
	 * Set by the bridge-success broadcast or by the manual complete button; once true, the send
	 * loop in configProgress exits and the 4097 handler stops rescheduling progress ticks.
	 */
	private boolean mIsBridgeOK = false;
	/**
	 * True from the moment the progress screen starts sending until the send thread exits;
	 * onKeyDown swallows the back key while it is true.
	 */
	private boolean mIsConnectting = false;
	/**
	 * The name, image, key-image and key-title arrays are parallel, each with three entries in the
	 * same product order, and all are indexed by mProductIndex; adding a product means adding an
	 * entry at the same position in every one of them, or showPushMKeyLayout indexes past the end.
	 */
	private int[] mProductNameList ={R.string.sound_box,R.string.music_box_name,R.string.music_egg};
	public int[] mProductImageList ={AppResMgr.drawable_voice_box_selector,AppResMgr.drawable_music_box_selector,AppResMgr.drawable_music_egg_selector};
	/**
	 * Parallel name and image arrays for the two connection choices offered on the network-mode
	 * screen.
	 */
	public int[] mNetworkModeName ={R.string.cable_connection,R.string.wireless_connect};
	public int[] mNetworkModeImage = {AppResMgr.drawable_mode_cable_selector,AppResMgr.drawable_mode_wireless_selector};
	public int[] mKeyModeImageList = {R.drawable.voice_box_key_background,R.drawable.music_box_key_background,R.drawable.music_egg_key_background};
	public int[] mKeyModeTitleList = {R.string.please_long_push_mkey,R.string.please_long_push_mkey_box,R.string.please_long_push_mkey_egg};
	/**
	 * Rebuilt from the arrays each time the product screen is shown; the entry at mProductIndex
	 * later carries the password chosen on the password screen into the send loop.
	 */
	private ArrayList<ProductInfo> mProductList = new ArrayList<ProductInfo>();
	private ProductListAdapter mProuctListAdapter;
	private ListView mProductListView;
	private TextView mSelectProductTitle;
	private RelativeLayout mHeaderLayout;
	private ImageButton mSelectProductBackButton;
	private TextView mHeaderTitle;
	/**
	 * List position tapped on the product screen; because mProductList is filled in array order,
	 * the position doubles as the index into every parallel array.
	 */
	private int mProductIndex =0;
	private ImageButton mInputPasswordBackButton,mTimeoutBackButton;
	private TextView mInputPasswordTitle;
	private TextView mRouterSSID;
	/**
	 * Set by checkWifiList when the current SSID appears in the scan as an open network ("NONE"
	 * encryption); it disables the password field and makes the next button use the placeholder
	 * password "1".
	 */
	public boolean mCurWifiIsNotPass = false;
	private EditText mInputPasswordText;
	private Button mInputPasswordNextButton;
	private ImageView mInputPasswordClear,mInputPasswordShow;
	private RelativeLayout mInputPasswordLayout;
	private RelativeLayout mShowPasswordOptLayout;
	private ImageButton mConnectBackButton;
	private TextView mCancelView;
	private RelativeLayout mProgressCompleteLayout;
	private TextView mConnectProgressTitle;
	private RoundProgressBarEx mConnectProgressBar;
	/**
	 * Progress position in ticks out of 80, advanced by the 4097 handler on the main thread and
	 * read by the send-loop thread as its stop condition.
	 */
	private int mSendPos =0;
	/**
	 * Guards the 4102 handler so Connect2DeviceGuideActivity is started at most once even if
	 * several result messages arrive.
	 */
	private boolean mStartActivity = false;
	/**
	 * Backing list handed to WifiHotsListAdapter; the 4103 handler clears and refills this same
	 * instance so the adapter keeps seeing it.
	 */
	private ArrayList<WlanInfo> mHameWifiHots = new ArrayList<WlanInfo>();
	/**
	 * Created lazily by the 4105 handler and dropped by hideDialog, so null means no connection
	 * dialog is showing.
	 */
	private Dialog mWifiConnectDialog;
	private Button mOfflineComplete;
	private RelativeLayout mTryButtonLayout;
	ImageButton mRoutingSetHeaderButton;
	RelativeLayout mRoutingSetHeaderLayout;
	/**
	 * Active on every screen of the wizard between onCreate and onDestroy; it only changes flags
	 * and posts handler messages, leaving view changes to mHandler.
	 */
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A bridge-success broadcast marks the bridge done and shows the completed screen
			// through message 4098, the same path the manual complete button uses.
			if (intent.getAction().equals(BroadcastUtil.BROADCAST_BRIDGE_SUCCESSFULLY)) {
				mIsBridgeOK = true;
				mHandler.sendEmptyMessage(4098);
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				// Only a CONNECTED state with network type 2 triggers a rescan, which refreshes
				// the password screen through message 4100.
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo != null) {
					if (networkInfo.getState().equals(State.CONNECTED) && AppContext.getNetworkType(mContext) == 2) {
						checkWifiList();
					}
				}
			}else if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				
				// A disconnect during the timeout flow records that the phone changed networks,
				// which the polling thread in showPhoneConnectStatus waits for before checking for
				// a box.
				if (networkInfo.getState().equals(State.DISCONNECTED)) {
					if(mTimeOut)
					{
						changerWifi =true;
						AppContext.writeLog("aaaaaaa", "changerWifi == "+changerWifi);
					}
					// Until showChangerRoutingSet sets mChangerRoutingSet, a disconnect posts
					// 4101, which blanks the SSID and disables the next button on the password
					// screen.
					if(!mChangerRoutingSet)
					{
						mHandler.sendEmptyMessage(4101);
					}
				}else if (networkInfo.getState().equals(State.CONNECTING)) {
					// A CONNECTING state counts as a network change only while getNetworkType is
					// running (mGetType) and the timeout flow is active; otherwise it is ignored.
					if(mGetType)
					{
						if(mTimeOut)
						{
							changerWifi =true;
							AppContext.writeLog("aaaaaaa", "changerWifi == "+changerWifi);
						}
						AppContext.writeLog("aaaaaaa", "NetworkInfo.State.CONNECTING");
					}
				}
			}
		}
	};
	/**
	 * Views of the router-change screen, assigned by showChangerRoutingSet; the 4103, 4113 and
	 * 4114 handlers use them.
	 */
	Button mWirelessConnect;
	ListView mWifiListView;
	ProgressBar mProgressBar;
	WifiHotsListAdapter mWifiHotsAdapter;
	RelativeLayout mRlIputPassWord;
	ImageView mClearImage;
	EditText mInputBridgedPass;
	TextView mSelectWifiHostPromit;
	RelativeLayout mListViewPartLayout;
	/**
	 * Views of the timeout and phone-status screens; mPhoneWifiSetting and mConnectStatusText are
	 * null-checked by the 4117 to 4119 handlers before use.
	 */
	private Button mTimeoutTryButton;
	private ImageView mNotConnectImage;
	private TextView mNotConnectTitle;
	private Button mNotConnectSet;
	private ImageButton mNotConnectBackButton;
	private TextView mTimeoutTitle,mTimeoutTitleSub;
	private Button mChangerRouting;
	private Button mPhoneWifiSetting;
	private RelativeLayout mPhoneConnectHeader;
	/**
	 * True while getNetworkType is choosing the path, including its worker thread's HTTP check;
	 * cleared when that thread posts its result or when the BSSID check sends the user to the
	 * password screen.
	 */
	boolean mGetType = false;
	PlayerInfo player = null;
	/**
	 * Loop condition of the polling thread in showPhoneConnectStatus; cleared when the thread
	 * hands off, and in onDestroy so the thread ends with the activity.
	 */
	private boolean mCheckWifiStatus = false;
	/**
	 * Pauses the polling thread while the system Wi-Fi picker is open; cleared by the picker
	 * button and set again in onActivityResult for request codes 0x10 and 0x11.
	 */
	private boolean threadRun  = true;
	/**
	 * Set when the phone disconnects or fails the connectivity check during the timeout flow; the
	 * polling thread only starts looking for a box player once this is true.
	 */
	boolean changerWifi = false;
	/**
	 * True while the phone-status screen was opened from the timeout screen; it lets the receiver
	 * set changerWifi, and is cleared when the poller hands off.
	 */
	boolean mTimeOut = false;
	boolean isShowPass = false;
	/**
	 * Once set by showChangerRoutingSet, disconnect events stop posting 4101.
	 */
	boolean mChangerRoutingSet =false;
	private ImageView mOfflineImage;
	private ImageButton mOfflineBackButton;
	private TextView mOfflineTitle;
	private Button mMKeyNextButton;
	private ImageView mMKeyImage;
	private TextView mMKeyTitle;
	private TextView mConnectStatusText;
	private TextView mCompletedTitle;
	private Button mCompletedFinishButton;
	private ImageView mCompletedImage;
	private RelativeLayout mCompletedFinishLayout;
	private Button mCompletedTryMusicButton;
	private ImageButton mCompletedBackButton;
	/**
	 * mContext must be set before WifiTool and the receiver use it, and the receiver is registered
	 * before the first screen is drawn.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mWifiTool = new WifiTool(mContext);
		mIsStart = getIntent().getBooleanExtra("start", false);
		registerMessage();
		showSelectProductLayout();
	}
	/**
	 * Scans on a worker thread for whether the phone's current SSID is an open network, then
	 * always posts 4100 so the main thread reapplies the result to the password screen; code that
	 * reads mCurWifiIsNotPass right after calling this still sees the previous value until that
	 * message runs.
	 */
	public void checkWifiList()
	{
		new Thread(new Runnable() {
			public void run() {
				// Reset before the scan so an SSID that is no longer open, or no longer in the
				// results, clears the flag.
				mCurWifiIsNotPass =false;
				WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> WifiList = wifiManager.getScanResults();
				if (WifiList != null) {
					for (int i = 0; i < WifiList.size(); i++) {
						String ssid = WifiList.get(i).SSID;
						String mCurBoxSsid = AppContext.getWifiSsid();
						// The length check keeps results with an empty SSID from matching an empty
						// current SSID.
						if (ssid.equals(mCurBoxSsid)&& ssid.length()>0) {
							WlanInfo wlanInfo = mWifiTool.scanResult2wlanInfo(WifiList.get(i));
							// The first open match sets the flag and stops the loop; secured
							// entries with the same SSID are skipped, so the flag ends true if any
							// matching result is open.
							if(wlanInfo.getEncryption().contains("NONE"))
							{
								if(!mCurWifiIsNotPass)
								{
									mCurWifiIsNotPass = true;
									break;
								}
							}
						}
					}
				}
				// Posted even when the scan list is null, so the password screen is refreshed
				// after every scan.
				mHandler.sendEmptyMessage(4100);
			}
		}).start();
	}
	
	/**
	 * Collects only scan results whose MAC contains the 9c:41:7c prefix, in colon or bare form,
	 * pre-checks the one matching the phone's current SSID and BSSID, and posts the list as
	 * message 4103 for the router-change list.
	 */
	public void checkWifiListEx() {
		new Thread(new Runnable() {
			public void run() {
				WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> WifiList = wifiManager.getScanResults();
				ArrayList<WlanInfo> mWifiHots = new ArrayList<WlanInfo>();
				if (WifiList != null) {
					int size = WifiList.size();
					for (int i = 0; i < size; i++) {
						String ssid = WifiList.get(i).SSID;
						String mCurBoxSsid = AppContext.getWifiSsid();
						String mCurBoxMac = AppContext.getBSSID();
						WlanInfo wlanInfo = mWifiTool.scanResult2wlanInfo(WifiList.get(i));
						// Both the colon-separated and the bare form of the prefix are accepted.
						if (wlanInfo.getMac().contains("9c:41:7c:")||wlanInfo.getMac().contains("9c417c")) 
						{
							// Only the entry whose SSID and MAC both equal the current connection
							// is pre-checked, so the list marks the box the phone is already on.
							if (ssid.equals(mCurBoxSsid)&&ssid.length()>0&&wlanInfo.getMac().equals(mCurBoxMac))
							{
								wlanInfo.setChecked(true);
							}
							mWifiHots.add(wlanInfo);
						}
					}
				}
				// The new list travels in msg.obj and replaces mHameWifiHots on the main thread,
				// so the adapter's list is only changed there.
				Message msg = Message.obtain();
				msg.what = 4103;
				msg.obj = mWifiHots;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Listens for the bridge-success broadcast plus both connectivity actions; must stay paired
	 * with the unregister in onDestroy.
	 */
	public void registerMessage() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastUtil.BROADCAST_BRIDGE_SUCCESSFULLY);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(mListenerReceiver, intentFilter);
	}
	/**
	 * Chooses the next step after a product or wireless mode is picked. Not type 2 or not
	 * connected: the phone-status screen polls until it is. Connected to a BSSID without the
	 * prefix: the password screen. Connected with the prefix: a detection screen while a worker
	 * thread checks whether the box reports a link, posting 4102 with arg1 1 (linked, go to the
	 * password screen) or arg1 2 (not linked, go to the device guide).
	 */
	@SuppressLint("DefaultLocale")
	private void getNetworkType()
	{
		mGetType = true;
		if (AppContext.getNetworkIsAvailable(mContext) == 2
				&&AppContext.isNetworkConnected(mContext)) 
		{
			String mac = AppContext.getBSSID();
			// A null BSSID takes the password-screen branch.
			if(mac != null &&(mac.contains("9c:41:7c:")||mac.contains("9c417c")))
			{
				// The current box player is kept in the player field so the worker thread below
				// can read its connectInfo.
				player = PlayerHelper.get().getCurBoxPlayer();
				if(player != null)
				{
					player.getMac();
				}
				showPhoneConnectStatusEx();
				new Thread(new Runnable() {
					public void run() {
						boolean isConnected = false;
						// A current player with connectInfo.status 1 counts as linked without any
						// network request.
						if(player != null && player.connectInfo.status==1)
						{
							isConnected = true;
						}else
						{
							// Otherwise the known box players are searched from the last entry
							// back for the one whose MAC equals the phone's BSSID.
							int playerNumbers = PlayerHelper.get().getBoxPlayerNumbers();
							if(playerNumbers > 0)
							{
								ArrayList<PlayerInfo> playerList = PlayerHelper.get().getBoxPlayerList();
								for(int i=playerList.size() - 1; i>=0; i--){
									PlayerInfo boxPlayInfo = playerList.get(i);
									String mac = boxPlayInfo.getMac();
									// Player MACs may be stored with or without colons; with
									// colons they are compared to the BSSID as is, without them
									// the BSSID's colons are stripped first, so
									// "aa:bb:cc:dd:ee:ff" matches a stored "aabbccddeeff".
									int idx = mac.indexOf(":");
									if (idx != -1) {
										if(mac.equals(AppContext.getBSSID()))
										{
											// Queries the matching player over HTTP with command
											// 36 on its own URL and port; a response containing
											// "status":1 counts as linked.
											String url = String.format("http://%1$s:%2$d/control?cmd=36", boxPlayInfo.getUrl(), boxPlayInfo.getPort());
											try {
												if (HttpHelper.executeHttpGet(url).contains("\"status\":1")) {
													isConnected = true;
												}
											} catch (Exception e) {
												// A failed request leaves isConnected false, which
												// routes to the device guide.
												e.printStackTrace();
											}
											// Only the first matching player is queried, whatever
											// its answer.
											break;
										}
									} else {
										if(mac.equals(AppContext.getBSSID().replaceAll(":", "")))
										{
											String url = String.format("http://%1$s:%2$d/control?cmd=36", boxPlayInfo.getUrl(), boxPlayInfo.getPort());
											try {
												if (HttpHelper.executeHttpGet(url).contains("\"status\":1")) {
													isConnected = true;
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											break;
										}
									}
								}
							}
						}
						// obj and arg1 both carry the outcome: linked gives obj true with arg1 1,
						// not linked gives obj false with arg1 2; the 4102 handler checks both.
						Message msg = Message.obtain();
						msg.obj = isConnected;
						msg.what = 4102;
						if(isConnected)
							msg.arg1 = 1;
						else
							msg.arg1 = 2;
						mHandler.sendMessage(msg);
						// Cleared only after the message is posted, so the receiver's CONNECTING
						// check stays active for the whole check.
						mGetType = false;
					}
				}).start();
			}else
			{
				// Without the prefix the box check is skipped and the user goes straight to
				// entering the router password.
				mGetType = false;
				showInputPasswordLayout(false);
			}
		}
		else {
			// Passing isBroadCast false starts the polling thread, which posts 4116 to rerun this
			// method once the phone is connected with type 2.
			showPhoneConnectStatus(false,false);
		}
	}
	/**
	 * Both request codes come from the Wi-Fi picker opened in showPhoneConnectStatus; returning
	 * from it resumes the polling thread paused when the picker opened.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0x10:
			threadRun  = true;
			break;
		case 0x11:
			threadRun  = true;
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the phone-status screen and, unless isBroadCast is true, starts a thread that polls
	 * connectivity every 200 to 500 ms. With timeOut false it hands back to getNetworkType as soon
	 * as the phone is connected with type 2. With timeOut true it waits for a network change
	 * (changerWifi), then for a BSSID with the prefix, then for a box player or 40 failed checks,
	 * before opening Connect2DeviceGuideActivity.
	 */
	public void showPhoneConnectStatus(boolean isBroadCast,boolean timeOut)
	{
		// Stored so the receiver can mark network changes during this flow; the thread's branches
		// use the captured timeOut parameter, not this field.
		mTimeOut = timeOut;
		setContentView(R.layout.phone_connect_status);
		mPhoneConnectHeader = (RelativeLayout)findViewById(R.id.phone_connect_status_header);
		mPhoneConnectHeader.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
        mHeaderTitle.setText(R.string.set_wifi);
		mConnectStatusText = (TextView) findViewById(R.id.phone_connect_status_text);
		mPhoneWifiSetting = (Button)findViewById(R.id.phone_wifi_set);
		// The timeout variant swaps the header, message and button text of the same layout.
		if(timeOut)
		{
			mHeaderTitle.setText(R.string.easy_guide_connect_box_title);
			mConnectStatusText.setText(R.string.easy_guide_connect_box_title_sub);
			mPhoneWifiSetting.setText(R.string.next);
		}
		ImageButton notConnectBackButton = (ImageButton)findViewById(R.id.header_return_home);
		notConnectBackButton.setVisibility(View.GONE);
		mPhoneWifiSetting.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Opens the system Wi-Fi picker; the extras ask it to show its button bar and
				// enable a next button once connected.
				Intent intent = new Intent();
				intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
				intent.putExtra("extra_prefs_show_button_bar", true);
				intent.putExtra("wifi_enable_next_on_connect", true);
				// Request code 0x10 marks the timeout variant and 0x11 the plain one;
				// onActivityResult treats both the same.
				if(timeOut)
					startActivityForResult(intent, 0x10);
				else
					startActivityForResult(intent, 0x11);
				// Pauses the poller while the picker is in front.
				threadRun  = false;
			}
		});
		// Sizes and margins are given in design units and pass through UIHelper scaling before
		// being applied, as on every screen here.
		RelativeLayout.LayoutParams layPhoneWifi =(RelativeLayout.LayoutParams) mPhoneWifiSetting.getLayoutParams();
		layPhoneWifi.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		layPhoneWifi.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		layPhoneWifi.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		RelativeLayout.LayoutParams layStatus =(RelativeLayout.LayoutParams) mConnectStatusText.getLayoutParams();
		layStatus.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		layStatus.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 88);
		layStatus.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 88);
		if(!isBroadCast)
		{
			// Set before the thread starts, because it is the loop condition.
			mCheckWifiStatus = true;
			new Thread(new Runnable() {
				public void run() {
					int type = AppContext.getNetworkIsAvailable(mContext);
					boolean isConnectd = AppContext.isNetworkConnected(mContext);
					// Counts passes in the timeout branch that found no box player; reset to 0 on
					// each hand-off.
					int ct =0;
					while(mCheckWifiStatus)
					{
						
						// While the picker is open the thread idles in 200 ms steps without
						// reading network state.
						if(!threadRun)
						{
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						type = AppContext.getNetworkIsAvailable(mContext);
						isConnectd = AppContext.isNetworkConnected(mContext);
						AppContext.writeLog("aaaaaaa", type+"----"+isConnectd+"---"+mCheckWifiStatus);
						// Connectivity is re-read on every pass, so the branches below work on the
						// latest state.
						if (type == 2&&isConnectd) 
						{
							if(timeOut)
							{
								// The box check only starts after a network change has been seen;
								// until then each pass just sleeps 500 ms.
								if (changerWifi) {
									try
									{
										// A BSSID without the prefix means the phone is not on a
										// box network yet, so the button is re-enabled through
										// 4119 and polling goes on.
										if(!(AppContext.getBSSID().contains("9c:41:7c:")||AppContext.getBSSID().contains("9c417c")))
										{
											AppContext.writeLog("aaaaaaa", "select box............no no no");
											mHandler.sendEmptyMessage(4119);
											continue;
										}
										// Any known box player ends the wait at once; otherwise ct
										// counts the failed check.
										if(PlayerHelper.get().getBoxPlayerNumbers()>0)
										{
											mTimeOut = false;
											ct = 0;
											mCheckWifiStatus = false;
											Intent intent = new Intent(mContext,Connect2DeviceGuideActivity.class);
											intent.putExtra("start", mIsStart);
											mContext.startActivity(intent);
											finish();
								 		}else
										{
								 			ct++;
								 			// After 40 failed checks at about 200 ms each, roughly
								 			// eight seconds, the wizard moves to the device guide
								 			// anyway; for example the 40th pass without a player
								 			// raises ct to 40 and takes this branch.
								 			if (ct >= 40) {
								 			mTimeOut = false;
								 			ct = 0;
								 			mCheckWifiStatus = false;
								 			Intent intent = new Intent(mContext,Connect2DeviceGuideActivity.class);
											intent.putExtra("start", mIsStart);
											mContext.startActivity(intent);
											finish();
								 		}else
								 		{
								 			AppContext.writeLog("aaaaaaa", "select box............"+ct);
								 			// Below the limit the button stays disabled while
								 			// waiting.
								 			mHandler.sendEmptyMessage(4118);
								 		}
										}
										try {
											Thread.sleep(200);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// Each box-check pass loops back after the 200 ms sleep
										// instead of reaching the 500 ms sleep below; after a
										// hand-off the cleared flag ends the loop.
										continue;
									}catch (Exception e)
									{
										// Any exception in the box check, including from the BSSID
										// lookup, retries on the next pass.
										continue;
									}
								}
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}else
							{
								// In the plain flow a connection hands control back to
								// getNetworkType on the main thread and ends the poller.
								mHandler.sendEmptyMessage(4116);
								mCheckWifiStatus = false;
								continue;
							}
							
						} else
						{
							// Not being connected during the timeout flow counts as a network
							// change and keeps the button disabled.
							if(timeOut)
							{
								AppContext.writeLog("aaaaaaa", "connected false");
								mHandler.sendEmptyMessage(4118);
								changerWifi =true;
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			
			}).start();
		}
	}
	/**
	 * Reuses the phone-status layout as a passive detection screen with an empty message and no
	 * buttons while getNetworkType's thread decides the next screen.
	 */
	public void showPhoneConnectStatusEx()
	{
		setContentView(R.layout.phone_connect_status);
		RelativeLayout PhoneConnectHeader = (RelativeLayout)findViewById(R.id.phone_connect_status_header);
		PhoneConnectHeader.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		TextView connectStatusText = (TextView) findViewById(R.id.phone_connect_status_text);
		connectStatusText.setText("");
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(mContext.getString(R.string.network_detection));
		ImageButton notConnectBackButton = (ImageButton)findViewById(R.id.header_return_home);
		notConnectBackButton.setVisibility(View.GONE);
		Button phoneWifiSetting = (Button)findViewById(R.id.phone_wifi_set);
		phoneWifiSetting.setVisibility(View.GONE);
	}
	/**
	 * First screen of the wizard: lists the three products; the music box checks the phone's Wi-Fi
	 * before offering network modes, and the other products go straight to getNetworkType.
	 */
	public void showSelectProductLayout()
	{
		setContentView(R.layout.easy_guide_select_product_layout);
		mSelectProductTitle = (TextView) findViewById(R.id.easy_guide_select_product_title);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_select_product_header);
        mHeaderTitle = (TextView) findViewById(R.id.header_title); 
        mHeaderTitle.setText(R.string.easy_guide_select_product_title);
        mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mProductListView = (ListView) findViewById(R.id.easy_guide_select_product_list);
		mSelectProductBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mSelectProductBackButton.setBackgroundResource(R.drawable.back_selector);
		mSelectProductBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		// Back leaves the wizard; goHome only opens another activity when mIsStart is set, and
		// finish runs either way.
		mSelectProductBackButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				goHome();
				finish();
			}});
		// Cleared first because this screen is shown again from several back buttons, and each
		// visit appends the products anew.
		mProductList.clear();
		for(int i=0;i<mProductNameList.length;i++)
		{
			ProductInfo product = new ProductInfo();
			product.name = mProductNameList[i];
			product.image = mProductImageList[i];
			mProductList.add(product);
		}
		mProuctListAdapter = new ProductListAdapter(mContext, mProductList);
		mProuctListAdapter.notifyDataSetChanged();
		mProductListView.setAdapter(mProuctListAdapter);
		mSelectProductTitle.setText(R.string.easy_guide_select_product_sub_title);
		RelativeLayout.LayoutParams layProductTitle =(RelativeLayout.LayoutParams) mSelectProductTitle.getLayoutParams();
		layProductTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 70);
		layProductTitle.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		RelativeLayout.LayoutParams layProductList =(RelativeLayout.LayoutParams) mProductListView.getLayoutParams();
		layProductList.leftMargin = layProductList.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 68);
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// Rows without a tag are ignored; the product itself comes from the tag on the
				// row's image view.
				if(v.getTag() != null)
				{
					ImageView imgIcon = (ImageView)v.findViewById(R.id.product_image);
					ProductInfo product = (ProductInfo)imgIcon.getTag();
					if(product != null)
					{
						product.check =true;
						// The tapped position becomes the index used later for the key prompt, key
						// image and stored password.
						mProductIndex  = position;
						// Resource IDs are compared as ints, so this matches the music-box entry
						// whatever its list position.
						if(product.name == R.string.music_box_name){
							// Music box on Wi-Fi: network modes are offered when the BSSID has the
							// prefix or a current box player exists, otherwise the password screen
							// follows; not on Wi-Fi: the not-connected screen.
							if(AppContext.isWifiConnedted())
							{
								String mac = AppContext.getBSSID();
								if(mac != null &&(mac.contains("9c:41:7c:")||mac.contains("9c417c")))
								{
									showSelectNetworkMode();
								}
								else if(PlayerHelper.get().getCurBoxPlayer() != null)
								{
									showSelectNetworkMode();
								}else
									showInputPasswordLayout(false);
							}else
							{
								showNotConnectRouterLayout();
							}
						}
						else{
							// Other products skip the mode choice and go to the network check
							// directly.
							getNetworkType();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Lets the music-box user pick cable or wireless; cable needs a current box player and hands
	 * off to CableConnectActivity, wireless runs getNetworkType.
	 */
	public void showSelectNetworkMode()
	{
		setContentView(R.layout.easy_select_network_mode_layout);
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.easy_select_network_mode_header);
		headerLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
        mHeaderTitle = (TextView) findViewById(R.id.header_title); 
        mHeaderTitle.setText(R.string.select_network_mode_title);
		TextView selectNetworkModeTitle = (TextView) findViewById(R.id.easy_select_network_mode_title);
		ImageButton selectNetworkModeBackButton = (ImageButton) findViewById(R.id.header_return_home);
		selectNetworkModeBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		ListView selectNetworkModeListView = (ListView) findViewById(R.id.easy_select_network_mode_list);
		// Built fresh on each call and used only by this screen's adapter.
		ArrayList<ProductInfo> NetworkModeList = new ArrayList<ProductInfo>();
		for(int i=0;i<mNetworkModeName.length;i++)
		{
			ProductInfo product = new ProductInfo();
			product.name = mNetworkModeName[i];
			product.image = mNetworkModeImage[i];
			NetworkModeList.add(product);
		}
		ProductListAdapter selectNetworkModeAdapter = new ProductListAdapter(mContext, NetworkModeList);
		selectNetworkModeAdapter.notifyDataSetChanged();
		selectNetworkModeListView.setAdapter(selectNetworkModeAdapter);
		// Back returns to the product list, which rebuilds itself.
		selectNetworkModeBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectProductLayout();
			}
		});
		RelativeLayout.LayoutParams layProductTitle =(RelativeLayout.LayoutParams) selectNetworkModeTitle.getLayoutParams();
		layProductTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 140);
		RelativeLayout.LayoutParams layProductList =(RelativeLayout.LayoutParams) selectNetworkModeListView.getLayoutParams();
		layProductList.topMargin = UIHelper.computerBigScaleForHeight(mContext, 140);
		layProductList.leftMargin = layProductList.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 68);
		selectNetworkModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) 
			{
				if(v.getTag() != null)
				{
					ImageView imgIcon = (ImageView)v.findViewById(R.id.product_image);
					ProductInfo product = (ProductInfo)imgIcon.getTag();
					if(product != null)
					{
						if(product.name == R.string.cable_connection)
						{
							// Without a current box player a cable tap does nothing and the screen
							// stays.
							PlayerInfo playerInfo = PlayerHelper.get().getCurBoxPlayer();
							if(playerInfo != null)
							{
								// Stores the player's name as the selected box SSID before
								// launching the cable flow.
								AppConfig.setSelectMusicBoxSSID(mContext, playerInfo.getName());
								Intent mCableIntent = new Intent(mContext,CableConnectActivity.class);
								// The start flag is passed under the key "mIsStart" here, while
								// the wireless path forwards it under "start".
								mCableIntent.putExtra("from", 0);
								mCableIntent.putExtra("mIsStart", mIsStart);
								startActivity(mCableIntent);
								finish();
							}
						}else if(product.name == R.string.wireless_connect)
						{
							getNetworkType();
						}
					}
				}
			}
		});
	}
	/**
	 * Password entry for the phone's current router; fromSelectNetworkMode only decides where back
	 * leads, and every call in this class passes false, so back returns to the product list.
	 */
	public void showInputPasswordLayout(boolean fromSelectNetworkMode)
	{
		setContentView(R.layout.easy_input_router_password_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_input_password_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mInputPasswordTitle = (TextView) findViewById(R.id.easy_input_password_title);
		mRouterSSID = (TextView) findViewById(R.id.easy_input_password_router_ssid);
		mInputPasswordText = (EditText) findViewById(R.id.easy_input_password_text);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mCancelView =  (TextView) findViewById(R.id.header_more_text);
		mInputPasswordNextButton = (Button) findViewById(R.id.easy_input_password_next);
		mShowPasswordOptLayout =(RelativeLayout) findViewById(R.id.easy_input_password_show_layout);
		mInputPasswordClear =(ImageView) findViewById(R.id.easy_input_password_clear);
		mInputPasswordLayout =(RelativeLayout) findViewById(R.id.easy_input_password_layout);
		mCancelView.setVisibility(View.VISIBLE);
		mCancelView.setText(R.string.cancel);
        // Starts a scan whose 4100 result later reapplies the open-network state and the saved
        // password; the check just below still uses the previous scan's value.
        checkWifiList();
        // The layout is freshly inflated with a masked field, so the toggle flag restarts at false
        // to match.
        isShowPass = false;
        if(mCurWifiIsNotPass)
        {
        	mInputPasswordLayout.setEnabled(false);
        	mInputPasswordText.setEnabled(false);
        }
        else
        {
        	
        	mInputPasswordLayout.setEnabled(true);
        	mInputPasswordText.setEnabled(true);
        }
		mInputPasswordShow = (ImageView) findViewById(R.id.easy_input_password_show_onoff);
		mInputPasswordShow.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 104);
		mInputPasswordShow.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 55);
        mHeaderTitle.setText(R.string.help_title);
		String ssid =AppContext.getWifiSsid();
		mRouterSSID.setText(ssid);
		// A saved password for this SSID is prefilled; a null or empty SSID skips the lookup.
		if(ssid!=null&&!ssid.equals(""))
		{
			mInputPasswordText.setText(AppConfig.checkPasswordForSSID(mContext, ssid));
		}
		mInputPasswordBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mInputPasswordBackButton.setBackgroundResource(R.drawable.back_selector);
		mInputPasswordBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		RelativeLayout.LayoutParams layPasswordTitle =(RelativeLayout.LayoutParams) mInputPasswordTitle.getLayoutParams();
		layPasswordTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		layPasswordTitle.leftMargin = layPasswordTitle.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 68);
		
		RelativeLayout.LayoutParams layRouterSSID =(RelativeLayout.LayoutParams) mRouterSSID.getLayoutParams();
		layRouterSSID.leftMargin= layRouterSSID.rightMargin  = UIHelper.computerBigScaleForHeight(mContext, 68);
		RelativeLayout.LayoutParams layInputPasswordText =(RelativeLayout.LayoutParams) mInputPasswordLayout.getLayoutParams();
		layInputPasswordText.leftMargin= layInputPasswordText.rightMargin  = UIHelper.computerBigScaleForHeight(mContext, 68);
		layInputPasswordText.topMargin = UIHelper.computerBigScaleForHeight(mContext, 42);
		RelativeLayout.LayoutParams layShowPassword =(RelativeLayout.LayoutParams) mShowPasswordOptLayout.getLayoutParams();
		layShowPassword.topMargin = UIHelper.computerBigScaleForHeight(mContext, 32);
		layShowPassword.leftMargin = layShowPassword.rightMargin  = UIHelper.computerBigScaleForHeight(mContext, 68);
		RelativeLayout.LayoutParams layInputButton =(RelativeLayout.LayoutParams) mInputPasswordNextButton.getLayoutParams();
		layInputButton.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		layInputButton.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		layInputButton.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mInputPasswordText.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mInputPasswordClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInputPasswordText.setText("");
			}
		});
		mInputPasswordBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before swapping the content view, since the field it
				// belongs to is about to be replaced.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mInputPasswordText.getWindowToken(), 0); 
				if(!fromSelectNetworkMode)
					showSelectProductLayout();
				else
					showSelectNetworkMode();
			}
		});
		// The header text button leads to offline mode.
		mCancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOfflineModeLayout();
			}
		});
		mInputPasswordNextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pass  = mInputPasswordText.getText().toString();
				// An empty field or an open network gives the placeholder "1", so the send loop
				// always has a password to send.
				if(pass == null || pass.equals("") || mCurWifiIsNotPass)
					pass = "1";
				// Stored on the selected product; configProgress reads it from there on every
				// send.
				ProductInfo product =mProductList.get(mProductIndex);
				product.pass = pass;
				String ssid = mRouterSSID.getText().toString();
				if(ssid != null && !ssid.equals("")){
					// Saved per SSID so the next visit, and the 4100 refresh, can prefill it.
					AppConfig.savePassForSSID(mContext, ssid, pass);
				}
				showPushMKeyLayout();
			}
		});
		// Toggles between visible and masked input and swaps the toggle image to match.
		mInputPasswordShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
            	if(isShowPass == false)
            	{
            		isShowPass  = true;
            		mInputPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            		mInputPasswordShow.setBackgroundResource(AppResMgr.drawable_alarm_on);
            	}
            	else
            	{
            		isShowPass = false;
            		mInputPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            		mInputPasswordShow.setBackgroundResource(R.drawable.alarm_off);
            	}
			}
			
		});
	}
	/**
	 * Shown when the music box is picked without Wi-Fi; the settings button opens the system Wi-Fi
	 * picker without waiting for a result and redraws the product list underneath, so the user
	 * picks again on return.
	 */
	public void showNotConnectRouterLayout()
	{
		setContentView(R.layout.easy_guide_not_connect_router_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_not_connect_router_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		mNotConnectTitle = (TextView) findViewById(R.id.easy_guide_not_connect_router_title);
		mNotConnectImage =(ImageView) findViewById(R.id.easy_guide_not_connect_router_image);
		mNotConnectSet = (Button) findViewById(R.id.easy_guide_not_connect_router_set);
		RelativeLayout.LayoutParams LNotConnectTitle = (RelativeLayout.LayoutParams) mNotConnectTitle.getLayoutParams();
		LNotConnectTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		RelativeLayout.LayoutParams LNotConnectSet = (RelativeLayout.LayoutParams) mNotConnectSet.getLayoutParams();
		LNotConnectSet.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		LNotConnectSet.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		LNotConnectSet.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mNotConnectImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 346);
		mNotConnectImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 346);
		mNotConnectBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mNotConnectBackButton.setBackgroundResource(R.drawable.back_selector);
		mNotConnectBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mNotConnectBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectProductLayout();
			}
		});
		mNotConnectSet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
				intent.putExtra("extra_prefs_show_button_bar", true);
				intent.putExtra("wifi_enable_next_on_connect", true);
				startActivity(intent);
				showSelectProductLayout();
			}
		});
		
	}
	/**
	 * Offline screen reached from the password screen's cancel text; its back button is hidden
	 * with an empty listener, so the on-screen exits are the header text back to the password
	 * screen and the complete button, which leaves the wizard.
	 */
	public void showOfflineModeLayout()
	{
		setContentView(R.layout.easy_offline_mode_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_offline_mode_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		mOfflineTitle = (TextView) findViewById(R.id.easy_offline_mode_title);
		mOfflineImage = (ImageView) findViewById(R.id.easy_offline_mode_image);
		mOfflineComplete = (Button) findViewById(R.id.easy_offline_mode_complete);
		mCancelView =  (TextView) findViewById(R.id.header_more_text);
		mCancelView.setVisibility(View.VISIBLE);
		mCancelView.setText(R.string.connect_network);
		RelativeLayout.LayoutParams LOfflineTitle = (RelativeLayout.LayoutParams) mOfflineTitle.getLayoutParams();
		LOfflineTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		RelativeLayout.LayoutParams LOfflineTitleParam = (RelativeLayout.LayoutParams) mOfflineTitle.getLayoutParams();
		LOfflineTitleParam.leftMargin = LOfflineTitleParam.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 68);
		mOfflineImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 346);
		mOfflineImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 346);
		mOfflineBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mOfflineBackButton.setBackgroundResource(R.drawable.back_selector);
		mOfflineBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mOfflineBackButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams LOfflineComplete = (RelativeLayout.LayoutParams) mOfflineComplete.getLayoutParams();
		LOfflineComplete.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		LOfflineComplete.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		LOfflineComplete.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mOfflineBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mCancelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInputPasswordLayout(false);
			}
		});
		mOfflineComplete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goHome();
				finish();
			}
		});
	}
	/**
	 * Asks the user to long-press the device key, with the title and image chosen by
	 * mProductIndex.
	 */
	public void showPushMKeyLayout()
	{
		setContentView(R.layout.easy_guide_push_m_key_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_push_wps_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		mMKeyImage = (ImageView) findViewById(R.id.easy_guide_push_wps_image);
		mMKeyTitle = (TextView) findViewById(R.id.easy_guide_push_wps_title);
		mMKeyNextButton = (Button) findViewById(R.id.easy_guide_push_wps_next);
		// Starts disabled with the disabled background; the delayed runnable swaps in the normal
		// background and enables it after 4000 ms.
		mMKeyNextButton.setEnabled(false);
		mMKeyNextButton.setBackgroundResource(R.drawable.edit_disable_bg);
		// the next button becomes usable only after a short delay
		mMKeyNextButton.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mMKeyNextButton.setBackgroundResource(AppResMgr.drawable_next_button_background);
				mMKeyNextButton.setEnabled(true);
			}
		}, 4000);
		mMKeyNextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showConfigProgressLayout();
			}
		});
		mMKeyTitle.setText(mKeyModeTitleList[mProductIndex]);
		mMKeyImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 346);
		mMKeyImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 346);
		mMKeyImage.setBackgroundResource(mKeyModeImageList[mProductIndex]);
		
		RelativeLayout.LayoutParams LPushMKeyTitle = (RelativeLayout.LayoutParams) mMKeyTitle.getLayoutParams();
		LPushMKeyTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		RelativeLayout.LayoutParams layInputButton =(RelativeLayout.LayoutParams) mMKeyNextButton.getLayoutParams();
		layInputButton.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		layInputButton.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		layInputButton.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mOfflineBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mOfflineBackButton.setBackgroundResource(R.drawable.back_selector);
		mOfflineBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		// Back returns to the password screen; the password already stored on the product stays
		// until overwritten.
		mOfflineBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInputPasswordLayout(false);
			}
		});
	}
	/**
	 * Builds the progress screen and starts configProgress, which resends the password while the
	 * 4097 handler fills the ring one step per second up to 80.
	 */
	public void showConfigProgressLayout()
	{
		setContentView(R.layout.easy_guide_connect_progress_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_connect_progress_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		mConnectBackButton = (ImageButton) findViewById(R.id.header_return_home);
		// The back button is hidden, and onKeyDown blocks the back key while mIsConnectting is
		// true.
		mConnectBackButton.setVisibility(View.GONE);
		mConnectProgressTitle = (TextView) findViewById(R.id.easy_guide_connect_progress_title);
		mConnectProgressBar = (RoundProgressBarEx) findViewById(R.id.easy_guide_connect_progress);
		mConnectProgressBar.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 318);
		mConnectProgressBar.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 318);
		// Max 80 matches the 80-tick limit in both configProgress and the 4097 handler, so a full
		// ring means the send window is over.
		mConnectProgressBar.setMax(80);
		mConnectProgressBar.setProgress(0);
		mProgressCompleteLayout =(RelativeLayout)findViewById(R.id.easy_guide_connect_progress_complete_layout);
		// Hidden until the ring passes 60, when the 4097 handler reveals it.
		mProgressCompleteLayout.setVisibility(View.GONE);
		Button complete = (Button) findViewById(R.id.easy_guide_connect_progress_complete);
		complete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lets the user declare success manually; this stops the send loop and shows the
				// completed screen exactly as the bridge broadcast does.
				mIsBridgeOK = true;
				mHandler.sendEmptyMessage(4098);
			}
		});
		RelativeLayout.LayoutParams barTitle = (RelativeLayout.LayoutParams) mConnectProgressTitle.getLayoutParams();
		barTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		// Set before the send thread starts so the back key is blocked from the first tick.
		mIsConnectting  = true;
		RelativeLayout.LayoutParams barInfo = (RelativeLayout.LayoutParams) mProgressCompleteLayout.getLayoutParams();
		barInfo.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 156);
		RelativeLayout.LayoutParams completeButton = (RelativeLayout.LayoutParams) complete.getLayoutParams();
		completeButton.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		completeButton.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		// Must run after the ring is reset to 0, because the 4097 handler derives the next
		// position from the ring's current value.
		configProgress();
	}
	/**
	 * Reached through message 4099 when 80 ticks pass without success; the user can retry through
	 * the password screen or start the router-change flow via showPhoneConnectStatus in timeout
	 * mode.
	 */
	public void showConnectTimeoutLayout()
	{
		setContentView(R.layout.easy_guide_connect_timeout_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_connect_timeout_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		mTimeoutTitle = (TextView) findViewById(R.id.easy_guide_connect_timeout_title);
		mTimeoutTitleSub =(TextView) findViewById(R.id.easy_guide_connect_timeout_title_sub);
		mTimeoutTitle.setText(R.string.network_connect_error);
		mTimeoutTryButton = (Button)findViewById(R.id.easy_guide_connect_timeout_try);
		mTryButtonLayout =(RelativeLayout) findViewById(R.id.easy_guide_connect_timeout_button_layout);
		String ssid = AppContext.getWifiSsid();
		String info =AppContext.getAppRes().getString(R.string.connect_timeout_sub);
		// The connect_timeout_sub string is a format pattern that receives the current SSID.
		mTimeoutTitleSub.setText(String.format(info, ssid));
		mTimeoutBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mTimeoutBackButton.setBackgroundResource(R.drawable.back_selector);
		mTimeoutBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		// The back button is hidden and its listener below is empty.
		mTimeoutBackButton.setVisibility(View.GONE);
		mChangerRouting =(Button)findViewById(R.id.easy_guide_connect_timeout_changer);
		RelativeLayout.LayoutParams lTimeoutTitle = (RelativeLayout.LayoutParams) mTimeoutTitle.getLayoutParams();
		lTimeoutTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		RelativeLayout.LayoutParams lTryButton= (RelativeLayout.LayoutParams) mTimeoutTryButton.getLayoutParams();
		lTryButton.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 56);
		lTryButton.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		lTryButton.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		RelativeLayout.LayoutParams lChangerRouting= (RelativeLayout.LayoutParams) mChangerRouting.getLayoutParams();
		lChangerRouting.width = UIHelper.computerBigScaleForHeight(mContext, 242);
		lChangerRouting.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		RelativeLayout.LayoutParams lTimeoutTitleSub = (RelativeLayout.LayoutParams) mTimeoutTitleSub.getLayoutParams();
		lTimeoutTitleSub.topMargin = UIHelper.computerBigScaleForHeight(mContext, 56);
		RelativeLayout.LayoutParams lTryButtonLayout = (RelativeLayout.LayoutParams) mTryButtonLayout.getLayoutParams();
		lTryButtonLayout.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 156);
		mTimeoutBackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mTimeoutTryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputPasswordLayout(false);
			}
		});
		OnClickListener changerRoutingOnclick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhoneConnectStatus(false,true);
			}
		};
		mChangerRouting.setOnClickListener(changerRoutingOnclick);
	}
	/**
	 * Lists the scanned box hotspots, connects the phone to the chosen one, and on success opens
	 * the device guide.
	 */
	public void showChangerRoutingSet()
	{
		// From here on the receiver no longer posts 4101 on disconnect.
		mChangerRoutingSet = true;
		// Cleared so CONNECTING events on this screen no longer mark a network change.
		mGetType = false;
		setContentView(R.layout.easy_guide_changer_routing_set);
		mProgressBar = (ProgressBar) findViewById(R.id.load_progressbar);
		mWifiListView = (ListView)findViewById(R.id.wifi_list_view);
		mWirelessConnect = (Button)findViewById(R.id.wireless_connect_button);
		mClearImage = (ImageView)findViewById(R.id.close_input_password_imgv);
		mRlIputPassWord  = (RelativeLayout) findViewById(R.id.wifibridge_input_password_layout);
		mListViewPartLayout = (RelativeLayout)findViewById(R.id.list_view_part_layout_sub);
		mSelectWifiHostPromit = (TextView) findViewById(R.id.tv_wireless_promit);
		mInputBridgedPass = (EditText) findViewById(R.id.wifibridge_input_password);
		mRoutingSetHeaderButton = (ImageButton) findViewById(R.id.header_return_home);
		mRoutingSetHeaderButton.setVisibility(View.GONE);
		mRoutingSetHeaderLayout = (RelativeLayout) findViewById(R.id.header_more);
		mRoutingSetHeaderLayout.setVisibility(View.GONE);
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.easy_guide_connect_box_title);
		RelativeLayout rel = (RelativeLayout)findViewById(R.id.easy_guide_changer_routing_header);
		rel.getLayoutParams().height= UIHelper.computerBigScaleForHeight(mContext, 112);
		mWifiListView.getLayoutParams().height = UIHelper.computerScale(mContext, 240);
		mListViewPartLayout.getLayoutParams().height = UIHelper.computerScale(mContext, 240);
		mInputBridgedPass.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 100);
		RelativeLayout.LayoutParams rlpInputPass = (RelativeLayout.LayoutParams) mRlIputPassWord.getLayoutParams();
		rlpInputPass.topMargin = UIHelper.computerScale(mContext, 20);
		rlpInputPass.leftMargin= UIHelper.computerBigScaleForHeight(mContext, 20);
		rlpInputPass.rightMargin= UIHelper.computerBigScaleForHeight(mContext, 20);
		
		RelativeLayout.LayoutParams rlpWirelessSelect = (RelativeLayout.LayoutParams) mSelectWifiHostPromit.getLayoutParams();
		rlpWirelessSelect.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 30));
		RelativeLayout.LayoutParams rlpListView = (RelativeLayout.LayoutParams) mListViewPartLayout.getLayoutParams();
		rlpListView.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);
		RelativeLayout.LayoutParams rlpInput = (RelativeLayout.LayoutParams) mRlIputPassWord.getLayoutParams();
		rlpInput.topMargin = UIHelper.computerScale(mContext, 20);
		rlpInput.leftMargin= UIHelper.computerBigScaleForHeight(mContext, 20);
		rlpInput.rightMargin= UIHelper.computerBigScaleForHeight(mContext, 20);
		RelativeLayout.LayoutParams rlpWirelessConnect = (RelativeLayout.LayoutParams) mWirelessConnect.getLayoutParams();
		rlpWirelessConnect.height = UIHelper.computerBigScaleForHeight(mContext, 90);
		rlpWirelessConnect.width = UIHelper.computerBigScaleForHeight(mContext, 660);
		rlpWirelessConnect.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 25), 0, 0);
		mClearImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mInputBridgedPass.setText("");

			}
		});
		// The adapter holds mHameWifiHots itself, so 4103 refreshes must change that list in
		// place.
		mWifiHotsAdapter = new WifiHotsListAdapter(mContext, mHameWifiHots);
		mWifiListView.setAdapter(mWifiHotsAdapter);
		mWifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int p, long id) {
				mInputBridgedPass.setText("");
				// Keeps exactly one entry checked; the connect button later uses the first checked
				// entry.
				for (int i = 0; i < mHameWifiHots.size(); i++) 
				{
					mHameWifiHots.get(i).setChecked(false);
				}
				mHameWifiHots.get(p).setChecked(true);
				mWifiHotsAdapter.notifyDataSetChanged();
				// Open hotspots show the password row disabled; secured ones enable it and prefill
				// any password saved for that SSID.
				if (mHameWifiHots.get(p).getEncryption().contains("NONE")) 
				{
					mRlIputPassWord.setVisibility(View.VISIBLE);
					mInputBridgedPass.setEnabled(false);
				} else 
				{
					mInputBridgedPass.setEnabled(true);
					mRlIputPassWord.setVisibility(View.VISIBLE);
					mInputBridgedPass.setText(AppConfig.getWifiPassword(mContext, mHameWifiHots.get(p).getSsid()));
				}
			}
		});
		mWirelessConnect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The connect work runs on a worker thread; every visible effect comes back as a
				// handler message.
				new Thread(new Runnable() {
					public void run() {
						boolean isCheckedHamebox = false;
						WlanInfo tmpWlanInfo = null;
						String passWord = mInputBridgedPass.getText().toString();
						// Picks the first checked hotspot, or leaves tmpWlanInfo null if none is
						// checked.
						for (int i = 0; i < mHameWifiHots.size(); i++) 
						{
							WlanInfo wlanInfo = mHameWifiHots.get(i);
							if (wlanInfo != null && wlanInfo.isChecked()) 
							{
								tmpWlanInfo = wlanInfo;
								break;
							}
						}
						int type = AppContext.getNetworkIsAvailable(mContext);
						boolean isConnectd = AppContext.isNetworkConnected(mContext);
						// If the chosen hotspot is already the current connection (same SSID and
						// MAC, type 2, connected), no reconnect is attempted.
						if (tmpWlanInfo != null&&tmpWlanInfo.getSsid().equals(AppContext.getWifiSsid())&&tmpWlanInfo.getMac().equals(AppContext.getBSSID())
								&&type ==2&&isConnectd) 
						{
							isCheckedHamebox = true;
						} else 
						{
							// No selection shows a toast through 4115, and a secured hotspot with
							// an empty password marks the field red through 4114; both stop the
							// thread before connecting.
							if (tmpWlanInfo == null) 
							{
								mHandler.sendEmptyMessage(4115);
								return;
							}
							else if((tmpWlanInfo != null&&!tmpWlanInfo.getEncryption().contains("NONE")&&passWord.equals("")))
							{
								mHandler.sendEmptyMessage(4114);
								return;
							}
							// Shows the connecting dialog (arg1 0) before the attempt starts.
							Message msg = Message.obtain();
							msg.what = 4105;
							msg.arg1 = 0;
							mHandler.sendMessage(msg);
							// An empty SSID skips the attempt and leaves the result false.
							if(tmpWlanInfo!= null && !tmpWlanInfo.getSsid().equals(""))
								isCheckedHamebox = AppContext.connect2WIFIEx(tmpWlanInfo.getSsid(), passWord,false,mHandler);
						}
						
						// Success posts 4102 with obj false and arg1 2, which the handler treats
						// as not linked and opens the device guide; failure posts 4113 to close
						// the dialog and report a password error.
						if (isCheckedHamebox) {
							Message msg1 = Message.obtain();
							msg1.obj = false;
							msg1.arg1 =2;
							msg1.what = 4102;
							mHandler.sendMessage(msg1);
						} else 
						{
							mHandler.sendEmptyMessage(4113);
						}
					}
				}).start();
			}
		});
		// The list fills asynchronously and stays empty until the 4103 message arrives.
		checkWifiListEx();
	}

	/**
	 * Final success screen; it records guide state 1 in AppConfig when shown, and both buttons
	 * leave through goHome, one of them playing test music first.
	 */
	public void showConnectCompleted()
	{
		setContentView(R.layout.easy_guide_connect_completed_layout);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.easy_guide_connect_completed_header);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mHeaderTitle = (TextView) findViewById(R.id.header_title); 
		mHeaderTitle.setText(R.string.help_title);
		
		mCompletedTitle = (TextView) findViewById(R.id.easy_guide_connect_completed_title);
		mCompletedFinishButton =(Button)findViewById(R.id.easy_guide_connect_completed_finish);
		mCompletedImage = (ImageView) findViewById(R.id.easy_guide_connect_completed_image);
		mCompletedFinishLayout = (RelativeLayout) findViewById(R.id.easy_guide_connect_completed_finish_layout);
		mCompletedTryMusicButton =(Button)findViewById(R.id.easy_guide_connect_completed_try_music);
		mCompletedBackButton = (ImageButton) findViewById(R.id.header_return_home);
		mCompletedBackButton.setVisibility(View.GONE);
		mCompletedFinishButton.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 150);
		mCompletedFinishButton.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mCompletedTryMusicButton.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 150);
		mCompletedTryMusicButton.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 76);
		mCompletedImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 214);
		mCompletedImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 214);
		
		RelativeLayout.LayoutParams barTitle = (RelativeLayout.LayoutParams) mCompletedTitle.getLayoutParams();
		barTitle.topMargin = UIHelper.computerBigScaleForHeight(mContext, 132);
		RelativeLayout.LayoutParams barInfo = (RelativeLayout.LayoutParams) mCompletedFinishLayout.getLayoutParams();
		barInfo.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 210);
		AppConfig.setGuideState(mContext, 1);
		mCompletedFinishButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goHome();
				finish();
			}
		});
		mCompletedTryMusicButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppContext.playTestMusic();
				goHome();
				finish();
			}
		});
	}
	/**
	 * Dismisses and forgets the connection dialog; while the activity is finishing nothing is done
	 * and the field keeps its value.
	 */
	private void hideDialog()
	{
		if(mWifiConnectDialog != null &&!isFinishing())
		{
			mWifiConnectDialog.dismiss();
			mWifiConnectDialog =null;
		}
	}

	/**
	 * Sends the selected product's password once on a worker thread and logs how long the call
	 * took.
	 */
	public void sendPassword()
	{
		new Thread(new Runnable(){
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				ProductInfo product =mProductList.get(mProductIndex);
				HMI.sendPassword(product.pass);
		    	long endTime = System.currentTimeMillis();
		    	AppContext.writeLog("send_pw", "pass:dur->"+(endTime-startTime));
				// Cleared after the send completes.
				mIsSended = false;
			}
    	}).start();
	}
	public boolean mIsSended = false;
	
	/**
	 * Resets the position, starts the 4097 ticker, then sends the password in a loop with 1 to 3 s
	 * pauses until the ring reaches 80 or the bridge succeeds; apart from the reset the loop only
	 * reads mSendPos, which the handler advances once per second. From tick 15 it raises
	 * AppContext.mSendAirKiss, and on exit it clears the AppContext send fields and
	 * mIsConnectting.
	 */
	public void configProgress() {
		new Thread(new Runnable() {
			public void run() {
				// Reset before the first tick so a previous run's 80 cannot end the new loop at
				// once.
				mSendPos = 0;
				mHandler.sendEmptyMessage(4097);
				PlayerInfo player = PlayerHelper.get().getCurBoxPlayer();
				// 设置Airkiss发射器URL
				if((player != null) && (player.getMediaPlayer() != null) && ( player.getCurPlayingMusic()!=null)
						&& ( player.getCurPlayingMusic().getStatus() ==8)) {
					// A current player whose playing music has status 8 is stopped and its URL
					// stored in AppContext before sending starts.
					player.getMediaPlayer().stop();
					AppContext.mSendAirKissUrl = player.getUrl();
				}
				
				AppContext.writeLog("xiege_airkiss", "start send airkiss...");
				// Both exit conditions are fields written elsewhere: mSendPos by the handler,
				// mIsBridgeOK by the receiver or the complete button.
				while ((mSendPos < 80) && !mIsBridgeOK) 
				{
					
					try {
						long startTime = System.currentTimeMillis();
						ProductInfo product =mProductList.get(mProductIndex);
						HMI.sendPassword(product.pass);
				    	long endTime = System.currentTimeMillis();
				    	AppContext.writeLog("send_pw", "pass:dur->"+(endTime-startTime));
						// The int cast binds to the random term before the multiply, so pauses are
						// whole seconds: random 0.7 gives 0.7*3+1 = 3.1, cast to 3, times 1000 =
						// 3000 ms; the range is 1000 to 3000 ms.
						int t = (int)(Math.random()*3 + 1)*1000;
				    	Thread.sleep(t);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// From tick 15 onward the AppContext flag is raised on every pass.
					if(mSendPos >= 15) 
						AppContext.mSendAirKiss = true;
				}
				// Only a timeout posts 4099; on success the completed screen was already requested
				// through 4098.
				if((mSendPos >= 80)&&!mIsBridgeOK)
					mHandler.sendEmptyMessage(4099);
				// Drops any pending tick so the ring stops once sending is over.
				mHandler.removeMessages(4097);
				AppContext.mSendAirKissUrl = "";
				AppContext.mSendAirKiss = false;
				AppContext.writeLog("xiege_airkiss", "send airkiss over times:" + mSendPos + " status:" + mIsBridgeOK);
				
				// Clearing this re-enables the back key.
				mIsConnectting = false;
			}
		}).start();
	}
	/**
	 * Non-back keys are forwarded as a volume-change broadcast carrying the key code and consumed
	 * by returning true; back is consumed while sending, otherwise it calls goHome and then the
	 * default back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		if (keyCode != KeyEvent.KEYCODE_BACK) 
		{
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
			intent.putExtra("keycode", keyCode);
			AppContext.sendHameBroadcast(intent);
		}
		else
		{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mIsConnectting) 
				{
					return true;
				}
				// goHome only navigates when mIsStart is true; either way super then handles the
				// key.
				goHome();
			}
			else if (keyCode == KeyEvent.KEYCODE_ENTER) 
			{

				Log.d("key_down", "");	

			}

			flag = super.onKeyDown(keyCode, event);

		}
		return flag;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Ends the connection polling thread, if one is still running.
		mCheckWifiStatus = false;
		// Pairs with registerMessage in onCreate; this Activity must not outlive its receiver
		// registration.
		unregisterReceiver(mListenerReceiver);
	}
	/**
	 * Rescans on every resume, for example after returning from the system Wi-Fi picker, so the
	 * password screen reflects the network the phone is on now.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		checkWifiList();
	}
	/**
	 * With mIsStart set, continues to the login screen for app type 0 or to the main container for
	 * any other type, then finishes; without it nothing happens and callers finish on their own.
	 */
	public void goHome() {
		if (mIsStart) {
			if (AppContext.getInstance().getAppType() == 0) {
				Intent intent = new Intent(EasyGuideActivity.this,
						ActivationLoginActivity.class);
			    intent.putExtra("from_activationlogin_activity", true);
				EasyGuideActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent(EasyGuideActivity.this,
						MainContainerActivity.class);
				EasyGuideActivity.this.startActivity(intent);
			}
			finish();
		}
	}
	/**
	 * Created with the activity, so it runs on the main thread; every worker thread and the
	 * receiver report through it with an integer code, and each branch rebuilds or updates the
	 * current screen.
	 */
	@SuppressWarnings("unchecked")
	public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	// Progress tick: the next position is the ring's current value plus one, capped at 80;
        	// for example at 60 the next tick is 61, which reveals the complete button, and at 80,
        	// or once the bridge succeeds, no further tick is scheduled.
        	if(msg.what == 4097) {
        		int curPos = (int)mConnectProgressBar.getProgress();
				mSendPos = curPos + 1;
				if (mSendPos >= 80)
					mSendPos = 80;
				mConnectProgressBar.setProgress(mSendPos);
				// Each tick reschedules itself after 1000 ms, so a full run takes about 80
				// seconds.
				if(mSendPos < 80 && !mIsBridgeOK) {
					mHandler.sendEmptyMessageDelayed(4097, 1000);
					if(mSendPos > 60)
						if(mProgressCompleteLayout.getVisibility() == View.GONE)
							mProgressCompleteLayout.setVisibility(View.VISIBLE);
				}else {
					mHandler.removeMessages(4097);
				}
			}else if(msg.what == 4098) {
				// 4098 (success) and 4099 (timeout) each swap in a whole new screen.
				showConnectCompleted();
			}else if(msg.what == 4099) {
				showConnectTimeoutLayout();
			} 
			else if(msg.what == 4100) {
				// Refresh after checkWifiList; it acts once the password screen has been built at
				// least once, re-enables next, shows the current SSID, and either disables the
				// field for an open network or prefills the saved password.
				if(mInputPasswordText != null)
				{
					String ssid = AppContext.getWifiSsid();
					mRouterSSID.setText(ssid);
					mInputPasswordNextButton.setEnabled(true);
					mInputPasswordNextButton.setBackgroundResource(AppResMgr.drawable_next_button_background);
					if(mCurWifiIsNotPass)
					{
						mInputPasswordLayout.setEnabled(false);
						mInputPasswordText.setEnabled(false);
					}
					else
					{
						if(ssid!=null&&!ssid.equals(""))
							mInputPasswordText.setText(AppConfig.checkPasswordForSSID(mContext, ssid));
						mInputPasswordLayout.setEnabled(true);
						mInputPasswordText.setEnabled(true);
					}
				}
			}
			else if(msg.what == 4101)
			{
				// Disconnect from 4101: shows the disconnected text and disables next until a
				// later 4100 re-enables it.
				if (mRouterSSID != null && mInputPasswordText != null &&mInputPasswordNextButton!= null) {
					mRouterSSID.setText(R.string.wifi_disconnect);
					mInputPasswordText.setText("");
					mInputPasswordNextButton.setEnabled(false);
					mInputPasswordNextButton.setBackgroundResource(R.drawable.edit_disable_bg);
				}
			}else if(msg.what == 4102)
			{
				// Result of getNetworkType's check or the hotspot connect: not linked with arg1 2
				// opens the device guide once, guarded by mStartActivity; linked with arg1 1 shows
				// the password screen; any other combination only closes the dialog.
				hideDialog();
				boolean connectSuccess =(Boolean)msg.obj; 
				if(!connectSuccess &&!mStartActivity&&msg.arg1 ==2) {
					mStartActivity = true;
					Intent intent = new Intent(mContext,Connect2DeviceGuideActivity.class);
					intent.putExtra("start", mIsStart);
					startActivity(intent);
					finish();
				}else {
					if(connectSuccess &&msg.arg1 ==1)
					{
						showInputPasswordLayout(false);
						return;
					}
				}
			}else if(msg.what == 4103)
			{
				// Hotspot list from checkWifiListEx, copied into the adapter's list in place.
				ArrayList<WlanInfo> mWifiHots =(ArrayList<WlanInfo>) msg.obj;
				if (mWifiHots != null) {
					mHameWifiHots.clear();
					mHameWifiHots.addAll(mWifiHots);
					mWifiHotsAdapter.notifyDataSetChanged();
				}
			}else if(msg.what == 4113)
			{
				// Hotspot connect failed: closes the dialog and shows a password error if the
				// router-change screen has been built.
				hideDialog();
				if(mInputBridgedPass != null)
				{
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.pass_error));
				}
			}else if(msg.what == 4105)
			{
				// The dialog is created once with text chosen by arg1 (1 gives the connected text)
				// and reused afterwards, so later arg1 values do not change its text.
				if (mWifiConnectDialog == null) {
					int dialogTextId =R.string.is_connectting; 
					if(msg.arg1 == 1)
						dialogTextId =R.string.network_connected;
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext, false,false, dialogTextId, false, null);

					mWifiConnectDialog.show();
					// The window is sized to 320 by 200 scaled units after show.
					WindowManager.LayoutParams lp = mWifiConnectDialog.getWindow().getAttributes();
					lp.width = UIHelper.computerScale(mContext, 320);// 定义宽度
					lp.height = UIHelper.computerScale(mContext, 200);// 定义高度
					mWifiConnectDialog.getWindow().setAttributes(lp);
				}
				else
					mWifiConnectDialog.show();
			}
			else if(msg.what == 4114)
			{
				// Empty password for a secured hotspot: clears the field and shows a red password
				// hint.
				if(mInputBridgedPass != null)
				{
					mInputBridgedPass.setText("");
					mInputBridgedPass.setHint(mContext.getString(R.string.password));
					mInputBridgedPass.setHintTextColor(Color.RED);
				}
			}else if(msg.what == 4115)
			{
				// No hotspot was checked when connect was pressed.
				UIHelper.ToastMessage(mContext, mContext.getString(R.string.select_connect_box_wifi_host));
			}
			else if(msg.what == 4116)
			{
				// Posted by the plain polling thread once connected; reruns the path choice on the
				// main thread.
				getNetworkType();
			}
			else if(msg.what == 4117)
			{
				// Shows the not-box message on the phone-status screen when it exists.
				if(mConnectStatusText != null)
				{
					mConnectStatusText.setText(mContext.getString(R.string.not_hame_box));
				}
			}
			else if(msg.what == 4118)
			{
				// Disables the phone-status button while the timeout poller waits.
				if(mPhoneWifiSetting != null)
				{
					mPhoneWifiSetting.setEnabled(false);
					mPhoneWifiSetting.setBackgroundResource(R.drawable.edit_disable_bg);
				}
			}
			else if(msg.what == 4119 && mPhoneWifiSetting != null)
			{
				if(msg.arg1 == 2)
				{
				}
				// Re-enables the phone-status button when the phone is not yet on a box network;
				// arg1 does not change the outcome.
				mPhoneWifiSetting.setEnabled(true);
				mPhoneWifiSetting.setBackgroundResource(AppResMgr.drawable_next_button_background);
			}
        }
	};

}
