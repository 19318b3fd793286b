/*
 * Binds SongListInfo items from HBaseAdapter's mItemList into rows of the album list item layout,
 * showing a cover, a title, a last-update date and a play count. Each bind looks the views up by
 * id on convertView, and the holder argument is not used. Row height depends on UIHelper.isPad,
 * and the cover is kept square at that height.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.adapter.HBaseAdapter;
import com.garlanix.music.bean.SongListInfo;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class XimalayaSongListAdapter extends HBaseAdapter<SongListInfo> {
  private Context mContext;
  /**
   * Built once in the constructor: rank_default stands in while loading, for an empty URL and on
   * failure; bitmaps are cached in memory and on disk and decoded as RGB_565.
   */
  private DisplayImageOptions mOptions;
  protected ImageLoader mImageLoader = ImageLoader.getInstance();

  @Override
  public void setItems(List<SongListInfo> itemList) {
    super.setItems(itemList);
  }

  @Override
  public int itemLayoutRes() {
    // The search adapter's album rows use the same layout, so the same view ids resolve here.
    return R.layout.ximalaya_category_album_list_item;
  }

  public XimalayaSongListAdapter(Context context) {
    super(context);
    mContext = context;
    mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.rank_default)
        .showImageForEmptyUri(R.drawable.rank_default)
        .showImageOnFail(R.drawable.rank_default)
        .cacheInMemory()
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565).build();
  }


  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup, HBaseAdapter<SongListInfo>.ViewHolder holder) {
    SongListInfo songListInfo = mItemList.get(position);
    ImageView headerImage = (ImageView) convertView.findViewById(R.id.ximalaya_category_album_item_image);
    TextView titleView = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_title);
    TextView updateTimeView = (TextView)convertView.
        findViewById(R.id.ximalaya_category_album_item_updatetime);
    TextView playCountsView = (TextView)convertView.findViewById(R.id.ximalaya_category_album_item_playcounts_title);
    RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_album_item_layout);

    if(UIHelper.isPad(mContext)) {
      // Pads use a row height for 160 and phones one for 180.
      itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,160);
    } else {
      itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,180);
    }

    // The cast holds only if itemLayout's params are LinearLayout.LayoutParams; any other kind
    // throws ClassCastException.
    LinearLayout.LayoutParams lp =
      (LinearLayout.LayoutParams)itemLayout.getLayoutParams();
    // The cover is a square whose side equals the row height.
    headerImage.getLayoutParams().height = itemLayout.getLayoutParams().height;
    headerImage.getLayoutParams().width = itemLayout.getLayoutParams().height;
    int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
    lp.bottomMargin = margin;
    lp.topMargin = margin;

    mImageLoader.displayImage(mContext, songListInfo.getImageUrl(), headerImage, mOptions, 2);
    titleView.setText(songListInfo.getTitle());

    String subTitle = mContext.getString(R.string.last_update);
    String updateTime = songListInfo.getCreateDate();
    // A null date skips the trimming; otherwise the text before the first T is kept, and a T at
    // index 0 or no T leaves it whole.
    if(updateTime != null){
      int pos = updateTime.indexOf("T");
      if (pos > 0){
        updateTime = updateTime.substring(0, pos);
      }
    }

    String playCounts = "" + songListInfo.getPlayTimes();
    // Counts of 10000 or more are divided with truncation: 120000 shows "12" plus the
    // number_million string.
    if(songListInfo.getPlayTimes() >= 10000){
      playCounts = songListInfo.getPlayTimes()/10000
        + mContext.getString(R.string.number_million);
    }


    playCountsView.setText(" " + playCounts);
    updateTimeView.setText(subTitle + " " + updateTime);
    titleView.setTag(songListInfo);
    return convertView;
  }
}
