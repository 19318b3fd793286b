/*
 * Lists recently played MusicInfo entries with title and singer, an option button that opens a
 * PushPopupMenu for the entry, and a marker on rows that match what PlayerHelper's current player
 * is playing. Layout sizes are fixed when a row is inflated. Text, the singles suffix and the
 * marker are recomputed on every bind, so the list must be refreshed for the marker to follow
 * playback.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

public class RecentPlayAdapter extends BaseAdapter {

	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	/**
	 * Set to the row view that was inflated most recently. The option click passes this view to
	 * PushPopupMenu and anchors the popup at its music_item_opt_flag view.
	 */
	private View mParentView;
	private PushPopupMenu mOperatingPopMeun;
	private Context mContext;
	private LayoutInflater mFlater;

	public RecentPlayAdapter(ArrayList<MusicInfo> data, Context context) {
		mData = data;
		this.mContext = context;
		mFlater = LayoutInflater.from(mContext);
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
		viewHolder holder = new viewHolder();

		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.music_item, null);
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
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.music_item_logo);

			// Pads pass 50 to computerScaleForHeight, and other devices pass 110 to
			// computerBigScaleForHeight.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(
						mContext, 50);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
						mContext, 110);
			}

			// The option button is given 152 by 76 through computerBigScaleForHeight with a right
			// margin of 15; both titles get a left margin of 15 and the playing marker a width of
			// 5.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15),
					0);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle
					.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0,
					0, 0);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mMusicSubTitle
					.getLayoutParams();
			lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0,
					0, 0);

			holder.mIgvMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(
					mContext, 5);

			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// Hidden on every bind, so no row shows the logo.
		holder.logoImage.setVisibility(View.GONE);

		final MusicInfo musicInfo = mData.get(position);
		holder.mMusicSubTitle.setText(musicInfo.getSinger());
		// Set plainly first, so a recycled row drops any old singles suffix before the check below
		// adds it again.
		holder.mMusicTitle.setText(musicInfo.getTitle());
		holder.mMusicTitle.setTag(musicInfo);
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOperatingPopMeun = new PushPopupMenu(mContext,
						1046, musicInfo,
						mParentView);
				mOperatingPopMeun.showAtLocation((View) 
						mParentView
								.findViewById(R.id.music_item_opt_flag),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Reset on every bind, so a recycled row shows the marker only when the checks below pass.
		holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
		// déjà entendu
		if (musicInfo.getFrom() != 0
				&& musicInfo.getFrom() != 3) {
			// 仅播放了单曲
			if (musicInfo.get_id().equals(musicInfo.playlist_id)) {
				holder.mMusicTitle.setText(musicInfo.getTitle() + "("
						+ mContext.getString(R.string.singles) + ")");
			}
		}
		// colort la musique en cours
		PlayerInfo curPlayerInfo = PlayerHelper.get().getCurPlayer();
		if (null != curPlayerInfo) {
			MusicInfo curPlayingMusic = curPlayerInfo.getCurPlayingMusic();
			if (null != curPlayingMusic) {
				String curAlbumID = curPlayerInfo.getPlayListID();
				boolean flag = false;
				// Entries from source 3 or 9, radio, today or search entries, and every entry
				// while the current track has source 0 are matched track by track. The match is by
				// URL when the current track has source 0, and otherwise by id plus playlist.
				// Other entries match on playlist alone. Example: with curAlbumID A, an entry with
				// source 1 and playlist_id A is marked whatever its id.
				if (null != curPlayingMusic
						&& null != curPlayingMusic.get_id()
						&& !curPlayingMusic.get_id().equals("")) {
					// check bon album
					if (musicInfo.getFrom() == 3
							|| musicInfo.getFrom() == 9
							|| musicInfo.isXiaMiRadio
							|| musicInfo.isXiaMiGuessRadio || musicInfo.isToday
							|| musicInfo.isSearch
							|| curPlayingMusic.getFrom() == 0) {
						// check L url si c'est une local musique
						if (curPlayingMusic.getFrom() == 0) {
							if (null != curPlayingMusic.getUrl()
									&& null != musicInfo.getUrl()) {
								if (curPlayingMusic.getUrl().equals(
										musicInfo.getUrl())) {
									flag = true;
								}
							}
						} else {// check identifiant des musiques en cas de
								// musique non-local
							if (curPlayingMusic.get_id().equals(
									musicInfo.get_id())
									&& musicInfo.playlist_id
											.equals(curAlbumID)) {
								flag = true;
							}
						}
					} else if (!curAlbumID.equals("")
							&& musicInfo.playlist_id.equals(curAlbumID)) {
						flag = true;
					}
					if (flag) {
						holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
					}
				} else if (null != curPlayingMusic
						&& curPlayingMusic.getFrom() == 0) {
					if (null != curPlayingMusic.getUrl()
							&& null != musicInfo.getUrl()) {
						if (curPlayingMusic.getUrl().equals(musicInfo.getUrl())) {
							flag = true;
						}
					}
				}
				if (flag) {
					holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mIgvMusicPlaying;
		ImageView mOperatingMusic;
		ImageView logoImage;
		RelativeLayout mListItem;
	}

}
