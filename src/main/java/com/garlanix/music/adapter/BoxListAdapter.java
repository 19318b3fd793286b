/*
 * Lists neighbouring speakers so the user can pick one master and any number of slave speakers for
 * a combination. Each row shows the speaker's ssid with a master label and a slave icon. Taps flip
 * flags directly on the SlaverInfo, redraw that row's label colour or icon, and report the change
 * by position to the BoxCombinationsItemObserver. The oneMaster flag is shared by all rows and
 * limits selection to a single master; callers read it through isOneMaster.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.BoxCombinationsItemObserver;

import java.util.List;

/**
 * 分散音箱中互为邻居的音箱列表Adapter
 */
public class BoxListAdapter extends HBaseAdapter<SlaverInfo> {
	public BoxCombinationsInfo boxCombinationsInfo;
	/**
	 * 只能选中一个音箱作为主音箱
	 */
	private boolean oneMaster = false;
	private BoxCombinationsItemObserver observer;

	/**
	 * existMaster seeds oneMaster. Pass true when an item already has isMaster set, so the master
	 * labels of the other rows start out locked.
	 */
	public BoxListAdapter(BoxCombinationsInfo boxCombinationsInfo,Context context,
			 BoxCombinationsItemObserver observer, boolean existMaster) {
		super(context);
		this.oneMaster = existMaster;
		this.boxCombinationsInfo = boxCombinationsInfo;
		this.observer = observer;
	};
	
	public boolean isOneMaster(){
		return oneMaster;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup viewGroup, HBaseAdapter<SlaverInfo>.ViewHolder holder) {
		final SlaverInfo info = mItemList.get(position);
		// The row layout's Wi-Fi password and signal views are hidden, and the speaker controls
		// area is shown instead.
		convertView.findViewById(R.id.wifi_pass_img).setVisibility(View.GONE);
		convertView.findViewById(R.id.wifi_signal).setVisibility(View.GONE);
		convertView.findViewById(R.id.more_layout).setVisibility(View.VISIBLE);

		final ImageView slaver = (ImageView) convertView.findViewById(R.id.box_slaver);
		slaver.setVisibility(View.VISIBLE);
		TextView name = (TextView) convertView.findViewById(R.id.wifi_name);
		name.setText(info.ssid);
		RelativeLayout itemLayout= (RelativeLayout) convertView.findViewById(R.id.app_item_select_layout);

		int height;
		// Row height is 80 scaled units on a pad and 90 otherwise. The same value later makes the
		// master label and the slave area square.
		if(UIHelper.isPad(mContext)){
			ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
			height = UIHelper.computerBigScaleForHeight(mContext, 80);
			layoutParams.height = height;
		}else{
			  ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
			  height = UIHelper.computerBigScaleForHeight(mContext, 90);
			  layoutParams.height = height;
		}

		final LinearLayout slaverLayout = (LinearLayout) convertView.findViewById(R.id.box_slaver_layout);
		final TextView master = (TextView) convertView.findViewById(R.id.box_marster);
		master.setText(mContext.getString(R.string.master));
		master.setVisibility(View.VISIBLE);
		setMasterBg(master, info);
		master.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//已有主音箱且当前项不是主音箱时不处理
				if(oneMaster && !info.isMaster){
					return;
				}
				// Reached only when no master exists or this row is the master. Toggling both
				// flags either claims the single master slot or frees it when the current master
				// is tapped again.
				oneMaster = ! oneMaster;
				info.isMaster = ! info.isMaster;
				setMasterBg(master, info);
				observer.setMaster(position, info.isMaster);
				// A newly chosen master is always marked as slave too; the ternary yields true
				// here because isSlaver was false. Unmarking a master leaves its slave flag set.
				if(!info.isSlaver){
					info.isSlaver = info.isSlaver ? false:true;
					setSlaverBg(slaver, info);
					observer.setSlaver(position, info.isSlaver);
				}
			}
		});

		setSlaverBg(slaver, info);
		slaverLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current master's slave flag cannot be toggled, so a master always stays
				// selected as a slave.
				if(!info.isMaster){
					info.isSlaver = ! info.isSlaver;
					setSlaverBg(slaver, info);
					observer.setSlaver(position, info.isSlaver);

				}
			}
		});
		
		//尺寸适配
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) master.getLayoutParams();
		// Label and slave area are squares of the row height, for example 90 scaled units on a
		// phone.
		lp.width = height;
		lp.height = height;

		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) slaverLayout.getLayoutParams();
		lp1.width = height;
		lp1.height = height;
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) slaver.getLayoutParams();
		// The slave icon itself stays a fixed 34 scaled units inside that square.
		llp.width = UIHelper.computerBigScaleForHeight(mContext, 34);
		llp.height = UIHelper.computerBigScaleForHeight(mContext, 34);
		return convertView;
	}

	private void setMasterBg(TextView master, SlaverInfo slaver) {
		// The flag is stored in the tag and read back from it; color4 marks the master and grey
		// every other row.
		master.setTag(slaver.isMaster);
		if ((Boolean) (master.getTag())) {
			master.setTextColor(mContext.getResources().getColor(R.color.color4));
		} else {
			master.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
	}

	private void setSlaverBg(ImageView slaver, SlaverInfo info) {
		// Same tag round trip for the slave flag, choosing box_select when set and box_normal
		// otherwise.
		slaver.setTag(info.isSlaver);
		if ((Boolean) (slaver.getTag())) {
			slaver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.box_select));
		} else {
			slaver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.box_normal));
		}
	}

	@Override
	public void setItems(List<SlaverInfo> itemList) {
		super.setItems(itemList);
	}

	@Override
	public int itemLayoutRes() {
		return R.layout.wifibridge_list_item;
	}
}
