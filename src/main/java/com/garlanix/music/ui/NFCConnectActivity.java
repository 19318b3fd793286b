/*
 * Shows a waiting animation and, when the activity was started by an NDEF-discovered intent, reads
 * Wi-Fi credentials from NFC records whose MIME type matches RTD_TYPE. On every resume a worker
 * thread runs checkNfc. In normal mode it passes the parsed SSID and password to
 * AppContext.connect2WIFI and finishes. When AppContext.mSync2NFC is set, it swaps in
 * AppContext.mSync2NFCData, rebuilds the payload with convertToNdefMessage and writes it back to
 * the tag. Status changes go through sendMessage to mHandler on the main thread, which also
 * broadcasts the sync outcome; a receiver registered in onCreate and removed in onDestroy closes
 * the screen on the exit broadcast.
 */
package com.garlanix.music.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanix.music.AppContext;
import com.garlanix.music.AppManager;
import com.garlanix.music.R;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class NFCConnectActivity extends Activity {
	private TextView mStatusText;
	private ImageView mWaitImage;
	private Context mContext;
	
	/* NDEF 消息中携带的 Tag 长度和类型 */
	private static final String VERSION_TLV = "104A000110"; 				// Version
	/**
	 * These hex strings become raw bytes through StringUtil.hexStringToBytes. Names ending in TLV
	 * hold tag, length and value together. SSID_T, NETWORK_KEY_T and CREDENTIAL_T are tags that
	 * convertToNdefMessage follows with a 2-byte length and the value. MAC_ADDRESS_TL is tag plus
	 * length, followed only by the MAC bytes.
	 */
	private static final String NETWORK_INDEX_TLV = "1026000101"; 			// Network Index
	private static final String SSID_T = "1045"; 							// SSID
	private static final String AUTHENTICATION_TYPE_TLV = "100300020020"; 	// Authentication Type
	private static final String ENCRYPTION_TYPE_NONE = "100F00020001"; 		// Encryption Type - None
	private static final String ENCRYPTION_TYPE_WEP = "100F00020002"; 		// Encryption Type - WEP
	private static final String ENCRYPTION_TYPE_WPA = "100F00020008"; 		// Encryption Type - WPA
	private static final String NETWORK_KEY_T = "1027";						// Network Key
	private static final String MAC_ADDRESS_TL = "10200006";					// MAC address
	private static final String CREDENTIAL_T = "100E";						// Credential attribute (attribute ID is 0x100E)
	private static final String NOT_ENCRYPT_PWD_TLV = "FFFF000100";				// NOT Encrypt the Network Key
	private static final String ENCRYPT_PWD_NEW_ALGORITHM_TLV = "FFFF000102";		// Encrypt the Network Key (uses the new algorithm)

	/**
	 * Read only in convertToNdefMessage: 0x0002 appends ENCRYPT_PWD_NEW_ALGORITHM_TLV, and any
	 * other value appends NOT_ENCRYPT_PWD_TLV. Nothing in this class assigns it.
	 */
	private int encryptPwd = 0x0002;										// 密码是否加密(2：使用新的算法加密)
	/**
	 * Compared with the first record's type when reading, and used as the record type when
	 * writing.
	 */
	private static final String RTD_TYPE = "application/vnd.wfa.wsc";

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		AppManager.activityStack.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside this window pass to the windows behind it, and the window is told about
		// outside touches.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.nfc_wait_near_layout);
		mStatusText = (TextView) findViewById( R.id.waitting_text );
		mWaitImage = (ImageView) findViewById( R.id.waitting_image );
		mStatusText.setSingleLine(false);
		// The cast requires the waiting image's background to be an AnimationDrawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) mWaitImage.getBackground();
		animationDrawable.start();
		mStatusText.setText( R.string.sync_need_near_tip );
		mStatusText.setVisibility( View.VISIBLE );
		// Must be set before registerMessage, which registers the receiver through mContext.
		mContext = NFCConnectActivity.this;
		mWaitImage.getLayoutParams().width = UIHelper.computerScale(mContext, 30);
		mWaitImage.getLayoutParams().height = UIHelper.computerScale(mContext, 30);
	registerMessage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mListenerReceiver);
		AppManager.activityStack.remove(this);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 4097 is the only code handled and the one sendMessage always uses; arg1 holds a
			// string resource id for the status text.
			if( msg.what == 4097 ) {
				mStatusText.setVisibility(View.GONE);
				mStatusText.setText(msg.arg1);
				mStatusText.setVisibility(View.VISIBLE);
				// Both outcomes clear AppContext.mSync2NFC so later tags are read in normal mode.
				// Success sends mSync2NFCType as modify_type; failure sends -1.
				if( msg.arg1 == R.string.nfc_sync_complete ) {
					Intent it = new Intent(AppContext.BROADCAST_NFC_SYNC_COMPLETE);
					it.putExtra("modify_type", AppContext.mSync2NFCType);
					it.putExtra("data",  AppContext.mSync2NFCData);
					AppContext.mSync2NFC = false;
					mContext.sendBroadcast(it);
				} else if( msg.arg1 == R.string.nfc_sync_failed ) {
					Intent it = new Intent(AppContext.BROADCAST_NFC_SYNC_COMPLETE);
					it.putExtra("modify_type", -1);
					AppContext.mSync2NFC = false;
					it.putExtra("data",  AppContext.mSync2NFCData);
					mContext.sendBroadcast(it);
				}
			}
		}
	};
    /**
     * Called once from onCreate; onDestroy performs the matching unregister.
     */
    public void registerMessage() {
	IntentFilter intentFilter = new IntentFilter();
	intentFilter.addAction(AppContext.BROADCAST_NFC_SYNC_EXIT);
	mContext.registerReceiver(mListenerReceiver, intentFilter);    	
    }
	public BroadcastReceiver mListenerReceiver = new BroadcastReceiver() {  
		@Override 
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(AppContext.BROADCAST_NFC_SYNC_EXIT)) {  
				// The exit broadcast only closes the screen when a current box player exists;
				// otherwise it is ignored.
				if( AppContext.mPlayerHelper.getCurBoxPlayer() != null ) {
					finish();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Tag I/O and the 300 ms sleep would block the UI thread, so checkNfc runs on a worker.
		// Because getIntent is unchanged, the same intent is processed again on each resume.
		new Thread( new Runnable() {

			@Override
			public void run() {
				checkNfc();
		
			}
			
		}).start();
	}
	
	/**
	 * mHandler is built during construction on the main thread, so messages sent here from the
	 * checkNfc worker update the views on that thread.
	 */
	public void sendMessage( int message) {
		Message msg = new Message();
		msg.what = 4097;
		msg.arg1 = message;
		mHandler.sendMessage(msg);
	}
	
	public HashMap<String, String> getSSIDInfoFromNfc( byte[] payload ) {
		HashMap<String, String> data = new HashMap<String, String>();
	    try {
	        String textEncoding;
	        // 0200 is octal for 0x80 and picks the text encoding; 0077 keeps the low six bits as
	        // the language-code length. Example: payload[0] = 0x02 gives UTF-8 with length 2, so
	        // ssidLen is read at index 3 and the SSID starts at 4.
	        if( ( payload[0] & 0200) == 0 ) {
	        	textEncoding = "UTF-8";
	        } else {
	        	textEncoding = "UTF-16";
	        }
	        int languageCodeLength = payload[0] & 0077;			
	        
			int ssidPos = 2 + languageCodeLength;				// SSID 的位置
			int ssidLen = payload[1 + languageCodeLength];		// SSID 长度

			int passPos = ssidPos + ssidLen;					// Password 的位置
			// payload[passPos] is an offset from passPos. Continuing the example with ssidLen 5:
			// passPos is 9. If payload[9] = 2, passLen is read at index 10 and the password is
			// copied from index 11.
			int passLen = payload[payload[passPos] + passPos -1 ];
			String ssid = new String(payload, ssidPos, ssidLen, textEncoding);
			byte[] aa = new byte[passLen];
			System.arraycopy(payload, payload[passPos] + passPos, aa, 0, passLen);

			String pass = new String(aa, textEncoding);
			Log.d("debug", "ssid:" + ssid );
			data.put("ssid", ssid );
			data.put("pass", pass );
			return data;
	    } catch( Exception ex ) {
	        return data;
	    }
	}
	
	public void checkNfc() {
		// Any other launch action leaves the screen waiting with nothing read.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
			Intent intent = getIntent();
			Tag tag = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
			NdefMessage[] msgs = null;
			Ndef ndef = Ndef.get(tag);
			try {
				if( AppContext.mSync2NFC ) {
					sendMessage(R.string.nfc_detected);
				} else {
					AppContext.mWifiConnMsgHandler.sendEmptyMessage(4097);
				}
				Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
				if (rawMsgs != null) {
					msgs = new NdefMessage[rawMsgs.length];
					for (int i = 0; i < rawMsgs.length; i++) {
						msgs[i] = (NdefMessage) rawMsgs[i];
						// Only the first record of each message is examined.
						String type = new String(msgs[i].getRecords()[0].getType(), "UTF-8");
						if (RTD_TYPE.equals(type)) {
							byte[] payload = msgs[i].getRecords()[0].getPayload();
							HashMap<String, String> data = getSSIDInfoFromNfc( payload );
							// With an empty map from getSSIDInfoFromNfc, get returns null and
							// toString throws; the catch below then reports nfc_sync_failed.
							String ssid = data.get("ssid").toString();
							String pass = data.get("pass").toString();
							if( AppContext.mSync2NFC ) {
								ndef.connect();
								// Type 0 replaces the SSID and type 1 the password. Any other type
								// writes both back as read.
								if( AppContext.mSync2NFCType == 0 ) {
									ssid = AppContext.mSync2NFCData;
								} else if( AppContext.mSync2NFCType == 1 ){
									pass = AppContext.mSync2NFCData;
								}
								// pw_type 0x02 selects ENCRYPTION_TYPE_WEP in
								// convertToNdefMessage.
								NdefMessage ndefMessage = convertToNdefMessage(ssid, pass, 0x02);
								ndef.writeNdefMessage(ndefMessage);
								Thread.sleep(300);
								sendMessage(R.string.nfc_sync_complete);
							} else {
								AppContext.connect2WIFI(data.get("ssid").toString(), 
										data.get("pass").toString(), null, false );
								finish();
							}
						}
					}
				}
			} catch ( Exception e ) {
				e.printStackTrace();
				sendMessage(R.string.nfc_sync_failed);
			}
		}
	}

	/**
	 * Builds the payload as the version TLV followed by a credential TLV (tag, 2-byte length,
	 * value). The value joins network index, SSID, authentication, encryption, network key, MAC
	 * and password-encryption fields, wrapped in one MIME record with an empty id. Example: "Home"
	 * and "12345678" with a six-byte MAC give a value of 5+8+6+6+12+10+5 = 52 bytes, a credential
	 * of 56 bytes and a payload of 61.
	 */
	public NdefMessage convertToNdefMessage( String name, String pass, int pw_type ) {
		byte recPayload[] = null;
		NdefMessage ndefMessage = null;
		try {
			byte[] version = StringUtil.hexStringToBytes(VERSION_TLV);
			byte[] networkIndex = StringUtil.hexStringToBytes(NETWORK_INDEX_TLV);
			byte[] id = name.getBytes("utf-8");
			byte[] idLen = StringUtil.int2Bytes(id.length, 2);
			byte[] ssid = com.google.common.primitives.Bytes.concat(StringUtil.hexStringToBytes(SSID_T), idLen, id);
			byte[] authenType = StringUtil.hexStringToBytes(AUTHENTICATION_TYPE_TLV);
			byte[] encryptType = null;
			
			/* 1：非加密 2：WEP 3：WPA */
			switch (pw_type) {
			case 0x01:
				encryptType = StringUtil.hexStringToBytes(ENCRYPTION_TYPE_NONE);
				break;
			case 0x02:
				encryptType = StringUtil.hexStringToBytes(ENCRYPTION_TYPE_WEP);
				break;
			case 0x03:
				encryptType = StringUtil.hexStringToBytes(ENCRYPTION_TYPE_WPA);
				break;
			}
			
			byte[] key = pass.getBytes("utf-8");
			byte[] keyLen = StringUtil.int2Bytes(key.length, 2);
			byte[] networkKey;
			networkKey = com.google.common.primitives.Bytes.concat(StringUtil.hexStringToBytes(NETWORK_KEY_T), keyLen, key);
			
			// An address such as "AA:BB:CC:DD:EE:FF" loses its colons before conversion to six
			// bytes.
			String mac_addr = AppContext.getLocalMacAddress(false);
			String[] macArray = mac_addr.split(":");
			String m = new String();
			for( String mm : macArray ) {
				m += mm;
			}
			byte[] mac = StringUtil.hexStringToBytes(m);
			byte[] macAddress = com.google.common.primitives.Bytes.concat(StringUtil.hexStringToBytes(MAC_ADDRESS_TL), mac);
			
			byte[] isEncryptPwd;
			if (encryptPwd == 0x0002) {
				isEncryptPwd = com.google.common.primitives.Bytes.concat(StringUtil.hexStringToBytes(ENCRYPT_PWD_NEW_ALGORITHM_TLV));
			} else {
				isEncryptPwd = com.google.common.primitives.Bytes.concat(StringUtil.hexStringToBytes(NOT_ENCRYPT_PWD_TLV));
			}				
			
			byte[] credentialValue = com.google.common.primitives.Bytes.concat(networkIndex, ssid, authenType, encryptType, networkKey, macAddress, isEncryptPwd);
			// The credential length field covers the value bytes only, not the tag or the length
			// field itself.
			int cLen = credentialValue.length;
			byte[] credentialLen = StringUtil.int2Bytes(cLen,2);
			byte[] credentialTag = StringUtil.hexStringToBytes(CREDENTIAL_T);
			byte[] credential = com.google.common.primitives.Bytes.concat(credentialTag, credentialLen, credentialValue);
			recPayload = com.google.common.primitives.Bytes.concat(version, credential);
			
			byte[] type = RTD_TYPE.getBytes("utf-8");
			NdefRecord rec = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, type, new byte[0], recPayload);
			ndefMessage = new NdefMessage(new NdefRecord[] { rec });
		} catch (UnsupportedEncodingException e) {
			ndefMessage = null;
			System.out.println("UnsupportedEncodingException in  convertToNdefMessage()");
		}
		return ndefMessage;
	}
}
