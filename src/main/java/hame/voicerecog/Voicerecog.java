/*
 * Tries once, when the class is initialized, to load the native voiceRecog library. isLoadLibrary
 * reports whether that load succeeded, and any Throwable leaves it false.
 */
package hame.voicerecog;

public class Voicerecog {
    private static boolean loadLibrary = false;

    static {
        try {
            Logger.getLogger("voicerecog").d("", "开始加载声波库");
            System.loadLibrary("voiceRecog");
            Logger.getLogger("voicerecog").d("", "加载声波库完成");
            loadLibrary = true;
        } catch (Throwable e) {
            loadLibrary = false;
        }
    }

    public static boolean isLoadLibrary() {
        return loadLibrary;
    }
}
