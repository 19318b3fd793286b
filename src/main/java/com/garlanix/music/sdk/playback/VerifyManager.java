/*
 * Decides whether the host app may use the SDK and checks this once per process with a background
 * HTTP request. A fixed list of package ids always passes. Other apps read a boolean stored in
 * shared preferences under the key taken from manifest meta-data. doVerifyRequest starts a
 * VerifyTask thread, which posts a time-dependent chain of hashes of the request query. It then
 * compares the server's reply with a second chain computed from the same query and time, and
 * stores the result for isVerifyPassed to read later.
 */
package com.garlanix.music.sdk.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.garlanix.common.utils.Codec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class VerifyManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile VerifyManager instance;
    private Context mContext;
    private String mAppId;
    private String mKey;
    private boolean isRequested = false;


    private VerifyManager(Context context) {
        // Only the application context is kept, so holding the singleton does not pin an Activity.
        mContext = context.getApplicationContext();
        mAppId = context.getPackageName();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            mKey = appInfo.metaData.getString("hame_music_sdk_key");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading the meta-data, including a missing meta-data bundle, falls back
            // to this fixed key, so mKey is never null afterwards.
            mKey = "error_key";
        }
    }

    public static VerifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager(context);
                }
            }
        }

        return instance;
    }

    public boolean isVerifyPassed() {
        if (isHameApp()) {
            return true;
        }

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("hame_core", Context.MODE_PRIVATE);
        // Defaults to true when no result has been stored yet, so an app counts as verified until
        // a completed request stores false.
        return sharedPreferences.getBoolean(mKey, true);
    }

    private boolean isHameApp() {
        return mAppId.equals("com.garlanix.music") ||
                mAppId.equals("com.garlanix.music.inter") ||
                mAppId.equals("com.garlanix.music.letong") ||
                mAppId.equals("com.garlanix.music.guoxue") ||
                mAppId.equals("com.fenbefen.music") ||
                mAppId.equals("com.evlador.music");
    }

    private void setVerify(boolean isSuccess) {
        mContext.getSharedPreferences("hame_core", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(mKey, isSuccess)
                .apply();
    }

    private VerifyTask mVerifyTask;

    /**
     * Synchronized, so two callers cannot both see no live task and start two threads.
     */
    public synchronized void doVerifyRequest() {
        if (isHameApp()) {
            return;
        }

        // Set only after a request finishes without an exception. A network or parse failure
        // therefore leaves it false, and a later call retries.
        if (isRequested) {
            return;
        }

        if (mVerifyTask == null || !mVerifyTask.isAlive()) {
            mVerifyTask = new VerifyTask();
            mVerifyTask.start();
        }
    }

    private class VerifyTask extends Thread {
        @Override
        public void run() {
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .build();

                // Time in seconds. The same value goes into the query and into both hash chains,
                // so request and expected response use matching iteration counts.
                long currentTime = System.currentTimeMillis() / 1000;
                // The address can be pointed elsewhere with the system property music.verify.url.
                Uri uri = Uri.parse(System.getProperty("music.verify.url", "https://verify.example/app/app_sdk_verify.php"))
                        .buildUpon()
                        .appendQueryParameter("api_key", mKey)
                        .appendQueryParameter("bag_name", mAppId)
                        .appendQueryParameter("imei", Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID))
                        .appendQueryParameter("sdk_ver", "0.0.1")
                        .appendQueryParameter("sys_type", Build.MODEL)
                        .appendQueryParameter("sys_ver", "Android " + Build.VERSION.RELEASE)
                        .appendQueryParameter("time", currentTime + "")
                        .build();

                // The hash input is the encoded query string of the URL, so parameter order and
                // values must match exactly what the server sees.
                String verifyCode = createVerifyCode(uri.getQuery(), currentTime, false);

                RequestBody requestBody = new FormBody.Builder()
                        .add("verify", verifyCode)
                        .build();

                Request request = new Request.Builder()
                        .url(uri.toString())
                        .post(requestBody)
                        .build();


                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String respStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(respStr);
                    String verRes = jsonObject.optString("ver_res", "");
                    // The expected reply is the same query hashed a different number of times, and
                    // the stored result is true only when the server's ver_res equals it.
                    String verifyCode2 = createVerifyCode(uri.getQuery(), currentTime, true);
                    setVerify(verifyCode2.equals(verRes));
                }

                // Reached after any HTTP status, so a non-success response also stops later
                // requests without storing a result.
                isRequested = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Applies Codec.hexMD5 repeatedly to the input. The count is the first digit of the time plus
     * either the last digit (response check) or the digit third from the end (request). Example:
     * time 1700000123 gives a first digit of 1; the request uses the digit at index 7, which is 1,
     * so it hashes 2 times; the check uses the last digit 3, so it hashes 4 times. A count of zero
     * returns the input unchanged.
     */
    private String createVerifyCode(String code, long currentTime, boolean isVerify) throws Exception {
        String currentTimeStr = String.valueOf(currentTime);
        int length = currentTimeStr.length();
        int md5Count = Integer.valueOf(currentTimeStr.substring(0, 1));
        if (isVerify) {
            md5Count += Integer.valueOf(currentTimeStr.substring(length - 1, length));
        } else {
            md5Count += Integer.valueOf(currentTimeStr.substring(length - 3, length - 2));
        }

        String tempCode = code;
        for (int i = 0; i < md5Count; i++) {
            tempCode = Codec.hexMD5(tempCode);
        }

        return tempCode;
    }
}
