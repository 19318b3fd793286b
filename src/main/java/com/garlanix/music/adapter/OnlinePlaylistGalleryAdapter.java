/*
 * Feeds an endlessly scrolling gallery of playlist covers. getCount reports Integer.MAX_VALUE, and
 * positions are folded back onto the data list with a modulo, so the same playlists repeat. Each
 * item shows a square cover and a title, both sized from a third of the screen width minus 70
 * pixels. The title is tagged with its playlist and the image with the playlist's author.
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
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Endless gallery of playlists; positions wrap around the data list.
 */
public class OnlinePlaylistGalleryAdapter extends BaseAdapter {

    private ArrayList<PlayListInfo> mData = new ArrayList<PlayListInfo>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater flater;
    private Context mContext;
    /**
     * Screen width less 70 px; a third of it sets the cover's width and height. For example, a
     * 1080 screen gives 1010, which makes a 336 px square.
     */
    private int mWidth;

    public OnlinePlaylistGalleryAdapter(Context context, ArrayList<PlayListInfo> data){
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
        mWidth = UIHelper.getScreenWidth(mContext) - 70;
    }

    private static class ItemView{
        private ImageView albumImage;
        private TextView title;
    }

    @Override
    public int getCount() {
        // Reports the largest int so the gallery can scroll almost without end; the real items
        // come from the position modulo the data size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int arg0) {
        // Wraps the position: with 5 playlists, position 12 returns item 2.
        return mData.get(arg0 % mData.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder = new ItemView();

        if (convertView == null) {
            convertView = flater.inflate(R.layout.online_hot_playlist_item, null);

            holder.albumImage = (ImageView) convertView.findViewById(R.id.album_image);

            holder.title = (TextView) convertView.findViewById(R.id.album_title);

            convertView.setTag(holder);
        }else{
            holder = (ItemView) convertView.getTag();
        }

        // On an empty list no data is bound, and the view is returned as it was inflated or
        // recycled.
        if( mData.size() > 0 ) {
            // A negative position is shifted up by one list length, so -2 with 5 items gives 3. A
            // positive position is reduced modulo the size.
            if( position < 0 ){
                position = position + mData.size();
            }
            else if( position != 0 ){
                position = position % mData.size();
            }

            PlayListInfo artist = mData.get(position);

            DisplayImageOptions options = new DisplayImageOptions.Builder().
                    showStubImage(R.drawable.default_album_image).
                    showImageForEmptyUri(R.drawable.default_album_image).
                    showImageOnFail(R.drawable.default_album_image).
                    cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.albumImage.getLayoutParams();
            lp.width = mWidth / 3;
            lp.height = mWidth / 3;
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
            lp1.width = mWidth / 3;
            lp1.height = UIHelper.computerBigScaleForHeight(mContext, 80);
            imageLoader.displayImage(mContext, artist.pic, holder.albumImage, options, 0);

            holder.title.setText(artist.playListName);
            // Callers can read the playlist back from the title tag and the author from the image
            // tag.
            holder.title.setTag(artist);
            holder.albumImage.setTag(artist.author);
        }

        return convertView;
    }

}
