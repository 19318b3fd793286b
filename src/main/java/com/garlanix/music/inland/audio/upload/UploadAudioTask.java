/*
 * Uploads one local audio file and registers it in a playlist, in two HTTP steps that run on the
 * calling thread. run blocks for the account token, builds the file name from MD5 hashes of the
 * song name and the file bytes, and posts the file as multipart form data; the reply gives the
 * stored file's url. It then sends a GET carrying that url, the token, the playlist id and the
 * track metadata. Each caught failure is reported through onUploadFail, and onUploadSuccess comes
 * only after both steps succeed.
 */
package com.garlanix.music.inland.audio.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.v7.net.HttpEngine;

import java.io.BufferedReader;
import java.io.File;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAudioTask implements Runnable {

    private String mUploadId;
    private Context mContext;
    private LocalMusicInfo mLocalMusicInfo;
    private UploadCallback mUploadCallback;

    public UploadAudioTask(Context context, @NonNull UploadCallback callback, String uploadId, LocalMusicInfo localMusicInfo) {
        mContext = context;
        mUploadCallback = callback;
        mUploadId = uploadId;
        mLocalMusicInfo = localMusicInfo;
    }

    @Override
    public void run() {
        Log.i("UploadTrace", "start upload ------>" + mUploadId + "," + mLocalMusicInfo.toString());
        LTAccountManager mAccountManager = LTAccountManager.getManager(mContext);
        // 阻塞获取key
        Tuple2<String, String> tokenAndAccount = mAccountManager.getTokenAndAccountNameObservable().toBlocking().first();
        String key = tokenAndAccount.getItem1();

        String urlFile = HttpEngine.getInstance().getServerUrl() + "upload/up_file.php";

        Map<String, String> params = new HashMap<>();
        // The name is 16 plus 16 hex characters followed by the format, so for "mp3" it is 32 hex
        // characters then ".mp3". An empty playlist name is passed.
        String fileData = getMd5ByFile("", mLocalMusicInfo.getName(), mLocalMusicInfo.getData()) + "." + mLocalMusicInfo.getFormat();
        params.put("type", "music");
        params.put("key", key);

        String urlMusic = "";
        try {
            urlMusic = uploadForm(params, mLocalMusicInfo.getData(), fileData, urlFile);
            Log.i("UploadTrace", "urlMusic:" + urlMusic);
        } catch (IOException e) {
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1, e.getMessage());
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1, e.getMessage());
            return;
        }

        // Positional placeholders take the ten values below in this order: key, url, format, name,
        // playlist id, singer, album, duration, bitrate, size.
        String urlBean = HttpEngine.getInstance().getServerUrl() + "upload/up_music_info.php?key=%1$s&url=%2$s&format=%3$s&music_name=%4$s&playlistid=%5$s&singer_name=%6$s&album_name=%7$s&play_time=%8$s&bitrate=%9$s&file_size=%10$s";
        // An empty url means the file upload did not yield one; the info step is skipped and
        // failure is reported.
        if (!"".equals(urlMusic)) {
            // A missing duration becomes "0" and a missing album or singer becomes a placeholder,
            // so encodeParam never receives null.
            String duration = mLocalMusicInfo.getDuration() == null ? "0" : mLocalMusicInfo.getDuration();
            String album = mLocalMusicInfo.getAlbumName() == null ? "<unknow>" : mLocalMusicInfo.getAlbumName();
            String singer = mLocalMusicInfo.getSingerName() == null ? "<unknow>" : mLocalMusicInfo.getSingerName();
            // Only the name, singer and album are URL-encoded, and the bitrate is sent as a fixed
            // 128.
            String urlUpload = String.format(urlBean, key, urlMusic, mLocalMusicInfo.getFormat(), encodeParam(mLocalMusicInfo.getName()), mUploadId, encodeParam(singer), encodeParam(album), duration, "128", mLocalMusicInfo.getSize() + "");
            // Failures here call onUploadFail, and onUploadSuccess does not follow.
            if (uploadInfo(urlUpload) != 0) {
                return;
            }
        } else {
            mUploadCallback.onUploadFail(-1, "empty url");
            return;
        }

        // Reached only when the file url is non-empty and the info request returned code 0.
        mUploadCallback.onUploadSuccess();
        Log.i("UploadTrace", "upload over");
    }


    private String encodeParam(String value) {
        try {
            // Form encoding turns spaces into '+', so "My Song" becomes "My+Song". Java always
            // supports UTF-8, so the fallback only satisfies the checked exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Builds the multipart body by hand: one part per params entry, the file part header, the
     * streamed file bytes, then a trailer. With status 200 it returns the reply's url field when
     * code is 0 and "" otherwise. It returns "" when the file stream is null, and throws on I/O or
     * JSON errors.
     */
    private String uploadForm(Map<String, String> params, String data, String newFileName, String urlStr) throws IOException, JSONException {
        String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";  //数据分隔线
        StringBuilder sb = new StringBuilder();
        // HashMap order is unspecified, so the type and key parts may come in either order.
        for (String key : params.keySet()) {   //遍历HashMap
            sb.append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + key + "\"").append("\r\n");
            sb.append("\r\n");
            sb.append(params.get(key)).append("\r\n");
        }
        sb.append("--").append(BOUNDARY).append("\r\n");
        sb.append("Accept: text/*" + "\r\n");
        sb.append("Content-Disposition: form-data; name=\"Filedata\"; Filename=\"" + newFileName + "\"").append("\r\n");
        sb.append("Content-Type: application/octet-stream\r\n");
        sb.append("\r\n");

        // The header and trailer are turned into bytes first so that their lengths can go into
        // Content-Length.
        byte[] headerInfo = sb.toString().getBytes("UTF-8");
        byte[] endInfo = ("\r\n--" + BOUNDARY + "--\r\n" +
                "Content-Disposition: form-data; name=\"Filedata\"\r\n" +
                "\r\n" +
                "Submit Query\r\n" +
                BOUNDARY + "--\r\n").getBytes("UTF-8");

        InputStream is = mContext.getContentResolver().openInputStream(Uri.fromFile(new File(data)));
        if (is != null) {
            // available() is taken as the file length in the declared Content-Length.
            int len = is.available();
            URL uploadUrl = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) uploadUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setRequestProperty("Content-Length", String.valueOf(headerInfo.length + len + endInfo.length));
            conn.setRequestProperty("User-Agent", "Shockwave Flash");
            conn.setDoOutput(true);
            conn.getOutputStream().write(headerInfo);

            byte[] buf = new byte[512 * 1024];   //512k
            len = 0;
            while ((len = is.read(buf)) != -1) {
                conn.getOutputStream().write(buf, 0, len);
                conn.getOutputStream().flush();
            }
            is.close();
            conn.getOutputStream().write(endInfo);
            conn.getOutputStream().close();

            String ret = "";
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                ret += line;
            }
            in.close();
            if (conn.getResponseCode() == 200) {
                JSONObject js = new JSONObject(ret);
                // A missing code defaults to -1 and counts as failure. A missing url gives "",
                // which run also treats as failure.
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

    /**
     * Sends the metadata GET with 10-second connect, read and write timeouts and returns the
     * reply's code field. -1 stands for an empty body, a missing code, or an I/O or JSON error.
     * Any non-zero result has already been passed to onUploadFail here, so run only returns.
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
            String value = response.body().string();
            if (!"".equals(value)) {
                JSONObject jsonObject = new JSONObject(value);
                code = jsonObject.optInt("code", -1);
            }
            response.close();
            if (code != 0) {
                mUploadCallback.onUploadFail(code, value);
            }
        } catch (IOException | JSONException e) {
            if (response != null) {
                response.close();
            }
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1, e.getMessage());
        }
        return code;
    }

    /**
     * Joins two 16-character slices, characters 8 to 23 of each hash: one of the MD5 of the
     * playlist name, and one of the MD5 of the song-name hash followed by the file hash. If the
     * file can't be read, its hash is "", and the name then depends on the song name alone.
     */
    private String getMd5ByFile(String playlistName, String songName, String data) {
        String geDan = MD5Encode(playlistName).substring(8, 24);  //ge dan ming
        String geQu = MD5Encode(songName);  //geQu ming
        String quFile = "";
        try {
            quFile = getMd5ByFile(data); //geQu MD5
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String endMD5 = MD5Encode(geQu + quFile).substring(8, 24);
        return geDan + endMD5;
    }

    private String MD5Encode(String input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";

        }
        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte aByteArray : byteArray) {
            // 0xFF & turns the signed byte into 0..255, so -1 becomes 255, "ff". Single-digit
            // values such as 10, "a", get a leading zero as "0a", so a digest always gives 32
            // characters.
            if (Integer.toHexString(0xFF & aByteArray).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
        }
        return md5StrBuff.toString();
    }

    /**
     * Hashes the file in 1 KB reads and returns "" when the opened stream is null.
     */
    private String getMd5ByFile(String uriString) throws IOException, NoSuchAlgorithmException {
        String value = "";
        InputStream in = mContext.getContentResolver().openInputStream(Uri.fromFile(new File(uriString)));
        if (in != null) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer, 0, 1024)) != -1) {
                md5.update(buffer, 0, length);
            }
            in.close();
            // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so unlike
            // MD5Encode this can be shorter than 32 digits.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        }
        return value;
    }

}
