/*
 * Runs the ADSL tab: it collects a PPPoE user name and password and sends them to the device on a
 * worker thread. A click first compares the phone's Wi-Fi SSID with the selected music box's SSID.
 * When they differ and mSetFrom is not 1, it validates the input, shows a progress dialog and asks
 * AppContext to reconnect; mHandler takes that result as message 5. The worker posts message 4098
 * with a ResultInfo holding the router status. The handler dismisses the dialog and then opens
 * activation login or, for mSetFrom 1, shows a result dialog. mWifiConnectDialog is replaced at
 * each of these steps.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.ActivationLoginActivity;
import com.garlanix.music.widget.WifiTool;

@SuppressLint("HandlerLeak") 
public class ConnectAdslFragment extends Fragment{

	private Context mContext;
	private View mLayoutView;
	private EditText  mAdsl_userName;
	private EditText  mAdsl_userPass;
	private Button mAdslConnect;
	private Dialog mWifiConnectDialog;
	private WifiTool mWifiTool;

	/**
	 * The arguments bundle is empty; the fragment reads everything it needs from its views and
	 * static state.
	 */
	public static ConnectAdslFragment newInstance() {
		ConnectAdslFragment newFragment = new ConnectAdslFragment();
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutView = inflater.inflate(R.layout.adsl_connect_layout, null);
		mContext = getActivity();
		// Used only to read the current Wi-Fi SSID when the connect button is clicked.
		mWifiTool = new WifiTool(mContext);
		initView(mLayoutView);
		return mLayoutView;
	}
	public void initView(View view){
		 mAdsl_userName =(EditText) view.findViewById(R.id.adsl_user_name);
		 mAdsl_userPass =(EditText) view.findViewById(R.id.adsl_pass_word);
		 mAdslConnect = (Button) view.findViewById(R.id.adsl_connect_button);
		 // Heights, widths and margins are all scaled from design values through
		 // computerBigScaleForHeight.
		 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdsl_userName.getLayoutParams();
		 lp.height = UIHelper.computerBigScaleForHeight(mContext, 82);
		 lp.width = UIHelper.computerBigScaleForHeight(mContext, 660);
		 lp.setMargins(0, UIHelper.computerBigScaleForHeight(mContext, 30), 0, UIHelper.computerBigScaleForHeight(mContext, 30));
		 RelativeLayout.LayoutParams lp1 =(RelativeLayout.LayoutParams) mAdsl_userPass.getLayoutParams();
		 lp1.height = UIHelper.computerBigScaleForHeight(mContext, 82);
		 lp1.width = UIHelper.computerBigScaleForHeight(mContext, 660);
		 RelativeLayout.LayoutParams  lp2 = (RelativeLayout.LayoutParams)mAdslConnect.getLayoutParams();
		 lp2.height = UIHelper.computerBigScaleForHeight(mContext, 90);
		 lp2.width = UIHelper.computerBigScaleForHeight(mContext, 660);
		 lp2.setMargins(0,  UIHelper.computerBigScaleForHeight(mContext, 100), 0, 0);
		 mAdslConnect.setOnClickListener(onclick);
	}
	public View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.adsl_connect_button:
				
				// equals is called on the SSID, so getWifiSsid must return a non-null value.
				String mBoxSsid = mWifiTool.getWifiSsid();
				if (!mBoxSsid.equals(AppConfig.getSelectMusicBoxSSID()))
				{
					// Launch source 1 skips the Wi-Fi reconnect and sends the account at once.
					if(CableConnectActivity.mSetFrom == 1){
						connect2Adsl();
					}else{
						// Validation runs before the reconnect, so empty fields never trigger a
						// Wi-Fi switch.
						boolean canConnect = isCanConnect2Adsl();
						if(canConnect){
							mWifiConnectDialog = UIHelper.createSettingDialog(ConnectAdslFragment.this.mContext,false,false, R.string.set, false, null);
							mWifiConnectDialog.show();
							WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();  
							params.width = UIHelper.computerScale(ConnectAdslFragment.this.mContext, 320);
							params.height = UIHelper.computerScale(ConnectAdslFragment.this.mContext, 200); 
							mWifiConnectDialog.getWindow().setAttributes(   params);
							String mBoxPass = AppConfig.checkPasswordForSSID(ConnectAdslFragment.this.mContext, AppConfig.getSelectMusicBoxSSID());
							// mHandler is passed so the reconnect outcome comes back as message 5.
							AppContext.connect2WIFI(AppConfig.getSelectMusicBoxSSID(), mBoxPass, mHandler,true);
						}
					}
				}else{
					connect2Adsl();
				}
				break;
			}
		}
	};
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Result of reconnecting to the music box Wi-Fi
			case 5:
				// The message object must be a Boolean; it is unboxed here.
				boolean connetResult=(Boolean)msg.obj;
				if(mWifiConnectDialog != null && mWifiConnectDialog.isShowing()){
					mWifiConnectDialog.dismiss();
				}
				// After reconnecting, connect2Adsl reads the fields again, saves them and
				// validates once more before sending.
				if (connetResult){
					connect2Adsl();
				}else{
					UIHelper.ToastMessage(mContext, R.string.is_reconnectting_failed);
				}
				break;
			// ADSL setup finished
			case 4098:
				if(mWifiConnectDialog != null && mWifiConnectDialog.isShowing()){
					mWifiConnectDialog.dismiss();
				}
				// When the guide was not started from settings, the flow continues to activation
				// login and closes the host activity. The return skips the result dialog.
				// getActivity can be null if the fragment has detached before the message arrives.
				if(!AppConfig.getIsStartGuideFromSet(mContext)){
					Intent intent = new Intent(mContext, ActivationLoginActivity.class);
					intent.putExtra("from_activationlogin_activity", true);
					mContext.startActivity(intent);
					if(getActivity() != null){
						getActivity().finish();
					}
					return;
			 }
				if(CableConnectActivity.mSetFrom == 1){
					// The object is the ResultInfo posted by the worker, with the RouterInfo
					// attached to its object field.
					ResultInfo result = (ResultInfo) msg.obj;
					RouterInfo router= (RouterInfo) result.object;
					mWifiConnectDialog = UIHelper.showSettingResultInfoDialog(mContext,router ,mHandler);
					mWifiConnectDialog.show();
					WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();  
					params.width = UIHelper.computerScale(ConnectAdslFragment.this.mContext, 380);
					params.height =UIHelper.computerScale(ConnectAdslFragment.this.mContext, 220); 
					mWifiConnectDialog.getWindow().setAttributes(   params);
				}
				break;
			}
		}
	};

	/**
	 * Saves both fields under the adsl keys even when one is empty, then shows a toast instead of
	 * sending.
	 */
	public void connect2Adsl(){
		String userName = mAdsl_userName.getText().toString();
		String password = mAdsl_userPass.getText().toString();
		AppConfig.setKeyValue("adsl_name", userName);
		AppConfig.setKeyValue("adsl_pass", password);
		if(userName.equals("") || password.equals("")){
			UIHelper.ToastMessage(mContext, R.string.user_or_pass_not_empty);
		}else{
			connect2Adsl(userName, password);
		}
	}
	/**
	 * Returns true only when both fields are non-empty, and saves them only in that case.
	 */
	public boolean isCanConnect2Adsl(){
		boolean isCan = false;
		String userName = mAdsl_userName.getText().toString();
		String password = mAdsl_userPass.getText().toString();
		if(userName.equals("") || password.equals("")){
			UIHelper.ToastMessage(mContext, R.string.user_or_pass_not_empty);
		}else{
			isCan = true;
			AppConfig.setKeyValue("adsl_name", userName);
			AppConfig.setKeyValue("adsl_pass", password);
		}
		return isCan;
	}
	
	
	/**
	 * Shows the progress dialog on the calling thread, then does the device calls on a new thread;
	 * the 4098 handler dismisses the dialog.
	 */
	public void connect2Adsl(final String userName,final String password){
		mWifiConnectDialog = UIHelper.createSettingDialog(ConnectAdslFragment.this.mContext,false,false, R.string.set, false, null);
		mWifiConnectDialog.show();
		WindowManager.LayoutParams params = mWifiConnectDialog.getWindow().getAttributes();  
		params.width = UIHelper.computerScale(ConnectAdslFragment.this.mContext, 320);
		params.height = UIHelper.computerScale(ConnectAdslFragment.this.mContext, 200); 
		mWifiConnectDialog.getWindow().setAttributes(   params);
		AppConfig.setADSLAccount(mContext, userName, password);
		// Device calls block, so they run off the main thread; the result returns through mHandler
		// because the dialogs must be changed on the main thread.
		new Thread(new Runnable(){
			@Override
			public void run() {
				ResultInfo resultInfo=null;
				boolean flag =false;
				String ssid ="";
				String pass ="";
				// Both credentials pass through replaceSpecialChar before the PPPoE request; the
				// remaining arguments are fixed.
				resultInfo = DeviceHelper.setWan2PPPOE(AppContext.replaceSpecialChar(userName,3), AppContext.replaceSpecialChar(password,3), "KeepAlive"  ,"", "60", "");
				if(flag){
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (flag){
					
					AppContext.connect2WIFI(ssid,pass,null,false);
					try {
						Thread.sleep(6000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The router status is queried from the current box player's URL and attached to
				// the result passed to the handler.
				RouterInfo router =DeviceHelper.getCurrentStatus(PlayerHelper.get().getCurBoxPlayer().getUrl());
				resultInfo.object=router;
				// what 4098 matches the handler case that dismisses the dialog and chooses the
				// next screen.
				Message msg = new Message();
				msg.what = 4098;
				msg.obj =resultInfo;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
