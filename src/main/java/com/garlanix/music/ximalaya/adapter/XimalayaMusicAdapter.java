/*
 * Shows a list of MusicInfo tracks as rows with a square image, title, singer, an options button
 * and a "now playing" indicator. getView compares each track's id with the id of the music the
 * current player is playing. It sets the indicator and the track's isSelected flag from that
 * match, and reports a match to an optional observer. Other methods change the indicator only on
 * rows already on screen, in the ListView set through setmListView or setmPullToRefreshListView.
 * That setter must be called before its methods are used. The options button opens a PushPopupMenu
 * anchored to mParentView, a row shared across all binds.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaMusicAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
    /**
     * Replaced with a new popup on each options-button click.
     */
    private PushPopupMenu mOperatingPopMeun;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Optional; when null, matches of the playing track are not reported.
     */
    private ListViewSelectedObserver mObsever = null;
    /**
     * Target of showPlayFlag, hidePlayFlag and showOrHidePlayingFlag; it must be set before they
     * are called, or they throw a NullPointerException.
     */
    private ListView mListView;
    /**
     * Target of the PullToRefreshListView variants; it must likewise be set before they are
     * called.
     */
    private ListView mPullToRefreshListView;
    private Context mContext;
    /**
     * Holds the row most recently inflated by getView, not the row that was clicked; the popup is
     * anchored to this row.
     */
    private View mParentView;

    public XimalayaMusicAdapter(Context context, ArrayList<MusicInfo> data) {
        flater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }
    
    public void setmPullToRefreshListView(ListView lv){
        this.mPullToRefreshListView = lv;
    }
    
    public void setmListView(ListView lv){
        this.mListView = lv;
    }

    public void setObserver(ListViewSelectedObserver obs) {
        mObsever = obs;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        ItemView holder = new ItemView();

        // Sizing is done only at inflation, because a reused row keeps its layout params.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.ximalaya_music_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.ximalaya_music_item_title);
            holder.singer = (TextView) convertView.findViewById(R.id.ximalaya_music_item_sub_title);
            holder.optImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_opt);
            holder.isPlayingImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_playing);
            holder.listItem = (RelativeLayout) convertView.findViewById(R.id.ximalaya_music_list_item);
            holder.musicImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_image);
            if (UIHelper.isPad(mContext)) {
                holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 120);
            } else {
                holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
            }
            // The options button gets a 2:1 box (152 by 76 units scaled by height) with a right
            // margin of 15 scaled units.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.optImage
                    .getLayoutParams();
            lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
            lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
            lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);

            // The track image is square, with each side equal to the row height, and 10 scaled
            // units of margin above and below.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.musicImage
                    .getLayoutParams();
            lp1.height = holder.listItem.getLayoutParams().height;
            lp1.width = holder.listItem.getLayoutParams().height;
            int margin = UIHelper.computerBigScaleForHeight(mContext, 10);
            lp1.setMargins(0, margin, 0, margin);
            // 设置播放图标宽度
            holder.isPlayingImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
            // Overwritten on each inflation, so it always points at the latest new row.
            mParentView = convertView;
            convertView.setTag(holder);
        } else
            holder = (ItemView) convertView.getTag();

        final MusicInfo music = mData.get(position);
        holder.name.setText(music.getTitle());
        holder.singer.setText(music.getSinger());
        holder.name.setTag(music);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rank_default)
                .showImageForEmptyUri(R.drawable.rank_default)
                .showImageOnFail(R.drawable.rank_default).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        // The image URL falls back in order through logo_middle, logo_small, logo_large,
        // singer_logo and the album path. For example, an empty middle and a small of "a.jpg"
        // gives "a.jpg", and the later checks skip because the URL is no longer empty.
        String url = music.logo_middle;
        if(url.equals("")){
            url = music.logo_small;
            if(url.equals("")){
               url =  music.logo_large;
            }
            if(url.equals("")){
               url = music.singer_logo;
            }
            if(url.equals("")){
               url = music.getAlbumPath();
            }
        }
        imageLoader.displayImage(mContext, url, holder.musicImage,
                options, 2);
        // A new listener is set on each bind, replacing the one from the row's previous track; the
        // final music capture makes the popup act on this row's track.
        holder.optImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperatingPopMeun = new PushPopupMenu(mContext,
                        1032, music, mParentView);
                mOperatingPopMeun
                        .showAtLocation((View) mParentView.findViewById(R.id.ximalaya_music_opt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                                0);
            }
        });
        // The indicator shows only when every id in the chain is non-null and the ids are equal.
        // This runs on every bind, so the observer can be told the same position again each time
        // that row is rebound.
        if (PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id() != null && music != null
                && music.get_id() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id().equals(music.get_id())) {
            holder.isPlayingImage.setVisibility(View.VISIBLE);
            // The flag is stored on the model, so it persists after the row scrolls away.
            music.isSelected = true;
            if (mObsever != null) {
                mObsever.onSelected(position);
            }
        } else {
            holder.isPlayingImage.setVisibility(View.INVISIBLE);
            music.isSelected = false;
        }
        return convertView;
    }
    
    /**
     * index is the track's offset from the first visible row. Below -1 every indicator is hidden;
     * otherwise child index+1 shows it and the others are hidden. Example: position 7 with first
     * visible 4 gives index 3, so child 4 shows it; position 3 gives index -1, so child 0 shows
     * it.
     */
    public void showPlayFlag(int position) {
        int firstVisiblePos = mListView.getFirstVisiblePosition();
        int index = position - firstVisiblePos;
        if (index < -1) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View v = mListView.getChildAt(i);
                if (v != null) {
                    // Children without an ItemView tag are skipped.
                    ItemView holder = (ItemView) v.getTag();
                    if (holder != null) {
                        if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                            holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return;
        }
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View v = mListView.getChildAt(i);
            if (v != null) {
                ItemView holder = (ItemView) v.getTag();
                if (holder != null) {
                    if (i == index + 1) {
                        holder.isPlayingImage.setVisibility(View.VISIBLE);
                    } else {
                        if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                            holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Hides the indicator on every on-screen child of mListView; rows bound later take their state
     * from getView.
     */
    public void hidePlayFlag() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View v = mListView.getChildAt(i);
            if (v != null) {
                ItemView holder = (ItemView) v.getTag();
                if (holder != null) {
                    if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                        holder.isPlayingImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    /**
     * Does the same as hidePlayFlag, but for mPullToRefreshListView.
     */
    public void hildePlayFlagPullToRefreshListView() {
        for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
            View v = mPullToRefreshListView.getChildAt(i);
            if (v != null) {
                ItemView holder = (ItemView) v.getTag();
                if (holder != null) {
                    if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                        holder.isPlayingImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    /**
     * This works like showPlayFlag, but child index itself gets the indicator, with no +1.
     * Example: position 7 with first visible 4 shows it on child 3. Index -1 passes the guard but
     * matches no child, so every indicator ends up hidden.
     */
    public void showPlayFlagPullToRefreshListView(int position) {
        int firstVisiblePos = mPullToRefreshListView.getFirstVisiblePosition();
        int index = position - firstVisiblePos;
        if (index < -1) {
            for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
                View v = mPullToRefreshListView.getChildAt(i);
                if (v != null) {
                    ItemView holder = (ItemView) v.getTag();
                    if (holder != null) {
                        if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                            holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return;
        }
        for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
            View v = mPullToRefreshListView.getChildAt(i);
            if (v != null) {
                ItemView holder = (ItemView) v.getTag();
                if (holder != null) {
                    if (i == index) {
                        holder.isPlayingImage.setVisibility(View.VISIBLE);
                    } else {
                        if (holder.isPlayingImage.getVisibility() != View.INVISIBLE)
                            holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Only VISIBLE and INVISIBLE act; any other value, such as GONE, changes nothing.
     */
    public void showOrHidePlayingFlag(int position, int visibility) {

        int index = position - mListView.getFirstVisiblePosition();
        // Tracks above the first visible row have no child view, so nothing is changed.
        if (index < 0) {
            return;
        }
        // getChildAt returns null when index is past the last child, so tracks below the screen
        // are left alone.
        View v = mListView.getChildAt(index);
        if (v != null) {
            ItemView holder = (ItemView) v.getTag();
            if (holder != null) {
                // The observer is told only when the indicator turns on from a non-visible state,
                // so repeated VISIBLE calls for one row notify once.
                if (visibility == View.VISIBLE
                        && holder.isPlayingImage.getVisibility() != View.VISIBLE) {
                    if (mObsever != null) {
                        mObsever.onSelected(position);
                    }
                    holder.isPlayingImage.setVisibility(visibility);
                } else if (visibility == View.INVISIBLE
                        && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                    holder.isPlayingImage.setVisibility(visibility);
                }
            }
        }

    }

    /**
     * Cached child views of one row, read back from the tag by getView and the indicator methods.
     */
    private static class ItemView {
        private RelativeLayout listItem;
        private ImageView musicImage;
        private ImageView isPlayingImage;
        private ImageView optImage;
        private TextView name;
        private TextView singer;
    }
}
