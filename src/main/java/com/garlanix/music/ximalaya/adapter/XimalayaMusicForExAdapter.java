/*
 * Backs a list of music tracks, inflating each row once, sizing it through UIHelper, and caching
 * its child views in an ItemView holder kept in the row's tag. Each bind fills in the title and
 * singer, optionally loads a cover image, wires the options button to a PushPopupMenu, and shows
 * the playing mark when the row's id matches the current player's playing music. After rows exist,
 * the show/hide methods change the playing mark directly on the visible children of mListView or
 * mPullToRefreshListView. Those lists must be set through their setters first, because these
 * methods read them without a null check.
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

public class XimalayaMusicForExAdapter extends BaseAdapter {
    /**
     * Told the row position each time a row is found to be the playing track, whether in getView
     * or in showOrHidePlayingFlag.
     */
    private ListViewSelectedObserver mObsever = null;
    private LayoutInflater flater;

    private ArrayList<MusicInfo> mData;
    private Context mContext;
    /**
     * Read by showPlayFlag, hidePlayFlag and showOrHidePlayingFlag, so setmListView must be called
     * before any of them.
     */
    private ListView mListView;
    private ListView mPullToRefreshListView;

    /**
     * Set only when getView inflates a new row, so it holds the most recently inflated row; the
     * options popup is anchored to the opt view inside it.
     */
    private View mParentView;
    private PushPopupMenu mOperatingPopMeun;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Defaults to true; when false the cover is hidden, rows are shorter and no image is loaded.
     */
    private boolean showMusicPic = true;

    /**
     * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById
     * and the show/hide methods can reach the playing mark.
     */
    private static class ItemView {
        private TextView name;
        private TextView singer;
        private ImageView isPlayingImage;
        private ImageView optImage;
        private RelativeLayout listItem;
        private ImageView musicImage;
    }

    public void setmPullToRefreshListView(ListView mPullToRefreshListView) {
        this.mPullToRefreshListView = mPullToRefreshListView;
    }

    public void setmListView(ListView listView) {
        this.mListView = listView;
    }

    public XimalayaMusicForExAdapter(Context mContext, ArrayList<MusicInfo> mData) {
        flater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
    }

    public XimalayaMusicForExAdapter(Context mContext, ArrayList<MusicInfo> mData, boolean showMusicPic) {
        flater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
        this.showMusicPic = showMusicPic;
    }

    public void setObserver(ListViewSelectedObserver observer) {
        mObsever = observer;
    }

    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView holder = new ItemView();
        // Inflation and sizing run only for new rows; a recycled convertView already carries its
        // holder and sizes in its tag.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.ximalaya_music_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.ximalaya_music_item_title);
            holder.singer = (TextView) convertView.findViewById(R.id.ximalaya_music_item_sub_title);
            holder.optImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_opt);
            holder.isPlayingImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_playing);
            holder.listItem = (RelativeLayout) convertView.findViewById(R.id.ximalaya_music_list_item);
            holder.musicImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_image);
            // Row height depends on whether a picture is shown and whether the device is a pad,
            // giving four possible heights.
            if (showMusicPic) {
                if (UIHelper.isPad(mContext)) {
                    holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 120);
                } else {
                    holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
                }
            } else {
                holder.musicImage.setVisibility(View.GONE);
                if (UIHelper.isPad(mContext)) {
                    holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
                } else {
                    holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
                }
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.optImage.getLayoutParams();
            lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
            lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
            lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.musicImage.getLayoutParams();
            // The cover is made square, with each side equal to the row height chosen above.
            lp1.height = holder.listItem.getLayoutParams().height;
            lp1.width = holder.listItem.getLayoutParams().height;
            int margin = UIHelper.computerBigScaleForHeight(mContext, 10);
            lp1.setMargins(0, margin, 0, margin);
            holder.isPlayingImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
            mParentView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // The steps below run for new and recycled rows alike, so every field must be reset here
        // to avoid showing the previous row's data.
        final MusicInfo music = mData.get(position);
        holder.name.setText(music.getTitle());
        holder.singer.setText(music.getSinger());
        // Tags the title view with its track so other code holding the view can get the MusicInfo
        // back.
        holder.name.setTag(music);
        // An empty singer hides the subtitle line entirely rather than leaving a blank line.
        if (!music.getSinger().equals("")) {
            holder.singer.setVisibility(View.VISIBLE);
        } else {
            holder.singer.setVisibility(View.GONE);
        }
        if (showMusicPic) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.rank_default)
                    .showImageForEmptyUri(R.drawable.rank_default)
                    .showImageOnFail(R.drawable.rank_default)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // Picks the first non-empty image source, in order: middle logo, small logo, large
            // logo, singer logo, album path. For example, with middle and small empty and large
            // set, the large logo is used. The later checks run only when the middle logo is
            // empty.
            String url = music.logo_middle;
            if (url.equals("")) {
                url = music.logo_small;
                if (url.equals("")) {
                    url = music.logo_large;
                }
                if (url.equals("")) {
                    url = music.singer_logo;
                }
                if (url.equals("")) {
                    url = music.getAlbumPath();
                }
            }
            imageLoader.displayImage(mContext, url, holder.musicImage, options, 2);
        }

        // The listener is set again on every bind so it captures this row's track rather than the
        // one the recycled view showed before.
        holder.optImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The menu type passed to PushPopupMenu depends on the track's source value, with
                // 4 getting its own type.
                if (music.getFrom() == 4) {
                    mOperatingPopMeun = new PushPopupMenu(mContext, 1045,
                            music, mParentView);
                } else {
                    mOperatingPopMeun = new PushPopupMenu(mContext, 1032,
                            music, mParentView);
                }
                mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.ximalaya_music_opt),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The mark shows only when the player, its playing track, both ids and this row's track
        // are non-null and the ids are equal. isSelected is written into the track itself, and the
        // observer is called again each time the playing row is bound.
        if (PlayerHelper.get().getCurPlayer() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id() != null
                && music != null
                && music.get_id() != null
                && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id().equals(music.get_id())) {
            holder.isPlayingImage.setVisibility(View.VISIBLE);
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
     * Shows the playing mark on the row for the given index and hides it on the other visible rows.
     *
     * @param index
     */
    public void showPlayFlag(int index) {
        // offset is the position's distance from the first visible row, and the mark goes on child
        // offset + 1. For example, index 7 with first visible 5 gives offset 2, so child 3 is
        // marked. At offset -1 child 0 is marked.
        int visiblePos = mListView.getFirstVisiblePosition();
        int offset = index - visiblePos;
        // Below -1 no child can match, so every visible mark is hidden. A large offset reaches the
        // else branch but matches no child, which has the same effect.
        if (offset < -1) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view != null) {
                    ItemView holder = (ItemView) view.getTag();
                    if (holder != null
                            && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                        holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view != null) {
                    ItemView holder = (ItemView) view.getTag();
                    if (holder != null) {
                        if (i == (offset + 1)) {
                            holder.isPlayingImage.setVisibility(View.VISIBLE);
                        } else {
                            // Visibility is changed only when needed, which avoids redundant calls
                            // on rows that are already unmarked.
                            if (holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                                holder.isPlayingImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only attached children are changed; isSelected in the data is left as is, so a row bound
     * later gets its mark again from the player check in getView.
     */
    public void hidePlayFlag() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view != null) {
                ItemView holder = (ItemView) view.getTag();
                if (holder != null
                        && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                    holder.isPlayingImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Same as hidePlayFlag, but applied to the list set through setmPullToRefreshListView.
     */
    public void hildePlayFlagPullToRefreshListView() {
        for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
            View view = mPullToRefreshListView.getChildAt(i);
            if (view != null) {
                ItemView holder = (ItemView) view.getTag();
                if (holder != null
                        && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                    holder.isPlayingImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Like showPlayFlag, but the marked child is at offset itself with no +1. For example, index 7
     * with first visible 5 marks child 2. An offset of -1 marks nothing and hides all marks.
     */
    public void showPlayFlagPullToRefreshListView(int index) {
        int visiblePos = mPullToRefreshListView.getFirstVisiblePosition();
        int offset = index - visiblePos;
        if (offset < -1) {
            for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
                View view = mPullToRefreshListView.getChildAt(i);
                if (view != null) {
                    ItemView holder = (ItemView) view.getTag();
                    if (holder != null
                            && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                        holder.isPlayingImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            for (int i = 0; i < mPullToRefreshListView.getChildCount(); i++) {
                View view = mPullToRefreshListView.getChildAt(i);
                if (view != null) {
                    ItemView holder = (ItemView) view.getTag();
                    if (holder != null) {
                        if (i == (offset)) {
                            holder.isPlayingImage.setVisibility(View.VISIBLE);
                        } else {
                            if (holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                                holder.isPlayingImage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the playing mark on the row at the given position, if that row is visible.
     *
     * @param position
     * @param visible
     */
    public void showOrHidePlayingFlag(int position, int visible) {
        int visiblePos = mListView.getFirstVisiblePosition();
        int offset = position - visiblePos;
        // A position above the first visible row is ignored. One past the last visible child gives
        // a null view from getChildAt, which is also ignored.
        if (offset >= 0) {
            View view = mListView.getChildAt(offset);
            if (view != null) {
                ItemView holder = (ItemView) view.getTag();
                if (holder != null) {
                    // The observer is notified only when the mark actually turns from hidden to
                    // visible. Any visible value other than VISIBLE or INVISIBLE, such as GONE,
                    // does nothing.
                    if (visible == View.VISIBLE && holder.isPlayingImage.getVisibility() != View.VISIBLE) {
                        if (mObsever != null) {
                            mObsever.onSelected(position);
                        }
                        holder.isPlayingImage.setVisibility(visible);
                    } else if (visible == View.INVISIBLE && holder.isPlayingImage.getVisibility() != View.INVISIBLE) {
                        holder.isPlayingImage.setVisibility(visible);
                    }
                }
            }
        }
    }

}
