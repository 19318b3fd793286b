// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.decoder;

public class VoiceRecognizer {
    private int[] mFreqs;
    private VoiceRecognizerListener mListener;
    private boolean mStopped = true;

    public void setFreqs(int[] freqs) {
        mFreqs = freqs;
    }

    public void setListener(VoiceRecognizerListener listener) {
        mListener = listener;
    }

    /**
     * Starts listening; without a microphone decoder nothing is ever recognized.
     */
    public void start() {
        mStopped = false;
        if (mListener != null) {
            mListener.onRecognizeStart(0f);
        }
    }

    public void stop() {
        mStopped = true;
    }

    public boolean isStopped() {
        return mStopped;
    }
}
