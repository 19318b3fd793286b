/*
 * Binds radio channels to rows that show the channel picture, its name, a playing marker and a
 * subtitle with the current program, and opens a PushPopupMenu from each row's operating icon.
 * getView derives the subtitle from the channel's program list and marks the row whose URL equals
 * the player's current URL. Once setListView has supplied the list, hidePlayFlag, showPlayFlag and
 * showPrograms change single visible rows in place without a full rebind. The refresh thread reads
 * the scroll flag set by setScrollState and asks the handler to rebind only when scrolling has
 * stopped.
 */
package com.garlanix.music.ximalaya.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.RadioChannelInfo;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for radio channels. Besides binding rows, it marks the playing channel and shows the
 * current program, and while a list view observes it a background thread rebinds the whole list
 * from time to time.
 */
public class RadioChannelListAdapter extends ObservedRefreshAdapter  {
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 异步加载图片类
	private LayoutInflater flater;
	/**
	 * Replaced by the constructor list; positions given to hidePlayFlag and showPlayFlag, and the
	 * index found by showPrograms, refer to this list.
	 */
	private ArrayList<RadioChannelInfo> mData  = new ArrayList<RadioChannelInfo>();
	private Context mContext;
	/**
	 * Set by setListView; hidePlayFlag, showPlayFlag and showPrograms dereference it, so it must
	 * be set before any of them runs.
	 */
	private ListView mListView;
	private OnlineHelper mOnlineHelper;
	public RadioChannelListAdapter(Context context, ArrayList<RadioChannelInfo> data) {
		flater = LayoutInflater.from(context);
		mData = data;
		mContext = context;
		// Used by getView and showPrograms to pick the current program out of a channel's program
		// list.
		mOnlineHelper = new OnlineHelper();
		
		// While a list view observes the adapter, this task's thread wakes every 60 seconds. When
		// the list is not scrolling, it asks the UI thread to rebind all rows so the program
		// subtitles follow the schedule.
		mRefreshTask = new Runnable(){
			@Override
			public void run() {
				while(true) {
					try {
			
                        Thread.sleep(60*1000);
                    }catch(InterruptedException e1) {
                        return;
                    }
                    Time t=new Time();
    	            t.setToNow(); // 取得系统时间。
    	            int minute = t.minute;
    	            // Only minutes 0–2, 13–17, 28–32, 43–47 and 58–59 pass, windows around each
    	            // quarter hour. Example: at 10:14 a rebind is requested; at 10:20 the loop
    	            // goes back to sleep.
    	            if(!((minute>=0&&minute<=2)||(13<=minute&&minute<=17)||(28<=minute&&minute<=32)
    	            		||(43<=minute&&minute<=47)||(58<=minute&&minute<=60))) {
    	            	continue;
    	            }
    	            if(mScrollState == true) {
    	            	continue;
    	            }
					// Posted to mHandler so notifyDataSetChanged runs on the thread that built the
					// adapter rather than on this worker thread.
					mHandler.sendEmptyMessage(6280);
				}
			}
			
		};
	}
	
	public void setListView(ListView listView) {
        mListView = listView;
    }  

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the popup most recently opened from a row's operating icon.
	 */
	private PushPopupMenu operatingPopMeun;
	/**
	 * Assigned only when a new row is inflated, so it refers to the most recently created row
	 * view; the popup looks up its anchor inside it.
	 */
	private View mParentView;
	/**
	 * Written by setScrollState and read by the refresh thread; while true, periodic rebinds are
	 * skipped.
	 */
	private boolean mScrollState = false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ItemView holder = new ItemView();
	    if(convertView == null)  {
	        convertView = flater.inflate(R.layout.radio_channel_list_item, null);
	        holder.headerImage = (ImageView)convertView.findViewById(R.id.radio_channel_image);
	        holder.flagImage = (ImageView)convertView.findViewById(R.id.igv_music_playing);
	        holder.title = (TextView)convertView.findViewById(R.id.radio_channel_title);
	        holder.subTitle = (TextView)convertView.findViewById(R.id.radio_channel_subtitle);
	        holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.radio_channel_layout);
	        holder.operatorImage = (ImageView)convertView.findViewById(R.id.igv_Operating_music);
	        mParentView = convertView;
	        convertView.setTag(holder);
	    }else {
	        holder = (ItemView)convertView.getTag();        
	    }
	    final RadioChannelInfo channel = mData.get(position);

	    DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .showStubImage(R.drawable.rank_default).showImageForEmptyUri(R.drawable.rank_default)
	    .showImageOnFail(R.drawable.rank_default).cacheInMemory()
	    .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	    // Tablets scale fonts through adjustFontSize and use a 50-unit row height; phones derive
	    // pixel font sizes from 33 and 25 against a 1280 reference and use a 115-unit row height.
	    if(UIHelper.isPad(mContext)) {
	        holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
	        holder.subTitle.setTextSize(UIHelper.adjustFontSize(mContext, 4));
	        holder.itemLayout.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);
	    }else {
	        int font1 = UIHelper.getFontSizeByPic(mContext, 33, 1280);
	        int font2 = UIHelper.getFontSizeByPic(mContext, 25, 1280);
	        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font1);
	        holder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, font2);
	        holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 115);
	    }

	    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.operatorImage.getLayoutParams();
	    lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
	    lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
	    lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 20), 0);
	    lp = (RelativeLayout.LayoutParams)holder.title.getLayoutParams();
	    lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);
	    lp = (RelativeLayout.LayoutParams)holder.subTitle.getLayoutParams();
	    lp.setMargins(UIHelper.computerBigScaleForHeight(mContext, 10), 0, 0, 0);

	    holder.headerImage.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
	    holder.headerImage.getLayoutParams().width = UIHelper.computerScale(mContext, 70);
	    // The RGB_565 options shrink decoded pictures; rank_default covers loading, an empty URL
	    // and failure.
	    imageLoader.displayImage(mContext,channel.pic, holder.headerImage,options,2);
	    holder.flagImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
	    // The marker shows only when a player exists, has a playing item, and that item's URL
	    // equals this channel's URL; a null anywhere in that chain leaves it INVISIBLE, which
	    // still keeps its space in the layout.
	    if(PlayerHelper.get().getCurPlayer()!=null&&PlayerHelper.get().getCurPlayer().getCurPlayingMusic()!=null&&
	            PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl()!=null&&channel!=null&&channel.url!=null
	            &&PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl().equals(channel.url)){    
	        holder.flagImage.setVisibility(View.VISIBLE);
	    }else {
	        holder.flagImage.setVisibility(View.INVISIBLE);
	    } 

	    // A new listener on each bind captures this row's channel, so a reused row opens the menu
	    // for the channel it currently shows.
	    holder.operatorImage.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	            operatingPopMeun=   new PushPopupMenu(mContext,37009, channel,mParentView);
	            operatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	        }
	    });

	    holder.title.setText(channel.name);
	    holder.subTitle.setTag(channel);
	    holder.subTitle.setVisibility(View.VISIBLE);
        // With getProgramsStatus 2 the program list is read: a single entry is either the
        // no_program placeholder or the live program, an empty list means no program, and longer
        // lists go to OnlineHelper.getProgram, whose empty result also means no program.
        if(channel.getProgramsStatus == 2) {
            Log.i("startGetPrograms",channel.name+"**"+channel.programs.size());
            if(channel.programs.size() == 1) {
                if(channel.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
                    holder.subTitle.setText(mContext.getString(R.string.no_program));
                }else {
                    holder.subTitle.setText(mContext.getString(R.string.radio_live)+channel.programs.get(0).name);
                }
            } else if(channel.programs.size() == 0) {
                holder.subTitle.setText(mContext.getString(R.string.no_program));
            } else {
                String p = mOnlineHelper.getProgram(channel);
                if(p.equals("")&&holder.subTitle != null) {
                	holder.subTitle.setText(mContext.getString(R.string.no_program));
                }else {
                	holder.subTitle.setText(mContext.getString(R.string.radio_live)+p);
                }
            }
        }else if(holder.subTitle.getText().toString().startsWith(mContext.getString(R.string.radio_live))) {
        }else {
            // Otherwise a subtitle that already starts with the radio_live prefix keeps its text,
            // and anything else is replaced by the acquisition_program message.
            holder.subTitle.setText(mContext.getString(R.string.acquisition_program));
        }
	    return convertView;
	}

	/**
	 * Stored as each row's tag; hidePlayFlag, showPlayFlag and showPrograms read it back from
	 * visible child views.
	 */
	public static class ItemView {
	    private ImageView headerImage;
	    private ImageView flagImage;
	    private TextView title;
	    private TextView subTitle;
	    private RelativeLayout itemLayout;
	    private ImageView operatorImage;
	}
	/**
	 * Bound to the looper of the thread that constructs the adapter; it reacts only to 6280, the
	 * code the refresh thread sends.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 6280) {
				notifyDataSetChanged();
			}
		}
	};
	/**
	 * type is a position in mData, and subtracting the first visible position gives the child
	 * index. Example: position 12 with first visible 10 is child 2. A row above the visible range
	 * gives a negative index and one below it a null child; both leave the rows untouched.
	 */
	public void hidePlayFlag(int type) {
	    int visibleFirstPosi = mListView.getFirstVisiblePosition();
	    int currentPlayId = type - visibleFirstPosi;
	    
	    if(currentPlayId >= 0) {
	        View childAt = mListView.getChildAt(currentPlayId);
	        if(childAt == null) {
	            return;
	        }
	        ItemView oldHolder = (ItemView)childAt.getTag();
	        oldHolder.flagImage.setVisibility(View.INVISIBLE);
	    }
	}
	/**
	 * Uses the same position-to-child mapping as hidePlayFlag, but makes the marker visible.
	 */
	public void showPlayFlag(int type) {
	    int visibleFirstPosi = mListView.getFirstVisiblePosition();
	    int currentPlayId = type - visibleFirstPosi;
	    if(currentPlayId >= 0) {
	        View childAt = mListView.getChildAt(currentPlayId);
	        if(childAt == null) {
	            return;
	        }
	        ItemView newHolder = (ItemView)childAt.getTag();
	        newHolder.flagImage.setVisibility(View.VISIBLE);
	    }
	}
	/**
	 * 显示直播列表
	 * @param channelInfo：对应的item
	 * @param SCROLL_STATE:滚动状态
	 */
	public void showPrograms(RadioChannelInfo channelInfo,boolean SCROLL_STATE) {
	    int visibleFirstPosi = mListView.getFirstVisiblePosition();
	    // Stays -1 when no channel has this id, which makes the child index negative and the
	    // method a no-op.
	    int part=-1;
	    int id = channelInfo.id;
	    for(int j = 0; j < mData.size(); j++) {//寻找channel在数据结构中的位置
	        // The first channel with an equal int id is taken.
	        if(mData.get(j).id == id) {
	            part = j;
	            break;		            		
	        }
	    }
	    part = part - visibleFirstPosi;
	    if(part >= 0) {
	        View childAt = mListView.getChildAt(part);
	        if(childAt == null) {
	            return;
	        }
	        ItemView newHolder = (ItemView)childAt.getTag();

	        // A child with no holder tag is skipped.
	        if(newHolder == null) {
	            return;
	        }
	        RadioChannelInfo tag = (RadioChannelInfo)newHolder.subTitle.getTag();
	        // Rows are recycled, so the subtitle's tag must still be this channel before its text
	        // changes; while SCROLL_STATE is true nothing changes, and the row picks up its
	        // program on its next bind.
	        if(tag!=null&&tag.id==channelInfo.id&&!SCROLL_STATE) {
	            if(channelInfo.programs.size() == 1) {
	                if(channelInfo.programs.get(0).name.equals(mContext.getString(R.string.no_program))) {
	                    newHolder.subTitle.setText(mContext.getString(R.string.no_program));
	                }else {
	                    newHolder.subTitle.setText(mContext.getString(R.string.radio_live)+channelInfo.programs.get(0).name);
	                }
	            } else {
	                String p = mOnlineHelper.getProgram(channelInfo);
	                if(p.equals("")&&newHolder.subTitle != null) {
	                    newHolder.subTitle.setText(mContext.getString(R.string.no_program));
	                }else {
	                    newHolder.subTitle.setText(mContext.getString(R.string.radio_live)+p);
	                }
	            }
	        }
	    }
	}
	
	/**
	 * While the flag is true, the refresh thread skips its rebind request.
	 */
	public void setScrollState(boolean flag) {
	    mScrollState = flag;
	}


	
}
