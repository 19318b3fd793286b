// Stand-in for the voice.* sound-wave pairing library (not on Maven Central; its tone engine is
// native). The data codec works (hex text: two digits of info type, then the payload bytes);
// there is no sound: the player reports start and end, the recognizer hears nothing.
package voice.encoder;

public interface VoicePlayerListener {

    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
