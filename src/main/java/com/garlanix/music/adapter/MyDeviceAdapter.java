/*
 * Shows the list of PlayerInfo devices, each with an icon chosen by device type, its name and a
 * remove button. Tapping the button passes the row position to the MyDeviceManagerObserver set
 * through setManagerObserver; the adapter does not change the list itself.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.MyDeviceManagerObserver;

import java.util.ArrayList;

public class MyDeviceAdapter extends BaseAdapter {

    private ArrayList<PlayerInfo> mData = new ArrayList<PlayerInfo>();
    private LayoutInflater flater = null;

    private Context mContext = null;
    private MyDeviceManagerObserver mObserver;

    /**
     * Keeps a reference to the caller's list, not a copy.
     */
    public MyDeviceAdapter(Context context, ArrayList<PlayerInfo> mPlayListInfos) {
        flater = LayoutInflater.from(context);
        mData = mPlayListInfos;
        this.mContext = context;
    }

    /**
     * Must be called before any remove button is tapped, since the click handler calls the
     * observer without a null check.
     */
    public void setManagerObserver(MyDeviceManagerObserver observer) {
        this.mObserver = observer;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int posotion) {
        return mData.get(posotion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView holder = new ItemView();
        if (convertView == null) {
            convertView = flater.inflate(R.layout.near_box_list_item, null);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.near_box_header_img);
            holder.title = (TextView) convertView.findViewById(R.id.near_box_item_title);
            holder.playButton = (ImageButton) convertView.findViewById(R.id.near_box_play_button);
            holder.mLayout_list_item = (RelativeLayout) convertView.findViewById(R.id.near_box_listview_item);
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }
        // Row height is set on every bind: 80 scaled units on a pad, 120 otherwise.
        if (UIHelper.isPad(mContext)) {
            holder.mLayout_list_item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 80);
        } else {
            holder.mLayout_list_item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
        }

        PlayerInfo player = mData.get(position);
        // Type 0 gets the phone icon; every other type gets the DMC device icon.
        if (player.getType() == 0) {
            holder.headerImage.setImageResource(R.drawable.musicbox_phone_device);
        } else {
            holder.headerImage.setImageResource(R.drawable.musicbox_device_dmc);
        }

        // The button's image, visibility and 35-unit square size are set again on each bind, so a
        // recycled view shows the same button.
        holder.playButton.setBackgroundResource(R.drawable.loading_finish_faild);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.playButton.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 35);
        holder.playButton.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 35);

        // The listener captures this call's position and is replaced on each bind, so a recycled
        // view reports the row it currently shows.
        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mObserver.onRemove(position);
            }
        });
        holder.title.setText(player.getName());
        // The PlayerInfo is kept in the title's tag so it can be read back from the view.
        holder.title.setTag(player);
        return convertView;
    }

    private static class ItemView {
        private ImageView headerImage;
        private TextView title;
        private ImageButton playButton;
        private RelativeLayout mLayout_list_item;
    }

}
