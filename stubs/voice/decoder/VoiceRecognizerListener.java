// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.decoder;

public interface VoiceRecognizerListener {

    void onRecognizeStart(float soundTime);

    /**
     * result 0: hexData holds a decoded message.
     */
    void onRecognizeEnd(float soundTime, int result, String hexData);
}
