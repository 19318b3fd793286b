/*
 * Each row of this adapter is a section taken from a SquareItemInfo: its name as title, a link
 * text that opens a fuller list, and a grid of its play lists filled by a new
 * ChildrenPlayListAdapter. getView sets the margins only when it inflates a view, and binds the
 * grid, title and link again on every call. The additionalInfo given at construction is passed to
 * OnlineHotPlayListFragment when the link is tapped.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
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

public class MusicSquareItemAdapter extends BaseAdapter {

    private Context mContext = null;
    private AdditionalInfo additionalInfo = null;
    private LayoutInflater mFlater;
    private ArrayList<SquareItemInfo> mData = new ArrayList<SquareItemInfo>();

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list appear
     * after notifyDataSetChanged.
     */
    public MusicSquareItemAdapter(ArrayList<SquareItemInfo> data, Context context, AdditionalInfo mAdditional) {
        this.mData = data;
        this.mContext = context;
        this.additionalInfo = mAdditional;
        mFlater = LayoutInflater.from(this.mContext);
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

        final SquareItemInfo squareItemInfo = mData.get(position);
        viewHolder holder = null;

        if (convertView == null) {
            holder = new viewHolder();

            convertView = mFlater.inflate(R.layout.children_collection_item_griadview, null);

            holder.title = (TextView) convertView.findViewById(R.id.children_collection_item_title);
            holder.more = (TextView) convertView.findViewById(R.id.children_collection_show_more);
            holder.gridView = (OptimizeGridView) convertView.findViewById(R.id.children_collection_item_list);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.children_collection_item_title_layout);

            // Side margins of 15 scaled units are set only when the view is inflated; recycled
            // views keep them.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
            lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
            lp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

            LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) holder.titleLayout.getLayoutParams();
            rlp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
            rlp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 15);

            holder.id = squareItemInfo.name;

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        ChildrenPlayListAdapter adapter = null;

        // Columns equal the number of play lists, capped at 10. Example: 4 play lists give 4
        // columns in one row, while 14 give 10 columns and the grid wraps the last 4 to a second
        // row.
        int colNum = squareItemInfo.getPlayListInfos().size();
        if (colNum > 10) {
            colNum = 10;
        }

        // A new child adapter is built on every bind because the view may be reused for another
        // section.
        adapter = new ChildrenPlayListAdapter(mContext, squareItemInfo.getPlayListInfos(), "square");

        int width = UIHelper.computerScaleForHeight(mContext, 140);

        int space = UIHelper.computerBigScaleForHeight(mContext, 10);

        int i = width * colNum;

        i = i + space * 9;

        holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.gridView.setHorizontalSpacing(space);
        holder.gridView.setStretchMode(GridView.NO_STRETCH);
        holder.gridView.setNumColumns(colNum);
        holder.gridView.setAdapter(adapter);

        // The grid is made unclickable, unpressed and disabled, so its items give no press
        // feedback or clicks of their own.
        holder.gridView.setClickable(false);
        holder.gridView.setPressed(false);
        holder.gridView.setEnabled(false);

        UIHelper.setOptimizeGridViewHeightBasedOnChildren(holder.gridView, 1, colNum, space);

        holder.title.setText(squareItemInfo.name);

        // The link text lives on in the recycled view, so the arrow is appended only when absent.
        // Example: "More" becomes "More 》" on the first bind and stays that way on later binds.
        if (holder.more.getText().toString().indexOf("》") < 0) {
            holder.more.setText(holder.more.getText() + " 》");
        }

        // A new listener on each bind captures this row's squareItemInfo. Type GR opens the rank
        // fragment; GN and TJ open the hot-list fragment titled new playlist or recommend music;
        // other types do nothing.
        holder.more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (squareItemInfo.type.equals("GR")) {
                    MainContainerActivity.changeFragment(new OnlinePlayListRankFragment());
                } else if (squareItemInfo.type.equals("GN")) {
                    MainContainerActivity.changeFragment(OnlineHotPlayListFragment.newInstance(mContext.getString(R.string.new_playlist), additionalInfo));
                } else if (squareItemInfo.type.equals("TJ")) {
                    MainContainerActivity.changeFragment(OnlineHotPlayListFragment.newInstance(mContext.getString(R.string.recommend_music), additionalInfo));
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the views found once at inflation, kept in the row's tag.
     */
    public static class viewHolder {
        public TextView more;
        public TextView title;
        public RelativeLayout titleLayout;
        public OptimizeGridView gridView;
        public ChildrenPlayListAdapter adapter;
        public String id = "";
    }

}
