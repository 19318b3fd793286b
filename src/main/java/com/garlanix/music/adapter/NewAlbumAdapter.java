/*
 * Shows albums in a grid from a list kept by reference: each cell shows the cover, title and
 * singer of one MusicAlbumInfo. Rows are inflated once and reused through a ViewHolder stored in
 * the view's tag, and covers come from the shared image loader using display options built once in
 * the constructor.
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
import com.garlanix.music.bean.MusicAlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 新碟/专辑排行的格子：封面、专辑名和歌手；封面的 tag 为该专辑
 */
public class NewAlbumAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MusicAlbumInfo> mData;
	/**
	 * The loader is the library's single shared instance, so its caches are shared with the other
	 * adapters that use it.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;

	public NewAlbumAdapter(Context context, ArrayList<MusicAlbumInfo> data) {
		mContext = context;
		mData = data;
		// The same default album image stands in while loading, for an empty URI and on failure;
		// results are cached in memory and on disk, and RGB_565 decoding uses 2 bytes per pixel
		// instead of 4, so a 300×300 cover takes about 180 KB rather than 360 KB.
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
		// A fresh row gets its holder here; a recycled row's tag always holds a ViewHolder,
		// because only this branch sets it.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.new_album_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			holder.title = (TextView) convertView.findViewById(R.id.album_online_song_title);
			holder.singer = (TextView) convertView.findViewById(R.id.album_online_singer_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MusicAlbumInfo album = mData.get(position);
		holder.title.setText(album.title);
		holder.singer.setText(album.singer_name);
		holder.image.setTag(album);
		// Because of mOptions, a missing or empty pic_url, or a failed load, leaves
		// default_album_image in the cell.
		mImageLoader.displayImage(mContext, album.pic_url, holder.image, mOptions, 12, 1);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView singer;
	}
}
