/*
 * Hot-search screen with a single artist entry that opens XiaMiSingerTypeFragment through
 * MainContainerActivity. The layout is inflated once and reused across view recreation:
 * onCreateView calls initViews only on first use and detaches the cached view from any earlier
 * parent before returning it. The search box is shown but disabled, and the search, back and
 * lazy-load callbacks do nothing.
 */
package com.garlanix.music.xiami.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.bean.SearchCategory;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;
import com.garlanix.music.widget.MyFragment;
import com.garlanix.music.widget.SearchView;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class XiaMiSearchFragment extends MyFragment {

	private Context mContext;
	private View mLayoutView;
	public ArrayList<SearchCategory> mCategoryList = new ArrayList<SearchCategory>();

	static XiaMiSearchFragment newInstance(String s) {
		XiaMiSearchFragment newFragment = new XiaMiSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", s);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for initViews, which uses it to scale the entry height.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayoutView == null) {
			mLayoutView = inflater.inflate(R.layout.xiami_search_layout,
					container, false);
			initViews();
		}
		// A view can have only one parent, so the cached layout is removed from its old container
		// before the framework attaches it again.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if (parent != null) {
			parent.removeView(mLayoutView);
		}
		return mLayoutView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initViews() {
		// Sets up the shared header from MyFragment with the hot-search title.
		super.initView(mLayoutView, AppRes.getString(R.string.hot_search), -1);
		SearchView mSearchView = (SearchView) mLayoutView
				.findViewById(R.id.xiami_search_key_edit);
		// The search box is only displayed here and accepts no interaction.
		mSearchView.setEnabled(false);
		mSearchView.setDisableInput(false);
		RelativeLayout mXiamiArtist = (RelativeLayout) mLayoutView
				.findViewById(R.id.xiami_artist);
		mXiamiArtist.setOnClickListener(onClick);

		// The entry height is scaled to the screen, using a base value of 50 on tablets and 90
		// elsewhere.
		if (UIHelper.isPad(mContext)) {
			mXiamiArtist.getLayoutParams().height = UIHelper
					.computerScaleForHeight(mContext, 50);
		} else {
			mXiamiArtist.getLayoutParams().height = UIHelper
					.computerBigScaleForHeight(mContext, 90);
		}

		ImageView categoryFlag = (ImageView) mXiamiArtist.findViewById(R.id.xiami_search_category_header_image);
		categoryFlag.setBackgroundResource(AppResMgr.drawable_input_user_flag);
		TextView categoryName = (TextView) mXiamiArtist.findViewById(R.id.xiami_search_category_title);
		categoryName.setText(R.string.xiami_artist);
	}

	public View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by view id; only the artist entry has an action.
			switch (v.getId()) {
			case R.id.xiami_artist:
				MainContainerActivity.changeFragment(new XiaMiSingerTypeFragment());
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onBackPressed() {
		// Returning false reports the back press as not consumed.
		return false;
	}

	@Override
	public void onSearch() {

	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	protected void onLazyLoad() {
		
	}
}
