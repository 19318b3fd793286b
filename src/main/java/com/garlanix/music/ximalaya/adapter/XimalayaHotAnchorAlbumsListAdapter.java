/*
 * Binds popular-anchor records into the same row layout used for category albums. Each row shows
 * the anchor's logo_arge image, nickname, follower count and personDescribe text. getView builds
 * and sizes a row only when no recycled view is offered and keeps an ItemView holder as the view's
 * tag; later calls only rebind. Row height is 160 scaled units on pads and 180 on phones, with a
 * square cover of that height and 20-unit margins. The constructor's list is kept by reference.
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
import com.garlanix.music.bean.HotAnchorInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaHotAnchorAlbumsListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<HotAnchorInfo> mData = new ArrayList<HotAnchorInfo>();

    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public XimalayaHotAnchorAlbumsListAdapter(Context context, ArrayList<HotAnchorInfo> data) {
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
        // position must be below getCount(); there is no bounds check.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            // Reuses the category-album row layout, so its view ids are looked up here.
            convertView = flater.inflate(R.layout.ximalaya_category_album_list_item, null);
            holder.headerImage = (ImageView) convertView
                    .findViewById(R.id.ximalaya_category_album_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_title);
            holder.updateTime = (TextView) convertView
                    .findViewById(R.id.ximalaya_category_album_item_updatetime);
            holder.playCounts = (TextView) convertView
                    .findViewById(R.id.ximalaya_category_album_item_playcounts_title);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.ximalaya_category_album_item_layout);

            // Scaled heights from bases of 160 on pads and 180 on phones.
            if (UIHelper.isPad(mContext)) {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 160);
            } else {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 180);
            }

            // The cast requires itemLayout to sit directly inside a LinearLayout in that row
            // layout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            // The cover is square, with its side equal to the row height.
            holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
            holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;

            int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp.topMargin = margin;
            lp.bottomMargin = margin;

            convertView.setTag(holder);
        } else {
            // Recovers the holder stored when the row was first built.
            holder = (ItemView) convertView.getTag();
        }

        HotAnchorInfo album = mData.get(position);

        // Rebuilt per bind; rank_default covers loading, an empty URI and failure.
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

        mImageLoader.displayImage(
                mContext,
                album.logo_arge,
                holder.headerImage, mOptions, 2);

        holder.title.setText(album.nickname);

        // The follower count goes into the view named for play counts, unscaled, so 123456 shows
        // as "123456".
        String playCounts = album.followersCounts + "";

        holder.playCounts.setText(playCounts);
        // The description text fills the view the shared layout names for the update time.
        holder.updateTime.setText(album.personDescribe);
        // The anchor object is tagged on the title view for code that holds the row.
        holder.title.setTag(album);

        return convertView;
    }

    private static class ItemView {

        private ImageView headerImage;
        private TextView title;
        private TextView updateTime;
        private TextView playCounts;
        private RelativeLayout itemLayout;
    }

}
