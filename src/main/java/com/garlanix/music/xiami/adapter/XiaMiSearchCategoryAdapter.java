/*
 * Shows the search categories, one row per SearchCategory with its title and icon. Row views are
 * inflated only when no recycled row is given and their children are cached in an ItemView tag;
 * each bind then resizes the row for pad or phone, fills in text and icon, and stores the category
 * on the title view so click code can recover it.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.SearchCategory;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiSearchCategoryAdapter extends BaseAdapter {

	private LayoutInflater flater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<SearchCategory> mData = new ArrayList<SearchCategory>();
	private Context mContext;

	public XiaMiSearchCategoryAdapter(Context context, ArrayList<SearchCategory> data) {
		this.flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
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
		// A fresh holder is only used when a row is inflated; a recycled row swaps it for the
		// holder kept in its tag.
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.search_category_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.xiami_search_category_title);
			holder.headerImage = (ImageView) convertView.findViewById(R.id.xiami_search_category_header_image);
			holder.navImage = (ImageView) convertView.findViewById(R.id.xiami_search_category_nav_image);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.xiami_search_category_root_layout);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		if (UIHelper.isPad(mContext)) {
			// The height is set on every bind, pads from 50 and phones from 90 through the
			// larger-scale helper, so a recycled row always ends up with the height for this
			// device type.
			holder.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
		}else{
			holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 90);
	    }
		SearchCategory category = mData.get(position);
		holder.title.setText(category.title);
		// The category's icon is treated as a drawable resource id and applied as the background,
		// not as the image source.
		holder.headerImage.setBackgroundResource(category.icon);
		// Tagging the title with the whole SearchCategory lets a click handler read the chosen
		// category back from the view.
		holder.title.setTag(category);
		return convertView;
	}

	private static class ItemView {

		private TextView title;
		private ImageView headerImage;
		private ImageView navImage;
		private RelativeLayout itemLayout;
	}

}
