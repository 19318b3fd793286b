/*
 * Binds singer search results to rows of the singer album item layout, showing a square picture
 * and the singer name. Picture size and margins are set when a row is inflated. When the list is
 * non-empty, each bind sizes the flag image, loads the picture and tags both title and picture
 * with the SingerInfo. The footer flag is only stored and returned through its accessors.
 */
package com.garlanix.music.xiami.adapter;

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
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiSearchSingerListAdapter extends BaseAdapter {

	private ArrayList<SingerInfo> mData = new ArrayList<SingerInfo>();
	private Context mContext;

	private boolean footerViewEnable = false;

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;

	public XiaMiSearchSingerListAdapter(Context context,
			ArrayList<SingerInfo> data) {
		this.mData = data;
		this.mContext = context;
		// The album default drawable is the placeholder for loading, empty URI and failure, shared
		// by all rows.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_album_image) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_album_image) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public boolean isFooterViewEnable() {
		return footerViewEnable;
	}

	public void setFootreViewEnable(boolean footreViewEnable) {
		this.footerViewEnable = footreViewEnable;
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
					R.layout.xiami_singer_album_list_item, null);
			holder.albumImage = (ImageView) convertView
					.findViewById(R.id.xiami_singer_album_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.xiami_singer_album_title);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.xiami_singer_album_subtitle);
			holder.flagImage = (ImageView) convertView
					.findViewById(R.id.xiami_singer_album_flag);

			// The picture is 80 units square with 20 big-scale units above and below, set only on
			// inflation.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.albumImage.getLayoutParams();
			lp.height = UIHelper.computerScale(mContext, 80);
			lp.width = UIHelper.computerScale(mContext, 80);
			int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
			lp.bottomMargin = margin;
			lp.topMargin = margin; 
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		// Binding is skipped when the list is empty; the row is still returned, unfilled.
		if (mData.size() > 0) {
			SingerInfo singer = mData.get(position); 
			// The flag is sized to 12 by 20 big-scale units on every bind, not only on inflation.
			holder.flagImage.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 20);
			holder.flagImage.getLayoutParams().width = UIHelper
					.computerBigScaleForHeight(mContext, 12);
			imageLoader.displayImage(mContext, singer.getPicUrl(),
					holder.albumImage, options, 0, 1);
			holder.title.setText(singer.getSingerName());
			holder.subTitle.setVisibility(View.GONE);


			holder.title.setTag(singer);
			// Both title and picture carry the SingerInfo as their tag, so either view can recover
			// the bound singer.
			holder.albumImage.setTag(singer);
		}

		return convertView;
	}

	/**
	 * Child-view cache stored as the row's tag; as a non-static inner class, each holder keeps a
	 * reference to its adapter.
	 */
	private class ItemView {
		private ImageView albumImage;
		private TextView title;
		private TextView subTitle;
		private ImageView flagImage;
	}
}
