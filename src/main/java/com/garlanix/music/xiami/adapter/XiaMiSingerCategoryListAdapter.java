/*
 * Builds one row per singer category, each holding a nested ListView of that category's
 * subcategories. On every call, recycled or not, getView gives the nested list a new
 * XiaMiSingerSubCategoryListAdapter over the category's categorys list. It then sets the nested
 * list's height from its children through UIHelper so the inner list can sit inside the outer one.
 * Tapping a subcategory reads the XiaMiSingerSubCategory tagged on that row's title and opens
 * XiaMiSingerListFragment for it through MainContainerActivity.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiSingerCategory;
import com.garlanix.music.bean.XiaMiSingerSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.xiami.ui.XiaMiSingerListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 * @ClassName: XiaMiSingerCategoryListAdapter 
 * @Description: 虾米分类下拉菜单 
 */
public class XiaMiSingerCategoryListAdapter extends BaseAdapter {
	/** 布局加载器 */
	private LayoutInflater flater;
	/** 歌手分类数据 */
	private ArrayList<XiaMiSingerCategory> mData = new ArrayList<XiaMiSingerCategory>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Context mContext;

	/**
	 * Keeps the passed list by reference; getCount treats null as empty.
	 */
	public XiaMiSingerCategoryListAdapter(Context context, ArrayList<XiaMiSingerCategory> data) {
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
	 	XiaMiSingerCategory type=mData.get(position);
		if (convertView == null) {
			convertView = flater.inflate(R.layout.xiami_singer_category_list_item, null);
			holder.categoryList = (ListView) convertView.findViewById(R.id.xiami_singer_sub_cateogry_listview);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		if(UIHelper.isPad(mContext)){
		}
		
		// A new adapter is built on each bind because a recycled row may have shown a different
		// category; keeping the old one would show its subcategories.
		XiaMiSingerSubCategoryListAdapter adapter = new XiaMiSingerSubCategoryListAdapter(mContext,type.categorys);
		holder.adapter=adapter;
		adapter.notifyDataSetChanged();
		holder.categoryList.setAdapter(adapter);
		// The listener is replaced on every bind. The first check requires the tapped row to carry
		// its holder tag, which every row XiaMiSingerSubCategoryListAdapter inflates has, and the
		// item then comes from the title tag that adapter sets.
		holder.categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(view.getTag()!=null){
					XiaMiSingerSubCategory playlist = (XiaMiSingerSubCategory)view.findViewById(R.id.xiami_singer_sub_cateogry_title).getTag();
					if(playlist!=null){
						MainContainerActivity.changeFragment(XiaMiSingerListFragment.newInstance(playlist));
					}
				}
			}
		});
		// Must run after setAdapter, since the height is computed from the children the new
		// adapter supplies.
		UIHelper.setListViewHeightBasedOnChildren2(holder.categoryList);
		// Tagging the inner list with its category lets code holding that view find which group it
		// shows.
		holder.categoryList.setTag(type);
		return convertView;
	}

	private static class ItemView {
		private ListView categoryList;
		private XiaMiSingerSubCategoryListAdapter adapter;
	}
}
