/*
 * Shows device toggle settings as rows with a title and an on/off image, and switches a setting on
 * the device when its image is tapped. A tap shows a progress dialog, then a new worker thread
 * calls DeviceHelper with the opposite value. The thread passes any ResultInfo to the
 * IndexSelectedObserver and posts 4097 to mHandler, which closes the dialog on the Looper thread.
 * The adapter never writes SetInfo.value itself, so a row shows a new state only after something
 * else updates the data and redraws.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.SetInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.IndexSelectedObserver;

import java.util.ArrayList;

/**
 * Silences the lint warning about the anonymous Handler held in mHandler.
 */
@SuppressLint("HandlerLeak")
public class DeviceSetAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mFlater;
	private ArrayList<SetInfo> mData = new ArrayList<SetInfo>();
	/**
	 * The most recently started worker thread; each tap replaces it, and getThread exposes it.
	 */
	private Thread setThread;
	private IndexSelectedObserver indexSelectedObserver;

	public void setIndexSelectedObserver(
			IndexSelectedObserver indexSelectedObserver) {
		this.indexSelectedObserver = indexSelectedObserver;
	}

	public DeviceSetAdapter(Context context, ArrayList<SetInfo> setList) {
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
		mData = setList;
	}

	public ArrayList<SetInfo> getData() {
		return mData;
	}
	
	public Thread getThread() {
		return setThread;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no recycled state
		// carries between positions.
		viewHolder holder = new viewHolder();
		View view = mFlater.inflate(R.layout.device_set_list_item_layout, null);
		holder.name = (TextView) view.findViewById(R.id.device_set_title);
		holder.image = (ImageView) view.findViewById(R.id.device_set_check);
		holder.load = (ProgressBar) view.findViewById(R.id.device_set_progress);
		view.setTag(holder);
		
		//自适应
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
		lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 50),0,0,0);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 100);
		lp1.width = UIHelper.computerBigScaleForHeight(mContext, 100);
		lp1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 50), 0);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.load.getLayoutParams();
		lp2.height = UIHelper.computerBigScaleForHeight(mContext, 60);
		lp2.width = UIHelper.computerBigScaleForHeight(mContext, 60);
		lp2.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 50), 0);
		
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
		// These are the same params as lp, so this left margin of 25 units replaces the 50 set
		// above.
		lp3.setMargins(UIHelper.computerBigScaleForHeight(mContext, 25),0,0,0);
		AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 100));
        view.setLayoutParams(item);
		final SetInfo set = mData.get(position);// 获取每项显示的数据
		// A negative value leaves the image and the progress bar as inflated. Zero or above hides
		// the spinner and shows the switch image.
		if (set.value >= 0) {
			holder.load.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			if (set.name == R.string.aux_automatically_set) {
				if (set.value == 0) {
					holder.image.setImageResource(R.drawable.alarm_off);
				} else if (set.value == 1) {
					holder.image.setImageResource(AppResMgr.drawable_alarm_on);
				}
			} else if (set.name == R.string.start_voice_set) {
				if (set.value == 0) {
					holder.image.setImageResource(AppResMgr.drawable_alarm_on);
				} else if (set.value == 1) {
					holder.image.setImageResource(R.drawable.alarm_off);
				}
			}
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the SetInfo attached to the image at the end of getView, so the tap uses
				// the value bound when the row was drawn.
				SetInfo set = (SetInfo) v.getTag();
				UIHelper.showProgDialog(mContext,
						mContext.getString(R.string.set_watting));
				if(set!=null){
					setThread = new Thread(new Runnable() {

						@Override
						public void run() {
							if (set.name == R.string.aux_automatically_set) {
								ResultInfo resultInfo = null;
								// Sends the opposite of the current value, 0 becoming 1 and 1
								// becoming 0. Any other value leaves resultInfo null, which skips
								// the observer, but the dialog is still closed.
								if (set.value == 0) {
									resultInfo = DeviceHelper
											.setAutomaticSwitchAuxMode(1);
								} else if (set.value == 1) {
									resultInfo = DeviceHelper
											.setAutomaticSwitchAuxMode(0);
								}
								if (indexSelectedObserver != null
										&& resultInfo != null) {
									// Runs on the worker thread, not the UI thread, so the
									// observer must post any view changes itself.
									indexSelectedObserver.onSelected(position,
											resultInfo);
								}
								mHandler.sendEmptyMessage(4097);
							} else if (set.name == R.string.start_voice_set) {
								ResultInfo resultInfo = null;
								// Same inversion for the start sound: value 0 calls
								// disableStartAudio(1) and value 1 calls disableStartAudio(0).
								if (set.value == 0) {
									resultInfo = DeviceHelper
											.disableStartAudio(1);
								} else if (set.value == 1) {
									resultInfo = DeviceHelper
											.disableStartAudio(0);
								}
								if (indexSelectedObserver != null
										&& resultInfo != null) {
									indexSelectedObserver.onSelected(position,
											resultInfo);
								}
								mHandler.sendEmptyMessage(4097);
							}
						}
					});
					setThread.start();
				}
			}
		});
		holder.name.setText(set.name);
		// The click listener reads the SetInfo from this tag; the holder is kept separately as the
		// row view's tag.
		holder.image.setTag(set);
		// 返回每项View
		return view;
	}

	public class viewHolder {
		TextView name;// 文本框控件
		ImageView image;// 图片控件
		ProgressBar load;
	}
	/**
	 * Created together with the adapter, so it binds to that thread's Looper. Create the adapter
	 * on the UI thread so hideProgDialog runs there.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 设置完成，关闭进度框
			if (msg.what == 4097) {
				UIHelper.hideProgDialog();
			}
		}
	};
}
