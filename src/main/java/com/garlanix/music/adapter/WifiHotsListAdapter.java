/*
 * Lists Wi-Fi networks as rows showing the SSID, a lock icon for encrypted networks and a signal
 * icon picked from five levels. Each bind rescales the row and its icons. It then colours the name
 * by whether the network is checked and by the app type from AppContext, and converts the RSSI
 * value into an index into signalResList.
 */
package com.garlanix.music.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.WlanInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class WifiHotsListAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private Context mContext;
    
    /**
     * Holder kept in each row's tag so recycled rows skip the view lookups.
     */
    public static class ItemView{
        public RelativeLayout layout;
        public TextView wifi_name;
        public ImageView wifi_signal;
        public ImageView wifi_pass;
    }
    
    private ArrayList<WlanInfo> data = new ArrayList<WlanInfo>();
    
    /**
     * Indexed by signal level, from 0 for an RSSI of 0 up to 4 for values above 80.
     */
    private int[] signalResList = new int[]{
            AppResMgr.drawable_signal0,
            AppResMgr.drawable_signal1,
            AppResMgr.drawable_signal2,
            AppResMgr.drawable_signal3,
            AppResMgr.drawable_signal4
    };
    
    public WifiHotsListAdapter(Context context, ArrayList<WlanInfo> data){
        flater = LayoutInflater.from(context);
        mContext = context;
        this.data = data;
    }
    
    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ItemView holder = new ItemView();
        if(convertView==null){
            convertView = flater.inflate(R.layout.wifibridge_list_item, null);
            holder.layout = (RelativeLayout)convertView.findViewById(R.id.app_item_select_layout);
            holder.wifi_name = (TextView)convertView.findViewById(R.id.wifi_name);
            holder.wifi_signal = (ImageView)convertView.findViewById(R.id.wifi_signal);
            holder.wifi_pass = (ImageView)convertView.findViewById(R.id.wifi_pass_img);
            convertView.setTag(holder);
        }else{
            holder = (ItemView)convertView.getTag();
        }
        
        WlanInfo bean = data.get(position);
        
        if(PlayerHelper.get().getPlayerList().size()>0){
            holder.wifi_name.setTextColor(Color.WHITE);
        }
        
		// Row height is set to a scaled 50 on every bind, overriding the layout's own height.
		int commHeight = UIHelper.computerScale(mContext, 50);
		holder.layout.getLayoutParams().height = commHeight;
        holder.wifi_name.setText(bean.getSsid());
        
        //没有密码加密方式
        if(bean.getEncryption().contains("NONE")){
            holder.wifi_pass.setVisibility(View.GONE);
        }else{
            holder.wifi_pass.setVisibility(View.VISIBLE);
        }
        
        // The lock and signal icons are both forced to the same scaled 34-unit square.
        holder.wifi_pass.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,34);
        holder.wifi_pass.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,34);
        holder.wifi_signal.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,34);
        holder.wifi_signal.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,34);
        
        // App type 1 uses the red accent for the checked network and white otherwise, while any
        // other type uses color4 and black, so the name colour is set on every bind.
        if(AppContext.getInstance().getAppType()==1){
            
            if(bean.isChecked()){
                holder.wifi_name.setTextColor(mContext.getResources().getColor(R.color.main_red_color));
            }else{
                holder.wifi_name.setTextColor(Color.WHITE);
            }
            
        }else{
            if(bean.isChecked()){
                holder.wifi_name.setTextColor(mContext.getResources().getColor(R.color.color4));
            }else{
                holder.wifi_name.setTextColor(Color.BLACK);
            }
        }

		// RSSI is bucketed by upper bounds: 0 gives 0, 1 to 20 gives 1, 21 to 40 gives 2, 41 to 80
		// gives 3, and above 80 gives 4. For example, 35 passes the second range check and selects
		// signalResList[2].
		int level = bean.getRssi();
		if (0 == level) {
			level = 0;
		} else if (0 < level && level <= 20) {
			level = 1;
		} else if (20 < level && level <= 40) {
			level = 2;
		} else if (40 < level && level <= 80) {
			level = 3;
		} else if (0 < level && 80 < level) {
			level = 4;
		}

		holder.wifi_signal.setImageResource(signalResList[level]);
        // The network is stored on the name view so code holding the row can read the bound entry
        // back.
        holder.wifi_name.setTag(bean);
        return convertView;
    }
}
