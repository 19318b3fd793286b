/*
 * A search bar widget. It inflates a layout holding an edit field, a search button and a clear
 * icon, scales their sizes, and passes edits and button clicks to a SearchObserver. On each text
 * edit it saves the text and shows or hides the search button through mHandler (0 hides it, 1
 * shows it). It then queues observer calls on one shared single-thread executor, so for an emptied
 * field initSearch runs before onSearchKey. setEditKey raises mIsNotSearch so that the next edit
 * skips onSearchKey. A button click hides the soft keyboard (message 2) and calls onSearch on a
 * new thread.
 */
package com.garlanix.music.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.observer.SearchObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.xiami.ui.XiaMiMusicSearchFragment;

public class SearchView extends RelativeLayout {

	/**
	 * Raised only by setEditKey. It is cleared by the next afterTextChanged, or by the button
	 * thread when it is raised or there is no observer.
	 */
	private boolean mIsNotSearch = false;
	/**
	 * Becomes true only on the button click thread, and goes back to false on any text edit, so
	 * getIsClickSearch reflects the latest action.
	 */
	private boolean mIsClickSearch = false;// 确认是否为点击产生的搜索
	/**
	 * Last text seen by afterTextChanged; getContent returns it.
	 */
	private String mContent = "";
	private SearchObserver mObserver;
	private EditText mSearchKey;
	private ImageView mSearchButton;
	private ImageView mSearchImage;
	private Context mContext;
	private View mView;
	/**
	 * Once hideSearchButton runs, message 1 stops showing the button again.
	 */
	private boolean mIsHideSearchButton = false;
	private long mLastInputTime = 0;
	/**
	 * Runs text-change observer calls one at a time, in the order the edits happened.
	 */
	private static final ExecutorService sSearchExecutor = Executors.newSingleThreadExecutor();

	public SearchView(Context context) {
		super(context);
		mView = LayoutInflater.from(context).inflate(
				R.layout.music_search_edit_layout, this);
		// mContext must be set before initViews, which passes it to UIHelper and later uses it in
		// the handler to reach the input method service.
		mContext = context;
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mView = LayoutInflater.from(context).inflate(
				R.layout.music_search_edit_layout, this);
		mContext = context;
		initViews();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mView = LayoutInflater.from(context).inflate(
				R.layout.music_search_edit_layout, this);
		mContext = context;
		initViews();
	}

	public boolean getIsClickSearch() {

		// True only if the last action was a button click with no text edit since.
		return mIsClickSearch;
	}

	/**
	 * 让顶部搜索栏获取焦点
	 */
	public void setInput() {
		mSearchKey.setFocusable(true);
		mSearchKey.setFocusableInTouchMode(true);
		mSearchKey.requestFocus();

	}

	/**
	 * 向顶部搜索栏设置文本提示
	 */
	public void setHint(int string) {
		if (mSearchKey != null) {
			mSearchKey.setHint(string);
		}
	}

	public void setObserver(SearchObserver observer) {
		mObserver = observer;
	}

	/**
	 * 设置输入框文字内容，不触发搜索
	 */
	public void setEditKey(String key) {
		// Must be set before setText, because setText runs afterTextChanged, which checks and
		// clears this flag.
		mIsNotSearch = true;
		mSearchKey.setText(key);
	}

	/**
	 * 设置是否可编辑，非实时搜索
	 */
	public void setDisableInput(boolean flag) {

		// Without touch focus a tap no longer starts editing, so the click listener runs and opens
		// the search fragment.
		mSearchKey.setFocusableInTouchMode(false);

		mSearchKey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainContainerActivity
						.changeFragment(new XiaMiMusicSearchFragment());
			}
		});

	}

	/**
	 * 隐藏搜索button
	 */
	public void hideSearchButton() {
		mIsHideSearchButton = true;
		if (mSearchButton != null) {
			mSearchButton.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	public void initViews() {
		mSearchKey = (EditText) mView.findViewById(R.id.search_edit);
		// The same scale gives a 70-unit height for the field and a 70x70 button, and a 50x50
		// clear icon.
		int height_70 = UIHelper.computerBigScaleForHeight(mContext, 70);
		int height_50 = UIHelper.computerBigScaleForHeight(mContext, 50);
		mSearchKey.getLayoutParams().height = height_70;
		mSearchButton = (ImageView) mView.findViewById(R.id.search_bt);
		mSearchButton.getLayoutParams().height = height_70;
		mSearchButton.getLayoutParams().width = height_70;
		mSearchImage = (ImageView) mView.findViewById(R.id.search_clear);
		mSearchImage.getLayoutParams().height = height_50;
		mSearchImage.getLayoutParams().width = height_50;
		mSearchImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Setting empty text runs afterTextChanged, which calls initSearch and hides the
				// button.
				mSearchKey.setText("");
			}
		});
		mSearchButton.setOnClickListener(onclick);
		// The field starts empty, so the button is hidden at start; the hide is queued on the
		// handler, not done at once.
		mHandler.sendEmptyMessage(0);
		mSearchKey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(final Editable s) {

				mLastInputTime = 0;
				mContent = s.toString();
				// The text and the flag are copied into finals before the flag is cleared, so the
				// queued runnables use the values from this edit even if later edits change the
				// fields.
				final String content = mContent;
				final boolean notSearch = mIsNotSearch;
				mIsNotSearch = false;
				mIsClickSearch = false;
				// For example, clearing "abc" queues initSearch plus a hide message, then
				// onSearchKey(""); typing "a" posts show and queues onSearchKey("a").
				if (s.length() == 0) {
					sSearchExecutor.execute(new Runnable() {
						@Override
						public void run() {
							if (mObserver != null) {
								mObserver.initSearch();
							}
							mHandler.sendEmptyMessage(0);
						}
					});

				} else {
					mHandler.sendEmptyMessage(1);
				}
				sSearchExecutor.execute(new Runnable() {
					@Override
					public void run() {
						// When setEditKey caused the edit, notSearch is true and no search is
						// sent.
						if (mObserver != null && !notSearch) {
							mObserver.onSearchKey(content);
						}
					}
				});
			}
		});

	}

	public String getContent() {
		return mContent;
	}

	public OnClickListener onclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.search_bt:
				// The keyboard hide goes through mHandler so it runs on the handler's thread, not
				// on the worker below.
				mHandler.sendEmptyMessage(2);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Unless setEditKey's flag is still raised, the current field text goes to
						// onSearch; if the flag is raised or there is no observer, the flag is
						// cleared instead.
						mIsClickSearch = true;
						if (mObserver != null && !mIsNotSearch) {
							mObserver.onSearch(mSearchKey.getText().toString());
						} else {
							mIsNotSearch = false;
						}

					}
				}).start();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the view, so messages
	 * sent from executor or worker threads change the views there.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// isShown also needs every ancestor to be visible, so the button is only set to
				// GONE if it is really on screen.
				if (mSearchButton.isShown()) {
					mSearchButton.setVisibility(View.GONE);
				}
				break;
			case 1:
				// Message 1 does nothing once hideSearchButton has been called.
				if (!mSearchButton.isShown() && !mIsHideSearchButton) {
					mSearchButton.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSearchKey.getWindowToken(), 0);
				break;
			default:
				break;
			}
		}
	};
}
