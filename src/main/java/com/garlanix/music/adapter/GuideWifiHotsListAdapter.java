/*
 * Lists Wi-Fi networks. Each row shows the SSID, a lock icon for encrypted networks and one of
 * five signal images. Rows are recycled through a holder kept as the view tag, so every shown
 * field is set again on each bind. The text is white for app type 1 and black otherwise, unless
 * the network is checked, which shows it in the main red colour.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.WlanInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class GuideWifiHotsListAdapter extends BaseAdapter {

	private ArrayList<WlanInfo> data = new ArrayList<WlanInfo>();
	private LayoutInflater flater;
	private Context mContext;
	/**
	 * Five images, indexed 0 to 4 by the signal bucket computed in getView. Index 0 is used for
	 * the weakest or unknown signal and index 4 for the strongest.
	 */
	private int[] signalResList = { AppResMgr.drawable_signal0,
			AppResMgr.drawable_signal1,
			AppResMgr.drawable_signal2,
			AppResMgr.drawable_signal3,
			AppResMgr.drawable_signal4 };
	
	public GuideWifiHotsListAdapter(Context context, ArrayList<WlanInfo> data) {
		this.flater = LayoutInflater.from(context);
		this.mContext = context;
		this.data = data;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder;
		// Heights and widths are set only when a row is first inflated, because recycled rows
		// already carry them.
		if (convertView == null) {
			holder = new ItemView();
			convertView = flater.inflate(R.layout.wifibridge_list_item, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.app_item_select_layout);
			holder.wifi_name = (TextView) convertView
					.findViewById(R.id.wifi_name);
			holder.wifi_signal = (ImageView) convertView
					.findViewById(R.id.wifi_signal);
			holder.wifi_pass = (ImageView) convertView
					.findViewById(R.id.wifi_pass_img);
			
			holder.layout.getLayoutParams().height =UIHelper.computerScale(mContext, 50);
			holder.wifi_signal.getLayoutParams().height =UIHelper.computerBigScaleForHeight(mContext, 34);
			holder.wifi_signal.getLayoutParams().width =UIHelper.computerBigScaleForHeight(mContext, 34);
			holder.wifi_pass.getLayoutParams().height =UIHelper.computerBigScaleForHeight(mContext, 35);
			holder.wifi_pass.getLayoutParams().width =UIHelper.computerBigScaleForHeight(mContext, 35);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		WlanInfo bean = data.get(position);
		// This colour is set only when the player list is non-empty. The checked block below sets
		// the colour again in every case.
		if(PlayerHelper.get().getPlayerList().size()>0){
			if(AppContext.getInstance().getAppType()==1){
				holder.wifi_name.setTextColor(Color.WHITE);
			}else{
				holder.wifi_name.setTextColor(Color.BLACK);
			}
		}
		holder.wifi_name.setText(bean.getSsid());
		// Any encryption string containing NONE counts as an open network, so the lock icon is
		// hidden.
		if (bean.getEncryption().contains("NONE")) {
			holder.wifi_pass.setVisibility(View.GONE);
		} else {
			holder.wifi_pass.setVisibility(View.VISIBLE);
		}
		//是否选中
		if (bean.isChecked()) {
			holder.wifi_name.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
		} else {
			if(AppContext.getInstance().getAppType()==1){
				holder.wifi_name.setTextColor(Color.WHITE);
			}else{
				holder.wifi_name.setTextColor(Color.BLACK);
			}
		}
		
		//信号显示
		int res = 0;
		// RSSI maps to an image index: 0 gives 0, 1 to 20 gives 1, 21 to 40 gives 2, 41 to 80
		// gives 3, and above 80 gives 4. For example, 50 selects index 3. A negative value matches
		// no branch and keeps index 0.
		int signal = bean.getRssi();
		if (signal == 0)
			res = 0;
		else if (signal > 0 && signal <= 20)
			res = 1;
		else if (signal > 20 && signal <= 40)
			res = 2;
		else if (signal > 40 && signal <= 80)
			res = 3;
		else if (signal > 80)
			res = 4;
		holder.wifi_signal.setImageResource(signalResList[res]);
		// Attaches the WlanInfo to the name view so it can be read back from the row.
		holder.wifi_name.setTag(bean);
		return convertView;
	}

	public static class ItemView {
		public RelativeLayout layout;
		public TextView wifi_name;
		public ImageView wifi_signal;
		public ImageView wifi_pass;

	}

}
