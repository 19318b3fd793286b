/*
 * Runs VoiceSearchActivity.startRecord only once the RECORD_AUDIO permission is held.
 * startRecordWithPermissionCheck starts recording at once if the permission is already granted,
 * and otherwise asks the system for it. The activity must pass its permission-result callback to
 * onRequestPermissionsResult, which starts recording when access is granted or calls
 * showDeniedForStart when it is refused.
 */
package com.garlanix.music.common.voice;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VoiceSearchActivityPermissionsDispatcher {
	/**
	 * Request code that links the system's answer back to this check; results carrying any other
	 * code are ignored.
	 */
	private static final int REQUEST_STARTRECORD = 2;

	private static final String[] PERMISSION_STARTRECORD = new String[]{"android.permission.RECORD_AUDIO"};

	private VoiceSearchActivityPermissionsDispatcher() {
	}

	static void startRecordWithPermissionCheck(VoiceSearchActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORD)) {
			target.startRecord();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
		}
	}

	static void onRequestPermissionsResult(VoiceSearchActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_STARTRECORD:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.startRecord();
				} else {
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
						target.showDeniedForStart();
					} else {
						target.showDeniedForStart();
					}
				}
				break;
			default:
				break;
		}
	}
}
