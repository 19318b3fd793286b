/*
 * Lists sleep-timer choices, one row per SleepTimeInfo, and shows a check flag on each entry whose
 * flag field is true. getView inflates sleep_time_list_item only when no recycled view is offered.
 * It rebinds on every call: the flag's visibility, every size and the text size are reapplied, and
 * the name is rendered as HTML. To change the selected entry, callers set the flags in the shared
 * list and notify the adapter.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.SleepTimeInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * @ClassName: XiaMiSleepTimeListAdapter 
 * @Description: 虾米小睡模式时间设置列表数据适配器
 */
public class XiaMiSleepTimeListAdapter extends BaseAdapter implements Serializable {
	/** 布局加载器 */
	private LayoutInflater flater;
	/** 睡眠时间数据 */
	private ArrayList<SleepTimeInfo> mData = new ArrayList<SleepTimeInfo>();
	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	private Context mContext;

	/**
	 * The list is held by reference, so flag changes made by the caller appear after
	 * notifyDataSetChanged.
	 */
	public XiaMiSleepTimeListAdapter(Context context, ArrayList<SleepTimeInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 	ItemView holder = new ItemView();
	 	if (convertView == null) {
			convertView = flater.inflate(R.layout.sleep_time_list_item, null);
			holder.title=(TextView)convertView.findViewById(R.id.sleep_time_list_item_name);
			holder.image=(ImageView)convertView.findViewById(R.id.sleep_time_list_item_image);
			holder.flag=(ImageView)convertView.findViewById(R.id.sleep_time_list_item_flag);
			holder.listItem=(RelativeLayout)convertView.findViewById(R.id.sleep_time_list_item);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		
		SleepTimeInfo time=mData.get(position);
		// INVISIBLE rather than GONE keeps the flag's space, so titles line up whether or not a
		// row is selected.
		if(time.flag){
			holder.flag.setVisibility(View.VISIBLE);
		}else{
			holder.flag.setVisibility(View.INVISIBLE);
		}
		// The flag is a square scaled from 60; this size and those below are set on every bind,
		// not only at inflation.
		holder.flag.getLayoutParams().height=holder.flag.getLayoutParams().width=UIHelper.computerBigScaleForHeight(mContext,60);
		// Tablets take the text size from UIHelper in setTextSize's default unit and use a scaled
		// row height of 65; other devices get a size from getFontSizeByPic for 30 against 1280 and
		// a scaled row height of 100.
		if(UIHelper.isPad(mContext)){
			holder.title.setTextSize(UIHelper.adjustFontSize(mContext,UIHelper.getTextViewFontSize(mContext)));
			holder.listItem.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 65);
		}else{
			int titleSize=UIHelper.getFontSizeByPic(mContext, 30, 1280);
			// The size is applied as pixels; without the unit, setTextSize would read the same
			// number as sp.
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
			holder.listItem.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 100);
		}
		// The title image width is a scaled 10 on every device.
		holder.image.getLayoutParams().width=UIHelper.computerBigScaleForHeight(mContext, 10);
		// Names go through Html.fromHtml, so markup in a SleepTimeInfo name is rendered, not shown
		// literally.
		holder.title.setText(Html.fromHtml(time.name));
		// The title tag carries the SleepTimeInfo for handlers outside the adapter.
		holder.title.setTag(time);
		return convertView;
	}

	/**
	 * Holds one row's child views, looked up at inflation and reached again through the view tag.
	 */
	private static class ItemView {
		/** 标题 */
		private TextView title;
		/** 当前标题图片 */
		private ImageView image;
		/**  选择标记 */
		private ImageView flag;
		private RelativeLayout listItem;
	};
}
