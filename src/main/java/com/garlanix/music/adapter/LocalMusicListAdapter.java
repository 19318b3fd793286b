/*
 * Binds a list of MusicInfo tracks to music_item rows that show title and singer with the logo
 * hidden, sizes each row and its controls through UIHelper, and marks the row whose URL matches
 * the current player's playing track. A match found while binding is stored in mSelectPos and
 * reported to an optional ListViewSelectedObserver. showPlayingFlag later moves that marker among
 * the rows on screen without a rebind, so setmListView must be called before it. Tapping a row's
 * option icon opens a PushPopupMenu for the track bound to that row.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

public class LocalMusicListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes to the caller's list show up after
	 * notifyDataSetChanged; getCount reports 0 for null.
	 */
	private ArrayList<MusicInfo> mLocalMusicData = new ArrayList<MusicInfo>();
	private Context mContext;
	private LayoutInflater mFlater;
	/**
	 * Position of the row last marked as playing; it starts at 0, so the first showPlayingFlag
	 * call hides the flag on row 0 if that row is on screen.
	 */
	private int mSelectPos = 0;
	private PushPopupMenu operatingPopMeun;
	private ListViewSelectedObserver mObserver;
	/**
	 * Set to each newly inflated row, so it refers to the last row inflated; click handlers read
	 * it at tap time to build and anchor the popup.
	 */
	private View mParentView;
	private ListView mListView;
	
	public void setmObserver(ListViewSelectedObserver observer) {
		this.mObserver = observer;
	}
	
	public void setmListView(ListView lv) {
		this.mListView = lv;
	}
	
	public LocalMusicListAdapter(ArrayList<MusicInfo> data, Context context) {
		mLocalMusicData = data;
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mLocalMusicData == null ? 0 : mLocalMusicData.size();
	}

	@Override
	public Object getItem(int pos) {
		return mLocalMusicData.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// When a recycled view is passed in, this holder is replaced by the one stored in the
		// view's tag.
		viewHolder holder = new viewHolder();

		if (convertView == null) {
			convertView = mFlater.inflate(
					R.layout.music_item, null);

			holder.mMusicTitle = (TextView) convertView
					.findViewById(R.id.music_item_title);
			holder.mMusicSubTitle = (TextView) convertView
					.findViewById(R.id.music_item_subtitle);
			holder.mOperatingMusic = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.mIgvMusicPlaying = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);
			holder.musicLogo = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.music_item_info);
			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		final MusicInfo musicInfo = mLocalMusicData.get(pos);
		// Text is set only for non-null entries. The URL comparison below also skips null
		// entries.
		if (musicInfo != null) {
			holder.mMusicSubTitle.setText(musicInfo.getSinger());
			holder.mMusicTitle.setText(musicInfo.getTitle());
			holder.mMusicTitle.setTag(musicInfo);
		}
		// Sizing runs on every bind, recycled rows included; pads use computerScaleForHeight and
		// other devices computerBigScaleForHeight.
		holder.musicLogo.setVisibility(View.GONE);
		if(UIHelper.isPad(mContext)) {
			holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		}else {
			holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		}
		
		// The casts require music_item_layout's parent to be a LinearLayout and the option icon's
		// and both titles' parents to be RelativeLayouts, or a ClassCastException is thrown.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.mListItem.getLayoutParams();
		llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), UIHelper.computerBigScaleForHeight(mContext, 5));
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle.getLayoutParams();
		lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mMusicSubTitle.getLayoutParams();
		lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
		
		
		
		holder.mIgvMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
		//判断当前歌曲是否在播放
		boolean isPlaying = false;
		// A row counts as playing only when a player exists, its playing track has a non-empty id,
		// and the URLs match; the match also sets mSelectPos and calls the observer, so this
		// happens on every bind of that row, such as each scroll back to it.
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if(player != null) {
			MusicInfo curPlayingMusic = player.getCurPlayingMusic();
			if(curPlayingMusic != null && !curPlayingMusic.get_id().equals("")) {
				if(musicInfo != null && curPlayingMusic.getUrl().equals(musicInfo.getUrl())){
					isPlaying = true;
					mSelectPos = pos;
					if(mObserver != null) {
						mObserver.onSelected(mSelectPos);
					}
				}
			}
		}
		if(isPlaying) {
			holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
		}else {
			holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is set on each bind so that it captures this bind's musicInfo, and a
		// recycled icon opens the menu for the track it now shows.
		holder.mOperatingMusic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				operatingPopMeun = new PushPopupMenu(mContext,1025,musicInfo,mParentView);
				operatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		return convertView;
	}
	
	/**
	 * Hiding before showing means a call with pos equal to mSelectPos still leaves that flag
	 * visible.
	 */
	public void showPlayingFlag(int pos) {
		//隐藏上次播放标记
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		//显示本次播放标记
		showOrHidePlayingFlag(pos,View.VISIBLE);
		this.mSelectPos = pos;
	}
	
	public void showOrHidePlayingFlag(int pos,int visiblity) {
		// Maps an adapter position to a child of the visible window: with first visible 10 and pos
		// 13, child 3 is changed. A row above the window gives a negative delta and one below
		// gives a null child, so both are skipped; visibility is only set when it differs.
		int firstPos = mListView.getFirstVisiblePosition();
		int delta = pos - firstPos;
		if(delta >= 0) {
			View curView = mListView.getChildAt(delta);
			if(curView != null) {
				viewHolder curHolder = (viewHolder)curView.getTag();
				if(curHolder != null) {
					if(visiblity != curHolder.mIgvMusicPlaying.getVisibility()) {
						curHolder.mIgvMusicPlaying.setVisibility(visiblity);
					}
				}
			}
		}
	}

	
	/**
	 * Views found once on inflation and stored as the row's tag, which showOrHidePlayingFlag reads
	 * back to reach the playing flag.
	 */
	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mOperatingMusic;
		ImageView mIgvMusicPlaying;
		RelativeLayout mListItem;
		ImageView musicLogo;
		RelativeLayout infoLayout;
	}
}
