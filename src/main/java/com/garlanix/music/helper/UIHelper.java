/*
 * Static helpers for the music app's UI. They show toasts, read screen metrics and turn sizes
 * drawn against fixed reference layouts (480x800, and 700x1280 for the "Big" variants) into pixels
 * for the current display and orientation. They also build the scanning, settings, confirmation
 * and login dialogs, and stretch ListView and GridView heights so every row shows. Firmware,
 * progress, pop progress and guide dialogs live in public static fields: a show call creates the
 * dialog once, setters update it while it exists, and the hide call dismisses and nulls it so the
 * next show builds a fresh one. Builders report choices through observer interfaces or message
 * codes sent to a caller's Handler.
 */
package com.garlanix.music.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.adapter.PlayerDeviceAdapter;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.RouterInfo;
import com.garlanix.music.observer.ConfirmDownloadObserver;
import com.garlanix.music.observer.ConfirmationDialogObserver;
import com.garlanix.music.observer.LoginObserver;
import com.garlanix.music.set.ui.FirmwareUpdateDialog;
import com.garlanix.music.ui.LoginActivity;
import com.garlanix.music.widget.CustomProgressDialog;
import com.garlanix.music.widget.GuideDialog;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.QuickDialog;
import com.garlanix.music.widget.SendBroadCast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Every field and method here is static, so the dialog fields act as app-wide single instances
 * bound to the context of whichever call created them, and mKeyUpFlag is shared by every guide
 * dialog.
 */
public class UIHelper {

	/**
	 * 列表展示的数据量--设为20条
	 */
	public static final int PAGE_SIZE = 20;
	public static final int XIAMI_ALBUM_LIST_PAGE_SIZE = 15;//虾米音乐大分类专辑列表的每页固定数量
	/**
	 * Evaluates to 15 + 6 = 21 and follows XIAMI_ALBUM_LIST_PAGE_SIZE, so changing the album page
	 * size moves this value with it.
	 */
	public static final int ONLINE_PLAYLIST_PAGE_SIZE = XIAMI_ALBUM_LIST_PAGE_SIZE + 6;//onlineplaylist里除了专辑条目外还有其他条目

	/**
	 * 列表底部状态--有更多数据
	 */
	public static final int LISTVIEW_DATA_MORE = 0x01;
	/**
	 * 列表底部状态--正在加载
	 */
	public static final int LISTVIEW_DATA_LOADING = 0x02;
	/**
	 * 列表底部状态--已加载完
	 */
	public static final int LISTVIEW_DATA_FULL = 0x03;
	/**
	 * 列表底部状态--空数据
	 */
	public static final int LISTVIEW_DATA_EMPTY = 0x04;
	public final static int TITLE_SIZE = 18;//字体大小的默认值
	/**
	 * 背景图的默认分辨率
	 */
	public static final float BASE_SCREEN_WIDTH = 480f;
	/**
	 * 480x800 is the portrait reference for getScreenWidthScale and getScreenHeightScale; in
	 * landscape those methods swap the two constants, so the same reference is used rotated.
	 */
	public static final float BASE_SCREEN_HEIGHT = 800f;
	//平板背景图的默认分辨率
	public static final float BASE_BIG_SCREEN_WIDTH= 700f;
	/**
	 * 700x1280 is the reference for the Big scale methods and computerBigScaleForHeight, which
	 * size most dialogs below. A value of 540 stays 540 on a 1280-high portrait screen and becomes
	 * 810 on a 1920-high one.
	 */
	public static final float BASE_BIG_SCREEN_HEIGHT = 1280f;
	
	/**
	 * 公告页内容头标识线与顶部的边距
	 */
	public static final int HOME_TOP_MARGIN = 30;
	
	/**
	 * 所有控件 左右margin 
	 */
	public static final int BASE_LEFT_RIGHT_MARGIN = 10;
	/**
	 *所有控件的 margin 
	 */
	public static final int BASE_MARGIN = 5;
	/**
	 * 顶部专辑封面的高度
	 */
	public static final int BASE_TOP_ADV_HEIGHT=240;
	public static final int BASE_TOP_ADV_HEIGHT_LAND = 184;  //滚动广告头高度-横屏		
	public static final int BASE_TOP_ADV_WIDTH_LAND = 800;
	public static final int BASE_TOP_ADV_WIDTH = 480;
    /**
     * 小按钮做偏右 20像素
     */
	public static final int BASE_SMALL_BUTTON_LEFT_MARGIN = 20;
	
	/**
	 * Shows a short toast at the platform's default position, unlike the resource-id overload,
	 * which centers it.
	 */
	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();  
	}

	/**
	 * The id is resolved through getResources().getString, which throws
	 * Resources.NotFoundException for an unknown id. The toast is centered with zero offsets.
	 */
	public static void ToastMessage(Context cont, int msg) {
		String msgStr = cont.getResources().getString(msg);
		Toast toast= Toast.makeText(cont,msgStr,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Returns the default display of the window service. The DisplayMetrics filled here are
	 * discarded, so callers read their own metrics from the returned Display.
	 */
	public static Display getDisplay(Context ctx){
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		DisplayMetrics dm= new DisplayMetrics();
		dis.getMetrics(dm);
		return dis;
	}
	
	/**
	 * Display.getWidth reports the width for the current rotation, so width and height swap when
	 * the device turns. The scale methods pick their reference constants by orientation for this
	 * reason.
	 */
	public static int getScreenWidth(Context ctx){
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		DisplayMetrics dm= new DisplayMetrics();
		dis.getMetrics(dm);
		return dis.getWidth();
	}
	
	/**
	 * Height for the current rotation, e.g. 1280 for a 720x1280 phone held upright and 720 when it
	 * is turned to landscape.
	 */
	public static int getScreenHeight(Context ctx){
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display dis = wm.getDefaultDisplay();
		DisplayMetrics dm= new DisplayMetrics();
		dis.getMetrics(dm);
		return dis.getHeight();
	}
	/**
	 * 获取状态栏高度
	 * @param ctx
	 * @return
	 */
	public static int  getScreenTopBarHeight(Context ctx){
		// Starts at 0 so that any failure in the reflective lookup below yields 0 instead of an
		// exception.
		int statusBarHeight = 0;
		try {
			// Loads the platform's internal dimen class by name. The public status_bar_height
			// field holds a resource id, which getDimensionPixelSize turns into pixels for this
			// device.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = ctx.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
	/**
	 * type 1 equals Configuration.ORIENTATION_PORTRAIT. In portrait a 720-wide screen gives
	 * 720/480 = 1.5; in landscape a 1280-wide screen gives 1280/800 = 1.6.
	 */
	public static float getScreenWidthScale(Context ctx,int type){
		float widthScale;
		if (type==1) {
			widthScale=getScreenWidth(ctx)/BASE_SCREEN_WIDTH;
		}else {
			widthScale=getScreenWidth(ctx)/BASE_SCREEN_HEIGHT;
		}
		return widthScale;
	}
	
	/**
	 * Mirror of the width scale: portrait 1280/800 = 1.6, landscape 720/480 = 1.5 on a 720x1280
	 * device.
	 */
	public static float getScreenHeightScale(Context ctx,int type){
		float heightScale;
		int height=getScreenHeight(ctx);
		if (type==1) {
			heightScale=height/BASE_SCREEN_HEIGHT;
		}else {
			heightScale=height/BASE_SCREEN_WIDTH;
		}
		return heightScale;
	}
	
	/**
	 * Passes the current orientation as type and truncates toward zero, so 320 on a 720-wide
	 * portrait screen becomes (int)(320 * 1.5) = 480.
	 */
	public static int computerScale(Context ctx,int value){
		return (int)(value*getScreenWidthScale(ctx, ctx.getResources().getConfiguration().orientation));
	}
	
	/**
	 * Same as computerScale but uses the height ratio, e.g. 30 on a 1280-high portrait screen
	 * gives (int)(30 * 1.6) = 48.
	 */
	public static int computerScaleForHeight(Context ctx,int value){
		return (int)(value*getScreenHeightScale(ctx, ctx.getResources().getConfiguration().orientation));
	}
	
	
	/**
	 * 固件升级对话框
	 */
	public static FirmwareUpdateDialog mFirmwareUpdateDlg;
	/**
	 * The context is used only when no dialog exists yet; later calls reuse the stored instance
	 * and only change its status. show runs before setStatus, so the status is applied to a dialog
	 * that is already on screen.
	 */
	public static void showFirmwareUpdateDialog(Context context, int status) {

		if (mFirmwareUpdateDlg == null) {
			mFirmwareUpdateDlg = FirmwareUpdateDialog.createDialog(context);
		}
		mFirmwareUpdateDlg.show();
		mFirmwareUpdateDlg.setStatus(status);
	}
	
	/**
	 * Does nothing when no firmware dialog exists, so call it after showFirmwareUpdateDialog and
	 * before hideFirmwareUpdateDialog.
	 */
	public static void setFirmwareVersion(String version){
		if (mFirmwareUpdateDlg != null) {
			mFirmwareUpdateDlg.setCurrentVersion(version);
		}
	}

	/**
	 * Progress and status are applied together on the stored dialog; with no dialog the call is
	 * silently ignored.
	 */
	public static void setFirmwareUpdateProgress(int max, int pos, int status) {
		if (mFirmwareUpdateDlg != null) {
			mFirmwareUpdateDlg.setProgress(max, pos);
			mFirmwareUpdateDlg.setStatus(status);
		}
	}

	/**
	 * The field is cleared only when the dialog is showing. A dialog that was created but is not
	 * visible stays referenced and is reused by the next show call.
	 */
	public static void hideFirmwareUpdateDialog() {
		if (mFirmwareUpdateDlg != null && mFirmwareUpdateDlg.isShowing()) {
			mFirmwareUpdateDlg.dismiss();
			mFirmwareUpdateDlg = null;
		}
	}

	/**
	 * 进度对话框
	 */
	public static CustomProgressDialog mProgDialog;

	/**
	 * Both setters are no-ops until showProgDialog has created the dialog, and again after
	 * hideProgDialog has cleared it.
	 */
	public static void showProgDialogProgress(int max, int pos) {
		if (mProgDialog != null) {
			mProgDialog.setProgress(max, pos);
		}
	}
	
	public static void showProgDialogMessage(String msg){
		if (mProgDialog != null) {
			mProgDialog.setMessage(msg);
		}
	}

	/**
	 * Creates the dialog with this context only on first use. A later call from another screen
	 * reuses the dialog bound to the earlier context until hideProgDialog nulls it.
	 */
	public static void showProgDialog(Context context, String strmsg) {
		if (mProgDialog == null) {
			mProgDialog = CustomProgressDialog.createDialog(context);
		}
		mProgDialog.show();
		mProgDialog.setMessage(strmsg);
		
	}

	/**
	 * Logs the visibility first, so a hide call on a dialog that is not showing still leaves a log
	 * entry even though nothing is dismissed.
	 */
	public static void hideProgDialog() {
		if (mProgDialog !=null ){
			AppContext.writeLog("wxy_debug", "hideProgDialog--"+mProgDialog.isShowing());
		}
		// As with the firmware dialog, the reference is dropped only after a dismiss, so a hidden
		// but existing dialog survives to be shown again.
		if (mProgDialog != null && mProgDialog.isShowing()) {
			AppContext.writeLog("wxy_debug", "hideProgDialog--dismiss");
			mProgDialog.dismiss();
			mProgDialog = null;
		}	
	}
	

	/**
	 * pop进度对话框
	 */
	public static CustomProgressDialog mPopProgressDialog;
	
	/**
	 * bean is used only when the dialog is first built. A later call with a different PlayListInfo
	 * shows the old dialog until hidePopProgDialog clears the field.
	 */
	public static void showPopProgDialog(Context context,PlayListInfo bean) {
		if (mPopProgressDialog == null) {
			mPopProgressDialog = CustomProgressDialog.createDialog(context,-1,bean);
		}
		mPopProgressDialog.show();	
	}
	/**
	 * Dismisses and drops the pop dialog only while it is visible.
	 */
	public static void hidePopProgDialog() {
		if (mPopProgressDialog != null && mPopProgressDialog.isShowing()) {
			mPopProgressDialog.dismiss();
			mPopProgressDialog = null;
		}	
	}
	
	/**
	 * 根据不同型号手机 重切字体大小
	 * @param viewGroup
	 */
	public static void changeViewSize(Context context,ViewGroup viewGroup,int base) {
		// The adjusted size is computed once per group and again inside each nested group, so all
		// text in the tree gets the same size.
		int adjustFontSize=adjustFontSize(context,base);//真实要用的调整后的某字体
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				// Recurses into child groups. Button is tested before TextView because Button is a
				// TextView subclass; buttons therefore get one size unit less than plain text.
				changeViewSize(context,(ViewGroup) v,base);
			} else if (v instanceof Button) {
				((Button) v).setTextSize(adjustFontSize - 1);				
			} else if(v instanceof TextView) {
				((TextView) v).setTextSize(adjustFontSize);
			}
		}
	}
	/**
	 * 字体调整 
	 * @return
	 */
	public static int adjustFontSize(Context context,int size) {
		// Scales size by the longer screen side over 320, the same in either orientation. On a
		// 720x1280 screen, 4 gives 4 * 1280 / 320 = 16, while 3 gives 12 and is raised to the
		// floor below.
		int rate = (int) ((float) size
				* (getScreenWidth(context) > getScreenHeight(context) ? getScreenWidth(context)
						: getScreenHeight(context)) / 320f);
		// Lower bound: any result under 15 becomes 15, so small inputs on small screens all end up
		// at 15.
		if (rate < 15) {
			rate = 15;
		}
		return rate;
	}
	/**
	 * 与像素无关  只与实际的屏幕宽度有关
	 * @param size  设定的字体大小
	 * @return  字体
	 */
	public static int computerFontSize(Context context,int size){
		// Always uses the portrait ratio, so the current width is divided by 480 even in
		// landscape. For example, 18 on a 720-wide screen gives (int)(18 * 1.5) = 27, and on a
		// 1280-wide landscape screen gives 48.
		float value=getScreenWidthScale(context, 1)*size;
		return (int)value;
	}
	
	
	/**
	 * 根据桌面高度宽度获取density的方法
	 * @param manager
	 * @return
	 */
	public static int getDensityDpi(WindowManager manager) {
		// Reads densityDpi, the density bucket in dots per inch, from fresh metrics of the default
		// display.
		DisplayMetrics displayMetrics = new DisplayMetrics(); 
		manager.getDefaultDisplay().getMetrics(displayMetrics); 
		return displayMetrics.densityDpi;
	}
	
	/**
	 * 判断是平板还是手机
	 */
	public static boolean isPad(Context ctx) {
	  // Estimates the diagonal in inches from pixel counts and the physical xdpi and ydpi. A
	  // 1080x1920 screen at 400 dpi gives sqrt(2.7² + 4.8²) ≈ 5.5 and counts as a phone; anything
	  // from 6.0 up counts as a pad.
	  WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();
	  DisplayMetrics dm = new DisplayMetrics();
	  display.getMetrics(dm);
	  double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
	  double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
	  double screenInches = Math.sqrt(x+y);// 屏幕尺寸  
	  // 大于6尺寸则为Pad  
	  if (screenInches >= 6.0) {
		  return true;
	  }
	  return false;
	}
	
	/**
	 * 分享更多
	 */
	public static void showShareMore(Activity context,String title,String url) {
		// Sends the title and URL as plain text. The system chooser lists every app that accepts
		// ACTION_SEND with this type, and the subject line carries the title with a prefix.
		final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,"分享：" + title);
        intent.putExtra(Intent.EXTRA_TEXT,  title+ " " + url);
        context.startActivity(Intent.createChooser(intent,"选择分享"));	
	}
	 /** 
     * 打开浏览器
     * @param context
     * @param url
     */
    public static void openBrowser(Context context,String url){
		// Exceptions such as a missing activity for the URI or a null url are caught and only
		// printed, so the caller gets no signal that nothing opened.
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * 测量文字在指定字号下的宽度
     * @param text
     * @param Size
     * @return
     */
    public static float getTextWidth(String text,float Size) {
    	// The size is in pixels as TextPaint takes it, and the paint uses the default typeface, so
    	// a view with another font can render a different width.
    	TextPaint FontPaint = new TextPaint();  
    	FontPaint.setTextSize(Size);  
    	return FontPaint.measureText(text);  
	} 
    
	/**
	 * @param context
	 * @return true if this is a tablet
	 */
	public static boolean isTablet(Context context) {
		// True for the large and xlarge screen-size buckets. It can disagree with isPad, which
		// measures the physical diagonal.
		return (context.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	} 
	
	/*
	 * 获取屏幕物理尺寸
	 */
	public static double getScreenPhysicalSize(Activity ctx) {
	    // Divides the diagonal pixel count by 160 * density, giving inches from the density bucket
	    // rather than the physical dpi. A 1080x1920 screen at density 3.0 gives about 2203 / 480 ≈
	    // 4.59.
	    DisplayMetrics dm = new DisplayMetrics();
	    ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
	    return diagonalPixels / (160 * dm.density);
	}
	
	
	/*
	 * 根据不同的屏幕密度设置不同字体大小
	 */
	public static int getTextViewFontSize(Context mContext){
		int fontSize;
		// Bands by density dpi: below 240 gives 6, 240 to 319 gives 4, and 320 and above gives 3.
		// The small result is meant to be passed through adjustFontSize, as createRobbedDialog
		// does.
		if(AppContext.getScreenDesityDpi(mContext) < 240){
			fontSize = 6;
		} else if(AppContext.getScreenDesityDpi(mContext) < 320){
			fontSize = 4;
		} else if(AppContext.getScreenDesityDpi(mContext) < 480){
			fontSize = 3;
		} else if(AppContext.getScreenDesityDpi(mContext) >= 480){
			fontSize = 3;
		}else{
			fontSize = 4;
		}
		return fontSize;
	}
	
	/*
	 * 根据不同的屏幕密度设置不同字体大小
	 */
	public static int getTextViewFontSizeByTime(Context mContext){
		int time_fontSize;
		// Same density bands as getTextViewFontSize but with larger sizes: 15 below 240, 13 from
		// 240 to 319, and 12 from 320 up.
		if(AppContext.getScreenDesityDpi(mContext) < 240){
			time_fontSize = 15;
		} else if(AppContext.getScreenDesityDpi(mContext) < 320){
			time_fontSize = 13;
		} else if(AppContext.getScreenDesityDpi(mContext) < 480){
			time_fontSize = 12;
		} else if(AppContext.getScreenDesityDpi(mContext) >= 480){
			time_fontSize = 12;
		}else{
			time_fontSize = 13;
		}
		return time_fontSize;
	}
	
	/**
	 * 扫描中对话框
	 * 
	 * @param context
	 * @param msg
	 */
	public static Dialog createScanningDialog(Context context, int msg) {
		// Builds but does not show the dialog; the caller shows it and later passes it to
		// scannFinish. scannFinish looks up views with the same ids, so both must keep using
		// scanning_dialog_layout.
		View v = LayoutInflater.from(context).inflate(R.layout.scanning_dialog_layout,null);
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		TextView mTvScannFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		// Sizes are given in the 700x1280 reference. On a 1920-high portrait screen the content
		// becomes 397 by 810 pixels (265 and 540 times 1.5, truncated).
		mScanningView.getLayoutParams().height=computerBigScaleForHeight(context, 265);
		mScanningView.getLayoutParams().width=computerBigScaleForHeight(context, 540);
		
		scanningImage.getLayoutParams().height=computerBigScaleForHeight(context, 190);
		scanningImage.getLayoutParams().width=computerBigScaleForHeight(context, 190);
		mTvScannFinish.getLayoutParams().height=computerBigScaleForHeight(context, 90);
		// App type 1 uses the red theme color for the status text; every other type uses color4.
		// scannFinish and createRobbedDialog repeat this choice.
		if (AppContext.getInstance().getAppType()==1) {
			mTvScannFinish.setTextColor(context.getResources().getColor(R.color.main_red_color));
		}else {
			mTvScannFinish.setTextColor(context.getResources().getColor(R.color.color4));				
		}

		// The cast requires the image in the layout to be a frame animation; any other drawable
		// throws ClassCastException. The animation starts before the dialog is shown.
		AnimationDrawable animationDrawable = (AnimationDrawable) scanningImage.getDrawable();
		animationDrawable.start();
		mTvScannFinish.setText(R.string.scanning);	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		// Zero spacing lets the custom layout fill the dialog without the default AlertDialog
		// padding.
		dialog.setView(layout_view,0,0,0,0);
		return dialog;		
	}
	
	
	
	
	
	/***
	 * 选择推送播放设备的对话框
	 * @param context
	 * @param mPushImage
	 * @return
	 */
	public static Dialog createSelectPlayerDialog(Context context,ImageView mPushImage) {
		// Unlike the other builders, this one shows the dialog itself before returning it.
		View v = LayoutInflater.from(context).inflate(R.layout.guide_push_device_layout, null);
		ListView mListView = (ListView)v.findViewById(R.id.push_menu_player_list);
		//初始化DMC列表
		ArrayList<PlayerInfo> mGuidePlayInfoList = new ArrayList<PlayerInfo>();
		// Works on a shallow copy so that removing the first entry leaves PlayerHelper's own list
		// untouched. The player list must hold at least one entry, or remove(0) throws
		// IndexOutOfBoundsException.
		ArrayList<PlayerInfo> mPlayInfoList = (ArrayList<PlayerInfo>) PlayerHelper.get().getPlayerList().clone();
		mPlayInfoList.remove(0); //将“本机”模式去掉
		PlayerDeviceAdapter adapter = new PlayerDeviceAdapter(context,mPlayInfoList);
		mListView.setAdapter(adapter);
		final Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(v);
		dialog.show();
		// Setting the outside-touch rule after show still takes effect, so only picking a device
		// closes the dialog.
		dialog.setCanceledOnTouchOutside(false);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				dialog.dismiss();
				// The chosen PlayerInfo comes from the tag on the row's title view, not from
				// position. A row without that tag fails with a NullPointerException at getUrl.
				TextView title = (TextView)arg1.findViewById(R.id.dmc_item_title);
				PlayerInfo playInfo = (PlayerInfo) title.getTag();
				PlayerHelper.get().setCurPlayer(playInfo.getUrl());	
				// After a device is chosen, the caller's push icon switches to the selected image.
				mPushImage.setImageResource(R.drawable.push_select_icon);
			}		
		});
		return dialog;		
	}
	
	
	
	/**
	 * finish view status 
	 * @param msg
	 * @param context
	 * @param dialog
	 */
	public static void scannFinish(int msg, Context context, Dialog dialog) {				
		// Works on a dialog created by createScanningDialog, since it looks up that layout's ids
		// inside the dialog.
		ImageView scanningImage = (ImageView) dialog.findViewById(R.id.igv_scann_icon);
		TextView mTvScannFinish = (TextView) dialog.findViewById(R.id.tv_scann_finish);
		final RelativeLayout layout_view = (RelativeLayout) dialog.findViewById(R.id.scanning_dialog_view);
		// Replacing the image on the next line ends the frame animation; clearAnimation only
		// removes view animations.
		scanningImage.clearAnimation();
		scanningImage.setImageResource(AppResMgr.drawable_scanning_over);
		// Once the scan has finished, a touch outside closes the dialog, as does the click
		// listener set below.
		dialog.setCanceledOnTouchOutside(true); //finish后可点击取消
					
		String scannNumber;
		// For CN and TW the count sits between scann_number and songs, e.g. prefix, then 42, then
		// the songs suffix. Other languages put the count first, followed by scann_number.
		if(AppContext.getCurLaunguage(context).equals("CN") || AppContext.getCurLaunguage(context).equals("TW")){
			scannNumber = context.getResources().getString(R.string.scann_number) 
					+ msg + context.getResources().getString(R.string.songs);
		}else{
			scannNumber = msg + context.getResources().getString(R.string.scann_number);
		}
		if (AppContext.getInstance().getAppType()==1) {
			mTvScannFinish.setTextColor(context.getResources().getColor(R.color.main_red_color));
		}else {
			mTvScannFinish.setTextColor(context.getResources().getColor(R.color.color4));				
		}
		mTvScannFinish.setText(scannNumber);
		
		// Tapping anywhere on the content closes the result dialog.
		layout_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 播放被抢占时的提示对话框
	 * @param mContext
	 * @param resId
	 */
	public static Dialog createRobbedDialog(Context mContext,int resId) {
		// Returns an unshown alert whose text comes from resId; the i_know label closes it.
		View v = LayoutInflater.from(mContext).inflate(R.layout.musicbox_robbed_view,null);
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.robbed_dialog_view);
		TextView mSure = (TextView) v.findViewById(R.id.tv_scann_finish);
		TextView mPromit = (TextView) v.findViewById(R.id.tv_music_robbed);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		
		// Same 700x1280 reference sizing as the scanning dialog, with a 230-unit height instead of
		// 265.
		mScanningView.getLayoutParams().height=computerBigScaleForHeight(mContext, 230);
		mScanningView.getLayoutParams().width=computerBigScaleForHeight(mContext, 540);
		
		mSure.getLayoutParams().height=computerBigScaleForHeight(mContext, 90);

		mPromit.setText(mContext.getResources().getString(resId));
		mSure.setText(mContext.getResources().getString(R.string.i_know));
		if (AppContext.getInstance().getAppType()==1) {
			mSure.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		}else {
			mSure.setTextColor(mContext.getResources().getColor(R.color.color4));				
		}
		// Pads set the size in the default unit from adjustFontSize. Phones pass unit 0, which is
		// TypedValue.COMPLEX_UNIT_PX, scaled from a 1280-pixel-high design: 26 * 1920 / 1280 = 39
		// px on a 1920-high screen.
		if (UIHelper.isPad(mContext)) {
			mSure.setTextSize(adjustFontSize(mContext,getTextViewFontSize(mContext)));
			mPromit.setTextSize(adjustFontSize(mContext,getTextViewFontSize(mContext)));
		} else {
			mSure.setTextSize(0,getFontSizeByPic(mContext, 26,1280));
			mPromit.setTextSize(0,getFontSizeByPic(mContext, 28,1280));			
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setView(layout_view,0,0,0,0);
		// The listener captures the dialog created above, so tapping the label dismisses this same
		// instance.
		mSure.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();			
			}
		});
	
		return dialog;		
	}
	

	/**
	 * 下载失败或删除歌曲的确认对话框
	 */
	public static void createConfirmDownloadDialog(Context mContext,MusicInfo bean,final ConfirmDownloadObserver observer,final int position,boolean status,final DownloadBean downloadBean) {
		// status true builds the delete prompt and false builds the download-failure prompt. Both
		// offer the same two actions: download again, or delete the task.
		final MusicInfo info = bean;
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		if (status) {
			dialog.setTitle(R.string.song_delete);
			dialog.setMessage(R.string.song_delete_tips);
		} else {
			dialog.setTitle(R.string.download);
			dialog.setMessage(R.string.download_fail_tmp);
		}
		dialog.setCancelable(false);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(R.string.re_download, new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Hands back the song, its list position and the download record so the observer
				// can restart that entry.
				observer.reDownload(info,position,downloadBean);
				dialog.dismiss();			
			}
		});
		
		dialog.setNegativeButton(R.string.delete_task, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the song is passed on delete; position and downloadBean are not used on
				// this path.
				observer.deletTask(info);
				dialog.dismiss();
			}
		});
		dialog.create();
		// Builder.show builds a new dialog from the builder's settings, including
		// setCancelable(false), so back and outside touches do nothing and only the two buttons
		// close it.
		dialog.show();
	}
	
	/**
	 * 打开登录界面
	 * @param context
	 * @param additional
	 */
	public static void showLoginActivity(Context context,AdditionalInfo additional){
		// The additional object travels as an intent extra, so it has to be Serializable or
		// Parcelable for putExtra to accept it.
		Intent intent = new Intent(context,LoginActivity.class);
		intent.putExtra("additional", additional);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	/**
	 * Same pattern as the download prompt: Builder.show creates the visible dialog with cancelable
	 * false. Only the positive button reaches the observer; cancel just closes.
	 */
	public static void createConfirmLoginDialog(Context mContext,final LoginObserver observer){
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(R.string.land);
		dialog.setMessage(R.string.land_2share_song);
		dialog.setCancelable(false);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(R.string.land, new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {
				observer.login();
				dialog.dismiss();			
			}
		});
		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create();
		dialog.show();
	}
	/**
	 * setting status view  dialog
	 * handler 由调用方传入，用于在对话框关闭时回调调用方界面
	 */
	public static Dialog createSettingDialog(Context mContext,boolean isFinish,boolean isFaild,int promit,boolean guide,final Handler handler) {
		// Returns an unshown dialog whose mode is chosen further down: guide mode for a type-1
		// current player, a finished state when isFinish is set, or an animated in-progress state.
		// Each closing click posts 0x1005 to the handler when one is given.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_test_view = (RelativeLayout) v.findViewById(R.id.layout_dialog_content_test);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		// The test panel starts hidden; only guide mode makes it visible, and mScanningView is
		// hidden in its place.
		layout_test_view.setVisibility(View.GONE);
		final TextView play = (TextView) v.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);
		final TextView finish_text = (TextView) v.findViewById(R.id.tv_play_test);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		TextView mFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		// Heights are in the 700x1280 reference, e.g. 280 becomes 420 px on a 1920-high portrait
		// screen.
		mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);
		
		layout_test_view.getLayoutParams().height = computerBigScaleForHeight(mContext, 304);
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(mContext, 220);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
        // With cancelable false the back key does nothing, so closing depends on the click
        // listeners unless a later branch re-enables outside touch.
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		mPlayTest.setTextSize(0,getFontSizeByPic(mContext, 30,1280));
		mFinish.setTextSize(0, getFontSizeByPic(mContext, 27,1280));
		// Starts the test tune through AppContext before notifying. The message also carries obj
		// "test", which lets the receiver tell it from the finish button's empty 0x1005.
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppContext.playTestMusic();
				if(handler != null) {
					Message msg = Message.obtain();
					msg.what = 0x1005;
					msg.obj="test";
					handler.sendMessage(msg);
				}
				dialog.dismiss();
			}
		});
		finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(handler != null) {
					handler.sendEmptyMessage(0x1005);
				}
				dialog.dismiss();
			}
		});
		
		// Guide mode wins over isFinish. getCurPlayer is evaluated only when guide is true, so a
		// null current player matters only then.
		if (guide && PlayerHelper.get().getCurPlayer().getType()==1) {
			mScanningView.setVisibility(View.GONE);
			layout_test_view.setVisibility(View.VISIBLE);
			// For set_skip the panel's text is relabeled; for any other prompt the panel keeps its
			// layout text.
			if(promit == R.string.set_skip && finish_text != null) {
				finish_text.setText(promit);
			}
			
		} else  if (isFinish) {		
			LinearLayout sureLayout = (LinearLayout) v.findViewById(R.id.layout_buttom_sure);
			RelativeLayout scanLayout = (RelativeLayout)v.findViewById(R.id.scann_layout);//外层加一个layout防止用户点下面button也dismiss
			// For set_finish the content grows to 304 units and the scan area takes 250, leaving
			// the rest for the confirm bar. On a 1920-high screen that is 456 - 375 = 81 px.
			if (promit==R.string.set_finish) {
				dialog.setCanceledOnTouchOutside(false);
				//更新UI
				int heght_304 = computerBigScaleForHeight(mContext, 304);
				int heght_250 = computerBigScaleForHeight(mContext, 250);
				mScanningView.getLayoutParams().height = heght_304;
				scanLayout.getLayoutParams().height = heght_250;
				sureLayout.getLayoutParams().height = heght_304-heght_250;
				
				sureLayout.setVisibility(View.VISIBLE);
				sureLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(handler != null) {
							handler.sendEmptyMessage(0x1005);
						}
						dialog.dismiss();	
					}
				});
			}else {
				// Enabling outside-touch cancel also makes the dialog cancelable again, so back or
				// an outside touch closes it without posting 0x1005; only a tap on the content
				// sends the message.
				dialog.setCanceledOnTouchOutside(true); //finish后可点击取消
				//更新UI
				sureLayout.setVisibility(View.GONE);
				mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);
				
				layout_view.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						if(handler != null) {
							handler.sendEmptyMessage(0x1005);
						}
						dialog.dismiss();				
					}
				});
			}
			// Shows promit as the message and picks the fail or success icon from isFaild.
			scanningImage.clearAnimation();
			mFinish.setText(mContext.getResources().getString(promit));
			if(isFaild) {
				scanningImage.setImageResource(R.drawable.loading_finish_faild);
			}else {
				scanningImage.setImageResource(R.drawable.loading_finish_success);
			} 
		} else{
			// In-progress mode: only is_connectting and network_connected are shown as given, and
			// any other promit falls back to the generic setting text.
			dialog.setCanceledOnTouchOutside(false);
			if (promit == R.string.is_connectting) {
				mFinish.setText(mContext.getResources().getString(R.string.is_connectting));
			}else if(promit == R.string.network_connected){
				mFinish.setText(mContext.getResources().getString(R.string.network_connected));
			}else { 
				mFinish.setText(mContext.getResources().getString(R.string.setting));
			}
			
			// R.anim.loading must be a frame animation for the cast on the next line to succeed;
			// the animation runs until the dialog is dismissed.
			scanningImage.setImageResource(R.anim.loading);
			AnimationDrawable animationDrawable = (AnimationDrawable) scanningImage.getDrawable();
			animationDrawable.start();
		}
		
		return dialog;		
	}
	

	/**
	 * setting status view  dialog
	 * @param mContext
	 * @param promit
	 * @param handler
	 * @param returnHandler 对话框关闭时发送给handler的消息
	 */
	public static Dialog createSettingDialogNew(Context mContext,int promit,final Handler handler,final int returnHandler) {
		// Result dialog that posts returnHandler whichever control closes it, so the caller learns
		// only that it closed, not which control was used. It always shows the success icon.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_test_view = (RelativeLayout) v.findViewById(R.id.layout_dialog_content_test);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		layout_test_view.setVisibility(View.GONE);
		final TextView play = (TextView) v.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		TextView mFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		
		layout_test_view.getLayoutParams().height = computerBigScaleForHeight(mContext, 304);
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(mContext, 220);
		
		LinearLayout sureLayout = (LinearLayout)v.findViewById(R.id.layout_buttom_sure);
		RelativeLayout scanLayout = (RelativeLayout)v.findViewById(R.id.scann_layout);//外层加一个layout防止用户点下面button也dismiss
		// modify_success gets the taller layout with a visible confirm bar; with 304 and 250 units
		// the bar is 54 px on a 1280-high screen. Other prompts keep the 280-unit box with no bar.
		if (promit==R.string.modify_success) {
			int heght_304 = computerBigScaleForHeight(mContext, 304);
			int heght_250 = computerBigScaleForHeight(mContext, 250);
			mScanningView.getLayoutParams().height = heght_304;
			scanLayout.getLayoutParams().height = heght_250;
			sureLayout.getLayoutParams().height = heght_304-heght_250;
			sureLayout.setVisibility(View.VISIBLE);
		} else {
			mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);	
		}
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		mPlayTest.setTextSize(0,getFontSizeByPic(mContext, 30,1280));
		mFinish.setTextSize(0,getFontSizeByPic(mContext, 27,1280));
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed first, then the caller's code is sent if a handler
				// exists; a null handler just closes it.
				dialog.dismiss();
				if (handler != null) {
					handler.sendEmptyMessage(returnHandler);					
				}
			}
		});
		finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (handler != null) {
					handler.sendEmptyMessage(returnHandler);					
				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		//添加监听
		layout_view.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (handler != null) {
					handler.sendEmptyMessage(returnHandler);					
				}
			}
		});
		// For modify_success the confirm bar also closes the dialog; for any other prompt a tap on
		// the content closes it.
		if (promit==R.string.modify_success) {
			sureLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();	
					if (handler != null) {
						handler.sendEmptyMessage(returnHandler);					
					}
				}
			});
		}else {
			layout_view.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();	
					if (handler != null) {
						handler.sendEmptyMessage(returnHandler);					
					}
				}
			});	
		}
		// The image is always set to the success icon, whatever promit says.
		scanningImage.clearAnimation();
		mFinish.setText(mContext.getResources().getString(promit));
        scanningImage.setImageResource(R.drawable.loading_finish_success);	
		return dialog;		
	}
	/**
	 * 可定制两个按钮文字及其回调消息的提示对话框
	 * @param mContext
	 * @param promit
	 * @param handler
	 */
	public static Dialog createSettingDialogNew(Context mContext,int promit,final Handler handler,final int buttonOne,final int buttonTwo,final int handleIntOne,final int handleIntTwo) {
		// Two-button prompt: buttonOne and buttonTwo are string resource ids, and handleIntOne and
		// handleIntTwo are the codes sent when each is tapped. A tap elsewhere on the content
		// sends 0x1008 instead.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_new_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		final TextView play = (TextView) v.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);		
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		
		mPlayTest.setTextSize(0,getFontSizeByPic(mContext, 30,1280));
		mPlayTest.setText(mContext.getResources().getString(promit));
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(mContext, 220);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		// setText with an int loads that string resource, so buttonOne must be a valid string id.
		play.setText(buttonOne);
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (handler != null) {
					handler.sendEmptyMessage(handleIntOne);					
				}
			}
		});
		
		finish_button.setText(buttonTwo);
		finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (handler != null) {
					handler.sendEmptyMessage(handleIntTwo);					
				}
			}
		});
		//监听
		layout_view.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();	
				if (handler != null) {
					handler.sendEmptyMessage(0x1008);					
				}
			}
		});	
		dialog.setCanceledOnTouchOutside(false);
		return dialog;		
	}
	/**
	 * 带确定/取消按钮的刷新提示对话框
	 * @param mContext
	 * @param promit
	 * @param handler
	 */
	public static Dialog createRefreshDialog(Context mContext,int promit,final Handler handler) {
		// OK/cancel prompt over the test panel. Both buttons send what 0x1009 with arg1 1 for OK
		// and 0 for cancel, then close.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_test_view = (RelativeLayout) v.findViewById(R.id.layout_dialog_content_test);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		layout_test_view.setVisibility(View.VISIBLE);
		final TextView play = (TextView) layout_test_view.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		TextView mFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		// INVISIBLE rather than GONE keeps the prompt area's space, so the panel layout stays the
		// same height.
		layout_tv_promit.setVisibility(View.INVISIBLE);
		mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);
		
		layout_test_view.getLayoutParams().height = computerBigScaleForHeight(mContext, 304);
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(mContext, 220);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		mPlayTest.setTextSize(0,getFontSizeByPic(mContext, 30,1280));
		mFinish.setTextSize(0,getFontSizeByPic(mContext, 27,1280));
		scanningImage.clearAnimation();
		play.setText(mContext.getResources().getString(R.string.ok));
		finish_button.setText(mContext.getResources().getString(R.string.cancel));
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					Message msg =  Message.obtain();
					msg.what = 0x1009;
					msg.arg1 = 1; //确定按键
					handler.sendMessage(msg);
				}
				dialog.dismiss();
			}
		});
		finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (handler != null) {
					Message msg =  Message.obtain();
					msg.what = 0x1009;
					msg.arg1 = 0; //取消按键
					handler.sendMessage(msg);
				}
				dialog.dismiss();
			}
		});
		// This re-enables cancelling, so back or an outside touch closes the dialog without
		// sending 0x1009; the caller sees no message in that case.
		dialog.setCanceledOnTouchOutside(true);
		mFinish.setText(mContext.getResources().getString(promit));
        scanningImage.setImageResource(R.drawable.loading_finish_faild);	
		return dialog;		
	}
	

	/**
	 * 带加载动画的提示对话框
	 * @param mContext
	 * @param msg
	 */
	public static Dialog createSettingDialog(Context mContext,int msg) {
		// Plain animated loading dialog with the given message. Back can still close it, because
		// setCancelable is never called, but outside touches cannot; it is returned unshown for
		// the caller to dismiss later.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		TextView mFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		AlertDialog dialog = builder.create();
        dialog.setView(layout_view,0,0,0,0);
        dialog.setCanceledOnTouchOutside(false);
		
		mFinish.setText(mContext.getResources().getString(msg));
		scanningImage.setImageResource(R.anim.loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) scanningImage.getDrawable();
		animationDrawable.start();
		return dialog;		
	}

		/**
		 * 查询返回的网络连接状态， 以页面显示方式返回给用户
		 * @param mContext
		 * @param router
		 * @param handler
		 */
	public static Dialog showSettingResultInfoDialog(Context mContext,RouterInfo router,final Handler handler) {
		// Turns the router's connection status into a result dialog. A tap on the content posts
		// 0x1005 and closes it; an outside touch closes it silently.
		View v = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_test_view = (RelativeLayout) v.findViewById(R.id.layout_dialog_content_test);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		layout_test_view.setVisibility(View.GONE);
		final TextView play = (TextView) layout_test_view.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);
		ImageView scanningImage = (ImageView) v.findViewById(R.id.igv_scann_icon);
		RelativeLayout mScanningView = (RelativeLayout) v.findViewById(R.id.layout_dialog_content);		
		TextView mFinish = (TextView) v.findViewById(R.id.tv_scann_finish);
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		 
		mScanningView.getLayoutParams().height = computerBigScaleForHeight(mContext, 280);
		
		layout_test_view.getLayoutParams().height = computerBigScaleForHeight(mContext, 304);
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(mContext, 220);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		// Mapping: "1" connected, "2" connecting, "8" timeout, "9" ADSL user or password error,
		// "0" disconnected and "3" not connected. A null status shows disconnected, and any other
		// string keeps set_finish.
		int string=R.string.set_finish;
		String status =router.getIsConnected();
		if(status !=null){
			if (status.equals("1")) 
				string = R.string.already_connect_internet;
			else if (status.equals("2")) 
				string = R.string.connectting_view_status_pager;     
	        else if (status.equals("8")) 
	        	string = R.string.is_connect_timeout;
	        else if (status.equals("9")) 
	        	string = R.string.adsl_user_pass_error;  
	        else if (status.equals("0"))
	        	string = R.string.is_disconnected;
	        else if (status.equals("3")) 
	        	string = R.string.is_not_connected;
		}else {
			string = R.string.is_disconnected;
		}
		dialog.setCanceledOnTouchOutside(true); //finish后可点击取消
		//增加监听
		layout_view.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				if(handler != null) {
					handler.sendEmptyMessage(0x1005);
				}
				dialog.dismiss();				
			}
		});	 

		scanningImage.clearAnimation();
		mFinish.setText(mContext.getResources().getString(string));
		// The fail icon is used for null, "0", "8" and "9"; every other status, "3" included, gets
		// the success icon.
		if (status == null || status.equals("0") || status.equals("9") || status.equals("8")) {
	        scanningImage.setImageResource(R.drawable.loading_finish_faild);		
		}else{
		    scanningImage.setImageResource(R.drawable.loading_finish_success);				
		}
		return dialog;		
	}
	
	
	
	/**
	 * 引导设置界面对话框
	 */
	public static GuideDialog mGuideDialog;

	/**
	 * 0 means the next back press only warns; 1 means a back press within the last 800 ms already
	 * warned, so the next one goes through.
	 */
	public static int mKeyUpFlag = 0x0;//点击返回键退出app

	/**
	 * Any earlier guide dialog is dismissed and replaced, so each call builds a new dialog with
	 * the given context and width.
	 */
	public static void showGuideDialog(final Context context, int wigth) {
		if (mGuideDialog == null) {
			mGuideDialog = GuideDialog.createDialog(context, wigth);
		} else {
			mGuideDialog.dismiss();
			mGuideDialog = GuideDialog.createDialog(context, wigth);
		}
		
		mGuideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the first ACTION_DOWN of a back press counts. Presses at 0 and 500 ms: the
				// first shows the exit toast and consumes the event, the second returns false so
				// the dialog's default back handling runs. Presses at 0 and 900 ms both show the
				// toast.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					switch (mKeyUpFlag) {
					case 0x0:
						// 第一次按返回键只提示，800ms内再按才交给系统处理
						Toast.makeText(context, R.string.exit, 1000).show();
						mKeyUpFlag = 0x1;
						// A new thread per warning resets the flag after 800 ms. If it is
						// interrupted, the flag stays 1 until another reset.
						new Thread() {
							public void run() {
								try {
									sleep(800);
									mKeyUpFlag = 0x0;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}.start();
						return true;
					case 0x1:
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
		mGuideDialog.show();
	}

	/**
	 * Same rule as the other hide methods: the field is nulled only after dismissing a visible
	 * dialog.
	 */
	public static void hideGuideDialog() {
		if (mGuideDialog != null && mGuideDialog.isShowing()) {
			mGuideDialog.dismiss();
			mGuideDialog = null;			
		}
	}

	/**
	 * Ignored when no guide dialog exists, so call it after showGuideDialog.
	 */
	public static void setGuideLayout(View view) {
		if (mGuideDialog != null) {
			mGuideDialog.setLayoutView(view);
		}
	}
	
	/**
	 * 根据UI图根据不同分辨率获取宽度比例
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static float getScreenWidthBigScale(Context ctx,int type){
		// Both branches divide the current width by 1280, e.g. 720/1280 = 0.5625 in portrait and
		// 1280/1280 = 1.0 in landscape.
		float widthScale;
		int width=getScreenWidth(ctx);
		if (type==1) {
			widthScale = width/BASE_BIG_SCREEN_HEIGHT;
		}else {
			widthScale=getScreenWidth(ctx)/BASE_BIG_SCREEN_HEIGHT;
		}
		return widthScale;
	}
	/**
	 * 根据UI图根据不同分辨率获取高度比例
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static float getScreenHeightBigScale(Context ctx,int type){
		// Portrait divides the height by 1280 and landscape by 700, so a 1280x720 landscape screen
		// gives 720/700 ≈ 1.03.
		float heightScale;
		int height=getScreenHeight(ctx);
		if (type==1) {
			heightScale=height/BASE_BIG_SCREEN_HEIGHT;
		}else {
			heightScale=height/BASE_BIG_SCREEN_WIDTH;
		}
		return heightScale;
	}
	/**
	 * 根据UI图根据不同分辨率获取高度比例-----根据UI图基准 调整高度
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static float getScreenHeightBigScale(Context ctx,int type,int screenHeight){
		// Takes the height from the caller instead of the display, for scaling against a sub-area,
		// e.g. 1200 in portrait gives 1200/1280 = 0.9375.
		float heightScale;
		if (type==1) {
			heightScale=screenHeight/BASE_BIG_SCREEN_HEIGHT;
		}else {
			heightScale=screenHeight/BASE_BIG_SCREEN_WIDTH;
		}
		return heightScale;
	}
	/**
	 * UI图字体适配
	 * @param context
	 * @return
	 */
	public static int getFontSizeByPic(Context context,int textSize,int picResolution) {
		// Scales a size from a design of picResolution pixels high to the current heightPixels. 27
		// at 1280 becomes (int)(27 * 1920 / 1280) = 40 on a 1920-high screen. Callers pass the
		// result with unit 0, meaning pixels.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenHeight=dm.heightPixels;
		return (int) ((float) textSize *screenHeight/ picResolution);
	}
	/**
	 * 根据UI图根据不同分辨率获取矩阵尺寸  
	 * @param ctx
	 * @param value
	 * @return
	 */
	public static int computerBigScaleForHeight(Context ctx,int value){
		// Uses the height ratio for both width and height values. In portrait, 540 on a 1920-high
		// screen gives 810; in landscape, a 720-high screen gives (int)(540 * 720 / 700) = 555.
		return (int)(value*getScreenHeightBigScale(ctx, ctx.getResources().getConfiguration().orientation)); //横屏高／竖屏宽
	}
	/**
	 * 根据UI图根据不同分辨率获取矩阵尺寸  
	 * @param ctx
	 * @param value
	 * @return
	 */
	public static int computerBigScaleForHeight(Context ctx,int value,int screenHeight){
		// Same as the single-argument form but scales against the caller's screenHeight instead of
		// the display height.
		return (int)(value*getScreenHeightBigScale(ctx, ctx.getResources().getConfiguration().orientation,screenHeight)); //横屏高／竖屏宽
	}
	/**
	 * 跳转Activity时使用系统预定义的过场动画：从左侧滑入，向右侧滑出
	 */
	public static void setAnimationLeft2Right(Activity curActivity) {
		// Build.VERSION.SDK is the API level as a string; overridePendingTransition needs level 5.
		// It only affects the transition if called right after startActivity or finish.
		if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
			curActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right );
		}
	}

	
	/**
	 * arg2 0 means the item was collected. arg2 1 is a failure whose reason is in arg1 (1 and 2
	 * get their own messages, anything else the generic one); any other arg2 also gets the generic
	 * failure.
	 */
	public static void radioCollectStatus(Message message,Context context){
		int radioAddResult = message.arg2;						
		if(radioAddResult == 0){
			UIHelper.ToastMessage(context, context.getString(R.string.collect_ok));
		} else if (radioAddResult == 1){						
			if(message.arg1 == 1)  {
				UIHelper.ToastMessage(context, context.getString(R.string.collect_fail_key_error));  
			}else if(message.arg1 == 2){
				UIHelper.ToastMessage(context, context.getString(R.string.collect_fail));
			}else {						
				UIHelper.ToastMessage(context, context.getString(R.string.collect_fail2));
			}										
		} else {
			UIHelper.ToastMessage(context, context.getString(R.string.collect_fail2));
		}
	}
	
	
	
	/** Handler 专辑收藏结果返回处理 */
	public static void playlistCollectStatus(Context mContext,Message msg){
		// Only arg2 4097 produces a toast, and only arg1 0 also broadcasts a reload of the
		// collection list. The refresh broadcast below is sent for every message, whatever arg2
		// holds.
		if(msg.arg2 == 4097){
			if(msg.arg1 == 0){
				UIHelper.ToastMessage(mContext, mContext.getString(R.string.collect_ok));
				Intent intent = new Intent(BroadcastUtil.BROADCAST_MYCOLLECT_LOAD);
				AppContext.sendHameBroadcast(intent);  
			} else if (msg.arg1 == 1){
				UIHelper.ToastMessage(mContext, mContext.getString(R.string.collect_fail3));
				} else {
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.collect_fail2));
			}						
		}
		
		//刷新playlist 切换图标
		SendBroadCast broadCast = new SendBroadCast();
		broadCast.sendBroad2RefreshPlayListIcon(mContext);
	}
	
	/**
	 * 准备用于展示的 专辑列表页面上需要这样
	 * @param listView
	 * @return
	 */
	public static int setListViewHeightBasedOnChildrenForXiaMi(final PullToRefreshListView listView,final RelativeLayout otherView) {
        // The work is posted to the list's queue, so it runs on the UI thread after the current
        // pass. The return value is always 0, and the height is applied later without notifying
        // the caller.
        listView.post(new Runnable() {
			
			@Override
			public void run() {
		        // 获取ListView对应的Adapter
		        ListAdapter listAdapter = listView.getAdapter();
		        int totalHeight = 0;
		        if (listAdapter == null) {
		        	Log.e("debug_height", "listAdapter == null");
		        } else {	            
		        	int len = listAdapter.getCount();
		            for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
		                // A null convertView makes the adapter build a fresh row per item.
		                // measure(0, 0) passes UNSPECIFIED specs, so rows whose height depends on
		                // the available width are measured as if the width were unlimited.
		                View listItem = listAdapter.getView(i, null, listView);
		                if (listItem != null) {
		                	listItem.measure(0, 0); // 计算子项View 的宽高
		                	totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		                }
		            }
		            ViewGroup.LayoutParams params = listView.getLayoutParams();
		            // Rows plus one divider between each pair: five 100-px rows with a 2-px
		            // divider give 500 + 4 * 2 = 508.
		            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		            // listView.getDividerHeight()获取子项间分隔符占用的高度
		            // params.height最后得到整个ListView完整显示需要的高度
		            listView.setLayoutParams(params);
		            // The companion view appears only once the list has its full height, so both
		            // become visible together.
		            if (otherView !=null) {
		            	otherView.setVisibility(View.VISIBLE);
		            }
		            listView.setVisibility(View.VISIBLE);
		        }
			}
		});


		return 0;	    
	}
	
	
	
	
	
	
	/***
	 * 准确测量单个listview高度
	 * @param pull
	 * @return
	 */
	public static int setListViewHeightBasedOnChildren(PullToRefreshListView pull) {
		// Synchronous version for a PullToRefreshListView. Call it on the UI thread, since it
		// inflates rows and sets layout params. It returns the row total without dividers, while
		// the applied height includes them.
		final PullToRefreshListView listView = pull;
		int totalHeight = 0;
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			Log.e("debug_height", "listAdapter == null");
		} else {
		    int len = listAdapter.getCount();
		    for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
		         View listItem = listAdapter.getView(i, null, listView);
		         if (listItem != null) {
		        	 listItem.measure(0, 0); // 计算子项View 的宽高
		        	 totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		         }
		     }

		     ViewGroup.LayoutParams params = listView.getLayoutParams();
		     params.height = totalHeight	+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		     // listView.getDividerHeight()获取子项间分隔符占用的高度
		     // params.height最后得到整个ListView完整显示需要的高度
		     listView.setLayoutParams(params);
		     listView.setVisibility(View.VISIBLE);
		}

		return totalHeight;	    
	}
	
	

	/***
	 * 准确测量单个listview高度
	 * @param listView
	 * @return
	 */
	public static int setListViewHeightBasedOnChildren2(ListView listView) {
	    // 获取ListView对应的Adapter
		int totalHeight = 0;
	    // Variant for a plain ListView: a row that throws while measuring is skipped, 10 px are
	    // added to the applied height, and visibility is left alone.
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        Log.e("debug_height", "listAdapter == null");
	    } else {
	        int len = listAdapter.getCount();
	        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
	            View listItem = listAdapter.getView(i, null, listView);
	            if (listItem != null) {
	            	try {
	            		listItem.measure(0, 0); // 计算子项View 的宽高
		                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }

	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // For five 100-px rows and a 2-px divider this sets 500 + 8 + 10 = 518, but returns
	        // 500.
	        params.height = totalHeight	+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))+10;
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        // params.height最后得到整个ListView完整显示需要的高度
	        listView.setLayoutParams(params);
	    }

	    return totalHeight;
	}
	
	
	
	/***
	 * 测量listview高度，额外加上头部高度
	 * @param listView
	 * @return
	 */
	public static int setListViewHeightBasedOnChildren3(ListView listView,int headerHeihgt) {
	    // 获取ListView对应的Adapter
		int totalHeight = 0;
	    // Same as the ListView variant but adds the caller's header height instead of a fixed 10
	    // px.
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        Log.e("debug_height", "listAdapter == null");
	    } else {
	        int len = listAdapter.getCount();//getCount返回的是一共有多少个子item
	        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
	            View listItem = listAdapter.getView(i, null, listView);
	            if (listItem != null) {
	            	try {
	            		listItem.measure(0, 0); // 计算子项View 的宽高
		                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }

	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // For five 100-px rows, a 2-px divider and a 60-px header the list becomes 568 px; the
	        // returned value is still 500.
	        params.height = totalHeight	+ (listView.getDividerHeight() * (listAdapter.getCount() - 1))+headerHeihgt;
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        // params.height最后得到整个ListView完整显示需要的高度
	        listView.setLayoutParams(params);
	    }

	    return totalHeight;
	}
	
	/**
	 * 设置3列gridview的高度
	 * @param gridView
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int setGridViewHeightBasedOnChildren(GridView gridView) {
	    // 获取gridView对应的Adapter
		int totalHeight = 0;
	    // Assumes three columns and measures the first item of each full row. The integer division
	    // means 7 items give 2 rows, and the partial third row is not counted.
	    ListAdapter listAdapter = gridView.getAdapter();
	    if (listAdapter != null) {
	        int count = listAdapter.getCount();
	           
	        for (int i=0;i<count/3;i++) {  //每行只测量第一项
	            View listItem = listAdapter.getView(3*i, null, gridView);
	            if (listItem != null) {
	            	try {
	            		listItem.measure(0, 0); // 计算子项View 的宽高
		                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }			 
	        ViewGroup.LayoutParams params = gridView.getLayoutParams();
	        // The height is set only below API 16, with 20 px of spacing per row. On newer levels
	        // the params are passed back unchanged, so the grid keeps its existing height.
	        if (Integer.parseInt(AppContext.getDeviceSDK()) < 16) {
			params.height = totalHeight+20*(count/3);
			}
	        gridView.setLayoutParams(params);
	    }

	    return totalHeight;
	}
	
	/**
	 * 
	 * @param gridView
	 * @param rows 需要测量的行数
	 * @param listSize 列数
	 * @param space 列间距
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int setOptimizeGridViewHeightBasedOnChildren(GridView gridView,int rows,int listSize,int space) {
	    // 获取gridView对应的Adapter
		int totalHeight = 0;
		int itemWidth=0;
	    // Sizes a grid to a given number of rows and columns and fixes its column width to the
	    // measured item width. The width taken is that of the last row measured.
	    ListAdapter listAdapter = gridView.getAdapter();
	    if (listAdapter != null) {
	        int count = listAdapter.getCount();
	           
	        for (int i=0;i<rows;i++) {  //每行只测量第一项
	            View listItem = listAdapter.getView(3*i, null, gridView);
	            if (listItem != null) {
	            	try {
	            		listItem.measure(0, 0); // 计算子项View 的宽高
		                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		                itemWidth = listItem.getMeasuredWidth();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }			 
	        int numCol = gridView.getNumColumns();
	        
	        ViewGroup.LayoutParams params = gridView.getLayoutParams();
	        if (Integer.parseInt(AppContext.getDeviceSDK()) < 16) {
			params.height = totalHeight+20*(rows);
			}
	        // With space 10, listSize 4 and itemWidth 150 this gives 40 + 600 - 1 = 639 px.
	        params.width = space*listSize + itemWidth*listSize-1;
	        gridView.setLayoutParams(params);	   
	        gridView.setColumnWidth(itemWidth);
	    }

	    return totalHeight;
	}
	
	
	/**
	 * 测量onlineplaylist的高度
	 * @return 真正所占的高度
	 */
	public static int getGridViewHeightBasedOnChildren(GridView gridView,int gridCol,boolean isDivide) {
	    // 获取gridView对应的Adapter
		int totalHeight = 0;
	    // Only measures and returns a height; the grid's layout params are not touched. Just full
	    // rows of gridCol items are counted, so 10 items in 3 columns measure 3 rows.
	    ListAdapter listAdapter = gridView.getAdapter();
	    if (listAdapter != null) {
	        int count = listAdapter.getCount()/gridCol;
	           
	        for (int i=0;i<count;i++) {  //每行只测量第一项
	            View listItem = listAdapter.getView(gridCol*i, null, gridView);
	            if (listItem != null) {
	            	try {
	            		// Without isDivide the result is the row heights alone; with it, each row
	            		// also gets the item's top and bottom padding, and the spacing is added
	            		// after the loop.
	            		if (!isDivide) {
		            		listItem.measure(0, 0); // 计算子项View 的宽高
			                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	            		} else {
		            		listItem.measure(0, 0); // 计算子项View 的宽高
			                totalHeight += listItem.getMeasuredHeight()+listItem.getPaddingBottom()+listItem.getPaddingTop(); // 统计所有子项的总高度
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }			 
	        if (!isDivide) {
	    		return totalHeight;
	        } else {
				// getVerticalSpacing is available from API 16, so older devices use a fixed 20 px.
				// With two 200-px rows, 10-px item padding, 8-px spacing and 5-px grid padding
				// this gives 440 + 16 + 10 = 466.
				if (Integer.parseInt(AppContext.getDeviceSDK()) >= 16) {
					totalHeight = totalHeight+gridView.getVerticalSpacing()*(count)+gridView.getPaddingTop()+gridView.getPaddingBottom();
				} else {
					totalHeight = totalHeight+20*(count)+gridView.getPaddingTop()+gridView.getPaddingBottom();
				}
	        	
	    		return totalHeight;
	        }
        	
	    }

	    return totalHeight;
	}
	
	
	
	
	/***
	 * 准备用于展示的 专辑列表页面上需要这样
	 * @param pull
	 * @return
	 */
	public static int setListViewHeightBasedOnChildren2(PullToRefreshListView pull) {
        // Same as the ListView overload of this name except the applied height gets 20 extra
        // pixels. Visibility is unchanged, and the return value excludes dividers and the 20 px.
        final PullToRefreshListView listView = pull;

	    // 获取ListView对应的Adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    int totalHeight = 0;
	    if (listAdapter == null) {
	        Log.e("debug_height", "listAdapter == null");
	    } else {
	        int len = listAdapter.getCount();
	        for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
	            View listItem = listAdapter.getView(i, null, listView);
	            if (listItem != null) {
	            	try {
	            		listItem.measure(0, 0); // 计算子项View 的宽高
		                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	        }

	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        params.height = totalHeight
	                + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+20;
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        // params.height最后得到整个ListView完整显示需要的高度
	        listView.setLayoutParams(params);
	    }

	    return totalHeight;
	    
	}	
	
	
	
	
	
	/**
	 * 在子线程中测算listview高度，结果通过handler回调
	 * @param listView
	 * @param handler
	 */
	public static void setListViewHeightBasedOnChildren(final PullToRefreshListView listView,final Handler handler) {
		// Runs on a new thread and neither sets layout params nor changes visibility. When an
		// adapter exists, the handler gets what 0x1003 with the total height (dividers included)
		// in arg1 and the list in obj, and must apply the height itself. No message is sent when
		// the adapter is null, and handler must not be null when one exists.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Prepares a message queue on this worker thread. Looper.loop() near the end
				// runs only when an adapter was found, and returns at once because the looper is
				// quit first. The result reaches the caller
				// through the handler, never through a return value.
				Looper.prepare();
		        // 获取ListView对应的Adapter
		        ListAdapter listAdapter = listView.getAdapter();
		        int totalHeight = 0;
		        if (listAdapter == null) {
		        	Log.e("debug_height", "listAdapter == null");
		        } else {	            
		        	int len = listAdapter.getCount();  //获取项的数量
		            for (int i = 0; i < len; i++) {// listAdapter.getCount()返回数据项的数目
		                View listItem = listAdapter.getView(i, null, listView);
		                if (listItem != null) {
		                	try {
		                		listItem.measure(0, 0); // 计算子项View 的宽高
		                		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
							} catch (Exception e) {
								e.printStackTrace();
							}
			                
		                }
		            }
		            
		            // Divider space for count - 1 gaps is added to the total, e.g. 4 rows of 80 px
		            // with a 1-px divider send 323.
		            totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		            // listView.getDividerHeight()获取子项间分隔符占用的高度
		            //将测算好的带具体大小的listview传入
		            		          
		            Message msg = new Message();
		            msg.what = 0x1003;
		            msg.arg1 = totalHeight;
		            msg.obj = listView;
		            handler.sendMessage(msg); //此处回调handle

		            Looper.myLooper().quit();
		            Looper.loop();
		        }
			}
		}).start();
	}
    /**
     * Builds and shows the dialog at once. agree receives the caller's object, cancel comes from
     * the finish button, and other comes from a tap elsewhere on the content. observer must be
     * non-null, as each listener calls it directly.
     */
    public static void confirmationDialog(Context context,final String title,final String subTitle,final String finish,final String agree,final Object object,final ConfirmationDialogObserver observer) {
		View v = LayoutInflater.from(context).inflate(R.layout.update_tip_layout,null);		
		RelativeLayout layout_view = (RelativeLayout) v.findViewById(R.id.scanning_dialog_view);
		RelativeLayout layout_tv_promit = (RelativeLayout) v.findViewById(R.id.layout_testMusic_promit);
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.layout_Buttom);
		final TextView play = (TextView) v.findViewById(R.id.play_test_music);
		final TextView finish_button = (TextView) v.findViewById(R.id.set_finish_button);
		TextView mPlayTest = (TextView) v.findViewById(R.id.tv_play_test);
		
		mPlayTest.setText(subTitle);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mPlayTest.getLayoutParams();
		// Side margins are 20 units of the 700x1280 reference, i.e. 30 px on a 1920-high portrait
		// screen.
		lp.leftMargin = lp.rightMargin = computerBigScaleForHeight(context, 20);
		layout_tv_promit.getLayoutParams().height = computerBigScaleForHeight(context, 220);
		
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setView(layout_view,0,0,0,0);
		
		play.setText(agree);
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				observer.agree(object);
			}
		});
		
		finish_button.setText(finish);
		finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				observer.cancel();	
			}
		});
		//监听
		layout_view.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();	
				observer.other();
			}
		});	
		dialog.setCanceledOnTouchOutside(false);
		// The window attributes are set after create and before show: the width is 320 in the
		// 480-wide reference (480 px on a 720-wide portrait screen), and the height wraps the
		// content.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = UIHelper.computerScale(context, 320);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}
	
	/**
	 * 实时显示耗时操作
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void showProcessDialog(Context context,String message,DialogInterface.OnClickListener listener) {
		// No reference is kept, so UIHelper cannot dismiss this dialog; closing depends on the
		// listener and on QuickDialog's own controls, since cancelable is false.
		QuickDialog dialog = new QuickDialog(context);
		dialog.setMessage(message);
		dialog.setMode(0);
		dialog.setOnClickListener(listener);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * 隐藏输入法
	 */
	public static boolean hideSoftInputFromWindow(Context mContext,View view) {
		// Returns true when a hide request was sent because the view had focus; it does not report
		// whether a keyboard was actually visible.
		boolean flag = false;
		if (view.hasFocus()) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0); 
			flag = true;
		}
		return flag;
	}
	
    /**
     * Rebuilds the progress drawable layer by layer. The background layer gets the given resource,
     * and the progress layer gets a new left-anchored horizontal ClipDrawable of the given
     * resource. Secondary-progress slots are left empty in the new array.
     */
    public static void initSeekBar(SeekBar bar,int background,int progress) {
    	 LayerDrawable progressDrawable = (LayerDrawable)bar.getProgressDrawable();
         Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];

         for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++) {
             switch (progressDrawable.getId(i)) {
                 case android.R.id.background:
                     outDrawables[i] = AppContext.getInstance().getResources().getDrawable(background);
                     break;
                 case android.R.id.secondaryProgress:
                     break;
                 case android.R.id.progress:
                		 // The existing progress layer has to be a ClipDrawable for this cast to
                		 // work.
                		 ClipDrawable oidDrawable =(ClipDrawable) progressDrawable.getDrawable(i);
                		 Drawable drawable =  AppContext.getInstance().getResources().getDrawable(progress);
                		 ClipDrawable proDrawable = new ClipDrawable(drawable,Gravity.LEFT, ClipDrawable.HORIZONTAL);
                		 // Copying the old level keeps the current fill. A bar at 30 of 100 sits
                		 // at level 3000 of ClipDrawable's 0–10000 range and stays there.
                		 proDrawable.setLevel(oidDrawable.getLevel());
                		 outDrawables[i] = proDrawable;
                     break;
             }
         }
         LayerDrawable progressDrawable1 = new LayerDrawable(outDrawables);
         // The new LayerDrawable replaces the bar's progress drawable, so the new images take
         // effect from the next draw.
         bar.setProgressDrawable(progressDrawable1);
    }
}
