/*
 * Binds genre entries to rows of the shared music_item layout and shows only each category name in
 * white. A row is sized and set up once, when it is first inflated: UIHelper scale helpers size
 * the row and its children, the logo, option button, subtitle and playing flag are hidden, and a
 * viewHolder is stored in the view's tag for reuse. Each bind stores the genre object as the title
 * view's tag, so click handlers can read it back. getCount returns the public count field, taken
 * from the list size in the constructor, so a caller that changes the list must also update count.
 * showPlayingFlag moves the playing marker between visible rows through the ListView passed to
 * setListView.
 */
package com.garlanix.music.pandora.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.PandoraGenresInfo;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class PandoraGenresAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private LayoutInflater mFlater;
	private ListView mListView;
	private ArrayList<PandoraGenresInfo> mData = new ArrayList<PandoraGenresInfo>();
	
	/**
	 * getCount returns this value rather than mData.size(). It must not exceed the list size, or
	 * getView's mData.get throws IndexOutOfBoundsException.
	 */
	public int count = 0;
	/**
	 * -1 means no row is marked as playing yet.
	 */
	private int mSelectPos = -1;
	
	public PandoraGenresAdapter (Context context, ArrayList<PandoraGenresInfo> data){
		// The caller's list is kept by reference, so later edits to it show up here once count and
		// notifyDataSetChanged follow.
		this.mData = data;
		this.mContext = context;
		this.count = data.size();
		mFlater = LayoutInflater.from(this.mContext);
		mSelectPos = -1;
	}
	
	public void setListView(ListView listView){
		mListView = listView;
	}
	
	public ArrayList<PandoraGenresInfo> getDataList(){
		return mData;
	}

	public int getCount() {
		return mData == null ? 0: count;
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public static class viewHolder {
        TextView musicTitle;
        TextView musicSubTitle;
        ImageView isMusicPlaying;
        ImageView operMusic;
        ImageView line;
        ImageView logo;
        RelativeLayout infoLayout;
        RelativeLayout mListItem;
    }

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is only used for a newly inflated row. A recycled row replaces it with
		// the holder saved in its tag.
		viewHolder holder = new viewHolder();
		if(convertView == null){
			convertView = mFlater.inflate(R.layout.music_item, null); 
			
			holder.musicTitle = (TextView)convertView.findViewById(R.id.music_item_title);
			holder.musicSubTitle = (TextView)convertView.findViewById(R.id.music_item_subtitle);
			holder.operMusic = (ImageView)convertView.findViewById(R.id.music_item_opt_flag);
			holder.isMusicPlaying = (ImageView)convertView.findViewById(R.id.music_item_play_flag);
			holder.logo = (ImageView)convertView.findViewById(R.id.music_item_logo);
			holder.infoLayout  = (RelativeLayout)convertView.findViewById(R.id.music_item_info);
			holder.mListItem =  (RelativeLayout)convertView.findViewById(R.id.music_item_layout);
			holder.line = (ImageView) convertView.findViewById(R.id.music_item_line);
			
			// Tablets use computerScaleForHeight with 90 for the row height, and other devices use
			// computerBigScaleForHeight with 120.
			if(UIHelper.isPad(mContext)){
				holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 90);
			}
			else{
				holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
			}
			
			RelativeLayout.LayoutParams lp1 =  (RelativeLayout.LayoutParams) holder.operMusic.getLayoutParams();
			lp1.height =  UIHelper.computerBigScaleForHeight(mContext, 76);
			lp1.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp1.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			
			/**
			 *  计算封面宽高
			 */
			RelativeLayout.LayoutParams lp2 =  (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			lp2.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);
			holder.logo.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 120);
			// The logo width is its height less twice the small vertical margin. For example, a
			// scaled height of 120 with a scaled margin of 5 gives 120 − 10 = 110.
			holder.logo.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 120) - UIHelper.computerScale(mContext, 5)*2;
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
			lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5), UIHelper.computerScale(mContext, 5), 0,UIHelper.computerScale(mContext, 5));
			holder.isMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
			holder.isMusicPlaying.setVisibility(View.INVISIBLE);

            /**
             *  不需要显示的
             */
            holder.logo.setVisibility(View.GONE);
            holder.operMusic.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp5 =  (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            // lp5 and lp2 are the same LayoutParams object of infoLayout, so this left margin of
            // 20 replaces the 15 set above once the logo is hidden.
            lp5.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 20);
            holder.musicSubTitle.setVisibility(View.GONE);

			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		
		final PandoraGenresInfo genres = mData.get(position);

		holder.musicTitle.setTextColor(AppRes.getColor(R.color.white));

		holder.musicTitle.setText(genres.categoryName);
		
		// Binding is per position, so the tag is refreshed on every call, including for recycled
		// rows.
		holder.musicTitle.setTag(genres);
		
        return convertView;
	}
	

	
	/**
	 * The old marker is hidden before the new one is shown, so passing the same index as the
	 * current one leaves it visible.
	 */
	public void showPlayingFlag(int nowPlay) {
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(nowPlay, View.VISIBLE);
		mSelectPos = nowPlay;
	}

	/**
	 * Turns an adapter position into a child index by subtracting the first visible position. For
	 * example, position 12 with first visible 10 gives child 2. Positions above the screen,
	 * including the initial -1, return early, and positions below it get a null child. setListView
	 * must be called first.
	 */
	public void showOrHidePlayingFlag(int index, int visible) {
		int firstV = mListView.getFirstVisiblePosition();
		int curindex = index - firstV;
		if(curindex < 0)
			return;

		View view = mListView.getChildAt(curindex);
		if (view == null)
			return;
		
		viewHolder holder = (viewHolder) view.getTag();
		if(holder == null)
			return;
		
		// Visibility is set only when it differs from the current value.
		if (visible != holder.isMusicPlaying.getVisibility()) {
			holder.isMusicPlaying.setVisibility(visible);
		}
	}
	
}
