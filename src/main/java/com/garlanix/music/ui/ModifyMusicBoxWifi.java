/*
 * Checks the typed value, then on a new thread sends it to the speaker's goform interface as a new
 * name or Wi-Fi password and stores it in the app's settings. The outcome comes back to the UI
 * thread through mHandler as message 1 or 0. When NFC sync is on, the value is left in
 * AppContext's sync fields. The screen then stays open until mNfcReceiver gets
 * BROADCAST_NFC_SYNC_COMPLETE, which shows the result and closes it.
 */
package com.garlanix.music.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanix.music.AppConfig;
import com.garlanix.music.AppContext;
import com.garlanix.music.AppResMgr;
import com.garlanix.music.R;
import com.garlanix.music.bean.PlayerInfo;
import com.garlanix.music.helper.HttpHelper;
import com.garlanix.music.helper.PlayerHelper;
import com.garlanix.music.helper.UIHelper;

/**
 * Renames the current speaker (extra curOperation 0) or changes the password of its own Wi-Fi
 * (curOperation 1), through the speaker's goform interface; with the sync option on, the new value
 * is then written to the speaker's NFC tag (NFCConnectActivity) and the outcome shown.
 */
public class ModifyMusicBoxWifi extends Activity {

	/**
	 * 0 renames and any other value changes the password; a missing extra means rename.
	 */
	private int mCurOperation = 0;
	private EditText mInput;
	private TextView mSyncNfc;
	private boolean mSync2NFC = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_name_layout);
		mCurOperation = getIntent().getIntExtra("curOperation", 0);
		mInput = (EditText) findViewById(R.id.modify_name_edit);
		TextView title = (TextView) findViewById(R.id.header_title);
		PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		if (mCurOperation == 0) {
			title.setText(R.string.modify_device_name);
			mInput.setHint(R.string.modify_name_input_tip);
			// Only renaming starts from the current value; the password field starts empty.
			if (box != null) {
				mInput.setText(box.getName());
			}
		} else {
			title.setText(R.string.modify_device_pass);
			mInput.setHint(R.string.modify_pass_input_tip);
		}
		findViewById(R.id.header_return_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.modify_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		mSyncNfc = (TextView) findViewById(R.id.modify_name_sync_nfc);
		mSyncNfc.setCompoundDrawablesWithIntrinsicBounds(AppResMgr.drawable_sync_2_nfc_normal, 0, 0, 0);
		mSyncNfc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSync2NFC = !mSync2NFC;
				mSyncNfc.setCompoundDrawablesWithIntrinsicBounds(mSync2NFC ? AppResMgr.drawable_sync_2_nfc_selected
						: AppResMgr.drawable_sync_2_nfc_normal, 0, 0, 0);
			}
		});
		// Registered for the whole life of the screen, so an NFC outcome can arrive while the
		// screen waits after a successful change; onDestroy unregisters it.
		registerReceiver(mNfcReceiver, new IntentFilter(AppContext.BROADCAST_NFC_SYNC_COMPLETE));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mNfcReceiver);
		super.onDestroy();
	}

	/** NFCConnectActivity's outcome: modify_type -1 when the tag could not be written. */
	private final BroadcastReceiver mNfcReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing modify_type also reads as -1, so it counts as a failure.
			UIHelper.ToastMessage(ModifyMusicBoxWifi.this, intent.getIntExtra("modify_type", -1) == -1
					? R.string.nfc_sync_failed : R.string.nfc_sync_complete);
			finish();
		}
	};

	private void submit() {
		final String value = mInput.getText().toString().trim();
		final PlayerInfo box = PlayerHelper.get().getCurBoxPlayer();
		// The speaker is looked up again at submit time, so a speaker lost since onCreate stops
		// the change here.
		if (box == null) {
			UIHelper.ToastMessage(this, R.string.device_not_found);
			return;
		}
		// The name limit counts bytes in the platform's default charset, UTF-8 on Android: 32
		// ASCII letters pass, but 11 Chinese characters at 3 bytes each make 33 and are refused.
		if (mCurOperation == 0 && (value.length() == 0 || value.getBytes().length > 32)) {
			UIHelper.ToastMessage(this, R.string.input_newname_length_error);
			return;
		}
		// WPA passwords run from 8 to 63 characters
		if (mCurOperation == 1 && (value.length() < 8 || value.length() > 63)) {
			UIHelper.ToastMessage(this, R.string.input_wifi_password_length_error);
			return;
		}
		// The dialog stays up until mHandler receives 1 or 0 from the worker thread.
		UIHelper.showProgDialog(this, getString(R.string.set_watting));
		new Thread(new Runnable() {
			@Override
			public void run() {
				int webPort = Integer.getInteger("music.speaker.webport", 80);
				String base = "http://" + box.getUrl() + (webPort == 80 ? "" : ":" + webPort) + "/goform/";
				boolean ok;
				try {
					// the goform form of a value (a space as %20, not +), as the guide and ADSL set-up send theirs
					String encoded = AppContext.replaceSpecialChar(value, 3);
					if (mCurOperation == 0) {
						HttpHelper.executeHttpGet(base + "wirelessName?mssid_0=" + encoded);
						// The local name and the stored SSID change only after the request returns
						// without an exception.
						box.setName(value);
						AppConfig.setMusicBoxSsid(ModifyMusicBoxWifi.this, value);
					} else {
						HttpHelper.executeHttpGet(base + "wirelessPass?passphrase=" + encoded + "&App=1");
						// The new password is stored against the speaker's current name.
						AppConfig.savePassForSSID(ModifyMusicBoxWifi.this, box.getName(), value);
					}
					// The sync fields are set only after a successful change; a failed change
					// leaves them as they were.
					if (mSync2NFC) {
						AppContext.mSync2NFCType = mCurOperation;
						AppContext.mSync2NFCData = value;
						AppContext.mSync2NFC = true;
					}
					ok = true;
				} catch (Exception e) {
					ok = false;
				}
				// Only an exception from the steps above counts as failure; the reply's content is
				// not inspected.
				mHandler.sendEmptyMessage(ok ? 1 : 0);
			}
		}).start();
	}

	/**
	 * Created with the activity on the UI thread, so handleMessage runs there and may touch views
	 * and dialogs.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UIHelper.hideProgDialog();
			if (msg.what == 1) {
				UIHelper.ToastMessage(ModifyMusicBoxWifi.this, R.string.modify_success);
				// With sync on, the screen stays open after success and shows a tip; mNfcReceiver
				// closes it once the sync outcome arrives.
				if (mSync2NFC) {
					UIHelper.ToastMessage(ModifyMusicBoxWifi.this, R.string.sync_need_near_tip);
				} else {
					finish();
				}
			} else {
				// On failure the screen stays open, so the value can be corrected and sent again.
				UIHelper.ToastMessage(ModifyMusicBoxWifi.this, R.string.modify_faild);
			}
		}
	};
}
