/*
 * Lists alarm clocks and lets each row switch its alarm on or off or delete it on the device. A
 * tap shows a progress dialog and passes the request, with this adapter's handler, to
 * DeviceHelper. The result comes back as a message: what 24578 means set and 24579 means delete,
 * and arg1 is -1 for failure, -2 for no device, or otherwise the alarm index. A successful toggle
 * updates the matching entry in mData and redraws the list. A successful delete is not applied
 * here; it is broadcast with the index so the list's owner can remove it. mData is the caller's
 * own list, assigned by reference.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.BroadcastUtil;
import com.garlanix.music.bean.AlarmClockSetInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class AlarmClockAdapter extends BaseAdapter{
	private LayoutInflater inflater;

	private Context mContext;
	private ArrayList<AlarmClockSetInfo> mData = new ArrayList<AlarmClockSetInfo>();

	public AlarmClockAdapter(Context mComtext, ArrayList<AlarmClockSetInfo> Data) {
		this.inflater = LayoutInflater.from(mComtext);
		this.mContext = mComtext ;
		mData = Data ;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
	public View getView (final int position, View convertView,ViewGroup parent){
		// A new holder is made on every call, but in the reuse branch it is replaced by the one
		// stored in the row's tag.
		ItemView holder= new ItemView();
		if (convertView == null){
			convertView = inflater.inflate(
					R.layout.alarm_clock_list_item_layout, null);
			holder.time = (TextView) convertView
					.findViewById(R.id.alarm_manager_time);
			holder.timem = (TextView) convertView
					.findViewById(R.id.alarm_manager_time_m);
			holder.week = (TextView) convertView
					.findViewById(R.id.alarm_manager_weeks);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.alarm_manager_check); 
			holder.delete = (ImageView) convertView.findViewById(R.id.alarm_delete_img);
			convertView.setTag(holder);
		}else{
			holder = (ItemView) convertView.getTag();
		}
		final AlarmClockSetInfo alarmClockSetInfo = mData.get(position);
		// On pad and on phone alike, the row height is the 218-unit value scaled by
		// computerBigScaleForHeight.
		if(UIHelper.isPad(mContext)) {
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 218));
			convertView.setLayoutParams(item);
		}else {
			AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.computerBigScaleForHeight(mContext, 218));
			convertView.setLayoutParams(item);
		}
		// The layout params objects are changed in place. Both buttons use the same height-based
		// scale as the row, so they keep their proportions.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.delete.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 62);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 62);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
		lp1.height = UIHelper.computerBigScaleForHeight(mContext, 54);
		lp1.width = UIHelper.computerBigScaleForHeight(mContext, 104);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
				DeviceHelper.deleteAlarmClockV2(alarmClockSetInfo.getIndex(), handler, position);
			}
		});
		
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showProgDialog(mContext, mContext.getString(R.string.set_watting));
				// The toggle sends the opposite of the current flag: "1" sends 0 and any other
				// value sends 1. All other alarm fields are sent unchanged. mData is not changed
				// until the handler reports success.
				int tmp = 0;
				if(alarmClockSetInfo.getEnable().equals("1")){
					tmp = 0;
					DeviceHelper.setAlarmClockV2(alarmClockSetInfo.getIndex(), tmp, 
							alarmClockSetInfo.getWeeks(), 
							alarmClockSetInfo.getTime(), alarmClockSetInfo.getId(), handler);
				}else{
					tmp = 1;
					DeviceHelper.setAlarmClockV2(alarmClockSetInfo.getIndex(), tmp, 
							alarmClockSetInfo.getWeeks(), 
							alarmClockSetInfo.getTime(), alarmClockSetInfo.getId(), handler);
				}
			}
		});

		// The time is expected as "HH:mm". If it fails to parse, the current time is used so the
		// marker label still has a value. For example, "07:30" parses to a morning time, and "aaa"
		// formats its AM/PM marker in the default locale.
		SimpleDateFormat dateTmp = new SimpleDateFormat("HH:mm");
		Date date = null ;
		try {
			date = dateTmp.parse(alarmClockSetInfo.getTime());
		} catch (Exception e) {
			date = new Date();
		}
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("aaa");
		// The time text shows the raw stored string; only the AM/PM marker comes from the parsed
		// date.
		holder.time.setText(alarmClockSetInfo.getTime());
		holder.timem.setText(dateFormat2.format(date));
		String weeks = alarmClockSetInfo.getWeeks();
		// Each digit 1 to 7 is replaced by its localized day name, with 1 as Monday and 7 as
		// Sunday. For example, "135" becomes the Monday, Wednesday and Friday names joined
		// together. Other characters are left as they are.
		holder.week.setText(weeks.replace("1", mContext.getString(R.string.monday))
				.replace("2", mContext.getString(R.string.tuesday))
				.replace("3", mContext.getString(R.string.wednesday))
				.replace("4", mContext.getString(R.string.thursday))
				.replace("5", mContext.getString(R.string.friday))
				.replace("6", mContext.getString(R.string.saturday))
				.replace("7", mContext.getString(R.string.sunday)));
		// The tag holds the inverse of the enabled state: false when the alarm is on, true when it
		// is off.
		if (alarmClockSetInfo.getEnable().equals("1")) {
			holder.imageView
					.setBackgroundResource(AppResMgr.drawable_alarm_on);
			holder.imageView.setTag(false);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.alarm_off);
			holder.imageView.setTag(true);
		}
		return convertView;
	}

	private static class ItemView {
		TextView time;
		TextView week;
		TextView timem;
		ImageView delete;
		ImageView imageView;
	}
	
	// A Handler built with no Looper is bound to the thread that creates the adapter, so results
	// are handled on that thread.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 设置闹钟结果
			if(msg.what == 24578) {
				UIHelper.hideProgDialog();
				// On failure or a missing device, the list is redrawn so the row shows its stored
				// state again.
				if (msg.arg1 == -1){
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_faild));
					AlarmClockAdapter.this.notifyDataSetChanged();
				}else if(msg.arg1 == -2){
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.device_not_found));
					AlarmClockAdapter.this.notifyDataSetChanged();
				}else{
					// arg1 is compared as text with each entry's index. msg.obj becomes the new
					// enable value by string concatenation, so an obj of 0 is stored as "0". More
					// than one entry is updated if their indexes match.
					int index = msg.arg1;
					for(int i = 0 ; i<mData.size(); i++){
						if(mData.get(i).getIndex().equals(index + "")){
							mData.get(i).setEnable(msg.obj + "");
						}
					}
					AlarmClockAdapter.this.notifyDataSetChanged();
				}
			// 删除闹钟结果
			}else if(msg.what == 24579){
				UIHelper.hideProgDialog();
				int index;
				if(msg.arg1 == -1){
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_delete_faild));
				}else if(msg.arg1 == -2){
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.device_not_found));
				}else{
					// On a successful delete, the index is sent under the extra "position"; this
					// adapter leaves its own list unchanged.
					index = msg.arg1 ;
					Intent intent = new Intent(BroadcastUtil.BROADCAST_ALARM_MANAGER_DELETE);
					intent.putExtra("position", index);
					AppContext.sendHameBroadcast(intent);
				}
			}
		}
	};	
}
