/*
 * The activity is opened from a fragment through launch. In onCreate it asks
 * RecordAudioActivityPermissionsDispatcher to check the permission, and it forwards permission
 * results back to that dispatcher. startRecord and showDeniedForStart end the screen with a
 * result, and returning from the settings page starts the check again.
 */
package hame.voicerecog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;


/**
 * A screen with no view of its own that asks for the permission (RECORD_AUDIO) and answers the caller
 * with RESULT_OK once it is granted, or RESULT_CANCELED when the user gives up.
 */
public class RecordAudioActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_SETTING = 1;

    public static void launch(Fragment from, int requestCode) {
        // The calling fragment receives the outcome in its own onActivityResult, under the given
        // requestCode.
        from.startActivityForResult(new Intent(from.getContext(), RecordAudioActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordAudioActivityPermissionsDispatcher.startRecordWithPermissionCheck(this);
    }

    /**
     * This method is package-private so the dispatcher, which is in the same package, can call it;
     * it returns RESULT_OK and closes the screen at once.
     */
    void startRecord() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    void showDeniedForStart() {
        // The dialog is titled with the app's label and uses REQUEST_CODE_SETTING, which
        // onActivityResult checks before asking again; the lambda closes the screen with
        // RESULT_CANCELED.
        DialogHelper.showPermissionSettingDialog(this, getString(getApplicationInfo().labelRes), REQUEST_CODE_SETTING,
                getString(R.string.record_audio_permission_device), null, () -> {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the app's settings page: ask again
        if (requestCode == REQUEST_CODE_SETTING) {
            RecordAudioActivityPermissionsDispatcher.startRecordWithPermissionCheck(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are forwarded so the dispatcher can decide which of the methods above runs.
        RecordAudioActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
