/*
 * Binds a list of PandoraSearchInfo results to rows of the shared music_item layout for a
 * ListView. getView inflates and sizes a row only when no recycled view is given, caches its child
 * views in a viewHolder stored as the row's tag, and then sets the title, subtitle, colour and row
 * height from the result's type. showPlayingFlag and showOrHidePlayingFlag use those tags to reach
 * the attached ListView's visible children and move a play marker, remembering the marked position
 * in mSelectPos. Both need setListView to have been called first.
 */
package com.garlanix.music.pandora.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.garlanix.music.bean.PandoraSearchInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PandoraSearchResultAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<PandoraSearchInfo> mData = new ArrayList<PandoraSearchInfo>();
	private LayoutInflater mFlater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Row count that getCount reports, taken from data.size() in the constructor; it is public and
	 * is not refreshed when the list returned by getDataList changes, so it must be reassigned
	 * whenever results are added or removed.
	 */
	public int count = 0;
	private ListView mListView;
	/**
	 * Adapter position of the row that carries the play marker; the value -1 means none, and
	 * showOrHidePlayingFlag ignores it because the offset it computes comes out negative.
	 */
	private int mSelectPos = -1;
	private PushPopupMenu mOperPopMenu;
	/**
	 * Holds the row view most recently inflated by getView; it is overwritten only on inflation,
	 * never when a row is reused.
	 */
	private View mParentView;

	public PandoraSearchResultAdapter(Context context,
			ArrayList<PandoraSearchInfo> data) {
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

	public void setListView(ListView listView) {
		this.mListView = listView;
	}

	public ArrayList<PandoraSearchInfo> getDataList() {
		return mData;
	}

	@Override
	public int getCount() {
		// Returns the stored count rather than mData.size(), so it matches the data only while
		// count is kept in step with the list.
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

			// Sizes go through UIHelper scaling so the option icon, the margins and the logo
			// follow the screen; values set here persist when the row is recycled.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.operMusic
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext,
					15), 0);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.musicTitle
					.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 0,
					0, 0);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.musicSubTitle
					.getLayoutParams();
			lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 20), 0,
					0, 0);

			holder.logo.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 120);
			// The logo width subtracts twice the small scaled margin from the scaled height,
			// matching the top and bottom margins set below; if the two scale calls gave 180 and
			// 8, the width would be 180 - 2 * 8 = 164.
			holder.logo.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 120)
					- UIHelper.computerScale(mContext, 5) * 2;

			RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.logo
					.getLayoutParams();
			lp3.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5),
					UIHelper.computerScale(mContext, 5),
					0, UIHelper.computerScale(mContext, 5));
			holder.isMusicPlaying.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 5);
			// Subtitle, option icon, logo and play marker all start hidden; later binding may show
			// the subtitle, while the marker is shown only through showOrHidePlayingFlag.
			holder.musicSubTitle.setVisibility(View.GONE);
			holder.operMusic.setVisibility(View.GONE);
			holder.logo.setVisibility(View.GONE);
			holder.isMusicPlaying.setVisibility(View.GONE);

			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final PandoraSearchInfo radio = mData.get(position);
		
		holder.musicTitle.setTextColor(com.garlanix.music.api.AppRes
				.getColor(R.color.white));
		
		// The plural types "songs" and "artists" get a short green row with only the artist name.
		// Every other type gets a tall white row: "song" shows the song name with the artist as
		// its subtitle, and any other type shows the artist name alone. Height and subtitle
		// visibility are set in both branches because a recycled row may have held a different
		// type.
		if (radio.type.equals("songs") || radio.type.equals("artists")) {
			holder.musicSubTitle.setVisibility(View.GONE);
			holder.musicTitle.setTextColor(com.garlanix.music.api.AppRes
					.getColor(R.color.green));
			
			// Tablets use computerScaleForHeight and phones use computerBigScaleForHeight, with a
			// different base value in each branch.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 60);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 60);
			}

			holder.musicTitle.setText(radio.artistName);
		} else {
			holder.musicTitle.setTextColor(com.garlanix.music.api.AppRes
					.getColor(R.color.white));
			String title = radio.artistName;
			if (radio.type.equals("song")) {
				title = radio.songName;
				holder.musicSubTitle.setText(radio.artistName);
				holder.musicSubTitle.setVisibility(View.VISIBLE);
			} else {
				holder.musicSubTitle.setVisibility(View.GONE);
			}
			holder.musicTitle.setText(title);

			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 90);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}
		}
		
		// The bound result is kept on the title view's tag, so code holding only that view can get
		// the result back.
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
	 * Hides the marker on the previously recorded row before showing it on pos, then records pos,
	 * so the next call knows which row to clear.
	 */
	public void showPlayingFlag(final int pos) {
		showOrHidePlayingFlag(this.mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(pos, View.VISIBLE);
		this.mSelectPos = pos;
	}

	public void showOrHidePlayingFlag(final int pos, final int visibility) {
		// Turns the adapter position into an index among the ListView's current children: with a
		// first visible position of 10 and pos 12, the child index is 2. A row above the screen
		// gives a negative offset and is skipped, and one past the last visible child gives null;
		// in both cases nothing changes.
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
