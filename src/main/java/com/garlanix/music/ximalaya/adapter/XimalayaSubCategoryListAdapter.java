/*
 * Shows subcategories as rows whose height is a third of the screen width, each with a cover
 * image, a title and a play icon. Sizes are applied once, when a row view is inflated, and
 * recycled views reuse the ItemView holder kept in their plain tag. The ids "childrenList" and
 * "spokenList" take their picture from a local drawable resource; every other subcategory loads
 * cover_url_large through the shared ImageLoader.
 */
package com.garlanix.music.ximalaya.adapter;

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
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class XimalayaSubCategoryListAdapter extends BaseAdapter {
  private LayoutInflater flater;
  private ArrayList<XimalayaSubCategory> mData = new ArrayList<XimalayaSubCategory>();
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * default_category_all stands in while loading, for an empty URL and on failure; bitmaps are
   * cached in memory and on disk and decoded as RGB_565.
   */
  private DisplayImageOptions options;
  private Context mContext;

  public XimalayaSubCategoryListAdapter(Context context, ArrayList<XimalayaSubCategory> data) {
    flater = LayoutInflater.from(context);
    mData = data;
    mContext = context;
    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_category_all)
        .showImageForEmptyUri(R.drawable.default_category_all)
        .showImageOnFail(R.drawable.default_category_all)
        .cacheInMemory()
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  private static class ItemView {
    private TextView title;
    private ImageView image;//上边显示的图片
    private RelativeLayout imageLayout;
    private RelativeLayout listItem;
    private ImageView playImage;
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
    // On the reuse path this fresh holder is replaced by the one in the view's tag.
    ItemView holder = new ItemView();
    // Every view made here stores an ItemView in its plain tag, so the cast in the else branch
    // holds for views this adapter recycles.
    if(convertView == null){
      convertView = flater.inflate(R.layout.ximalaya_category_sub_item, null);
      holder.title = (TextView)convertView.findViewById(R.id.ximalaya_category_sub_title);
      holder.image = (ImageView)convertView.findViewById(R.id.ximalaya_category_sub_image);
      holder.listItem = (RelativeLayout)convertView.findViewById(R.id.ximalaya_category_sub_layout);
      holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.ximalaya_category_sub_image_layout);
      holder.playImage = (ImageView)convertView.findViewById(R.id.ximalaya_category_sub_play_image);

      // With a 1080-pixel screen width the row is 360 pixels high, and the image area is 360 minus
      // the value for 50, leaving room for the title.
      holder.listItem.getLayoutParams().height = UIHelper.getScreenWidth(mContext) / 3;
      RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams)holder.imageLayout.getLayoutParams();
      lp.height = holder.listItem.getLayoutParams().height
        - UIHelper.computerBigScaleForHeight(mContext, 50);

      // The play icon is a square with a side from computerBigScaleForHeight for 70.
      holder.playImage.getLayoutParams().height = UIHelper.computerBigScaleForHeight(mContext, 70);
      holder.playImage.getLayoutParams().width = UIHelper.computerBigScaleForHeight(mContext, 70);
      
      convertView.setTag(holder);
    } else{
      holder = (ItemView)convertView.getTag();	
    }
    
    XimalayaSubCategory category = mData.get(position);

    // category.id must be non-null, since equals is called on it.
    if(category.id.equals("childrenList") || category.id.equals("spokenList")){
      // Cancelling stops a load started while this recycled view showed another row from replacing
      // the icon, and clearing the drawable removes a loaded bitmap so the background resource can
      // be seen.
      imageLoader.cancelDisplayTask(holder.image);
      holder.image.setImageDrawable(null);
      // Any exception from setBackgroundResource is ignored, leaving the image empty.
      try{
        holder.image.setBackgroundResource(category.icon);
      }catch(Exception e){
      }
    } else {
      // The loaded bitmap goes into the image drawable, with default_category_all shown until it
      // arrives.
      imageLoader.displayImage(mContext, category.cover_url_large, holder.image, options, 2);
    }
    holder.title.setText(category.name);
    // The title's tag holds the subcategory bound to this row.
    holder.title.setTag(category);
    
    return convertView;
  }  
}
