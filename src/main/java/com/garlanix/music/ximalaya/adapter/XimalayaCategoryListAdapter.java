/*
 * Binds category records to cells with a cover image and title, and can turn the last cell into an
 * expand or retract entry. The caller supplies the full category count with setDataSize. While the
 * bound list holds at most half that count, the last cell becomes a "more" entry with an expand
 * icon. Before that cell's category is overwritten, a copy of it and its position are saved, and
 * the caller reads them through getmCategoryNumber10 and getIndex. When the list holds exactly the
 * full count, the last title becomes the retract text. These title and id changes are written into
 * the list's own objects, so they persist.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.XimalayaCategory;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaCategoryListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<XimalayaCategory> mData = new ArrayList<XimalayaCategory>();
    /**
     * Full category count from setDataSize. At 0, no non-empty list passes either the "more" test
     * or the retract test, so every cell is plain.
     */
    private int mDataSize = 0;
    /**
     * Built once in the constructor and shared by all cells; category_collapse covers loading,
     * empty URI and failure.
     */
    private DisplayImageOptions mOptions;
    /**
     * Position of the cell turned into "more"; stays -1 until that happens.
     */
    private int index = -1;
    /**
     * Copy of the category overwritten by the "more" cell; null until the first such bind and
     * never replaced afterwards.
     */
    private XimalayaCategory mCategoryNumber10;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public XimalayaCategoryListAdapter(Context context, ArrayList<XimalayaCategory> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;

        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.category_collapse) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.category_collapse) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.category_collapse) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
    }

    /**
     * Must be called before cells are bound, because getView reads it on every bind.
     */
    public void setDataSize(int dataSize) {
        mDataSize = dataSize;
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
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
        ItemView holder;

        if (convertView == null) {
            holder = new ItemView();
            convertView = flater.inflate(R.layout.ximalaya_category_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_title);
            holder.image = (ImageView) convertView.findViewById(R.id.ximalaya_category_image);
            holder.listItem = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_layout);
            // Pads use computerScaleForHeight with 90, phones computerBigScaleForHeight with 150;
            // the icon is a square from computerScale with 50.
            if (UIHelper.isPad(mContext)) {
                holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 90);
            } else {
                holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 150);
            }
            holder.image.getLayoutParams().height = UIHelper.computerScale(mContext, 50);
            holder.image.getLayoutParams().width = UIHelper.computerScale(mContext, 50);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        XimalayaCategory category = mData.get(position);

        // With mDataSize 20, a 10-item list makes position 9 the "more" cell because 10 <= 10,
        // while an 11-item list shows plain cells. Integer division makes 21 behave like 20.
        if ((position == (mData.size() - 1)) && (mData.size() <= (mDataSize / 2))) {
            // The snapshot is taken only once, and only while the list is shorter than the full
            // count. It copies id, title, key and cover_url before the writes below overwrite that
            // same object in mData.
            if ((mData.size() < mDataSize) && (mCategoryNumber10 == null)) {
                index = position;
                mCategoryNumber10 = new XimalayaCategory();
                mCategoryNumber10.id = category.id;
                mCategoryNumber10.title = category.title;
                mCategoryNumber10.key = category.key;
                mCategoryNumber10.cover_url = category.cover_url;
            }

            // These writes change the list item itself, so getItem and the title tag now return id
            // "0" with the more_menu title. The expand icon is set directly, without the image
            // loader.
            category.id = "0";
            category.title = mContext.getString(R.string.more_menu);
            holder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.category_expand));
        } else {
            // With mDataSize 20 and all 20 items bound, position 19 keeps its image but its title
            // is replaced by the retract text.
            if ((position == (mData.size() - 1)) && (mData.size() == mDataSize)) {
                category.title = mContext.getString(R.string.retract);
            }

            if (mData.size() > 20) {
                imageLoader.displayImage(mContext, mData.get(position).cover_url, holder.image,
                        mOptions, 2, 0);
            } else {
                imageLoader.displayImage(mContext, mData.get(position).cover_url, holder.image,
                        mOptions, 2, 0);
            }
        }

        holder.title.setText(category.title);
        // The tag carries the possibly rewritten category, so a "more" or retract cell can be
        // recognised from it.
        holder.title.setTag(category);

        return convertView;
    }

    /**
     * Returns -1 until a "more" cell has been bound.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns null until a "more" cell has replaced a category.
     */
    public XimalayaCategory getmCategoryNumber10() {
        return mCategoryNumber10;
    }

    private static class ItemView {

        RelativeLayout listItem;
        private TextView title;
        private ImageView image;
    }

}
