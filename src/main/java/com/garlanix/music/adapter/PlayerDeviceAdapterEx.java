/*
 * Binds a list of PlayerInfo entries to device rows, each with an icon chosen by player type, the
 * player's name, a play marker and a channel button. Visibility of the marker and the channel
 * button depends on PlayerHelper's current player, which is read on every bind, so the list must
 * be refreshed when the current player changes. A channel click does not change the entry. It
 * passes the next channel and the row position to the ChannelObserver given to setObserver, and
 * nothing is reported if no observer is set.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ChannelObserver;

import java.util.ArrayList;

public class PlayerDeviceAdapterEx extends BaseAdapter {

	/**
	 * Replaced in the constructor by the caller's list itself, so later changes to that list show
	 * after notifyDataSetChanged; a null list gives a count of zero.
	 */
	private ArrayList<PlayerInfo> mData = new ArrayList<PlayerInfo>();

	private Context mContext;
	private LayoutInflater flater;
	private ChannelObserver observer;

	public PlayerDeviceAdapterEx(Context context, ArrayList<PlayerInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		this.mContext = context;
	}

	public void setObserver(ChannelObserver observer) {
		this.observer = observer;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemView holder = new ItemView();
		if (convertView == null) {
			convertView = flater.inflate(R.layout.music_box_list_item_ex, null);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.dmc_header_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.dmc_item_title);
			holder.playButton = (ImageButton) convertView
					.findViewById(R.id.dmc_play_button);
			holder.mLayout_list_item = (RelativeLayout) convertView
					.findViewById(R.id.device_listview_item);
			holder.channel_button = (Button) convertView
					.findViewById(R.id.channel_button);
			convertView.setTag(holder);

		} else {
			holder = (ItemView) convertView.getTag();
		}

		// Row height is set on every bind, passing 80 to computerBigScaleForHeight on a pad and
		// 120 otherwise.
		if (UIHelper.isPad(mContext)) {
			holder.mLayout_list_item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
					mContext, 80);
		} else {
			holder.mLayout_list_item.getLayoutParams().height = UIHelper.computerBigScaleForHeight(
					mContext, 120);
		}

		final PlayerInfo player = mData.get(position);
		if (player.getType() == 0) {
			holder.headerImage
					.setImageResource(R.drawable.musicbox_phone_device);
		} else {
			holder.headerImage.setImageResource(R.drawable.musicbox_device_dmc);
		}
		if (PlayerHelper.get().isCurPlayerFromUrl(player.getUrl())) {
			holder.playButton.setVisibility(View.VISIBLE);
		} else {
			holder.playButton.setVisibility(View.INVISIBLE);
		}
		holder.channel_button.setText(player.channel);
		// With check true the button always shows. With check false it shows only on the current
		// player's row, and only when that player's type is not 0. Example: check false and
		// current type 0 hides it on every row.
		if(!player.check && (PlayerHelper.get().getCurPlayer().getType() == 0 || !PlayerHelper.get().isCurPlayerFromUrl(player.getUrl()))){
			holder.channel_button.setVisibility(View.GONE);
		}else{
			holder.channel_button.setVisibility(View.VISIBLE);
		}
			
		
		// The listener is replaced on every bind so that a recycled button reports this row's
		// position rather than the position it was first built for.
		holder.channel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cycle the channel: f -> r -> l -> f
				String channel_name = "f";
				// Any value other than f, r or l falls back to f; channel must not be null here
				// because equals is called on it.
				if (player.channel.equals("f"))
					channel_name = "r";
				else if (player.channel.equals("r"))
					channel_name = "l";
				else if (player.channel.equals("l"))
					channel_name = "f";

				if (observer != null) {
					observer.changerChannel(channel_name, position);
				}
			}

		});

		holder.title.setText(player.getName());
		holder.title.setTag(player);

		return convertView;
	}

	private static class ItemView {
		private ImageView headerImage;
		private TextView title;
		private ImageButton playButton;
		private RelativeLayout mLayout_list_item;
		private Button channel_button;
	}

}
