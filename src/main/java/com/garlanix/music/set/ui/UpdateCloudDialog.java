/*
 * Shows a progress screen for a firmware or app download and for a cloud firmware update, driven
 * by broadcasts. The receiver wraps each download or update broadcast in a message (4099 or 4097)
 * that carries the intent, and the handler turns the intent's "status" extra into progress and
 * status text. Final statuses call waitCloudProgressDlg, which after five seconds posts 4098 to
 * close the screen and broadcasts a software-update notice. A finished app download instead sends
 * that broadcast at once and closes. Keys and touches are consumed, so the user cannot dismiss the
 * screen.
 */
package com.garlanix.music.set.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.ui.BaseActivity;

/**
 * 下载固件的对话框
 */
public class UpdateCloudDialog extends BaseActivity{
	
		private Context mContext;
		private ProgressBar mUpdateProgress;
		private TextView mStatusText;
		private ProgressBar mWaitImage;
	    /**
	     * Read from the "UpdateApp" extra; when true the screen follows an app download, which
	     * changes the texts and closes by itself on completion.
	     */
	    private boolean mIsUpdateApp;
	
	  @SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
			public void handleMessage(Message msg) { 
				// 4097 carries update broadcasts; a missing status reads as 0, falls to default
				// and is ignored.
				if(msg.what == 4097){// 接受广播传过来的云固件更新的数据
					Intent updateIntent = (Intent) msg.obj;
					int updateStatus = updateIntent.getIntExtra("status", 0);
					switch (updateStatus) {
					case 4100: // 更新进度条归零
						mUpdateProgress.setProgress(0); 
						break;
					case 4101: // 显示更新的百分比
						// Here "progress" is text: for "42.5%" the percent sign is removed, 42.5
						// is parsed, and the int cast sets the bar to 42.
						String strProgress = updateIntent.getStringExtra("progress").replace("%", "");
						double pos = Double.parseDouble(strProgress);
						mStatusText.setText(R.string.upgrade_firmware_for_cloud);
						mUpdateProgress.setProgress((int)pos);
						break;
					case 4104: // 更新失败,无法连接云端
						mStatusText.setText(R.string.upgrade_failed_not_connect_cloud);
						waitCloudProgressDlg();
						break;
						
						
					// 4102 and 4103 also end through the delayed close; only 4102 changes the text
					// first.
					case 4102:
						mStatusText.setText(R.string.upgrade_complete_for_cloud);
						waitCloudProgressDlg();
						break;
					
					case 4103:
						waitCloudProgressDlg();
						break;
					
					default:
						break;
					}
				}else if(msg.what == 4099){//接受广播传过来的云固件下载的数据
					Intent updateIntent = (Intent) msg.obj;
					int downloadStatus = updateIntent.getIntExtra("status", 0);
					switch (downloadStatus) {
					case 12290:
						mUpdateProgress.setProgress(0); 
						break;
					case 12289:
						int downloadProgress = updateIntent.getIntExtra("progress", 0);
						if(mIsUpdateApp){
							mStatusText.setText(R.string.downloading_app_for_local);
						}else{
							mStatusText.setText(R.string.downloading_firmware_for_cloud);
						}
						
						
						mUpdateProgress.setProgress(downloadProgress); 
						break;
					// In app mode the completion broadcast goes out at once and the screen closes
					// without the five-second wait; the return skips the firmware steps.
					case 12291:
						if(mIsUpdateApp){
							Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_SOFTWARE);
							AppContext.sendHameBroadcast(intent);//发送广播通知acativity下载完成
							finish();
							return;
						}
						
						mStatusText.setText(R.string.download_firmware_complete_for_cloud);
						// For firmware, the current box's URL is broadcast as DLNA-dead; nothing
						// is sent if there is no current box or its URL is null, and this status
						// does not close the screen.
						if(PlayerHelper.get().getCurBoxPlayer() != null){
							String url = PlayerHelper.get().getCurBoxPlayer().getUrl();
							if(url != null){
								Intent it = new Intent(BroadcastUtil.BROADCAST_MUSIC_BOX_DLNA_DEAD);
								it.putExtra("url", url);
								AppContext.sendHameBroadcast(it);//发送音乐盒DLNA断开的广播
							}
							
						}
						
						break;
					case 12294:
						if(mIsUpdateApp){
							mStatusText.setText(R.string.download_failed_for_local);
						}else{
							mStatusText.setText(R.string.download_failed_for_cloud);
						}
						waitCloudProgressDlg();
						break;
					default:
						break;
					}
				}else if( msg.what == 4098){//装态消失的msg
					finish();
				}
			}
		}; 
		
		/**
		 * 接受固件更新与下载状态的广播
		 */
		public BroadcastReceiver UpdateBroadcastReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(BroadcastUtil.BROADCAST_UPDATE_BOX_FIREWARE)){//云固件更新的回调
					// The whole intent travels as msg.obj, so the handler can read its extras on
					// the main thread.
					Message msg = new Message();
					  msg.obj = intent;
					  msg.what = 4097;
					  mHandler.sendMessage(msg);
				}else if(intent.getAction().equals(BroadcastUtil.BROADCAST_DOWNLOAD_BOX_FIREWARE)){//设备固件下载的回调
					Message msg = new Message();
					  msg.obj = intent;
					  msg.what = 4099;
					  mHandler.sendMessage(msg);
				}
			}
			
		};

		
		@Override
		public void onCreate(Bundle savedInstanceState){
			
			 super.onCreate(savedInstanceState);
			 // Touches outside the window go to the windows behind it, and this window is still
			 // told about outside touches.
			 getWindow().setFlags(WindowManager.LayoutParams. FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams. FLAG_NOT_TOUCH_MODAL);
			 getWindow().setFlags(
		        		  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, 
		        		  WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			 setContentView(R.layout.progress_dialog_layout);
			 mIsUpdateApp = getIntent().getBooleanExtra("UpdateApp", false);
		     mUpdateProgress = (ProgressBar)findViewById(R.id.file_progress);
		 	 mStatusText = (TextView)findViewById(R.id.waitting_text);	
		 	 mWaitImage = (ProgressBar)findViewById(R.id.waitting_image);
		 	 mStatusText.setSingleLine(false); 
		 	 if(mIsUpdateApp){
		 		 mStatusText.setText("");
		 	 }else{
		 		mStatusText.setText(R.string.already_upgrade_for_cloud);
		 	 }
		 	 
		 	 // A maximum of 100 lets percentage values map straight onto the bar.
		 	 mUpdateProgress.setMax(100);
			 mUpdateProgress.setVisibility(View.VISIBLE);
			 mStatusText.setVisibility(View.VISIBLE);
			 mContext = this; 
			 setTitle(R.string.update_dowmload);
			 // Registered after the views are bound, because the handler writes to them; onDestroy
			 // unregisters it.
			 registerBroadcast();
		}
		
		/**
		 *  注册广播(接受固件更新状态回调，接受固件下载状态回调)
		 */
		public void registerBroadcast(){
			IntentFilter myIntentFilter = new IntentFilter(BroadcastUtil.BROADCAST_UPDATE_BOX_FIREWARE);
			myIntentFilter.addAction(BroadcastUtil.BROADCAST_DOWNLOAD_BOX_FIREWARE);

	        //注册广播  
			 mContext.registerReceiver(UpdateBroadcastReceiver, myIntentFilter); 
		}
		
		@Override
		public void onDestroy(){
			super.onDestroy();
			unregisterReceiver(UpdateBroadcastReceiver);
		}
		
		
		/**
		 * 屏蔽所有按键
		 */
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Every key, including back, is consumed, so only the handler's finish calls close
		    // this screen.
		    return true;
	    }

	   /**
	    * Touch events that reach the activity, outside-touch events included, are consumed as
	    * well.
	    */
	   public boolean onTouchEvent(MotionEvent event) {
		    return true;
	    }
	   
	   public void waitCloudProgressDlg(){//5秒后关闭对话框并发送软件更新广播
		   new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Sleeps five seconds on a background thread, then posts 4098 so that
						// finish runs on the main thread; the software-update broadcast is sent
						// after the close is queued, and any exception is ignored.
						Thread.sleep(5*1000);
						mHandler.sendEmptyMessage(4098);
						Intent intent = new Intent(BroadcastUtil.BROADCAST_UPDATE_SOFTWARE);
						AppContext.sendHameBroadcast(intent);
					} catch (Exception e) {
					}
				}
			}).start();
	   }
}
