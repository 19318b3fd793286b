/*
 * Shows a draggable floating icon in a system window of its own. The constructor caches the screen
 * width. createFloatView inflates the icon, picks its image from the current language and adds the
 * window at the left edge. Its touch listener moves the window during a drag, reports a short tap
 * to the registered listener, and otherwise snaps the window to the nearer side.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

/**
 * Floating guide icon that lives in its own WindowManager window, not in the view hierarchy.
 * createFloatView must run before removeFloatView, which otherwise hits null fields.
 */
public class GuideBallView extends View {
	private WindowManager mWindManager; 
	 private WindowManager.LayoutParams mWMParams;
	 private View mView;
	 private Context mContext;
	 /**
	  * Cached once at construction, so the snap positions don't follow a later change of screen
	  * width.
	  */
	 private int mScreenWidth;
    
    
	public GuideBallView(Context context) {
		super(context);
		mContext = context;
		mScreenWidth = UIHelper.getScreenWidth(mContext);
	}

	public void createFloatView() {
		mWindManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mView = LayoutInflater.from(mContext).inflate(R.layout.guide_ball_layout, null);
		ImageView mGuideIcon = (ImageView)mView.findViewById(R.id.iv_guide_icon);
		String mCurLaunguage = AppContext.getCurLaunguage(mContext);
		// Any language code other than TW or CN falls back to the English icon.
		if(mCurLaunguage.equals("TW")){
			mGuideIcon.setBackgroundResource(R.drawable.guide_float_icon_tw);
		} else if(mCurLaunguage.equals("CN")){
			mGuideIcon.setBackgroundResource(R.drawable.guide_float_icon_cn);
		} else {
			mGuideIcon.setBackgroundResource(R.drawable.guide_float_icon_en);
		}
		mWMParams = new WindowManager.LayoutParams();
		mWMParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input stays with the app's other windows; not touch-modal, so
		// touches outside the icon reach whatever lies behind it.
		mWMParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mWMParams.width=UIHelper.computerBigScaleForHeight(mContext, 110);
		mWMParams.height=UIHelper.computerBigScaleForHeight(mContext, 110);
		mView.setOnTouchListener(new OnTouchListener() {
			int lastX, lastY;
			int newX, newY;
			int paramX, paramY;
			int mLastMoveY;

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					// Remember the window position at press time so each move sets an absolute
					// offset from it rather than piling up deltas.
					paramX = mWMParams.x;
					paramY = mWMParams.y;
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;
					mWMParams.x = paramX + dx;
					mWMParams.y = paramY + dy;
					// Kept so that a release after dragging restores the last dragged y.
					mLastMoveY=mWMParams.y;
					mWindManager.updateViewLayout(mView, mWMParams);
					break;

				case MotionEvent.ACTION_UP:
					newX = (int) event.getRawX();
					newY = (int) event.getRawY();
					// A release within about 10 pixels of the press point on both axes counts as a
					// tap; the break then skips the edge snap.
					if (newX - lastX < 10 && newX - lastX > -10
							&& newY - lastY < 10 && newY - lastY >= -10) {
						if (onViewClickListener != null) {
							onViewClickListener.onViewClick();
						}
						break;
					}
					// Snap to whichever half the finger is in: with width 1080, a release at raw x
					// 700 gives x 540, and one at 300 gives x -540.
					if (newX > mScreenWidth/2) {
						mWMParams.x=mScreenWidth/2;
					} else {
						mWMParams.x=-mScreenWidth/2;
					}
					mWMParams.y=mLastMoveY;
					mWindManager.updateViewLayout(mView, mWMParams);
				}
				// Every event is consumed, so the inflated view gets no other click handling.
				return true;
			}
		});
		// The starting position is the same as the left snap position.
		mWMParams.x=-mScreenWidth/2;
		mWMParams.y=0;
		mWindManager.addView(mView, mWMParams);
	}
	public interface OnClickFloatViewListener {
		public void onViewClick();
	}

	private OnClickFloatViewListener onViewClickListener;

	public void setOnViewClickListener(OnClickFloatViewListener onViewclickListener) {
		this.onViewClickListener = onViewclickListener;
	}
	
	public void removeFloatView() {
		mWindManager.removeView(mView);
	}
}
