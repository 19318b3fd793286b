package hame.voicerecog;

/**
 * Callers receive decoded text that begins with the expected end key.
 */
public interface RecognizerCallback {

    /**
     * 数据获取成功
     *
     * @param data 数据
     */
    void onSuccess(String data);
}
