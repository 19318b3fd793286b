/*
 * Backs a list view of local albums: each row shows the album name from a MusicInfo entry and a
 * cover image that the shared ImageLoader loads from the entry's album path. getView reuses
 * recycled rows through a holder kept in the view tag. It then rescales the thumbnail size,
 * margins, text and row height through UIHelper, with one set of sizes for pads and another for
 * phones.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @Description (本地专辑列表适配器)
 * 
 */
public class LocalAlbumAdapter extends BaseAdapter {

    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();

    private LayoutInflater mFlater;

    private Context mContext;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public LocalAlbumAdapter(ArrayList<MusicInfo> data, Context context) {
        mData = data;
        mContext = context;
        mFlater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks for no items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when entries are inserted or reordered.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = new viewHolder();

        // Only a fresh inflation looks up the child views; a recycled row brings its holder back
        // through the tag set below.
        if (convertView == null) {
            // Inflated without a parent, so the row's layout params come from the setLayoutParams
            // calls further down.
            convertView = mFlater.inflate(R.layout.local_album_list_item, null);
            holder.mMusicAlbum = (TextView) convertView.findViewById(R.id.text_local_album_name);
            holder.image_album_thumb = (ImageView) convertView.findViewById(R.id.image_local_album_thumb);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        MusicInfo musicInfo = mData.get(position);
        holder.mMusicAlbum.setText(musicInfo.getAlbum());
        // Tagging the name view with its MusicInfo lets code that holds only the view reach the
        // row's entry.
        holder.mMusicAlbum.setTag(musicInfo);
        // The cast requires the thumbnail's parent in the row layout to be a RelativeLayout; size
        // and margins are reapplied on every bind, scaled from the base value 88.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image_album_thumb.getLayoutParams();
        lp.width = UIHelper.computerBigScaleForHeight(mContext, 88);
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 88);

        lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15),
                UIHelper.computerBigScaleForHeight(mContext, 10),
                UIHelper.computerBigScaleForHeight(mContext, 20),
                UIHelper.computerBigScaleForHeight(mContext, 10));
        // Pads use UIHelper's adjusted font size and a row height scaled from 90; phones use a
        // pixel size from getFontSizeByPic and a row height scaled from 120.
        if (UIHelper.isPad(mContext)) {
            holder.mMusicAlbum.setTextSize(UIHelper.adjustFontSize(mContext,
                    UIHelper.getTextViewFontSize(mContext)));

            AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    UIHelper.computerBigScaleForHeight(mContext, 90));
            convertView.setLayoutParams(item);
        } else {
            int textSize = UIHelper.getFontSizeByPic(mContext, 30, 1280);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is applied as raw pixels, not
            // scaled points.
            holder.mMusicAlbum.setTextSize(0, textSize);

            AbsListView.LayoutParams item = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    UIHelper.computerBigScaleForHeight(mContext, 120));
            convertView.setLayoutParams(item);
        }

        // Options are rebuilt for every row; the default album drawable covers loading, an empty
        // path and failure, and RGB_565 uses two bytes per pixel against four for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_album_image)
                .showImageForEmptyUri(R.drawable.default_album_image)
                .showImageOnFail(R.drawable.default_album_image).cacheInMemory()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader.displayImage(mContext, "file://" + musicInfo.getAlbumPath(),
                holder.image_album_thumb, options, 12, 1);

        return convertView;
    }

    /**
     * Caches a row's two child views so recycled rows skip findViewById.
     */
    public class viewHolder {
        // 专辑名称
        TextView mMusicAlbum;

        ImageView image_album_thumb;

    }

}
