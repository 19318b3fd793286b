/*
 * Zips a log folder, uploads it to a log server, registers the upload and returns the server's log
 * id. One lazily created instance per process holds an OkHttp client and a map of device and app
 * fields gathered once in the constructor. uploadLogFile posts the zip as a multipart form and
 * reads back a file URL. It then deletes the local zip and sends a GET carrying that URL, the user
 * name and every map entry, and returns the id from the JSON reply. Any step that yields no URL or
 * no id ends in a thrown Exception.
 */
package com.garlanix.common.crash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garlanix.common.utils.AppUtils;
import com.garlanix.common.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上传日志文件管理类
 */

public class UploadErrorLogFileManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile UploadErrorLogFileManager instance;

    private Executor mExecutor;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String packageName;

    /**
     * Only the application context is kept, so a passed Activity is not retained by the singleton.
     */
    private UploadErrorLogFileManager(Context context) {
        this.mContext = context.getApplicationContext();
        mOkHttpClient = new OkHttpClient();
        mExecutor = Executors.newSingleThreadExecutor();
        packageName = mContext.getPackageName();

        // param is already a HashMap here because field initializers run before the constructor
        // body, even though its declaration appears further down.
        param.put("ext_imei", AppUtils.getAndroidId(mContext));
        param.put("ext_phoneModel", AppUtils.getPhoneType());
        param.put("ext_appVer", AppUtils.getVersionName(context));
        param.put("ext_bagname", context.getPackageName());
        param.put("ext_OSVer", Build.VERSION.RELEASE);
        param.put("ext_OSType", "android");
    }

    /**
     * The context from the first call builds the instance; later calls ignore their argument.
     */
    public static UploadErrorLogFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadErrorLogFileManager.class) {
                if (instance == null) {
                    instance = new UploadErrorLogFileManager(context);
                }
            }
        }
        return instance;
    }

    private Map<String, String> param = new HashMap<>();


    /**
     * 上传日志
     *
     * @param token 上传文件使用的key
     * @param username 用户名
     * @param folder 要压缩上传的日志目录
     * @param filter 压缩时的文件过滤器
     * @return 日志的唯一标识
     */
    public synchronized String uploadLogFile(final String token, final String username, File folder, ZipUtils.Filter filter) throws Exception {


        //拼装文件名 android_log_应用包名_时间戳_随机UUID的hash值.zip
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        // Both network calls use execute, which blocks the calling thread, so call this off the
        // main thread; synchronized lets only one upload run at a time. The name has the form
        // android_log_<package>_<yyyyMMddHHmmss>_<uuid hash>.zip, and the hash can be negative,
        // giving "_-" in the name.
        String data = format.format(new Date());
        String uuid = UUID.randomUUID().toString();
        String zipFileName = "android_log_" + packageName + "_" + data + "_" + uuid.hashCode() + ".zip";

        // A null or missing zip skips the upload and reaches the throw at the end.
        File zipFile = ZipUtils.zipAllFiles(folder, mContext.getCacheDir() + "/" + zipFileName, filter);
        if (zipFile != null && zipFile.exists()) {
            //上传文件到服务器
            MultipartBody.Builder bodyBuild = new MultipartBody.Builder();
            bodyBuild.setType(MultipartBody.FORM);
            //zip
            bodyBuild.addFormDataPart("Filedata", zipFile.getName(),RequestBody.create(MediaType.parse("application/zip"), zipFile));
            //token
            bodyBuild.addFormDataPart("key", token);
            //applog
            bodyBuild.addFormDataPart("type", "applog");

            RequestBody fileBody = bodyBuild.build();
            // The log server can be pointed elsewhere with the system property music.log.url.
            String logServer = System.getProperty("music.log.url", "https://www.logserver.example/");
            // The upload URL is built by plain concatenation, so the base must end with "/".
            Request uploadFileRequest = new Request.Builder().url(logServer + "app/upload/up_file.php").post(fileBody).build();
            Response uploadFileResponse = mOkHttpClient.newCall(uploadFileRequest).execute();
            if (uploadFileResponse.isSuccessful()) {
                //上传文件成功，获取的文件路径
                JSONObject jsonObject = new JSONObject(uploadFileResponse.body().string());
                // optString returns an empty string when "url" is absent; TextUtils.isEmpty then
                // treats the upload as failed, and the zip file is kept.
                String url = jsonObject.optString("url");

                //上传文件成功之后删除本地压缩文件
                if (!TextUtils.isEmpty(url)) {

                    zipFile.delete();

                    //提交日志记录
                    HttpUrl.Builder urlBuilder = HttpUrl.parse(logServer).newBuilder()
                            .addPathSegments("app/savelog.php")
                            .addQueryParameter("url",url)
                            .addQueryParameter("username",username);

                    // Each fixed device and app field is sent as an extra query parameter.
                    for (String key : param.keySet()) {
                        urlBuilder.addQueryParameter(key,param.get(key));
                    }


                    Request request = new Request.Builder()
                            .url(urlBuilder.build())
                            .build();
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        JSONObject obj = new JSONObject(response.body().string());
                        // Only a non-empty "id" counts as success; any other reply falls through
                        // to the exception.
                        String id = obj.optString("id");
                        if (!TextUtils.isEmpty(id)) {
                            return id;
                        }
                    }

                    response.close();
                }
            }
            uploadFileResponse.close();
        }

        throw new Exception();
    }

}
