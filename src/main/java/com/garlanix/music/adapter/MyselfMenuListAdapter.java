/*
 * Binds a ListView of MenuInfo entries, each with a title string resource, an optional icon and a
 * count shown as a subtitle. getView sets the sizes of the row, icon and arrow on every call and
 * picks the subtitle wording from the title: device count for three titles, nothing for two, music
 * count for the rest. changCount rewrites the subtitle of a row on screen. It finds the row's view
 * through the ListView given to the constructor and reads the MenuInfo kept in the title's tag.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class MyselfMenuListAdapter extends BaseAdapter {

    private ArrayList<MenuInfo> mData = new ArrayList<MenuInfo>();
    private LayoutInflater mFlater;
    private Context mContext = null;
    private ListView mListView = null;

    /**
     * The ListView must be the one this adapter feeds, because changCount maps positions to its
     * children.
     */
    public MyselfMenuListAdapter(Context context, ArrayList<MenuInfo> arrayList, ListView listView) {
        this.mData = arrayList;
        this.mContext = context;
        this.mListView = listView;
        mFlater = LayoutInflater.from(this.mContext);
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
            convertView = mFlater.inflate(R.layout.menu_list_item, null);
            holder.menuTitle = (TextView) convertView.findViewById(R.id.menu_item_title);
            holder.menuSubTitle = (TextView) convertView.findViewById(R.id.menu_item_sub_title);
            holder.menuIconImage = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            holder.optFlagImage = (ImageView) convertView.findViewById(R.id.menu_item_opt);
            holder.otherImage = (ImageView) convertView.findViewById(R.id.menu_item_other_flag);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.menu_item_line);
            holder.listItem = (RelativeLayout) convertView.findViewById(R.id.menu_list_item_layout);

            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The line is shown and the extra flag hidden on every bind, so each recycled row starts
        // from the same state.
        holder.lineImage.setVisibility(View.VISIBLE);
        if (UIHelper.isPad(mContext)) {
            holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 70);
        } else {
            holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 115);
        }
        holder.otherImage.setVisibility(View.GONE);

        // Icon size and margin are written to its LayoutParams on every bind; this also undoes the
        // narrower width set below for a row with no icon when the view is reused.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.menuIconImage.getLayoutParams();
        lp.height = UIHelper.computerBigScaleForHeight(mContext, 51);
        lp.width = UIHelper.computerBigScaleForHeight(mContext, 51);
        lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 36);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) holder.menuSubTitle.getLayoutParams();
        // The subtitle keeps a right margin of one third of the screen width.
        lp1.rightMargin = UIHelper.getScreenWidth(mContext) / 3;

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.optFlagImage.getLayoutParams();
        lp2.height = UIHelper.computerBigScaleForHeight(mContext, 20);
        lp2.width = UIHelper.computerBigScaleForHeight(mContext, 12);

        AppContext.getInstance();
        int type = AppContext.getAppType();
        // For app type 0, rows 0, 5, 6 and 10 get a 15-unit top gap that sets the groups apart.
        // Other rows have the margin cleared, so a recycled view does not keep it.
        RelativeLayout.LayoutParams lpm = (RelativeLayout.LayoutParams) holder.listItem.getLayoutParams();
        if (type == 0 && (position % 5 == 0 || position == 6)) {
            lpm.topMargin = UIHelper.computerBigScaleForHeight(mContext, 15);
        } else {
            lpm.topMargin = 0;
        }

        MenuInfo menuInfo = mData.get(position);

        // The default subtitle uses the music-count format; the title resource id switches it to
        // device-count wording or to an empty string. Example: my_playlist with counts 3 gets
        // device_numbers formatted with 3.
        String subTitle = String.format(mContext.getString(R.string.music_numbers), menuInfo.counts);
        if (menuInfo.title == R.string.my_music_box || menuInfo.title == R.string.my_collect || menuInfo.title == R.string.my_playlist) {
            subTitle = String.format(mContext.getString(R.string.device_numbers), menuInfo.counts);
        } else if (menuInfo.title == R.string.music_shop_show || menuInfo.title == R.string.web_login_code) {
            subTitle = "";
        }
        // An icon value of -1 means no icon: the view becomes invisible but keeps a 32-unit width,
        // so it still takes space in the row.
        if (menuInfo.icon != -1) {
            holder.menuIconImage.setVisibility(View.VISIBLE);
            holder.menuIconImage.setBackgroundResource(menuInfo.icon);
        } else {
            holder.menuIconImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 32);
            holder.menuIconImage.setVisibility(View.INVISIBLE);
        }

        holder.menuSubTitle.setText(subTitle);
        holder.menuTitle.setText(menuInfo.title);
        // The MenuInfo stored in the title's tag is what changCount reads back.
        holder.menuTitle.setTag(menuInfo);

        return convertView;
    }

    public class viewHolder {
        TextView menuTitle;
        TextView menuSubTitle;
        ImageView menuIconImage;
        ImageView optFlagImage;
        ImageView otherImage;
        ImageView lineImage;
        RelativeLayout listItem;
    }

    /**
     * Updates one row's subtitle in place without a full rebind. The row's view is child (position
     * minus first visible position); for example, position 7 with first visible 4 is child 3. A
     * row above the screen gives a negative offset, and a row below it gives a null child, so
     * nothing changes for either.
     */
    public void changCount(int position, int counts) {

        int firstPosition = mListView.getFirstVisiblePosition();
        int changePos = position - firstPosition;
        if (changePos >= 0) {
            View itemView = mListView.getChildAt(changePos);
            if (itemView != null) {
                MyselfMenuListAdapter.viewHolder holder = (MyselfMenuListAdapter.viewHolder) itemView.getTag();
                if (holder != null) {
                    MenuInfo menuInfo = (MenuInfo) holder.menuTitle.getTag();
                    // Uses the same subtitle choice as getView, but with the counts passed in;
                    // only the text changes, and the MenuInfo object is not written.
                    String subTitle = String.format(mContext.getString(R.string.music_numbers), counts);
                    if (menuInfo.title == R.string.my_music_box || menuInfo.title == R.string.my_collect || menuInfo.title == R.string.my_playlist) {
                        subTitle = String.format(mContext.getString(R.string.device_numbers), counts);
                    } else if (menuInfo.title == R.string.music_shop_show || menuInfo.title == R.string.web_login_code) {
                        subTitle = "";
                    }
                    holder.menuSubTitle.setText(subTitle);
                }
            }
        }
    }

}
