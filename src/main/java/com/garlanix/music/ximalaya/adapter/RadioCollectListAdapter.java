/*
 * Binds a list of collected radio channels to list rows, each showing a channel logo, name,
 * live-program subtitle, playing marker and a button that opens a popup menu. getView builds or
 * reuses a row through the ItemView holder stored as the row's tag. The public hidePlayFlag,
 * showPlayFlag and showPrograms methods read that same tag back to change an on-screen row without
 * a full rebind. A background Runnable posts message 6280 to mHandler, which calls
 * notifyDataSetChanged on the handler's thread so visible rows are rebound and their subtitles
 * recomputed. setPullToRefreshListView must be called before the in-place update methods, since
 * they read mListView directly.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RadioCollectListAdapter extends ObservedRefreshAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Replaced by the caller's list in the constructor, so this initial empty list is never used
	 * once construction ends.
	 */
	private ArrayList<RadioChannelInfo> mData = new ArrayList<RadioChannelInfo>();
	private LayoutInflater flater;
	/**
	 * Set through setScrollState and read by the refresh task on its own thread; while it is true
	 * no refresh message is sent.
	 */
	private boolean mScrollState = false;
	private Context mContext;
	private OnlineHelper mOnlineHelper;

	/**
	 * Built with the no-argument constructor, so it dispatches on the Looper of the thread that
	 * creates the adapter; this lets the background refresh task trigger notifyDataSetChanged
	 * without touching views from its own thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6280) {
				notifyDataSetChanged();
			}
		}
	};
	private PullToRefreshListView mListView;
	private PushPopupMenu operatingPopMeun;

	/**
	 * The row view most recently inflated by getView; the menu button's click handler builds its
	 * popup with this view and anchors it on this view's menu button.
	 */
	private View mParentView;

	/**
	 * View holder cached as each row's tag, so rebinding and the in-place update methods skip
	 * findViewById.
	 */
	private static class ItemView {
		private ImageView flagImage;
		private ImageView headerImage;
		private ImageView operatingImage;
		private TextView title;
		private TextView subTitle;
		private RelativeLayout itemLayout;
	}

	/**
	 * Must run before hidePlayFlag, showPlayFlag or showPrograms, which all dereference mListView.
	 */
	public void setPullToRefreshListView(PullToRefreshListView listView) {
		this.mListView = listView;
	}

	/**
	 * The list is kept by reference, so later changes to it show up after the next
	 * notifyDataSetChanged. A background thread that asks for periodic refreshes runs while a list
	 * view observes the adapter.
	 */
	public RadioCollectListAdapter(Context context, ArrayList<RadioChannelInfo> data) {
		this.flater = LayoutInflater.from(context);
		this.mData = data;
		this.mContext = context;
		mOnlineHelper = new OnlineHelper();
		// Wakes once a minute and asks for a refresh only near the quarter hours, when the minute
		// is 0-2, 13-17, 28-32, 43-47 or 58-59, and only if the list is not scrolling. A wake at
		// 10:15 sends message 6280, and one at 10:20 sends nothing. The loop ends when its thread
		// is interrupted, either through the flag check or because sleep throws.
		mRefreshTask = new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						return;
					}
					Time time = new Time();
					time.setToNow();// 取得系统时间。

					if ((time.minute >= 0 && time.minute <= 2) || (13 <= time.minute && time.minute <= 17)
							|| (28 <= time.minute && time.minute <= 32) || (43 <= time.minute && time.minute <= 47)
							|| (58 <= time.minute && time.minute <= 60)) {
						if (!mScrollState) {
							mHandler.sendEmptyMessage(6280);
						}
					}
				}

			}
		};
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the channel when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		// Only a freshly inflated row looks up its child views; a recycled row gets its holder
		// back from the tag set here.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.radio_channel_list_item, null);
			holder.headerImage = (ImageView) convertView.findViewById(R.id.radio_channel_image);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.igv_music_playing);
			holder.title = (TextView) convertView.findViewById(R.id.radio_channel_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.radio_channel_subtitle);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.radio_channel_layout);
			holder.operatingImage = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
			this.mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final RadioChannelInfo channel = mData.get(position);

		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default).showImageOnFail(R.drawable.rank_default)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		// Sizes are reapplied on every bind because a recycled row keeps earlier values. Each is
		// scaled through UIHelper from a fixed base: the menu button is 152 by 76 with a right
		// margin of 20, and the logo is a 60 square.
		android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.operatingImage
				.getLayoutParams();
		layoutParams.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		layoutParams.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		layoutParams.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);

		// Tablets size text through adjustFontSize and get a row height based on 50. Other devices
		// get pixel text sizes scaled from 33 and 25 against a 1280 reference, and a row height
		// based on 110.
		if (UIHelper.isPad(mContext)) {
			holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
			holder.subTitle.setTextSize(UIHelper.adjustFontSize(mContext, 4));
			holder.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		} else {
			int scalePx = UIHelper.getFontSizeByPic(mContext, 33, 1280);
			int scalePx1 = UIHelper.getFontSizeByPic(mContext, 25, 1280);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalePx);
			holder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalePx1);
			holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		}
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
		imageLoader.displayImage(mContext, channel.pic, holder.headerImage, options, 12);
		holder.flagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 10);
		// The playing marker shows only when the current player's track URL equals this channel's
		// URL. A null anywhere in that chain hides it, and the explicit INVISIBLE clears a
		// recycled row that last showed a playing channel.
		if (PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& null != PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() && null != channel
				&& null != channel.url
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl().equals(channel.url)) {
			holder.flagImage.setVisibility(View.VISIBLE);
		} else {
			holder.flagImage.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on each bind and captures this row's channel, so the popup
		// menu is built for the channel the row currently shows.
		holder.operatingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				operatingPopMeun = new PushPopupMenu(mContext, 37010, channel, mParentView);
				operatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		});
		holder.title.setText(channel.name);
		holder.subTitle.setVisibility(View.VISIBLE);
		// The channel tag on the subtitle lets showPrograms confirm that an on-screen row still
		// shows the channel it is about to update.
		holder.subTitle.setTag(channel);
		holder.title.setTag(channel);
		// With status 2 the subtitle comes from the program list. A single entry is shown with the
		// live prefix unless it is the no-program placeholder, and an empty list shows the
		// no-program text. Longer lists ask OnlineHelper for the current program, and an empty
		// answer also shows no program.
		if (channel.getProgramsStatus == 2) {
			if (channel.programs.size() == 1) {
				if (channel.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
					holder.subTitle.setText(mContext.getString(R.string.no_program));
				} else {
					holder.subTitle.setText(mContext.getString(R.string.radio_live) + channel.programs.get(0).name);
				}
			} else if (channel.programs.size() == 0) {
				holder.subTitle.setText(mContext.getString(R.string.no_program));
			} else {
				String currentProgram = mOnlineHelper.getProgram(channel);
				if (currentProgram.equals("") && holder.subTitle != null) {
					holder.subTitle.setText(mContext.getString(R.string.no_program));
				} else {
					holder.subTitle.setText(mContext.getString(R.string.radio_live) + currentProgram);
				}
			}
		} else {
			// Any other status keeps a subtitle that already starts with the live prefix, which a
			// recycled row may carry over, and otherwise shows the acquiring text.
			if (!holder.subTitle.getText().toString().startsWith(mContext.getString(R.string.radio_live))) {
				holder.subTitle.setText(mContext.getString(R.string.acquisition_program));
			}
		}

		return convertView;
	}

	/**
	 * Maps an adapter index to a list child by subtracting the first visible position; index 7
	 * with position 5 first on screen gives child 2. Indexes off screen find no child, because
	 * getChildAt returns null outside the child range, so nothing changes.
	 */
	public void hidePlayFlag(int index) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int itemPosition = index - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				if (itemView != null && itemView.flagImage != null) {
					itemView.flagImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Mirrors hidePlayFlag but shows the marker; the change lasts until getView next binds the row
	 * and recomputes it from the player.
	 */
	public void showPlayFlag(int index) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int itemPosition = index - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				if (itemView != null && itemView.flagImage != null) {
					itemView.flagImage.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void setScrollState(boolean scrollState) {
		this.mScrollState = scrollState;
	}

	/**
	 * Updates one row's subtitle in place after programs arrive for a channel, without rebinding
	 * the whole list.
	 */
	public void showPrograms(RadioChannelInfo channel, boolean scrollState) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int id = channel.id;
		int position = -1;
		// Linear search by channel id where the first match wins; with no match position stays -1,
		// which yields either a skipped index or a null child.
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).id == id) {
				position = i;
				break;
			}
		}

		int itemPosition = position - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				if (itemView != null) {
					RadioChannelInfo radioChannel = (RadioChannelInfo) itemView.subTitle.getTag();

					// The tag check skips a row recycled for a different channel, and nothing is
					// written while scrollState is true. Unlike getView, an empty program list
					// goes to OnlineHelper rather than straight to the no-program text.
					if (radioChannel != null && radioChannel.id == channel.id) {
						if (!scrollState) {
							if (channel.programs.size() == 1) {
								if (channel.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
									itemView.subTitle.setText(mContext.getString(R.string.no_program));
								} else {
									itemView.subTitle.setText(mContext.getString(R.string.radio_live)
											+ channel.programs.get(0).name);
								}
							} else {
								String currentProgram = mOnlineHelper.getProgram(channel);
								if (currentProgram.equals("") && itemView.subTitle != null) {
									itemView.subTitle.setText(mContext.getString(R.string.no_program));
								} else {
									itemView.subTitle.setText(mContext.getString(R.string.radio_live) + currentProgram);
								}
							}
						}
					}
				}
			}
		}
	}
}
