/*
 * Shows DownloadBean rows in music_download_list_item views and picks which of singer, progress
 * area and operate button appear from each bean's taskState. showDownloadProgress takes download
 * updates, turns their mDownloadStatus codes into taskState values in the backing list, and
 * redraws the matching visible row through its ItemView tag. getView and that update path share
 * setDownloading. The operate button opens a confirm-download dialog when the local file is
 * missing, and a PushPopupMenu when it exists. showPlayFlag and hidePlayFlag move the now-playing
 * marker among the visible rows. These three methods use mListView, so setListView must be called
 * before them.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.ConfirmDownloadObserver;
import com.garlanix.music.widget.PullToRefreshListView;
import com.garlanix.music.widget.PushPopupMenu;
import com.garlanix.music.widget.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class DownloadMusicAdapter extends BaseAdapter{
	  private LayoutInflater flater; 	  
      private ArrayList<DownloadBean> mData = new ArrayList<DownloadBean>();
      private Context mContext;
      private ConfirmDownloadObserver mObserver;
      /**
       * Null until setListView is called.
       */
      private PullToRefreshListView mListView;
      /**
       * Holds the view most recently inflated by getView; the popup menu is built with it and
       * anchored to its igv_Operating_music child.
       */
      private View mParentView;
      /**
       * Replaced with a new menu on each tap whose file already exists.
       */
      private PushPopupMenu mOperatingPopMeun;


      protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The list is kept by reference, so the entries that showDownloadProgress and getView change
     * are the caller's own objects.
     */
    public DownloadMusicAdapter(Context context,ArrayList<DownloadBean> listInfo,ConfirmDownloadObserver observer) {    	
    	this.flater = LayoutInflater.from(context);    
    	this.mData = listInfo;
    	this.mContext = context;	
    	this.mObserver = observer;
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

	public void setListView(PullToRefreshListView listView){
        mListView = listView;
    }
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		   final ItemView holder ;
	        if(convertView==null){
	            convertView = flater.inflate(R.layout.music_download_list_item, null);
	            holder = new ItemView();
	            holder.name = (TextView)convertView.findViewById(R.id.singer_music_item_title);
	            holder.singer = (TextView)convertView.findViewById(R.id.singer_music_item_sub_title); 
	            holder.mOperatingMusic = (ImageView)convertView.findViewById(R.id.igv_Operating_music);
	            holder.mMusicPlaying = (ImageView)convertView.findViewById(R.id.igv_music_playing);
	            holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_singles_list_item);
	            holder.mDownState =  (RelativeLayout)convertView.findViewById(R.id.music_item_downstate_layout);
	            holder.downsize = (TextView)convertView.findViewById(R.id.music_item_text_showdownsize);
	            holder.downInfo = (RelativeLayout)convertView.findViewById(R.id.down_info_layout);
	            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.music_item_progress);
	            // Only freshly inflated rows update this, not recycled ones.
	            mParentView = convertView;
	            convertView.setTag(holder);
	        }else{
	            holder =(ItemView)convertView.getTag();
	        }

	        if(UIHelper.isPad(mContext)){
	        	holder.mListItem.getLayoutParams().height =  UIHelper.computerScaleForHeight(mContext, 65);
	        }else{
	        	holder.mListItem.getLayoutParams().height =  UIHelper.computerBigScaleForHeight(mContext, 115);
	        }
	        
	        final DownloadBean music = mData.get(position);
	        
	        // If setting the title throws, the row shows the file name instead.
	        try {
				holder.name.setText(music.title);
			} catch (Exception e) {				
				holder.name.setText(music.name);
			}
	        long status = music.taskState;
	        // Status values not handled here leave the recycled row's previous
	        // visibility unchanged.
	        if(status == 3){
	        	holder.singer.setText(music.singer);
	        	holder.singer.setVisibility(View.VISIBLE);        	
	        	holder.mDownState.setVisibility(View.GONE);
	        	holder.mOperatingMusic.setVisibility(View.VISIBLE);
	        }else if(status == 5){
	        	// Binding a row in status 5 also resets the bean's loaded size to 0, so getView
	        	// changes the data as well as the view.
	        	music.setLoadedSize(0L);	        	
	        	holder.singer.setVisibility(View.VISIBLE);  
	        	holder.singer.setText(R.string.download_faield);
	        	holder.mOperatingMusic.setVisibility(View.INVISIBLE);	  
	        	holder.mDownState.setVisibility(View.GONE);
	        }else if(status == 2){	  
	        	holder.mOperatingMusic.setVisibility(View.INVISIBLE); 
	        	holder.mDownState.setVisibility(View.VISIBLE);
	        	holder.singer.setVisibility(View.GONE);      
	        	setDownloading(holder, music);
	        }else if(status == 6 || status == 4){	   
	        	holder.mOperatingMusic.setVisibility(View.INVISIBLE); 
	        	holder.mDownState.setVisibility(View.VISIBLE);
	        	holder.singer.setVisibility(View.VISIBLE); 
	        	holder.progressBar.setVisibility(View.GONE);
	        	holder.downsize.setVisibility(View.INVISIBLE);
	        	holder.singer.setText(R.string.download_watting);      
	        	holder.mOperatingMusic.setVisibility(View.GONE);
	        }
	        
	      
	        
	       
	        holder.name.setTag(music);
	        
	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.mOperatingMusic.getLayoutParams();
	        layoutParams.height =  UIHelper.computerBigScaleForHeight(mContext, 76);
			layoutParams.width = UIHelper.computerBigScaleForHeight(mContext, 152);
			layoutParams.setMargins(0, 0,UIHelper.computerBigScaleForHeight(mContext, 15),0);
			
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)holder.downInfo.getLayoutParams();
			layoutParams1.leftMargin = UIHelper.computerBigScaleForHeight(mContext, 10);
			// The listener keeps this bind's bean and position; whether a file exists at music.url
			// picks the dialog or the popup.
			holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
				    File f = new File(music.url);
				    if(!f.exists()){
				    	MusicInfo musicInfo = new MusicInfo();
						// When the total size is unknown (0) but bytes have loaded, the loaded
						// count becomes the size and is written back to the bean; size 0 with
						// 2048000 loaded gives size 2048000.
						if(music.size == 0 && music.getLoadedSize()!=0){
							music.size = music.getLoadedSize();
						}
						musicInfo.tmpUrl = music.url;
						musicInfo.setUrl(music.download_url);
						musicInfo.itemcode = music.itemcode;
                        musicInfo.lcode = music.lcode;
                        musicInfo.labelid = music.labelid;
						musicInfo.setName(music.name);
						// A name without a dot is its own title and has no format. For "a.mp3"
						// the title is "a" and the format is "mp3".
						musicInfo.setTitle(music.getNameWithoutExtension());
						// The substring starts at the last dot, so it keeps it (".mp3"); the next
						// line strips the dot to give "mp3".
						musicInfo.setFormat(music.name.lastIndexOf(".") == -1 ? "" : music.name.substring(music.name.lastIndexOf("."), music.name.length()));
						musicInfo.setFormat(musicInfo.getFormat().replace(".", ""));
						musicInfo.setSize(""+music.size);
						musicInfo.setDuration(music.duration);
						musicInfo.setAlbum(music.album);
						musicInfo.setSinger(music.singer);
						musicInfo.set_id(""+music.download_id);
                        musicInfo.setSongId(music.download_id);
                        musicInfo.setFrom(music.from);
                        // Items whose from value is 6 use lcode as their id in place of
                        // download_id.
                        if(music.from == 6){
                            musicInfo.set_id(music.lcode);
                        }
						// The dialog receives mObserver, this row's position and the original bean
						// with the rebuilt MusicInfo.
						UIHelper.createConfirmDownloadDialog(mContext, musicInfo, mObserver,position,true,music);
				    }else{
				    	MusicInfo musicInfo = new MusicInfo();
						try {
							// An empty download_url falls back to getOldUrl. If download_url is
							// null, equals throws and the catch stores download_url as it is.
							musicInfo.tmpUrl = music.download_url.equals("")?music.getOldUrl():music.download_url;
						} catch (Exception e) {
							musicInfo.tmpUrl = music.download_url;
						}						
						musicInfo.set_id(""+music.download_id);
						musicInfo.setUrl(music.url);
						musicInfo.setName(music.name);
						musicInfo.setTitle(music.getNameWithoutExtension());
						musicInfo.setSize(""+music.size);
						musicInfo.setDuration(music.duration);
						musicInfo.setAlbum(music.album);
						musicInfo.setSinger(music.singer);
					      mOperatingPopMeun = new PushPopupMenu(mContext, 1040,musicInfo,mParentView);
							mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				    }
					
				}
			});
	        
	        
	        // The marker is hidden on every bind, so a recycled row never keeps it. It is shown
	        // only when the current player's playing URL equals this bean's url, with each link in
	        // that chain checked for null first.
	        holder.mMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
			
			if(PlayerHelper.get().getCurPlayer()!=null&&PlayerHelper.get()
					.getCurPlayer().getCurPlayingMusic()!=null&&
					PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl()!=null
					&&music!=null&&music.url!=null&&PlayerHelper.get().
					getCurPlayer().getCurPlayingMusic().getUrl().equals(music.url)){
				
				holder.mMusicPlaying.setVisibility(View.VISIBLE);
			}
	 
	        return convertView;
	}
	
	/**
	 * 显示下载歌曲进度
	 * @param bean
	 * @param mainDownloadBeans
	 */
	public void showDownloadProgress(DownloadBean bean,ArrayList<DownloadBean> mainDownloadBeans){

        // A row is matched by file name, and only the first row with that name is updated.
        long status = bean.mDownloadStatus;
        
		// -1 marks "not found". If no name matches, get(-1) throws, and the catch returns before
		// anything is changed or redrawn.
		int position = -1;
		String name = bean.name;
		for(int i=0; i< mData.size(); i++){
			if(mData.get(i).name.equals(name)){
				position = i;
				break;
			}
		}
		try {
			mData.get(position).setLoadedSize(bean.getLoadedSize());
		} catch (Exception e) {
			return;
		}
		// 状态转换
		if (status == 12291) {
			// Code 12291 copies the finished url and sets STATE_COMPLETED. Codes 12294 and 12292
			// reset the loaded size and set STATE_EEROR. Code 12290 sets STATE_INTERRUPTED and
			// 12289 sets STATE_LOADING. Any other code changes only the loaded size.
			mData.get(position).url = bean.url;
			mData.get(position).taskState = DownloadBean.STATE_COMPLETED;
		} else if (status == 12294
				|| status == 12292) {
			mData.get(position).setLoadedSize(0L);
			mData.get(position).taskState = DownloadBean.STATE_EEROR;
		} else if (status == 12290) {
			mData.get(position).taskState = DownloadBean.STATE_INTERRUPTED;
		} else if (status == 12289) {
			mData.get(position).taskState = DownloadBean.STATE_LOADING;
		}
		
		// Same mapping as in getView's callers: list position 12 with first visible 10 gives child
		// 2. Rows above or below the screen are skipped and get their new state from getView when
		// bound.
		final int first = mListView.getFirstVisiblePosition();
		
		final int index = position - first;

		if(index>= 0){
			View v = mListView.getChildAt(index);
			if(v!=null){			
				ItemView tag = (ItemView) v.getTag();
				if(tag!=null){
					// Code 12292 updates the data but has no branch here, so the visible row keeps
					// its old look until it is bound again.
					if (status == 12291) {
			        	tag.singer.setText(R.string.downloaded);
			        	tag.singer.setVisibility(View.VISIBLE);      
			        	tag.mOperatingMusic.setVisibility(View.VISIBLE);
			        	tag.mDownState.setVisibility(View.GONE);
					} else if (status == 12294) {						
						tag.singer.setText(R.string.download_faield);
			        	tag.singer.setVisibility(View.VISIBLE);  		        	
			        	tag.mOperatingMusic.setVisibility(View.INVISIBLE);	  
			        	tag.mDownState.setVisibility(View.GONE);			
					} else if (status == 12290) {
						tag.mOperatingMusic.setVisibility(View.INVISIBLE); 
			        	tag.mDownState.setVisibility(View.VISIBLE);
			        	tag.singer.setVisibility(View.VISIBLE); 
			        	tag.progressBar.setVisibility(View.GONE);
			        	tag.downsize.setVisibility(View.INVISIBLE);
			        	tag.singer.setText(R.string.download_watting);      
			        	tag.mOperatingMusic.setVisibility(View.GONE);	
					} else if (status == 12289) {
						 // Uses the incoming bean, so the size text and progress come from the
						 // update rather than the list entry.
						 setDownloading(tag, bean);      
					}
				}
			}
		}
	}
	
	/**
	 * Used for rows that are downloading. A size of 0 hides the progress bar and shows the
	 * download_size_0 text. Otherwise the row shows "loaded/total" text and a progress value out
	 * of 100 from getProgressInt(100).
	 */
	private void setDownloading(ItemView tag,DownloadBean bean){
		tag.mOperatingMusic.setVisibility(View.GONE);
    	tag.progressBar.setVisibility(View.VISIBLE);    	   	
    	tag.singer.setVisibility(View.GONE);    	
    	tag.mDownState.setVisibility(View.VISIBLE);
    	tag.downsize.setVisibility(View.VISIBLE);
    	
    	if(bean.size == 0){
    		tag.progressBar.setVisibility(View.GONE);       
        	tag.singer.setVisibility(View.GONE);
        	tag.downsize.setText(mContext.getString(R.string.download_size_0));
    	}else{
    		tag.singer.setVisibility(View.GONE);        		
    		tag.downsize.setText(StringUtil.getSizeToString(bean.getLoadedSize())+"/"
            		+StringUtil.getSizeToString(bean.size));
    		
    		Rect buRect = tag.progressBar.getProgressDrawable().getBounds();
    		tag.progressBar.getProgressDrawable().setBounds(buRect) ;
        	tag.progressBar.setMax(100);
        	tag.progressBar.setProgress(bean.getProgressInt(100));
        	
        	tag.mOperatingMusic.setVisibility(View.GONE);
    	}        
	}
	
	/**
	 * The marker row is position minus first visible position, so position 12 with first visible
	 * 10 marks child 2. A negative result hides the marker on every visible row. A result past the
	 * last child marks none of them.
	 */
	public void showPlayFlag(int position){
        		
	    final int first = mListView.getFirstVisiblePosition();
	    
	    final int pos = position - first;
		if(pos<0){
			for(int i=0;i<mListView.getChildCount();i++){
				View v = mListView.getChildAt(i);
				if(v!=null){			
					ItemView tag = (ItemView) v.getTag();
					// Visibility is set only when it would change, which skips needless calls on
					// rows already hidden.
					if (tag.mMusicPlaying.getVisibility() != View.INVISIBLE) {
						tag.mMusicPlaying.setVisibility(View.INVISIBLE);
					}                         
				}
			}
		}else{				
			for(int i=0;i<mListView.getChildCount();i++){
				View v = mListView.getChildAt(i);
				if(v!=null){			
                    ItemView tag = (ItemView) v.getTag();
                    if(i == pos){
                        tag.mMusicPlaying.setVisibility(View.VISIBLE);
                    }else{
                        if (tag.mMusicPlaying.getVisibility() != View.INVISIBLE) {
                            tag.mMusicPlaying.setVisibility(View.INVISIBLE);
                        }
                    } 
                                      
				}
			}
		}
	}
	
	/**
	 * Hides the marker on every visible child; rows off screen reset it themselves in getView.
	 */
	public void hidePlayFlag(){
		for(int i=0;i<mListView.getChildCount();i++){
			View v = mListView.getChildAt(i);
			if(v!=null){			
                ItemView tag = (ItemView) v.getTag();
                if (tag.mMusicPlaying.getVisibility() != View.INVISIBLE) {
                    tag.mMusicPlaying.setVisibility(View.INVISIBLE);
                }  	
			}
		}
	}
	
    /**
     * Per-row cache of child views, stored as the row's tag; showDownloadProgress and the
     * play-flag methods read it back from visible children.
     */
    private static class ItemView{
        private TextView name;
        private TextView singer;

        private ImageView mOperatingMusic;
        private ImageView mMusicPlaying;
        RelativeLayout mListItem;
        RelativeLayout mDownState;
        ProgressBar progressBar;
        private TextView downsize;
        RelativeLayout downInfo;        
    }
}
