// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.encoder;

import android.os.Handler;
import android.os.Looper;

public class VoicePlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int[] mFreqs;
    private VoicePlayerListener mListener;

    public void setFreqs(int[] freqs) {
        mFreqs = freqs;
    }

    public void setListener(VoicePlayerListener listener) {
        mListener = listener;
    }

    /**
     * Plays data times times, interval ms apart; without a tone engine only start and end are
     * reported (on the main thread).
     */
    public void play(String data, int times, int interval) {
        if (mListener == null) {
            return;
        }
        mHandler.post(() -> mListener.onPlayStart(this));
        mHandler.postDelayed(() -> mListener.onPlayEnd(this), (long) Math.max(0, times - 1) * interval);
    }
}
