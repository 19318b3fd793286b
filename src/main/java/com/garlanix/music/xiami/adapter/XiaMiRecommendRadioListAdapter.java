/*
 * Binds a list of radio entries to reusable rows of the shared music item layout. Row, logo and
 * option-button sizes are set once per inflated row, while title and logo are filled on every
 * bind. A small bar marks the radio the current player plays from, found by comparing the player's
 * play source with the entry's object_id. The owner must call setmListView before showPlayFlag or
 * hidelayFlag, since both walk the list's visible children and read the viewHolder that getView
 * stores as each row's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiRadioInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiRecommendRadioListAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor, which assigns the reference directly.
	 * getCount treats null as empty, but getItem and getView index it directly, so positions must
	 * stay below its size.
	 */
	private ArrayList<XiaMiRadioInfo> mData = new ArrayList<XiaMiRadioInfo>();// 展示的数据

	private LayoutInflater mFlater;

	private Context mContext; 

	/**
	 * Set through setmListView; showPlayFlag and hidelayFlag use it to reach the rows currently on
	 * screen.
	 */
	private PullToRefreshListView mListView;

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built once in the constructor and reused for every logo; one placeholder drawable covers
	 * loading, empty URI and failure.
	 */
	private DisplayImageOptions mOptions;

	private PushPopupMenu mOperPopMenu;

	/**
	 * Holds the row view inflated most recently; the option-button click handler anchors its popup
	 * to this shared field.
	 */
	private View mParentView;

	public XiaMiRecommendRadioListAdapter(ArrayList<XiaMiRadioInfo> data,
			Context context) {
		this.mData = data;
		this.mContext = context;
		mFlater = LayoutInflater.from(mContext);
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); 
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// All size and margin setup runs only when a row is first inflated. Recycled rows keep
		// those sizes, so any sizing change belongs in this branch.
		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.music_item, null);
			holder.musicTitle = (TextView) convertView
					.findViewById(R.id.music_item_title);
			holder.musicSubTitle = (TextView) convertView
					.findViewById(R.id.music_item_subtitle);
			holder.operMusic = (ImageView) convertView
					.findViewById(R.id.music_item_opt_flag);
			holder.isMusicPlaying = (ImageView) convertView
					.findViewById(R.id.music_item_play_flag);
			holder.mListItem = (RelativeLayout) convertView
					.findViewById(R.id.music_item_layout);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.music_item_logo);
			holder.infoLayout = (RelativeLayout) convertView
					.findViewById(R.id.music_item_info);
			// Tablets get a 70-unit height from one scaler, and phones a 110-unit height from the
			// big scaler.
			if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 70);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.operMusic.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);
			holder.isMusicPlaying.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 5);
			holder.isMusicPlaying.setVisibility(View.GONE);
			holder.logo.getLayoutParams().height = UIHelper.computerScale(
					mContext, 70);
			// The logo width subtracts the two 5-unit vertical margins set just below. If
			// computerScale gives 140 for 70 and 10 for 5, the logo is 120 wide and 140 tall.
			holder.logo.getLayoutParams().width = UIHelper.computerScale(
					mContext, 70)
					- UIHelper.computerScale(mContext, 5) * 2;
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
			lp2.setMargins(0, UIHelper.computerScale(mContext, 5), 0, UIHelper.computerScale(mContext, 5));

			// 记录最近创建的列表项视图，供弹出菜单定位
			mParentView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// 设置标题
		XiaMiRadioInfo xiaRadioInfo = mData.get(position);
		// 设置详情
		if (xiaRadioInfo != null) {
			holder.musicSubTitle.setText(xiaRadioInfo.description);
			holder.musicTitle.setText(xiaRadioInfo.name);
			holder.musicTitle.setTag(xiaRadioInfo);
		}
		String logoUrl = "";
		if (mOptions != null) {
			logoUrl = xiaRadioInfo.logo;
			// 设置网络图片
			imageLoader.displayImage(mContext, logoUrl, holder.logo, mOptions, 12, 1);
		}

		// 判断歌曲是否正在播放
		holder.isMusicPlaying.setVisibility(View.GONE);
		// The bar is reset to GONE first because the row may be recycled from a playing entry. It
		// becomes visible only when a player, its current music and that music's URL all exist,
		// and the play source equals this entry's object_id.
		if (PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
				&& PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() != null && xiaRadioInfo != null) {
			 if (PlayerHelper.get().getCurPlayer().getPlayFrom().equals(xiaRadioInfo.object_id)) {
					holder.isMusicPlaying.setVisibility(View.VISIBLE);
				}
		}

		// 歌曲更多操作
		holder.operMusic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a new popup menu for this row's entry and shows it centered at
				// the bottom, anchored to the option button found inside mParentView.
				mOperPopMenu = new PushPopupMenu(mContext, 1801, xiaRadioInfo,
						mParentView);
				mOperPopMenu.showAtLocation(
						(View) mParentView.findViewById(R.id.music_item_opt_flag),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// The description set above is hidden on every row, so only the name is shown.
		holder.musicSubTitle.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Caches a row's child views. getView stores it as the row tag, and showPlayFlag and
	 * hidelayFlag read it back from each visible child.
	 */
	public static class viewHolder {
		RelativeLayout mListItem;
		TextView musicTitle;
		TextView musicSubTitle;
		ImageView operMusic;
		ImageView isMusicPlaying;
		ImageView logo;
		RelativeLayout infoLayout;
	}

	/**
	 * Converts the adapter position of the playing item to a child index by subtracting the first
	 * visible position, then shows the bar on that child and makes all others INVISIBLE. With
	 * first visible position 3 and playing position 5, the offset is 2 and the third child is
	 * marked. A playing position above the visible range gives a negative offset and hides every
	 * bar; an offset past the last child marks none.
	 */
	public void showPlayFlag(int getmPlayListPosition) {
		int visiblePos = mListView.getFirstVisiblePosition();
		int offset = getmPlayListPosition - visiblePos;
		if (offset < 0) {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				View view = mListView.getChildAt(i);
				if (view != null) {
					viewHolder holder = (viewHolder) view.getTag();
					if (holder.isMusicPlaying.getVisibility() != View.INVISIBLE)
						holder.isMusicPlaying.setVisibility(View.INVISIBLE);

				}
			}
		} else {
			for (int i = 0; i < mListView.getChildCount(); i++) {
				View view = mListView.getChildAt(i);
				if (view != null) {
					viewHolder holder = (viewHolder) view.getTag();
					if (i == offset) {
						holder.isMusicPlaying.setVisibility(View.VISIBLE);
					} else if (holder.isMusicPlaying.getVisibility() != View.INVISIBLE) {
						holder.isMusicPlaying.setVisibility(View.INVISIBLE);
					}

				}
			}
		}
	}

	/**
	 * Makes the play bar INVISIBLE on every currently attached row; rows bound later get their
	 * visibility from getView.
	 */
	public void hidelayFlag() {
		for (int i = 0; i < mListView.getChildCount(); i++) {
			View view = mListView.getChildAt(i);
			if (view != null) {
				viewHolder holder = (viewHolder) view.getTag();
				if (holder.isMusicPlaying.getVisibility() != View.INVISIBLE)
					holder.isMusicPlaying.setVisibility(View.INVISIBLE);
			}
		}
	}
}
