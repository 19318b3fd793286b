/*
 * Binds a list of MenuInfo items into menu_list_item rows and scales each row's height, icon,
 * arrow and badge through UIHelper every time a row is bound. The item whose title is
 * R.string.pandora gets a badge that reflects the AppConfig value "pandora_is_login". Tapping the
 * badge either calls the registered PandoraLoginOutObserver or starts PandoraLoginActivity.
 * changerItem redraws that badge on the visible row without rebinding the list. It relies on the
 * viewHolder tag of each row and on the MenuInfo tag that getView puts on the title view.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.MenuInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.PandoraLoginOutObserver;
import com.garlanix.music.pandora.PandoraLoginActivity;

import java.util.ArrayList;

public class DiscoverMenuListAdapter extends BaseAdapter {
    private Context  mContext;
    private ArrayList<MenuInfo> mData = new ArrayList<MenuInfo>();
    private LayoutInflater mFlater;
    /**
     * Stays null until setLoginOutObserver is called; the badge click checks for null, so a tap
     * while logged in does nothing without an observer.
     */
    private PandoraLoginOutObserver mLoginoutObserver = null;
    /**
     * Used only by changerItem, to turn an adapter position into a visible child view.
     */
    private ListView mListView;

    public DiscoverMenuListAdapter(Context context,ArrayList<MenuInfo> datas,ListView listView){
        // The caller's list is stored by reference, so later changes to it appear on the next
        // getCount or getView.
        mData = datas;
        mContext = context;
        mListView = listView;
        mFlater =  LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return (mData==null) ? 0:mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    public void setLoginOutObserver(PandoraLoginOutObserver observer){
        mLoginoutObserver = observer;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final viewHolder holder ;
        // Inflating and the findViewById lookups happen only for a new row; a recycled row brings
        // its holder back through its tag.
        if(convertView==null){
            convertView = mFlater.inflate(R.layout.menu_list_item,null);
            holder = new viewHolder();
            holder.menuTitle = (TextView) convertView.findViewById(R.id.menu_item_title);
            holder.menuSubTitle = (TextView) convertView.findViewById(R.id.menu_item_sub_title);
            holder.menuIconImage = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            holder.optFlagImage = (ImageView) convertView.findViewById(R.id.menu_item_opt);
            holder.otherFlagImage = (ImageView) convertView.findViewById(R.id.menu_item_other_flag);
            holder.listItem =  (RelativeLayout)convertView.findViewById(R.id.menu_list_item_layout);
            convertView.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
        }

        // Tablets scale the row from 70 with computerScaleForHeight; other devices scale it from
        // 115 with computerBigScaleForHeight.
        if(UIHelper.isPad(mContext)){
            holder.listItem.getLayoutParams().height =  UIHelper.computerScaleForHeight(mContext, 70);
        }else{
            holder.listItem.getLayoutParams().height =  UIHelper.computerBigScaleForHeight(mContext, 115);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.menuIconImage.getLayoutParams();
        lp.height =  UIHelper.computerBigScaleForHeight(mContext, 51);
        lp.width = UIHelper.computerBigScaleForHeight(mContext, 51);
        lp.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 36);


        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)holder.menuSubTitle.getLayoutParams();
        // The subtitle's right margin is a third of the screen width; a 1080 px wide screen gives
        // 360.
        lp1.rightMargin = UIHelper.getScreenWidth(mContext) / 3;

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)holder.optFlagImage.getLayoutParams();
        lp2.height =  UIHelper.computerBigScaleForHeight(mContext, 20);
        lp2.width =  UIHelper.computerBigScaleForHeight(mContext, 12);

        // When the app type is 0, even positions get an extra top margin. Other rows have the
        // margin cleared, so a recycled row does not keep it.
        int type = AppContext.getInstance().getAppType();
        if(type == 0 && position % 2 == 0){
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)holder.listItem.getLayoutParams();
            lp3.topMargin =  UIHelper.computerBigScaleForHeight(mContext, 15);
        }else{
            ((RelativeLayout.LayoutParams)holder.listItem.getLayoutParams()).topMargin = 0;
        }
        // The chained assignment gives the badge the same scaled value, from 48, for both height
        // and width.
        holder.otherFlagImage.getLayoutParams().height = holder.otherFlagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 48);
        final  MenuInfo menuInfo = mData.get(position);

        // MenuInfo.title holds a string resource id, so the Pandora row is found by comparing ids.
        if(menuInfo.title == R.string.pandora){
            // Any stored value other than "1" counts as logged out.
            if(AppConfig.getKeyValue("pandora_is_login").equals("1")){
                holder.otherFlagImage.setBackgroundResource(R.drawable.pandora_already_login);
            }else{
                holder.otherFlagImage.setBackgroundResource(R.drawable.pandora_not_login);
            }
            holder.otherFlagImage.setVisibility(View.VISIBLE);
                // The click reads the login value again at tap time, so it follows changes made
                // after the row was bound.
                holder.otherFlagImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (AppConfig.getKeyValue("pandora_is_login").equals("1")) {
                            if (mLoginoutObserver != null) mLoginoutObserver.loginOut();
                        } else {
                            Intent i = new Intent(mContext, PandoraLoginActivity.class);
                            mContext.startActivity(i);
                        }
                    }
                });
        }else{
            // INVISIBLE keeps the badge's space in the layout, so every row keeps the same shape.
            holder.otherFlagImage.setVisibility(View.INVISIBLE);
        }

        holder.menuIconImage.setBackgroundResource(menuInfo.icon);
        holder.menuSubTitle.setText(menuInfo.subTitle);

        // This runs after the Pandora branch. For any app type other than 1, the badge is GONE on
        // every row, the Pandora row included, and the subtitle shows. For type 1 the subtitle is
        // hidden and the badge stays as set above.
        if(AppContext.getAppType() ==1){

            holder.menuSubTitle.setVisibility(View.INVISIBLE);
        }else{
            holder.menuSubTitle.setVisibility(View.VISIBLE);
            holder.otherFlagImage.setVisibility(View.GONE);
        }
        holder.menuTitle.setText(menuInfo.title);
        // changerItem reads this tag to learn which item a visible row holds.
        holder.menuTitle.setTag(menuInfo);
        return convertView;
    }

    public class viewHolder{
        TextView menuTitle;
        TextView menuSubTitle;
        ImageView menuIconImage;
        ImageView optFlagImage;
        ImageView otherFlagImage;
        RelativeLayout listItem;
    }

    /**
     * The adapter position becomes a child index by subtracting the first visible position:
     * position 7 with first visible 5 gives child 2. A negative index or a null child means the
     * row is off screen, so nothing is drawn; getView reads the login value again when that row is
     * bound.
     */
    public void changerItem(int position,MenuInfo menuInfo){
        final int first = mListView.getFirstVisiblePosition();

        final int index = position - first;

        if(index >= 0) {
            View v = mListView.getChildAt(index);
            if(v!=null) {
                viewHolder tag = (viewHolder) v.getTag();
                if (tag != null) {
                    MenuInfo info = (MenuInfo) tag.menuTitle.getTag();
                    // The badge is redrawn only when both the visible row's item and the given
                    // item are the Pandora entry.
                    if (info.title == menuInfo.title && menuInfo.title == R.string.pandora) {
                        if (AppConfig.getKeyValue("pandora_is_login").equals("1")) {
                            tag.otherFlagImage.setBackgroundResource(R.drawable.pandora_already_login);
                        } else {
                            tag.otherFlagImage.setBackgroundResource(R.drawable.pandora_not_login);
                        }
                        tag.otherFlagImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
