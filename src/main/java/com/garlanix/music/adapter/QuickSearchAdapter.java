/*
 * Lists QuickRelatedInfo results as rows that show the result's type, its title and a right arrow;
 * each title view is tagged with its info so the entry can be read back from the view.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.QuickRelatedInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QuickSearchAdapter extends BaseAdapter {

	/**
	 * Replaced in the constructor by the caller's list; a null list gives a count of zero.
	 */
	private ArrayList<QuickRelatedInfo> mData = new ArrayList<QuickRelatedInfo>();
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public QuickSearchAdapter(Context context, ArrayList<QuickRelatedInfo> data) {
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

		ItemView holder = new ItemView();

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.quick_search_item, null);
			holder.type = (TextView) convertView
					.findViewById(R.id.quick_result_type);
			holder.title = (TextView) convertView
					.findViewById(R.id.quick_result_title);
			holder.flag = (ImageView) convertView
					.findViewById(R.id.quick_result_flag);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.quick_result_layout);
			
			// Row height depends only on the device, so it is set once at inflation, passing 60 on
			// a pad and 100 otherwise.
			if(UIHelper.isPad(mContext)){
				holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 60);
			}else{
				holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 100);
			}
			convertView.setTag(holder);

		} else {
			holder = (ItemView) convertView.getTag();
		}

		final QuickRelatedInfo info = mData.get(position);
		holder.type.setText(info.type);

		// Set on every bind, so every row shows arrow_right whatever view it reuses.
		holder.flag.setBackgroundResource(R.drawable.arrow_right);
		
		holder.title.setText(info.title);
		holder.title.setTag(info);

		return convertView;
	}

	private static class ItemView {
		private TextView type;
		private TextView title;
		private ImageView flag;
		private RelativeLayout itemLayout;
	}
}
