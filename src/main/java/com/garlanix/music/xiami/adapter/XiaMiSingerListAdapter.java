/*
 * Shows singers as rows of the shared music_item layout: a scaled portrait loaded from the
 * singer's picture URL and the singer's name, with the subtitle hidden. When it inflates a row,
 * getView sizes the row, portrait, text block and more icon through UIHelper and stores the child
 * views in a tag. Each later call reuses them and rebinds the image and name for the position. The
 * list passed to the constructor is held by reference, so callers change it and then notify the
 * adapter to refresh.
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

/** 
 * @ClassName: XiaMiSingerListAdapter 
 * @Description: 虾米歌手列表数据适配器
 */
public class XiaMiSingerListAdapter extends BaseAdapter {
	/** 布局加载器 */
	private LayoutInflater flater;
	/** 歌手数据 */
	private ArrayList<SingerInfo> mData = new ArrayList<SingerInfo>();
	/**
	 * Shared loader, so portrait loads from all rows pass through the same caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context mContext;
	// 图片加载选项
	private DisplayImageOptions options;

	/**
	 * Portraits show rank_default while loading, for an empty URL and on failure; they are cached
	 * in memory and on disc and decoded as RGB_565, at two bytes a pixel.
	 */
	public XiaMiSingerListAdapter(Context context, ArrayList<SingerInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default)
				.cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays the same only while the list order does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 	ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.music_item, null);
			holder.headerImage = (ImageView) convertView.findViewById(R.id.music_item_logo);
			holder.title = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.itemLayout=(RelativeLayout)convertView.findViewById(R.id.music_item_layout);
			holder.flagImage=(ImageView)convertView.findViewById(R.id.music_item_opt_flag);
			// The more-icon background is set once per inflated view, and recycled views keep it.
			holder.flagImage.setBackgroundResource(R.drawable.defalut_more_icon);
			holder.playImage=(ImageView)convertView.findViewById(R.id.music_item_play_flag);
			holder.infoLayout=(RelativeLayout)convertView.findViewById(R.id.music_item_info);
			holder.subTitle=(TextView)convertView.findViewById(R.id.music_item_subtitle);
			// Row height depends on the device class: a scaled 100 on tablets and a scaled 130
			// elsewhere.
			if(UIHelper.isPad(mContext)){
				holder.itemLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 100);
			}else{
				holder.itemLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 130);
			}
			RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams)holder.headerImage.getLayoutParams();
			// The portrait is a square scaled from 120 on every device.
			musicParams.height= UIHelper.computerBigScaleForHeight(mContext, 120);
			musicParams.width = UIHelper.computerBigScaleForHeight(mContext, 120);
			UIHelper.computerBigScaleForHeight(mContext,10);
			RelativeLayout.LayoutParams musicInfoParams=(RelativeLayout.LayoutParams)holder.infoLayout.getLayoutParams();
			// The text block sits a scaled 15 right of the portrait; the more icon is a scaled 20
			// high by 12 wide with 20 to its right.
			musicInfoParams.leftMargin=UIHelper.computerBigScaleForHeight(mContext, 15);
			RelativeLayout.LayoutParams musicFlagParams=(RelativeLayout.LayoutParams)holder.flagImage.getLayoutParams();
			musicFlagParams.height=UIHelper.computerBigScaleForHeight(mContext, 20);
			musicFlagParams.width=UIHelper.computerBigScaleForHeight(mContext, 12);
			musicFlagParams.rightMargin=UIHelper.computerBigScaleForHeight(mContext, 20);
			// Singer rows carry only a name, so the subtitle is taken out of the layout rather
			// than left blank.
			holder.subTitle.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		// Bound on every call, so reused rows show the singer for their new position.
		SingerInfo album = mData.get(position);
		imageLoader.displayImage(mContext,album.getPicUrl(), holder.headerImage, options,2);
		holder.title.setText(album.getSingerName());
		// The title carries the SingerInfo as a tag for handlers outside the adapter.
		holder.title.setTag(album);
		return convertView;
	}

	/**
	 * Caches one row's child views, found once at inflation and reached again through the view
	 * tag.
	 */
	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private RelativeLayout itemLayout;
		private ImageView flagImage;
		private TextView subTitle;
		private RelativeLayout infoLayout;
		private ImageView playImage;
	}
}
