/*
 * Placeholder panel that shows either a loading spinner or a failure or empty-list state, and lets
 * a tap ask the observer to reload. setLoadFailedStatus takes either a string resource id or a
 * negative code and records it for getType. It then sets the image, its size, the texts and
 * whether a tap retries. setLoadingStatus switches back to the spinner. Both methods toggle the
 * same child views, so whichever ran last decides what is visible.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ReloadObserver;

public class LoadView extends RelativeLayout {
	private ProgressBar mLoadProgress;
	private RelativeLayout mLoadLayout;
	private TextView mLoadInfo;
	private ImageView mStatusImage;
	private TextView mLoadSubInfo;
	private TextView mLoadWaitText;
	private ReloadObserver mObserver;
	/**
	 * Whether a tap on the panel triggers onReload; each failure branch sets it.
	 */
	private boolean mCheck = true;
	private Context mContext;
	private View mView;
	/**
	 * Last value passed to setLoadFailedStatus; 0 until the first failure.
	 */
	private int type = 0;

	public void setObserver(ReloadObserver observer) {
		this.mObserver = observer;
	}

	public LoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With a non-null root the inflater attaches the layout and returns that root, so mView is
		// this view and the lookups search its new children.
		mView = LayoutInflater.from(context).inflate(
				R.layout.load_view_layout, this);
		mContext = context;
		this.initViews();
	}

	public void initViews() {
		Display display = UIHelper.getDisplay(mContext);
		int windWidth = display.getWidth();// 获取屏幕分辨率宽度
		int windheight = display.getHeight();
		mLoadLayout = (RelativeLayout) mView
				.findViewById(R.id.load_view_layout);
		mLoadProgress = (ProgressBar) mView
				.findViewById(R.id.load_progressbar);
		mStatusImage = (ImageView) mView.findViewById(R.id.load_failed_image);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStatusImage.getLayoutParams();  
		// Starting image size, scaled through UIHelper from 232 and 233 against the display
		// height; the failure branches later overwrite it.
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 232, windheight);   
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 233, windheight); 
		mLoadInfo = (TextView) mView.findViewById(R.id.load_failed_text);
		mLoadWaitText = (TextView) mView.findViewById(R.id.load_progressbar_text);
		mLoadSubInfo = (TextView) mView.findViewById(R.id.load_failed_more_info);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mLoadSubInfo.getLayoutParams();
		// Integer division runs first: width 1080 gives 720, width 1000 gives 666.
		lp1.width = windWidth / 3 * 2;

		mLoadLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without an observer, or when the current state turns retry off, a tap does
				// nothing.
				if (mObserver != null && mCheck) {
					mObserver.onReload();
				}
			}
		});

	}
	
	public int getType(){
		return type;
	}

	public void setLoadFailedStatus(int errorId) {
		type = errorId;
		// Failure layout: spinner and waiting text hidden, image and both texts shown; branch -3
		// hides the image again.
		mLoadProgress.setVisibility(View.GONE);
		mLoadWaitText.setVisibility(View.GONE);
		mStatusImage.setVisibility(View.VISIBLE);
		mLoadInfo.setVisibility(View.VISIBLE);
		mLoadSubInfo.setVisibility(View.VISIBLE);
		// Android resource ids are positive, so they don't clash with the negative codes. Any
		// value matching no branch, such as 0 or -7, falls through to the no-network case with
		// retry on.
		if (errorId == R.string.reading_error) {
			mCheck = true;
			// Branches that don't set a text or a background leave whatever the previous call set;
			// this one keeps the earlier image background.
			mLoadInfo.setText(R.string.reading_error);
			mStatusImage = (ImageView) mView.findViewById(R.id.load_failed_image);
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			// Width is set equal to height, so the image is square in every branch.
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mLoadSubInfo.setText(R.string.reading_error_text);
		} else if(errorId == R.string.pandora_user_not_stations){
			mCheck=false;
			mLoadInfo.setText(errorId);
			mStatusImage = (ImageView) mView.findViewById(R.id.load_failed_image);
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
		} else if (errorId==-1 || errorId==-13 || errorId==-14){// 列表为空
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list); 
			if(errorId == -13){
				mCheck=true;
				mLoadInfo.setText(R.string.no_date);
				mLoadSubInfo.setText(R.string.udevice_no_date);	
			} else if(errorId == -14){
				mCheck=false;
				mLoadInfo.setText(R.string.no_date);
				mLoadSubInfo.setText("");
			}else {
				mCheck=false;
				mLoadInfo.setText(R.string.not_radio_or_program);		
				mLoadSubInfo.setText("");
			}	
			
		} else if (errorId == -2) {// 无云收藏列表
			mCheck = false;
			mStatusImage.setBackgroundResource(R.drawable.no_collection);
			int height_402 = UIHelper.computerBigScaleForHeight(mContext, 402);
			mStatusImage.getLayoutParams().height = height_402;
			mStatusImage.getLayoutParams().width = height_402;
			mLoadSubInfo.setText(R.string.no_collection_txt);
			mLoadInfo.setText("");
		} else if (errorId == -3) {// 无评论列表
			mCheck = false;
			// -3 shows text only: the image is hidden, and the subtitle keeps its earlier text.
			mStatusImage.setVisibility(View.GONE);
			mLoadInfo.setText(mContext.getString(R.string.no_comment));
		} else if (errorId == -4) {// 未登陆
			mCheck = false;
			mStatusImage.setBackgroundResource(R.drawable.defalut_not_land_icon);
			int height_402 = UIHelper.computerBigScaleForHeight(mContext, 402);
			mStatusImage.getLayoutParams().height = height_402;
			mStatusImage.getLayoutParams().width = height_402;
			// Built as HTML so the login word shows in color4 between the tip and the notice.
			mLoadInfo.setText(Html.fromHtml(getResources().getString(R.string.not_land_tip) + "<font color = " + getResources().getColor(R.color.color4) + ">"
					+ getResources().getString(R.string.land) + "</font>" + getResources().getString(R.string.not_land_notice)));
		} else if (errorId == -5) {// 云收藏列表没歌
			mCheck = false;
			mStatusImage.setBackgroundResource(R.drawable.no_collection);
			int height_402 = UIHelper.computerBigScaleForHeight(mContext, 402);
			mStatusImage.getLayoutParams().height = height_402;
			mStatusImage.getLayoutParams().width = height_402;
			// mLoadInfo isn't set here, so it shows whatever the last state left.
			mLoadSubInfo.setText(R.string.land_2share_song);
		} else if (errorId == -6) {
			mCheck = false;
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list);
			mLoadSubInfo.setText(getResources().getString(R.string.already_login));
		} else if(errorId==-8){//未登录云列表
			mCheck=false;
			int height_402 = UIHelper.computerBigScaleForHeight(mContext, 402);
			mStatusImage.getLayoutParams().height = height_402;
			mStatusImage.getLayoutParams().width = height_402;
			mStatusImage.setBackgroundResource(R.drawable.defalut_not_land_icon);
			mLoadInfo.setText(Html.fromHtml(getResources().getString(R.string.not_land_tip) + "<font color = " + getResources().getColor(R.color.color4) + ">"
					+ getResources().getString(R.string.land) + "</font>" + getResources().getString(R.string.not_land_cloud_list)));
		} else if (errorId == -9) {// 未登录
			// Unlike -4 and -8, this login prompt allows tap-to-reload and uses the collection
			// image.
			mCheck = true;
			mStatusImage.setBackgroundResource(R.drawable.no_collection);
			int height_402 = UIHelper.computerBigScaleForHeight(mContext, 402);
			mStatusImage.getLayoutParams().height = height_402;
			mStatusImage.getLayoutParams().width = height_402;
			mLoadInfo.setText(Html.fromHtml(getResources().getString(R.string.not_land_tip) + "<font color = " + getResources().getColor(R.color.color4) + ">"
					+ getResources().getString(R.string.land) + "</font>" + getResources().getString(R.string.not_land_notice)));
		} else if (errorId == -10) {// 搜索内容为空
			mCheck = false;
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list);
			mLoadSubInfo.setText(getResources().getString(R.string.search_content_empty));
		}else if(errorId==-11){//未选择设备
			mCheck=false;
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);	
			mStatusImage.getLayoutParams().height = height_233;		
			mStatusImage.getLayoutParams().width = height_233;	
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list);
			mLoadSubInfo.setText(R.string.select_device); 
			mLoadInfo.setText("");
		}else if(errorId==-12){//未找到设备
			mCheck=false;
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);	
			mStatusImage.getLayoutParams().height = height_233;		
			mStatusImage.getLayoutParams().width = height_233;	
			mStatusImage.setBackgroundResource(R.drawable.empty_music_list);
			mLoadSubInfo.setText(R.string.device_not_found); 
			mLoadInfo.setText("");			
		} else if (errorId == R.string.search) {
			mCheck = false;
			mLoadInfo.setText(R.string.search_tip);
			mStatusImage = (ImageView) mView.findViewById(R.id.load_failed_image);
			mStatusImage.setBackgroundResource(R.drawable.tunein_search);
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mLoadSubInfo.setText("");
		} else {
			// Catch-all, treated as a network failure that a tap retries.
			mCheck = true;
			mLoadInfo.setText(R.string.online_not_network);
			mStatusImage = (ImageView) mView.findViewById(R.id.load_failed_image);
			int height_233 = UIHelper.computerBigScaleForHeight(mContext, 233);
			mStatusImage.getLayoutParams().height = height_233;
			mStatusImage.getLayoutParams().width = height_233;
			mLoadSubInfo.setText(R.string.online_not_network_more);
		}
	}
	
	public void setLoadingStatus(int loadStatus) {
		// mCheck and type keep their failure values, so a tap during loading still follows the
		// last failure's retry setting.
		mLoadProgress.setVisibility(View.VISIBLE);
		mLoadWaitText.setVisibility(View.VISIBLE);
		mLoadWaitText.setText(R.string.online_loading);
		mStatusImage.setVisibility(View.GONE);
		mLoadInfo.setVisibility(View.GONE);
		mLoadSubInfo.setVisibility(View.GONE);
	}
}
