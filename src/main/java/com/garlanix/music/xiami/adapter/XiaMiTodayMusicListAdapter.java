/*
 * Binds a list of MusicInfo rows to the music_item layout, showing title, singer, a singer image
 * loaded through Universal Image Loader and a playing-indicator icon. getView inflates and sizes a
 * row only when no recycled view is given, keeps its child views in a viewHolder stored as the row
 * tag, and on every call refills the text, image and indicator. showPlayFlag and hidelayFlag
 * toggle the indicator directly on the visible children of the list given to setmListView, reading
 * those same holder tags, so setmListView must be called before either. The options icon opens a
 * PushPopupMenu for the row's MusicInfo.
 */
package com.garlanix.music.xiami.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 今日更新适配器
 * 
 */
public class XiaMiTodayMusicListAdapter extends BaseAdapter {

    /**
     * Rows backing the list; the constructor replaces this with the caller's list, and getCount
     * treats a null list as empty.
     */
    private ArrayList<MusicInfo>                   mData   = new ArrayList<MusicInfo>();
    private Context                                mContext;
    private LayoutInflater                         mFlater;
    private PushPopupMenu                          mOperPopMenu;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Most recently inflated row view; the popup menu is anchored to a view found inside it.
     */
    private View                                   mParentView;
    /**
     * Must be set through setmListView before showPlayFlag or hidelayFlag, which dereference it
     * without a null check.
     */
    private PullToRefreshListView mListView;
    //image options
	DisplayImageOptions  options;

    public XiaMiTodayMusicListAdapter(ArrayList<MusicInfo> data, Context context) {
        mData = data;
        mContext = context;
        mFlater = LayoutInflater.from(mContext);
    	// Stub, empty-URI and failure images all use rank_default; RGB_565 keeps decoded bitmaps
    	// at two bytes per pixel, and results are cached in memory and on disk.
    	options  = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.rank_default) 
		.showImageForEmptyUri(R.drawable.rank_default)
		.showImageOnFail(R.drawable.rank_default)   
		.cacheInMemory()
		.cacheOnDisc() 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
    }
    
    public void setmListView(PullToRefreshListView mListView) {
		this.mListView = mListView;	
	}

    /**
     * Holds a row's child views; stored as the row's tag so reused rows and the flag methods can
     * reach them without findViewById.
     */
    public static class viewHolder {
        ImageView    logo;
        TextView     musicTitle;
        TextView     musicSubTitle;
        ImageView    operMusic;
        ImageView    isMusicPlaying;
        RelativeLayout mListItem;
        RelativeLayout infoLayout;
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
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
        viewHolder holder = new viewHolder();
        if (convertView == null) {
            convertView = mFlater.inflate(R.layout.music_item, null);
            holder.musicTitle = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.musicSubTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
            holder.operMusic = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
            holder.isMusicPlaying = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
            holder.logo = (ImageView) convertView.findViewById(R.id.music_item_logo);
            holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.music_item_info);
            
            // Sizing runs only when a row is first inflated; a recycled row keeps the layout
            // params it got then. Pads scale a base of 70 for height, other devices a base of 110.
            if (UIHelper.isPad(mContext)) {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerScaleForHeight(mContext, 70);
			} else {
				holder.mListItem.getLayoutParams().height = UIHelper
						.computerBigScaleForHeight(mContext, 110);
			}
            
            RelativeLayout.LayoutParams lp = 
            		(RelativeLayout.LayoutParams) holder.operMusic.getLayoutParams();
			lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
			lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
			
			RelativeLayout.LayoutParams lp1 = 
            		(RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			lp1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);
			
			holder.logo.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
			// Logo width is its height less twice the 5-unit scaled margin, the same margin set
			// above and below it in the next lines.
			holder.logo.getLayoutParams().width = UIHelper.computerScale(mContext, 70) - UIHelper.computerScale(mContext, 5) * 2;
			RelativeLayout.LayoutParams lp2 = 
            		(RelativeLayout.LayoutParams) holder.logo.getLayoutParams();
			lp2.setMargins(0, UIHelper.computerScale(mContext, 5), 0, UIHelper.computerScale(mContext, 5));
			
			holder.isMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);

            mParentView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
     
        // Text and image are rebound on every call because a recycled row still shows its previous
        // item.
        final MusicInfo musicInfo = mData.get(position);
        if (musicInfo != null) {
            holder.musicSubTitle.setText(musicInfo.getSinger());
            holder.musicTitle.setText(musicInfo.getTitle());
            holder.musicTitle.setTag(musicInfo);
        }

      if(options != null){
          imageLoader.displayImage(mContext,musicInfo.singer_logo, holder.logo, options, 12, 2,5);  
      }

        // Hidden first so a recycled row drops its old item's indicator; it is shown only when the
        // current player's playing music has the same non-null _id as this row.
        holder.isMusicPlaying.setVisibility(View.INVISIBLE);
        if (PlayerHelper.get().getCurPlayer() !=null && 
        		PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null && 
        		PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id() != null && 
        		musicInfo != null && musicInfo.get_id() != null) {
            if (PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id().equals(musicInfo.get_id())) {
                holder.isMusicPlaying.setVisibility(View.VISIBLE);
            }
        }

        holder.operMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on every click with this row's MusicInfo, anchored to the
                // options view found inside mParentView.
                mOperPopMenu = new PushPopupMenu(mContext, 1032, musicInfo, mParentView);
                mOperPopMenu.showAtLocation((View) mParentView.findViewById(R.id.music_item_opt_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        return convertView;
    }
    
    /**
     * Turns the adapter position index into a child index by subtracting the first visible
     * position, shows the indicator on that child and hides it on the rest. Example: index 12 with
     * first visible 9 gives offset 3, so child 3 shows it. A negative offset, a row above the
     * screen, hides every indicator; an offset past the child count also leaves all hidden.
     */
    public void showPlayFlag(int index) {
		//设置正在播放的歌曲前显示小喇叭
    	int visiblePos = mListView.getFirstVisiblePosition();
    	int offset =index - visiblePos;
    	if(offset<0){
    		for (int i = 0; i < mListView.getChildCount(); i++) {
    		        View view = mListView.getChildAt(i);
    		        if (view != null) {
    		        	viewHolder holder = (viewHolder) view.getTag();
    		        	if(holder.isMusicPlaying.getVisibility()!=View.INVISIBLE){
    		        		holder.isMusicPlaying.setVisibility(View.INVISIBLE);
    		        	}    		          
    		        }	
    		}
    	}else {
    		for (int i = 0; i < mListView.getChildCount(); i++) {
    	        View view = mListView.getChildAt(i);
    	        if (view != null) {
    	              viewHolder holder = (viewHolder) view.getTag();	        	 
    	          if(i == offset){
    	        	  holder.isMusicPlaying.setVisibility(View.VISIBLE);
    	          }else{
    	        	  if(holder.isMusicPlaying.getVisibility()!=View.INVISIBLE){
    	        		  holder.isMusicPlaying.setVisibility(View.INVISIBLE);
    	        	  }
    	          }
    	        }	
    	     }
    	}
	}
    
    /**
     * Hides the indicator on every visible row without touching the data; a row bound later by
     * getView shows it again if its _id matches the playing music.
     */
    public void hidelayFlag(){
    	 for (int i = 0; i < mListView.getChildCount(); i++) {
 	        View view = mListView.getChildAt(i);
 	        if (view != null) {
 	              viewHolder holder = (viewHolder) view.getTag();	        	 
 	          if(holder.isMusicPlaying.getVisibility()!=View.INVISIBLE){
 	        	  holder.isMusicPlaying.setVisibility(View.INVISIBLE);
 	          }
 	        }	
 	     }
    }
}
