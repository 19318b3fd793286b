/*
 * Binds a list of album records to list rows showing a cover image, a title and a raw play count.
 * getView builds and sizes a row only when no recycled view is offered, and stores an ItemView
 * holder as the view's tag; every call rebinds data into that holder. The row is 70 scaled units
 * tall on pads and 120 on phones, with 15-unit top and bottom margins, and the cover is a square
 * of the row height. The list passed to the constructor is kept by reference, and a null list
 * reports zero rows.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaCategoryRecommendAlbumsListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<XimalayaAlbumInfo> mData = new ArrayList<XimalayaAlbumInfo>();

    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public XimalayaCategoryRecommendAlbumsListAdapter(Context context, ArrayList<XimalayaAlbumInfo> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Null counts as empty, so no rows are requested.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: position must be below getCount().
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        // Inflation and sizing happen only for new rows; reused rows only rebind.
        if (convertView == null) {
            holder = new ItemView();
            convertView = flater.inflate(R.layout.ximalaya_category_recommend_album_list_item, null);
            holder.headerImage = (ImageView) convertView
                    .findViewById(R.id.ximalaya_category_recommend_album_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_recommend_album_item_title);
            holder.subTitle = (TextView) convertView
                    .findViewById(R.id.ximalaya_category_recommend_album_item_subtitle);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ximalaya_category_recommend_album_item_layout);

            // computerBigScaleForHeight receives 70 on pads and 120 on phones.
            if (UIHelper.isPad(mContext)) {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 70);
            } else {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 120);
            }

            // Needs itemLayout's parent in the row layout to be a LinearLayout, or the cast throws
            // ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            // The cover gets the row height on both sides, making it square.
            holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
            holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;

            int margin = UIHelper.computerBigScaleForHeight(mContext, 15);
            lp.topMargin = margin;
            lp.bottomMargin = margin;

            convertView.setTag(holder);
        } else {
            // Reused rows must have been tagged with their holder when they were built.
            holder = (ItemView) convertView.getTag();
        }

        XimalayaAlbumInfo album = mData.get(position);
        // New options on each bind; rank_default shows while loading, on an empty URI and on
        // failure.
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

        String uri = album.logo_small;
        if (uri.equals("")) {
            uri = album.logo_middle;
        }
        if (uri.equals("")) {
            uri = album.logo_large;
        }
        // The image loads asynchronously into the reused ImageView, replacing whatever that row
        // showed before.
        mImageLoader.displayImage(
                mContext,
                album.logo_middle,
                holder.headerImage, mOptions, 2);

        holder.title.setText(album.title);

        // Shown unscaled, so 123456 appears as "123456".
        String subTitle = album.plays_count + "";
        holder.subTitle.setText(subTitle);
        // Stores the bound album on the title view, so code holding the row view can get it back.
        holder.title.setTag(album);

        return convertView;
    }

    /**
     * Caches the row's child views between binds.
     */
    private static class ItemView {

        private ImageView headerImage;
        private TextView title;
        private TextView subTitle;
        private RelativeLayout itemLayout;
    }

}
