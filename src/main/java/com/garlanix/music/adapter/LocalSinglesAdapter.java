/*
 * Binds a list of MusicInfo tracks to music_item rows for the singles screen, showing title and
 * singer with the logo hidden, and marks the row whose URL equals the current player's playing
 * track. A match found while binding updates mSelectPos and is reported to an optional
 * ListViewSelectedObserver. showPlayingFlag moves the marker among rows on screen without a rebind
 * and needs setmListView called first. Each row's option icon opens a PushPopupMenu for the track
 * bound to that row.
 */
package com.garlanix.music.adapter;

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

/**
  * Description:单曲界面适配器
  */
public class LocalSinglesAdapter extends BaseAdapter {
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	private Context mContext;
	private LayoutInflater mFlater;
	//当前选中的歌曲
	private int mSelectPos = -1;
	private PushPopupMenu mOperatingPopMeun;
	private ListViewSelectedObserver mObserver;
	/**
	 * Reassigned to each newly inflated row, so it refers to the last row inflated; the click
	 * handler reads it at tap time to build and anchor the popup.
	 */
	private View mParentView;
	public void setmObserver(ListViewSelectedObserver mObserver) {
		this.mObserver = mObserver;
	}
	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}
	/**
	 * Read by showOrHidePlayingFlag and not set by the constructor, so setmListView must come
	 * first.
	 */
	private ListView mListView;

	public LocalSinglesAdapter(ArrayList<MusicInfo> data, Context context) {
		mData = data;
		mContext = context;
		mSelectPos = -1;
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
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
			holder.mMusicLogo = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.music_item_info);
			
			mParentView = convertView;
			
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Fields are read without a null check, so every entry must be non-null.
		final MusicInfo musicInfo = mData.get(pos);

		holder.mMusicSubTitle.setText(musicInfo.getSinger());
		holder.mMusicTitle.setText(musicInfo.getTitle());
		holder.mMusicTitle.setTag(musicInfo);
		
		// Layout values are reapplied on every bind, recycled rows included.
		if(UIHelper.isPad(mContext)) {
			holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		}else {
			holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		}
		
		//隐藏歌曲的图片
		holder.mMusicLogo.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
		lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		
		// The cast requires music_item_layout's parent to be a LinearLayout, or a
		// ClassCastException is thrown.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.mListItem.getLayoutParams();
		llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
		
		// A new listener captures this bind's musicInfo, so a recycled icon never opens the menu
		// for a track it showed earlier.
		holder.mOperatingMusic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOperatingPopMeun = new PushPopupMenu(mContext,1025,musicInfo,mParentView);
				mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		holder.mIgvMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
		
		// The flag is reset first so a recycled row drops an old marker; the early return when
		// there is no player leaves it hidden.
		holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		if(player == null) {
			return convertView;
		}
		MusicInfo curPlayMusic = player.getCurPlayingMusic();
		if(curPlayMusic !=  null) {
			// Both URLs must be non-null to compare; a match sets mSelectPos and calls the
			// observer on every bind of that row, such as each time it scrolls back into view.
			if(curPlayMusic.getUrl() != null && musicInfo.getUrl() != null) {
				if(curPlayMusic.getUrl().equals(musicInfo.getUrl())) {
					holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
					this.mSelectPos = pos;
					if(mObserver != null) {
						mObserver.onSelected(pos);
					}
				}
			}
		}
	
		return convertView;
	}
	
	/**
	 * Hiding before showing means passing the same pos as mSelectPos still leaves that flag
	 * visible.
	 */
	public void showPlayingFlag(int pos) {
		//隐藏上次播放标记
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		//显示本次播放标记
		showOrHidePlayingFlag(pos,View.VISIBLE);
		this.mSelectPos = pos;
	}
	
	/**
	 * Maps an adapter position to a child of the visible window: with first visible 20 and pos 22,
	 * child 2 is changed. A negative delta or a null child, meaning the row is off screen, leaves
	 * everything as it is; visibility is only set when it differs.
	 */
	public void showOrHidePlayingFlag(int pos,int visibility) {
		int firstPos = mListView.getFirstVisiblePosition();
		int delta = pos - firstPos;
		if(delta >= 0) {
			View curView = mListView.getChildAt(delta);
			if(curView != null) {
				viewHolder curHolder = (viewHolder)curView.getTag();
				if(curHolder != null) {
					if(visibility != curHolder.mIgvMusicPlaying.getVisibility()) {
						curHolder.mIgvMusicPlaying.setVisibility(visibility);
					}
				}
			}
		}
	}

	
	/**
	 * Views cached on inflation and kept as the row's tag; showOrHidePlayingFlag reads that tag to
	 * reach mIgvMusicPlaying.
	 */
	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mOperatingMusic;
		ImageView mIgvMusicPlaying;
		ImageView mMusicLogo;
		RelativeLayout mListItem;
		RelativeLayout infoLayout;
	}
}
