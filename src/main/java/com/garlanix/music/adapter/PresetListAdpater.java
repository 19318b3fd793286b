/*
 * Binds PresetInfo entries to fixed-size text tiles that show the preset name. Each bind restores
 * the tile's inflated background and text colours, then greys out locked presets when
 * setShowDisable(true) is in effect, then styles the playing preset according to
 * AppContext.getAppType(). A change to setShowDisable takes effect only when rows are bound again,
 * so the list has to be refreshed afterwards.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class PresetListAdpater extends BaseAdapter {
	/**
	 * Held as the caller's list itself; it must not be null, since getCount reads its size without
	 * a check.
	 */
	private ArrayList<PresetInfo> mMoreData;
	private int mSelectPos = -1;
	private Context mContext;
	private boolean isShowDisable = false;

	public PresetListAdpater(Context context, ArrayList<PresetInfo> data) {
		mContext = context;
		mMoreData = data;
	}

	@Override
	public int getCount() {
		return mMoreData.size();
	}

	public void setShowDisable(boolean showDisable) {
		isShowDisable = showDisable;
	}

	@Override
	public Object getItem(int position) {
		return mMoreData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setShortCutTitle(int shortCutTitle) {
		this.mSelectPos = shortCutTitle;
	}

	public int getShortCutTitle() {
		return mSelectPos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		LayoutInflater flater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = flater.inflate(R.layout.controller_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_station_title);
			holder.mLayout_more_title = (RelativeLayout) convertView
					.findViewById(R.id.layout_station_title);
			// Captured once at inflation, before any bind restyles the tile, so they keep the
			// layout's own look for every later bind to restore on a recycled row.
			holder.defaultBg = holder.title.getBackground();
			holder.defaultTextColors = holder.title.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		PresetInfo info = mMoreData.get(position);
		String title = info.name;
		holder.title.setText(title);
		holder.title.setTag(info);

		// Both sizes are set on every bind, passing 86 for the height and 180 for the width to
		// computerBigScaleForHeight.
		holder.title.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
				mContext, 86);
		holder.title.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
				mContext, 180);

		int type = AppContext.getAppType();

		// Colours start from the row's inflated defaults, then are set here for locked rows and
		// below for the playing row.
		holder.title.setBackgroundDrawable(holder.defaultBg);
		holder.title.setTextColor(holder.defaultTextColors);
		if (isShowDisable && info.lock == 1) {
			holder.title.setBackgroundColor(AppRes.getColor(R.color.grey));
			holder.title.setTextColor(AppRes.getColor(R.color.black));
		}

		// Runs after the lock styling, so a locked preset that is playing shows the playing style
		// instead of grey. App type 1 gets tunein_button_selector with main_red_color, and any
		// other type gets delete_bt_bg with color4.
		if (info.isplaying) {

			if (type == 1) {
				holder.title
						.setBackgroundResource(R.drawable.tunein_button_selector);
				holder.title.setTextColor(mContext.getResources().getColor(
						R.color.main_red_color));
			} else {
				holder.title.setBackgroundResource(R.drawable.delete_bt_bg);
				holder.title.setTextColor(mContext.getResources().getColor(
						R.color.color4));
			}
		}

		return convertView;

	}

	private class ItemView {

		private TextView title;
		private RelativeLayout mLayout_more_title;
		private Drawable defaultBg;
		private ColorStateList defaultTextColors;

	}

}
