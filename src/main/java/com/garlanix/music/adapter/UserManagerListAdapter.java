/*
 * Shows user-management options as rows with an icon, a name and a flag image, sized differently
 * on pads and other devices. Views are recycled through a holder stored in the view's tag. Row
 * height, font size and margins are recomputed on every bind before the option's image and name
 * are filled in.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.UserOptInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class UserManagerListAdapter extends BaseAdapter {

    private ArrayList<UserOptInfo> mData = new ArrayList<UserOptInfo>();
    private LayoutInflater mFlater;
    private Context mContext;

    public UserManagerListAdapter(Context context, ArrayList<UserOptInfo> data) {
        mData = data;
        mContext = context;
        mFlater = LayoutInflater.from(mContext);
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
            convertView = mFlater.inflate(R.layout.user_manager_opt_item, null);
            holder.opt_name = (TextView) convertView.findViewById(R.id.user_manager_opt_title);
            holder.opt_image = (ImageView) convertView.findViewById(R.id.user_manager_opt_image);
            holder.opt_flag = (ImageView) convertView.findViewById(R.id.user_manager_opt_flag);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Phones get a base height of 70 and a pixel font size from getFontSizeByPic with 30 and
        // 1280. Pads get a base height of 50 and the result of adjustFontSize applied to
        // getTextViewFontSize.
        int bottomHeight =0;
        if (!UIHelper.isPad(mContext)) {
            bottomHeight = 70;
            int textSize = UIHelper.getFontSizeByPic(mContext, 30, 1280);
            holder.opt_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }else{
            bottomHeight = 50;
            holder.opt_name
                    .setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
        }
        // A fresh AbsListView.LayoutParams is set on each bind, so the scaled row height replaces
        // whatever params the inflated view had.
        AbsListView.LayoutParams absIp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                UIHelper.computerScaleForHeight(mContext, bottomHeight));
        convertView.setLayoutParams(absIp);
        // The icon gets scaled left and right margins of 15 and 20, and the flag gets a scaled
        // right margin of 20. Both are recomputed on each bind.
        android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) holder.opt_image
                .getLayoutParams();
        lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15),
                0,
                UIHelper.computerBigScaleForHeight(mContext, 20),
                0);
        android.widget.RelativeLayout.LayoutParams lp1 = (android.widget.RelativeLayout.LayoutParams) holder.opt_flag
                .getLayoutParams();
        lp1.setMargins(0,
                0,
                UIHelper.computerBigScaleForHeight(mContext, 20),
                0);
        
        UserOptInfo optInfo = mData.get(position);
        // The option's image value is used as a drawable resource id for the icon background.
        holder.opt_image.setBackgroundResource(optInfo.image);
        holder.opt_name.setText(optInfo.name);
        // The option is stored on the name view so code holding the row can read the bound entry
        // back.
        holder.opt_name.setTag(optInfo);
        return convertView;
    }

    public class viewHolder {
        TextView opt_name;
        ImageView opt_image;
        ImageView opt_flag;
    }
}
