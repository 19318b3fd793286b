/*
 * Binds a list of radio channels to rows that show a logo, a name, a live-program subtitle and a
 * playing marker, and lets callers update rows that are on screen. getView builds a row or reuses
 * one, and keeps its ItemView holder as the view tag. It also records the position of the channel
 * whose hId equals the current track id. The flag methods and showPrograms reach visible rows
 * through the ListView given by setListView, so it must be set before any of them runs. A
 * background Runnable wakes each minute and, near quarter-hour marks while scrolling is off, posts
 * message 6280 so mHandler calls notifyDataSetChanged.
 */
package com.garlanix.music.ximalaya.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ListViewSelectedObserver;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaRadioChannelListAdapter extends ObservedRefreshAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<RadioChannelInfo> mData = new ArrayList<RadioChannelInfo>();
    private DisplayImageOptions options;
    private ListView mListView;
    private PushPopupMenu operatingPopMeun;
    private View mParentView;
    /**
     * True while the list is scrolling, as set by setScrollState; while it holds, the refresh task
     * skips its refresh so rows are not rebound during a scroll.
     */
    private boolean mScrollState = false;
    private ListViewSelectedObserver mObserver = null;
    /**
     * Adapter position of the row last known to show the playing channel. getView moves it when
     * that channel binds at a new position, and showPlayingFlag overwrites it.
     */
    private int mSelectPos = 0;
    /**
     * Value mSelectPos held before its last move in getView, so showPlayingFlag can clear a flag
     * left on that older row too; -1 means no move has been recorded yet.
     */
    private int mOldSelectPos = -1;
    private OnlineHelper mOnlineHelper;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 6280:
                notifyDataSetChanged();
                break;
            }
        }
    };

    /**
     * 设置ListView
     * 
     * @param view ListView
     */
    public void setListView(ListView view) {
        mListView = view;
    }

    public void setObserver(ListViewSelectedObserver observer) {
        mObserver = observer;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * after notifyDataSetChanged; getCount treats a null list as empty.
     */
    public XimalayaRadioChannelListAdapter(Context context, ArrayList<RadioChannelInfo> mData) {

        flater = LayoutInflater.from(context);
        this.mData = mData;
        mContext = context;

        // Built once and shared by every row: rank_default is shown while loading, for an empty
        // URI and on failure, and RGB_565 stores 2 bytes per pixel instead of the 4 used by
        // ARGB_8888.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.rank_default)
                .showImageForEmptyUri(R.drawable.rank_default).showImageOnFail(R.drawable.rank_default).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        mOnlineHelper = new OnlineHelper();

        // Refresh the list around the quarter-hour program changes, while a list view observes the adapter
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Sleeping one minute per pass checks each minute about once; an interrupt
                        // ends the loop and so the thread running it.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    Time t = new Time();
                    t.setToNow(); // 取得系统时间。
                    int minute = t.minute;
                    // Example: at 10:15 the minute is 15, inside 13 to 17, so unless scrolling a
                    // refresh is posted; at 10:20 nothing happens. Each window spans about five
                    // minutes, so a row sees about five refreshes around each quarter hour, and
                    // the 58 and 0 windows together cover the turn of the hour.
                    if (((0 <= minute && minute <= 2) || (13 <= minute && minute <= 17)
                            || (28 <= minute && minute <= 32) || (43 <= minute && minute <= 47) || (58 <= minute && minute <= 60))
                            && !mScrollState) {
                        mHandler.sendEmptyMessage(6280);
                    }
                }
            }
        };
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
        // The id is just the position, so it does not follow a channel when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {

        // A fresh holder is allocated on every call, but it is replaced by the stored tag when a
        // row is reused.
        ItemView view = new ItemView();

        // Sizing and margins run only when a row is first inflated; a reused row keeps the sizes
        // set here.
        if (converView == null) {

            converView = flater.inflate(R.layout.radio_channel_list_item, null);
            view.headerImage = (ImageView) converView.findViewById(R.id.radio_channel_image);
            view.flagImage = (ImageView) converView.findViewById(R.id.igv_music_playing);
            view.title = (TextView) converView.findViewById(R.id.radio_channel_title);
            view.subTitle = (TextView) converView.findViewById(R.id.radio_channel_subtitle);
            view.itemLayout = (RelativeLayout) converView.findViewById(R.id.radio_channel_layout);
            view.operatorImage = (ImageView) converView.findViewById(R.id.igv_Operating_music);
            // Tablets scale a 50-unit height by screen height, phones a 115-unit height through
            // the larger-scale helper.
            if (UIHelper.isPad(mContext)) {
                view.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
            } else {
                view.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 115);
            }
            RelativeLayout.LayoutParams operatorLp = (RelativeLayout.LayoutParams) view.operatorImage
                    .getLayoutParams();
            operatorLp.height = UIHelper.computerBigScaleForHeight(
                    mContext, 76);
            operatorLp.width = UIHelper.computerBigScaleForHeight(
                    mContext, 152);
            operatorLp.setMargins(0,
                    0,
                    UIHelper.computerBigScaleForHeight(mContext, 20), 0);
            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) view.title.getLayoutParams();
            titleLp.setMargins(
                    UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);
            RelativeLayout.LayoutParams subTitleLp = (RelativeLayout.LayoutParams) view.subTitle.getLayoutParams();
            subTitleLp.setMargins(
                    UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);
            view.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
            view.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 70);
            view.flagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
            // Holds the most recently inflated row; every operator click listener anchors its
            // popup to the operator button found in this view.
            mParentView = converView;
            converView.setTag(view);
        } else {
            view = (ItemView) converView.getTag();
        }

        final RadioChannelInfo channel = mData.get(position);

        imageLoader.displayImage(mContext, channel.pic, view.headerImage, options, 12, 1);
        // The flag stays hidden unless a player exists and its current track id equals this
        // channel's hId.
        boolean hide = true;
        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        if (player != null) {
            MusicInfo music = player.getCurPlayingMusic();
            if (music != null && music.get_id() != null && music.get_id().equals(channel.hId)) {
                // When the playing channel binds at a new position, the old one is saved in
                // mOldSelectPos so showPlayingFlag can later clear it.
                if (mSelectPos != position)
                {
                    mOldSelectPos = this.mSelectPos;
                    AppContext.writeLog("mSelectPos", mSelectPos + "");
                    mSelectPos = position;
                }
                hide = false;
            }
        }
        view.flagImage.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        // The listener is set on every bind so the click captures this row's channel, not the one
        // a reused row showed before.
        view.operatorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatingPopMeun = new PushPopupMenu(mContext, 37009, channel,
                        mParentView);
                operatingPopMeun.showAtLocation(
                        (View) mParentView.findViewById(R.id.igv_Operating_music),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        view.title.setText(channel.name);
        // Tagging the subtitle with its channel lets showPrograms check that a reused row still
        // shows the same channel before writing text into it.
        view.subTitle.setTag(channel);
        view.subTitle.setVisibility(View.VISIBLE);

        // Status 2 marks a loaded program list; per the comment on the else branch, any other
        // value means it was never fetched.
        if (channel.getProgramsStatus == 2) {
            // A single entry whose name equals the no_program text is shown as-is; any other
            // single entry gets the radio_live prefix.
            if (channel.programs.size() == 1) {
                if (channel.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
                    view.subTitle.setText(mContext.getString(R.string.no_program));
                } else {
                    view.subTitle.setText(mContext.getString(R.string.radio_live) + channel.programs.get(0).name);
                }
            } else {
                if (channel.programs.size() == 0) {
                    view.subTitle.setText(mContext.getString(R.string.no_program));
                } else {
                    // With several entries, getProgram picks the text; an empty result is shown as
                    // no_program.
                    String p = mOnlineHelper.getProgram(channel);
                    if (p.equals("") && view.subTitle != null) {
                        view.subTitle.setText(mContext.getString(R.string.no_program));
                    } else {
                        view.subTitle.setText(mContext.getString(R.string.radio_live) + p);
                    }
                }
            }
        } else {// 说明没有获得过节目单
            // A reused row that already shows a radio_live subtitle keeps it; only other text is
            // replaced by the acquisition_program text while programs are still unknown.
            if (!view.subTitle.getText().toString().startsWith(mContext.getString(R.string.radio_live))) {
                view.subTitle.setText(mContext.getString(R.string.acquisition_program));
            }
        }
        return converView;
    }

    /**
     * Row holder stored as each row view's tag, so rebinding and the flag methods skip repeated
     * findViewById lookups.
     */
    public static class ItemView {
        private ImageView headerImage;
        private TextView title;
        private TextView subTitle;
        private ImageView flagImage;
        private ImageView operatorImage;
        private RelativeLayout itemLayout;
    }

    /**
     * Clears the flags at mSelectPos and, if one is recorded, at mOldSelectPos, then shows the
     * flag at pos and makes it the new selection.
     */
    public void showPlayingFlag(int pos) {
        showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
        if (mOldSelectPos != -1)
            showOrHidePlayingFlag(mOldSelectPos, View.INVISIBLE);
        showOrHidePlayingFlag(pos, View.VISIBLE);
        mSelectPos = pos;
    }

    public void showOrHidePlayingFlag(int pos, int visible) {
        // Children of a ListView hold only visible rows, so an adapter position maps to a child
        // index by subtracting the first visible position: pos 12 with first visible 10 gives
        // child 2.
        int fpv = mListView.getFirstVisiblePosition();
        int pos2 = pos - fpv;
        // A negative index means the row is scrolled above the screen; past the last child
        // getChildAt returns null, so rows off screen are left for getView to set when bound.
        if (pos2 >= 0) {
            View v = mListView.getChildAt(pos2);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                // Writes only when the visibility differs, leaving a row already in the wanted
                // state untouched.
                if (view != null && visible != view.flagImage.getVisibility()) {
                    view.flagImage.setVisibility(visible);
                }
            }
        }
    }

    /**
     * Uses the same position-to-child mapping as showOrHidePlayingFlag but always sets the flag
     * invisible.
     */
    public void hidePlayFlag(int pos) {
        int fpv = mListView.getFirstVisiblePosition();
        int pos2 = pos - fpv;
        if (pos2 >= 0) {
            View v = mListView.getChildAt(pos2);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                view.flagImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loops up to the adapter row count, but getChildAt returns null past the visible children, so
     * only on-screen rows are changed.
     */
    public void hideAllPlayFlag() {
        int count = mListView.getCount();
        for (int i = 0; i < count; ++i) {
            View v = mListView.getChildAt(i);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                if (view != null && view.flagImage.getVisibility() == View.VISIBLE)
                    view.flagImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the same mapping as hidePlayFlag but makes the flag visible.
     */
    public void showPlayFlag(int pos) {
        int fpv = mListView.getFirstVisiblePosition();
        int pos2 = pos - fpv;
        if (pos2 >= 0) {
            View v = mListView.getChildAt(pos2);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                view.flagImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the channel by id in the data, then rewrites the subtitle of its row only if that row
     * is on screen, still tagged with the same channel, and SCROLL_STATE is false. If no id
     * matches, position stays -1, so pos is negative and nothing changes.
     */
    public void showPrograms(RadioChannelInfo channel, boolean SCROLL_STATE) {
        int position = -1;
        int fpv = mListView.getFirstVisiblePosition();
        int id = channel.id;
        for (int i = 0; i < mData.size(); ++i) {
            if (mData.get(i).id == id) {
                position = i;
                break;
            }
        }
        int pos = position - fpv;
        if (pos >= 0) {
            View v = mListView.getChildAt(pos);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                if (view != null) {
                    RadioChannelInfo c = (RadioChannelInfo) view.subTitle.getTag();
                    if (c != null && c.id == channel.id && !SCROLL_STATE) {
                        // Same text rules as getView, except that this method has no separate
                        // zero-size branch: an empty list goes straight to getProgram.
                        if (channel.programs.size() == 1) {
                            if (channel.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
                                view.subTitle.setText(mContext.getString(R.string.no_program));
                            } else {
                                view.subTitle.setText(mContext.getString(R.string.radio_live)
                                        + channel.programs.get(0).name);
                            }
                        } else {
                            String p = mOnlineHelper.getProgram(channel);
                            if (p.equals("") && view.subTitle != null) {
                                view.subTitle.setText(mContext.getString(R.string.no_program));
                            } else {
                                view.subTitle.setText(mContext.getString(R.string.radio_live) + p);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Read by the refresh task before each refresh; callers set it as scrolling starts and stops.
     */
    public void setScrollState(boolean state) {
        mScrollState = state;
    }
}
