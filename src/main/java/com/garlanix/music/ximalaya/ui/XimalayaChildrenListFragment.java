/*
 * Shows a grid of Ximalaya sub-categories and opens the album pager for the one that is tapped.
 * getCategoryList fetches on a worker thread: it first asks for a sub-category list and falls back
 * to getXimalayaChildren(false, 0) when that list is empty. It then posts message 4097 with the
 * result code in arg1, and the handler on the main thread shows the grid for code 0 or the failure
 * state otherwise. LoadView calls onReload, which runs the same fetch again. The fetch runs
 * automatically only when the view is first inflated.
 */
package com.garlanix.music.ximalaya.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.XimalayaSubCategory;
import com.garlanix.music.helper.XimalayaHelper;
import com.garlanix.music.observer.ReloadObserver;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.LoadView;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.MyGridView;
import com.garlanix.music.ximalaya.adapter.XimalayaSubCategoryListAdapter;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
@SuppressLint("HandlerLeak")
public class XimalayaChildrenListFragment extends MyFragment implements ReloadObserver {

	private View mLayoutView;

	private LoadView mLoadView;

	private ScrollView mScrollView;

	private MyGridView mCategoryView;

	private XimalayaSubCategoryListAdapter mCategoryAdapter;

	/**
	 * The worker thread appends to this list before it posts the message, so the handler sees the
	 * new items. The list is never cleared, so each reload appends to what is already there.
	 */
	private ArrayList<XimalayaSubCategory> mCategoryList = new ArrayList<XimalayaSubCategory>();

	private Context mContext;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// category list loaded; arg1 carries the result code
			case 4097:
				// Code 0 with an empty list shows the scroll view but leaves the grid hidden and
				// the load view still in its loading state.
				if (msg.arg1 == 0) {
					mScrollView.setVisibility(View.VISIBLE);
					if (mCategoryList.size() > 0) {
						// A new adapter is built over the shared list on each successful load.
						mCategoryAdapter = new XimalayaSubCategoryListAdapter(
								mContext, mCategoryList);
						mCategoryAdapter.notifyDataSetChanged();
						mCategoryView.setAdapter(mCategoryAdapter);
						mCategoryView.setVisibility(View.VISIBLE);
						mLoadView.setVisibility(View.GONE);
					}
				} else if (msg.arg1 == 1) {
					mLoadView.setVisibility(View.VISIBLE);
					mScrollView.setVisibility(View.GONE);
					mLoadView
							.setLoadFailedStatus(R.string.online_not_network);
				} else if (msg.arg1 == -2) {
					mLoadView.setVisibility(View.VISIBLE);
					mScrollView.setVisibility(View.GONE);
					mLoadView
							.setLoadFailedStatus(R.string.online_not_network);
				} else {
					mLoadView.setVisibility(View.VISIBLE);
					mScrollView.setVisibility(View.GONE);
					mLoadView
							.setLoadFailedStatus(R.string.online_not_network);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == mLayoutView) {
			mLayoutView = inflater.inflate(
					R.layout.discover_personal_category_layout, container,
					false);
			initViews();
			getCategoryList();
		}
		ViewGroup viewGroup = (ViewGroup) mLayoutView.getParent();
		if (null != viewGroup) {
			viewGroup.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	public void initViews() {
		super.initView(mLayoutView, AppRes.getString(R.string.huamei_selection),
				-1);

		mScrollView = (ScrollView) mLayoutView
				.findViewById(R.id.discover_personal_category_scroll_view);
		mCategoryView = (MyGridView) mLayoutView
				.findViewById(R.id.discover_personal_category_list);

		mLoadView = (LoadView) mLayoutView
				.findViewById(R.id.discover_personal_category_load_view);
		mLoadView.setObserver(this);
		// A transparent ColorDrawable replaces the default selector, so tapped cells show no
		// highlight.
		mCategoryView.setSelector(new ColorDrawable(0));
		mCategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// The category comes from the tag on the sub-title child view, not from the list
				// position, so cells whose root has no tag are ignored.
				if (v.getTag() != null) {
					XimalayaSubCategory subCategory = (XimalayaSubCategory) v
							.findViewById(R.id.ximalaya_category_sub_title)
							.getTag();
					MainContainerActivity
							.changeFragment(XimalayaCategoryMainAlbumsFragment
									.newInstance(subCategory));
				}
			}
		});

	}

	public void getCategoryList() {
		// Shows the loading state and hides the grid before the thread starts, so the grid is
		// hidden during a reload as well.
		mLoadView.setVisibility(View.VISIBLE);
		mLoadView.setLoadingStatus(R.string.online_loading);
		mCategoryView.setVisibility(View.GONE);
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				ResultInfo result = XimalayaHelper.getXimalayaSubCategoryList("*BGA6");
				
				if(((ArrayList<XimalayaSubCategory>)result.object).size() <= 0){
					result = XimalayaHelper.getXimalayaChildren(false, 0);
				}
				// Sending through mHandler moves the view updates onto the main thread, where the
				// handler was created.
				Message msg = new Message();
				if(result.object != null){
					mCategoryList.addAll((ArrayList<XimalayaSubCategory>) result.object);
				}
				msg.arg1 = result.code;
				msg.what = 4097;
				mHandler.sendMessage(msg);
			}
		});
		t.start();
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onReload() {
		getCategoryList();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	protected void onLazyLoad() {

	}

}
