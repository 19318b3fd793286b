/*
 * Starting frequencies for the player and recognizer tone bands.
 */
package hame.voicerecog;

public class VoicerecogFreq {
    public static int PLAY_FREQ = 7000;
    public static int RECOGNIZER_FREQ = 4000;

}
