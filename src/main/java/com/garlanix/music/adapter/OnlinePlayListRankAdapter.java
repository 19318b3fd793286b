/*
 * Binds a list of PlayListInfo entries to ranked list rows, each with a cover image, title, author
 * line, counts and an optional rank number. getView inflates and sizes a row once, caches its
 * child views in a viewHolder stored as the view's tag, and on every call refills text, visibility
 * and the cover for the given position. The mFrom label given to the constructor decides whether
 * the like, collect and play counts show or give way to the playlist note. mIsShowRank decides
 * whether the rank number shows. A click listener on the operation icon builds a PushPopupMenu for
 * the row's playlist, anchored inside mParentView.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OnlinePlayListRankAdapter extends BaseAdapter {
    /**
     * Rows are read from this list by position. The constructor replaces it with the caller's
     * list, which may be null; getCount then reports zero.
     */
    private ArrayList<PlayListInfo> mPlayListData = new ArrayList<PlayListInfo>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater mFlater;
    private Context mContext;
    /**
     * Replaced on each click of an operation icon, so only the most recent menu is referenced.
     */
    private PushPopupMenu mOperatingPopMeun;
    /**
     * Row view most recently inflated in getView; popup menus look up their anchor view inside it.
     */
    private View mParentView;
    /**
     * When false, getView hides the rank number on every row.
     */
    private boolean mIsShowRank = false;
    /**
     * Compared against the recommend and new-playlist strings to choose how the count area is
     * shown.
     */
    private String mFrom;

    /**
     * Cached child views of one row, kept as the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public class viewHolder {
        ImageView mUnderline;
        TextView mMusicNumber;
        TextView mMusicTitle;
        TextView mMusicSubTitle;
        TextView mMusicContent;
        ImageView mOperatingMusic;
        ImageView mPlaylistIcon;
        TextView nice;
        TextView collect;
        TextView audition;
        ImageView nice_img;
        ImageView collect_img;
        ImageView audition_img;
        LinearLayout mLayout_MusicMiddle;
        private RelativeLayout itemLayout;
    }

    /**
     * isShowRank and from are fixed for the adapter's lifetime, since nothing else assigns them.
     */
    public OnlinePlayListRankAdapter(Context context, ArrayList<PlayListInfo> data, boolean isShowRank, String from) {
        mPlayListData = data;
        mContext = context;
        mFlater = LayoutInflater.from(mContext);
        mFrom = from;
        mIsShowRank = isShowRank;
    }

    @Override
    public int getCount() {
        return mPlayListData == null ? 0 : mPlayListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlayListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call; on the recycled path it is replaced by the one
        // stored in the view's tag.
        viewHolder holder = new viewHolder();
        if (convertView == null) {
            convertView = mFlater.inflate(R.layout.online_playlist_rank_list_item, null);
            holder.mUnderline = (ImageView) convertView.findViewById(R.id.local_singles_underline);
            holder.mMusicNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.mMusicTitle = (TextView) convertView.findViewById(R.id.rank_title);
            holder.mMusicSubTitle = (TextView) convertView.findViewById(R.id.rank_author);
            holder.mMusicContent = (TextView) convertView.findViewById(R.id.rank_content);
            holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.rank_operating_music_icon);
            holder.mPlaylistIcon = (ImageView) convertView.findViewById(R.id.rank_album_ico);
            holder.nice = (TextView) convertView.findViewById(R.id.nice_count);
            holder.collect = (TextView) convertView.findViewById(R.id.collect_count);
            holder.audition = (TextView) convertView.findViewById(R.id.audition_count);
            holder.nice_img = (ImageView) convertView.findViewById(R.id.nice_imgview);
            holder.collect_img = (ImageView) convertView.findViewById(R.id.collect_imgview);
            holder.audition_img = (ImageView) convertView.findViewById(R.id.audition_imgview);

            holder.mLayout_MusicMiddle = (LinearLayout) convertView.findViewById(R.id.rank_content_layout);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);

            // Row height depends on device class: 120 design units on a pad and 140 on a phone,
            // both scaled through UIHelper.
            if (UIHelper.isPad(mContext)) {
                holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
            } else {
                holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
            }

            // All sizing in this branch runs only when a row is first inflated; recycled rows keep
            // these layout params.
            holder.mOperatingMusic.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 76);
            holder.mOperatingMusic.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 152);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            // The cover is made square, with each side equal to the row height just set; on a
            // phone both sides become the scaled value of 140.
            holder.mPlaylistIcon.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;
            holder.mPlaylistIcon.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;

            // lp is the item layout's own params object, so these margins apply to the item layout
            // itself.
            int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp.topMargin = margin;
            lp.bottomMargin = margin;

            holder.mMusicNumber.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 55);
            // Each of the three count icons gets a square 20 design units wide.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.nice_img.getLayoutParams();
            lp1.width = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp1.height = UIHelper.computerBigScaleForHeight(mContext, 20);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.collect_img.getLayoutParams();
            lp2.width = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp2.height = UIHelper.computerBigScaleForHeight(mContext, 20);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) holder.audition_img.getLayoutParams();
            lp3.width = UIHelper.computerBigScaleForHeight(mContext, 20);
            lp3.height = UIHelper.computerBigScaleForHeight(mContext, 20);
            // Overwritten by each newly inflated row, so it always points at the latest row
            // created, not at the row being bound.
            mParentView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        PlayListInfo musicListBean = mPlayListData.get(position);
        holder.mUnderline.setBackgroundResource(R.drawable.local_singles_listview_line);
        holder.mMusicTitle.setText(musicListBean.getPlayListName());
        holder.mMusicTitle.setTag(musicListBean);
        String author = mContext.getResources().getString(R.string.playlist_author);
        holder.mMusicSubTitle.setText(author + " : " + musicListBean.author);
        holder.mMusicContent.setText(musicListBean.note);
        holder.mMusicContent.setVisibility(View.GONE);
        // The rank is one-based: position 0 displays "1".
        holder.mMusicNumber.setText((position + 1) + "");
        holder.mMusicNumber.setVisibility(View.VISIBLE);
        holder.mOperatingMusic.setBackgroundResource(R.drawable.operating);
        // The icon stays invisible, although it still receives the click listener set below.
        holder.mOperatingMusic.setVisibility(View.INVISIBLE);

        holder.nice.setText(musicListBean.nicetimes + "");
        holder.collect.setText(musicListBean.collecttimes + "");
        holder.audition.setText(musicListBean.playtimes + "");

        // Since mFrom never changes after construction, every row of this adapter takes the same
        // branch here.
        if (mFrom.equals(mContext.getString(R.string.recommend_music)) || mFrom.equals(mContext.getString(R.string.new_playlist))) {
            holder.nice_img.setVisibility(View.GONE);
            holder.collect_img.setVisibility(View.GONE);
            holder.audition_img.setVisibility(View.GONE);
            holder.nice.setVisibility(View.GONE);
            holder.collect.setVisibility(View.GONE);
            // A note with no characters hides the audition count. Otherwise the audition field is
            // reused to show the note in color3.
            if (musicListBean.note.equals("")) {
                holder.audition.setVisibility(View.GONE);
            } else {
                holder.audition.setTextColor(mContext.getResources().getColor(R.color.color3));
                ((RelativeLayout.LayoutParams) holder.audition.getLayoutParams()).leftMargin = 0;
                holder.audition.setText(musicListBean.note + "");
                holder.audition.setVisibility(View.VISIBLE);
            }
        }
        if (!mIsShowRank) {
            holder.mMusicNumber.setVisibility(View.GONE);
        }
        // Options are rebuilt on every bind. A stub, empty URI or failed load shows the default
        // album image. Images are cached in memory and on disc and decoded as RGB_565, two bytes
        // per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_album_image)
                .showImageForEmptyUri(R.drawable.default_album_image)
                .showImageOnFail(R.drawable.default_album_image).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

        // Loads this row's cover through the library's display call, passing the context and two
        // extra int arguments.
        imageLoader.displayImage(mContext, musicListBean.pic, holder.mPlaylistIcon, options, 12, 1);
        // The listener is reattached on every bind so that it captures the playlist of the row
        // currently shown.
        holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu gets the row's playlist and mParentView, and its anchor is searched for
                // inside mParentView rather than inside the clicked row.
                mOperatingPopMeun = new PushPopupMenu(mContext, 1028, musicListBean, mParentView);
                mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        return convertView;
    }

}
