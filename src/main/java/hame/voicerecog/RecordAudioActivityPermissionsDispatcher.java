/*
 * Runs startRecord on RecordAudioActivity only once the audio recording permission is held. It
 * runs at once when the permission is already granted, and otherwise after the system permission
 * prompt answers. The activity is expected to forward its onRequestPermissionsResult here with the
 * request code, so the answer can be matched.
 */
package hame.voicerecog;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecordAudioActivityPermissionsDispatcher {
    private static final int REQUEST_STARTRECORD = 0;

    private static final String[] PERMISSION_STARTRECORD = new String[]{Manifest.permission.RECORD_AUDIO};

    private RecordAudioActivityPermissionsDispatcher() {
    }

    static void startRecordWithPermissionCheck(RecordAudioActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORD)) {
            target.startRecord();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
        }
    }

    /**
     * Only request code 0, the one startRecordWithPermissionCheck sends, is acted on, and other
     * codes are ignored. Any denied grant leads to showDeniedForStart.
     */
    static void onRequestPermissionsResult(RecordAudioActivity target, int requestCode, int[] grantResults) {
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
