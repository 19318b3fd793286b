/*
 * Binds the songs of one playlist to rows, each with a title, a singer, an operation button and a
 * now-playing marker. Clicking the operation button opens a PushPopupMenu of type 1029. Its map
 * carries the song, the current playlist name and the playlist bean. A row shows the marker when
 * its song's _id equals that of the player's current music, and the observer then gets the
 * position. showOrHidePlayingFlag and showOrHidePlayingFlagLocal toggle the marker on visible rows
 * in place; they need setmListView and setmListViewLocal respectively.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class SelfCreatMusicListAdapter extends BaseAdapter {
	private ArrayList<MusicInfo> mLocalMusicData = new ArrayList<MusicInfo>();
	private Context mContext;
	private LayoutInflater mFlater;
	private PushPopupMenu mOperatingPopMeun;
	/**
	 * Must be non-null, as getView compares it with the online_Audition_lt string on every bind.
	 */
	private String mCurrentPlayList;
	private PlayListInfo mPlayListBean;
	/**
	 * Told the position of a row found playing, both while binding and when the marker is turned
	 * on.
	 */
	private ListViewSelectedObserver mObserver=null;
	/**
	 * The row inflated most recently; the popup is anchored on its operation button.
	 */
	private View mView;
	/**
	 * Read only by showOrHidePlayingFlag; mListViewLocal below is read only by
	 * showOrHidePlayingFlagLocal.
	 */
	private PullToRefreshListView mListView;
	private ListView mListViewLocal;// 本地音乐
	public SelfCreatMusicListAdapter(ArrayList<MusicInfo> localMusicData,
			Context context, String currentPlayList, PlayListInfo beanParams) {
		super();
		this.mLocalMusicData = localMusicData;
		this.mContext = context;
		mCurrentPlayList = currentPlayList;
		mPlayListBean = beanParams;
		mFlater = LayoutInflater.from(mContext);
	}
	
	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
	}
	public void setmListViewLocal(ListView mListViewLocal) {
		this.mListViewLocal = mListViewLocal;
	}
	public void setObserver(ListViewSelectedObserver observer){
		this.mObserver=observer;
	}

	public void setCurrentPlayList(String currentPlayList) {
		mCurrentPlayList = currentPlayList;
	}

	public void setPlayListInfo(PlayListInfo beanParams) {
		mPlayListBean = beanParams;
	}

	@Override
	public int getCount() {
		return mLocalMusicData == null ? 0 : mLocalMusicData.size();
	}

	@Override
	public Object getItem(int position) {
		return mLocalMusicData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater
					.inflate(R.layout.music_item, null);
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
			// This sizing happens only at inflation; each bind below sets the same size again,
			// with right margin 15 and bottom margin 5.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0,
					UIHelper.computerBigScaleForHeight(mContext, 10), 0);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle
					.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0,
					0, 0);
			holder.logoImage.setVisibility(View.GONE);
			// On a pad the whole row gets 80 units of height; otherwise the inner item layout gets
			// 110.
			if (UIHelper.isPad(mContext)) {
				android.widget.AbsListView.LayoutParams item = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, UIHelper
								.computerBigScaleForHeight(mContext, 80));
				convertView.setLayoutParams(item);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			}
			mView = convertView;

			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The singer check below sets subtitle visibility again, so for this list the subtitle
		// still shows whenever the singer is non-empty.
		if (mCurrentPlayList.equals(mContext.getResources().getString(
				R.string.online_Audition_lt))) {
			holder.mMusicSubTitle.setVisibility(View.GONE);
			holder.mOperatingMusic.setVisibility(View.GONE);

		}
		// For a null entry the row keeps the text and listener from its previous bind.
		final MusicInfo musicInfo = mLocalMusicData.get(position);
		if (musicInfo != null) {
			holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Keys read by the popup of type 1029; the playlist name and bean are read
					// when the click happens, not when the row is bound.
					HashMap<Object, Object> objHashMap = new HashMap<Object, Object>();
					objHashMap.put("musicInfo", musicInfo);
					objHashMap.put("playListName", mCurrentPlayList);
					objHashMap.put("playlist", mPlayListBean);
					mOperatingPopMeun = new PushPopupMenu(mContext,
							1029, objHashMap,
							mView);
					mOperatingPopMeun.showAtLocation((View) mView
							.findViewById(R.id.music_item_opt_flag),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			});

			// getSinger must be non-null; an empty singer hides the subtitle line.
			if (!musicInfo.getSinger().equals("")) {
				holder.mMusicSubTitle.setVisibility(View.VISIBLE);
				holder.mMusicSubTitle.setText(musicInfo.getSinger());

			} else {
				holder.mMusicSubTitle.setVisibility(View.GONE);
			}

			holder.mMusicTitle.setText(musicInfo.getTitle());
			holder.mMusicTitle.setTag(musicInfo);
		}
		// These casts rely on music_item placing the item layout inside a LinearLayout and the
		// other views inside a RelativeLayout.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) holder.mListItem
				.getLayoutParams();
		llp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic
				.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15),
				UIHelper.computerBigScaleForHeight(mContext, 5));
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle.getLayoutParams();
		lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.mMusicSubTitle
				.getLayoutParams();
		lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.mIgvMusicPlaying
				.getLayoutParams();
		lp3.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 5);
		holder.mIgvMusicPlaying.getLayoutParams().width = UIHelper
				.computerBigScaleForHeight(mContext, 5);
		// Any null along the player, its current music, either _id, or this entry counts as not
		// playing. Otherwise the observer fires every time the playing row is bound.
		if (PlayerHelper.get().getCurPlayer() != null &&  PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
						.get_id() != null && musicInfo != null
				&& musicInfo.get_id() != null
				&&  PlayerHelper.get().getCurPlayer().getCurPlayingMusic()
						.get_id().equals(musicInfo.get_id())) {
			holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
			if(mObserver!=null){			
			mObserver.onSelected(position); 	
			}		
		} else {
			holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	// 控制正在播放图标是否显示
	public void showOrHidePlayingFlag(int position, int visibilityFlag) {
		// Same position-to-child mapping as showUploadProgress, using the pull-to-refresh list.
		// Rows before the first visible one, or past the last child, return early.
		int first = mListView.getFirstVisiblePosition();
		int count = position - first;
		if (count < 0)
			return;
		View cell = mListView.getChildAt(count);
		if (cell == null)
			return;
		viewHolder holder = (viewHolder) cell.getTag();
		if (holder == null)
			return;
		// 不显示正在播放图标的时候才执行显示操作
		if (visibilityFlag == View.VISIBLE
				&& holder.mIgvMusicPlaying.getVisibility() != View.VISIBLE) {
			if (mObserver != null) {
				mObserver.onSelected(position);
			}
			holder.mIgvMusicPlaying.setVisibility(visibilityFlag);
		}
		// 显示正在播放的时候才执行隐藏操作
		else if (visibilityFlag == View.INVISIBLE
				&& holder.mIgvMusicPlaying.getVisibility() != View.INVISIBLE) {
			holder.mIgvMusicPlaying.setVisibility(visibilityFlag);
		}
	}

	// 控制正在播放图标是否显示
	public void showOrHidePlayingFlagLocal(int position, int visibilityFlag) {
		// Identical logic against the plain local ListView, which must have been set with
		// setmListViewLocal.
		int first = mListViewLocal.getFirstVisiblePosition();
		int count = position - first;
		if (count < 0)
			return;
		View cell = mListViewLocal.getChildAt(count);
		if (cell == null)
			return;
		viewHolder holder = (viewHolder) cell.getTag();
		if (holder == null)
			return;
		// 不显示正在播放图标的时候才执行显示操作
		if (visibilityFlag == View.VISIBLE
				&& holder.mIgvMusicPlaying.getVisibility() != View.VISIBLE) {
			if (mObserver != null) {
				mObserver.onSelected(position);
			}
			holder.mIgvMusicPlaying.setVisibility(visibilityFlag);
		}
		// 显示正在播放的时候才执行隐藏操作
		else if (visibilityFlag == View.INVISIBLE
				&& holder.mIgvMusicPlaying.getVisibility() != View.INVISIBLE) {
			holder.mIgvMusicPlaying.setVisibility(visibilityFlag);
		}
	}

	public class viewHolder {
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mOperatingMusic;
		ImageView mIgvMusicPlaying;
		RelativeLayout mListItem;
		ImageView logoImage;
	}
}
