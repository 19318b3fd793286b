/*
 * Adapter that shows TuneinCategoryInfo items as music_item rows that display only the item name.
 * Row sizes are scaled through UIHelper once, when a row is first inflated; recycled rows reuse
 * their cached viewHolder. Each item is stored as the tag of its title view so click handlers can
 * recover it from the row. The row count comes from the public count field, not from the list.
 */
package com.garlanix.music.tunein.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.TuneinCategoryInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TuneinCategoryAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mFlater;
    private PushPopupMenu mOperPopMenu;
    private ImageLoader imageLoader = ImageLoader.getInstance();
	private View mParentView;
	private ListView mListView;
	
	private DisplayImageOptions options;
	private ArrayList<TuneinCategoryInfo> mData = new ArrayList<TuneinCategoryInfo>();
	/**
	 * getCount returns this field, so a caller that changes the list must update it; a value
	 * larger than the list makes getView's mData.get throw IndexOutOfBoundsException.
	 */
	public int count = 0;
    
    public TuneinCategoryAdapter(Context context, ArrayList<TuneinCategoryInfo> list)
    {
    	// The caller's list is held by reference, so changes to it appear after
    	// notifyDataSetChanged, but count does not follow them.
    	mData = list;
    	this.mContext = context;
    	count = mData.size();
        mFlater = LayoutInflater.from(mContext);
    	// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
    	options = new DisplayImageOptions.Builder()
    	.showStubImage(R.drawable.default_album_image)          // 设置图片下载期间显示的图片
    	.showImageForEmptyUri(R.drawable.default_album_image)  // 设置图片Uri为空或是错误的时候显示的图片
    	.showImageOnFail(R.drawable.default_album_image)       // 设置图片加载或解码过程中发生错误显示的图片 
    	.cacheInMemory()                        // 设置下载的图片是否缓存在内存中
    	.cacheOnDisc()                          // 设置下载的图片是否缓存在SD卡中
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();                                   // 创建配置过得DisplayImageOption对象
    }

    public void setmListView(ListView mListView) {
		this.mListView = mListView;
	}

	@Override
    public int getCount()
    {
        // A null list reports zero rows whatever count holds.
        return mData == null ? 0 : count;
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // This fresh holder is only used for new rows; recycled rows replace it with the one
        // cached in their tag.
        viewHolder holder = new viewHolder();
        if (convertView == null)
        {
            convertView = mFlater.inflate(R.layout.music_item, null);
            holder.musicTitle = (TextView) convertView.findViewById(R.id.music_item_title);
            holder.musicSubTitle = (TextView) convertView.findViewById(R.id.music_item_subtitle);
            holder.operMusic = (ImageView) convertView.findViewById(R.id.music_item_opt_flag);
            holder.isMusicPlaying = (ImageView) convertView.findViewById(R.id.music_item_play_flag);
            holder.logo = (ImageView) convertView.findViewById(R.id.music_item_logo);
            holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.music_item_layout);
            // Tablets get a row height scaled from 70, phones one scaled from 110 with the
            // big-scale helper.
            if (UIHelper.isPad(mContext))
            {
            	holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 70);
            }
            else
            {
            	holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
            }
            
            RelativeLayout.LayoutParams operParams = (RelativeLayout.LayoutParams)holder.operMusic.getLayoutParams();
            operParams.height = UIHelper.computerBigScaleForHeight(mContext, 76);
            operParams.width = UIHelper.computerBigScaleForHeight(mContext, 152);
            operParams.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
            
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)holder.musicTitle.getLayoutParams();
            titleParams.setMargins(UIHelper.computerBigScaleForHeight(mContext, 15), 0, 0, 0);
            
            holder.logo.getLayoutParams().height = UIHelper.computerScale(mContext, 70);
            // The logo's width is its scaled height minus two scaled 5 margins; if computerScale
            // returned its input, the logo would be 60 wide and 70 tall.
            holder.logo.getLayoutParams().width = UIHelper.computerScale(mContext, 70) - UIHelper.computerScale(mContext, 5) * 2;
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)holder.logo.getLayoutParams();
            imageParams.setMargins(0, UIHelper.computerScale(mContext, 5), 0, UIHelper.computerScale(mContext, 5));
            
            holder.isMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 5);
            
            // Holds only the most recently inflated row.
            mParentView = convertView;
            convertView.setTag(holder);
        }
        else
        {
            holder = (viewHolder) convertView.getTag();
        }
        

		TuneinCategoryInfo music = mData.get(position);
			
		// Every bind hides the logo, the play flag and the option button and sets only the title,
		// so rows show the name alone; the subtitle is never set here.
		holder.logo.setVisibility(View.GONE);
		holder.isMusicPlaying.setVisibility(View.INVISIBLE);
		holder.operMusic.setVisibility(View.GONE);
		holder.musicTitle.setText(music.getName());
		// Click handlers read the item back from this tag on the title view.
		holder.musicTitle.setTag(music);
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    public static class viewHolder
    {
        TextView musicTitle;
        TextView musicSubTitle;
        ImageView operMusic;
        ImageView isMusicPlaying;
        ImageView logo;
        RelativeLayout mListItem;
    }
}
