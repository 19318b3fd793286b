/*
 * Binds album tracks to rows that show a title, a singer, an options button and a playing marker.
 * getView builds or reuses a row holder, sizes its views, picks the text by locale, chooses a logo
 * URL through a fallback chain, and compares the track with the current player's playing music to
 * show the marker. When it finds the playing track, it records that position in mSelectPos and
 * reports it to the observer. showPlayingFlag later moves the marker directly on the visible child
 * rows of the list view. The list view must be set through setmListView before showPlayingFlag is
 * called.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 专辑歌曲的适配器
 */
public class AlbumMusicAdapter extends BaseAdapter{

	private LayoutInflater flater;
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions mOptions;
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	private PullToRefreshListView mListView;
	private Context mContext;
	private PushPopupMenu mOperatingPopMeun;
	/**
	 * The position last marked as playing. It is set by getView when it binds the playing track
	 * and by showPlayingFlag.
	 */
	private int mSelectPos = 0 ;
	private ListViewSelectedObserver mObserver ;
	private View mParentView;

	public AlbumMusicAdapter(Context context, ArrayList<MusicInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
		// Loading, empty-URL and failed images all show the same default drawable. RGB_565 uses
		// two bytes per pixel instead of four for ARGB_8888.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default)
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setObserver(ListViewSelectedObserver observer) {
		mObserver = observer;
	}

	public void setmListView(PullToRefreshListView listView) {
		mListView = listView ;
	}

	@Override
	public int getCount() {
		return mData==null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemView holder;
		if (convertView == null) {
			holder = new ItemView();
			convertView = flater.inflate(R.layout.music_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.singer = (TextView) convertView.findViewById(R.id.music_item_subtitle);			
			holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
			holder.mMusicPlaying = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout)convertView.findViewById(R.id.music_item_layout);
			holder.logoImage = (ImageView)convertView.findViewById(R.id.music_item_logo);
			// The logo view is hidden, yet its size is still set and its image still loaded below.
			holder.logoImage.setVisibility(View.GONE);
			holder.infoLayout = (RelativeLayout)convertView.findViewById(R.id.music_item_info);
			//设置控件的大小
			if(UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
			}else {
				holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
			}
			
			holder.logoImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
			holder.logoImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 90);
			holder.mMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			// Updated only when a new row is inflated. The options popup is anchored inside this
			// view.
			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final MusicInfo music = mData.get(position);
		holder.name.setText(music.getTitle());
		holder.singer.setVisibility(View.VISIBLE);
		//国际化
		if(!mContext.getResources().getConfiguration().locale.getCountry().equals("CN")&&!mContext.getResources().getConfiguration().locale.getCountry().equals("TW")) {
			holder.name.setText(music.getTitle());
			if(music.getSinger()!=null&&!music.getSinger().equals("")){
				holder.singer.setText(music.getSinger());
			}else{
				holder.singer.setVisibility(View.GONE);
			}
		}else {
			// For CN or TW, cSinger and cTitle are used unless they hold the literal text "null".
			// The singer line is still hidden when getSinger is null or empty, even if cSinger has
			// a value. For example, when cTitle is "null", the row shows getTitle and getSinger.
			String singer = music.cSinger;
			if(!singer.equals("null")){
				if(music.getSinger() != null && !music.getSinger().equals("")){
					holder.singer.setText(singer);
				}else{
					holder.singer.setVisibility(View.GONE);
				}
			}else{
				if(music.getSinger() != null && !music.getSinger().equals("")){
					holder.singer.setText(music.getSinger());
				}else{
					holder.singer.setVisibility(View.GONE);
				}
			}
			String title = music.cTitle;
			if(!title.equals("null")){
				holder.name.setText(title);
			}else{
				holder.name.setText(music.getTitle());
				holder.singer.setText(music.getSinger());
			}
		}
		holder.name.setTag(music);
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A from value of 4 opens menu type 1045; any other value opens 1032.
				if(music.getFrom() == 4) {
					mOperatingPopMeun = new PushPopupMenu(mContext, 1045, music, mParentView);
					mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}else {
					mOperatingPopMeun = new PushPopupMenu(mContext, 1032, music, mParentView);
					mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
		// The first non-empty value wins, in this order: middle logo, large logo, small logo,
		// album path, singer logo, share image. Each field checked must be non-null, because
		// equals is called on it.
		String logoUrl = music.logo_middle;
		if(logoUrl.equals("")){
			logoUrl = music.logo_large;
		}
		if(logoUrl.equals("")){
			logoUrl = music.logo_small;
		}
		if(logoUrl.equals("")){
			logoUrl = music.getAlbumPath();
		}
		if(logoUrl.equals("")){
			logoUrl = music.singer_logo;
		}
		if(logoUrl.equals("")){
			logoUrl = music.shareImgUrl;
		}
		imageLoader.displayImage(mContext,logoUrl,holder.logoImage,mOptions,12,2,5);
		// 判断该歌曲是否正在播放
		boolean flag = false ;
		// The marker shows only when a player exists and its current track's _id equals this
		// track's _id, and this track's get_id() must be non-null. With no player, flag stays
		// false.
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if (player != null) {
			MusicInfo musicInfo = player.getCurPlayingMusic();
			if (musicInfo != null && musicInfo.get_id() != null
					&& music.get_id().equals(musicInfo.get_id())) {
				flag = true;
				// The observer is told each time the playing row is bound, so it can fire again
				// while the list scrolls.
				mSelectPos = position ;
				if(mObserver != null) {
					mObserver.onSelected(mSelectPos);
				}
			}else{
				flag = false ;
			}
		}
		if (!flag) {
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
		} else {
			holder.mMusicPlaying.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class ItemView {
		private RelativeLayout mListItem;
		private ImageView mOperatingMusic;
		private ImageView mMusicPlaying;
		private TextView name;
		private TextView singer;
		private ImageView logoImage;
		private RelativeLayout infoLayout;
	}

	/**
	 * 显示Icon标识
	 */
	public void showPlayingFlag(int Pos) {
		// The old row is hidden before the new one is shown, so exactly one visible row carries
		// the marker. The new position is then recorded.
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(Pos, View.VISIBLE);
		mSelectPos = Pos;
	}

	public void showOrHidePlayingFlag(int Pos, int visibility) {
		// The adapter position is turned into a child index. For example, position 12 with first
		// visible position 10 gives child 2. A row above the screen gives a negative offset, and a
		// row below it gives a null child; both are skipped, and getView sets their marker when
		// they are next bound.
		int visiblePos = mListView.getFirstVisiblePosition();
		int offset = Pos - visiblePos;
		if (offset >= 0) {
			View view = mListView.getChildAt(offset);
			if (view != null) {
				ItemView holder = (ItemView) view.getTag();
				// A child with no ItemView tag is left untouched.
				if (holder == null) {
					return;
				}

				// Visibility is set only when it differs from the current value.
				if (visibility != holder.mMusicPlaying.getVisibility()) {
					holder.mMusicPlaying.setVisibility(visibility);
				}
			}
		}
	}
}
