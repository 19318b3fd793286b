/*
 * Shows an array of drawable resource ids as square cover images. Each image is sized so four fit
 * across the screen with five equal gaps. Rows are recycled through a holder kept in the view tag.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

public class ImgItemAdapter extends BaseAdapter {

	private int mDate[];
	private LayoutInflater mFlater;
	private Context mContext;

	public ImgItemAdapter(int[] date, Context context) {
		mDate = date;
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mDate == null ? 0 : mDate.length;
	}

	public Object getItem(int position) {
		// Returns the resource id at that position, boxed as an Integer.
		return mDate[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		viewHolder holder = new viewHolder();
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.cover_image_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.cover_image);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image
				.getLayoutParams();
		// Width and height are equal: screen width minus five scaled gaps, divided by four. With a
		// 1080 px screen and a 20 px gap, this gives (1080 - 100) / 4 = 245 px.
		lp.width = (UIHelper.getScreenWidth(mContext) 
				- UIHelper.computerBigScaleForHeight(mContext, 20) * 5) / 4;
		lp.height = (UIHelper.getScreenWidth(mContext)
						- UIHelper.computerBigScaleForHeight(mContext, 20)
						* 5) / 4;

		// The size and image are applied on every bind, so a recycled view always shows this
		// position's image.
		holder.image.setImageResource(mDate[position]);

		return convertView;
	}

	public class viewHolder {
		ImageView image;
	}

}
