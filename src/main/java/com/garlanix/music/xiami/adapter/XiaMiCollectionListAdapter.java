/*
 * Binds a list of XiaMiCollect items to rows that show a cover image, a name, and a subtitle with
 * the user name and song count, reusing row views through a holder. The public count caps how many
 * rows the list shows, so more of mData appears only as the caller raises it. Each title view
 * carries its item as a tag, so code handling clicks can read the item from the view.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiCollect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 精选集列表：封面、名称、作者和歌曲数；标题的 tag 为该精选集
 */
public class XiaMiCollectionListAdapter extends BaseAdapter {

	/** 已显示的条数，由列表页按页增加 */
	public int count = 0;

	private Context mContext;
	private ArrayList<XiaMiCollect> mData;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;

	public XiaMiCollectionListAdapter(Context context, ArrayList<XiaMiCollect> data) {
		mContext = context;
		mData = data;
		// The stub, empty-URI and failure cases all show the same placeholder; images are cached
		// in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.rank_default)
				.showImageForEmptyUri(R.drawable.rank_default)
				.showImageOnFail(R.drawable.rank_default).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// The list shows the smaller of count and the data size, so raising count past the data is
		// harmless, and a count of 0 shows nothing.
		return mData == null ? 0 : Math.min(count, mData.size());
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xiami_collection_list_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.xiami_collection_image);
			holder.title = (TextView) convertView.findViewById(R.id.xiami_collection_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.xiami_collection_subtitle);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its holder, so the view lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		XiaMiCollect collect = mData.get(position);
		holder.title.setText(collect.collect_name);
		// The item travels with the title view, so a click handler can get it back without knowing
		// the position.
		holder.title.setTag(collect);
		// The subtitle is the user name, two spaces, the song count and the localized songs label.
		holder.subTitle.setText(collect.user_name + "  " + collect.songs_count
				+ mContext.getString(R.string.songs));
		mImageLoader.displayImage(mContext, collect.logo, holder.image, mOptions, 2, 1);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView subTitle;
	}
}
