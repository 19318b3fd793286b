/*
 * Binds collection search results to the same album list-item layout, showing each collection's
 * logo, name and song count. Image options are built once in the constructor, and row and logo
 * sizes are set when a row is inflated. Every bind reloads the logo, refills both text lines and
 * hides the play-count block.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiCollect;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiSearchCollectListAdapter extends BaseAdapter {

	private ArrayList<XiaMiCollect> mData = new ArrayList<XiaMiCollect>();
	private Context mContext;

	// 图片加载
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Shared by every logo load; one placeholder drawable covers loading, empty URI and failure.
	 */
	DisplayImageOptions options;

	 
	public XiaMiSearchCollectListAdapter(Context context,
			ArrayList<XiaMiCollect> data) {
		this.mData = data;
		this.mContext = context;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ximalaya_category_album_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.ximalaya_category_album_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.ximalaya_category_album_item_title);
			holder.updateTime = (TextView) convertView
					.findViewById(R.id.ximalaya_category_album_item_updatetime);
			holder.playCountsLayout = (RelativeLayout) convertView
					.findViewById(R.id.ximalaya_category_album_item_playcounts_layout);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.ximalaya_category_album_item_layout);
			// Tablet rows are 80 big-scale units high and phone rows 120.
			if (UIHelper.isPad(mContext)) {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 80);
			} else {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}

			// The cast needs the row's parameters to be LinearLayout ones; a different parent type
			// would throw ClassCastException.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			// The logo is a square as tall as the row; a 240-pixel row gives a 240 by 240 logo.
			holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
			holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;
			// Vertical margins of 20 scaled units sit outside the row height.
			int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		XiaMiCollect album = mData.get(position);
		String logo = album.logo;
		// The logo is reloaded on each bind so a recycled row drops the previous collection's
		// logo.
		mImageLoader.displayImage(mContext, logo, holder.headerImage, options, 2, 1);

		holder.title.setText(album.collect_name);
		// The count is joined directly to the songs string resource, so a count of 12 shows 12
		// followed by that text with no separator added.
		holder.updateTime.setText(album.songs_count
				+ mContext.getResources().getString(R.string.songs));
		// The title's tag carries the bound XiaMiCollect for code that reads it back from the row.
		holder.title.setTag(album);

		holder.playCountsLayout.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Child-view cache for one row, stored as the row's tag.
	 */
	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private TextView updateTime;
		private RelativeLayout itemLayout;
		private RelativeLayout playCountsLayout;
	}
}
