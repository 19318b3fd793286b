/*
 * Binds a list of ProductInfo entries to rows inflated from product_list_item. Recycled rows are
 * reused through a ViewHolder kept in the row's tag. The adapter stores the caller's list
 * reference, not a copy, so changes to that list show once the list view is refreshed.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.ProductInfo;

import java.util.ArrayList;

/**
 * 向导中的产品/联网方式列表：图片（tag 为该项）、名称，已选中的项显示选中标记
 */
public class ProductListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ProductInfo> mData;

	public ProductListAdapter(Context context, ArrayList<ProductInfo> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when entries before it are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row looks up its views; a recycled row brings its holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_list_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.product_image);
			holder.title = (TextView) convertView.findViewById(R.id.product_title);
			holder.flag = (ImageView) convertView.findViewById(R.id.product_title_flag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every call because a recycled row still shows the previous entry's
		// data.
		ProductInfo product = mData.get(position);
		holder.image.setImageResource(product.image);
		holder.image.setTag(product);
		holder.title.setText(product.name);
		// INVISIBLE rather than GONE keeps the mark's space, so titles line up whether checked or
		// not.
		holder.flag.setVisibility(product.check ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView title;
		ImageView flag;
	}
}
