/*
 * Shows PresetInfo entries in the music_item row layout: the preset name as title, a numbered icon
 * for the first six positions, a lock icon, and a title colour that marks the playing preset. All
 * sizes and margins are set once when a row is inflated. Text, lock visibility, icon and colour
 * are set on every bind. Lock icons appear only after setShowDisable(true) and a refresh.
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

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.PresetInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class PresetListAdpaterEx extends BaseAdapter {
	private ArrayList<PresetInfo> mMoreData;
	private int mSelectPos = -1;
	private Context mContext;
	private boolean isShowDisable = false;
	/**
	 * Indexed by row position, so position 0 gets preset_1 and position 5 gets preset_6.
	 */
	private int[] Icons = new int[] { R.drawable.preset_1, R.drawable.preset_2,
			R.drawable.preset_3, R.drawable.preset_4, R.drawable.preset_5,
			R.drawable.preset_6 };

	public PresetListAdpaterEx(Context context, ArrayList<PresetInfo> data) {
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
		viewHolder holder = new viewHolder();
		LayoutInflater flater = LayoutInflater.from(mContext);
		if (convertView == null) {

			convertView = flater.inflate(R.layout.music_item, null);
			holder.mMusicTitle = (TextView) convertView
					.findViewById(R.id.music_item_title);
			holder.mMusicSubTitle = (TextView) convertView
					.findViewById(R.id.music_item_subtitle);
			holder.mOperatingMusic = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.mIgvMusicPlaying = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.music_item_layout);
			holder.musicLogo = (ImageView) convertView
					.findViewById(R.id.music_item_logo);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_info);
			holder.operatingLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_opt_flag_layout);
			holder.lock = (ImageView) convertView.findViewById(R.id.lock);

			// Every size here comes from two results of computerBigScaleForHeight: the lock is a
			// square of the value for 16, and the option icon and its layout are squares of the
			// value for 52. Example: if the value for 52 is 60, the row is 120 high, the option
			// layout's right margin is 60 and the title's left margin is 30.
			holder.lock.setBackgroundResource(R.drawable.lock);
			int width_16 = UIHelper.computerBigScaleForHeight(mContext, 16);
			holder.lock.getLayoutParams().width = width_16;
			holder.lock.getLayoutParams().height = width_16;

			int width_52 = UIHelper.computerBigScaleForHeight(mContext, 52);
			holder.mOperatingMusic.getLayoutParams().width = width_52;
			holder.mOperatingMusic.getLayoutParams().height = width_52;

			holder.operatingLayout.getLayoutParams().width = width_52;
			holder.operatingLayout.getLayoutParams().height = width_52;

			// The subtitle stays hidden for every preset, so only the title is shown.
			holder.mMusicSubTitle.setVisibility(View.GONE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.operatingLayout
					.getLayoutParams();
			lp.rightMargin = width_52;

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.lock
					.getLayoutParams();
			// Integer division applies here: a value of 18 for 16 gives right and bottom margins
			// of 4.
			lp1.setMargins(0, 0, width_16 / 4, width_16 / 4);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mMusicTitle
					.getLayoutParams();
			lp2.leftMargin = width_52 / 2;

			holder.mListItem.getLayoutParams().height = width_52 * 2;

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		PresetInfo info = mMoreData.get(position);
		String title = info.name;
		holder.mMusicTitle.setText(title);
		holder.mMusicTitle.setTag(info);

		int type = AppContext.getAppType();

		// Visibility is set in both branches, so a recycled row shows the lock only if its current
		// preset needs it.
		if (isShowDisable && info.lock == 1) {
			holder.lock.setVisibility(View.VISIBLE);
		} else {
			holder.lock.setVisibility(View.GONE);
		}

		// only the first presets have an icon
		try {
			// Positions 6 and up throw ArrayIndexOutOfBoundsException, which is caught, so for
			// those rows the option icon keeps the background it already had.
			holder.mOperatingMusic.setBackgroundResource(Icons[position]);
		} catch (Exception e) {
		}

		// Colour is set for playing and non-playing rows alike. With app type 1, a playing row is
		// main_red_color and any other row is white; with other types they are color4 and color10.
		if (info.isplaying) {

			if (type == 1) {
				holder.mMusicTitle.setTextColor(mContext.getResources()
						.getColor(R.color.main_red_color));
			} else {
				holder.mMusicTitle.setTextColor(mContext.getResources()
						.getColor(R.color.color4));
			}
		} else {

			if (type == 1) {
				holder.mMusicTitle.setTextColor(mContext.getResources()
						.getColor(R.color.white));
			} else {
				holder.mMusicTitle.setTextColor(mContext.getResources()
						.getColor(R.color.color10));
			}

		}

		return convertView;

	}

	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		RelativeLayout mListItem;
		ImageView mOperatingMusic;
		ImageView mIgvMusicPlaying;
		ImageView lock;
		ImageView musicLogo;
		RelativeLayout operatingLayout;
		RelativeLayout infoLayout;
	}

}
