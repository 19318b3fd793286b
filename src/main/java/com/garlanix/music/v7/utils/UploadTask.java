/*
 * Uploads a locally stored music menu to the server on a background thread: it creates the menu,
 * uploads its cover picture, then sends each song file as a multipart POST and registers the
 * song's metadata with a GET request. One UploadMenuEvent is created in run() and then mutated and
 * handed to TaskCallBack.onNext for progress and onCompleted at the end. cancel() sets the shared
 * stop flag, which the worker checks between steps and inside its loops. Each song is identified
 * by a 32-character key built from MD5 digests of the menu title, the song name and the file
 * content. That key is used both to skip songs the server reports as already uploaded and as the
 * uploaded file's name.
 */
package com.garlanix.music.v7.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.garlanix.common.utils.Tuple2;
import com.garlanix.media.library.MediaManager;
import com.garlanix.music.R;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.common.local.model.LocalMusicMenu;
import com.garlanix.music.common.model.CreateMusicMenuParam;
import com.garlanix.music.common.model.CreateMusicMenuResult;
import com.garlanix.music.common.model.MusicMenuData;
import com.garlanix.music.common.model.UploadPictureResult;
import com.garlanix.music.common.restful.ApiServiceFactory;
import com.garlanix.music.common.utils.ToastUtils;
import com.garlanix.music.event.UploadMenuEvent;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.model.UploadMenuType;
import com.garlanix.music.provider.UploadPictureManager;
import com.garlanix.music.v7.net.HttpEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start with start() so that run() and its blocking network calls execute off the caller's thread.
 */
public class UploadTask extends Thread {

    /**
     * The menu being uploaded; upload() removes entries from its song list in place.
     */
    private LocalMusicMenu bean;
    private Context context;
    private TaskCallBack callBack;
    /**
     * Created in run(); cancel() reads it, so a cancel before run() starts reports nothing.
     */
    private UploadMenuEvent event;
    /**
     * Makes the "music not exist" toast appear at most once per task.
     */
    private boolean isFirst = true;
    /**
     * Set by cancel() from another thread and polled by the worker between steps and inside its
     * loops.
     */
    private boolean stop = false;

    public UploadTask(Context context, LocalMusicMenu musicMenu, TaskCallBack callBack) {
        // Keeps the application context, so the thread holds no reference to a shorter-lived
        // context that was passed in.
        this.context = context.getApplicationContext();
        this.bean = musicMenu;
        this.callBack = callBack;
    }

    public void cancel() {
        // Sets the flag first, then reports completion with the current event, then drops the
        // callback; every later callback call on the worker checks callBack for null and is
        // skipped.
        stop = true;
        if (event!=null && callBack!=null){
            callBack.onCompleted(event);
        }
        callBack = null;
    }

    @Override
    public void run() {
        super.run();

        // Progress starts at 0, and this same event object is reused for every later report.
        event = new UploadMenuEvent(bean, UploadMenuType.Start, 0);
        if (callBack!=null) {
            callBack.onNext(event);
        }
        LTAccountManager mAccountManager = LTAccountManager.getManager(context);
        Tuple2<String, String> tuple =
                mAccountManager.getTokenAndAccountNameObservable().toBlocking().first();
        CreateMusicMenuParam param = new CreateMusicMenuParam();
        param.setToken(tuple.getItem1());
        param.setAccount(tuple.getItem2());
        param.setName(bean.getTitle());
        param.setDescription(bean.getDescription());
        CreateMusicMenuResult result = ApiServiceFactory
                .getInstance(context)
                .getRxApiService()
                .createMusicMenu(param)
                .toBlocking()
                .first();
        // The cover picture is uploaded only when creation succeeded and the task is still
        // running; pictureResult is not read afterwards.
        if (!stop && result.isSuccess()) {
            String musicMenuId = result.getMusicMenuId();
            MusicMenuData musicMenuData = new MusicMenuData();
            musicMenuData.setId(musicMenuId);
            musicMenuData.setTitle(bean.getTitle());
            musicMenuData.setDescription(bean.getDescription());
            UploadPictureResult pictureResult = UploadPictureManager.getInstance(context)
                    .uploadPictureForMusicMenuObservable(mAccountManager.getAccountName(),
                            musicMenuId, Uri.parse(bean.getPicUrl()))
                    .toBlocking()
                    .first();
        }
        // Only the stop flag gates this step, and the token is passed on as the server key for
        // every song.
        if (!stop)
            upload(event, result.getFileList(), tuple.getItem1(), result.getMusicMenuId());
    }


    /**
     * Filters the song list in two passes, first dropping missing media and then songs the server
     * already holds, and uploads whatever remains.
     */
    private void upload(UploadMenuEvent event, List<CreateMusicMenuResult.FileList> mFileList, String key, String playListId) {
        List<LocalMusicInfo> uploadMusicList = bean.getLocalMusicDataList();
        if (uploadMusicList == null) {
            if (callBack!=null) {
                callBack.onCompleted(event);
            }
        } else {
            MediaManager manager = MediaManager.getInstance(context);
            // Iterates backwards so that remove(i) never shifts an index not yet visited.
            for (int i = uploadMusicList.size() - 1; i >= 0; i--) {
                boolean exists = manager.isMediaExist(Uri.parse(uploadMusicList.get(i).getData()));
                if (!exists) {
                    uploadMusicList.remove(i);
                    showFirstToast();
                }
            }
            if (!uploadMusicList.isEmpty()) {
                // 去除已上传的歌曲
                if (mFileList != null && mFileList.size() > 0) {
                    // A server entry counts as already uploaded when its name contains the song's
                    // key and isData is "1"; entries with a null name or isData are discarded
                    // along the way.
                    for (int i = uploadMusicList.size() - 1; i >= 0; i--) {
                        LocalMusicInfo musicInfo = uploadMusicList.get(i);
                        String md5 = getMd5ByFile(bean.getTitle(), musicInfo.getName(), musicInfo.getData());
                        for (int j = mFileList.size() - 1; j >= 0; j--) {
                            CreateMusicMenuResult.FileList fileInfo = mFileList.get(j);
                            if (fileInfo.name == null || fileInfo.isData == null) {
                                mFileList.remove(fileInfo);
                                continue;
                            }
                            if (fileInfo.name.contains(md5)) {
                                if ("1".equals(fileInfo.isData)) {
                                    // After this removal the inner loop stops, since song i is
                                    // no longer in the list.
                                    uploadMusicList.remove(i);
                                    mFileList.remove(fileInfo);
                                    break;
                                }
                            }
                        }
                    }
                    // Empties the result's file list in place once matching is done.
                    mFileList.clear();
                }
                String urlFile = HttpEngine.getInstance().getServerUrl() + "upload/up_file.php";
                // Positional placeholders %1$s to %10$s are filled in order by String.format
                // below.
                String urlBean = HttpEngine.getInstance().getServerUrl() + "upload/up_music_info.php?key=%1$s&url=%2$s&format=%3$s&music_name=%4$s&playlistid=%5$s&singer_name=%6$s&album_name=%7$s&play_time=%8$s&bitrate=%9$s&file_size=%10$s";
                // Reused for each song and cleared after each attempt, whether it succeeded or
                // failed.
                Map<String, String> params = new HashMap<>();
                int listSize = uploadMusicList.size();
                event.setType(UploadMenuType.Is);
                // Works from the last song to the first. With listSize 4, i=3 gives (4-3)*100/4 =
                // 25 and i=0 gives 100. The progress is set before the stop check, so it counts
                // the song about to be handled.
                for (int i = listSize - 1; i >= 0; i--) {
                    double progress = (double)(listSize-i)*100 / (double)listSize;
                    event.setProgress((int)progress);
                    if (stop) break;
                    LocalMusicInfo music = uploadMusicList.get(i);
                    if (music.getFormat() == null || music.getFormat().equals("")) {
                        // Songs with no format are sent as mp3, which also fixes the file name
                        // extension.
                        music.setFormat("mp3");
                    }
                    // The uploaded file name is the 32-character key plus the extension, for
                    // example the key followed by ".mp3".
                    String fileData = getMd5ByFile(bean.getTitle(), music.getName(), music.getData()) + "." + music.getFormat();
                    if ("".equals(fileData)) {
                        if (callBack!=null) {
                            callBack.onNext(event);
                        }
                        continue;
                    }
                    params.put("type", "music");
                    params.put("key", key);
                    String urlMusic;
                    try {
                        // On an I/O or JSON failure the song is skipped, but progress is still
                        // reported for it.
                        urlMusic = uploadForm(params, music.getData(), fileData, urlFile);
                    } catch (IOException | JSONException e) {
                        params.clear();
                        if (callBack!=null) {
                            callBack.onNext(event);
                        }
                        continue;
                    }
                    // An empty URL means the file could not be opened or the server reply lacked
                    // code 0, so no metadata is registered.
                    if (!"".equals(urlMusic)) {
                        String duration;
                        if (music.getDuration() == null) {
                            duration = "0";
                        } else {
                            duration = music.getDuration();
                        }
                        String album;
                        if (music.getAlbumName() == null) {
                            album = "<unknow>";
                        } else {
                            album = music.getAlbumName();
                        }
                        String singer;
                        if (music.getSingerName() == null) {
                            singer = "<unknow>";
                        } else {
                            singer = music.getSingerName();
                        }
                        String urlUpload;
                        // Bitrate is a fixed value; it and the size are plain digits, so they are
                        // inserted without encoding.
                        String bitrate = "128";
                        urlUpload = String.format(urlBean,
                                encode(key),
                                encode(urlMusic),
                                encode(music.getFormat()),
                                encode(music.getName()),
                                encode(playListId),
                                encode(singer),
                                encode(album),
                                encode(duration),
                                bitrate,
                                music.getSize()+"");
                        uploadInfo(urlUpload);
                    }
                    params.clear();
                    if (callBack!=null) {
                        callBack.onNext(event);
                    }
                }
                // Also reached when the loop broke out early because of stop.
                if (callBack!=null) {
                    callBack.onCompleted(event);
                }
            } else {
                // Every song was filtered out, so the task completes with no uploads.
                if (callBack!=null) {
                    callBack.onCompleted(event);
                }
            }
        }

    }

    // 对URL查询参数进行编码
    private String encode(String value) {
        // Null is returned unchanged. UTF-8 support is guaranteed on Java, so the fallback branch
        // returns the raw value only in theory.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Builds the multipart prefix (one part per param, then the file part header), streams the
     * file bytes between the prefix and the trailer, and returns the "url" field of a JSON reply
     * whose code is 0.
     */
    private String uploadForm(Map<String, String> params, String data, String newFileName, String urlStr) throws IOException, JSONException {
        String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            sb.append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
            sb.append("\r\n");
            sb.append(params.get(key)).append("\r\n");
        }
        // 处理上传的文件
        sb.append("--").append(BOUNDARY).append("\r\n");
        sb.append("Accept: text/*\r\n");
        sb.append("Content-Disposition: form-data; name=\"Filedata\"; Filename=\"").append(newFileName).append("\"").append(
                "\r\n");
        sb.append("Content-Type: application/octet-stream\r\n");
        sb.append("\r\n");
        byte[] headerInfo = sb.toString().getBytes("UTF-8");
        // The same builder is reused for the trailer bytes.
        sb.setLength(0);
        sb.append("\r\n").append("--").append(BOUNDARY).append("--\r\n");
        sb.append("Content-Disposition: form-data; name=\"Filedata\"\r\n").append("\r\n");
        sb.append("Submit Query\r\n").append(BOUNDARY).append("--" + "\r\n");
        byte[] endInfo = sb.toString().getBytes("UTF-8");
        InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(data));
        if (inputStream != null) {
            int length = inputStream.available();
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The declared length is the prefix bytes plus the stream's available() count plus the
            // trailer bytes.
            conn.setRequestProperty("Content-Length", String.valueOf(headerInfo.length + length + endInfo.length));
            conn.setRequestProperty("User-Agent", "Shockwave Flash");
            conn.setDoOutput(true);
            conn.getOutputStream().write(headerInfo);
            byte[] buf = new byte[1024 * 512];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                // A cancel stops sending the file mid-stream, but the trailer is still written and
                // the reply is still read.
                if (stop) break;
                conn.getOutputStream().write(buf, 0, len);
                conn.getOutputStream().flush();
            }
            inputStream.close();
            conn.getOutputStream().write(endInfo);
            conn.getOutputStream().close();
            String ret = "";
            // Response lines are concatenated without separators before JSON parsing.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                ret += line;
            }
            bufferedReader.close();
            if (conn.getResponseCode() == 200) {
                JSONObject js = new JSONObject(ret);
                // If "code" is missing it defaults to -1, so the method returns an empty string.
                if (js.optInt("code", -1) == 0) {
                    ret = js.optString("url", "");
                } else {
                    ret = "";
                }
            }
            conn.disconnect();
            return ret;
        }
        return "";
    }

    private void showFirstToast() {
        if (isFirst) {
            isFirst = false;
            // The toast is posted to the main looper because this method runs on the upload
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(
                    () -> ToastUtils.show(context, R.string.recentpaly_music_not_exist));
        }
    }

    /**
     * Sends a GET with 10-second connect, read and write timeouts and returns the reply's "code",
     * or -1 for an empty body, an I/O error or a JSON error.
     */
    private int uploadInfo(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        int code = -1;
        try {
            response = call.execute();
            String jsonStr = response.body().string();
            if (!"".equals(jsonStr)) {
                code = new JSONObject(jsonStr).optInt("code", -1);
            }
            response.close();
        } catch (IOException | JSONException e) {
            if (response!=null){
                response.close();
            }
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 歌单标题MD5的中间16位，拼接歌曲名MD5与文件MD5再取MD5的中间16位
     *
     * @param title 歌单标题
     * @param name 歌曲名
     * @param data 文件Uri
     * @return 拼接后的32位字符串
     */
    private String getMd5ByFile(String title,String name,String data) {
        // substring(8, 24) keeps the middle 16 of the 32 hex characters, so the key is 16
        // characters from the title hash followed by 16 from the hash of name-hash plus file-hash.
        String geDan = MD5Encode(title).substring(8, 24);
        String geQu = MD5Encode(name);
        String quFile = "";
        try {
            // If the file cannot be read, quFile stays empty and the key depends only on the title
            // and the name.
            quFile = getMd5ByFile(data);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String endMD5 = MD5Encode(geQu+quFile).substring(8, 24);
        return geDan + endMD5;
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the UTF-8 text, or an empty string if the
     * digest cannot be set up.
     */
    private String MD5Encode(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte aByteArray : byteArray) {
            // Pads single-digit bytes with a leading zero, so byte 0x0A becomes "0a" and the
            // output is always two characters per byte.
            if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * Hashes the content behind the URI in 1024-byte chunks and returns an empty string when the
     * stream cannot be opened.
     */
    private String getMd5ByFile(String data) throws IOException, NoSuchAlgorithmException {
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(data));
        String value = "";
        if (in != null) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }
            in.close();
            BigInteger bigInt = new BigInteger(1, md.digest());
            // BigInteger hex output drops leading zeros, so the result can be shorter than 32
            // characters; it is only hashed again, so the length does not matter.
            value = bigInt.toString(16);
        }
        return value;
    }

    /**
     * onNext fires for the start and after each song is handled, on the worker thread. onCompleted
     * fires on the worker thread at the end of upload(), or on the caller's thread from cancel().
     */
    public interface TaskCallBack {
        void onNext(UploadMenuEvent event);

        void onCompleted(UploadMenuEvent event);
    }

}
