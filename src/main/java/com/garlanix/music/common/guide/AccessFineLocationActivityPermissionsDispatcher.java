/*
 * Gates startCheck on the coarse location permission for AccessFineLocationActivity.
 * startCheckWithPermissionCheck runs it at once if the permission is held, or asks the system with
 * request code 0. The activity must forward its permission result here, and startCheck then runs
 * on grant.
 */
package com.garlanix.music.common.guide;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/** 权限 - 访问位置
 */
final class AccessFineLocationActivityPermissionsDispatcher {
	private static final int REQUEST_STARTCHECK = 0;

	private static final String[] PERMISSION_STARTCHECK = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

	private AccessFineLocationActivityPermissionsDispatcher() {
	}

	static void startCheckWithPermissionCheck(AccessFineLocationActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCHECK)) {
			target.startCheck();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_STARTCHECK, REQUEST_STARTCHECK);
		}
	}

	static void onRequestPermissionsResult(AccessFineLocationActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_STARTCHECK:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.startCheck();
				} else {
					// Every denial ends in showDeniedForStart, whether or not the system would
					// still show a rationale.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCHECK)) {
						target.showDeniedForStart();
					} else {
                        target.showDeniedForStart();
                    }
				}
				break;
			// Results for any other request code are ignored.
			default:
				break;
		}
	}
}
