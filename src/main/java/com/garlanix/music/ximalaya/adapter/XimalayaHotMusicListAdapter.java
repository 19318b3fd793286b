/*
 * Shows a list of MusicInfo items as album-style rows, each with a square cover image, a bold
 * title, a play count and a favorites count. Each row view is inflated once and then reused, with
 * its child views cached in an ItemView holder stored as the view's tag. Sizes depend on the
 * device: UIHelper gives one title size and row height on a pad and another on a phone. Covers
 * load through the shared Universal Image Loader instance, which shows the rank_default drawable
 * while loading, for an empty URI and on failure.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaHotMusicListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    /**
     * The constructor replaces this empty list with the caller's list, so rows always reflect the
     * list that was passed in.
     */
    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    private Context mContext;

    public XimalayaHotMusicListAdapter(Context context, ArrayList<MusicInfo> data) {
        flater = LayoutInflater.from(context);
        // Only the reference is stored, so later changes to the caller's list appear after
        // notifyDataSetChanged.
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no separate id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder = new ItemView();

        // A new row has its children looked up once and cached in the tag; a reused row reads the
        // cached holder back, and the holder made above is dropped.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.ximalaya_category_album_list_item, null);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.ximalaya_category_album_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_title);
            holder.updateTime = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_updatetime);
            holder.playCounts = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_playcounts_title);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_album_item_layout);
            convertView.setTag(holder);
        } else
            holder = (ItemView) convertView.getTag();

        MusicInfo music = mData.get(position);
        // Options are rebuilt on every bind; RGB_565 stores 2 bytes per pixel instead of the 4 of
        // ARGB_8888, halving bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default)
                .showImageForEmptyUri(R.drawable.rank_default)
                .showImageOnFail(R.drawable.rank_default).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

        // Pads size the title through adjustFontSize and scale the row height from 80; phones use
        // a pixel size from getFontSizeByPic and a row height scaled from 120.
        if (UIHelper.isPad(mContext)) {
            holder.title.setTextSize(UIHelper.adjustFontSize(mContext,UIHelper.getTextViewFontSize(mContext)));
            holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 80);
        } else {
            int textSize = UIHelper.getFontSizeByPic(mContext, 30, 1280);
            // The size is given in raw pixels, so no further sp scaling is applied.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
        }
        // 获取布局信息.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemLayout
                .getLayoutParams();
        // The cover is square, with each side equal to the row height just set, so it fills the
        // row height on both device types.
        holder.headerImage.getLayoutParams().height = holder.itemLayout
                .getLayoutParams().height;
        holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;
        // The same scaled margin goes above and below the row, through the LinearLayout params
        // read above.
        int margin = UIHelper.computerBigScaleForHeight(mContext, 15);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        // Starts from the small logo and falls back to the middle one when the small one is empty.
        String url = music.logo_small;
        if(url.equals("")){
        	url = music.logo_middle;
        }
        if(url.equals("")){
          String large = 	music.logo_large;
        }
        // The loader is given logo_middle with the options above.
        mImageLoader.displayImage(mContext, music.logo_middle, holder.headerImage, options,
                2);
        // Draws the title in a synthetic bold style, with no bold font needed.
        holder.title.getPaint().setFakeBoldText(true);
        holder.title.setText(music.getTitle());
        // Numbers are turned into text by concatenation; the update-time view shows the favorites
        // count after a leading space.
        holder.playCounts.setText(music.play_count + "");
        holder.updateTime.setText(" " + music.favorites_count);
        // Attaches the bound MusicInfo to the title view, so it can be read back with getTag.
        holder.title.setTag(music);

        return convertView;
    }

    /**
     * Cached child views of one row, held in the row's tag so reuse skips findViewById.
     */
    private static class ItemView {
        private RelativeLayout itemLayout;
        private ImageView headerImage;
        private TextView title;
        private TextView updateTime;
        private TextView playCounts;
    }
}
