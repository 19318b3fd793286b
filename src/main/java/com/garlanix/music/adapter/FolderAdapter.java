/*
 * Builds rows for a list that holds both folder entries and music tracks. An item with no URL is a
 * folder and an item with a URL is a track. Each getView call inflates a new row and sizes its
 * views from screen-scaled values, with one branch for tablets and another for phones. It then
 * fills the text and icons from the MusicInfo at that position. Folder rows show a size line and
 * either a mapped icon or a default folder image. Track rows show the singer and a button that
 * opens a popup menu. A playing marker appears only on the track whose URL matches what the shared
 * player is playing.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.api.MusicGroup;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderAdapter extends BaseAdapter {
    private ArrayList<MusicInfo> mData = new ArrayList<MusicInfo>();
    private LayoutInflater flater;
    private Context mContext;
    private PushPopupMenu mOperatingPopMeun;
    private View mParentView;
    /**
     * Maps a folder title to a drawable resource id. It is filled in the constructor by MusicGroup
     * and read for folder rows whose check flag is set.
     */
    private HashMap<String, Integer> mDrawableThirdIcon;

    public FolderAdapter(Context context, ArrayList<MusicInfo> data) {
        this.flater = LayoutInflater.from(context);
        mContext = context;
        // The list is kept by reference, so the caller's later changes show up after
        // notifyDataSetChanged.
        mData = data;
        mDrawableThirdIcon = new HashMap<String, Integer>();
        MusicGroup musicGroup = new MusicGroup();
        mDrawableThirdIcon = musicGroup.getDrawIdByThridName(context);
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mData == null ? 0 : mData.size();
    }

    public Object getItem(int position) {
    	
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is never reused here and a fresh row is inflated on each call, so the holder
     * stored as the tag is never read back in this method.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        holder = new ItemView();
        convertView = flater.inflate(R.layout.folder_list_item, null);
        holder.mOperatingMusic = (ImageView) convertView.findViewById(R.id.igv_Operating_music);
        holder.title = (TextView) convertView.findViewById(R.id.tv_local_singles_title);
        holder.number = (TextView) convertView.findViewById(R.id.tv_local_singles_subtitle);
        holder.mIgvMusicPlaying = (ImageView) convertView.findViewById(R.id.igv_music_playing);
        holder.mListItem = (RelativeLayout) convertView.findViewById(R.id.layout_singles_list_item);
        holder.mThridIcon = (ImageView) convertView.findViewById(R.id.folder_thrid_icon);
        holder.mFolderMiddle = (RelativeLayout) convertView.findViewById(R.id.layout_folder_middle);

        // Kept for the popup in the click listener below. It holds the row inflated by the latest
        // getView call.
        mParentView = convertView;
        convertView.setTag(holder);
        final MusicInfo musicInfo = mData.get(position);
        holder.title.setText(musicInfo.getTitle());
        
        // The button size, its right margin and the icon size go through the scaling helper so
        // they keep their proportions across screen sizes. They are set before the branches below,
        // so both branches start from the same layout.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)holder.mOperatingMusic.getLayoutParams();
        rl.height = UIHelper.computerBigScaleForHeight(mContext, 76);
        rl.width = UIHelper.computerBigScaleForHeight(mContext, 152);
        rl.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 10), 0);
        
        RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams)holder.mFolderMiddle.getLayoutParams();
        rl1.setMargins(UIHelper.computerBigScaleForHeight(mContext, 5), 0, 0, 0);
        
        RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams)holder.mThridIcon.getLayoutParams();
        rl2.height = UIHelper.computerBigScaleForHeight(mContext, 70);
        rl2.width = UIHelper.computerBigScaleForHeight(mContext, 70);

        // Tablets take sizes from adjustFontSize and computerScaleForHeight. Phones compute pixel
        // font sizes against a 1280 reference, which is why COMPLEX_UNIT_PX is passed in that
        // branch.
        if(UIHelper.isPad(mContext)) {
        	holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
	        holder.number.setTextSize(UIHelper.adjustFontSize(mContext, 4));
	        holder.mListItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 50);;
        } else {
        	int titleFontSize = UIHelper.getFontSizeByPic(mContext, 33, 1280);
        	int numFontSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
        	holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
	        holder.number.setTextSize(TypedValue.COMPLEX_UNIT_PX, numFontSize);
	        holder.mListItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 110);
        }
        holder.mOperatingMusic.setVisibility(View.GONE);
        // A null URL marks a folder rather than a playable track.
        if(musicInfo.getUrl() == null) {
        	holder.mOperatingMusic.setVisibility(View.GONE);
        	holder.number.setText(musicInfo.getSize());
        	// A checked folder hides its size line and takes its icon from the title map, so its
        	// title must be a key in that map.
        	if(musicInfo.getCheck()) {
        		holder.number.setVisibility(View.GONE);
        		
        		int id = mDrawableThirdIcon.get(musicInfo.getTitle());	
        		holder.mThridIcon.setBackgroundResource(id);
        	}else {
        		holder.mThridIcon.setBackgroundResource(R.drawable.defalut_folder);
        	}
        } else {
        	// Track rows show the operations button, hide the folder icon and use the singer as
        	// the subtitle.
        	holder.mIgvMusicPlaying.setVisibility(View.GONE);
        	holder.mOperatingMusic.setVisibility(View.VISIBLE);
        	holder.mThridIcon.setVisibility(View.GONE);
        	holder.number.setText(musicInfo.getSinger());
        }
        holder.title.setTag(musicInfo);

        // The listener captures this row's MusicInfo, so the popup acts on the tapped item.
        holder.mOperatingMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	mOperatingPopMeun = new PushPopupMenu(mContext, 1025, musicInfo, mParentView);
                mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.igv_Operating_music),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // The marker is reset to invisible first. Only an exact URL match with the player's
        // current music turns it on, and the null checks skip the comparison when there is no
        // player, no track or no URL.
        holder.mIgvMusicPlaying.setVisibility(View.INVISIBLE);
        if(PlayerHelper.get().getCurPlayer() != null && PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null) {
        	if(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl() != null 
        			&& musicInfo != null&& musicInfo.getUrl() != null){
        		if(PlayerHelper.get().getCurPlayer().getCurPlayingMusic().getUrl().equals(musicInfo.getUrl())) {
        			holder.mIgvMusicPlaying.setVisibility(View.VISIBLE);
        		}
        	}
        }
        return convertView;
    }

    private static class ItemView {
        private ImageView mOperatingMusic;
        private TextView title;
        private TextView number;
        private ImageView mIgvMusicPlaying;
        private RelativeLayout mListItem;
        private ImageView mThridIcon;
        private RelativeLayout mFolderMiddle;
    }

}
