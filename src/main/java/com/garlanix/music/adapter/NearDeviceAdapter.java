/*
 * Lists discovered devices, one row each, from the list it is given; each call to getView fills
 * the row from the PlayerInfo at that position.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;

import java.util.ArrayList;

/**
 * 附近（局域网中发现）的音箱：图标和名称，名称的 tag 为该设备
 */
public class NearDeviceAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PlayerInfo> mData;

	public NearDeviceAdapter(Context context, ArrayList<PlayerInfo> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is kept, so every call looks the child views up again with findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.near_box_list_item, parent, false);
		}
		PlayerInfo player = mData.get(position);
		ImageView header = (ImageView) convertView.findViewById(R.id.near_box_header_img);
		TextView title = (TextView) convertView.findViewById(R.id.near_box_item_title);
		// Type 0 gets the phone icon; every other type value gets the dmc device icon.
		header.setImageResource(player.getType() == 0 ? R.drawable.musicbox_phone_device : R.drawable.musicbox_device_dmc);
		// The play button is hidden on every call, so a recycled row never keeps it visible.
		convertView.findViewById(R.id.near_box_play_button).setVisibility(View.GONE);
		title.setText(player.getName());
		// The tag is overwritten on each bind, so a recycled row always carries the device now
		// shown in it.
		title.setTag(player);
		return convertView;
	}
}
