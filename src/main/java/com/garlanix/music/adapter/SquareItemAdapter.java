/*
 * Binds a list of square sections to rows, each row holding a title, a "more" link and a one-row
 * grid of playlists fed by a ChildrenPlayListAdapter. The section's type code picks both the title
 * string and which fragment the "more" link opens through MainContainerActivity.changeFragment,
 * and mAdditional is passed on for two of the three codes. Row views are recycled through a holder
 * stored in the view's tag. Margins and grid spacing are set once at inflation, while the grid
 * content, title and listener are rebound for every position.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.AdditionalInfo;
import com.garlanix.music.bean.SquareItemInfo;
import com.garlanix.music.children.adapter.ChildrenPlayListAdapter;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineHotPlayListFragment;
import com.garlanix.music.ui.OnlinePlayListRankFragment;
import com.garlanix.music.widget.OptimizeGridView;

import java.util.ArrayList;

public class SquareItemAdapter extends BaseAdapter {

	private ArrayList<SquareItemInfo> mData = new ArrayList<SquareItemInfo>();
	private LayoutInflater mFlater;
	private Context mContext;
	/**
	 * Extra info handed unchanged to OnlineHotPlayListFragment.newInstance for the "GN" and "TJ"
	 * sections.
	 */
	private AdditionalInfo mAdditional;

	public SquareItemAdapter(ArrayList<SquareItemInfo> data, Context context,AdditionalInfo additional) {
		mData = data;
        mAdditional = additional;
		mContext = context;
		mFlater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows instead of failing.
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
		viewHolder holder = new viewHolder();
		UIHelper.computerScaleForHeight(mContext, 140);
		// The same scaled gap is used as the grid's horizontal spacing and as the spacing input to
		// the height calculation, so the two stay consistent.
		int verticalSpace = UIHelper.computerBigScaleForHeight(mContext,10);
		if (convertView == null) {
			convertView = mFlater.inflate(R.layout.square_item_griadview, null);
			holder.title = (TextView) convertView.findViewById(R.id.square_item_title);
			holder.more =(TextView) convertView.findViewById(R.id.show_more);
			holder.gridView = (OptimizeGridView) convertView.findViewById(R.id.square_item_list);
			holder.titleLayout = (RelativeLayout)convertView.findViewById(R.id.square_item_title_layout);
			// These margin changes mutate the inflated views' own LayoutParams, so they persist in
			// a recycled row and only need applying on first inflation.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
			lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			lp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

			android.widget.RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams)holder.titleLayout.getLayoutParams();
			rlp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
			rlp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

			holder.gridView.setHorizontalSpacing(verticalSpace);
			holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		final SquareItemInfo squareItemInfo = mData.get(position);
		int listSize = squareItemInfo.getPlayListInfos().size();
		final ChildrenPlayListAdapter mPlayListAdapter = new ChildrenPlayListAdapter(mContext, squareItemInfo.getPlayListInfos(),"square");
		mPlayListAdapter.notifyDataSetChanged();
		holder.gridView.setAdapter(mPlayListAdapter);
		// One column per playlist puts every playlist of the section in a single row. For example,
		// 4 playlists give 4 columns, and the height helper is told there is 1 row of 4 items.
		holder.gridView.setNumColumns(listSize);
		UIHelper.setOptimizeGridViewHeightBasedOnChildren(holder.gridView, 1, listSize,verticalSpace);
		// Only the codes "GR", "GN" and "TJ" set a title; any other type leaves the title text the
		// row view already had.
		if(squareItemInfo.type.equals("GR")){
			holder.title.setText(mContext.getString(R.string.charts));
		}else if(squareItemInfo.type.equals("GN")){
			holder.title.setText(mContext.getString(R.string.new_playlist));
		}else if(squareItemInfo.type.equals("TJ")){
			holder.title.setText(mContext.getString(R.string.recommend_music));
		}
		// The listener is replaced on every bind so it captures the section now shown in this row,
		// not one from an earlier use of the recycled view.
		holder.more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(squareItemInfo.type.equals("GR")){
					MainContainerActivity.changeFragment(new OnlinePlayListRankFragment());
				}else if(squareItemInfo.type.equals("GN")){
                    MainContainerActivity.changeFragment(OnlineHotPlayListFragment.newInstance(mContext
                            .getString(R.string.new_playlist), mAdditional));
				}else if(squareItemInfo.type.equals("TJ")){
                    MainContainerActivity.changeFragment(OnlineHotPlayListFragment.newInstance(mContext
                            .getString(R.string.recommend_music), mAdditional));
				}
			}
		});
		return convertView;
	}

	public class viewHolder {
		TextView title;
		TextView more ;
		OptimizeGridView gridView;
		HorizontalScrollView scrollView;
		RelativeLayout titleLayout;
	}
}
