/*
 * A GridView that pads its adapter's last row with placeholder items and lets a long-pressed cell
 * be dragged as a floating snapshot; dropping it in the lower band of the screen asks whether to
 * upload or download that item. On ACTION_DOWN, onInterceptTouchEvent installs a long-click
 * listener that keeps that down event. When dragging is enabled, the long click records the cell's
 * size, position and the screen size, then adds a bitmap overlay through WindowManager.
 * onTouchEvent moves the overlay on ACTION_MOVE; on ACTION_UP it removes it and calls Download,
 * whose confirm dialog reports to the ListViewDragObserver given to setDragListener.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.garlanix.music.R;
import com.garlanix.music.observer.ListViewDragObserver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 可拖动项并自动补全最后一行的GridView
 */
@TargetApi(11)
public class OptimizeGridView extends GridView {
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowsParams;
	private int dragImageViewHeight; // 拖动图片高度
	private int dragImageViewWidth; // 拖动图片宽度
	/**
	 * Added to the overlay's y while dragging, and subtracted from the bottom drop-zone threshold
	 * in Download.
	 */
	private int headLayoutHeight = 64; // 拖动图片偏移距离
	private int upScrollBounce = getHeight() / 3; // 拖动图片上边界
	private int downScrollBounce = getHeight() * 2 / 3; // 拖动图片下边界
	/**
	 * Grid position under the pressed cell's top-left corner; onTouchEvent handles a drag only
	 * while this is not INVALID_POSITION.
	 */
	private int dragPosition; // 拖动项position
	/**
	 * Adapter position reported by the long click; it is passed to the observer when the dialog is
	 * confirmed.
	 */
	private int ItemViewId;// 长按项的position
	private ImageView dragImageView; // 拖动项快照
	/**
	 * Must be set through setDragListener before a drop dialog is confirmed, since startdown and
	 * startUpload call it directly.
	 */
	private ListViewDragObserver mDragObserver;
	private boolean mIsDrag = false;
	private Context mContext;
	// 操作类型：0 上传，1 下载
	private int mOptType;
	/**
	 * Screen height and width, and a bottom-bar height derived from the width, are captured at
	 * each long press and read by Download.
	 */
	private int tabhostHeight = 0;
	private int height;
	private int width;

	/**
	 * 将所有不足一行的项补全
	 * 
	 * 
	 * @param <T>
	 */
	interface OptimizeGridAdapter<T> {
		/**
		 * 获取空数据，用于补全一行布局 此操作只是用于当UI上面列数无法被项数整除时使用
		 * 
		 * @return
		 */
		public T getNullItem();

		/**
		 * 是否是空数据
		 * 
		 * @param item
		 * @return
		 */
		public boolean isNullItem(T item);

		/**
		 * 获取所有数据
		 * 
		 * @return
		 */
		public List<T> getItems();

		/**
		 * 设置所有数据
		 * 
		 * @param items
		 */
		public void setItems(List<T> items);
	}

	/**
	 * Each constructor only keeps the context; dragging stays off until setCanDrag(true).
	 */
	public OptimizeGridView(Context context) {
		super(context);
		mContext = context;
	}

	public OptimizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public OptimizeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 设置是否可以拖动
	 * 
	 * @param enable
	 */
	public void setCanDrag(boolean enable) {
		mIsDrag = enable;
	}

	/**
	 * 测量每行布局，如果不足一行就添加数据，补全一行
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so the column count is resolved before the padding is computed.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A resource boolean chooses between the public getNumColumns and reading GridView's
		// private mNumColumns field by reflection.
		boolean isApi11 = getResources().getBoolean(R.bool.api11);
		int numColumns = -1;
		if (isApi11) {
			numColumns = getNumColumns();
		} else {
			// If reflection fails, numColumns stays -1 and no padding is added during this pass.
			try {
				Field fieldNumColumns = GridView.class
						.getDeclaredField("mNumColumns");
				fieldNumColumns.setAccessible(true);
				numColumns = fieldNumColumns.getInt(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		if (numColumns != -1) {
			Adapter adapter = getAdapter();
			// Only adapters that implement OptimizeGridAdapter are padded; any other adapter is
			// left unchanged.
			if (adapter instanceof OptimizeGridAdapter) {
				int itemCount = adapter.getCount();
				// Example: 7 items in 3 columns gives mod 1, so temp = 2 placeholders are
				// appended, for 9 items.
				int mod = itemCount % numColumns;
				if (mod != 0) {
					int temp = numColumns - mod;
					OptimizeGridAdapter oAdapter = (OptimizeGridAdapter) adapter;
					// The existing items are copied into a new list, the placeholders are
					// appended, and the list is handed back through setItems.
					List temps = new ArrayList();
					temps.addAll(oAdapter.getItems());
					for (int i = 0; i < temp; i++) {
						temps.add(oAdapter.getNullItem());
					}
					oAdapter.setItems(temps);
				}
			}
		}

	}

	/**
	 * 按下时注册长按监听，长按后生成拖动项的悬浮快照
	 * 
	 * @return
	 */
	public boolean setOnItemLongClickListener(final MotionEvent event) {
		// A fresh listener is registered on every down event and closes over that event, so the
		// overlay starts centred on the press point; the method returns the default intercept
		// result.
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
						// With dragging disabled, the long press is left unconsumed and nothing is
						// drawn.
						if (!mIsDrag){
							return false;
						}
						dragImageViewHeight = view.getHeight();
						dragImageViewWidth = view.getWidth();
						dragPosition = pointToPosition(view.getLeft(),view.getTop());
						ItemViewId = arg2;
						// Clearing and re-enabling the drawing cache makes getDrawingCache render
						// the cell as it looks now.
						view.destroyDrawingCache();// 释放绘图缓存
						view.setDrawingCacheEnabled(true);
						WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
						height = wm.getDefaultDisplay().getHeight();
						width = wm.getDefaultDisplay().getWidth();
						// Example: a width of 1080 gives 1080 * 37 / 210 = 190 in integer
						// arithmetic.
						tabhostHeight = width * 37 / 210;
						Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
						// Pattern {0, 100} means no delay, then 100 ms of vibration; repeat index
						// -1 plays it once.
						long pattern2[] = { 0, 100 };// 开启震动并停止，用于反馈点击拖动
						vibrator.vibrate(pattern2, -1);
						Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
						// Removes an overlay left from an earlier long press before a new one is
						// added.
						if (dragImageView != null) {
							windowManager.removeView(dragImageView);
						}
						windowsParams = new WindowManager.LayoutParams();
						// Centres the snapshot on the touch point; for example, a press at x 300
						// on a cell 200 wide gives x 200.
						windowsParams.x = (int) event.getX() - dragImageViewWidth / 2;
						windowsParams.y = (int) event.getY() - dragImageViewHeight / 2;
						windowsParams.gravity = Gravity.TOP | Gravity.LEFT;// 调整悬浮窗口至左上角
						// 以下两行代码的宽度和高度如果没有被设置成WRAP_CONTENT的话会不断放大!
						windowsParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
						windowsParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						// Not focusable and not touchable, so touch events keep reaching the grid
						// while the overlay follows them.
						windowsParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
						windowsParams.format = PixelFormat.TRANSLUCENT;
						windowsParams.windowAnimations = 0;
						dragImageView = new ImageView(getContext());
						dragImageView.setImageBitmap(bm);
						// windowManager is first assigned here; the earlier removeView runs only
						// once an overlay exists, which is after this assignment.
						windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
						windowManager.addView(dragImageView, windowsParams);
						return false;
					}

				});
		return super.onInterceptTouchEvent(event);
	}

	public void setDragListener(ListViewDragObserver listener) {
		mDragObserver = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the down event installs the long-click listener; every other action takes the
		// default intercept path.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 长按方法中执行
			return setOnItemLongClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// While an overlay exists, the event is consumed here instead of reaching normal grid
		// touch handling.
		if ((dragImageView != null) && (dragPosition != AdapterView.INVALID_POSITION)) {
			windowsParams.alpha = 0.9f;
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (action) {
			// The overlay is removed and nulled before Download runs, so Download's own removal
			// branch finds nothing to remove.
			case MotionEvent.ACTION_UP:
				if (dragImageView != null) {
					windowManager.removeView(dragImageView);
					dragImageView = null;
				}
				Download(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				windowsParams.x = x - dragImageViewWidth / 2;
				// Example: y 500 with a cell height of 200 gives 64 + 500 - 100 = 464.
				windowsParams.y = headLayoutHeight + y - dragImageViewHeight / 2;
				windowManager.updateViewLayout(dragImageView, windowsParams); // 时时移动

				// 判断是否在范围内
				if (y < upScrollBounce) {

				} else if (y > downScrollBounce) {

				}
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 开始下载
	 */
	public void startdown(int ItemID) {
		mDragObserver.startDownLoad(ItemID, null);
	}

	/**
	 * 开始上传
	 */
	public void startUpload(int itemID) {
		mDragObserver.startUpLoad(itemID);
	}

	/**
	 * Example: width 1080 and height 1920 give tabhostHeight 190 and a threshold of 1920 - 190 -
	 * 64 = 1666; below that line, x between 360 and 720 selects upload (0), and x below 360
	 * selects download (1).
	 */
	public void Download(int eventX, int eventY) {

		tabhostHeight = width * 37 / 210;
		if (eventX > width / 3 && eventX < width * 2 / 3
				&& eventY > height - tabhostHeight - headLayoutHeight) {
			// 拖到底部中间：上传
			mOptType = 0;
		} else if (eventX < width / 3 && eventY > height - tabhostHeight - headLayoutHeight) {
			// 拖到底部左侧：下载
			mOptType = 1;
		} else {
			// A drop outside both zones only clears any overlay and shows no dialog.
			if (dragImageView != null) {
				windowManager.removeView(dragImageView);
				dragImageView = null;
			}
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle((mOptType == 1) ? R.string.download : R.string.upload_online_playlist);
		dialog.setMessage((mOptType == 1) ? R.string.download : R.string.upload_online_playlist);
		dialog.setCancelable(false);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(false);
		// The OK handler reads mOptType and ItemViewId when it is clicked, so it acts on the
		// latest drop.
		dialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mOptType == 0) {
							startUpload(ItemViewId);
						} else if (mOptType == 1) {
							startdown(ItemViewId);
						}
					}
				});
		dialog.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create();
		dialog.show();
	}

}
