/*
 * Binds the hot radio channel list to list rows, each with a logo, name, live-program subtitle,
 * playing marker and a popup-menu button. getView stores an ItemView holder as each row's tag, and
 * hidePlayFlag, showPlayFlag and showPrograms read that tag back to change a row on screen without
 * a full rebind. A background thread posts message 6280 to mHandler, which calls
 * notifyDataSetChanged on the handler's thread. The constructor starts that thread, and it starts
 * again whenever the list view passed to setListView is attached to a window; detaching interrupts
 * it. setListView must run before the in-place update methods, which read mListView directly.
 */
package com.garlanix.music.ximalaya.adapter;

import android.annotation.SuppressLint;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RadioHotListAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<RadioChannelInfo> mData = new ArrayList<RadioChannelInfo>();
	private LayoutInflater flater;
	private boolean mScrollState = false;
	private Context mContext;
	private OnlineHelper mOnlineHelper;
	/**
	 * Shared body for every refresh thread; it is built once in the constructor, so each restart
	 * reuses the same task.
	 */
	private Runnable mRefreshTask;
	/**
	 * The running refresh thread, or null when none is recorded; startRefreshThread never starts a
	 * second thread while one is recorded here.
	 */
	private Thread mRefreshThread;

	/**
	 * Built with the no-argument constructor, so it dispatches on the Looper of the thread that
	 * creates the adapter; this lets the refresh thread cause a rebind without touching views
	 * itself.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6280) {
				notifyDataSetChanged();
			}
		}
	};
	private ListView mListView;
	private PushPopupMenu operatingPopMeun;

	private View mParentView;

	public static class ItemView {
		private ImageView flagImage;
		private ImageView headerImage;
		private ImageView operatorImage;
		private TextView title;
		private TextView subTitle;
		private RelativeLayout itemLayout;
	}

	/**
	 * Besides storing the list view for the in-place updates, it ties the refresh thread to the
	 * view's window. Attaching starts a thread if none is recorded, and detaching interrupts and
	 * forgets it, so a list that comes back on screen gets a fresh thread.
	 */
	public void setListView(ListView listView) {
		this.mListView = listView;
		if (listView != null) {
			listView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					startRefreshThread();
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					stopRefreshThread();
				}
			});
		}
	}

	public RadioHotListAdapter(Context context, ArrayList<RadioChannelInfo> data) {
		this.flater = LayoutInflater.from(context);
		this.mData = data;
		this.mContext = context;
		mOnlineHelper = new OnlineHelper();
		// Background thread that runs while the list is attached: it wakes every 60 seconds and refreshes only near the
		// quarter hours (minutes 0-2, 13-17, 28-32, 43-47, 58-59), and only when the list is not
		// scrolling.
		mRefreshTask = new Runnable() {
			@Override
			public void run() {
				// Runs until interrupted: an interrupt during sleep returns at once, and one that
				// lands between sleeps leaves the flag set so the next sleep throws. A wake at
				// minute 30 sends message 6280 unless the list is scrolling, and one at minute 35
				// sends nothing.
				while (true) {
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
		// The thread starts before any list view is attached, so refresh messages can arrive once
		// the first minute passes.
		startRefreshThread();
	}

	/**
	 * Does nothing while a thread is recorded, so the constructor call and repeated attach events
	 * do not pile up threads.
	 */
	private void startRefreshThread() {
		if (mRefreshThread == null) {
			mRefreshThread = new Thread(mRefreshTask);
			mRefreshThread.start();
		}
	}

	/**
	 * Interrupts the recorded thread and clears the field; the thread ends at its next sleep,
	 * which throws once the thread is interrupted.
	 */
	private void stopRefreshThread() {
		if (mRefreshThread != null) {
			mRefreshThread.interrupt();
			mRefreshThread = null;
		}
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
			holder.operatorImage = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
			this.mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final RadioChannelInfo channel = mData.get(position);
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default).showImageOnFail(R.drawable.rank_default)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// Tablets size text through adjustFontSize and get a row height based on 50. Other devices
		// get pixel text sizes scaled from 33 and 25 against a 1280 reference, and a row height
		// based on 115.
		if (UIHelper.isPad(mContext)) {
			holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
			holder.subTitle.setTextSize(UIHelper.adjustFontSize(mContext, 4));
			holder.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		} else {
			int scalePx = UIHelper.getFontSizeByPic(mContext, 33, 1280);
			int scalePx1 = UIHelper.getFontSizeByPic(mContext, 25, 1280);
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalePx);
			holder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scalePx1);
			holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 115);
		}

		// Reapplied on every bind because a recycled row keeps earlier values. Each is scaled
		// through UIHelper: the button is 152 by 76 with a right margin of 20, the title and
		// subtitle get a left margin of 10, and the logo is a 70 square.
		android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.operatorImage
				.getLayoutParams();
		layoutParams.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		layoutParams.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		layoutParams.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);
		android.widget.RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.title
				.getLayoutParams();
		layoutParams2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);
		android.widget.RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) holder.subTitle
				.getLayoutParams();
		layoutParams3.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 70);
		imageLoader.displayImage(mContext, channel.pic, holder.headerImage, options, 2);
		holder.flagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 10);
		// The marker shows only when the current player's track URL equals this channel's URL. A
		// null anywhere in the chain hides it, and setting INVISIBLE clears a recycled row.
		if (PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& null != PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() && null != channel
				&& null != channel.url
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl().equals(channel.url)) {
			holder.flagImage.setVisibility(View.VISIBLE);
		} else {
			holder.flagImage.setVisibility(View.INVISIBLE);
		}
		// A new listener per bind captures this row's channel, so the popup menu is built for the
		// channel the row currently shows.
		holder.operatorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				operatingPopMeun = new PushPopupMenu(mContext, 36993, channel,
						mParentView);
				operatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		holder.title.setText(channel.name);
		// The channel tag lets showPrograms confirm that an on-screen row still shows the channel
		// it is about to update.
		holder.subTitle.setTag(channel);
		holder.subTitle.setVisibility(View.VISIBLE);
			// With status 2 the subtitle comes from the program list. A lone entry gets the live
			// prefix unless it is the no-program placeholder, an empty list shows no program, and
			// longer lists ask OnlineHelper, where an empty answer also shows no program.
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
				// Any other status keeps a subtitle already starting with the live prefix,
				// possibly left on a recycled row, and otherwise shows the acquiring text.
				if (!holder.subTitle.getText().toString().startsWith(mContext.getString(R.string.radio_live))) {
					holder.subTitle.setText(mContext.getString(R.string.acquisition_program));
				}
			}
		return convertView;
	}

	/**
	 * The child is taken one past the index minus the first visible position: index 7 with
	 * position 5 first on screen reads child 3. An index just above the first visible row gives -1
	 * and so reaches child 0. Indexes outside the child range get null and are skipped.
	 */
	public void hidePlayFlag(int index) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int itemPosition = index - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition + 1);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				itemView.flagImage.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Mirrors hidePlayFlag with the same one-child offset; getView later recomputes the marker
	 * from the player when the row is rebound.
	 */
	public void showPlayFlag(int index) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int itemPosition = index - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition + 1);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				itemView.flagImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Finds the channel's index by id and rewrites that row's subtitle in place, using the same
	 * one-child offset as showPlayFlag. With no match the index is -1, and the subtitle tag check
	 * lets only a row tagged with this channel's id change.
	 */
	public void showPrograms(RadioChannelInfo channel, boolean scrollState) {
		int currentVisiblePosition = mListView.getFirstVisiblePosition();
		int id = channel.id;
		int position = -1;
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).id == id) {
				position = i;
				break;
			}
		}

		int itemPosition = position - currentVisiblePosition;
		if (itemPosition >= -1) {
			View view = mListView.getChildAt(itemPosition + 1);
			if (view != null) {
				ItemView itemView = (ItemView) view.getTag();
				if (itemView != null) {
					RadioChannelInfo radioChannel = (RadioChannelInfo) itemView.subTitle.getTag();
					// Nothing is written while scrollState is true. Unlike getView, an empty
					// program list goes to OnlineHelper rather than straight to the no-program
					// text.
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

	/**
	 * Read by the refresh thread before each refresh message; showPrograms takes its own scroll
	 * flag from the caller instead.
	 */
	public void setScrollState(boolean scrollState) {
		this.mScrollState = scrollState;
	}
}
