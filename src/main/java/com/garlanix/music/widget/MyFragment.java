/*
 * Base class for fragments whose host activity implements MyFragmentInterface. It checks the host
 * in onCreate, reports itself as the selected fragment on every onStart, and builds a shared
 * header bar in initView. Back navigation runs through onBack and the host singleton's
 * onBackPressed, either at once or after a delayed handler message. Visibility changes arriving
 * through setUserVisibleHint trigger onLazyLoad in subclasses.
 */
package com.garlanix.music.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.api.AppRes;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.ui.MainContainerActivity;

@SuppressLint("HandlerLeak")
public abstract class MyFragment extends Fragment {
	
	private static final String TAG = "fragment_base";

	protected MyFragmentInterface mInterface;
	
	private View mContextView;

	protected boolean mVisible;
	private MyFragment mLastFragment = null;

	private ImageButton backView;
	
	/**
	 * Latches after the first header back click and is never cleared here, so the back button acts
	 * only once per fragment instance.
	 */
	private boolean mBackStatus = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Failing fast here keeps mInterface non-null for onStart, which calls it without a check.
		if(!(getActivity() instanceof MyFragmentInterface)){
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		}else{
			mInterface = (MyFragmentInterface) getActivity();
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		mInterface.setSelectedFragment(this);
	}
	
	public Activity getContext(){
		
		return getActivity();
	}
	
	public abstract boolean onBack();
	
	public abstract boolean onBackPressed();

	
	public abstract void onSearch();
	
	public void finish(){
		
		MainContainerActivity.getInstance().onBackPressed();
	}
	
	protected abstract void onLazyLoad();
	
	/**
	 * The header back button posts message 0x1001 when onBack returns true, which delays the
	 * host's onBackPressed by 500 ms.
	 */
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0x1001)
				MainContainerActivity.getInstance().onBackPressed();

			super.handleMessage(msg);
		}
		
	};
	
	public void initView(View view, String title, int type)
	{
		if(view != null)
		{
			RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.header_layout_root);
			// Header height and control sizes come from UIHelper scaling of the fixed values 112,
			// 64 and 74, so all headers share the same proportions.
			layout.getLayoutParams().height=UIHelper.computerBigScaleForHeight(getContext(), 112);
	
			backView =(ImageButton)view.findViewById(R.id.header_return_home);
			if(backView!=null)
			{
				backView.getLayoutParams().width = UIHelper.computerBigScaleForHeight(getActivity(),112);
				backView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View arg0) {
						if(!mBackStatus){
							mBackStatus = true;
							AppContext.mTextStart = System.currentTimeMillis();
							// A true result from onBack defers navigation by 500 ms through
							// mHandler. A false result navigates back at once.
							if(onBack() == true){
								mHandler.sendEmptyMessageDelayed(0x1001, 500);
							}else{
								MainContainerActivity.getInstance().onBackPressed();
							}
							
						}
					}
				});
			}
			TextView titleView=(TextView)view.findViewById(R.id.header_title);
			if(titleView!=null)
			{
				// The title width is the screen width minus twice the scaled 64 value.
				titleView.getLayoutParams().width=UIHelper.getScreenWidth(getContext())-UIHelper.computerBigScaleForHeight(getActivity(),64)*2;
				titleView.setText(title);
			}
			ImageView searchView=(ImageView)view.findViewById(R.id.header_search);
			if(searchView!=null)
			{
				int w_h = UIHelper.computerBigScaleForHeight(getActivity(), 64);
				searchView.getLayoutParams().height = w_h;
				searchView.getLayoutParams().width = w_h;
	
				// Type 0 shows the search icon. Any other type hides it but keeps its space,
				// because INVISIBLE views still take part in layout.
				if(type == 0)
				{
					searchView.setVisibility(View.VISIBLE);
					searchView.setOnClickListener(new View.OnClickListener(){
	
						@Override
						public void onClick(View arg0) {
							onSearch();
						}});
				}
				else
				{
					searchView.setVisibility(View.INVISIBLE);
				}
			}
			TextView moveView=(TextView)view.findViewById(R.id.header_more_text);
			if(moveView!=null)
			{
				moveView.getLayoutParams().width = UIHelper.computerScaleForHeight(getActivity(),74);
				moveView.setTextColor(getResources().getColor(R.color.white));
				
				// Types 1 and 3 show the text button with different labels, and both route clicks
				// to onSearch. Other types leave it as the layout defines it.
				if(type == 1)
				{
					moveView.setText(AppRes.getString(R.string.scanning_songs));
					moveView.setVisibility(View.VISIBLE);
					moveView.setOnClickListener(new View.OnClickListener(){
	
						@Override
						public void onClick(View arg0) {
							onSearch();
						}});
				}else if(type == 3){
					moveView.setText(AppRes.getString(R.string.create));
					moveView.setVisibility(View.VISIBLE);
					moveView.setOnClickListener(new View.OnClickListener(){
	
						@Override
						public void onClick(View arg0) {
							onSearch();
						}});
				}
			}
		}
		
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Reads the hint back from the superclass instead of using the argument, then sets
		// mVisible and calls the matching hook.
		if (getUserVisibleHint()) {
			mVisible = true;
			onVisible();
		} else {
			mVisible = false;
			onInvisible();
		}
	}
	/**
	 * 当fragment可见时调用
	 */
	protected void onVisible() {
		onLazyLoad();
	}
    /**
     * 当fragment不可见时调用
     */
	protected void onInvisible() {
	}
}
