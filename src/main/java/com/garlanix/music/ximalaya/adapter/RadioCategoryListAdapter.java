/*
 * Binds radio categories to rows of radio_channel_list_item, showing each category's icon, loaded
 * asynchronously from its icon URL, and its name. Row height, the operating icon's size and
 * margin, and the picture size are recomputed through UIHelper on every bind. The operating icon
 * is laid out but hidden, so rows show only picture and title. The title's tag holds the category
 * for click handlers, and rows are reused through the ItemView holder kept as the view tag.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RadioCategoryListAdapter extends BaseAdapter  {
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 异步加载图片类
	private LayoutInflater flater;
	private ArrayList<RadioCategoryInfo> mData  = new ArrayList<RadioCategoryInfo>();
	private Context mContext;
	public RadioCategoryListAdapter(Context context, ArrayList<RadioCategoryInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData == null?0:mData.size();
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
		if(convertView == null)  {
			convertView = flater.inflate(R.layout.radio_channel_list_item, null);
			holder.headerImage = (ImageView)convertView.findViewById(R.id.radio_channel_image);
			holder.title = (TextView)convertView.findViewById(R.id.radio_channel_title);
			holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.radio_channel_layout);
			holder.operatorImage = (ImageView)convertView.findViewById(R.id.igv_Operating_music);
			convertView.setTag(holder);
		}else {
		    holder = (ItemView)convertView.getTag();        
		}
		// Fetched by position from the constructor list; getCount reports zero for a null list.
		RadioCategoryInfo category = mData.get(position);
		
		// Built on each bind: rank_default is shown while loading, for an empty URL and on
		// failure, and loaded images are cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.rank_default).showImageForEmptyUri(R.drawable.rank_default)
		.showImageOnFail(R.drawable.rank_default).cacheInMemory()
		.cacheOnDisc().build();
		// Row and operating-icon sizes go through computerBigScaleForHeight, the picture through
		// computerScale; 110, 76, 152, 15 and 60 are base sizes handed to those helpers.
		holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
		
		// The cast relies on the operating icon sitting in a RelativeLayout; setMargins here sets
		// only the right margin.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.operatorImage.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
		// The context and the trailing 12 are extra arguments of this ImageLoader overload,
		// alongside the URL, target view and options.
		imageLoader.displayImage(mContext,category.icon,holder.headerImage, options,12);
		// GONE means the icon takes no space and receives no clicks.
		holder.operatorImage.setVisibility(View.GONE);
		holder.title.setText(category.name);
		holder.title.setTag(category);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private RelativeLayout itemLayout;
		private ImageView operatorImage;
	}

}
