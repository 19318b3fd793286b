/*
 * Fills the nested list inside each singer category row with one titled row per
 * XiaMiSingerSubCategory. XiaMiSingerCategoryListAdapter creates a new instance on each bind. When
 * a row is tapped it reads the item back from the title's tag, so the tag set here is what drives
 * navigation.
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
import com.garlanix.music.bean.XiaMiSingerSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 * @ClassName: XiaMiSingerSubCategoryListAdapter 
 * @Description: 虾米分类下拉菜单 下级菜单数据适配器
 */
public class XiaMiSingerSubCategoryListAdapter extends BaseAdapter {
	/** 布局加载器 */
	private LayoutInflater flater;
	/** 下级分类数据 */
	private ArrayList<XiaMiSingerSubCategory> mData = new ArrayList<XiaMiSingerSubCategory>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context mContext;

	/**
	 * Holds the given list by reference; null is allowed and gives zero rows.
	 */
	public XiaMiSingerSubCategoryListAdapter(Context context, ArrayList<XiaMiSingerSubCategory> data) {
		flater = LayoutInflater.from(context);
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
			convertView = flater.inflate(R.layout.xiami_singer_sub_category_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.xiami_singer_sub_cateogry_title);
			holder.itemLayout=(RelativeLayout)convertView.findViewById(R.id.xiami_singer_sub_category_title_layout);
			holder.flagImage=(ImageView)convertView.findViewById(R.id.xiami_singer_sub_cateogry_flag);
			// The two branches differ in more than the number: tablets scale 70 with
			// computerScaleForHeight, while other devices scale 110 with
			// computerBigScaleForHeight.
			if(UIHelper.isPad(mContext)){
				holder.itemLayout.getLayoutParams().height=UIHelper.computerScaleForHeight(mContext, 70);
			}else{
				holder.itemLayout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 110);
			}
			// The flag icon is a scaled 20 high by 12 wide.
			holder.flagImage.getLayoutParams().height=UIHelper.computerBigScaleForHeight(mContext, 20);
			holder.flagImage.getLayoutParams().width=UIHelper.computerBigScaleForHeight(mContext, 12);
			// The holder tag matters beyond recycling, because the parent adapter's click handler
			// ignores rows whose tag is null.
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		
		// Text and tag are rebound on every call, so recycled rows show the subcategory for their
		// new position.
		XiaMiSingerSubCategory type=mData.get(position);
		holder.title.setText(type.name);
		// The parent adapter passes this tagged subcategory to XiaMiSingerListFragment when the
		// row is tapped.
		holder.title.setTag(type);
		return convertView;
	}

	private static class ItemView {
		/** 分组标题 */
		private TextView title;
		private RelativeLayout itemLayout;
		private ImageView flagImage;
	};
}
