/*
 * Listens for data carried in sound through VoiceRecognizer and passes matching decoded text to a
 * RecognizerCallback. The constructor sets up the frequency table and the listener. start and stop
 * only forward to the recognizer, and stop is skipped once the recognizer has already stopped.
 */
package hame.voicerecog;

import voice.SSIDWiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;

public class RecognizerManager {
    private VoiceRecognizer mVoiceRecognizer;

    public RecognizerManager(final int baseFreq, final String endDataKey, final RecognizerCallback callback) {
        // The table holds nineteen frequencies spaced 150 apart, starting at baseFreq. With
        // baseFreq 4000 they run 4000, 4150 and on up to 4000 + 18 × 150 = 6700.
        final int[] freqs = new int[19];
        for (int i = 0, len = freqs.length; i < len; i++) {
            freqs[i] = i * 150 + baseFreq;
        }

        mVoiceRecognizer = new VoiceRecognizer();
        mVoiceRecognizer.setFreqs(freqs);
        mVoiceRecognizer.setListener(new VoiceRecognizerListener() {
            @Override
            public void onRecognizeStart(float _soundTime) {
                Logger.getLogger("recognizer").d("onRecognizeEnd2", "开始监听.............." + _soundTime);
            }

            @Override
            public void onRecognizeEnd(float _soundTime, int _result, String _hexData) {
                Logger.getLogger("recognizer").d("onRecognizeEnd2", "监听结束.............." + _soundTime);

                // Only a zero result is decoded. Any other result ends the session with no
                // callback.
                if (_result == 0) {
                    String data;
                    byte[] hexData = _hexData.getBytes();
                    int infoType = DataDecoder.decodeInfoType(hexData);
                    // 3: string data, 1: ssid/password data
                    if (infoType == 3) {
                        data = DataDecoder.decodeString(_result, hexData);
                    } else if (infoType == 1) {
                        SSIDWiFiInfo wifi = DataDecoder.decodeSSIDWiFi(_result, hexData);
                        data = "ssid:" + wifi.ssid + ",pwd:" + wifi.pwd;
                    } else {
                        data = "未知数据";
                    }
                    // For SSID/password data only the text "wifi info" is logged, so the network
                    // name and password stay out of the log file.
                    Logger.getLogger("recognizer").d("onRecognizeEnd2", infoType == 1 ? "wifi info" : "" + data);

                    // Decoded text reaches the callback only when it begins with endDataKey, and
                    // that includes the fallback text for unknown types. Anything else is dropped
                    // silently.
                    if (data.startsWith(endDataKey)) {
                        callback.onSuccess(data);
                    }
                }
            }
        });
    }

    public void start() {
        if (mVoiceRecognizer != null) {
            mVoiceRecognizer.start();
        }
    }

    public void stop() {
        if (mVoiceRecognizer != null && !mVoiceRecognizer.isStopped()) {
            mVoiceRecognizer.stop();
        }
    }
}
