/*
 * Feeds a list view with album rows built from the music_item layout, one row per MusicAlbumInfo
 * in the list given to the constructor. getCount, getItem and getView all read that one list, so
 * the caller owns it and must call notifyDataSetChanged after changing it. getView inflates and
 * sizes a row only when no recycled view is offered, and keeps the child views it looks up in a
 * holder stored as the view's tag. On every call it fills the cover, title and singer from the
 * item at that position. Covers load through the shared image loader with a default album drawable
 * as the fallback.
 */
package com.garlanix.music.xiami.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiSingerAlbumListAdapter extends BaseAdapter {
	private LayoutInflater flater;
	/** 专辑数据类 */
	private ArrayList<MusicAlbumInfo> mAlbumList = new ArrayList<MusicAlbumInfo>();
	/**
	 * Shared loader instance, so cover requests from every row go through the same memory and disk
	 * caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 应用上下文 */
	private Context mContext;
	// 演唱者列表加载更多
	private boolean footerViewEnable = false;
	// 图片加载选项
	DisplayImageOptions options;

	/**
	 * Keeps a reference to data rather than a copy, so later changes to that list show once the
	 * list view is notified. The options show default_album_image while loading, for an empty URL
	 * and on failure, cache in memory and on disc, and decode as RGB_565, which uses two bytes a
	 * pixel instead of four.
	 */
	public XiaMiSingerAlbumListAdapter(Context context, ArrayList<MusicAlbumInfo> data) {
		flater = LayoutInflater.from(context);
		mAlbumList = data;
		mContext = context;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image)
				.showImageForEmptyUri(R.drawable.default_album_image)
				.showImageOnFail(R.drawable.default_album_image)
				.cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Returns the flag last set through setFootreViewEnable; it is false until that is called.
	 */
	public boolean isFooterViewEnable() {
		return footerViewEnable;
	}
	
	public void setFootreViewEnable(boolean enable) {
		this.footerViewEnable = enable;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return mAlbumList == null ? 0 : mAlbumList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAlbumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a row's id changes when items are inserted or removed
		// before it.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.music_item, null);
			holder.albumImage = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.title = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
			holder.infoLayout=(RelativeLayout)convertView.findViewById(R.id.music_item_info);
			holder.playImage=(ImageView)convertView.findViewById(R.id.music_item_play_flag);
			RelativeLayout.LayoutParams musicTitleParams=(RelativeLayout.LayoutParams)holder.title.getLayoutParams();
			holder.flagImage.setBackgroundResource(R.drawable.defalut_more_icon);
			RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams)holder.albumImage.getLayoutParams();
			// Sizes are scaled through UIHelper from design values: the cover is a square scaled
			// from 100, with a scaled 10 of margin on the left, top and bottom and none on the
			// right.
			musicParams.height= UIHelper.computerBigScaleForHeight(mContext, 100);
			musicParams.width = UIHelper.computerBigScaleForHeight(mContext, 100);
			int musicMargin=UIHelper.computerBigScaleForHeight(mContext, 10);
			musicParams.setMargins(musicMargin, musicMargin, 0, musicMargin);
			RelativeLayout.LayoutParams musicInfoParams=(RelativeLayout.LayoutParams)holder.infoLayout.getLayoutParams();
			// The gap between the cover and the text block (15) and the space on both sides of the
			// more icon (20) are scaled the same way.
			musicInfoParams.leftMargin=UIHelper.computerBigScaleForHeight(mContext, 15);
			RelativeLayout.LayoutParams musicFlagParams=(RelativeLayout.LayoutParams)holder.flagImage.getLayoutParams();
			musicFlagParams.leftMargin=musicFlagParams.rightMargin=UIHelper.computerBigScaleForHeight(mContext, 20);
			// The play flag stays hidden in album rows.
			holder.playImage.setVisibility(View.GONE);
			// The holder is kept as the tag, so recycled views skip the lookups and sizing above.
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		// Contents are set on every call, recycled or not, so a reused view never keeps the
		// previous album's cover or text.
		if (mAlbumList.size() > 0) {
			MusicAlbumInfo playlist = mAlbumList.get(position);
			// The more icon is resized to a scaled 20 high by 12 wide on each bind, not only at
			// inflation.
			holder.flagImage.getLayoutParams().height= UIHelper.computerBigScaleForHeight(mContext, 20);
			holder.flagImage.getLayoutParams().width=UIHelper.computerBigScaleForHeight(mContext, 12);
			// Cover loading is handed to the shared loader with the constructor's options, and the
			// stub image shows until the bitmap arrives.
			imageLoader.displayImage(mContext,playlist.getPicUrl(), holder.albumImage,options, 0);
			holder.title.setText(playlist.title);
			holder.subTitle.setText(playlist.singer_name);
			// Both the title and the cover carry the MusicAlbumInfo as a tag, so click handlers
			// outside the adapter can recover the album from either view.
			holder.title.setTag(playlist);
			holder.albumImage.setTag(playlist);
		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row; it is created at inflation and reached again
	 * through the view tag.
	 */
	private class ItemView {
		/** 专辑图片 */
		private ImageView albumImage;
		private TextView title;
		private TextView subTitle;
		private ImageView flagImage;
		private RelativeLayout infoLayout;
		private ImageView playImage;
	}
}
