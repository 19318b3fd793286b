/*
 * Builds a full-screen dialog with no title bar and keeps the last one created in a static field.
 * createDialog must run before setLayoutView or the setters, because they all act on that static
 * instance rather than on the receiver, and each call replaces it. The back key is handled
 * normally; every other key is rebroadcast as a volume-change notification instead.
 */
package com.garlanix.music.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.helper.UIHelper;

public class GuideDialog extends Dialog {

	/**
	 * Shared by the static and instance methods; it holds only the most recently created dialog.
	 */
	private static GuideDialog customProgressDialog = null;
	private static ProgressBar progBar;//进度条

	public GuideDialog(Context context) {
		super(context);
	}

	public GuideDialog(Context context, int theme) {
		super(context, theme);
	}

	public static GuideDialog createDialog(Context context, int wigth) {
		customProgressDialog = new GuideDialog(context,android.R.style.Theme_Black_NoTitleBar);
		// Only whether the width is zero matters: zero keeps top gravity, anything else pins the
		// dialog to the top-left. The size always comes from the screen dimensions.
		if(wigth == 0){
			customProgressDialog.getWindow().getAttributes().gravity = Gravity.TOP;
		}else{
			customProgressDialog.getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
		}
		WindowManager.LayoutParams p = customProgressDialog.getWindow().getAttributes();
		p.height = UIHelper.getScreenHeight(context);
		p.width = UIHelper.getScreenWidth(context);
		customProgressDialog.getWindow().setAttributes(p);
		// Touches outside can't dismiss it, so dismissal goes through the back key or through
		// code.
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

	public static void setLayoutView(View view) {
		customProgressDialog.setContentView(view);
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		if (customProgressDialog == null) {
			return;
		}
	}
	
	public GuideDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	public GuideDialog setMessage(String strMessage) {
		// Looks the text view up in the static dialog's content; when the set layout has no such
		// id, the message is dropped.
		TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.waitting_text);
		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}
		return customProgressDialog;
	}
	 //设置进度  
    public GuideDialog setProgress(int max,int pro){  
        // While the shared progress bar is null this does nothing and just returns the dialog.
        if(progBar!=null){  
              progBar.setVisibility(View.VISIBLE);  
              progBar.setMax(max);  
              progBar.setProgress(pro);
        }
        return customProgressDialog;  
    } 

	 @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
	         if (keyCode == KeyEvent.KEYCODE_BACK) {
	                 return super.onKeyDown(keyCode, event);
	         }else{
	     		 // The key code travels as the keycode extra; returning true keeps the key from
	     		 // default handling.
	     		 Intent intent_vol_change = new Intent(BroadcastUtil.BROADCAST_VOL_CHANGE_NOTIFY);
	     		 intent_vol_change.putExtra("keycode", keyCode);
	     		 AppContext.sendHameBroadcast(intent_vol_change);
                 return true;
         }
	 }

}
