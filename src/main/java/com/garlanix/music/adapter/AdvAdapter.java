/*
 * Shows a fixed set of drawable images as ViewPager pages. The constructor decodes each resource
 * in mImageResID once, sampled to screen size, into a cached ImageView. instantiateItem attaches
 * the cached view for a position and destroyItem detaches it, so pages are reused rather than
 * rebuilt.
 */
package com.garlanix.music.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garlanix.music.R;
import com.garlanix.music.api.BitmapUtils;
import com.garlanix.music.helper.UIHelper;

import java.util.ArrayList;

public class AdvAdapter extends PagerAdapter {

	private Context mContext;

	//布局图片的id
	private int[] mImageResID = {R.drawable.music_square_background};
	
	/**
	 * Built in the constructor in the same order as mImageResID, so page i always shows resource
	 * i.
	 */
	private ArrayList<ImageView> mImageViews ;


	public AdvAdapter(
			Context context){
		this.mContext = context;
		initAdvImages();
	}
	
	@Override
	public int getCount() {
		// The page count comes from the resource array, and mImageViews is built from the same
		// array, so every position passed back is a valid list index.
		return mImageResID.length;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its own ImageView, so comparing identity is enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	/**
	 * 载入当前position对应的图片
	 * */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		final int pos = arg1;
		try{
			// A view that already has a parent cannot be added again, so addView runs only for a
			// detached view. Any exception is printed and the cached view is still returned.
			if(mImageViews.get(pos).getParent() == null){
				((ViewPager) arg0).addView(mImageViews.get(pos), 0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return mImageViews.get(pos);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	/**
	 * 初始化图片资源
	 * */
	private void initAdvImages() {
		mImageViews = new ArrayList<ImageView>();
		
	    for(int i=0;i<mImageResID.length;i++){
	        ImageView imageView = new ImageView(mContext);
	        //按屏幕尺寸缩放采样
	        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(mContext, mImageResID[i], 
	        		UIHelper.getScreenWidth(mContext), UIHelper.getScreenHeight(mContext));
	        BitmapDrawable draw = new BitmapDrawable(bitmap);
	        imageView.setBackgroundDrawable(draw);
	        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        mImageViews.add(imageView);
	    }		 
	}
}
