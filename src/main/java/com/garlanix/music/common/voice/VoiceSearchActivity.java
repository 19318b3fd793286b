/*
 * Listens once with the platform SpeechRecognizer and returns the first recognized text to the
 * caller under "resultText". onCreate shows a prompt and goes through the permission dispatcher
 * before startRecord runs. The activity is itself the RecognitionListener, so results, partial
 * results and errors all arrive here, and every ending path calls finish.
 */
package com.garlanix.music.common.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanix.music.R;

import java.util.ArrayList;

/**
 * 语音搜索: 录音识别出一句话, 以 "resultText" 交回调用的页面(系统的语音识别)。
 */
public class VoiceSearchActivity extends Activity implements RecognitionListener {

    private SpeechRecognizer mRecognizer;
    private TextView mTextView;

    public static Intent createIntent(Context context) {
        return new Intent(context, VoiceSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = new TextView(this);
        mTextView.setText(R.string.search);
        setContentView(mTextView);
        VoiceSearchActivityPermissionsDispatcher.startRecordWithPermissionCheck(this);
    }

    /**
     * Not private, so VoiceSearchActivityPermissionsDispatcher in the same package can call it.
     */
    void startRecord() {
        // Without a recognition service, the screen ends the same way as after a refused
        // permission: a toast, then finish.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            showDeniedForStart();
            return;
        }
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mRecognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mRecognizer.startListening(intent);
    }

    void showDeniedForStart() {
        Toast.makeText(this, R.string.request_faild, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to the dispatcher, which decides whether recording starts.
        VoiceSearchActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            // Only the first candidate is returned. With no candidates no result is set, so the
            // caller receives RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("resultText", texts.get(0)));
        }
        finish();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            // Replaces the prompt with the first partial candidate, so the user sees the text as
            // it forms.
            mTextView.setText(texts.get(0));
        }
    }

    @Override
    public void onError(int error) {
        // Any error code ends the screen without a result.
        finish();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    protected void onDestroy() {
        // Null when startRecord never created a recognizer, for example after a refused
        // permission.
        if (mRecognizer != null) {
            mRecognizer.destroy();
        }
        super.onDestroy();
    }
}
