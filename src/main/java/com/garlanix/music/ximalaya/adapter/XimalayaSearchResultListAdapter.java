/*
 * Feeds a search result list whose rows come in four kinds, chosen by each
 * XimalayaSearchResultObject's type: a count header for albums or for voices, an album row and a
 * track row. getView picks a branch by type and reuses convertView only when it carries that
 * branch's own holder under the branch's layout id key. Otherwise it inflates the matching layout,
 * then sizes the row for pad or phone and binds the data. Track rows also read the current player
 * to mark the one that is playing, and open a PushPopupMenu from their option button.
 */
package com.garlanix.music.ximalaya.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.XimalayaAlbumInfo;
import com.garlanix.music.bean.XimalayaSearchResultObject;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.PushPopupMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaSearchResultListAdapter extends BaseAdapter {
  protected ImageLoader mImageLoader = ImageLoader.getInstance();
  private LayoutInflater flater;
  /**
   * The constructor replaces this empty list with the caller's list, which may be null; getCount
   * then reports 0, so getItem and getView are not asked for rows.
   */
  private ArrayList<XimalayaSearchResultObject> mData = new ArrayList<XimalayaSearchResultObject>();
  private Context mContext;
  private PushPopupMenu mOperatingPopMeun;
  /**
   * Set to each newly inflated track row view and read by every track row's option click listener,
   * so all those listeners share one view.
   */
  private View mParentView;
  public XimalayaSearchResultListAdapter(Context context, ArrayList<XimalayaSearchResultObject> data) {
    flater = LayoutInflater.from(context);
    mData = data;
    mContext = context;
  }

  /**
   * Holder for album rows, stored on the row view under the ximalaya_category_album_item_layout
   * key.
   */
  private static class AlbumItemView {
    private TextView title;
    private TextView updateTime;
    private TextView playCounts;
    private ImageView headerImage;
    private RelativeLayout itemLayout;
  }

  /**
   * Holder for album and voice count headers, stored on the row view under the
   * ximalaya_search_result_album_info_layout key.
   */
  private static class AlbumInfoItemView{
    private ImageView image;//专辑或声音标记
    private TextView title;//专辑或声音
    private TextView number;//数量
    private RelativeLayout itemLayout;
  }

  /**
   * Holder for track rows, stored on the row view under the ximalaya_music_list_item key.
   */
  private static class MusicItemView {
    private TextView name;
    private TextView singer;
    private ImageView isPlayingImage; // 正在播放图标, 播放的时候显示
    private RelativeLayout listItem;
    private ImageView optImage;
    private ImageView musicImage;
  }

  @Override
  public int getCount() {
    return mData == null ? 0 : mData.size();
  }

  @Override
  public Object getItem(int position) {
    // Out-of-range positions throw IndexOutOfBoundsException from ArrayList.get.
    return mData.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an id names a row slot, not a particular result.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    XimalayaSearchResultObject object = mData.get(position);
    // type 2: album count header, 3: voice count header, 0: album, 1: track
    if(object.type == 2 || object.type == 3) {
      AlbumInfoItemView holder = new AlbumInfoItemView();
      // A recycled view can come from any of the three layouts, so it is reused only if its keyed
      // tag holds an AlbumInfoItemView; a view built by the album or track branch has nothing
      // under this key, and isInstance returns false for null.
      boolean isAlready = false;
      if(convertView != null) {
        Class<AlbumInfoItemView> c = AlbumInfoItemView.class;
        XimalayaSearchResultObject tmp = (XimalayaSearchResultObject) convertView.getTag();
        if(c.isInstance(convertView.getTag(R.id.ximalaya_search_result_album_info_layout))) {
          isAlready = true;
        }
      }

      if (convertView != null && isAlready) {
        holder = (AlbumInfoItemView) convertView.getTag(R.id.ximalaya_search_result_album_info_layout);
      } else {
        convertView = flater.inflate(R.layout.ximalaya_search_result_album_info, null);
        holder.image = (ImageView) convertView.findViewById(R.id.ximalaya_search_result_album_info_image);
        holder.title = (TextView) convertView.findViewById(R.id.ximalaya_search_result_album_info_title);
        holder.number = (TextView)convertView.findViewById(R.id.ximalaya_search_result_album_info_number);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_search_result_album_info_layout);
        convertView.setTag(R.id.ximalaya_search_result_album_info_layout, holder);
      }

      // The holder is also stored on the data object. When this view is recycled, the next
      // getView finds the holder through the view's own keyed tag.
      object.object2 = holder;
      if(object.type == 3){
        holder.image.setBackgroundResource(R.drawable.search_sound);
        holder.title.setText(R.string.voice);
      } else if(object.type == 2){
        holder.image.setBackgroundResource(R.drawable.search_album);
        holder.title.setText(R.string.album);
      }

      // The height is reapplied on every bind, from UIHelper.computerBigScaleForHeight for 80.
      holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,80);
      if(object.object != null){
        // The count's toString must be a decimal int: "42" gives 42, which is formatted into
        // result_number, while a non-numeric string makes parseInt throw NumberFormatException.
        // Nothing is written when object.object is null.
        int number = Integer.parseInt((object.object).toString());
        String info = String.format(mContext.getString(R.string.result_number), number);
        holder.number.setText(info);
      }
      holder.title.setTag(object);
    } else if(object.type == 0) {
      AlbumItemView holder = new AlbumItemView();
      boolean isAlready = false;
      if(convertView != null) {
        Class<AlbumItemView> c = AlbumItemView.class;
        XimalayaSearchResultObject tmp = (XimalayaSearchResultObject) convertView.getTag();
        if(c.isInstance(convertView.getTag(R.id.ximalaya_category_album_item_layout))) {
          isAlready = true;
        }
      }

      if (convertView != null && isAlready ) {
        holder = (AlbumItemView) convertView.getTag(R.id.ximalaya_category_album_item_layout);
      } else {
        convertView = flater.inflate(R.layout.ximalaya_category_album_list_item, null);
        holder.headerImage = (ImageView) convertView.findViewById(R.id.ximalaya_category_album_item_image);
        holder.title = (TextView) convertView.findViewById(R.id.ximalaya_category_album_item_title);
        holder.updateTime = (TextView)convertView.
            findViewById(R.id.ximalaya_category_album_item_updatetime);
        holder.playCounts = (TextView)convertView.findViewById(R.id.ximalaya_category_album_item_playcounts_title);
        holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_album_item_layout);
        convertView.setTag(R.id.ximalaya_category_album_item_layout, holder);
      }

      object.object2 = holder;
      // Options are rebuilt on each bind: rank_default stands in while loading, for an empty URI
      // and on failure; bitmaps are cached in memory and on disk and decoded as RGB_565, two bytes
      // per pixel.
      DisplayImageOptions  options = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.rank_default)
      .showImageForEmptyUri(R.drawable.rank_default)
      .showImageOnFail(R.drawable.rank_default)
      .cacheInMemory()
      .cacheOnDisc()
      .bitmapConfig(Bitmap.Config.RGB_565).build();

      // Pads size the title with adjustFontSize and use a row height for 160; phones take a pixel
      // size from getFontSizeByPic for 36 against 1280 and a height for 180.
      if(UIHelper.isPad(mContext)) {
        holder.title.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
        holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,160);
      } else {
        int textSize = UIHelper.getFontSizeByPic(mContext, 36, 1280);
        // COMPLEX_UNIT_PX makes setTextSize treat the value as raw pixels instead of the default
        // sp.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.itemLayout.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext,180);
      }

      // lp is the same params object as the row's, so the margins set below change the row layout
      // directly.
      RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams();
      // The cover is a square whose side equals the row height chosen above.
      holder.headerImage.getLayoutParams().height = holder.itemLayout.getLayoutParams().height;
      holder.headerImage.getLayoutParams().width = holder.itemLayout.getLayoutParams().height;
      int margin = UIHelper.computerBigScaleForHeight(mContext, 20);
      lp.topMargin = margin;
      lp.bottomMargin = margin;

      // Type 0 rows must carry an XimalayaAlbumInfo in object.object; any other class throws
      // ClassCastException.
      XimalayaAlbumInfo album = (XimalayaAlbumInfo)object.object;
      String logo = album.logo_small;
      // Falls back from small to middle when small is empty, then to large if middle is empty too;
      // a null logo_small throws NullPointerException here.
      if(logo.equals("")){
        logo = album.logo_middle;
      }
      if(logo.equals("")){
        logo = album.logo_large;
      }
      mImageLoader.displayImage(mContext, logo, holder.headerImage, options, 2);
      holder.title.setText(album.title);

      String subTitle = mContext.getString(R.string.last_update);
      String updateTime = album.last_uptrack_at;
      // Keeps the text before the first T: a T at index 10 keeps 10 characters. No T (-1), or a T
      // at index 0, leaves the string whole.
      int pos = updateTime.indexOf("T");
      if (pos > 0){
        updateTime = updateTime.substring(0, pos);
      }

      String playCounts = "" + album.plays_count;
      // Integer division truncates: 25999 plays show "2" plus the number_million string, while
      // 9999 shows "9999".
      if(album.plays_count >= 10000){
        playCounts = album.plays_count/10000
          + mContext.getString(R.string.number_million);
      }


      holder.playCounts.setText(" " + playCounts);
      holder.updateTime.setText(subTitle + " " + updateTime);
      // Album rows tag the title with the XimalayaAlbumInfo itself, while count headers tag it
      // with the wrapping result object.
      holder.title.setTag(album);
    } else if(object.type == 1) {
        MusicItemView holder = new MusicItemView();
        boolean isAlready = false;
      if(convertView != null) {
        Class<MusicItemView> c = MusicItemView.class;
        XimalayaSearchResultObject tmp = (XimalayaSearchResultObject) convertView.getTag();
        if(c.isInstance(convertView.getTag(R.id.ximalaya_music_list_item))) {
          isAlready = true;
        }
      }

      if (convertView != null && isAlready) {
        holder = (MusicItemView) convertView.getTag(R.id.ximalaya_music_list_item);
      } else {
        convertView = flater.inflate(R.layout.ximalaya_music_list_item, null);
        holder.name =
            (TextView)convertView.findViewById(R.id.ximalaya_music_item_title);
        holder.singer =
            (TextView)convertView.findViewById(R.id.ximalaya_music_item_sub_title);
        holder.optImage = (ImageView)convertView.findViewById(R.id.ximalaya_music_opt);
        holder.isPlayingImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_playing);
        holder.listItem = (RelativeLayout) convertView.findViewById(R.id.ximalaya_music_list_item);
        holder.musicImage = (ImageView) convertView.findViewById(R.id.ximalaya_music_image);
        convertView.setTag(R.id.ximalaya_music_list_item, holder);
        // Only newly inflated track views update mParentView, so it points at the last track row
        // created, not at the row being bound.
        mParentView = convertView;
      }

      object.object2 = holder;

      if(UIHelper.isPad(mContext)) {
        holder.name.setTextSize(UIHelper.adjustFontSize(mContext, UIHelper.getTextViewFontSize(mContext)));
        holder.singer.setTextSize(UIHelper.adjustFontSize(mContext, 4));
        holder.listItem.getLayoutParams().height = UIHelper.computerScaleForHeight(mContext, 120);
      } else {
        // Phones get pixel sizes from getFontSizeByPic for 33 (title) and 25 (subtitle) against
        // 1280.
        int titleSize = UIHelper.getFontSizeByPic(mContext, 33, 1280);
        int suTitleSize = UIHelper.getFontSizeByPic(mContext, 25, 1280);
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        holder.singer.setTextSize(TypedValue.COMPLEX_UNIT_PX, suTitleSize);
        holder.listItem.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 140);
      }

      // Declared final so the click listener below can capture it; each bind installs a new
      // listener, replacing the one from the row this view showed before.
      final MusicInfo music = (MusicInfo) object.object;
      holder.name.setText(music.getTitle());
      holder.singer.setText(music.getAlbum());
      holder.name.setTag(music);
      // The option button is sized 152 wide by 76 high through computerBigScaleForHeight, with a
      // right margin for 15.
      RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams)holder.optImage.getLayoutParams();
      lp.height = UIHelper.computerBigScaleForHeight(mContext, 76);
      lp.width = UIHelper.computerBigScaleForHeight(mContext, 152);
      lp.setMargins(0, 0, UIHelper.computerBigScaleForHeight(mContext, 15), 0);

      DisplayImageOptions  options = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.rank_default)
      .showImageForEmptyUri(R.drawable.rank_default)
      .showImageOnFail(R.drawable.rank_default)
      .cacheInMemory()
      .cacheOnDisc()
      .bitmapConfig(Bitmap.Config.RGB_565).build();

      // lp is reused for the track image, a square with the row height as its side and top and
      // bottom margins for 10.
      lp = (RelativeLayout.LayoutParams)holder.musicImage.getLayoutParams();
      lp.height = holder.listItem.getLayoutParams().height;
      lp.width = holder.listItem.getLayoutParams().height;
      int margin = UIHelper.computerBigScaleForHeight(mContext, 10);
      lp.setMargins(0, margin, 0, margin);
      mImageLoader.displayImage(mContext, music.logo_middle,
          holder.musicImage, options, 2);
      holder.optImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The menu receives this row's music and mParentView, and is shown bottom-centred with
          // the ximalaya_music_opt view inside mParentView as its anchor.
          mOperatingPopMeun =
            new PushPopupMenu(mContext, 1032,
                music, mParentView);
          mOperatingPopMeun.showAtLocation((View) mParentView.findViewById(R.id.ximalaya_music_opt),
             Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        }
      });

      holder.isPlayingImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext,5);
      // The marker shows only when a current player exists, it has a playing music, and both that
      // music's id and this row's id are non-null and equal.
      if(PlayerHelper.get().getCurPlayer() != null &&
        PlayerHelper.get().getCurPlayer().getCurPlayingMusic() != null &&
        PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id() != null &&
        music != null && music.get_id() != null &&
        PlayerHelper.get().getCurPlayer().getCurPlayingMusic().get_id().equals(music.get_id())){
        holder.isPlayingImage.setVisibility(View.VISIBLE);
      } else{
        // INVISIBLE still reserves the marker's width in the layout, unlike GONE.
        holder.isPlayingImage.setVisibility(View.INVISIBLE);
      }
    }
    // Re-tagging on every path keeps the tag pointing at the current row's object. The casts of
    // getTag() above depend on this.
    convertView.setTag(object);
    return convertView;
  }
}
