/*
 * Shows a fixed radio screen with a header and back button, plus an image and two titles sized
 * through UIHelper.
 */
package com.garlanix.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;

public class RadioBuildMainActivity extends BaseActivity {
	private Context mContext;
	private RelativeLayout mRadioHeaderLayout;

	private TextView mTopTitle;
	private TextView mSearchTitle;
	private ImageButton mBack2Home;

	private ImageView mBuildImage;
	private TextView mBuildTitle;
	private TextView mBuildSubTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.radio_layout);
		mContext = this;

		mBuildImage = (ImageView) findViewById(R.id.radio_build_image);
		mBuildTitle = (TextView) findViewById(R.id.build_title);
		mBuildSubTitle = (TextView) findViewById(R.id.build_sub_title);
		
		mRadioHeaderLayout = (RelativeLayout) findViewById(R.id.radio_layout_header);
		mTopTitle = (TextView) findViewById(R.id.header_title);
		mSearchTitle = (TextView) findViewById(R.id.header_more_text);
		// INVISIBLE keeps the header's right-hand text out of sight but still holding its space in
		// the layout.
		mSearchTitle.setVisibility(View.INVISIBLE);

		mBack2Home = (ImageButton) findViewById(R.id.header_return_home);
		mBack2Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The back button width uses computerScaleForHeight, while the header height and the image
		// use computerScale, each from its own base value.
		mBack2Home.getLayoutParams().width = UIHelper
				.computerScaleForHeight(mContext, 74);
		mTopTitle.setText(R.string.radio);

		mRadioHeaderLayout.getLayoutParams().height = UIHelper
				.computerScale(mContext, 74);

		mBuildImage.getLayoutParams().height = UIHelper.computerScale(mContext,
				266);
		mBuildImage.getLayoutParams().width = UIHelper.computerScale(mContext,
				266);

		// The cast requires both titles to sit in a RelativeLayout. The margins are set in
		// onCreate, before the first layout pass, so they take effect without a requestLayout
		// call.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBuildTitle.getLayoutParams();
		lp.topMargin = UIHelper.computerScale(mContext, 53);

		lp = (RelativeLayout.LayoutParams) mBuildSubTitle.getLayoutParams();
		lp.topMargin = UIHelper.computerScale(mContext, 24);
	}

	public void onDestory() {
		super.onDestroy();
	}
}
