/*
 * Renders each speaker combination as a card with a delete button, an edit button, an editable
 * title, a nested list of its speakers and an add-speaker row, sizing every part from scaled
 * height units. Button taps go to the BoxCombinationsItemObserver. Speaker-level events from the
 * nested SlaverListAdapter go through MyHandler instead: 4098 redraws the cards, 4099 shows the
 * waiting toast, and 4097 carries the outcome of removing a speaker. All rows share that one
 * handler, so every card posts to the same queue.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garlanix.music.R;
import com.garlanix.music.bean.BoxCombinationsInfo;
import com.garlanix.music.bean.SlaverInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.BoxCombinationsItemObserver;
import com.garlanix.music.observer.VolumeProgressLayoutObserver;

import java.util.HashMap;
import java.util.List;

/**
 * 分散音箱组合列表Adapter
 */
public class BoxCombinationsAdapter extends HBaseAdapter<BoxCombinationsInfo> {
	/**
	 * Receives delete, edit and add requests. Each click checks it for null, so with a null
	 * observer those buttons do nothing, and the delete button also skips its toast.
	 */
	BoxCombinationsItemObserver boxComObserver;
	private MyHandler myHandler;
	public BoxCombinationsAdapter(Context context, BoxCombinationsItemObserver boxComObserver) {
		super(context);
		this.boxComObserver = boxComObserver;
		// Built with the no-argument Handler constructor, so it binds to the Looper of the thread
		// that creates the adapter. Create the adapter on the UI thread so toasts and
		// notifyDataSetChanged run there.
		myHandler = new MyHandler();
	}
	
	@Override
	public void setItems(List<BoxCombinationsInfo> itemList) {
		super.setItems(itemList);
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup viewGroup, HBaseAdapter<BoxCombinationsInfo>.ViewHolder holder) {
		final BoxCombinationsInfo boxcom = mItemList.get(position);
		// All sizes are scaled from design height units; margin (20 units) drives the button sizes
		// and every inset below.
		final int height_76 = UIHelper.computerBigScaleForHeight(mContext, 76);
		final int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
		
		final ImageButton delete = (ImageButton) convertView.findViewById(R.id.morebox_delete_img);
		final ImageButton update = (ImageButton) convertView.findViewById(R.id.morebox_update_img);
		EditText title = (EditText) convertView.findViewById(R.id.morebox_look_textview);
		RelativeLayout add_box = (RelativeLayout) convertView.findViewById(R.id.morebox_add_layout);
		RelativeLayout header = (RelativeLayout) convertView.findViewById(R.id.morebox_add_head_layout);
		ListView listView = (ListView) convertView.findViewById(R.id.morebox_look_listview);
		RelativeLayout moreboxListLayout = (RelativeLayout) convertView.findViewById(R.id.morebox_list_layout);
		ImageView moreboxAddIcon = (ImageView) convertView.findViewById(R.id.morebox_add_icon);
		moreboxAddIcon.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 22);
		moreboxAddIcon.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 22);
		
		//删除箱子
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(boxComObserver!=null){
					// The toast goes through the message queue, so it is shown after this click
					// handler and deleteMaster have returned.
					myHandler.sendEmptyMessage(4099);
					boxComObserver.deleteMaster(boxcom);
				}
			}
		});
		
		//修改组合
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(boxComObserver!=null){
					boxComObserver.update(boxcom);
				}
			}
		});
		
		//添加音箱
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) add_box.getLayoutParams();
		lp.height = height_76;
		lp.setMargins(margin, 0, margin, margin);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) header.getLayoutParams();
		lp1.height = height_76;
		lp1.setMargins(0, 0, 0, margin);
		
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		lp2.setMargins(margin, 0, margin, 0);
		int titleRightMargin = 0;
		
		//删除
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) delete.getLayoutParams();
		// Buttons are 1.9 × margin square, truncated to int; with margin 20 each is 38.
		lp3.height = (int) (margin * 1.9);
		lp3.width = (int) (margin * 1.9);
		lp3.rightMargin = margin;
		titleRightMargin += lp3.rightMargin +lp3.width;
		
		//修改
		RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) update.getLayoutParams();
		lp4.height = (int) (margin * 1.9);
		lp4.width = (int) (margin * 1.9);
		// The edit button's right margin equals its own width, 38 for margin 20.
		lp4.rightMargin = lp4.width;
		titleRightMargin += lp4.rightMargin +lp4.width;
		
		//标题
		RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) title.getLayoutParams();
		// titleRightMargin sums both buttons' width and right margin. With margin 20 it is (20+38)
		// + (38+38) = 134, so the title's right margin becomes 268.
		lp5.rightMargin = titleRightMargin * 2;
		
		// Only rows after the first get a top margin, so the first card sits at the list top and
		// later cards are spaced by margin.
		if(position != 0)
			((RelativeLayout.LayoutParams)  moreboxListLayout.getLayoutParams()).topMargin = margin;
		// Each bind builds a fresh nested adapter whose observer closes over this row's boxcom, so
		// speaker events act on the combination being bound.
		SlaverListAdapter adapter = new SlaverListAdapter(mContext, new VolumeProgressLayoutObserver() {
			@Override
			public void changerVisibility(SlaverInfo slaverInfo) {
				// A visibility change in any speaker row just redraws every card through message
				// 4098.
				myHandler.sendEmptyMessage(4098);
			}
			//删除子音箱
			public void deleteSlaver(SlaverInfo slaver) {
				myHandler.sendEmptyMessage(4099);
				// Deleting a master deletes the whole combination through deleteMaster. A plain
				// speaker is removed by DeviceHelper, which is handed myHandler, but only when it
				// has a non-empty ip and a non-zero port; the waiting toast is queued either way.
				if (slaver.isMaster) {
					if(boxComObserver!=null){
						boxComObserver.deleteMaster(boxcom);
					}
				} else {
					if (!slaver.ip.equals("") && slaver.port != 0) {
						DeviceHelper.removeSlaver(slaver, boxcom,myHandler);
					}
				}
			};
		});
		adapter.setItems(boxcom.playListInfos);
		listView.setAdapter(adapter);
		// An empty combination hides the nested list entirely instead of leaving an empty area.
		if(boxcom.playListInfos.size()==0){
			listView.setVisibility(View.GONE);
		}else{
			listView.setVisibility(View.VISIBLE);
		}
		// Runs after setAdapter and the visibility switch, so the helper works on this row's
		// filled list.
		UIHelper.setListViewHeightBasedOnChildren2(listView);
		title.setText(boxcom.mBoxCombinationsName);
		add_box.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(boxComObserver!=null){
					boxComObserver.addBoc(boxcom);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Turns the integer codes posted by click handlers, the nested adapter and DeviceHelper into
	 * UI updates on the adapter's Looper thread.
	 */
	class MyHandler extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// 刷新列表
			case 4098:
				notifyDataSetChanged();
				break;
			// 提示正在设置
			case 4099:
				UIHelper.ToastMessage(mContext, mContext.getString(R.string.set_watting));
				break;
			// 删除子音箱的结果
			case 4097:
				// For arg1 0, obj must be a HashMap whose "boxcom" entry is the combination and
				// whose "slaver" entry is the removed speaker. That speaker is taken out of
				// playListInfos before the redraw. arg1 1 only shows the failure toast, and any
				// other arg1 is ignored.
				if(msg.arg1==0){
					HashMap<String, Object> tmpMap = (HashMap<String, Object>) msg.obj;
					((BoxCombinationsInfo)tmpMap.get("boxcom")).playListInfos.remove(tmpMap.get("slaver"));
					notifyDataSetChanged();
					
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_ok));
				}else if(msg.arg1==1){
					UIHelper.ToastMessage(mContext, mContext.getString(R.string.alarm_set_faild));
				}
				
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public int itemLayoutRes() {

		// The row layout in which getView finds each card's views.
		return R.layout.morebox_item_list_layout;
	}
}
