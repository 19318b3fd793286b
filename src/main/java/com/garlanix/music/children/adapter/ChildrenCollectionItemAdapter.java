/*
 * Builds a vertical list of named collections, each shown as a title, a "more" link and one
 * horizontal row of playlist cards. Every bind creates a fresh ChildrenPlayListAdapter in
 * "children" mode for that collection's playlists and attaches it to the row's grid. It then
 * resizes the grid from its contents. Tapping "more" replaces the main container's fragment with
 * the full playlist screen for that collection.
 */
package com.garlanix.music.children.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.children.ChildrenPlayListFragment;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.OptimizeGridView;

import java.util.ArrayList;

public class ChildrenCollectionItemAdapter extends BaseAdapter{
	private ArrayList<SquareItemInfo> mData = new ArrayList<SquareItemInfo>();
	private Context mContext;
	private LayoutInflater mFlater;
	
	public ChildrenCollectionItemAdapter(ArrayList<SquareItemInfo> data,Context mContext) {
		super();
		this.mData = data;
		this.mContext = mContext;
		mFlater = LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return mData == null?0 : mData.size();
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
		final SquareItemInfo squareItemInfo = mData.get(position);
		// This value is never read below; only the spacing is applied to the grid.
		int height = UIHelper.computerScaleForHeight(mContext, 140);
		int space = UIHelper.computerBigScaleForHeight(mContext, 10);
		viewHolder holder = null;
		// Margins, spacing and column setup run only for newly inflated rows; recycled rows reuse
		// them through the tag.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = mFlater.inflate(R.layout.children_collection_item_griadview, null);
			holder.title = (TextView)convertView.findViewById(R.id.children_collection_item_title);
			holder.more = (TextView)convertView.findViewById(R.id.children_collection_show_more);
			holder.gridView = (OptimizeGridView)convertView.findViewById(R.id.children_collection_item_list);
			holder.titleLayout = (RelativeLayout)convertView.findViewById(R.id.children_collection_item_title_layout);
			// The cast requires the grid's parent in the layout to be a LinearLayout, otherwise it
			// throws ClassCastException. The same holds for the title layout below.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			lp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			
			LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams)holder.titleLayout.getLayoutParams();
			rlp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			rlp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			
			// A transparent selector hides the default highlight when a cell is touched.
			holder.gridView.setSelector(new ColorDrawable(0));
			holder.gridView.setHorizontalSpacing(space);
			// 0 is GridView.NO_STRETCH, so cells keep their own width. Ten columns keep up to ten
			// cards in a single row.
			holder.gridView.setStretchMode(0);
			holder.gridView.setNumColumns(10);
			// The id is recorded only when the row is inflated, so it can differ from the item a
			// recycled row currently shows.
			holder.id = squareItemInfo.name;
			convertView.setTag(holder);
		}else{
			holder = (viewHolder)convertView.getTag();
		}
		// The "children" source makes each card open the album track list when tapped.
		ChildrenPlayListAdapter adapter = new ChildrenPlayListAdapter(mContext, squareItemInfo.getPlayListInfos(),"children");
		holder.gridView.setAdapter(adapter);
		// Recomputes the grid height after the new adapter is set, so the single row is fully
		// visible inside the outer list.
		UIHelper.setOptimizeGridViewHeightBasedOnChildren(holder.gridView, 1, 10, space);
		// The grid itself is disabled and unpressed so it shows no item state. Each card's image
		// has its own click listener set by the inner adapter.
		holder.gridView.setClickable(false);
		holder.gridView.setPressed(false);
		holder.gridView.setEnabled(false);
		holder.title.setText(squareItemInfo.name);
		// Recycled rows already carry the arrow. Without this check, each rebind would append
		// another " 》".
		if(holder.more.getText().toString().indexOf("》") < 0){
			holder.more.setText(holder.more.getText()+" 》");
		}
		// The listener is replaced on every bind and captures this position's item, so a recycled
		// row never opens the collection it showed before.
		holder.more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainContainerActivity.changeFragment(ChildrenPlayListFragment.newInstance(squareItemInfo));
			}
		});
		return convertView;
	}
	/**
	 * Public holder; the adapter field here is never assigned in this class.
	 */
	public static class viewHolder{
		public TextView title, more;
		public OptimizeGridView gridView;
		public String id = "";
		public ChildrenPlayListAdapter adapter;
		public RelativeLayout titleLayout;
	}
}
