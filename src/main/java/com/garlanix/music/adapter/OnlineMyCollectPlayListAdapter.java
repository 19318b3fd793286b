/*
 * Lists the user's collected online playlists from a list kept by reference, one row each with
 * cover, name and author. Rows are inflated from music_list_item once and reused through a
 * ViewHolder kept in the row's tag, and covers load through the shared image loader with options
 * built once in the constructor.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 我收藏的在线歌单：封面、歌单名（tag 为该歌单）和作者
 */
public class OnlineMyCollectPlayListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PlayListInfo> mData;
	/**
	 * Taken from the library's single shared instance, so memory and disk caches are the same ones
	 * other adapters use.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;

	public OnlineMyCollectPlayListAdapter(Context context, ArrayList<PlayListInfo> data) {
		mContext = context;
		mData = data;
		// default_album_image is shown while loading, for an empty URI and when loading fails;
		// bitmaps are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
		// instead of four.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image)
				.showImageForEmptyUri(R.drawable.default_album_image)
				.showImageOnFail(R.drawable.default_album_image).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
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
		ViewHolder holder;
		// Only this branch creates a holder and sets it as the tag, so the cast in the else branch
		// always finds a ViewHolder on a recycled row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.music_list_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.title = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PlayListInfo info = mData.get(position);
		holder.title.setText(info.getPlayListName());
		// The title view's tag is reset on each bind, so on a recycled row it always refers to the
		// playlist now displayed.
		holder.title.setTag(info);
		holder.subTitle.setText(info.author);
		// With mOptions, a missing or empty pic URL, or a failed load, leaves the default album
		// image in the logo view.
		mImageLoader.displayImage(mContext, info.pic, holder.logo, mOptions, 12, 1);
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; they only cache the three child views
	 * of one row.
	 */
	private static class ViewHolder {
		ImageView logo;
		TextView title;
		TextView subTitle;
	}
}
