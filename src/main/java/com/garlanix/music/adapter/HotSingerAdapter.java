/*
 * Shows singer rows, each with a portrait loaded by Universal Image Loader and the singer's name.
 * The display options are built once in the constructor and shared by every row. Rows are recycled
 * through a holder stored as the view tag.
 */
package com.garlanix.music.adapter;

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
import com.garlanix.music.bean.SingerInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotSingerAdapter extends BaseAdapter {
    private ArrayList<SingerInfo> mData = new ArrayList<SingerInfo>();
    private LayoutInflater flater;
    private Context mContext;
    private DisplayImageOptions mOptions;
    protected ImageLoader imageLoader=ImageLoader.getInstance();
 
    
    public HotSingerAdapter(Context context, ArrayList<SingerInfo> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
        // The same default image is shown while loading, for an empty URL and on failure. Images
        // are cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
        // instead of four for ARGB_8888.
        mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.singer_default)          
        .showImageForEmptyUri(R.drawable.singer_default)    
        .showImageOnFail(R.drawable.singer_default)      
        .cacheInMemory()                        
        .cacheOnDisc()                          
        .bitmapConfig(Bitmap.Config.RGB_565)  
        .build(); 
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        holder = new ItemView();
        // Views are found and sized only on first inflation. A recycled row takes its holder from
        // the tag, which replaces the holder created just above.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.hot_singer_item, null);
            holder.albumImage = (ImageView) convertView.findViewById(R.id.singer_image);
            holder.title = (TextView) convertView.findViewById(R.id.singer_title);
            // 操作albumImage窗口大小

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.albumImage
                    .getLayoutParams();
            // Width and height are both scaled from 65, so the portrait stays square.
            rl.width = UIHelper.computerScale(mContext,65);
            rl.height = UIHelper.computerScale(mContext, 65);

            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        final SingerInfo musicInfo = mData.get(position);
        // Each bind requests this position's picture into the row's image view, so a recycled view
        // is pointed at the new singer's URL.
        imageLoader.displayImage(mContext, musicInfo.getPicUrl(), holder.albumImage, mOptions, 2);
        holder.title.setText(musicInfo.getSingerName());
        // Attaches the SingerInfo to the image view so it can be read back from the row.
        holder.albumImage.setTag(musicInfo);
        return convertView;
    }

    private static class ItemView {
		private ImageView albumImage;
		private TextView title;
    }


}
