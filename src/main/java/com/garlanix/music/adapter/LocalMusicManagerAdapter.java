/*
 * Binds a list of MusicInfo tracks to checkable rows for managing local music: each row shows
 * title and singer plus a select or no-select icon chosen by the track's check flag. Row height,
 * icon size and title margin are set only when a row is inflated and kept when the view is
 * recycled. The adapter only reads the check flag, so after a caller changes it,
 * notifyDataSetChanged is needed to redraw the icons.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

/**
  * Description:本地音乐管理界面适配器
  */
public class LocalMusicManagerAdapter extends BaseAdapter {
	/**
	 * Held by reference rather than copied; getCount treats null as an empty list.
	 */
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	private Context mContext;
	private LayoutInflater mFlater;

	public LocalMusicManagerAdapter(ArrayList<MusicInfo> data, Context context) {
		mData = data;
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int pos) {
		return mData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();

		if (convertView == null) {
			convertView = mFlater.inflate(
					R.layout.local_music_manager_list_item, null);

			holder.mMusicTitle = (TextView) convertView
					.findViewById(R.id.tv_local_singles_title);
			holder.mMusicSubTitle = (TextView) convertView
					.findViewById(R.id.tv_local_singles_subtitle);
			holder.mSelectIcon = (ImageView) convertView
					.findViewById(R.id.igv_Operating_music);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_singles_list_item);
			
			// Layout params are set only here because a recycled view keeps them; pads use
			// computerScaleForHeight and other devices computerBigScaleForHeight.
			if(UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 55);
			}else {
				holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
			}
			
			// The icon is square, with equal scaled width and height, and sits off the right edge
			// by the scaled right margin.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mSelectIcon.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 25), 0, 0, 0);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Fields are read without a null check, so every entry must be non-null.
		MusicInfo musicInfo = mData.get(pos);

		holder.mMusicSubTitle.setText(musicInfo.getSinger());
		holder.mMusicTitle.setText(musicInfo.getTitle());
		holder.mMusicTitle.setTag(musicInfo);
		// The background is set in both branches so a recycled row never keeps the icon of the
		// track it showed before.
		if(musicInfo.getCheck()){
			holder.mSelectIcon.setBackgroundResource(R.drawable.select_icon);
		}else{
			holder.mSelectIcon.setBackgroundResource(R.drawable.no_select_icon);
		}		
		return convertView;
	}

	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mSelectIcon;
		RelativeLayout mListItem;
	}
}
