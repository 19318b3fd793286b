/*
 * Binds a list of audio tracks to rows of the singer_music_list_item layout, each showing only a
 * title, an operation button and a playing marker. Row height and text sizes are set on every
 * bind, one way for tablets and another for phones, as reported by UIHelper.isPad. Tapping the
 * button opens a PushPopupMenu for that row's track. The marker is shown only for the track whose
 * url equals the URL of the music the current player is playing, as read through PlayerHelper.
 */
package com.garlanix.music.kuke.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.radio.bean.KKAudioInfo;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AudioCategoryAlbumTrackListAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private Context mContext;
	private PushPopupMenu mOperatingPopMeun;
	private View mParentView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<KKAudioInfo> mData = new ArrayList<KKAudioInfo>();

	public AudioCategoryAlbumTrackListAdapter(Context context,ArrayList<KKAudioInfo> data) {
		flater = LayoutInflater.from(context);
		this.mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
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
		ItemView holder = new ItemView();
		if (convertView == null) {
			// Child views are looked up once per inflated row and kept in the holder stored as its
			// tag.
			convertView = flater.inflate(R.layout.singer_music_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.singer_music_item_title);
			holder.singer = (TextView) convertView.findViewById(R.id.singer_music_item_sub_title);
			holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
			holder.mMusicPlaying =(ImageView) convertView.findViewById(R.id.igv_music_playing);
			holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_singles_list_item);
			mParentView=convertView;
			
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final KKAudioInfo album = mData.get(position);
		// tablets and phones use different text sizes and row heights
		if(UIHelper.isPad(mContext)){
			holder.title.setTextSize( UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
			holder.singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
			holder.mListItem.getLayoutParams().height =UIHelper.computerScaleForHeight(mContext, 50);
		}else {
			// On phones both sizes come from getFontSizeByPic with 1280 as the second argument and
			// are applied as raw pixels, whereas the tablet branch passes its sizes with the
			// default scaled-pixel unit.
			int titleSize = UIHelper.getFontSizeByPic(mContext, 33, 1280);
			int subTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
			holder.title.setTextSize( TypedValue.COMPLEX_UNIT_PX, titleSize);
			holder.singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
			holder.mListItem.getLayoutParams().height =UIHelper.computerBigScaleForHeight(mContext, 110);
		}
		// The operation button is resized to 152 by 76 through computerBigScaleForHeight, a
		// two-to-one box, with a right margin from the same helper at 15.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mOperatingMusic.getLayoutParams();
		lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
		lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
		lp.setMargins( 0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);
		holder.mOperatingMusic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap builds a new menu for this row's track with the code 1032 and shows it
				// at the bottom, centred horizontally, passing the button found in mParentView as
				// the parent view.
				mOperatingPopMeun=new PushPopupMenu(mContext, 1032,album,mParentView);
				mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		
		
		holder.mMusicPlaying.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 10);
		// The marker is VISIBLE only when the player, its current music, both URLs and the item
		// are all non-null and the URLs match; every other case sets INVISIBLE, which keeps its
		// layout space. Every path sets a value because a recycled row keeps whatever the previous
		// item left.
		if (PlayerHelper.get().getCurPlayer()!=null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic()!=null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl()!=null) {
			String playingUrl=PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl();
			if (playingUrl!=null && album!=null && album.url!=null) {
				if (playingUrl.equals(album.url)) {
					holder.mMusicPlaying.setVisibility(View.VISIBLE);
				} else {
					holder.mMusicPlaying.setVisibility(View.INVISIBLE);	
				}
			} else {
				holder.mMusicPlaying.setVisibility(View.INVISIBLE);
			}
			
		} else {
			holder.mMusicPlaying.setVisibility(View.INVISIBLE);
		}
		
		
		// title is shown unless it holds the literal text "null", in which case ctitle is used;
		// the singer line is always hidden.
		String title = album.title;
		if (title.equals("null"))
			title = album.ctitle;

		holder.title.setText(title);
		holder.singer.setVisibility(View.GONE);
		holder.title.setTag(album);
		return convertView;
	}

	private static class ItemView {
		private TextView title, singer;
		private ImageView mOperatingMusic, mMusicPlaying;
		private RelativeLayout mListItem;
	}
}
