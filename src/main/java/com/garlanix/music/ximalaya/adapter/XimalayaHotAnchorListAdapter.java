/*
 * Binds groups of popular anchors to list rows, each showing a group title, a grid of anchors and
 * a "more" area. Every bind gives the row's grid a new XimalayaSubCategoryListAdapter over that
 * group's mData, along with fresh click listeners. Tapping a grid cell turns the
 * XimalayaSubCategory tagged on the cell's sub-title view into a HotAnchorInfo and opens
 * XimalayaHotAnchorAlbumMusicListFragment through MainContainerActivity.changeFragment. Tapping
 * "more" reads the XimalayaHotAnchor tagged on that area, turns it into a XimalayaSubCategory and
 * opens XimalayaHotAnchorMainAlbumsFragment.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.bean.XimalayaHotAnchor;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.ximalaya.ui.XimalayaHotAnchorAlbumMusicListFragment;
import com.garlanix.music.ximalaya.ui.XimalayaHotAnchorMainAlbumsFragment;

import java.util.ArrayList;

public class XimalayaHotAnchorListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<XimalayaHotAnchor> mData = new ArrayList<XimalayaHotAnchor>();

    class itemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        itemClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            Log.d("debug", "position:" + position);
        }
    }

    public XimalayaHotAnchorListAdapter(Context context, ArrayList<XimalayaHotAnchor> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // position must be below getCount(); it is not checked.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        // New rows only look up their views; the grid adapter and listeners are set on every bind.
        if (convertView == null) {
            holder = new ItemView();
            convertView = flater.inflate(R.layout.ximalaya_hot_anchor_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_hot_anchor_title);
            holder.anchorList = (MyGridView) convertView.findViewById(R.id.ximalaya_hot_anchor_list);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_hot_anchor_more_layout);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        XimalayaHotAnchor anchor = mData.get(position);
        // A new adapter on each bind keeps a recycled grid from showing the previous group.
        holder.adapter = new XimalayaSubCategoryListAdapter(mContext, anchor.mData);
        holder.adapter.notifyDataSetChanged();
        // Color 0 is fully transparent, which hides the grid's default selection highlight.
        holder.anchorList.setSelector(new ColorDrawable(0));
        holder.anchorList.setAdapter(holder.adapter);
        holder.anchorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells without a tag are ignored. For others, the cast needs the sub-title view's
                // tag to be a XimalayaSubCategory, or it throws ClassCastException.
                if (view.getTag() != null) {
                    HotAnchorInfo album = new HotAnchorInfo();

                    XimalayaSubCategory category = (XimalayaSubCategory) view.findViewById(R.id.ximalaya_category_sub_title).getTag();
                    // Maps category id to uid, name to nickname and cover_url_large to logo_arge.
                    album.uid = category.id;
                    album.nickname = category.name;
                    album.logo_arge = category.cover_url_large;

                    MainContainerActivity.changeFragment(XimalayaHotAnchorAlbumMusicListFragment.newInctance(album));
                }
            }
        });
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    // Reads the anchor from the tag at click time rather than from the enclosing
                    // variable, so the listener sees whatever group the row is bound to at that
                    // moment.
                    XimalayaHotAnchor anchor = (XimalayaHotAnchor) v.getTag();

                    XimalayaSubCategory category = new XimalayaSubCategory();
                    // Maps id and key directly, and the group's category title to name.
                    category.id = anchor.id;
                    category.key = anchor.key;
                    category.name = anchor.category;

                    MainContainerActivity.changeFragment(XimalayaHotAnchorMainAlbumsFragment.newInctance(category));
                }
            }
        });

        holder.title.setText(anchor.category);
        // Overwritten on each bind, keeping the tag in step with the row's current group when
        // views are recycled.
        holder.moreLayout.setTag(anchor);

        return convertView;
    }

    /**
     * Holds the row's views together with the grid adapter created on the latest bind.
     */
    private static class ItemView {
        private TextView title;
        private MyGridView anchorList;
        private RelativeLayout moreLayout;
        private XimalayaSubCategoryListAdapter adapter;
    }

}
