/*
 * Supplies square playlist cards, a cover with a title strip beneath it, for a grid. Card width is
 * derived from the screen so that slightly more than four cards span it. Tapping a card's cover
 * opens a screen chosen by the source string given at construction: an album track list for
 * "children", a playlist screen for "square", and nothing for any other value. The tapped playlist
 * is read back from the cover view's tag, so the shared listener logic always sees the card's
 * current item.
 */
package com.garlanix.music.children.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayListInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.ui.OnlineSelfCreatMusicListFragment;
import com.garlanix.music.ximalaya.ui.XimalayaCategoryAlbumMusicListFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChildrenPlayListAdapter extends BaseAdapter{
	/**
	 * Uses the process-wide loader, so its caches are shared with the other adapters.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<PlayListInfo> mData = new ArrayList<PlayListInfo>();
	private LayoutInflater flater;
	private int mWidth;
	/**
	 * The footer flag and listener are only stored and returned here; getCount and getView do not
	 * use them.
	 */
	private boolean footerViewEnable = false;
	private View.OnClickListener onclick;
	private Context mContext;
	/**
	 * Compared against "children" and "square" in the click handler.
	 */
	private String mFrom = "";
	private DisplayImageOptions mOptions;
	
	public ChildrenPlayListAdapter(Context context,ArrayList<PlayListInfo> data,String from) {
		super();
		flater  = LayoutInflater.from(context);
		mData = data;
		mFrom = from;
		this.mContext = context;
		// Divides the screen width, after four scaled 10-unit gaps, into four. It then adds an
		// eighth of that width, so about four and a half cards show across and the next card peeks
		// in. For example, a 1080 screen with a gap of 10 gives (1080 - 40) / 4 = 260, then 260 +
		// 260/2/4 = 260 + 32 = 292.
		mWidth = (UIHelper.getScreenWidth(mContext)-4*UIHelper.computerBigScaleForHeight(mContext, 10))/4;
		mWidth = mWidth + mWidth/2/4;
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_album_image)
				.showImageForEmptyUri(R.drawable.default_album_image)
				.showImageOnFail(R.drawable.default_album_image).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	// footerview  
    public boolean isFooterViewEnable() {  
        return footerViewEnable;  
    }  
  
    public void setFootreViewEnable(boolean falg) {  
        this.footerViewEnable = falg;  
    }  
  
    public void setOnFooterViewClickListener(View.OnClickListener onclickListener) {  
        this.onclick = onclickListener;  
    }  
      
	@Override
	public int getCount() {
		// Returns zero rows for a null list.
		return mData == null?0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ItemView{
		private ImageView albumImage,playImage;
		private TextView title;
		private RelativeLayout item;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView holder = new ItemView();
		// Card geometry is set only when a card is inflated and is kept through the holder when
		// cards are recycled.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.online_hot_playlist_item, null);
			holder.albumImage = (ImageView)convertView.findViewById(R.id.album_image);
			holder.playImage = (ImageView)convertView.findViewById(R.id.album_image_play);
			holder.title = (TextView)convertView.findViewById(R.id.album_title);
			holder.item = (RelativeLayout)convertView.findViewById(R.id.new_album_layout);
			// The title strip and the play icon both use this scaled 80 as their height; the icon
			// is square.
			int titleHeight = UIHelper.computerBigScaleForHeight(mContext, 80);
			holder.item.getLayoutParams().width = mWidth;
			// The card is one width taller than wide, plus the title strip.
			holder.item.getLayoutParams().height = mWidth+titleHeight;
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
					holder.title.getLayoutParams();
			// The title height must be set before the cover height is computed below, because that
			// computation reads it back.
			lp.height = titleHeight;
			lp.width = mWidth;
			holder.playImage.getLayoutParams().height = titleHeight;
			holder.playImage.getLayoutParams().width = titleHeight;
			
			holder.albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)
					holder.albumImage.getLayoutParams();
			lp1.width = mWidth;
			// Card height minus title height equals mWidth, so the cover is a square of mWidth.
			lp1.height = holder.item.getLayoutParams().height -
						holder.title.getLayoutParams().height;
			convertView.setTag(holder);
		}else{
			holder = (ItemView)convertView.getTag();
		}
		PlayListInfo playlist = mData.get(position);
		// The playlist's picture URL is loaded into the cover, with the album placeholder shown
		// while loading, for an empty URL and on failure.
		imageLoader.displayImage(mContext, playlist.pic, holder.albumImage,mOptions,12,1);
		holder.title.setText(playlist.playListName);
		// The tag is set on every bind, so a recycled card's listener acts on the playlist it now
		// shows.
		holder.albumImage.setTag(playlist);
		holder.albumImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				PlayListInfo bean = (PlayListInfo) view.getTag();
				// A card with no tag ignores the tap.
				if(bean != null){
					if(mFrom.equals("children")){
						// 儿童专区
						XimalayaAlbumInfo album = new XimalayaAlbumInfo();
						album.id = bean.getPlayListId();
						album.title = bean.getPlayListName();
						album.logo_large = bean.pic;
						MainContainerActivity.changeFragment(XimalayaCategoryAlbumMusicListFragment
								.newInstance(album, bean));
					}else if(mFrom.equals("square")){
						// 广场进入
						MainContainerActivity.changeFragment(OnlineSelfCreatMusicListFragment
								.newInstance(516, bean));
					}
				}
			}
		});
		return convertView;
	}

}
