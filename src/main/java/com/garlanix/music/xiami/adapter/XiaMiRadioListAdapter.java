/*
 * Binds a list of radios, showing each row's logo, name and a "playing" marker. The marker is
 * shown when the current player's playlist id equals the radio's object_id. Row sizes are scaled
 * through UIHelper, with a taller row on phones than on pads, and an options button opens a
 * PushPopupMenu for the radio. After setListView has been called, the show/hide methods toggle the
 * marker on rows already on screen without rebinding them. They map an adapter position to a child
 * index through the first visible position. An optional observer receives the position whenever a
 * row is marked as playing.
 */
package com.garlanix.music.xiami.adapter;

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
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

public class XiaMiRadioListAdapter extends BaseAdapter implements Serializable {

	/**
	 * Views are looked up once at inflation and stored in the row's tag; both getView and the
	 * show/hide methods read them back from that tag.
	 */
	private static class ItemView {
		private TextView title;
		private TextView subTitle;
		private ImageView headerImage;
		private ImageView logo;
		private RelativeLayout listItem;
		private ImageView optImage;
	}

	private LayoutInflater flater;
	private Context mContext;
	/**
	 * Must be set through setListView before any show/hide method runs, since each one
	 * dereferences it directly.
	 */
	private ListView mListView;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private ArrayList<XiaMiRadioInfo> mData = new ArrayList<XiaMiRadioInfo>();
	/**
	 * Optional; while null, no selection is reported.
	 */
	private ListViewSelectedObserver mObserver = null;

	public XiaMiRadioListAdapter(Context context,
			ArrayList<XiaMiRadioInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;

		// One options object per adapter: the default drawable stands in while loading, for an
		// empty URI and on failure, and images are cached in memory and on disk and decoded as
		// RGB_565 to halve memory per pixel.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	public void setObserver(ListViewSelectedObserver observer) {
		mObserver = observer;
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

	DisplayImageOptions mOptions;
	/**
	 * Reassigned each time a new row is inflated, so it refers to the most recently inflated row;
	 * the options click handler anchors the popup to that view.
	 */
	private View mParentView;
	private PushPopupMenu mOptPopMeun;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();

		if (convertView == null) {
			convertView = flater.inflate(R.layout.xiami_radio_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.xiami_radio_title);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.igv_music_playing);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.xiami_radio_logo);
			holder.listItem = (RelativeLayout) convertView
					.findViewById(R.id.xiami_radio_list_item);

			holder.optImage = (ImageView) convertView
					.findViewById(R.id.xiami_radio_opt);

			int margin_20 = UIHelper.computerBigScaleForHeight(mContext, 20);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.title
					.getLayoutParams();
			lp.leftMargin = margin_20;

			// Row height is 80 scaled units on a pad and 110 on a phone.
			if (UIHelper.isPad(mContext)) {
				holder.listItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 80);
			} else {
				holder.listItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			}

			holder.headerImage.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 5);

			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.optImage
					.getLayoutParams();
			lp1.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp1.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext,
					15), 0);

			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.logo
					.getLayoutParams();
			int margin = UIHelper.computerBigScaleForHeight(mContext, 8);
			// The logo is a square whose side equals the row height, with an 8-unit scaled margin
			// on every side.
			lp2.height = holder.listItem.getLayoutParams().height;
			lp2.width = holder.listItem.getLayoutParams().height;
			lp2.setMargins(margin, margin, margin, margin);

			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final XiaMiRadioInfo radio = mData.get(position);
		// The marker is shown only when a player exists, has a current music and its playlist id
		// equals radio.object_id, which must be non-null because equals is called on it; the
		// observer is notified during binding as well.
		if (PlayerHelper.get().getCurPlayer() != null
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& radio.object_id.equals(PlayerHelper.get().getCurPlayer()
						.getPlayListID())) {
			holder.headerImage.setVisibility(View.VISIBLE);

			if (mObserver != null) {
				mObserver.onSelected(position);
			}

		} else {
			holder.headerImage.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, so a recycled row's button captures the radio now
		// bound to it.
		holder.optImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOptPopMeun = new PushPopupMenu(mContext,
						1801, radio, mParentView);
				mOptPopMeun.showAtLocation(
						(View) mParentView.findViewById(R.id.xiami_radio_opt),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		mImageLoader.displayImage(mContext, radio.logo, holder.logo, mOptions,
				2);
		holder.logo.setVisibility(View.VISIBLE);
		holder.title.setText(radio.name);
		// The radio is tagged on the title view; XiaMiRadioCategoryListAdapter reads it back from
		// here on item click.
		holder.title.setTag(radio);
		return convertView;
	}

	/**
	 * Position-to-child mapping: with index 7 and first visible position 5 the child at offset 2
	 * is updated; an index above the visible range returns null from getChildAt and nothing
	 * changes, and one below it returns early.
	 */
	public void hidePlayFlag(int index) {
		int visiblePos = mListView.getFirstVisiblePosition();
		int offset = index - visiblePos;
		if (offset < 0)
			return;
		View view = mListView.getChildAt(offset);
		if (view != null) {
			ItemView item = (ItemView) view.getTag();

			if (item != null) {
				item.headerImage.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Walks child indexes up to the list's item count; indexes with no attached child return null
	 * and are skipped, so only rows on screen are cleared.
	 */
	public void hideaAllPlayFlag() {

		for (int i = 0; i < mListView.getCount(); i++) {
			View view = mListView.getChildAt(i);
			if (view != null) {
				ItemView item = (ItemView) view.getTag();

				if (item != null
						&& item.headerImage.getVisibility() == View.VISIBLE) {
					item.headerImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Uses the same mapping as hidePlayFlag, but unlike showOrHidePlayingFlag it does not notify
	 * the observer.
	 */
	public void showPlayFlag(int index) {
		int visiblePos = mListView.getFirstVisiblePosition();
		int offset = index - visiblePos;
		if (offset < 0)
			return;
		View view = mListView.getChildAt(offset);
		if (view != null) {
			ItemView item = (ItemView) view.getTag();

			if (item != null) {
				item.headerImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * show is a View visibility constant applied as given; the observer receives the adapter
	 * position, not the child offset, and only when show is VISIBLE.
	 */
	public void showOrHidePlayingFlag(int position, int show) {
		int visiblePos = mListView.getFirstVisiblePosition();
		int offset = position - visiblePos;
		if (offset < 0)
			return;
		View view = mListView.getChildAt(offset);
		if (view != null) {
			ItemView item = (ItemView) view.getTag();

			if (item != null) {
				item.headerImage.setVisibility(show);

				if (show == View.VISIBLE && mObserver != null) {
					mObserver.onSelected(position);
				}

			}
		}
	}
}
