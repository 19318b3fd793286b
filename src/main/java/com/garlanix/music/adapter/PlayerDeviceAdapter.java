/*
 * Binds players (PlayerInfo) to rows that show a device icon, a name, a strip of online and
 * offline icons for combined boxes, and a play button marking the current player. getView inflates
 * a row once, adds a LinearLayout for the strip next to the play button, and stores it in the
 * holder. Each bind clears and rebuilds the strip. For a master with combination data, the icons
 * come from the current box player's comma-separated group string when this row is that player;
 * otherwise they come from each playListInfos entry's mOnline flag. Play button visibility comes
 * from PlayerHelper.isCurPlayerFromUrl.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

/**
 * 播放器列表adapter
 * 
 */
public class PlayerDeviceAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater flater;
    private ArrayList<PlayerInfo> mData = new ArrayList<PlayerInfo>();

	public PlayerDeviceAdapter(Context context,
			ArrayList<PlayerInfo> data) {
		flater = LayoutInflater.from(context);
		// Keeps the caller's list itself; getCount treats null as empty.
		mData = data;
		mContext = context;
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
		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.music_box_list_item, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.dmc_header_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.dmc_item_title);
			holder.playButton = (ImageButton) convertView
					.findViewById(R.id.dmc_play_button);
			holder.mLayout_list_item = (RelativeLayout)convertView
					.findViewById(R.id.device_listview_item);
			// container for the slave box status icons, left of the play button
			RelativeLayout rrl = (RelativeLayout) convertView
					.findViewById(R.id.music_item_title_layout);
			// The strip sits left of the play button, centered vertically, with a right margin of
			// 80 scaled units.
			final RelativeLayout.LayoutParams viewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			viewLp.addRule(RelativeLayout.LEFT_OF, R.id.dmc_play_button);
			viewLp.addRule(RelativeLayout.CENTER_VERTICAL);
			viewLp.rightMargin = UIHelper.computerBigScaleForHeight(mContext, 80);
			// Created in code on inflate only, so each row view owns exactly one strip, which
			// later binds reuse.
			LinearLayout sl = new LinearLayout(mContext);
			rrl.addView(sl,viewLp);
			holder.mslaverLayout = sl;
			
			// The play button is 51 wide by 41 high in scaled units.
			RelativeLayout.LayoutParams viewLp1 = (RelativeLayout.LayoutParams)holder.playButton.getLayoutParams();
			viewLp1.height = UIHelper.computerBigScaleForHeight(mContext, 41);
			viewLp1.width = UIHelper.computerBigScaleForHeight(mContext, 51);
			// Row height is 80 scaled units on pads and 120 on phones.
			if(UIHelper.isPad(mContext)){
				holder.mLayout_list_item.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 80);
			}else{
				holder.mLayout_list_item.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 120);
			}
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}

		PlayerInfo player = mData.get(position);
		// Type 0 gets the phone icon. Other types get the combination icon if master, else the
		// single box icon.
		if(player.getType() == 0){
			holder.headerImage.setImageResource(R.drawable.musicbox_phone_device);
		} else {
			if(player.master){
				holder.headerImage.setImageResource(R.drawable.musicboxcom_device_dmc);
			}else{
				holder.headerImage.setImageResource(R.drawable.musicbox_device_dmc);
			}
		}
		
		// Only masters with combination data show the combination name and a strip. Every other
		// row shows the player name with the strip emptied and GONE.
		if(player.master  && player.mBoxComBinations != null){
				holder.title.setText(player.mBoxComBinations.mBoxCombinationsName);
				// Cleared first because a recycled row may still hold icons from its previous
				// item.
				holder.mslaverLayout.removeAllViews();
				// The group string is used only when the current box player is a master, has this
				// row's MAC and has a non-empty group.
				if(PlayerHelper.get().getCurBoxPlayer() != null &&
						PlayerHelper.get().getCurBoxPlayer().master &&
						PlayerHelper.get().getCurBoxPlayer().getMac().equals(player.getMac())&&
						!PlayerHelper.get().getCurBoxPlayer().group.equals("")){
					String[] tmp = PlayerHelper.get().getCurBoxPlayer().group.split(",");
					// one icon more than the group entries; the extra one is always shown online
					for(int i = tmp.length;i>=0;i--){
						ImageView view = new ImageView(mContext);
						if(i < tmp.length && tmp[i].equals("0")){
							view.setBackgroundResource(R.drawable.offline);
						}else{
							view.setBackgroundResource(R.drawable.online);
						}
						holder.mslaverLayout.addView(view);
						 // addView without params attached default LinearLayout params, which are
						 // then set to 25 by 20 scaled units with an unscaled right margin of 5
						 // pixels.
						 LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) view
							          .getLayoutParams();
						viewLp.height = UIHelper.computerBigScaleForHeight(
								 mContext, 20);
						viewLp.width = UIHelper.computerBigScaleForHeight(
								 mContext, 25);
						viewLp.rightMargin = 5;
					}
				}else {
					// One icon per playListInfos entry, offline when mOnline is false and online
					// otherwise.
					int size = player.mBoxComBinations.playListInfos.size();
					// Logs the entry count under the wxy_debug tag on every such bind.
					AppContext.writeLog("wxy_debug", "SlaverSize -- "+size);
					for (int i = 0; i < size; i++) {
						ImageView view = new  ImageView(mContext);
						if(player.mBoxComBinations.playListInfos.get(i).mOnline == false){
							view.setBackgroundResource(R.drawable.offline);
						} else {
							view.setBackgroundResource(R.drawable.online);
						}
						holder.mslaverLayout.addView(view);
						LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) view
								.getLayoutParams();
						viewLp.height = UIHelper.computerBigScaleForHeight(
								mContext, 20);
						viewLp.width = UIHelper.computerBigScaleForHeight(
								mContext, 25);
						viewLp.rightMargin = 5;
					}
				}
				holder.mslaverLayout.setVisibility(View.VISIBLE);
			
		} else {
			holder.mslaverLayout.setVisibility(View.GONE);
			holder.mslaverLayout.removeAllViews();
			holder.title.setText(player.getName());
		}
		
		// The play button marks the player whose URL PlayerHelper reports as current. INVISIBLE
		// keeps the button's space, so the strip positioned left of it does not move.
		if(PlayerHelper.get().isCurPlayerFromUrl(player.getUrl())){
			holder.playButton.setVisibility(View.VISIBLE);
		}else{
			holder.playButton.setVisibility(View.INVISIBLE);
		}
		// The title's tag carries the bound PlayerInfo so it can be read back from the view.
		holder.title.setTag(player);
		return convertView;
	}

	

	private static class ItemView {
		private ImageView headerImage;
		private LinearLayout mslaverLayout;
		private RelativeLayout mLayout_list_item;
		private TextView title;
		private ImageButton playButton;
	}
}
