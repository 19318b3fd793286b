/*
 * Hosts a ControllerView as a pager page and refreshes it whenever the page becomes visible to the
 * user. The layout is inflated once and reused across view recreation, and the controller is
 * released in onDestroy. updataMusicBoxInfo forwards to the controller once it exists.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.music.R;
import com.garlanix.music.widget.ControllerView;

public class ControllerFragment extends Fragment {

	private Context mContext;
	private ControllerView mControllerView;
	private View mLayoutView;
	
	/**
	 * The type string is stored in the fragment arguments under "type".
	 */
	static ControllerFragment newInstance(String type) {
		ControllerFragment newFragment = new ControllerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and kept for the fragment's lifetime, so later calls reuse the
		// same controller.
		if(mLayoutView == null){
			mLayoutView = inflater.inflate(R.layout.controller_view, container, false);
			mContext = getActivity();
			mControllerView = (ControllerView) mLayoutView.findViewById(R.id.view_control);
			// The pager may show this page before its view is made, when setUserVisibleHint skips the refresh.
			if (getUserVisibleHint()) {
				mControllerView.onResume();
			}
		}
		
		// The cached view may still be attached to the container from an earlier onCreateView. It
		// is removed there first, since a view can have only one parent and adding it again would
		// throw IllegalStateException.
		ViewGroup parent = (ViewGroup) mLayoutView.getParent();
		if(parent != null) {
			parent.removeView(mLayoutView);
		}
		
		return mLayoutView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Visibility can change before onCreateView; onCreateView repeats the check then.
		if (isVisibleToUser && mControllerView != null) {
			mControllerView.onResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Null before the view is ever created.
		if (mControllerView != null) {
			mControllerView.ondestory();
		}
		super.onDestroy();
		
	}
	
	/**
	 * Does nothing until onCreateView has created the controller.
	 */
	public void updataMusicBoxInfo () {
		if (mControllerView != null) {
			mControllerView.updataMusicBoxInfo();
		}

	}
	

}
