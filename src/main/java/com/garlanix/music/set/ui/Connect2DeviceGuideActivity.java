/*
 * Runs a setup guide that scans nearby Wi-Fi networks, lets the user pick one and enter its
 * password, then either asks the music box to bridge onto it or skips bridging, and ends by
 * showing a result dialog. Click listeners, the scan thread and the worker thread started in
 * connectNetwork post numbered messages to mHandler: list results, progress, failure text,
 * lock/unlock and bridge result. The handler applies these messages to the views on the main
 * thread. mWifiList, mWifiIndex and mWifiPassword are set on the main thread and read by that
 * worker. onCreate marks the guide as started in AppConfig, and onDestroy clears that flag.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.GuideWifiHotsListAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.WlanInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.ActivationLoginActivity;
import com.garlanix.music.ui.BaseActivity;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.StringUtil;
import com.garlanix.music.widget.WifiTool;

import java.util.ArrayList;

/**
 * The worker thread in connectNetwork never touches widgets; it only posts messages through
 * updatePos, updateConnectFailed or mHandler directly.
 */
public class Connect2DeviceGuideActivity extends BaseActivity{
	private Context mContext;
	private PopupWindow mPopupWindow;
	private Dialog mWifiConnectDialog;
	private WifiTool mWifiTool;
	/**
	 * Selectable networks: the scan entries not marked hidden, with checked entries moved to the
	 * front; mWifiIndex indexes into this list. A new scan result appends to it, and only message
	 * 4105 clears it.
	 */
	private ArrayList<WlanInfo> mWifiList = new ArrayList<WlanInfo>();
	/**
	 * Raw list from the last scan result, hidden entries included.
	 */
	private ArrayList<WlanInfo> mAllList = new ArrayList<WlanInfo>();
	
	private int mDeviceIndex = 0;
	/**
	 * Position of the selected network in mWifiList; set by the popup and reset to 0 before a
	 * rescan.
	 */
	private int mWifiIndex = 0;
	/**
	 * After a connect click this holds the value returned by AppContext.replaceSpecialChar, and
	 * that value is what the worker sends to the device.
	 */
	private String mWifiPassword = "";
	
	private RelativeLayout mFocusLayout;
	private RelativeLayout mHeaderLayout;
	private TextView mTitleView;
	private TextView mGuideHelpDown;
	private RelativeLayout mWifiInfoLayout;
	private TextView mSkipView;
	private ImageButton mBackButton;
	/**
	 * True from connectNetwork until a result or failure arrives; while it is set, onKeyDown
	 * swallows the back key.
	 */
	private boolean isConnectting = false;
	private TextView mConnectInfo;
	private ProgressBar mConnectProgress;
	private TextView mWifiName;
	private EditText mPasswordInput;
	private TextView mMusicBoxName;
	private Button mConnectButton;
	private ImageView mWifiMoreImage;
	private ImageView mWifiSingalImage;
	private ImageView mWifiLockImage;
	private ImageView mClearPassImage;
	private RelativeLayout mMusicBoxNameLayout;
	private TextView mPassTitle;
	private TextView mWifiTitle;
	private ImageView mGreyImage;
	
	/**
	 * Read from the start intent extra; when true, goHome opens the next screen before finishing.
	 */
	private boolean mIsStart = false;
	
	/**
	 * Icons indexed by the 0..4 result of computerSingal, so this must keep five entries in that
	 * order.
	 */
	private int[] mSignalResList = {
			AppResMgr.drawable_signal0,AppResMgr.drawable_signal1,AppResMgr.drawable_signal2,
			AppResMgr.drawable_signal3,AppResMgr.drawable_signal4,
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Paired with onDestroy, which sets this flag back to false.
		AppConfig.setIsStartGuide(mContext, true);
		setContentView(R.layout.connect_device_guide_layout);
		mWifiTool = new WifiTool(mContext);
		mIsStart = getIntent().getBooleanExtra("start", false);
		initViews();
	}
	
	public void initViews(){
		mGuideHelpDown = (TextView) findViewById(R.id.connect_device_guide_help_down);
		mGuideHelpDown.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mGuideHelpDown.getPaint().setAntiAlias(true);
		
		mFocusLayout = (RelativeLayout) findViewById(R.id.connect_device_guide_focus);
		mHeaderLayout = (RelativeLayout) findViewById(R.id.connect_device_guide_header);
		
		mTitleView = (TextView) findViewById(R.id.header_title);
		mSkipView = (TextView) findViewById(R.id.header_more_text);
		mBackButton = (ImageButton) findViewById(R.id.header_return_home);
		
		mWifiName = (TextView) findViewById(R.id.connect_device_guide_wifi_name);
		mWifiLockImage = (ImageView) findViewById(R.id.connect_device_guide_wifi_is_password);
		mWifiSingalImage = (ImageView) findViewById(R.id.connect_device_guide_wifi_singal);
		
		mMusicBoxName = (TextView) findViewById(R.id.connect_device_music_device_ssid);
		// The box label falls back to the SSID AppContext reports when no current box player is
		// set.
		String ssid = AppContext.getWifiSsid();
		if(PlayerHelper.get().getCurBoxPlayer() != null){
			ssid = PlayerHelper.get().getCurBoxPlayer().getName();
		}
		mMusicBoxName.setText(String.format(mContext.getResources().getString(R.string.connect_device_music_box_title2), ssid));
		
		mMusicBoxNameLayout = (RelativeLayout) findViewById(R.id.connect_device_guide_device_list_or_hide_layout);
		// Sizes here and below are design units scaled to the screen by UIHelper.
		mMusicBoxNameLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 260);
		
		mWifiMoreImage = (ImageView) findViewById(R.id.connect_device_guide_wifi_list_more);
		mWifiInfoLayout = (RelativeLayout) findViewById(R.id.connect_device_guide_wifi_list);
		mPasswordInput = (EditText) findViewById(R.id.connect_device_guide_wifi_input_password);
		
		mConnectButton = (Button) findViewById(R.id.connect_device_guide_wifi_connect_button);
		mClearPassImage = (ImageView) findViewById(R.id.connect_device_guide_wifi_clear_password);
		mConnectInfo = (TextView) findViewById(R.id.connect_device_guide_connect_info);
		mConnectProgress = (ProgressBar) findViewById(R.id.connect_device_guide_connect_progress);
		mWifiTitle = (TextView) findViewById(R.id.connect_device_guide_wifi_list_title);
		mPassTitle = (TextView) findViewById(R.id.connect_device_guide_wifi_password_title);
		mGreyImage = (ImageView) findViewById(R.id.connect_device_guide_grey_image);
		
		mGreyImage.setVisibility(View.GONE);
		
		mWifiTitle.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 120);
		mPassTitle.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 120);
		mWifiInfoLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 80);
		mPasswordInput.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 80);
		
		// Placeholder until the first scan result replaces it in the handler.
		mWifiName.setText(R.string.searching);
		
		mBackButton.getLayoutParams().width = UIHelper.computerScaleForHeight(mContext, 74);
		mWifiLockImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 35);
		mWifiLockImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 35);
		mWifiSingalImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 34);
		mWifiSingalImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 34);
		mHeaderLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 112);
		mWifiMoreImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 34);
		mWifiMoreImage.getLayoutParams().width =  UIHelper.computerBigScaleForHeight(mContext, 78);

		mTitleView.setText(R.string.set_guide);
		mSkipView.setVisibility(View.VISIBLE);
		mSkipView.setText(R.string.skip);
		// Stays disabled until a scan yields at least one visible network.
		mConnectButton.setEnabled(false);
		
		mGuideHelpDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(Connect2DeviceGuideActivity.this, ConnectionDocumentHelp.class);
				in.putExtra("text", "down");
				mContext.startActivity(in);
			}
		});
		
		
		mClearPassImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPasswordInput.setText("");
			}
		});
		
		mBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Message 4101 ends in goHome; when the keyboard is open, the message is posted
				// after 1000 ms so the keyboard hides first.
				Message msg = new Message();
				msg.what = 4101; // go home
				if(mPasswordInput.hasFocus()){
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0); 
					mHandler.sendMessageDelayed(msg, 1000);
				}else{
					mHandler.sendMessage(msg);
				}
			}
		});
		
		mWifiMoreImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopUp(mWifiInfoLayout, mWifiList,1);
			}
		});
		
		mConnectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0);

				mWifiPassword = mPasswordInput.getText().toString();
				try{
					// An encryption string containing NONE means an open network; any other
					// network with an empty password gets a toast and no connect attempt.
					if(!mWifiList.get(mWifiIndex).getEncryption().contains("NONE") 
						&& mWifiPassword.equals("")){
						Toast.makeText(mContext, R.string.pass_not_empty, Toast.LENGTH_SHORT).show();
					}else{
						// lock views while connecting
						Message msg = new Message();
						msg.what = 4112;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
						
						// The password is stored as typed, before replaceSpecialChar rewrites the
						// copy sent to the device; message 4098 reloads this stored value when the
						// network is selected again.
						AppConfig.savePassForSSID(mContext, mWifiList.get(mWifiIndex).getSsid(), mWifiPassword);
						mWifiPassword = AppContext.replaceSpecialChar(mWifiPassword, 3);
						// false selects bridge mode: the device is asked to join the chosen
						// network.
						connectNetwork(false);
					}
				}catch(Exception e){
					
				}
			}
		});
		
		mSkipView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no networks found, skipping goes straight to the result branch with state 7
				// and its skip dialog, without starting a worker thread.
				if(mWifiList.size() == 0){
					Message msg = Message.obtain();
					msg.what = 24581; // bridge status result
					msg.arg1 = 7; // skipped by user
					mHandler.sendMessage(msg);
				}else{
					if(mPasswordInput.hasFocus()){
						InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), 0);
					}
					
					// lock views while connecting
					Message msg = new Message();
					msg.what = 4112;
					msg.arg1 = 0;
					mHandler.sendMessage(msg);
					
					// true skips the bridge request but still waits for the box hotspot to be seen
					// before reporting state 7.
					connectNetwork(true);
				}
			}
		});
		
		// Starts the first scan as soon as the views are wired.
		searchMonitor();
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 4102 is also the progress message; here only the non-null obj marks a list result.
			// Example: entries A hidden, B, C checked, D checked give mWifiList D, C, B, because
			// each checked entry is inserted at index 0.
			if((msg.what == 263184 || msg.what == 4102) && msg.obj != null){
				// scanned wifi hotspot list
				mAllList = (ArrayList<WlanInfo>) msg.obj;
				for(WlanInfo wlan:mAllList){
					if(wlan.getIsHide() == false){
						if(wlan.isChecked()){
							mWifiList.add(0,wlan);
						}else{
							mWifiList.add(wlan);
						}
					}
				}
				if(mWifiList.size() > 0){
					mConnectButton.setEnabled(true);
				}
				
				if(mWifiList.size()>0){
					mHandler.sendEmptyMessage(4098);
				}else{
					mWifiName.setText(R.string.connect_guide_wifi_list_empty);
					mWifiLockImage.setVisibility(View.INVISIBLE);
					mWifiSingalImage.setVisibility(View.GONE);
					mPasswordInput.setEnabled(false);
				}
				
			}else if(msg.what == 4098){
				// selected wifi hotspot changed
				String ssid = mWifiList.get(mWifiIndex).getSsid();
				mWifiName.setText(ssid);
				//计算信号强度
				int signal = computerSingal(mWifiList.get(mWifiIndex).getRssi());
				// Example: an rssi of 55 maps to bucket 3 and shows drawable_signal3.
				mWifiSingalImage.setImageResource(mSignalResList[signal]);
				// The saved password is filled in first, then cleared again below for open
				// networks.
				mPasswordInput.setText(AppConfig.checkPasswordForSSID(mContext, ssid));
				if(mWifiList.get(mWifiIndex).getEncryption().contains("NONE")){
					mWifiLockImage.setVisibility(View.INVISIBLE);
					mPasswordInput.setEnabled(false);
					mPasswordInput.setText("");
				}else{
					mWifiLockImage.setVisibility(View.VISIBLE);
					mPasswordInput.setEnabled(true);
				}
				
				// Checked networks are shown in black, all others in the main red colour.
				if(mWifiList.get(mWifiIndex).isChecked()){
					mWifiName.setTextColor(mContext.getResources().getColor(R.color.black));
				}else{
					mWifiName.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
				}
			}else if (msg.what == 4099){
				mConnectButton.setEnabled(true);
			}else if (msg.what == 24581){
				// bridge status result
				updatePos(100);
				// The updatePos(100) above queues a 4102 message, which re-enables all controls
				// once it is handled after this one.
				isConnectting = false;
				int state = msg.arg1;
				// Only one result dialog is kept; an earlier one is dismissed before the reference
				// is replaced.
				if (mWifiConnectDialog != null && mWifiConnectDialog.isShowing()){
					mWifiConnectDialog.dismiss();
				}
				
				// Handled states: 0 failed, 2 timeout, 1 finished, 7 skipped, 4 bridging timeout,
				// 3 or 5 reconnect to last network failed; any other value shows no dialog.
				if (state == 0) {
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext,
							true, true, R.string.set_faild, false, null);
					mWifiConnectDialog.show();
					mConnectInfo.setText(R.string.set_faild);

					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow()
							.getAttributes();
					params.width = UIHelper.computerScale(mContext, 320);
					params.height = UIHelper.computerScale(mContext, 200);

					mWifiConnectDialog.getWindow().setAttributes(params);
				} else if (state == 2) {
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext,
							true, true, R.string.set_timeout, false, null);
					mWifiConnectDialog.show();
					mConnectInfo.setText(R.string.set_timeout);

					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow()
							.getAttributes();
					params.width = UIHelper.computerScale(mContext, 320);
					params.height = UIHelper.computerScale(mContext, 200);

					mWifiConnectDialog.getWindow().setAttributes(params);
				} else if (state == 1 || state == 7) {
					// States 1 and 7 share the larger dialog that receives mHandler, differing
					// only in dialog text; mConnectInfo shows set_finish for both, and both record
					// guide state 1.
					int text = R.string.set_finish;
					if(state == 7){
						text = R.string.set_skip;
					}
					
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext,
							true, false, text, true, mHandler);
					mWifiConnectDialog.show();
					mConnectInfo.setText(R.string.set_finish);

					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow()
							.getAttributes();
					params.width = UIHelper.computerScale(mContext, 420);
					params.height = UIHelper.computerScale(mContext, 360);
					mWifiConnectDialog.getWindow().setAttributes(params);
					
					AppConfig.setGuideState(mContext, 1);
					
					AppContext.writeLog("wifi_debug", "get bridgeWifi state success");
				} else if (state == 4) {
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext,
							true, true, R.string.bridging_timeout, false, null);
					mWifiConnectDialog.show();
					mConnectInfo.setText(R.string.bridging_timeout);

					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow()
							.getAttributes();
					params.width = UIHelper.computerScale(mContext, 380);
					params.height = UIHelper.computerScale(mContext, 260);
					mWifiConnectDialog.getWindow().setAttributes(params);
					
					// The bridging-timeout dialog hides its scan icon; the dialog layout must
					// contain igv_scann_icon.
					View v = mWifiConnectDialog.findViewById(R.id.igv_scann_icon);
					v.setVisibility(View.GONE);
				}else if(state == 3 || state == 5){
					mWifiConnectDialog = UIHelper.createSettingDialog(mContext,
							true, true, R.string.reconnect_faild_lastwifi, false, null);
					mWifiConnectDialog.show();
					mConnectInfo.setText(R.string.reconnect_faild_lastwifi);

					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow()
							.getAttributes();
					params.width = UIHelper.computerScale(mContext, 380);
					params.height = UIHelper.computerScale(mContext, 260);
					mWifiConnectDialog.getWindow().setAttributes(params);
					
				}

				// Every state but 1, including 7, zeroes the bar, unlocks skip and back, and
				// removes the grey overlay.
				if (state != 1) {
					mConnectProgress.setProgress(0);

					// unlock global views
					mSkipView.setEnabled(true);
					mSkipView.setTextColor(mContext.getResources().getColor(R.color.white));
					mBackButton.setEnabled(true);
					
					mGreyImage.setVisibility(View.GONE);
				}

			}else if (msg.what == 4101){
				goHome();
			}else if (msg.what == 4102){
				int pos = msg.arg1;
				mConnectProgress.setProgress(pos);
				
				// A progress of 100 is the signal to unlock all controls through setEnable(true).
				if (pos == 100) {
					setEnable(true);
				}

			}else if (msg.what == 4103){
				// arg1 carries a string resource id, as set by updateConnectFailed.
				int messageRes = msg.arg1;
				mConnectInfo.setText(messageRes);

				mConnectProgress.setProgress(0);
				
				// unlock skip view
				mSkipView.setEnabled(true);
				mSkipView.setTextColor(mContext.getResources().getColor(R.color.white));
				mBackButton.setEnabled(true);
				
				mGreyImage.setVisibility(View.GONE);

			}else if (msg.what == 4104){
				// Advances the bar by one from its current value.
				int pos = mConnectProgress.getProgress();
				
				updatePos(pos+1);
				
			}else if (msg.what == 4105){
				int wifiStatus = msg.arg1;
				// Only status 1 triggers a rescan; the list is cleared first because the list
				// branch appends.
				if(wifiStatus == 1){
					mWifiList.clear();
					mWifiIndex = 0;
					mWifiName.setText(R.string.searching);
					searchMonitor();
				}
			}else if (msg.what == 4112){
				// 0 locks and 1 unlocks the controls; other values are ignored.
				int isConnecting = msg.arg1;
				if(isConnecting == 0){
					setEnable(false);
				}else if(isConnecting == 1){
					setEnable(true);
				}
			}
		}
	};
	
	/**
	 * Callable from the worker thread because it only posts message 4102 to mHandler.
	 */
	public void updatePos(int pos){
		Message msg = new Message();
		msg.what = 4102; // update progress
		msg.arg1 = pos;
		mHandler.sendMessage(msg);
	}

	/**
	 * connect to user wifi network
	 */
	public void connectNetwork(final boolean isNotBridge) {
		// Up to the thread start this runs on the main thread. Progress then goes 10, 10 to 30
		// during the bridge wait, 30 to 49 while looking for the box hotspot, 50 and 60, then 60
		// to 100 while looking for the box player.
		mConnectInfo.setText(R.string.status_connecting);
		mConnectProgress.setProgress(0);
		
		mGreyImage.setVisibility(View.VISIBLE);
		
		// lock skip btn view
		mSkipView.setTextColor(mContext.getResources().getColor(R.color.grey));
		isConnectting = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					updatePos(10);
					
					// Reads the shared selection and mWifiPassword from the worker thread; the
					// controls are locked so they should not change meanwhile.
					String wifiSSID = StringUtil.formatSsid(mWifiList.get(mWifiIndex).getSSIDPassword());
					// connSSID is the SSID AppContext reports, the same name used for the box
					// label and matched below against hotspots and player names.
					String connSSID = AppContext.getWifiSsid();
					String connPass = "12345678";
                    boolean deviceExists = false;
                    if(!isNotBridge){
                    	//set current wifi ssid not exist
    					DeviceHelper.setBoxSsidVisiable(false);
    					// A stored value of unknow means no saved password, and the default above
    					// is kept.
    					connPass = AppConfig.checkPasswordForSSIDEx(mContext, connSSID);
    					if(connPass.equals("unknow")){
    						connPass = "12345678";
    					}
    					String password = mWifiPassword;
    					// Sends the chosen SSID and the rewritten password to the device, passing
    					// mHandler.
    					DeviceHelper.setWan2WIFI(mHandler, wifiSSID, "ASCII" , password);
    					AppContext.writeLog("guide_wifi", "already send bridge request, sleep 20000 sec......");
    					//等待设备给出成功结果
    					int count = 0; //20 second
    					// Fixed wait: count runs from 0 to 20, giving 21 passes of 1 s that move
    					// the bar from 10 to 30.
    					while(count <= 20){
    						updatePos(count + 10);
    						count ++;
    						Thread.sleep(1000);
    					}
                    	
                    }else{
                    	connPass = AppConfig.checkPasswordForSSIDEx(mContext, connSSID);
    					if(connPass.equals("unknow")){
    						connPass = "12345678";
    					}
                    }
                    
                    int count = 0;
                    int countsu = 0;
                    // Polls up to 20 times, sleeping 2 s after each miss, so about 40 s at most.
                    // Every branch after a hit sets deviceExists and breaks, so the first scan
                    // that finds connSSID ends the loop; after 20 misses deviceExists stays false.
                    while(count < 20){
                    	updatePos(count + 30);
                        if (mWifiTool.checkWifiHotsExists(connSSID)) {
                        	AppContext.writeLog("guide_wifi", "check box ssid exists is ok, find it "+count);
							countsu += 1;
						}else{
							Thread.sleep(2000);
							count += 1;
							continue;
						}
                        if(count < 10 && countsu > 3){
                        	deviceExists = true;
                        	break;
                        }else{
                        	if(count >= 10 && countsu >= 1){
                        		deviceExists = true;
                            	break;
                        	}else{
                        		deviceExists = true;
                            	break;
                        	}
                        }
                    }
                    
                    updatePos(50);

                    if (deviceExists) {
                    	AppContext.writeLog("guide_wifi", "reconnect to ssid:" + connSSID);
					
					} else {
						// unlock views
						Message msg = new Message();
						// Unlocks the controls, then reports device_not_found through message
						// 4103.
						msg.what = 4112;
						msg.arg1 = 1;
						mHandler.sendMessage(msg);
						updateConnectFailed(R.string.device_not_found);
						AppContext.writeLog("guide_wifi", "connect to device faile");
						return;
					}
                    
                    updatePos(60);
                    
                    count = 0;
                    boolean findflag = false;
                    if(!isNotBridge){
                    	// Waits for a box player named connSSID, sleeping 2 s and rescanning after
                    	// each miss, for at most 40 misses or about 80 s. updatePos(count+60)
                    	// reaches 100 when count is 40, which re-enables the controls before the
                    	// loop breaks.
                    	while(true){
                        	AppContext.writeLog("guide_wifi", "check curplayer is box......" + count);
                        	updatePos(count+60);
                        	if(count >= 40){
                        		break;
                        	}
                        	ArrayList<PlayerInfo> boxList = PlayerHelper.get().getBoxPlayerList();
                    		for(int i=0;i<boxList.size();i++){
                    			if(boxList.get(i).getName().equals(connSSID)){
                    				findflag = true;
                    				// Makes the matched box the current player, so getCurBoxPlayer
                    				// below returns it.
                    				PlayerHelper.get().setCurPlayer(boxList.get(i).getUrl());
                    				AppContext.writeLog("guide_wifi", "ok, find device[" + connSSID + "], so will get it bridge status......");
                    				break;
                    			}
                    		}
                        	if(findflag){
                        		break;
                        	}else{
                        		try {
                					Thread.sleep(2000);
                					mWifiTool.startScann();
                					count += 1;
                				} catch (InterruptedException e) {
                					e.printStackTrace();
                				}
                        	}
                    	}
                    }else{
                    	findflag = true;
                    }
                    
                    // In skip mode this only requires that a current box player already exists.
                    if(findflag && PlayerHelper.get().getCurBoxPlayer() != null){
						String url = PlayerHelper.get().getCurBoxPlayer().getUrl();
						
						if(isNotBridge){
							Message msg = Message.obtain();
							msg.what = 24581; // bridge status result
							msg.arg1 = 7; // skipped by user
							mHandler.sendMessage(msg);
						}else{
							// In bridge mode the device is asked for its bridge status, with
							// mHandler passed for the reply.
							DeviceHelper.getBridgeCurrentStatus(url, mHandler, false);
						}
						
                    }else{
                    	// Reached when no box player matched or no current box player is set.
                    	updateConnectFailed(R.string.bridging_timeout);
                    	AppContext.writeLog("guide_wifi", "connect to device faile");
                    	return;
                    }
					
				} catch (Exception e) {
					// unlock views
					Message msg = new Message();
					// Any exception in the worker, including an interrupted sleep in the first two
					// loops, unlocks the controls and reports connect_faild.
					msg.what = 4112;
					msg.arg1 = 1;
					mHandler.sendMessage(msg);
					updateConnectFailed(R.string.connect_faild);
					AppContext.writeLog("guide_wifi", "connect device error:" + e.toString());
				}
			}
		}).start();
	}

	/**
	 * Called from the worker; posts the failure text as message 4103 and clears isConnectting
	 * directly rather than through the handler.
	 */
	public void updateConnectFailed(int messageRes) {
		Message msg = new Message();
		msg.what = 4103; // connect failed
		msg.arg1 = messageRes;
		mHandler.sendMessage(msg);
		isConnectting = false;
	}
	
	/**
	 * connect finish, will switch to home activity
	 */
	private void goHome() {
		// Only a guide opened with start set to true moves on: app type 0 opens
		// ActivationLoginActivity with from_activationlogin_activity, and any other type opens
		// MainContainerActivity. Either way the guide finishes.
		if(mIsStart){
			AppContext.getInstance();
			if(AppContext.getAppType() == 0){
	    		Intent intent = new Intent(mContext, ActivationLoginActivity.class);
				intent.putExtra("from_activationlogin_activity", true);
	    		mContext.startActivity(intent);
	    	}else{
	    		Intent intent = new Intent(mContext, MainContainerActivity.class);
	    		mContext.startActivity(intent);
	    	}
		}
		finish();
	}
	
	/**
	 * Buckets a signal value into an icon index from 0 to 4: 0 or below gives 0, 1 to 20 gives 1,
	 * 21 to 40 gives 2, 41 to 80 gives 3, above 80 gives 4. Example: 20 gives 1 and 21 gives 2.
	 */
	public int computerSingal(int signal){
		int value = 0;
		
		if(signal == 0){
			value = 0;
		}else if(signal >0 && signal <=20){
			value = 1;
		}else if(signal >20 && signal <=40){
			value = 2;
		}else if(signal >40 && signal <=80){
			value = 3;
		}else if(signal >80){
			value = 4;
		}
		return value;
	}
	
	/**
	 * Runs the scan helper off the main thread and gives it mHandler for delivering results.
	 */
	public void searchMonitor(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeviceHelper.startScanneWifiHots(mHandler, mContext);
			}
		}).start();
	}
	
	/**
	 * Shows the network picker anchored to v, and only when the list is non-empty; a row click
	 * stores its position as mWifiIndex, posts 4098 to refresh the selection and dismisses the
	 * popup.
	 */
	private void showPopUp(View v,final ArrayList<WlanInfo> wifiList,int type){
		if (wifiList.size() > 0) {

			View popupView = LayoutInflater.from(mContext).inflate(
					R.layout.guide_push_device_layout, null);
			ListView deviceList = (ListView) popupView.findViewById(R.id.guide_push_device_list);

			GuideWifiHotsListAdapter adapter = new GuideWifiHotsListAdapter(mContext,wifiList);
			adapter.notifyDataSetChanged();
			deviceList.setAdapter(adapter);
			deviceList.setVerticalScrollBarEnabled(false);
			deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int arg2, long arg3) {
					mWifiIndex = arg2;
					mHandler.sendEmptyMessage(4098);
					mPopupWindow.dismiss();
				}
			});

			mPopupWindow = new PopupWindow(popupView, UIHelper.computerBigScaleForHeight(mContext, 460),
					UIHelper.computerBigScaleForHeight(mContext, 460));
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			// Focusable and outside-touchable together with a background drawable, so a touch
			// outside closes the popup.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			
			int[] offset = new int[2];
			v.getLocationOnScreen(offset);
			// Placed at the anchor's screen position, moved left by the anchor's layout width and
			// aligned with its top edge.
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, offset[0] - v.getLayoutParams().width, offset[1]);
		}
		
	}
	
	/**
	 * Locks or unlocks the seven interactive controls together; used by message 4112 and by a
	 * progress of 100.
	 */
	public void setEnable(boolean flag){
		mGuideHelpDown.setEnabled(flag);
		mFocusLayout.setEnabled(flag);
		mPasswordInput.setEnabled(flag);
		mWifiMoreImage.setEnabled(flag);
		mConnectButton.setEnabled(flag);
		mSkipView.setEnabled(flag);
		mBackButton.setEnabled(flag);
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		boolean isConsum = true;
		// Keys other than back are forwarded as a volume-change broadcast carrying the key code
		// and reported as consumed.
		if (key != KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
	        intent.putExtra("keycode", key);
	        AppContext.sendHameBroadcast(intent);
		} else if (key == KeyEvent.KEYCODE_BACK && isConnectting) {
			
		} else {
			// Back while connecting falls through the empty branch and stays consumed; otherwise
			// the default handling applies.
			isConsum = super.onKeyDown(key, event);
		}
		return isConsum;
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate.
        AppConfig.setIsStartGuide(mContext, false);
    }
	
}
