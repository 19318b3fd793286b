/*
 * Lists the MusicInfo tracks of a chart, each row with a title, singer, an operation icon and a
 * playing marker. getView caches row views in an ItemView tag, sizes text and row height for a pad
 * or a phone on every bind, and attaches a click listener that opens a PushPopupMenu for the row's
 * track. The marker shows only when the current player's playing track has the same URL as the
 * row. That check goes through the PlayerHelper singleton at bind time, so markers change only
 * when rows are rebound.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.util.TypedValue;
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
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineRankMusicAdapter extends BaseAdapter {
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater flater;
    private Context mContext;
	public OnlineRankMusicAdapter(Context context,ArrayList<MusicInfo> data){
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}
	
	private static class ItemView{
		private TextView name;
		private TextView singer;
		private ImageView mOperatingMusic;
		private ImageView mMusicPlaying;
		RelativeLayout mListItem;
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
	/**
	 * Replaced on each operation click; only the last menu is referenced.
	 */
	private PushPopupMenu mOperatingPopMeun;
	/**
	 * Set to each newly inflated row, so it points at the latest row created; the popup anchor is
	 * searched for inside it.
	 */
	private View mParentView;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.rank_music_list_item, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.rank_music_item_title);
			holder.singer = (TextView) convertView.findViewById(R.id.rank_music_item_sub_title);		
			holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.rank_music_igv_Operating_music);
			holder.mMusicPlaying = (ImageView) convertView.findViewById(R.id.rank_music_igv_music_playing);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_rank_music_list_item);
			mParentView = convertView;
			convertView.setTag(holder);
		}else{
			holder = (ItemView) convertView.getTag();
		}
		
		// On a pad, the title uses the helper's default size, the singer uses 4, and the row
		// height is 50 via computerScaleForHeight. On a phone, the sizes come from 33 and 25 at a
		// 1280 reference, applied in pixels, with a row height of 110.
		if(UIHelper.isPad(mContext)){
			holder.name.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
			holder.singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
			holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		}else{
			int titleSize = UIHelper.getFontSizeByPic(mContext, 33, 1280);
			int subTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
			holder.singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
			holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		}
		
		final MusicInfo music = mData.get(position);
		
		holder.name.setText(music.getTitle());
		holder.singer.setText(music.getSinger());
		holder.name.setTag(music);
		
		// The operation icon is 152 by 76 scaled units with a 15-unit right margin, reapplied on
		// every bind.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		// The final music local lets the listener open the menu for the track bound in this call.
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mOperatingPopMeun = new PushPopupMenu(mContext, 1032, music,mParentView);
				mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.rank_music_igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// The playing marker is a narrow bar 10 units wide.
		holder.mMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 10);
		// Each link from player to current track to URL is checked for null before the URL is
		// read.
		if(PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() != null){
			String playingMusicUrl = PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl();
			// If the playing URL equals this row's URL, the marker is visible. A null row track, a
			// null row URL or a mismatch sets it INVISIBLE, which keeps its space in the layout.
			if(playingMusicUrl != null && music != null && music.getUrl() != null){
				if(playingMusicUrl.equals(music.getUrl())){
					holder.mMusicPlaying.setVisibility(View.VISIBLE);
				}else{
					holder.mMusicPlaying.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.mMusicPlaying.setVisibility(View.INVISIBLE);
			}
		}else{
			// With no player or no playing track, every row hides its marker.
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
