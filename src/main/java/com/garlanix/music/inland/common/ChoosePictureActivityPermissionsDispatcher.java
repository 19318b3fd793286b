/*
 * Lets ChoosePictureActivity.launchCamera run only while the CAMERA permission is held.
 * launchCameraWithPermissionCheck calls it at once when the permission is already granted;
 * otherwise it asks for the permission with REQUEST_LAUNCHCAMERA. The activity forwards the answer
 * to onRequestPermissionsResult, which then either launches the camera or shows the denial dialog.
 */
package com.garlanix.music.inland.common;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChoosePictureActivityPermissionsDispatcher {
  /**
   * The request and the result switch must use the same code so that the answer reaches the right
   * branch.
   */
  private static final int REQUEST_LAUNCHCAMERA = 1;

  private static final String[] PERMISSION_LAUNCHCAMERA = new String[] {"android.permission.CAMERA"};

  private ChoosePictureActivityPermissionsDispatcher() {
  }

  static void launchCameraWithPermissionCheck(ChoosePictureActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LAUNCHCAMERA)) {
      target.launchCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_LAUNCHCAMERA, REQUEST_LAUNCHCAMERA);
    }
  }

  static void onRequestPermissionsResult(ChoosePictureActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LAUNCHCAMERA:
        // verifyPermissions checks the grant results for the requested permission before the
        // camera is launched.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.launchCamera();
        } else {
          // The rationale check tells never-ask-again apart from a plain denial. Both lead to
          // showDeniedForLaunchCamera, which carries both annotations.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LAUNCHCAMERA)) {
          target.showDeniedForLaunchCamera();
        } else {
          target.showDeniedForLaunchCamera();
        }
        }
        break;
      // Other request codes are ignored here.
      default:
        break;
    }
  }
}
