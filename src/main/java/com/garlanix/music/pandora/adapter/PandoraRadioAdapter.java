/*
 * Binds radio entries of type MusicInfo to music_item rows. Each row shows a name, a rounded cover
 * loaded through Universal Image Loader, a playing marker and an options button. Rows are sized
 * once when inflated and reused through a viewHolder kept in the view's tag. Every bind recomputes
 * whether the entry matches the music the current player is playing, records that position in
 * mSelectPos, and attaches a click listener that opens a PushPopupMenu for that entry. getCount
 * returns the public count field taken from the list size at construction, and showPlayingFlag
 * later moves the marker among visible rows of the ListView given to setListView.
 */
package com.garlanix.music.pandora.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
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
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PandoraRadioAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private LayoutInflater mFlater;
	private ListView mListView;
	private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
	private View mParentView;
	
	/**
	 * Filled in the constructor with the library's shared ImageLoader instance.
	 */
	private ImageLoader imageLoader = null;
	private PushPopupMenu mOperPopMenu;
	
	public int count = 0;
	private int mSelectPos = -1;
	private DisplayImageOptions options;
	
	public PandoraRadioAdapter (Context context, ArrayList<MusicInfo> data){
		imageLoader = ImageLoader.getInstance();
		this.mData = data;
		this.mContext = context;
		this.count = data.size();
		mFlater = LayoutInflater.from(this.mContext);
		mSelectPos = -1;

		// The default album image stands in while loading, for an empty URI and on failure. Images
		// are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the 4 of
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.default_album_image)
		.showImageForEmptyUri(R.drawable.default_album_image)
		.showImageOnFail(R.drawable.default_album_image)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public void setListView(ListView listView){
		mListView = listView;
	}
	
	public ArrayList<MusicInfo> getDataList(){
		return mData;
	}

	/**
	 * The null check guards only mData; count must still not exceed the list size.
	 */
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
			
			/**
			 * 计算平台大小，放大控件，计算View与View之间相对位置
			 */
			if(UIHelper.isPad(mContext)){
				// Tablets use computerScaleForHeight with 90 for the row height, and other devices
				// use computerBigScaleForHeight with 120.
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
			// The cover width is its scaled height less twice the scaled vertical margin set just
			// below.
			holder.logo.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 120) - UIHelper.computerScale(mContext, 5)*2;
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) holder.logo.getLayoutParams(); 
			lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5), UIHelper.computerScale(mContext, 5), 0, UIHelper.computerScale(mContext, 5));
			holder.isMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);

            /**
             *  不需要显示的
             */
            holder.musicSubTitle.setVisibility(View.GONE);

			// Set only when a row is inflated here, so it holds the most recently inflated row.
			// The click listener uses it as the popup anchor.
			mParentView = convertView;
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		
		final MusicInfo radio = mData.get(position);
		holder.musicTitle.setTextColor(AppRes.getColor(R.color.white));
		
		// The marker shows only when a current player exists, its playing music has a non-empty id
		// and that id equals this entry's id.
		PlayerInfo player = PlayerHelper.get().getCurPlayer();
		boolean showFlag = false;
		if(player != null){
			MusicInfo music = player.getCurPlayingMusic();
			if(music!=null && !music.get_id().equals("") && music.get_id().equals(radio.get_id())){
				showFlag = true;
			}	
		}
		
		if(showFlag){
			// Recording the position during binding lets showPlayingFlag hide this marker when
			// another entry starts playing.
			mSelectPos = position;
			holder.isMusicPlaying.setVisibility(View.VISIBLE);
		}else{
			holder.isMusicPlaying.setVisibility(View.INVISIBLE);
		}
		
		// The listener is replaced on every bind, so a recycled row's button always captures the
		// entry now bound to it.
		holder.operMusic.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				mOperPopMenu = new PushPopupMenu(mContext, 37120, radio,mParentView);
				mOperPopMenu.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		// rounded cover: radius, margin, border width
		imageLoader.displayImage(mContext,radio.getAlbumPath(),holder.logo,options,12,2,5.0F);

		holder.musicTitle.setText(radio.getName());
		
		// The title's tag carries the bound entry so that row click handlers can read it back.
		holder.musicTitle.setTag(radio);
		
        return convertView;
	}
	

	
	/**
	 * Hides the marker at mSelectPos, shows it at nowPlay, then stores nowPlay. When both are the
	 * same index, the marker ends up visible.
	 */
	public void showPlayingFlag(int nowPlay) {
		showOrHidePlayingFlag(mSelectPos, View.INVISIBLE);
		showOrHidePlayingFlag(nowPlay, View.VISIBLE);
		mSelectPos = nowPlay;
	}

	/**
	 * The child index is the position minus the first visible position, so position 7 with first
	 * visible 5 is child 2. Rows off screen and a position of -1 return without change. mListView
	 * must already be set.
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
		
		if (visible != holder.isMusicPlaying.getVisibility()) {
			holder.isMusicPlaying.setVisibility(visible);
		}
	}
	
}
