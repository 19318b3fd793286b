/*
 * Fills a grid of menu cells from OnlineMenuItem entries, each with an optional icon and title and
 * a background picked from the entry's bg flag. Once a playlist is set, the collect cell's
 * background follows that playlist's is_collect value instead of bg. Rows are reused without a
 * holder, so views are looked up on each call.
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
import com.garlanix.music.bean.OnlineMenuItem;
import com.garlanix.music.bean.PlayListInfo;

import java.util.ArrayList;

/**
 * 在线列表头部的菜单格子：每项一个图标和标题；bg 为 true 的项用选中的背景。
 * 给了歌单时，"收藏"一项在歌单已收藏时显示为选中。
 */
public class OnlineMenuItemAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OnlineMenuItem> mItems;
	/**
	 * Stays null unless setPlayListInfo is called; while null, every cell uses its own bg flag.
	 */
	private PlayListInfo mPlayListInfo;

	public OnlineMenuItemAdapter(Context context, ArrayList<OnlineMenuItem> items) {
		mContext = context;
		mItems = items;
	}

	/** type 是菜单的类别（歌单、歌手等），菜单项已按类别生成，显示方式相同 */
	public OnlineMenuItemAdapter(Context context, ArrayList<OnlineMenuItem> items, int type) {
		this(context, items);
	}

	public void setPlayListInfo(PlayListInfo info) {
		// Only stores the playlist, so visible cells change only on the next getView, such as
		// after the list is told its data changed.
		mPlayListInfo = info;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.online_menu_item, parent, false);
		}
		OnlineMenuItem item = mItems.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.online_menu_img);
		TextView title = (TextView) convertView.findViewById(R.id.online_menu_title);
		// Entries of -1 are blank cells that only push the real entries along the grid.
		if (item.iconId != -1) icon.setImageResource(item.iconId);
		if (item.titleId != -1) title.setText(item.titleId);
		// The entry is tagged on both the title and the whole row, so either view yields it.
		title.setTag(item);
		convertView.setTag(item);
		boolean selected = item.bg;
		// The override applies only when a playlist is set and the entry's title is the collect
		// string; is_collect == 1 selects it, any other value clears it even when bg is true.
		if (mPlayListInfo != null && item.titleId == R.string.collect) {
			selected = mPlayListInfo.is_collect == 1;
		}
		convertView.setBackgroundResource(selected ? R.drawable.online_menu_item_backgroud_s
				: R.drawable.online_menu_item_backgroud);
		return convertView;
	}
}
