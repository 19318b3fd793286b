/*
 * Binds radio categories to rows of radio_list_item, each showing a square icon and the category
 * name. The icon is a built-in drawable picked by the category id rather than a downloaded image.
 * The subtitle is always hidden, and both text views carry the category as their tag so click
 * handlers can read it back. Rows are reused through the ItemView holder kept as each row's tag.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlineRadioListAdapter extends BaseAdapter  {
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 异步加载图片类
	private LayoutInflater flater;
	/**
	 * Replaced by the constructor argument; getCount treats a null list as empty.
	 */
	private ArrayList<RadioCategoryInfo> mData  = new ArrayList<RadioCategoryInfo>();
	private Context mContext;
	public OnlineRadioListAdapter(Context context, ArrayList<RadioCategoryInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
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
		// A holder is built on every call, but on a reused row it is replaced by the one stored in
		// the tag when that row was first inflated.
		ItemView holder = new ItemView();
		if(convertView == null)  {
			convertView = flater.inflate(R.layout.radio_list_item, null);
			holder.headerImage = (ImageView)convertView.findViewById(R.id.radio_root_image);
			holder.title = (TextView)convertView.findViewById(R.id.radio_root_title);
			holder.subTitle = (TextView)convertView.findViewById(R.id.radio_root_subtitle);
			convertView.setTag(holder);
		}else {
		    holder = (ItemView)convertView.getTag();        
		}
		RadioCategoryInfo radio  = mData.get(position);
		// The icon size is reapplied on every bind, with 50 as the base size handed to
		// UIHelper.computerScale.
		holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 50);
		holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 50);
		// Five ids map to built-in selector drawables; any other id leaves the image view's
		// background as it was.
		if(radio.id.equals("100003")) {	
		    holder.headerImage.setBackgroundResource(R.drawable.location_selector);
		}else if(radio.id.equals("54")) {
		    holder.headerImage.setBackgroundResource(R.drawable.country_selector);
		}else if(radio.id.equals("9")) {
		    holder.headerImage.setBackgroundResource(R.drawable.shen_select);
		}else if(radio.id.equals("96")) {
		    holder.headerImage.setBackgroundResource(R.drawable.flang_selector);
		}else if(radio.id.equals("60")) {
		    holder.headerImage.setBackgroundResource(R.drawable.net_selector);
		}
		holder.title.setText(radio.name);
        holder.subTitle.setVisibility(View.GONE);
        holder.subTitle.setTag(radio);
		holder.title.setTag(radio);
		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private TextView subTitle;
	}

}
