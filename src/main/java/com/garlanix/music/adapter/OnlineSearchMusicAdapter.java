/*
 * Binds online search results (MusicInfo) to list rows that show title, singer, a singer image, an
 * operations button and a playing marker. getView inflates and sizes a row only once, keeps its
 * views in an ItemView holder stored as the view's tag, and then refills text and image on every
 * bind. It compares the song URL with the current player's playing song to decide whether the
 * marker shows. showPlayFlag and showOrHidePlayingFlag change the marker directly on visible child
 * views, so setmListView must be called before either. Both turn an adapter position into a child
 * index by subtracting the first visible position, and the observer from setObserver is told the
 * position of a row found or shown as playing.
 */
package com.garlanix.music.adapter;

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
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineSearchMusicAdapter extends BaseAdapter {
	/**
	 * Shared loader instance used to fetch each row's singer image.
	 */
	protected ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Built once in the constructor: rank_default is shown while loading, for an empty URI and on
	 * failure, and RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions options;//显示图像的配置
	private Context mContext;
	private PushPopupMenu mOperatingPopMeun;
	private View mParentView;
	/**
	 * Optional listener; while null, a playing row notifies no one.
	 */
	private ListViewSelectedObserver mObserver = null;
	/**
	 * Must be set before showPlayFlag or showOrHidePlayingFlag, since both call methods on it
	 * without a null check.
	 */
	private ListView mListView;
	/**
	 * The constructor replaces this default with the caller's list by assignment, so the adapter
	 * reads the caller's list directly.
	 */
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();

	public void setObserver(ListViewSelectedObserver observer){
		mObserver = observer;
	}
	public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	public OnlineSearchMusicAdapter(Context context,
			ArrayList<MusicInfo> data) {
		mData = data;
		this.mContext = context;
		 
        options = new DisplayImageOptions.Builder()
		 .showStubImage(R.drawable.rank_default)  //加载开始默认的图片
		.showImageForEmptyUri(R.drawable.rank_default)  //URI为空的时候显示的图片
		.showImageOnFail(R.drawable.rank_default)  //不是图片文件 显示图片
		.cacheInMemory()  //加载图片缓存在内存当中
		.cacheOnDisc()  //加载图片缓存在DISC当中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();  //构建完成
		
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter; getItem and getView still index the list without a
		// check.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but it is replaced by the tagged one when a
		// recycled view is passed in.
		ItemView holder = new ItemView();
		// All sizing happens only on inflate, so recycled rows keep the sizes computed when they
		// were first created.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.singer_music_list_item, null);

			holder.name = (TextView) convertView
					.findViewById(R.id.singer_music_item_title);
			
			holder.singer = (TextView) convertView
					.findViewById(R.id.singer_music_item_sub_title);
			
			holder.mOperatingMusic = (ImageView) convertView
					.findViewById(R.id.igv_Operating_music);
			holder.mMusicPlaying = (ImageView) convertView
					.findViewById(R.id.igv_music_playing);

			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.layout_singles_list_item);
			holder.mSingerImage = (ImageView) convertView
					.findViewById(R.id.xiami_singer_image);
			
			// Pads use 70 scaled with computerScaleForHeight, while phones use 120 scaled with
			// computerBigScaleForHeight.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 70);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}
			// The operations button is a 2:1 box, 152 wide by 76 high, with a right margin of 15,
			// all in the same scaled units.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic
					.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0,
					UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			
			holder.mSingerImage.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mSingerImage
					.getLayoutParams();
			// The singer image is a square whose side equals the row height, with a 5-unit top and
			// bottom margin; the same 5-unit value becomes the playing marker's width.
			lp1.height = holder.mListItem.getLayoutParams().height;
			lp1.width = holder.mListItem.getLayoutParams().height;
			int pac = UIHelper.computerBigScaleForHeight(mContext, 5);
			lp1.setMargins(0, pac, 0, pac);
			holder.mMusicPlaying.getLayoutParams().width = pac;
			// Holds the most recently inflated row; the click handler below builds and anchors its
			// popup through this view.
			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		final MusicInfo music = mData.get(position);
		// Marks each bound item as coming from a search.
		music.isSearch = true;
		holder.name.setText(music.getTitle());
		holder.singer.setText(music.getSinger());
		// The title's tag carries the bound MusicInfo, so the item can be read back from the view.
		holder.name.setTag(music);
		music.isSearch = true;
		// fall back to the small logo when there is no singer logo
		String logo = music.singer_logo;
		if (logo.equals("")) {
			logo = music.logo_small;
		}
		imageLoader.displayImage(mContext, logo, holder.mSingerImage, options, 2, 1);
		// The listener is set again on every bind so it captures the current music rather than the
		// item a recycled view first showed.
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A new popup is built on each click with mode 1032 and the
								// clicked song.
								mOperatingPopMeun = new PushPopupMenu(
										mContext,
										1032,
										music, mParentView);
								mOperatingPopMeun.showAtLocation((View) mParentView
										.findViewById(R.id.igv_Operating_music),
										Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
						});
		// The marker shows only if every link in the chain is non-null and the two URL strings are
		// equal; a missing player, song or URL hides it. Because the observer is notified here, it
		// fires again each time the playing row is rebound, for example when scrolling back to it.
		PlayerInfo curPlayer = PlayerHelper.get().getCurPlayer();
		if (curPlayer != null
				&& curPlayer.getCurPlayingMusic() != null
				&& curPlayer.getCurPlayingMusic().getUrl() != null
				&& music != null && music.getUrl() != null
				&& curPlayer.getCurPlayingMusic().getUrl()
						.equals(music.getUrl())) {
			holder.mMusicPlaying.setVisibility(View.VISIBLE);
			if(mObserver != null){
				mObserver.onSelected(position);
			}
		} else {
			// INVISIBLE, unlike GONE, keeps the marker's space, so the row layout does not shift.
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Row views found once per inflate and reused through the view's tag.
	 */
	private static class ItemView {
		private TextView name;
		private TextView singer;
		private ImageView mOperatingMusic;
		private ImageView mMusicPlaying;
		private ImageView mSingerImage;
		RelativeLayout mListItem;
	}

	public void showPlayFlag(int index) {

		// Example: with first visible position 10 and index 13, child 3 gets the marker and every
		// other visible child loses it.
		int beginIndex = mListView.getFirstVisiblePosition();

		// beginIndex is the  first visible position(both full and partial) in the list view
		 int PosVisble= index - beginIndex;
		 // An index above the visible window hides every marker. An index at or past the child
		 // count matches no child, so that case also hides them all.
		 if (PosVisble < 0) {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				View view = mListView.getChildAt(i);
				if (view != null) {
					ItemView holder = (ItemView) view.getTag();
					if (holder.mMusicPlaying.getVisibility() != View.INVISIBLE) {
						holder.mMusicPlaying.setVisibility(View.INVISIBLE);
					}
				}
			}
		}else{
			int datasize = mListView.getChildCount();
			for (int i = 0; i < datasize; i++) {
				View view = mListView.getChildAt(i);
				if (view != null) {
					ItemView holder = (ItemView) view.getTag();
					if (i == PosVisble) {
						holder.mMusicPlaying.setVisibility(View.VISIBLE);
					} else {
						if (holder.mMusicPlaying.getVisibility() != View.INVISIBLE) {
							holder.mMusicPlaying.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * 显示或隐藏正在播放标志图片
	 * 
	 * @param position
	 * @param visiable
	 */
	public void showOrHidePlayingFlag(int position, int visiable) {

		// Same mapping as showPlayFlag, but only one child is touched. An index past the last
		// child makes getChildAt return null, so nothing changes.
		int beginIndex = mListView.getFirstVisiblePosition();

		// beginIndex is the  first visible position(both full and partial) in the list view
		 int PosVisble= position - beginIndex;
		 if (PosVisble < 0) {
			return;
		}

		View view = mListView.getChildAt(PosVisble);
		if (view != null) {
			ItemView holder = (ItemView) view.getTag();
			if (holder != null) {
				holder.mMusicPlaying.setVisibility(visiable);
				// The observer is notified only when the marker is shown, not when it is hidden.
				if(visiable == View.VISIBLE){
					if(mObserver != null){
						mObserver.onSelected(position);
					}
				}
			}
		}
	}

}
