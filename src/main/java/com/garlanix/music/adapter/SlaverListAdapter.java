/*
 * Renders each SlaverInfo as a row with its ssid, its online state, a delete button and a volume
 * panel that can be opened and closed. Clicks on delete and on the panel toggle, and the final
 * volume chosen on the seek bar, leave the adapter through the VolumeProgressLayoutObserver or
 * DeviceHelper calls. The adapter itself only flips the item's showProgressLayout flag, and the
 * row changes only when getView runs again. The row layout comes from itemLayoutRes, and the item
 * list from the HBaseAdapter base.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.VolumeProgressLayoutObserver;
import com.garlanix.music.widget.ToastSeekBar;

import java.util.List;

public class SlaverListAdapter extends HBaseAdapter<SlaverInfo>
{

	@Override
	public int itemLayoutRes()
	{
		return R.layout.morebox_item_layout;
	}

	/**
	 * Set in the constructor and may be null; every click path checks it before use.
	 */
	VolumeProgressLayoutObserver observer;

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup, HBaseAdapter<SlaverInfo>.ViewHolder holder)
	{
		// convertView is used without a null check, so it must already be an inflated row of
		// itemLayoutRes.
		final SlaverInfo slaverInfo = mItemList.get(position);

		TextView name = (TextView) convertView.findViewById(R.id.more_item_name);
		name.setText(slaverInfo.ssid);

		// 得到高度
		int height_78 = UIHelper.computerBigScaleForHeight(mContext, 78);
		int height_70 = UIHelper.computerBigScaleForHeight(mContext, 70);

		int margin_20 = UIHelper.computerBigScaleForHeight(mContext, 20);

		RelativeLayout titleLayout = (RelativeLayout) convertView.findViewById(R.id.more_item_headlayout);
		ImageView moreItemIcon = (ImageView) convertView.findViewById(R.id.more_item_icon);

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) moreItemIcon.getLayoutParams();
		// Sizes are multiples of the scaled 20 unit. For example, if it scales to 20 px, the icon
		// gets a 36 px left margin and is 38 px square.
		rlp.leftMargin = (int) (margin_20 * 1.8);
		rlp.height = (int) (margin_20 * 1.9);
		rlp.width = (int) (margin_20 * 1.9);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
		lp.height = height_78;
		lp.bottomMargin = UIHelper.computerBigScaleForHeight(mContext, 20);

		// 设置删除选项
		RelativeLayout deletLayout = (RelativeLayout) convertView.findViewById(R.id.more_item_close_layout);

		RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) deletLayout.getLayoutParams();
		rlp1.height = height_70;
		rlp1.width = height_70;

		ImageView delete = (ImageView) convertView.findViewById(R.id.more_item_close);

		RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) delete.getLayoutParams();
		rlp2.height = (int) (margin_20 * 1.5);
		rlp2.width = (int) (margin_20 * 1.5);

		// The close area and the close icon send the same delete request, so a tap on either one
		// works.
		deletLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (observer != null)
				{
					observer.deleteSlaver(slaverInfo);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (observer != null)
				{
					observer.deleteSlaver(slaverInfo);
				}
			}
		});

		// -----声音调试
		final RelativeLayout progress_layout = (RelativeLayout) convertView.findViewById(R.id.morebox_progress_layout);

		final ImageView more_item_look = (ImageView) convertView.findViewById(R.id.more_item_look);

		RelativeLayout more_item_look_layout = (RelativeLayout) convertView.findViewById(R.id.more_item_look_layout);

		RelativeLayout.LayoutParams rlp3 = (RelativeLayout.LayoutParams) more_item_look_layout.getLayoutParams();
		rlp3.height = height_78;
		rlp3.width = height_78;

		RelativeLayout.LayoutParams rlp4 = (RelativeLayout.LayoutParams) more_item_look.getLayoutParams();
		rlp4.height = (int) (margin_20 * 2.4);
		rlp4.width = (int) (margin_20 * 2.4);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// The panel is sized and wired only while the item's flag is set; otherwise it is hidden.
		if (slaverInfo.showProgressLayout)
		{
			ImageView song_imageView = (ImageView) convertView.findViewById(R.id.more_item_song);
			RelativeLayout.LayoutParams rlp5 = (RelativeLayout.LayoutParams) song_imageView.getLayoutParams();
			rlp5.width = (int) (margin_20 * 1.8);
			rlp5.height = (int) (margin_20 * 1.8);

			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) progress_layout.getLayoutParams();
			lp1.height = height_70;
			lp1.setMargins(0, 0, 0, margin_20);

			ToastSeekBar progress = (ToastSeekBar) convertView.findViewById(R.id.more_item_seekbar);
			// 最大 20
			progress.setMax(20);
			// The bar clamps values above its max of 20, while the label below still shows the
			// stored number.
			progress.setProgress(slaverInfo.volume);
			progress_layout.setVisibility(View.VISIBLE);
			final TextView volumeTx = (TextView) convertView.findViewById(R.id.more_item_volume);
			volumeTx.setText(slaverInfo.volume + "");
			progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					// Only the label follows the thumb while dragging; nothing is sent until the
					// touch ends.
					volumeTx.setText(progress + "");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					// On release the slave is subscribed first, then the bar's final value is sent
					// as the volume to its ip and port.
					DeviceHelper.slaverSubScribe(slaverInfo);
					DeviceHelper.setVolumeForBoxV2(seekBar.getProgress(), slaverInfo.ip, slaverInfo.port, "39");
				}
			});
		}
		else
		{
			progress_layout.setVisibility(View.GONE);
		}

		more_item_look_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The toggle does nothing for a slave with an empty ip or with port 0.
				if (!slaverInfo.ip.equals("") && slaverInfo.port != 0)
				{
					// Flipping the flag does not redraw the row. Opening asks DeviceHelper for the
					// volume with the observer; closing tells the observer directly.
					slaverInfo.showProgressLayout = !slaverInfo.showProgressLayout;
					if (observer != null && slaverInfo.showProgressLayout)
					{
						DeviceHelper.getMasterVolume(slaverInfo, observer);
					}
					else if (observer != null)
					{
						observer.changerVisibility(slaverInfo);
					}
				}
			}
		});

		// 设置按钮状态
		if (slaverInfo.mOnline)
		{
			moreItemIcon.setBackgroundResource(R.drawable.more_item_icon);
			// The open and closed toggle images differ only for online slaves; offline ones always
			// show the off image and a grey name.
			if (slaverInfo.showProgressLayout)
			{
				more_item_look.setBackgroundResource(R.drawable.more_item_lookon_up);
			}
			else
			{
				more_item_look.setBackgroundResource(R.drawable.more_item_lookon);
			}
			name.setTextColor(mContext.getResources().getColor(R.color.color4));
		}
		else
		{
			name.setTextColor(mContext.getResources().getColor(R.color.grey));
			moreItemIcon.setBackgroundResource(R.drawable.more_item_icon_off);
			more_item_look.setBackgroundResource(R.drawable.more_item_lookoff);
		}

		return convertView;
	}

	/**
	 * Overrides only to hand the list to the base class unchanged.
	 */
	@Override
	public void setItems(List<SlaverInfo> itemList)
	{
		super.setItems(itemList);
	}

	public SlaverListAdapter(Context context, VolumeProgressLayoutObserver observer)
	{
		super(context);
		this.observer = observer;
	}

}
