/*
 * Sends Wi-Fi credentials as sound and listens for a sound reply that confirms them. init() reads
 * the SSID and password from the launch intent and raises the music volume. It then sets up a
 * player on a 7000-based frequency band and a recognizer on a 4000-based band. Plays repeat
 * through handler messages until a decoded reply starting with "ok" arrives, or until the
 * 50-second replay limit or the 60-second timeout ends the screen. The caller gets RESULT_OK with
 * a "data" extra on success, 2 on failure and 4 when the library is not loaded.
 */
package hame.voicerecog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import voice.SSIDWiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class VoicerecogActivity extends AppCompatActivity {


    /**
     * Filled from the intent in init() and may be null; play() sends nothing while the SSID is
     * null or empty.
     */
    private String mSsid = "";
    private String mPass = "";
    /**
     * Set when init() runs and reset to 0 on success or failure; onPlayEnd measures the 50-second
     * replay limit from it.
     */
    private long startTime = 0;
    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);

    private static final String SSID_KEY = "ssid";
    private static final String PASS_KEY = "pass";

    public static final String SUCCESS_KEY = "ok";

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The text is empty whenever recognition failed, so only a decoded reply produces a
            // beep.
            if (msg.what == MSG_RECG_TEXT) {
                String decodedText = (String) msg.obj;
                if(decodedText != null && decodedText.length() > 0) {
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                }
            } else if (msg.what == MSG_RECG_START) {
            } else if (msg.what == MSG_PLAY_START) {
                // A success may land while a replay is still queued, so this check stops one more
                // play after it.
                if (!isSuccess) {
                    play();
                }
            } else if (msg.what == MSG_FINISHI_ACTIVITY) {
                finish();
            }
            super.handleMessage(msg);
        }
    }

    Handler handler;

    private boolean isSuccess = false;

    private static final int MSG_RECG_TEXT = 1;
    private static final int MSG_RECG_START = 2;
    private static final int MSG_PLAY_START = 3;
    private static final int MSG_FINISHI_ACTIVITY = 4;
    VoicePlayer player;
    VoiceRecognizer recognizer;

    /**
     * Both overloads build the same intent, and the result returns to the caller under the given
     * request code.
     */
    public static void launch(Fragment from, String _ssid, String _pass, int _requestCode) {
        Intent in = new Intent(from.getContext(), VoicerecogActivity.class);
        in.putExtra(SSID_KEY, _ssid);
        in.putExtra(PASS_KEY, _pass);
        from.startActivityForResult(in, _requestCode);
    }

    public static void launch(Activity from, String _ssid, String _pass, int _requestCode) {
        Intent in = new Intent(from, VoicerecogActivity.class);
        in.putExtra(SSID_KEY, _ssid);
        in.putExtra(PASS_KEY, _pass);
        from.startActivityForResult(in, _requestCode);
    }


    private void play() {

        if (!TextUtils.isEmpty(mSsid)) {
            String data = DataEncoder.encodeSSIDWiFi(mSsid, mPass);
            player.play(data, 1, 200);
        }
    }

    private void initPlayer() {

        // Builds 19 tones 150 apart, for example 7000, 7150, and so on up to 7000 + 18 * 150 =
        // 9700.
        int[] freqs = new int[19];
        int startFreq = VoicerecogFreq.PLAY_FREQ;
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = 150 * i + startFreq;
        }

        isSuccess = false;
        player = new VoicePlayer();
        player.setFreqs(freqs);
        player.setListener(new VoicePlayerListener() {

            @Override
            public void onPlayStart(VoicePlayer _player) {
                Logger.getLogger("voicerecog").d("onRecognizeEnd", "开始播放..............");
            }

            @Override
            public void onPlayEnd(VoicePlayer _player) {
                Logger.getLogger("voicerecog").d("onRecognizeEnd", "播放结束..............");
                // Keeps a single replay pending, so a late end event cannot queue a second one.
                handler.removeMessages(MSG_PLAY_START);
                // After the first play at 2 seconds, each play is followed by an 8-second gap
                // until 50 seconds have passed since init.
                if(System.currentTimeMillis() - startTime >= 50000){
                    onFail();
                }else{
                    handler.sendEmptyMessageDelayed(MSG_PLAY_START, 8000);
                }
            }
        });

    }


    private void onSuccess(String _info) {

        isSuccess = true;
        startTime = 0;
        // Both pending messages are cleared here, so the 60-second timeout and queued replays
        // cannot run after a result has been set.
        handler.removeMessages(MSG_FINISHI_ACTIVITY);
        handler.removeMessages(MSG_PLAY_START);
        Intent in = new Intent();
        in.putExtra("data", _info);
        setResult(Activity.RESULT_OK, in);
        finish();
    }


    private void onFail() {

        isSuccess = false;
        startTime = 0;
        handler.removeMessages(MSG_FINISHI_ACTIVITY);
        handler.removeMessages(MSG_PLAY_START);
        Intent in = new Intent();
        setResult(2, in);
        finish();
    }

    private void initRecognizer() {

        // The listening band uses the same layout as the player band, covering 4000 to 6700.
        int[] freqs = new int[19];
        int startFreq = VoicerecogFreq.RECOGNIZER_FREQ;
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = 150 * i + startFreq;
        }

        recognizer = new VoiceRecognizer();
        recognizer.setFreqs(freqs);
        recognizer.setListener(new VoiceRecognizerListener() {
            @Override
            public void onRecognizeStart(float _soundTime) {
                Logger.getLogger("voicerecog").d("onRecognizeEnd", "开始监听.............." + _soundTime);
                handler.sendMessage(handler.obtainMessage(MSG_RECG_START));
            }

            @Override
            public void onRecognizeEnd(float _soundTime, int _result, String _hexData) {
                Logger.getLogger("voicerecog").d("onRecognizeEnd", "监听结束.............." + _soundTime);
                String info = "";
                // A non-zero result leaves info empty, and the empty string is still posted so the
                // handler sees every end event.
                if (_result == 0) {
                    byte[] buffer = _hexData.getBytes();
                    int infoType = DataDecoder.decodeInfoType(buffer);
                    if (infoType == 3) {
                        info = DataDecoder.decodeString(_result, buffer);
                    } else if (infoType == 1) {
                        SSIDWiFiInfo o = DataDecoder.decodeSSIDWiFi(_result, buffer);
                        info = "ssid:" + o.ssid + ",pwd:" + o.pwd;
                    } else {
                        info = "未知数据";
                    }
                    Logger.getLogger("voicerecog").d("onRecognizeEnd", info+"");

                    // Only a decoded text beginning with "ok" counts as confirmation; an SSID
                    // payload or an unknown type never does.
                    if(info.startsWith(SUCCESS_KEY)){
                        handler.removeMessages(MSG_PLAY_START);
                        onSuccess(info);
                    }
                }
                handler.sendMessage(handler.obtainMessage(MSG_RECG_TEXT, info));
            }
        });
        recognizer.start();
    }

    private void init() {

        startTime = System.currentTimeMillis();
        handler = new MyHandler();

        mSsid = getIntent().getStringExtra(SSID_KEY);
        mPass = getIntent().getStringExtra(PASS_KEY);

        autoSetAudioVolumn();

        initPlayer();
        initRecognizer();

        // Delays the first transmission by 2 seconds after the player and recognizer are created.
        handler.sendEmptyMessageDelayed(MSG_PLAY_START, 2000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, and it restarts listening after onPause stopped
        // it.
        if (recognizer != null) {
            recognizer.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getLogger("voicerecog").d("", "启动声波界面");

        // A recreated instance ends at once, before init(), so it has no handler and its finish()
        // leaves the volume alone.
        if (savedInstanceState != null) {
            finish();
        } else {
            if (!Voicerecog.isLoadLibrary()) {
                Intent intent = new Intent();
                // The result code here is the value 4, shared with the finish message constant.
                setResult(MSG_FINISHI_ACTIVITY, intent);
                finish();
            } else {
                setContentView(R.layout.voicercog_layout);

                init();

                // This is a hard 60-second limit, and it closes the screen without setting a
                // result.
                handler.sendEmptyMessageDelayed(MSG_FINISHI_ACTIVITY, 60 * 1000);
            }
        }
    }

    /**
     * 进入页面前的音量，退出时恢复
     */
    private int mVolumn = 0;

    @Override
    public void finish() {
        // The volume saved by autoSetAudioVolumn is put back on every finish after init(),
        // whatever the outcome.
        super.finish();
        // init() 未执行时没有 handler，也没有保存过音量
        if (handler != null) {
            handler.removeMessages(MSG_FINISHI_ACTIVITY);
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumn, 0);
        }

        Log.d("onRecognizeEnd", "声波监听页面退出");
    }

    public void autoSetAudioVolumn() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        int maxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 当前音量
        mVolumn = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        // Raises the volume only when it is below 60% of the maximum, for example a maximum of 15
        // with a current 8 becomes 9.
        if (mVolumn < maxVolumn * 0.6) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolumn * 0.6), 0);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming Back leaves the screen to end only through success, failure or the timeout.
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
