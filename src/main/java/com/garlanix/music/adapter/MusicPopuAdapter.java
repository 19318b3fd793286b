/*
 * Builds a fixed list of icon-and-label rows for a pop-up menu and serves them to a list view. The
 * constructor picks one builder from the integer flag. Each builder appends labels to mData, sets
 * mPlayerMenIcons, then pairs them by index into list, which getCount, getItem and getView read.
 * The 1031 builder asks PlayerHelper for the current player and its music, and chooses rows from
 * the music's source number and quick flag. The builders only append, so calling one again after
 * construction adds duplicate rows.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class MusicPopuAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater flater = null;

    /**
     * Rows shown by the adapter, each an icon resource id with its label, built by pairing mData
     * and mPlayerMenIcons index by index.
     */
    private ArrayList<PopuInfo> list = new ArrayList<PopuInfo>();
    private ArrayList<String> mData = new ArrayList<String>();
    /**
     * Icon resource ids for the rows; entry i goes with mData.get(i), so the array needs at least
     * as many entries as mData when the pairing loop runs.
     */
    private int[] mPlayerMenIcons = null;

    /**
     * Chooses the builder in the constructor: 1031 runs initList, 1799 runs initListOnlineMore and
     * 1800 runs initPlayListMore; any other value leaves the menu empty.
     */
    private int mPopMenuFlag;

    public MusicPopuAdapter(Context context, int popFlag) {
        this.mContext = context;
        this.mPopMenuFlag = popFlag;
        flater = LayoutInflater.from(this.mContext);
        if (mPopMenuFlag == 1031) {
            initList();
        } else if (mPopMenuFlag == 1799) {
            initListOnlineMore();
        } else if (mPopMenuFlag == 1800) {
            initPlayListMore();
        }
    }

    /**
     * Works like the two-argument constructor, except that for flag 1799 a from value of "2" picks
     * the single-row menu of initListKukeMore. from is read only for flag 1799, and there a null
     * value throws on equals.
     */
    public MusicPopuAdapter(Context context, int popFlag, String from) {
        this.mContext = context;
        this.mPopMenuFlag = popFlag;
        flater = LayoutInflater.from(this.mContext);
        if (mPopMenuFlag == 1031) {
            initList();
        } else if (mPopMenuFlag == 1799) {
            if (from.equals("2")) {
                initListKukeMore();
            } else {
                initListOnlineMore();
            }
        } else if (mPopMenuFlag == 1800) {
            initPlayListMore();
        }
    }

    /**
     * Two rows, alarm clock then download, with the same content as initListOnlineMore.
     */
    public void initPlayListMore() {
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.download));
        mPlayerMenIcons = new int[] { R.drawable.menu_alarm_clock_ex, R.drawable.popu_down };
        for (int i = 0; i < mData.size(); i++) {
            list.add(new PopuInfo(mPlayerMenIcons[i], mData.get(i)));
        }
    }

    public void initListOnlineMore() {
        mData.add(mContext.getString(R.string.alarm_clock));
        mData.add(mContext.getString(R.string.download));
        mPlayerMenIcons = new int[] { R.drawable.menu_alarm_clock_ex, R.drawable.popu_down };
        for (int i = 0; i < mData.size(); i++) {
            list.add(new PopuInfo(mPlayerMenIcons[i], mData.get(i)));
        }
    }

    /**
     * Builds a single alarm-clock row.
     */
    public void initListKukeMore() {
        mData.add(mContext.getString(R.string.alarm_clock));
        mPlayerMenIcons = new int[] { R.drawable.menu_alarm_clock_ex };
        for (int i = 0; i < mData.size(); i++) {
            list.add(new PopuInfo(mPlayerMenIcons[i], mData.get(i)));
        }
    }

    /**
     * Menu for the music the current player is playing. Nothing is added when there is no player.
     * Nothing is added either when the player has no current music.
     */
    public void initList() {

        PlayerInfo player = PlayerHelper.get().getCurPlayer();
        if (player != null) {
            MusicInfo music = player.getCurPlayingMusic();
            if (music == null) {
                return;
            }
            // Ids with this prefix are set to source 4 before any branch, so they get the source-4
            // menu; the change is made on the MusicInfo returned by the player.
            if (music.get_id().startsWith("*CCA") && (music.getFrom() != 4)) {
                music.setFrom(4);
            }

            // Sources 1, 7 and 6 start with download and alarm clock; the playlist and control
            // rows are appended after the branches.
            if (player != null && music != null && (music.getFrom() == 1 || music.getFrom() == 7 || music.getFrom() == 6)) {
                mData.add(mContext.getString(R.string.download));
                // Quick items get no playlist row later, so their icon array is one entry shorter.
                if (music.isQuick) {
                    if (AppConfig.FUNC_SHARE) {
                        mPlayerMenIcons = new int[] { R.drawable.popu_down, R.drawable.popu_alarm, R.drawable.popu_control };
                    } else {
                        mPlayerMenIcons = new int[] { R.drawable.share_song, R.drawable.popu_alarm, R.drawable.popu_control };
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                } else {
                    if (AppConfig.FUNC_SHARE) {
                        mPlayerMenIcons = new int[] { R.drawable.popu_down, R.drawable.popu_alarm, R.drawable.popu_add, R.drawable.popu_control };
                    } else {
                        mPlayerMenIcons = new int[] { R.drawable.popu_down, R.drawable.popu_alarm, R.drawable.popu_add, R.drawable.popu_control };
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                }
            } else if (player != null && music != null && music.getFrom() == 4 || music.getFrom() == 9) {
                if (music.isQuick) {
                    if (AppConfig.FUNC_SHARE) {
                        mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_control };
                    } else {
                        mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_control };
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                } else {
                    if (AppConfig.FUNC_SHARE) {
                        if (music.getFrom() == 9) {
                            mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_preset, R.drawable.popu_control };
                        } else {
                            mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_add, R.drawable.popu_control };
                        }
                    } else {
                        if (music.getFrom() == 9) {
                            mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_preset, R.drawable.popu_control };
                        } else {
                            mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_add, R.drawable.popu_control };
                        }
                    }
                    mData.add(mContext.getString(R.string.alarm_clock));
                }
            } else if (player != null && music != null && music.getFrom() == 3) {
                mPlayerMenIcons = new int[] { R.drawable.popu_alarm, R.drawable.popu_preset,
                R.drawable.popu_control };
                mData.add(mContext.getString(R.string.alarm_clock));
            } else if (music.getFrom() == 2) {
                mPlayerMenIcons = new int[] { R.drawable.popu_control };
            } else {
                mPlayerMenIcons = new int[] { R.drawable.popu_add, R.drawable.popu_control };
            }
            // The playlist row goes before the control row. Sources 9 and 3 get the
            // shortcut-playlist label; others get add-to-playlist unless the app type is 1 or the
            // source is 2. Example: a non-quick source-1 item with app type 0 ends as download,
            // alarm clock, add to playlist, control menu.
            if (!music.isQuick) {
                if (music.getFrom() == 9 || music.getFrom() == 3) {
                    mData.add(mContext.getString(R.string.add_shortcut_playlist));
                } else {
                    AppContext.getInstance();
                    if (AppContext.getAppType() != 1 && music.getFrom() != 2) {
                        mData.add(mContext.getString(R.string.add_to_playlist));
                    }
                }
            }

            // The control menu is the last row on every path through initList; the loop then pairs
            // each label with the icon at the same index.
            mData.add(mContext.getString(R.string.control_menu));
            for (int i = 0; i < mData.size(); i++) {
                list.add(new PopuInfo(mPlayerMenIcons[i], mData.get(i)));
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on each call but replaced by the tagged one when a view is
        // recycled; the background and the 60-unit image size are set only on inflation and stay
        // with the view.
        ItemView holder = new ItemView();
        if (convertView == null) {
            convertView = flater.inflate(R.layout.ximalaya_category_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_title);
            holder.image = (ImageView) convertView.findViewById(R.id.ximalaya_category_image);
            holder.listItem = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_layout);
            convertView.setBackgroundResource(R.drawable.item_selected_bg);
            holder.image.getLayoutParams().height = UIHelper.computerScale(mContext, 60);
            holder.image.getLayoutParams().width = UIHelper.computerScale(mContext, 60);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // Icon and label are bound again on every call because a recycled view may have shown
        // another row; the label also goes into the title's tag so it can be read back from the
        // view.
        holder.image.setBackgroundResource(list.get(position).itemImag);
        holder.title.setText(list.get(position).itemText);
        holder.title.setTag(list.get(position).itemText);
        return convertView;
    }

    /**
     * Pairs an icon resource id with its label for one menu row.
     */
    private static class PopuInfo {

        public int itemImag;
        public String itemText;

        public PopuInfo(int itemImag, String itemText) {
            this.itemImag = itemImag;
            this.itemText = itemText;
        }

    }

    private static class ItemView {
        private TextView title;
        private ImageView image;
        RelativeLayout listItem;
    }

}
