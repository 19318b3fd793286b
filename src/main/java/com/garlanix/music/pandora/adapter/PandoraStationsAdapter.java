/*
 * Binds a list of PandoraStationInfo stations to rows of the music_item layout for a ListView,
 * showing each station's name, a play marker and, optionally, an operations icon. getView inflates
 * and sizes a row only when no recycled view is given and keeps its child views in a viewHolder
 * tag. On each call it asks PlayerHelper for the current player to decide whether this station is
 * playing, updating mSelectPos when it is. Tapping the operations icon opens a PushPopupMenu for
 * that row's station, while showPlayingFlag and showOrHidePlayingFlag move the marker among
 * visible children and need setListView first.
 */
package com.garlanix.music.pandora.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.PandoraStationInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PandoraStationsAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PandoraStationInfo> mData = new ArrayList<PandoraStationInfo>();
	private LayoutInflater mFlater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Row count that getCount reports, taken from data.size() in the constructor; it is public and
	 * is not refreshed when the list from getDataList changes, so it must be reassigned along with
	 * any change to the list.
	 */
	public int count = 0;
	private ListView mListView;
	/**
	 * Adapter position of the row carrying the play marker; the value -1 means none. getView also
	 * sets it when it binds the station that is playing.
	 */
	private int mSelectPos = -1;
	private PushPopupMenu mOperPopMenu;
	private View mParentView;
	/**
	 * Read only when a row is inflated: false hides the operations icon on new rows, while rows
	 * already created keep the visibility they got.
	 */
	private boolean mShowOpt = false;
	
	public PandoraStationsAdapter(Context context,
			ArrayList<PandoraStationInfo> data) {
		this.mData = data;
		this.mContext = context;
		this.count = data.size();
		mFlater = LayoutInflater.from(mContext);
		this.mSelectPos = -1;
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_album_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_album_image) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)// bitmap configuration 位图解码配置
				.build(); // 构建完成
	}
	
	/**
	 * 隐藏 图标
	 * @param isShow
	 */
	public void setShowOpt(boolean isShow){
		this.mShowOpt = isShow;
	}

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	public ArrayList<PandoraStationInfo> getDataList() {
		return mData;
	}

	@Override
	public int getCount() {
		// Returns the stored count rather than mData.size(), so it matches the data only while
		// count is kept in step.
		return (mData == null) ? 0 : count;
	}

	@Override
	public Object getItem(int pos) {
		return mData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();
		// Only a fresh row is inflated, sized and tagged; a recycled convertView already carries
		// its viewHolder, so the else branch just reads that back.
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.music_item,
					null);

			holder.musicTitle = ((TextView) convertView
					.findViewById(R.id.music_item_title));
			holder.musicSubTitle = ((TextView) convertView
					.findViewById(R.id.music_item_subtitle));
			holder.operMusic = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.isMusicPlaying = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.logo = ((ImageView) convertView
					.findViewById(R.id.music_item_logo));
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_info);
			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.music_item_layout);
			holder.line = ((ImageView) convertView
					.findViewById(R.id.music_item_line));

			// Row height is fixed here at inflation: tablets use computerScaleForHeight with 90,
			// and phones use computerBigScaleForHeight with 120.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 90);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.operMusic
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext,
					15), 0);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout
					.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0,
					0, 0);

			holder.logo.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 120);
			// The logo width subtracts twice the small scaled margin from the scaled height,
			// matching the top and bottom margins set below; if the scale calls gave 180 and 8,
			// the width would be 164.
			holder.logo.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 120)
					- UIHelper.computerScale(mContext, 5) * 2;

			RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.logo
					.getLayoutParams();
			lp3.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5),
					UIHelper.computerScale(mContext, 5),
					0, UIHelper.computerScale(mContext, 5));

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.isMusicPlaying
					.getLayoutParams();
			// The play marker is a narrow bar with a left margin; its visibility is set on every
			// bind below, not here.
			lp2.width = UIHelper.computerBigScaleForHeight(mContext, 5);
			lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			holder.musicSubTitle.setVisibility(View.GONE);
			if(!mShowOpt){
				holder.operMusic.setVisibility(View.GONE);
			}
			holder.logo.setVisibility(View.GONE);

			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final PandoraStationInfo radio = mData.get(position);

		boolean bIsPlaying = false;// 是否正在播放
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		// A station counts as playing only when a player exists, has a current track, and its
		// playlist ID equals this station's stationId.
		if (player != null && player.getCurPlayingMusic() != null
				&& player.getPlayListID().equals(radio.stationId)) {
			bIsPlaying = true;
			mSelectPos = position;
		}
		// Visibility is set in both cases because the row may be recycled from a station that was
		// playing; INVISIBLE keeps the marker's space, so the title does not shift.
		if (bIsPlaying) {
			holder.isMusicPlaying.setVisibility(View.VISIBLE);
		} else {
			holder.isMusicPlaying.setVisibility(View.INVISIBLE);
		}

		// A new listener is attached on each bind so that it captures this position's station; the
		// menu is built on tap and anchored at the option icon found inside mParentView.
		holder.operMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 37121: Pandora station operation menu type
				mOperPopMenu = new PushPopupMenu(mContext,
						37121, radio, mParentView);
				mOperPopMenu.showAtLocation(
						(View) mParentView.findViewById(R.id.music_item_opt_flag),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		holder.musicTitle.setTextColor(com.garlanix.music.api.AppRes
				.getColor(R.color.white));
		holder.musicTitle.setText(radio.stationName);
		// The bound station is kept on the title view's tag, so code holding only that view can
		// get it back.
		holder.musicTitle.setTag(radio);
		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag.
	 */
	public static class viewHolder {
		RelativeLayout infoLayout;
		TextView musicTitle;
		TextView musicSubTitle;
		ImageView operMusic;
		ImageView isMusicPlaying;
		ImageView logo;
		RelativeLayout mListItem;
		ImageView line;
	}

	/**
	 * Hides the marker on the previously recorded row, which getView may also have set, then shows
	 * it on pos and records pos for the next call.
	 */
	public void showPlayingFlag(final int pos) {
		showOrHidePlayingFlag(this.mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(pos, View.VISIBLE);
		this.mSelectPos = pos;
	}

	public void showOrHidePlayingFlag(final int pos, final int visibility) {
		// Converts the adapter position to a child index: with a first visible position of 4 and
		// pos 6, the child index is 2. Rows above the screen give a negative offset and rows past
		// the last child give null, and both are skipped; getView sets the marker again when such
		// a row is next bound.
		int visiblePos = this.mListView.getFirstVisiblePosition();
		int offset = pos - visiblePos;
		if (offset >= 0) {
			View view = this.mListView.getChildAt(offset);
			if (view == null) {
				return;
			}
			viewHolder holder = (viewHolder) view.getTag();
			if (holder == null) {
				return;
			}
			// Skips the call when the marker already has the requested visibility.
			if (visibility == holder.isMusicPlaying.getVisibility()) {
				return;
			}
			holder.isMusicPlaying.setVisibility(visibility);
		}
	}

}
