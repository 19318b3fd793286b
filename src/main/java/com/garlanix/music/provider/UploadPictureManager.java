/*
 * Uploads a picture for a playlist and returns the server's parsed reply. A caller subscribes to
 * uploadPictureForMusicMenuObservable, which takes a token from the account manager, runs the
 * blocking upload with it and passes the result through OperatorCheckResult. upload reads the
 * whole picture from its content URI into memory. It posts the picture as a multipart form to the
 * server's upload/up_file.php and parses the JSON reply with the shared Gson instance. One
 * instance serves the whole process.
 */
package com.garlanix.music.provider;

import android.content.Context;
import android.net.Uri;

import com.garlanix.music.common.model.UploadPictureResult;
import com.garlanix.music.common.restful.GsonCreator;
import com.garlanix.music.common.restful.HttpClientFactory;
import com.garlanix.music.common.restful.OperatorCheckResult;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.v7.net.HttpEngine;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;
import rx.Observable;

/**
 * 上传歌单封面图片(与上传歌曲文件同一个接口, type 为 pic), 返回图片的地址。
 */
public class UploadPictureManager {

    private static UploadPictureManager sInstance;

    private final Context mContext;
    private final OkHttpClient mHttpClient;
    private final LTAccountManager mAccountManager;

    private UploadPictureManager(Context context) {
        // Keeps the application context, so the process-wide instance never holds on to the
        // Activity or other context it was first created with.
        mContext = context.getApplicationContext();
        mHttpClient = HttpClientFactory.getHttpClient(mContext);
        mAccountManager = LTAccountManager.getManager(mContext);
    }

    /**
     * synchronized, so two threads calling at once cannot build two instances; the context of the
     * first call is the one kept.
     */
    public static synchronized UploadPictureManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UploadPictureManager(context);
        }
        return sInstance;
    }

    public Observable<UploadPictureResult> uploadPictureForMusicMenuObservable(String accountName, String musicMenuId, Uri picUri) {
        // upload runs on the thread that delivers the token and blocks on file and network I/O, so
        // the caller chooses a background scheduler for this stream.
        return mAccountManager.getTokenObservable()
                .map(token -> upload(token, accountName, musicMenuId, picUri))
                .lift(OperatorCheckResult.<UploadPictureResult>instance());
    }

    private UploadPictureResult upload(String token, String accountName, String musicMenuId, Uri picUri) {
        try (InputStream in = mContext.getContentResolver().openInputStream(picUri)) {
            // The whole picture is held in memory before the request is built. The file part is
            // always named after the playlist id with .jpg, whatever the picture's real format.
            byte[] data = Okio.buffer(Okio.source(in)).readByteArray();
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "pic")
                    .addFormDataPart("key", token)
                    .addFormDataPart("user", accountName)
                    .addFormDataPart("playlistid", musicMenuId)
                    .addFormDataPart("Filedata", musicMenuId + ".jpg",
                            RequestBody.create(MediaType.parse("application/octet-stream"), data))
                    .build();
            Request request = new Request.Builder()
                    .url(HttpEngine.getInstance().getServerUrl() + "upload/up_file.php")
                    .post(body)
                    .build();
            // try-with-resources closes the response and its body once the reply string has been
            // read.
            try (Response response = mHttpClient.newCall(request).execute()) {
                return GsonCreator.getGsonInstance().fromJson(response.body().string(), UploadPictureResult.class);
            }
        } catch (Exception e) {
            return new UploadPictureResult();
        }
    }
}
