/*
 * Backs a list of radio categories, where each row shows the category's icon, loaded through
 * ImageLoader, and its name. getView inflates and sizes a row only when no recycled view is given,
 * caching the child views in an ItemView holder kept as the row's tag. The operator button from
 * the shared row layout is hidden on every bind.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioCategoryInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaRadioCategoryListAdapter extends BaseAdapter {
    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<RadioCategoryInfo> mData;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Cached child views of one row, kept in the row's tag so recycled rows skip the lookups.
     */
    private static class ItemView {
        private ImageView headerImage;
        private TextView title;
        private RelativeLayout itemLayout;
        private ImageView operatorImage;
    }

    public XimalayaRadioCategoryListAdapter(Context mContext, ArrayList<RadioCategoryInfo> mData) {
        flater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
    }

    public int getCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder = new ItemView();
        // Sizing runs once per new row: a fixed scaled height for the row, a scaled operator
        // button, and a square icon.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.radio_channel_list_item, null);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.radio_channel_image);
            holder.title = (TextView) convertView.findViewById(R.id.radio_channel_title);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.radio_channel_layout);
            holder.operatorImage = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
            holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.operatorImage.getLayoutParams();
            lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
            lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
            lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
            // The icon uses computerScale, not the height-based scaling used for the row, and has
            // the same value for width and height, so it stays square.
            holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
            holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 70);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        RadioCategoryInfo categoey = mData.get(position);
        // The options are rebuilt on each bind; the same default drawable is shown while loading,
        // for an empty URI and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default)
                .showImageForEmptyUri(R.drawable.rank_default)
                .showImageOnFail(R.drawable.rank_default)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader.displayImage(mContext, categoey.icon, holder.headerImage, options, 12, 1);
        // Hidden on every bind, because this list offers no per-row operations even though the
        // layout includes the button.
        holder.operatorImage.setVisibility(View.GONE);
        holder.title.setText(categoey.name);
        // Tags the title view with its category so code holding the view can get the
        // RadioCategoryInfo back.
        holder.title.setTag(categoey);

        return convertView;
    }
}
