/*
 * Binds a list of album records to list rows, each showing a cover image, a title, a last-update
 * date and a play count. getView inflates and sizes a row only when no recycled view is offered,
 * and caches its child views in an ItemView holder kept as the view's tag; every call then rebinds
 * data into that holder. Row height depends on whether UIHelper reports a pad, and the cover image
 * is made a square of that height. Covers load through the shared ImageLoader singleton. The list
 * passed to the constructor is kept by reference, not copied.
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

public class XimalayaCategoryAlbumsListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    /**
     * Replaced by the constructor argument, which may be null; getCount treats null as an empty
     * list.
     */
    private ArrayList<XimalayaAlbumInfo> mData = new ArrayList<XimalayaAlbumInfo>();

    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    public XimalayaCategoryAlbumsListAdapter(Context context, ArrayList<XimalayaAlbumInfo> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget requests no rows from getItem or getView.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: position must be below getCount().
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;

        // Inflation, findViewById and sizing run only for new rows; recycled rows skip straight to
        // rebinding.
        if (convertView == null) {
            holder = new ItemView();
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

            // Pad rows start from a base of 160 and phones from 180, both passed through
            // computerBigScaleForHeight.
            if (UIHelper.isPad(mContext)) {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 160);
            } else {
                holder.itemLayout.getLayoutParams().height = UIHelper
                        .computerBigScaleForHeight(mContext, 180);
            }

            // This cast only succeeds if itemLayout's direct parent in the row layout is a
            // LinearLayout; otherwise it throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            // Width and height are both set to the row height, so the cover is square and fills
            // the row vertically.
            holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
            holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;

            int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp.topMargin = margin;
            lp.bottomMargin = margin;

            convertView.setTag(holder);
        } else {
            // Depends on every row this adapter creates being tagged with its holder when it is
            // built.
            holder = (ItemView) convertView.getTag();
        }

        XimalayaAlbumInfo album = mData.get(position);

        // Rebuilt on every bind; rank_default shows while loading, for an empty URI and on
        // failure.
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.rank_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.rank_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

        // logo_small and logo_middle must be non-null, because equals is called on them. If all
        // three logos are empty, uri stays "" and the empty-URI placeholder applies.
        String uri = album.logo_small;
        if (uri.equals("")) {
            uri = album.logo_middle;
        }
        if (uri.equals("")) {
            uri = album.logo_large;
        }
        mImageLoader.displayImage(
                mContext,
                uri,
                holder.headerImage, mOptions, 2);

        holder.title.setText(album.title);
        String subTitle = mContext.getString(R.string.last_update);

        // Keeps only the text before the first "T", so "xxxxTyyyy" becomes "xxxx"; with no "T", or
        // a "T" at index 0, the value is shown whole.
        String updateTime = album.last_uptrack_at;
        int pos = updateTime.indexOf("T");
        if (pos > 0) {
            updateTime = updateTime.substring(0, pos);
        }

        // Below 10000 the count is shown as is; from 10000 up it is integer-divided by 10000 and
        // the number_million string is appended, so 123456 gives "12" and 19999 gives "1".
        String playCounts = album.plays_count + "";
        if (album.plays_count >= 10000) {
            playCounts = (album.plays_count / 10000) + mContext.getString(R.string.number_million);
        }

        holder.playCounts.setText(" " + playCounts);
        holder.updateTime.setText(subTitle + " " + updateTime);
        // Puts the bound album on the title view's tag, so code holding the row view can recover
        // it.
        holder.title.setTag(album);

        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding avoids repeated findViewById lookups.
     */
    private static class ItemView {

        private ImageView headerImage;
        private TextView title;
        private TextView updateTime;
        private TextView playCounts;
        private RelativeLayout itemLayout;
    }

}
