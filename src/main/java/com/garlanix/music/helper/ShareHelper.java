/*
 * Shares tracks and playlists to Sina Weibo through ShareSDK and reports the outcome as toasts.
 * Each share method builds SinaWeibo.ShareParams with a share.example link, attaches the common
 * platformActionListener and calls share. The listener turns the completion, error and cancel
 * callbacks into MSG_ACTION_CCALLBACK messages, so the toasts are shown on the thread that created
 * this helper, whichever thread the SDK calls back on. The same Handler also removes a posted
 * notification after a delay through MSG_CANCEL_NOTIFY.
 */
package com.garlanix.music.helper;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.MusicListInfo;
import com.garlanix.music.bean.PlayListInfo;

import java.util.HashMap;

public class ShareHelper {
	private final static int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;
	public static final String SDK_SINAWEIBO_UID = "YOUR_SINAWEIBO_UID";
	OnlineHelper mOnlineHelper = new OnlineHelper();
	private Context mContext;
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler() {
		// arg1 carries the outcome set by platformActionListener: 1 completed, 2 error (with the
		// Throwable in obj), 3 canceled.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_ACTION_CCALLBACK:
					switch (msg.arg1) {
						// 分享
						case 1: {
							UIHelper.ToastMessage(mContext, mContext.getString(R.string.share_completed));
						} 
						break;
						// 分享
						case 2: {
							// 失败
							String expName = msg.obj.getClass().getSimpleName();
							if ("WechatClientNotExistException".equals(expName)
									|| "WechatTimelineNotSupportedException".equals(expName)) {
								UIHelper.ToastMessage(mContext, mContext.getString(R.string.wechat_client_inavailable));
							} else if ("GooglePlusClientNotExistException".equals(expName)) {
								// no message for a missing Google+ client
							} else if ("QQClientNotExistException".equals(expName)) {
								UIHelper.ToastMessage(mContext, mContext.getString(R.string.wechat_client_inavailable));
							} else {
								UIHelper.ToastMessage(mContext, mContext.getString(R.string.share_failed));
							}
						}
						break;
						// 分享
						case 3: {
							// 取消
							UIHelper.ToastMessage(mContext, mContext.getString(R.string.share_canceled));
						} 
						break;
					}
			break;
			case MSG_CANCEL_NOTIFY:{
				// obj holds the NotificationManager and arg1 the notification id, both filled in
				// by showNotification.
				NotificationManager nm = (NotificationManager) msg.obj;
				if (nm != null) {
					nm.cancel(msg.arg1);
				}
			}
			break;
		}
	}
	};
	
	PlatformActionListener platformActionListener = new PlatformActionListener() {
		// Each callback only logs and posts a message; arg2 keeps the SDK action code, which
		// handleMessage does not read.
		public void onError(Platform platform, int action, Throwable t) {
			// 失败
			t.printStackTrace();
			AppContext.writeLog("ShareError", t.toString());
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = t;
			handler.sendMessage(msg);
		}
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// 成功
				Message msg = new Message();
				msg.what = MSG_ACTION_CCALLBACK;
				msg.arg1 = 1;
				msg.arg2 = action;
				msg.obj = platform;
				handler.sendMessage(msg);
		}
		@Override
		public void onCancel(Platform platform, int action) {
			// 取消
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}
	};
	
	public ShareHelper(Context context) {
		this.mContext = context;
	}
/************************************************sina*************************************************************/	
	public void share2SinaWeiboTest(Context context,String text,final MusicInfo musicInfo) {
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(platformActionListener);
	 	SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
	 	sp.setTitle(musicInfo.getAlbum());
	 	sp.setComment(text);
		sp.setShareType(5);
		String musicUrl = musicInfo.getUrl();
		String url = "http://share.example/app/share.php?id=" + musicInfo.get_id()+ "&shop=96";
		// Tracks with source 4 embed the current box's MAC after '!' in the share id, so such a
		// share is refused with a toast when no box player is connected.
		if(musicInfo.getFrom() == 4){
			// this source needs a connected music box
			if(PlayerHelper.get().getCurBoxPlayer() == null){
				UIHelper.ToastMessage(context, R.string.kuke_share_txt);
				return;
			}
			url = "http://share.example/app/share.php?id=" + musicInfo.get_id()+ "!"+PlayerHelper.get().getCurBoxPlayer().getMac()+"&shop=96";
		}
		// musicUrl is set after the share link for both the music URL and the page URL, so those
		// two fields end with the track's own URL. The share link reaches the post only through
		// the text.
		sp.setMusicUrl(url);//musicinfo中id
		sp.setUrl(url);
		sp.setMusicUrl(musicUrl);
		sp.setTitleUrl(musicUrl);
		sp.setUrl(musicUrl);
		String str="《"+musicInfo.getName()+"》-->>>♫♫";
		if("->>>♫♫".equals(str)){
			str = musicInfo.getSinger()+"-"+musicInfo.getTitle()+">>>♫♫";
		}
		// The post text is the caller's text, then the track name in 《》 with the arrow and notes,
		// then the share link.
		sp.setText(text+ str+ url);
		sp.text=sp.getText();
		sp.setImageUrl(musicInfo.shareImgUrl!=null?musicInfo.shareImgUrl:"");
		sinaWeibo.share(sp);
	}
	
	public void share2SinaWeiboForPlayList(Context context,String text,final PlayListInfo musicInfo) {
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(platformActionListener);
	 	SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
	 	sp.setTitle(musicInfo.getPlayListName());
	 	sp.setComment(text);
		sp.setShareType(5);
		String url = "http://share.example/app/share.php?id=" + musicInfo.id + "&shop=96";
		sp.setMusicUrl(url);
		sp.setUrl(url);
		sp.setMusicUrl(url);
		sp.setTitleUrl(url);
		sp.setUrl(url);
		text += "《" + musicInfo.getPlayListName() + "》" + " >>>♫♫" + url;
		sp.setText(text);
		sp.text=sp.getText();
		if(musicInfo.pic != null && !musicInfo.pic.equals("pic") && musicInfo.pic.startsWith("http://")){
			sp.setImageUrl(musicInfo.pic!=null?musicInfo.pic:"");
		}else {
			sp.setImageUrl("");
		}
		sinaWeibo.share(sp);
	}
	
	public void share2SinaWeiboForPlayList(Context context,String text,final MusicListInfo musicInfo) {
		Platform sinaWeibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		sinaWeibo.setPlatformActionListener(platformActionListener);
	 	SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
	 	sp.setTitle(musicInfo.mMusicListName);
	 	sp.setComment(text);
		sp.setShareType(5);
		// Same layout as the PlayListInfo overload, but it uses mMusicListId and mMusicListName.
		String url = "http://share.example/app/share.php?id=" + musicInfo.mMusicListId + "&shop=96";
		sp.setMusicUrl(url);
		sp.setUrl(url);
		sp.setMusicUrl(url);
		sp.setTitleUrl(url);
		sp.setUrl(url);
		text += "《" + musicInfo.mMusicListName + "》" + " >>>♫♫" + url;
		sp.setText(text);
		sp.text=sp.getText();
		// Same picture rule as the PlayListInfo overload, applied to the list logo.
		if(musicInfo.logo != null && !musicInfo.logo.equals("pic") && musicInfo.logo.startsWith("http://") && !musicInfo.logo.equals("")){
			sp.setImageUrl(musicInfo.logo!=null?musicInfo.logo:"");
		}else {
			sp.setImageUrl("");
		}
		sinaWeibo.share(sp);
	}
	
	//显示通知栏
	private void showNotification(long cancelTime,String msg) {
		try {
		    Context appContext = this.mContext;            
		    NotificationManager nm = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		    // Canceling the fixed id first means a new notification replaces any earlier one
		    // instead of stacking.
		    int NOTIFICATION_ID = 165191050;
		    nm.cancel(NOTIFICATION_ID);
		    CharSequence tickerText = msg;
		    long when = System.currentTimeMillis();                
		    int icon = AppResMgr.drawable_ic_launcher;
		    Notification notification = new Notification(icon, tickerText, when);
		    //PendingIntent类似Intent
			Intent intent=new Intent();
		    PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
		    CharSequence contentTitle = mContext.getString(R.string.hame_music_lt);
		    CharSequence contentText = msg;
		    notification.setLatestEventInfo(appContext, contentTitle, contentText, contentIntent);
		    // FLAG_AUTO_CANCEL clears the notification when the user taps it.
		    notification.flags = Notification.FLAG_AUTO_CANCEL;
		    //发出状态栏通知
		    nm.notify(NOTIFICATION_ID, notification);
		    // With a positive cancelTime, in milliseconds, the Handler cancels the notification
		    // after that delay. Zero or a negative value leaves it until it is tapped or replaced.
		    if(cancelTime > 0 ) {
		    	Message message = new Message();
		    	message.what = MSG_CANCEL_NOTIFY;
		    	message.obj = nm;
		    	message.arg1 = NOTIFICATION_ID;
		    	handler.sendMessageDelayed(message, cancelTime);
		    }
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/************************************end for sina************************************************************/
}
