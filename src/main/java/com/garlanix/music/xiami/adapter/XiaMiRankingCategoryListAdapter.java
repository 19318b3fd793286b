/*
 * Builds one row per ranking category, and each row holds its own pull-to-refresh list of that
 * category's entries. getView inflates a row only when none is recycled, adds a header whose title
 * shows the category name, and caches the views in an ItemView tag so recycled rows skip inflation
 * and lookups. On every bind the title size is recomputed for pad or phone, and a fresh
 * XiaMiRankingListAdapter is set on the inner list from the ranking's items.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XiaMiRanking;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XiaMiRankingCategoryListAdapter extends BaseAdapter {

	private LayoutInflater flater;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private ArrayList<XiaMiRanking> mData = new ArrayList<XiaMiRanking>();
	private Context mContext;

	public XiaMiRankingCategoryListAdapter(Context context, ArrayList<XiaMiRanking> data) {
		this.flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null data list yields a count of zero, so no rows are requested from this adapter.
		return mData == null ? 0 :mData.size();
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
		// A new holder is built on every call, but it is only filled when a row is inflated; a
		// recycled row replaces it with the holder stored in its tag.
		ItemView holder = new ItemView();
		XiaMiRanking rank = mData.get(position);
		if (convertView == null) {
			convertView = flater.inflate(R.layout.xiami_ranking_category_list_item, null);
			holder.rankListView = (PullToRefreshListView) convertView.findViewById(R.id.xiami_ranking_category_listview);
			holder.headerView = flater.inflate(R.layout.xiami_collection_header_layout, null);
			holder.rankListView.addHeaderView(holder.headerView);
            // The title lives in the header view, so it is found by searching the inner list,
            // which contains that header once it has been added.
            holder.titleView = (TextView)holder.rankListView.findViewById(R.id.xiami_collection_title);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		if (UIHelper.isPad(mContext)) {
            holder.titleView.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
		}else{
            int textSize = UIHelper.getFontSizeByPic(mContext, 30,1280); //手机设置字体大小
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the computed size is applied in raw pixels
            // rather than scaled sp.
            holder.titleView.setTextSize(0,textSize);
		}
		
        if (holder.titleView != null) {
            holder.titleView.setText(rank.category);
        }
		// A new inner adapter is built on every bind, so a recycled row shows this position's
		// items and not those of the row it displayed before.
		holder.adapter = new XiaMiRankingListAdapter(mContext, rank.items);
		holder.adapter.notifyDataSetChanged();
		holder.rankListView.setAdapter(holder.adapter);
		holder.rankListView.setVisibility(View.VISIBLE); 
		return convertView;
	}
	
	private static class ItemView {
		private XiaMiRankingListAdapter adapter;
		private PullToRefreshListView rankListView;
        private TextView titleView;
        private View headerView;
	}
}
