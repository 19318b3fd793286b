/*
 * Shows a list of MusicInfo songs, each row with a title, a singer, an options button and a
 * playing marker. getView binds each song and shows the marker by comparing the song's id with the
 * id of the song the current player is playing, and it tells the optional observer when the
 * playing row is bound. showPlayFlag and showOrHidePlayingFlag change markers directly on the
 * visible child rows without a rebind; both need the list set through setmListView first. The
 * options button opens a PushPopupMenu for the row's song.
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
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;

/***
 * 歌手相关歌曲列表Adapter
 * 
 * 
 */
public class SingerMusicAdapter extends BaseAdapter
{

	/**
	 * Row view cache stored as each row's tag; showPlayFlag and showOrHidePlayingFlag read it back
	 * from the list's children.
	 */
	private static class ItemView
	{
		private TextView name;
		private TextView singer;

		private ImageView mOperatingMusic;

		private ImageView mMusicPlaying;

		RelativeLayout mListItem;

		RelativeLayout infoLayout;

		private ImageView logoImage;

	}

	private LayoutInflater flater;

	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();

	private Context mContext;

	private PushPopupMenu mOperatingPopMeun;

	/**
	 * Assigned only when a new row is inflated, and passed to the popup menu, which also takes its
	 * anchor from it.
	 */
	private View mParentView;

	private PullToRefreshListView mListView;

	/**
	 * Optional; while null, playing rows are simply not reported.
	 */
	private ListViewSelectedObserver mObserver = null;

	public SingerMusicAdapter(Context context, ArrayList<MusicInfo> data)
	{
		flater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		mData = data;
		mContext = context;
	}

	public void setObserver(ListViewSelectedObserver observer)
	{
		this.mObserver = observer;
	}

	public void setmListView(PullToRefreshListView mListView)
	{
		this.mListView = mListView;
	}

	public int getCount()
	{
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		ItemView holder = new ItemView();
		if (convertView == null)
		{
			convertView = flater.inflate(R.layout.music_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.singer = (TextView) convertView.findViewById(R.id.music_item_subtitle);

			holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
			holder.mMusicPlaying = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);
			holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.music_item_info);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.music_item_logo);

			// Sizes and margins are set only on inflation, since recycled rows keep the params
			// already applied.
			if (UIHelper.isPad(mContext))
			{
				holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
			}
			else
			{
				holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);

			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			holder.mMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
			lp1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.singer.getLayoutParams();
			lp2.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

			holder.logoImage.setVisibility(View.GONE);
			mParentView = convertView;
			convertView.setTag(holder);
		}
		else
		{
			holder = (ItemView) convertView.getTag();
		}

		final MusicInfo music = mData.get(position);

		holder.name.setText(music.getTitle());
		holder.singer.setText(music.getSinger());
		holder.name.setTag(music);

		// A new listener is set on every bind so that a click uses this position's song, not the
		// song the recycled row showed before.
		holder.mOperatingMusic.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mOperatingPopMeun = new PushPopupMenu(mContext, 1032, music, mParentView);

				mOperatingPopMeun.showAtLocation((View) 
						mParentView.findViewById(R.id.music_item_opt_flag),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0,
						0);
			}
		});

		// No player, no playing song, or a song with no URL all count as nothing playing, so the
		// marker is hidden.
		if (PlayerHelper.get().getCurPlayer() == null
				|| PlayerHelper.get().getCurPlayer().getCurPlayingMusic() == null
				|| PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() == null)
		{
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
		}
		else
		{
			String curPlayingId = PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id();
			if (curPlayingId == null || music == null || music.get_id() == null)
			{
				holder.mMusicPlaying.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Matching ids mark this row as playing. The observer gets the position each time
				// this row is bound, so it can fire repeatedly while scrolling.
				if (curPlayingId.equals(music.get_id()))
				{
					holder.mMusicPlaying.setVisibility(View.VISIBLE);
					if (mObserver != null)
					{
						mObserver.onSelected(position);
					}
				}
				else
				{
					holder.mMusicPlaying.setVisibility(View.INVISIBLE);
				}
			}
		}

		return convertView;
	}

	/***
	 * 显示播放状态标记
	 * 
	 * @param pos
	 *            下标
	 */
	public void showPlayFlag(int pos)
	{
		// Children are indexed from the first visible item, so offset is the target's index among
		// the children. For example, first visible 10 and pos 12 gives child 2.
		int firstVisibPos = mListView.getFirstVisiblePosition();
		int offset = pos - firstVisibPos;

		// A negative offset means the target is scrolled above the view, so every visible marker
		// is hidden.
		if (offset < 0)
		{
			for (int i = 0; i < mListView.getChildCount(); i++)
			{
				View view = mListView.getChildAt(i);
				if (view == null)
				{
					continue;
				}
				ItemView holder = (ItemView) view.getTag();
				if (holder.mMusicPlaying.getVisibility() != View.INVISIBLE)
				{
					holder.mMusicPlaying.setVisibility(View.INVISIBLE);
				}
			}
		}
		else
		{
			for (int i = 0; i < mListView.getChildCount(); i++)
			{
				View view = mListView.getChildAt(i);
				if (view == null)
				{
					continue;
				}
				ItemView holder = (ItemView) view.getTag();
				// Only the child at offset is shown. If offset is past the last child, this never
				// matches and all markers end up hidden.
				if (i == offset)
				{
					holder.mMusicPlaying.setVisibility(View.VISIBLE);
				}
				else
				{
					if (holder.mMusicPlaying.getVisibility() != View.INVISIBLE)
					{
						holder.mMusicPlaying.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/***
	 * 显示播放状态标记控件
	 * 
	 * @param index
	 *            下标
	 * @param visibility
	 *            显示状态
	 */
	public void showOrHidePlayingFlag(int index, int visibility)
	{
		// Uses the same offset mapping as showPlayFlag, but touches only one child and leaves
		// other rows' markers as they are.
		int firstVisibPos = mListView.getFirstVisiblePosition();
		int offset = index - firstVisibPos;

		if (offset >= 0)
		{
			// getChildAt gives null when offset is past the visible children, which ends the call.
			View view = mListView.getChildAt(offset);
			if (view == null)
			{
				return;
			}
			ItemView holder = (ItemView) view.getTag();
			if (holder == null)
			{
				return;
			}
			holder.mMusicPlaying.setVisibility(visibility);
			// Only showing the marker notifies the observer, and it passes the adapter index
			// rather than the child offset.
			if (View.VISIBLE == visibility && mObserver != null)
			{
				mObserver.onSelected(index);
			}
		}
	}
}
