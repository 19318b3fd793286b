/*
 * Binds album search results to rows of an album list-item layout, showing cover, title and singer
 * name. Row and cover sizes are set once at inflation, the cover being a square as tall as the
 * row. Each bind builds fresh image options, loads the cover and hides the play-count block.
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
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiSearchAlbumsListAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; getCount treats null as empty.
	 */
	private ArrayList<MusicAlbumInfo> mData = new ArrayList<MusicAlbumInfo>();
	private Context mContext;

	// 图片加载
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	public XiaMiSearchAlbumsListAdapter(Context context,
			ArrayList<MusicAlbumInfo> data) {
		this.mData = data;
		this.mContext = context;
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
		// A new holder is created on each call but kept only when a row is inflated; for recycled
		// rows it is replaced by the tag.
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
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.ximalaya_category_album_item_layout);
			holder.playCountsLayout = (RelativeLayout) convertView
					.findViewById(R.id.ximalaya_category_album_item_playcounts_layout);
			// Row height is 80 big-scale units on tablets and 120 on phones.
			if (UIHelper.isPad(mContext)) {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 80);
			} else {
				holder.itemLayout.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}

			// The cast succeeds only if the item layout's parameters are LinearLayout parameters;
			// any other parent type throws ClassCastException here.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			// The cover uses the row height for both sides, making it square; a 240-pixel row
			// gives a 240 by 240 cover.
			holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
			holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;
			// Top and bottom margins of 20 scaled units go on the row itself, outside the height
			// set above.
			int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
			lp.topMargin = margin;
			lp.bottomMargin = margin;
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		MusicAlbumInfo album = mData.get(position);
		// These options are rebuilt for every bound row, with one placeholder for loading, empty
		// URI and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory() // 设置下载的图片是否缓存在内存中
		.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		String logo = album.pic_url;
		
		mImageLoader.displayImage(mContext, logo, holder.headerImage, options, 2, 1);

		holder.playCountsLayout.setVisibility(View.GONE);

		holder.title.setText(album.title);
		// In this list the updateTime view shows the album's singer name.
		holder.updateTime.setText(album.singer_name);
		holder.title.setTag(album);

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
