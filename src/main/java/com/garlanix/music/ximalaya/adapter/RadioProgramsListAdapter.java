/*
 * Binds radio programs to list rows showing each program's name and broadcast time, with the live
 * program highlighted; getView reuses rows through an ItemView holder stored as the row's tag and
 * looks up child views only for newly inflated rows.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.radio.bean.RadioProgramInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RadioProgramsListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<RadioProgramInfo> mData = new ArrayList<RadioProgramInfo>();
	private LayoutInflater flater;

	/**
	 * Holder cached as each row's tag, so a recycled row skips findViewById.
	 */
	private static class ItemView {
		private TextView title;
		private TextView subTitle;
	}

	public RadioProgramsListAdapter(Context context, ArrayList<RadioProgramInfo> data) {
		this.flater = LayoutInflater.from(context);
		this.mData = data;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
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
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.radio_program_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.radio_program_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.radio_program_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		RadioProgramInfo program = mData.get(position);
		// Both colors are set on every bind, green when live and white otherwise, because a
		// recycled row would otherwise keep the green of a live program it showed earlier.
		if (program.islive) {
			holder.title.setTextColor(Color.GREEN);
			holder.subTitle.setTextColor(Color.GREEN);
		} else {
			holder.title.setTextColor(Color.WHITE);
			holder.subTitle.setTextColor(Color.WHITE);
		}
		holder.title.setText(program.name);
		holder.subTitle.setText(program.broadcasttime);
		// Tags the title with the bound program so it can be read back from the row's view.
		holder.title.setTag(program);

		return convertView;
	}

}
