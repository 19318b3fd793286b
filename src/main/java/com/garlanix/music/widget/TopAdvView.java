/*
 * Shows a paging banner of ad images that fetches its entries from the network and advances itself
 * on a timer. Construction runs initNeedUtil and then getTopAdvList, whose worker thread fills
 * mAdvList and signals a main-thread Handler. That handler substitutes one placeholder entry when
 * nothing arrived and calls initUI, which caps the list to the five dot views, builds one
 * ImageView per entry and starts the slideshow. SlideShowTask runs on a scheduled executor and
 * posts to mHandler so the ViewPager moves on the main thread; a tap plays a song, opens an album
 * list or views a link.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.BitmapUtils;
import com.garlanix.music.api.PlayFrom;
import com.garlanix.music.bean.AdvInfoV2;
import com.garlanix.music.bean.AdvListInfo;
import com.garlanix.music.bean.MusicAlbumInfo;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.helper.XiaMiHelper;
import com.garlanix.music.myself.ui.OnlineRecentPlayMusicListFragmentEx;
import com.garlanix.music.ui.MainContainerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TopAdvView extends FrameLayout {
	public Context mContext;

	private static final int REFRESH_ADV_PLAY = 0x1001;
	private static final int GET_MUSIC_COMPLETED = 0x1002;

	private static final boolean isAutoPlay = true;// 是否自动轮播，默认
	/**
	 * Shared position: the slideshow thread advances it, onPageSelected overwrites it after any
	 * page change, and mHandler reads it to move the pager.
	 */
	private int currentItem = 0;// 当前图片的索引

	private static int IMAGE_COUNT = 3;
	private List<ImageView> mImageViews;
	private ViewPager mTopViewPager;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;
	private AdvAdapter mAdvAdapter;

	/**
	 * Assigned from the fetch thread, replaced by a placeholder list or a trimmed copy on the main
	 * thread, then read by the adapter for page count and click targets.
	 */
	public ArrayList<AdvInfoV2> mAdvList;
	private int mDefaultAdvImage;
	private List<View> mDots;
	/**
	 * Gets the same dot views as mDots, one per entry, in the order addDynamicView walks the list.
	 */
	private List<View> mDotList;
	/**
	 * Five dot ids; initUI trims the ad list to this length so every page has a dot.
	 */
	private int[] mDotRes = new int[] { R.id.v_dot0, R.id.v_dot1,
			R.id.v_dot2, R.id.v_dot3, R.id.v_dot4, };

	// 初始化默认广告图和图片加载选项
	private void initNeedUtil() {
		// 定义默认广告位：国语默认为中文广告位，英语默认为英文广告位，繁体默认为台湾广告位
		mDefaultAdvImage = AppContext.getCurLaunguage(mContext).equals(
				"CN") ? R.drawable.banner1
				: AppContext.getCurLaunguage(mContext).equals(
						"TW") ? R.drawable.banner3
						: R.drawable.banner2;
		// All three placeholder states share one drawable; RGB_565 stores two bytes per pixel
		// instead of four, and ImageScaleType.NONE keeps the downloaded size.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.discovery_top_image) //设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.discovery_top_image) //设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.discovery_top_image) //设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()//设置下载的图片是否缓存在内存中
				.cacheOnDisc()//设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();//构建完成
	}

	/**
	 * Delegates through the two-argument constructor to the three-argument one, which also starts
	 * the ad fetch; the context assignment and initNeedUtil then repeat at each level.
	 */
	public TopAdvView(Context context) {
		this(context, null);
		this.mContext = context;
		initNeedUtil();
	}

	public TopAdvView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.mContext = context;
		initNeedUtil();
	}

	public TopAdvView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;

		initNeedUtil();
		initData(context);
	}

	// 开始轮播图切换
	public void startPlay() {
		// A new single-thread executor is created per call; stopPlay shuts down whichever one this
		// field holds. The first switch comes TIME_INTERVAL seconds after the call.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每TIME_INTERVAL秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), TIME_INTERVAL, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	// 停止轮播图切换
	public void stopPlay() {
		if (scheduledExecutorService != null) {
			// Shutdown also cancels the periodic slide task, since periodic tasks do not continue
			// after shutdown by default.
			scheduledExecutorService.shutdown();
		}
	};

	/**
	 * 装填图片数据
	 */
	private void initData(Context context) {
		getTopAdvList();
	}

	// 添加动态View
	private void addDynamicView() {
		// The list is already capped to the dot count, so mDots.get(i) stays in range for every
		// entry.
		for (int i = 0; i < mAdvList.size(); i++) {
			// 加载幻灯片图片
			View rlView = View.inflate(mContext,
					R.layout.ximalaya_viewpager_image_layout, null);
			ImageView iv = (ImageView) rlView
					.findViewById(R.id.viewpager_image_view);

			// 如果为默认广告位，设置默认背景图，同时设置底部小点不显示
			if (mAdvList.get(i).getId().equals("default")) {
				// The placeholder entry uses the bundled banner decoded down to screen size, and
				// its single dot is hidden.
				Bitmap bm = BitmapUtils.decodeSampledBitmapFromResource(
						mContext,
						mDefaultAdvImage,
						UIHelper.getScreenWidth(mContext),
						UIHelper.getScreenHeight(mContext));
				BitmapDrawable draw = new BitmapDrawable(bm);
				iv.setBackgroundDrawable(draw);

				mDots.get(i).setVisibility(View.GONE);
			} else {
				// Remote entries load asynchronously; mOptions shows the stub image until the
				// download finishes or fails.
				mImageLoader.displayImage(mContext, mAdvList.get(i).getImgUrl(),
						iv, mOptions, 0);
				mDots.get(i).setVisibility(View.VISIBLE);
				mDots.get(i).setBackgroundResource(R.drawable.dot_normal);
			}
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);// 该属性保证了高宽自适应屏幕
			// The tag carries the ad entry for the page.
			iv.setTag(mAdvList.get(i));
			mImageViews.add(iv);
			mDotList.add(mDots.get(i));
		}
	}

	// 获取到数据后，开始轮播图装载
	public void initUI() {

		// Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
		// view, so the lookups below search the whole hierarchy.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.top_banner, this, true);
		// 广告数量不能超过底部小点的数量
		if (mAdvList.size() > mDotRes.length) {
			// Copies the sublist so later changes do not go through a view of the old list; for
			// example 8 ads become the first 5.
			mAdvList = new ArrayList<AdvInfoV2>(mAdvList.subList(0, mDotRes.length));
		}
		mDots = new ArrayList<View>();
		mDotList = new ArrayList<View>();
		mImageViews = new ArrayList<ImageView>();
		for (int i = 0; i < mAdvList.size(); i++) {
			mDots.add(view.findViewById(mDotRes[i]));
			if (i >= mDotRes.length - 1)
				break;
		}

		mTopViewPager = (ViewPager) view.findViewById(R.id.banner_vp);
		mTopViewPager.setAdapter(new AdvAdapter());
		mTopViewPager.setOnPageChangeListener(new AdvPageChangeListener());

		// 装载Top 滚动广告位
		addDynamicView();

		// 装载完成后开始启动轮播
		startPlay();
	}

	/**
	 * 
	 * 获取广告列表
	 * 
	 */
	public void getTopAdvList() {

		// The no-argument Handler binds to the Looper of the calling thread, so handleMessage and
		// initUI run there rather than on the fetch thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == REFRESH_ADV_PLAY) {
					// 如果网络请求失败或者返回广告列表为0，我们应该默认添加一个广告位，同时要隐藏底部小点
					if (mAdvList == null || mAdvList.size() == 0) {
						// The id "default" is what addDynamicView checks to choose the bundled
						// image and hide the dot.
						AdvInfoV2 defaultAdv = new AdvInfoV2();
						defaultAdv.setId("default");
						// 设置为非广告
						defaultAdv.setAd(false);
						mAdvList = new ArrayList<AdvInfoV2>();
						mAdvList.add(defaultAdv);
					}

					initUI();
				}
			}
		};

		// 异步任务去获取广告信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking network request, kept off the main thread.
				ResultInfo resultInfo = OnlineHelper.getAdListUrl(mContext,
						"1", "10");
				// With no result object mAdvList keeps its earlier value, which is null on first
				// load, so the handler falls back to the placeholder.
				if (resultInfo.object != null) {
					AdvListInfo temp = (AdvListInfo) resultInfo.object;
					mAdvList = (ArrayList<AdvInfoV2>) temp.getAdlist();
				}

				handler.sendEmptyMessage(REFRESH_ADV_PLAY);
			}
		}).start();
	}

	// 轮播控件的监听事件
	private class AdvPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Turns true on the first settling scroll and is not reset, so the wrap-around jumps below
		 * happen only before any settle.
		 */
		boolean isAutoPlay = false;
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// State 2 is ViewPager.SCROLL_STATE_SETTLING and 0 is SCROLL_STATE_IDLE.
			case 2:// 界面切换
				isAutoPlay = true;
				break;
			case 0:// 滑动结束
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (mTopViewPager.getCurrentItem() == mTopViewPager
						.getAdapter().getCount() - 1 && !isAutoPlay) {
					mTopViewPager.setCurrentItem(0);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (mTopViewPager.getCurrentItem() == 0 && !isAutoPlay) {
					mTopViewPager.setCurrentItem(mTopViewPager.getAdapter()
							.getCount() - 1);
				}
				break;
			}
		}

		public void onPageScrolled(int p0, float p1, int p2) {

		}

		public void onPageSelected(int pos) {
			// 这里表示的是默认选中的位置，如果设置了自动播放，就会转到设置的位置
			currentItem = pos;
			mDots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			mDots.get(pos).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = pos;

		}
	}

	private class AdvAdapter extends PagerAdapter {

		/**
		 * With only the placeholder the banner has exactly one page.
		 */
		public int getCount() {
			return mAdvList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			Object ret = null;
			ImageView iv = null;
			if (mImageViews.size() == 0)
				return null;

			// For positions 0 to count-1 this is the identity; the wrap and the negative fix keep
			// any other position inside mImageViews.
			int indexVideoView = position % mImageViews.size();
			if (indexVideoView < 0) {
				indexVideoView += mImageViews.size();
			}
			iv = mImageViews.get(indexVideoView);
			ViewParent vp = iv.getParent();
			// ImageViews are reused across instantiations, and addView throws if the child still
			// has a parent.
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(iv);
			}
			view.addView(iv);
			final AdvInfoV2 advInfo = mAdvList.get(indexVideoView);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 2 with a non-empty id plays a song, type 1 opens the album list; other
					// entries fall through to the target link when one is set.
					if (advInfo.getType() == 2 // 2：歌曲广告
							&& !advInfo.getId().equals("")) {
						// 选择的是歌曲，获取播放地址后播放
						getMusicInfo(advInfo.getListId());
						return;
					} else if (advInfo.getType() == 1
							&& !advInfo.getId().equals("")) // 1：专辑广告
					{
						// 选择的是专辑，直接跳转到专辑列表
						MusicAlbumInfo albumInfo = new MusicAlbumInfo();
						albumInfo.id = advInfo.getListId();
						albumInfo.title = advInfo.getTitle();
						albumInfo.pic_url = advInfo.getImgUrl();

						MainContainerActivity
								.changeFragment(OnlineRecentPlayMusicListFragmentEx
										.newInstance(albumInfo, "", 0));
						return;
					}

					// 不会打开 歌曲或专辑的type，直接跳转H5
					if (advInfo.getTargetUrl() != null
							&& !advInfo.getTargetUrl().equals("")) {
						Uri playUri = Uri.parse(advInfo.getTargetUrl());
						Intent it = new Intent(Intent.ACTION_VIEW, playUri);
						mContext.startActivity(it);
					}
				}
			});

			ret = iv;
			return ret;
		}

		private void getMusicInfo(final String id) {
			// The dialog is hidden when mHandler receives GET_MUSIC_COMPLETED.
			UIHelper.showProgDialog(mContext,
					mContext.getString(R.string.ximalaya_loading_voice));

			new Thread(new Runnable() {
				@Override
				public void run() {
					ResultInfo resM = XiaMiHelper.GetXiaMiSongUrl(id);
					Message msg = mHandler.obtainMessage();
					msg.what = GET_MUSIC_COMPLETED;
					msg.obj = resM;
					msg.sendToTarget();
				}
			}).start();
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		public void finishUpdate(View arg0) {
		}

		public Parcelable saveState() {

			return null;
		}

		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Clears drawable callbacks for the first IMAGE_COUNT views; mImageViews must hold at least
	 * that many entries or get throws.
	 */
	private void destoryBitmaps() {
		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = mImageViews.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
	}

	/**
	 * Null until startPlay first runs.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Seconds between automatic page switches.
	 */
	private static final int TIME_INTERVAL = 6;

	// 轮播任务的执行者，切换当前显示的图片
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// Locks on the pager, so initUI must have run first; startPlay is only called from
			// there.
			synchronized (mTopViewPager) {
				// With 3 images and currentItem 2 this gives 0, wrapping back to the first page.
				currentItem = (currentItem + 1) % mImageViews.size();
				// 复用 mHandler 发送切换消息
				Message msg = mHandler.obtainMessage();
				msg.what = REFRESH_ADV_PLAY;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * Created during construction on that thread's Looper; it handles both slideshow ticks and
	 * song lookup results.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == REFRESH_ADV_PLAY) {
				// Selecting the page fires onPageSelected, which moves the focused dot and writes
				// currentItem back.
				mTopViewPager.setCurrentItem(currentItem);
			} else if (msg.what == GET_MUSIC_COMPLETED) {
				ResultInfo resM = (ResultInfo) msg.obj;
				UIHelper.hideProgDialog();

				// On a failed lookup the dialog is already hidden and nothing plays.
				if (resM.code != 0 || resM.object == null)
					return;

				MusicInfo musicInfo = (MusicInfo) resM.object;
				musicInfo.isSearch = true;
				ArrayList<MusicInfo> albumMusicInfos = new ArrayList<MusicInfo>();
				albumMusicInfos.add(musicInfo);
				// Plays the one fetched song as a single-item list starting at index 0, with the
				// song name joined to the online album label as the source.
				PlayerHelper
						.get()
						.playOnlineMusicForCloudPlay(
								musicInfo,
								mContext,
								albumMusicInfos,
								musicInfo.get_id(),
								0,
								musicInfo.getName()
										+ new PlayFrom()
												.getOnlineAlbumStr());
			}
		}
	};
}
