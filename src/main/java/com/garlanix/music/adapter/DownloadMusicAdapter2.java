/*
 * Lists MusicInfo items in online_music_manager_list_item rows, each with title, singer and a
 * select icon that shows the item's check flag. Row and icon sizes are applied only when a row is
 * inflated, because recycled rows keep their layout params.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class DownloadMusicAdapter2 extends BaseAdapter{
    private LayoutInflater mFlater;
    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
    private Context mContext;

    public DownloadMusicAdapter2(ArrayList<MusicInfo> listInfo,Context context) {
        mFlater = LayoutInflater.from(context);
        // The list is stored by reference, so a changed check flag shows on the next bind.
        mData = listInfo;
        mContext = context;
    }
	@Override
	public int getCount() {
		// A null list counts as empty.
		return (mData==null) ? 0 : mData.size();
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
		
		viewHolder holder;
		
		if(convertView == null){
			convertView = mFlater.inflate(R.layout.online_music_manager_list_item, null); 
			holder = new viewHolder();
			holder.mMusicTitle = (TextView)convertView.findViewById(R.id.tv_local_singles_title);
			holder.mMusicSubTitle = (TextView)convertView.findViewById(R.id.tv_local_singles_subtitle);
			holder.mSelectIcon = (ImageView)convertView.findViewById(R.id.igv_Operating_music);
			holder.mListItem = (RelativeLayout)convertView.findViewById(R.id.layout_singles_list_item);
			
			// Tablets scale the row from 55 with computerScaleForHeight; other devices scale it
			// from 110 with computerBigScaleForHeight.
			if(UIHelper.isPad(mContext)){
				holder.mListItem.getLayoutParams().height =  UIHelper.computerScaleForHeight(mContext, 55);
			}else{
				holder.mListItem.getLayoutParams().height =  UIHelper.computerBigScaleForHeight(mContext, 110);
			}
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.mSelectIcon.getLayoutParams();
			layoutParams.height =  UIHelper.computerBigScaleForHeight(mContext, 76);
			layoutParams.width = UIHelper.computerBigScaleForHeight(mContext, 76);
			layoutParams.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);
			
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)holder.mMusicTitle.getLayoutParams();
			layoutParams1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 25), 0);

			convertView.setTag(holder);
		}else{
			holder = (viewHolder)convertView.getTag();
		}
		final MusicInfo musicInfo = mData.get(position);
		holder.mMusicSubTitle.setText(musicInfo.getSinger());
		holder.mMusicTitle.setText(musicInfo.getTitle());
		// The bound MusicInfo is kept on the title view so code holding the row can find its item.
		holder.mMusicTitle.setTag(musicInfo);
		
		// An empty singer sets the subtitle to GONE, which removes it from the layout rather than
		// leaving a blank line.
		if(!musicInfo.getSinger().equals("")){
			holder.mMusicSubTitle.setVisibility(View.VISIBLE);
		}else{
			holder.mMusicSubTitle.setVisibility(View.GONE);
		}
		
		// The icon is set on every bind, so a recycled row always shows this item's flag.
		if(musicInfo.getCheck()){
			holder.mSelectIcon.setBackgroundResource(R.drawable.select_icon);
		}else{
			holder.mSelectIcon.setBackgroundResource(R.drawable.no_select_icon);
		}
		return convertView;
	}
	public class viewHolder{
		TextView mMusicTitle;
		TextView mMusicSubTitle;
		ImageView mSelectIcon;
		RelativeLayout mListItem;
	}
}
