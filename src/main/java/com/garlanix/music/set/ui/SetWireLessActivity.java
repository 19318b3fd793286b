/*
 * Shows the current speaker's bridged network, opens the Connect2DeviceGuideActivity guide, and
 * toggles whether the speaker's network name is hidden. mHideSsid is the only state: it starts
 * from the speaker's connect info and drives the label and button through showHideSsid. Each tap
 * flips it and sends the new visibility to the speaker on a new thread.
 */
package com.garlanix.music.set.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.DeviceHelper;
import com.garlanix.music.helper.PlayerHelper;

/**
 * Wireless settings of the current speaker: the network it is bridged to, a button that starts the
 * Wi-Fi bridge guide, and whether the speaker's own network name is hidden.
 */
public class SetWireLessActivity extends Activity {

	/**
	 * False unless the current speaker reports is_hide 1; with no speaker it stays false.
	 */
	private boolean mHideSsid = false;
	private TextView mHideSsidState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wireless_connect_layout);
		TextView bridged = (TextView) findViewById(R.id.wireless_connect_musicbox);
		mHideSsidState = (TextView) findViewById(R.id.tv_hide_ssid);
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (box != null) {
			bridged.setText(box.getName() + " → " + box.connectInfo.parent_wifi);
			mHideSsid = box.connectInfo.is_hide == 1;
		} else {
			bridged.setText(R.string.device_not_found);
		}
		// Runs in both branches, so the label and button match mHideSsid before any tap.
		showHideSsid();
		findViewById(R.id.header_return_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.wireless_connect_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetWireLessActivity.this, Connect2DeviceGuideActivity.class);
				intent.putExtra("start", false);
				startActivity(intent);
			}
		});
		findViewById(R.id.ibt_hide_ssid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHideSsid = !mHideSsid;
				// The label and button change at once; nothing here waits for the device call or
				// reads its outcome.
				showHideSsid();
				// Copied into a final local because the thread runs later and must send the value
				// as it stood at this tap.
				final boolean visible = !mHideSsid;
				// The device call runs on a new thread so it never blocks the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceHelper.setBoxSsidVisiable(visible);
					}
				}).start();
			}
		});
	}

	private void showHideSsid() {
		mHideSsidState.setText(mHideSsid ? R.string.hide_ssid_promit : R.string.hide_ssid);
		findViewById(R.id.ibt_hide_ssid).setSelected(mHideSsid);
	}
}
