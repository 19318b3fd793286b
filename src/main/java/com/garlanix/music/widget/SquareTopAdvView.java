/*
 * A top ad banner. getTopAdvList fetches the ad list from OnlineHelper with arguments "3" and ""
 * on a worker thread and stores it in the inherited mAdvList. It then calls initUI on the thread
 * that made the handler. Before that it makes sure the list has at least one entry by adding a
 * placeholder.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.garlanix.music.bean.AdvInfoV2;
import com.garlanix.music.bean.AdvListInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;

import java.util.ArrayList;

public class SquareTopAdvView extends TopAdvView{

	public SquareTopAdvView(Context context) {
		this(context, null);
	}

	public SquareTopAdvView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareTopAdvView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void getTopAdvList() {
		// The Handler is built here, so it binds to the looper of the thread that calls
		// getTopAdvList, and initUI runs there.
		final Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==4097){
					// An empty or missing list gets one placeholder with id "default" and
					// setAd(false), so initUI always has an item.
					if(mAdvList == null || mAdvList.size() == 0){
						AdvInfoV2 defAdv = new AdvInfoV2();
						defAdv.setId("default");
						defAdv.setAd(false);
						mAdvList = new ArrayList<AdvInfoV2>();
						mAdvList.add(defAdv);
					}
					initUI();
				}
			}
		};
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				ResultInfo resultInfo = OnlineHelper.getAdListUrl(mContext,
						"3", "");
				// A null object leaves the old mAdvList in place, and 4097 is sent anyway, so
				// initUI runs on every call.
				if (resultInfo.object != null) {
					AdvListInfo advList = (AdvListInfo) resultInfo.object;
					mAdvList = (ArrayList<AdvInfoV2>) advList.getAdlist();
				}
				handler.sendEmptyMessage(4097);
			}
			
		}).start();
	}
	
}
