/*
 * Lists tracks from a USB drive as single-line rows and marks the row that is now playing. getView
 * derives that mark from the current player in PlayerHelper, matching a USB-sourced track whose id
 * is the row position as text, and reports the match to an optional ListViewSelectedObserver. The
 * three flag methods update the mark directly on the visible child views of the list given to
 * setmListView, so they must be called only after that setter. They map an adapter position to a
 * child index by subtracting the first visible position.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.widget.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class UdriverSinglesAdapter extends BaseAdapter {

    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
    private LayoutInflater mFlater;
    private Context mContext;
    /**
     * Optional; it is notified with a row position whenever that row is found to be, or set to be,
     * the playing one.
     */
    private ListViewSelectedObserver mSelected;
    /**
     * Required by showPlayFlag, showOrHidePlayingFlag and hidePlayFlag, which read its visible
     * children.
     */
    private PullToRefreshListView mListView;

    public UdriverSinglesAdapter(ArrayList<MusicInfo> data, Context context) {
        mData = data;
        mContext = context;
        mFlater = LayoutInflater.from(mContext);
    }

    public void setmSelected(ListViewSelectedObserver selected) {
        this.mSelected = selected;
    }

    public void setmListView(PullToRefreshListView mListView) {
        this.mListView = mListView;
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
        viewHolder holder = new viewHolder();

        if (convertView == null) {
            convertView = mFlater.inflate(R.layout.music_item, null);
            holder.mMusicTitle = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.mMusicSubTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
            holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.music_item_logo);
            holder.mIgvMusicPlaying = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
            holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);

            // Row height is scaled from 50 on a pad and from 110 on other devices, using different
            // scale helpers.
            if (UIHelper.isPad(mContext)) {
                holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
            } else {
                holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
            lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
            lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
            lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.mMusicTitle.getLayoutParams();
            lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);

            holder.mIgvMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
            // Logo, subtitle and operation button are hidden once at inflation, leaving only the
            // title and the playing mark in each recycled row.
            holder.logoImage.setVisibility(View.GONE);
            holder.mMusicSubTitle.setVisibility(View.GONE);
            holder.mOperatingMusic.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        MusicInfo musicInfo = mData.get(position);

        // An entry without an id stays in the data but its view is hidden, so it still occupies
        // its position in the list.
        if (musicInfo.get_id() == null) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            holder.mMusicTitle.setText(musicInfo.getTitle());
            holder.mMusicTitle.setTag(musicInfo);
            // The mark is reset first so a recycled view does not keep the mark of the row it
            // showed before.
            holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
            boolean isPlaying = false;
            PlayerInfo player = PlayerHelper.get().getCurPlayer();
            if (player != null) {
                MusicInfo curPlaying = player.getCurPlayingMusic();
                // A match needs both tracks to have a name, the current track to come from the USB
                // drive, and its id to equal this position as a string. For example, row 3 matches
                // a current track whose id is "3".
                if (null != curPlaying && null != curPlaying.getName() && null != musicInfo && null != musicInfo.getName()) {
                    // from == 2: the track comes from the USB drive
                    if (curPlaying.getFrom() == 2 && curPlaying.get_id().equals(position + "")) {
                        isPlaying = true;
                        // Binding a playing row also notifies the observer, so scrolling that row
                        // back into view reports it again.
                        if (mSelected != null) {
                            mSelected.onSelected(position);
                        }
                    }
                }
            }
            if (isPlaying) {
                holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
            } else {
                holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public class viewHolder {
        TextView mMusicTitle;
        TextView mMusicSubTitle;
        ImageView mOperatingMusic;
        ImageView mIgvMusicPlaying;
        RelativeLayout mListItem;
        ImageView logoImage;
    }

    public void showPlayFlag(int index) {
        // The child index is the adapter position minus the first visible position. For example,
        // with row 10 at the top, index 12 maps to child 2.
        int firstIndex = mListView.getFirstVisiblePosition();
        int lastIndex = index - firstIndex;
        // A position above the visible range clears the mark from every visible row.
        if (lastIndex < 0) {
            for (int j = 0; j < mListView.getChildCount(); j++) {
                View view = mListView.getChildAt(j);
                if (view != null) {
                    viewHolder holder = (viewHolder) view.getTag();
                    if (holder.mIgvMusicPlaying.getVisibility() != View.INVISIBLE) {
                        holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view != null) {
                    viewHolder holder = (viewHolder) view.getTag();
                    // Only the matching child shows the mark. If the index lies below the visible
                    // range, no child matches and all are cleared.
                    if (i == lastIndex) {
                        holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
                    } else {
                        if (holder.mIgvMusicPlaying.getVisibility() != View.INVISIBLE) {
                            holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    public void showOrHidePlayingFlag(int position, int visible) {
        int firstIndex = mListView.getFirstVisiblePosition();
        int lastIndex = position - firstIndex;
        // Only the one child for this position is touched, and only when the requested visibility
        // differs from its current one.
        if (lastIndex >= 0) {
            View view = mListView.getChildAt(lastIndex);
            if (view != null) {
                viewHolder holder = (viewHolder) view.getTag();
                if (holder != null && visible != holder.mIgvMusicPlaying.getVisibility()) {
                    // The observer hears only about rows being shown as playing, not about rows
                    // being hidden.
                    if (visible == View.VISIBLE) {
                        if (mSelected != null) {
                            mSelected.onSelected(position);
                        }
                    }
                    holder.mIgvMusicPlaying.setVisibility(visible);
                }
            }
        }
    }

    /**
     * Clears the playing mark from every visible row without touching the data.
     */
    public void hidePlayFlag() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View view = mListView.getChildAt(i);
            if (view != null) {
                viewHolder holder = (viewHolder) view.getTag();
                if (holder.mIgvMusicPlaying.getVisibility() != View.INVISIBLE) {
                    holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
