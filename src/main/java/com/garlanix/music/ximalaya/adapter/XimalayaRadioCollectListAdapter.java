/*
 * Binds a list of collected radio channels to rows in a PullToRefreshListView, showing a logo, a
 * name, a live-program subtitle and a playing marker. getView sizes every row on every bind and
 * shows the flag when the current track id equals the channel's hId; unlike a saved selection,
 * nothing is recorded between binds. The flag methods and showPrograms update rows already on
 * screen through the list set by setPullToRefreshListView, which must be set before they run. A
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaRadioCollectListAdapter extends ObservedRefreshAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private LayoutInflater flater;
    private Context mContext;
    private ArrayList<RadioChannelInfo> mData = new ArrayList<RadioChannelInfo>();
    private PushPopupMenu operatingPopMeun;
    private PullToRefreshListView mListView;
    private View mParentView;
    /**
     * True while the list is scrolling, as set by setScrollState; the refresh task skips its
     * refresh while it holds.
     */
    private boolean mScrollState = false;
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
    public void setPullToRefreshListView(PullToRefreshListView view) {
        mListView = view;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes show after
     * notifyDataSetChanged; getCount treats a null list as empty.
     */
    public XimalayaRadioCollectListAdapter(Context context, ArrayList<RadioChannelInfo> mData) {
        flater = LayoutInflater.from(context);
        this.mData = mData;
        mContext = context;
        mOnlineHelper = new OnlineHelper();

        // Refresh the list around the quarter-hour program changes, while a list view observes the adapter
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Sleeping one minute per pass checks each minute about once; an interrupt
                        // ends the loop and the thread running it.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    Time t = new Time();
                    t.setToNow(); // 取得系统时间。
                    int minute = t.minute;
                    // Example: minute 30 is inside 28 to 32, so a refresh is posted unless
                    // scrolling; minute 40 posts nothing. The windows near 0 and 58 together cover
                    // the turn of the hour.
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
    public View getView(int position, View converView, ViewGroup parent) {

        // A fresh holder is allocated on every call, but it is replaced by the stored tag when a
        // row is reused.
        ItemView view = new ItemView();
        if (converView == null) {
            converView = flater.inflate(R.layout.radio_channel_list_item, null);
            view.headerImage = (ImageView) converView.findViewById(R.id.radio_channel_image);
            view.flagImage = (ImageView) converView.findViewById(R.id.igv_music_playing);
            view.title = (TextView) converView.findViewById(R.id.radio_channel_title);
            view.subTitle = (TextView) converView.findViewById(R.id.radio_channel_subtitle);
            view.itemLayout = (RelativeLayout) converView.findViewById(R.id.radio_channel_layout);
            view.operatingImage = (ImageView) converView.findViewById(R.id.igv_Operating_music);
            // Holds the most recently inflated row; every operating click listener anchors its
            // popup to the operating button found in this view.
            mParentView = converView;
            converView.setTag(view);
        } else {
            view = (ItemView) converView.getTag();
        }

        final RadioChannelInfo channel = mData.get(position);

        // Display options are rebuilt on every bind with the same settings: the rank_default image
        // while loading, for an empty URI and on failure, and RGB_565 at 2 bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showStubImage(R.drawable.rank_default)
                .showImageForEmptyUri(R.drawable.rank_default)
                .showImageOnFail(R.drawable.rank_default).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        // Unlike inflation-only sizing, these sizes are reapplied on every bind, so a reused row
        // always gets the current scale values.
        RelativeLayout.LayoutParams operatingLp = (RelativeLayout.LayoutParams) view.operatingImage
                .getLayoutParams();
        operatingLp.height = UIHelper.computerBigScaleForHeight(
                mContext, 76);
        operatingLp.width = UIHelper.computerBigScaleForHeight(
                mContext, 152);
        operatingLp.setMargins(0, 0,
                UIHelper.computerBigScaleForHeight(mContext, 20), 0);
        // Tablets scale a 50-unit height by screen height, phones a 110-unit height through the
        // larger-scale helper.
        if (UIHelper.isPad(mContext)) {
            view.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
        } else {
            view.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
        }
        view.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
        view.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
        imageLoader.displayImage(mContext, channel.pic, view.headerImage, options, 12, 1);
        view.flagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
        
        // Each link in the chain is null-checked before the id comparison, so a missing player,
        // track, id or channel hId leaves the flag invisible.
        if ((PlayerHelper.get().getCurPlayer() != null
         && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null
         && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id() != null
         && channel != null 
         && channel.hId != null
         && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id().equals(channel.hId))){
               view.flagImage.setVisibility(View.VISIBLE);
        }
        else{
            view.flagImage.setVisibility(View.INVISIBLE);
        }
       
        // The listener is set on every bind so the click captures this row's channel and not one
        // shown before reuse.
        view.operatingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operatingPopMeun = new PushPopupMenu(mContext, 37010, channel,
                        mParentView);
                operatingPopMeun.showAtLocation(
                        (View) mParentView.findViewById(R.id.igv_Operating_music),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        view.title.setText(channel.name);
        view.subTitle.setVisibility(View.VISIBLE);
        // Tagging the subtitle with its channel lets showPrograms check that a reused row still
        // shows the same channel.
        view.subTitle.setTag(channel);
        view.title.setTag(channel);

        // Status 2 marks a loaded program list; per the comment on the else branch, any other
        // value means it was never fetched.
        if (channel.getProgramsStatus == 2) {
            if (channel.programs.size() == 1) {
                // A single entry whose name equals the no_program text is shown as-is; any other
                // single entry gets the radio_live prefix.
                if (channel.programs.get(0).name.equals(
                        mContext.getString(R.string.no_program))) {
                    view.subTitle.setText(mContext.getString(R.string.no_program));
                } else {
                    view.subTitle.setText(mContext.getString(R.string.radio_live)
                            + channel.programs.get(0).name);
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
            // replaced by the acquisition_program text.
            if (!view.subTitle.getText().toString().startsWith(
                    mContext.getString(R.string.radio_live))) {
                view.subTitle.setText(mContext.getString(R.string.acquisition_program));
            }
        }

        return converView;
    }

    /**
     * Row holder stored as each row view's tag, so rebinding and the flag methods skip repeated
     * findViewById lookups.
     */
    private static class ItemView {
        private ImageView headerImage;
        private TextView title;
        private TextView subTitle;
        private ImageView flagImage;
        private ImageView operatingImage;
        private RelativeLayout itemLayout;
    }

    public void hidePlayFlag(int pos) {
        // Children hold only visible rows, so an adapter position maps to a child index by
        // subtracting the first visible position: pos 7 with first visible 5 gives child 2.
        int fpv = mListView.getFirstVisiblePosition();
        int pos2 = pos - fpv;
        if (pos2 >= -1) {
            View v = mListView.getChildAt(pos2);
            // Past the last child getChildAt returns null, so rows off screen are left for getView
            // to set when bound.
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                if (view != null && view.flagImage != null)
                    view.flagImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hideAllPlayFlag() {
        // Loops up to the list's row count, but getChildAt returns null past the visible children,
        // so only on-screen rows change.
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

    public void showPlayFlag(int pos) {
        // Uses the same position-to-child mapping as hidePlayFlag but makes the flag visible.
        int fpv = mListView.getFirstVisiblePosition();
        int pos2 = pos - fpv;
        if (pos2 >= -1) {
            View v = mListView.getChildAt(pos2);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                if (view != null && view.flagImage != null)
                    view.flagImage.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setScrollState(boolean state) {
        // Read by the refresh task before each refresh; callers set it as scrolling starts and
        // stops.
        mScrollState = state;
    }

    /**
     * Finds the channel by hId in the data, then rewrites the subtitle of its row only if that row
     * is on screen, still tagged with the same channel, and SCROLL_STATE is false.
     */
    public void showPrograms(RadioChannelInfo channel, boolean SCROLL_STATE) {
        int position = -1;
        int fpv = mListView.getFirstVisiblePosition();
        String id = channel.hId;
        for (int i = 0; i < mData.size(); ++i) {
            if (mData.get(i).hId == id) {
                position = i;
                break;
            }
        }
        int pos = position - fpv;
        if (pos >= -1) {
            View v = mListView.getChildAt(pos);
            if (v != null) {
                ItemView view = (ItemView) v.getTag();
                if (view != null) {
                    RadioChannelInfo c = (RadioChannelInfo) view.subTitle.getTag();
                    if (c != null && c.hId == channel.hId && !SCROLL_STATE) {
                        // Channels whose hId has this prefix show their first program, with the
                        // radio_live prefix, whenever any exists, and no_program when the list is
                        // empty.
                        if (c.hId.startsWith("*BZA")) {
                            if (channel.programs.size() > 0) {
                                view.subTitle.setText(mContext.getString(R.string.radio_live)
                                        + channel.programs.get(0).name);
                            } else {
                                view.subTitle.setText(mContext.getString(R.string.no_program));
                            }
                        } else {
                            // Other channels follow the same text rules as getView, except that an
                            // empty list goes straight to getProgram.
                            if (channel.programs.size() == 1) {
                                if (channel.programs.get(0).name.equals(mContext
                                        .getString(R.string.no_program))) {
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
                                    view.subTitle.setText(mContext.getString(R.string.radio_live)
                                            + p);
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
