/*
 * Binds a list of TuneinRadioInfo entries to rows of the music_item layout for a ListView, sizing
 * row parts through UIHelper and loading remote logos with Universal Image Loader. For each entry,
 * getView either draws a section-header row (certain keys, or id "-1") with a green title and no
 * subtitle, or a station row. A station row's play marker, option button, logo and subtitle depend
 * on the entry's fields and on whether its id matches the music playing in the current player. The
 * row last found playing is remembered so that showPlayingFlag can later move the marker between
 * visible rows without a full rebind; this needs setListView to have been called first.
 */
package com.garlanix.music.tunein.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.bean.TuneinRadioInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TuneinObjectListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mFlater;
	private ArrayList<TuneinRadioInfo> mData = new ArrayList<TuneinRadioInfo>();
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set once from the list size in the constructor and returned by getCount, so entries added to
	 * or removed from the list later are not counted unless a caller updates this field.
	 */
	public int count = 0;
	/**
	 * -1 means no row is known to be playing; passed to showOrHidePlayingFlag it gives a negative
	 * offset, so nothing is touched.
	 */
	private int mSelectPos = -1;
	private ListView mListView;
	private PushPopupMenu mOperPopMenu;
	/**
	 * Set only when getView inflates a new row, so it holds the most recently inflated row; the
	 * option popup uses it as its parent and looks up its anchor inside it.
	 */
	private View mParentView;

	public TuneinObjectListAdapter(Context context,
			ArrayList<TuneinRadioInfo> data) {
		this.mData = data;
		this.mContext = context;
		count = data.size();
		mFlater = LayoutInflater.from(mContext);
		mSelectPos = -1;
		// The default album image is shown while loading, for an empty URI and on failure; RGB_565
		// keeps decoded logos at two bytes per pixel in the memory and disk caches.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image)
				.showImageForEmptyUri(R.drawable.default_album_image)
				.showImageOnFail(R.drawable.default_album_image)
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it show up on the next
	 * getView.
	 */
	public ArrayList<TuneinRadioInfo> getDataList() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.music_item, null);

			holder.musicTitle = (TextView) convertView
					.findViewById(R.id.music_item_title);
			holder.musicSubTitle = (TextView) convertView
					.findViewById(R.id.music_item_subtitle);

			holder.operMusic = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.isMusicPlaying = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.music_item_logo);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_info);
			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.music_item_layout);

			holder.line = (ImageView) convertView
					.findViewById(R.id.music_item_line);
			// Sizing runs only when a row is inflated, because a recycled row keeps the layout
			// params set here.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 90);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}
			LayoutParams lp = (LayoutParams) holder.operMusic
					.getLayoutParams();
 			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0,
					UIHelper.computerBigScaleForHeight(mContext, 15), 0);

			LayoutParams lp1 = (LayoutParams) holder.infoLayout
					.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0,
					0, 0);
			holder.logo.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 120);
			// The width is reduced by twice the 5-unit scale, matching the top and bottom margins
			// set below.
			holder.logo.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 120)
					- UIHelper.computerScale(mContext, 5) * 2;

			LayoutParams lp2 = (LayoutParams) holder.logo.getLayoutParams();
			lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5),
					UIHelper.computerScale(mContext, 5), 0,
					UIHelper.computerScale(mContext, 5));
			holder.isMusicPlaying.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 5);

			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		final TuneinRadioInfo radio = mData.get(position);
		// Entries with one of these five section keys, or with id "-1", are drawn as headers: no
		// subtitle, play marker or option button, and an optional bundled icon.
		if (radio.getKey().equals("stations") || radio.getKey().equals("shows")
				|| radio.getKey().equals("featured")
				|| radio.getKey().equals("related")
				|| radio.getKey().equals("local")
				|| radio.getId().equals("-1")) {
			holder.musicSubTitle.setVisibility(View.GONE);
			if (!radio.getIcon().equals("")) {
				holder.logo.setVisibility(View.VISIBLE);
				// The icon field holds a resource name that AppRes.getDrawableId turns into a
				// drawable id.
				holder.logo.setBackgroundResource(AppRes.getDrawableId(radio
						.getIcon()));
			} else {
				holder.logo.setVisibility(View.GONE);
			}
			holder.isMusicPlaying.setVisibility(View.INVISIBLE);
			holder.operMusic.setVisibility(View.GONE);
			holder.musicTitle.setTextColor(AppRes.getColor(R.color.green));

			// divider starts at the left edge
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line
					.getLayoutParams();
			params.leftMargin = 0;

			LayoutParams lp = (LayoutParams) holder.infoLayout.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		} else {
			holder.musicTitle.setTextColor(AppRes.getColor(R.color.white));

			MusicInfo music;
			// The marker flag is true only when a player exists and its current music has a
			// non-empty id equal to this entry's id.
			PlayerInfo player = PlayerHelper.get().getCurPlayer();
			boolean flag = false;
			if (player != null) {
				if ((music = player.getCurPlayingMusic()) != null
						&& !music.get_id().equals("")) {
					if (music.get_id().equals(radio.getId())) {
						flag = true;
					}
				}
			}
			if (flag) {
				// is playing
				mSelectPos = position;
				holder.isMusicPlaying.setVisibility(View.VISIBLE);
			} else {
				holder.isMusicPlaying.setVisibility(View.INVISIBLE);
			}
			// With no logo URL, the option and play markers are hidden and the logo and text block
			// are both pushed in by 20 scaled units.
			if (radio.getLogoUrl().equals("")) {
				holder.operMusic.setVisibility(View.INVISIBLE);
				holder.isMusicPlaying.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params;
				int mOffset = UIHelper.computerBigScaleForHeight(mContext, 20);

				params = (RelativeLayout.LayoutParams) holder.isMusicPlaying
						.getLayoutParams();
				params.leftMargin = UIHelper.computerBigScaleForHeight(
						mContext, 10);
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.logo
						.getLayoutParams();
				params1.leftMargin = mOffset;
				LayoutParams lp = (LayoutParams) holder.infoLayout
						.getLayoutParams();
				lp.leftMargin = mOffset;
			} else {
				// Link entries get no option button; every other entry opens a PushPopupMenu built
				// for this radio entry.
				if (radio.getType().equals("link")) {
					holder.operMusic.setVisibility(View.INVISIBLE);
				} else {
					holder.operMusic.setVisibility(View.VISIBLE);
					holder.operMusic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A new popup is created on each click and kept in mOperPopMenu.
							mOperPopMenu = new PushPopupMenu(mContext,
									37017, radio, mParentView);
							mOperPopMenu.showAtLocation(
									(View) mParentView
											.findViewById(R.id.music_item_opt_flag),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					});
				}
				RelativeLayout.LayoutParams params;
				int mOffset = UIHelper.computerBigScaleForHeight(mContext, 20);

				params = (RelativeLayout.LayoutParams) holder.isMusicPlaying
						.getLayoutParams();
				params.leftMargin = UIHelper.computerBigScaleForHeight(
						mContext, 10);

				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.logo
						.getLayoutParams();
				params1.leftMargin = 0;

				LayoutParams lp = (LayoutParams) holder.infoLayout
						.getLayoutParams();
				lp.leftMargin = mOffset;
			}

			// A remote logo is loaded with the options built in the constructor; the row falls
			// back to a bundled icon only when the URL is empty.
			if (options != null && !radio.getLogoUrl().equals("")) {
				holder.logo.setVisibility(View.VISIBLE);
				imageLoader.displayImage(mContext, radio.getLogoUrl(),
						holder.logo, options,
						12, 2,
						5.0F);
			} else {
				if (!radio.getIcon().equals("")) {
					// The bundled icon is shrunk to 50 by 50 scaled units, and the text block
					// moves to a 30-unit margin.
					holder.logo.getLayoutParams().height = UIHelper
							.computerBigScaleForHeight(mContext, 50);
					holder.logo.getLayoutParams().width = UIHelper
							.computerBigScaleForHeight(mContext, 50);
					holder.logo.setVisibility(View.VISIBLE);
					holder.logo.setBackgroundResource(AppRes
							.getDrawableId(radio.getIcon()));

					
					LayoutParams lp = (LayoutParams) holder.infoLayout
							.getLayoutParams();
					lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 30);
				} else {
					holder.logo.setVisibility(View.GONE);
				}
			}

			// An empty description hides the subtitle so the title can use the full row.
			if (radio.getDescription().equals("")) {
				holder.musicSubTitle.setVisibility(View.GONE);
			} else {
				holder.musicSubTitle.setVisibility(View.VISIBLE);
				holder.musicSubTitle.setText(radio.getDescription());
			}
		}
		holder.musicTitle.setText(radio.getName());
		// The entry is stored as the title view's tag, so code that holds the view can read the
		// entry back.
		holder.musicTitle.setTag(radio);

		return convertView;

	}

	/**
	 * Example: with mSelectPos 3, newPos 7 and first visible position 2, child 1 is hidden and
	 * child 5 is shown, and 7 is then stored.
	 */
	public void showPlayingFlag(int newPos) {
		// hide old
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(newPos, View.VISIBLE);
		mSelectPos = newPos;
	}

	/**
	 * Converts an adapter position into a child index of the ListView. Positions above the first
	 * visible row give a negative offset and are skipped, and positions past the last visible row
	 * make getChildAt return null. Visibility is set only when it differs from the current value.
	 * mListView must have been set through setListView.
	 */
	public void showOrHidePlayingFlag(int pos, int visible) {
		int firstPos = mListView.getFirstVisiblePosition();
		int offset = pos - firstPos;
		if (offset >= 0) {
			View view = mListView.getChildAt(offset);
			if (view != null) {
				TuneinObjectListAdapter.viewHolder holder = (TuneinObjectListAdapter.viewHolder) view
						.getTag();
				if (holder != null
						&& visible != holder.isMusicPlaying.getVisibility()) {
					holder.isMusicPlaying.setVisibility(visible);
				}
			}
		}
	}
	
	/**
	 * Caches each row's views in the row's tag, so recycled rows skip findViewById and
	 * showOrHidePlayingFlag can reach the marker directly.
	 */
	public static class viewHolder {

		TextView musicTitle;
		TextView musicSubTitle;

		ImageView isMusicPlaying;
		ImageView operMusic;
		ImageView logo;

		RelativeLayout infoLayout;

		RelativeLayout mListItem;
		ImageView line;
	}
}
