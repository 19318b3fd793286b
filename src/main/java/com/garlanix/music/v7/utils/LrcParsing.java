/*
 * Loads timed lyrics for a track and delivers them, sorted, as LrcContent entries through
 * CommonCallbackHelper. readLRC picks the first usable source: a cached file in HAME_LYRIC_FOLDER,
 * a local file at the given path, a download from that path, or, when no path is given, a lookup
 * by id that falls back to a title search before downloading. Every route ends in parsingToLrc,
 * which reports an error when no timed line is found.
 */
package com.garlanix.music.v7.utils;

import android.content.Context;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;

import com.garlanix.music.bean.LrcContent;
import com.garlanix.music.common.helper.HMIApi;
import com.garlanix.music.common.restful.HttpClientFactory;
import com.garlanix.music.common.utils.FileUtil;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CancelableTask;
import com.garlanix.music.sdk.observer.CommonCallback;
import com.garlanix.music.v7.net.HttpEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

/**
 * 歌词解析
 */

public class LrcParsing {

	private Context mContext;
	private String readLrcMusicId = "";

    private HttpEngine httpEngine;

	public static final String HAME_LYRIC_FOLDER = Environment.getExternalStorageDirectory() + File.separator + "leting/lryic" + File.separator;
	public boolean onCancel = false;

	public LrcParsing(Context context){
        mContext = context.getApplicationContext();
        httpEngine = HttpEngine.getInstance();
    }

    public String getReadLrcMusicId() {
		return readLrcMusicId;
	}

	/**
	 * 读取LRC
	 * 
	 * @param path
	 * @param musicName
	 * @param singerName
	 * @param musicId
	 * @param callback
	 * @return
	 */
	public CancelableTask readLRC(String path, String musicName, String singerName, String musicId, CommonCallback<List<LrcContent>> callback) {

		// Set before any source is chosen and read back through getReadLrcMusicId.
		readLrcMusicId = musicId;

		String lrcName;

		if(!TextUtils.isEmpty(musicName)){

			lrcName = musicName;

		}else{

			lrcName = musicId + ".lrc";

		}

		Observable<List<LrcContent>> observable;

		final File file = new File(HAME_LYRIC_FOLDER + lrcName);

		// A name that resolves outside the cache folder skips the cache and falls through to the
		// other sources.
		if(isInLyricFolder(file) && file.exists()){

			observable = readFile(file);

		}else{

			if(TextUtils.isEmpty(path) || path.equals("null")){

				// A separate variable is needed because lrcName is assigned in two branches and so
				// cannot be captured by the lambda.
				String finalLrcName = lrcName;
				observable =getLrcFromId(musicId).
						flatMap(lrc -> searchLrc(lrc,musicName,singerName))
						.flatMap(url -> downloadLrc(url, finalLrcName,"UTF-8"))
						.flatMap(this::parsingToLrc);

			}else{

				File localFile = new File(path);

				if(localFile.exists()){

					observable = readFile(localFile);

				}else{

					observable = downloadLrc(path,lrcName,"UTF-8").flatMap(this::parsingToLrc);

				}

			}

		}

		return CommonCallbackHelper.handler(mContext,observable,callback);

	}

	private Observable<String> getLrcFromId(String musicId){

		return HMIApi.getMusicInfoById(musicId).flatMap(response -> Observable.create(subscriber -> {
			subscriber.onNext(response.getData().getLyric());
			subscriber.onCompleted();
		}));

	}

	/**
	 * When lrc is empty, queries the lyric host (which the music.lrc.url system property can
	 * override) by title and singer and reads the number between the first lrcid tags; otherwise
	 * lrc is used as the URL. Example: 12345 gives /bdlrc/123/12345.lrc, the folder being the
	 * number divided by 100. An empty URL or a number of 0 ends in onError.
	 */
	private Observable<String> searchLrc(String lrc,String musicName,String singerName){

		return Observable.create(subscriber -> {

			String lrcUrl = "";
			String str;
			if (TextUtils.isEmpty(lrc)) {
				String lrcHost = System.getProperty("music.lrc.url", "http://box.zhangmen.baidu.com");
				String strUrl = lrcHost + "/x?op=12&count=1&title=" + musicName + "$$" + singerName + "$$$$";
				str = httpEngine.getContentFromUrl(strUrl);
				if (!TextUtils.isEmpty(str)) {
					String startEle = "<lrcid>";
					String endEle = "</lrcid>";
					if (str.contains(startEle)) {
						str = str.substring(str.indexOf(startEle) + startEle.length(), str.indexOf(endEle));
						int number = StringUtil.getNumbersParseInt(str);
						if (number != 0) {
							lrcUrl = lrcHost + "/bdlrc/" + number / 100 + "/" + number + ".lrc";
						}
					}
				}
			}else{

				lrcUrl = lrc;

			}

			if(!TextUtils.isEmpty(lrcUrl)){

				subscriber.onNext(lrcUrl);
				subscriber.onCompleted();

			}else{

				subscriber.onError(new NullPointerException());

			}

		});

	}

	/**
	 * Saves the response into the cache folder as fileName and emits the lines returned by
	 * FileUtil.writFile. An IOException, including a failed status or a name outside the folder,
	 * is only logged and an empty list is emitted, which parsingToLrc then reports as an error.
	 */
	private Observable<List<String>> downloadLrc(String lrcUrl,String fileName,String charsetName){
		return Observable.create(subscriber -> {

			List<String> list = new ArrayList<>();

			if(!TextUtils.isEmpty(lrcUrl)){

				OkHttpClient client = HttpClientFactory.getHttpClient(mContext);
				Request request = new Request.Builder().url(lrcUrl).build();
				Call call = client.newCall(request);

				try {

					Response response = call.execute();

					if (!response.isSuccessful()) {
						response.close();
						throw new IOException("Unexpected response code: " + response.code());
					}

					File lrcFile = new File(HAME_LYRIC_FOLDER);

					if (!lrcFile.exists()) {
						lrcFile.mkdirs();
					}

					String filePath = HAME_LYRIC_FOLDER + fileName;
					if (!isInLyricFolder(new File(filePath))) {
						throw new IOException("Invalid lyric file name: " + fileName);
					}
					list.addAll(FileUtil.writFile(filePath, response.body().byteStream(),charsetName));

				} catch (IOException e) {

					e.printStackTrace();

				}

			}

			subscriber.onNext(list);
			subscriber.onCompleted();
		});
	}

	/**
	 * Canonical paths resolve ".." steps before comparing, and the trailing separator keeps a
	 * sibling folder whose name starts with the same text from matching. An IOException counts as
	 * outside.
	 */
	private static boolean isInLyricFolder(File file) {
		try {
			String base = new File(HAME_LYRIC_FOLDER).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private Observable<List<LrcContent>> readFile(File file){
		return Observable.<List<String>>create(subscriber -> {
			List<String> strList = FileUtil.readFile(file);
			if(strList == null || strList.isEmpty()){
				subscriber.onError(new NullPointerException());
			}else{
				subscriber.onNext(strList);
				subscriber.onCompleted();
			}
		}).flatMap(this::parsingToLrc);
	}

	/**
	 * Brackets are rewritten so tags and text split on @, and each tag that passes
	 * StringUtil.isTime becomes its own entry, all sharing the line's last non-time part. Example:
	 * [00:12.50][01:03.20]Hello becomes 00:12.50@01:03.20@Hello, giving entries at 12 and 63
	 * seconds, both Hello. A tag line like [ti:Name] splits into one part and is skipped.
	 */
	private Observable<List<LrcContent>> parsingToLrc(List<String> list){
		return Observable.create(subscriber -> {

			List<LrcContent> mainList = new ArrayList<>();

			if (list != null && list.size() > 0) {
				// [ti:聪明女人笨男人]

				// 获得歌词
				for (String s : list) {
					String mainString = s.replace("[", "").replace("]", "@");
					String spStr = mainString;
					spStr = Html.fromHtml(spStr).toString();
					String[] spString = spStr.split("@");// 分离时间和歌词
					if (spString.length > 1) {

						if (spString[1].contains("loaded:false")) {
							continue;
						}

						List<LrcContent> tmpList = new ArrayList<>();
						String lrcStr = "";
						for (String part : spString) {
							// 获得时间点 ，时间应该包括分times
							if (StringUtil.isTime(part)) {
								LrcContent lrcContent = new LrcContent();
								lrcContent.setLrcTime(TimeStr(part));// 获得时间
								tmpList.add(lrcContent);
							} else {
								lrcStr = part;
							}
						}

						for (LrcContent lrcContent : tmpList) {
							lrcContent.lrcStr = lrcStr;
							mainList.add(lrcContent);
						}
					}
				}
			}
			// The sort uses LrcContent's own ordering, which places the entries of a multi-tag
			// line at their separate times.
			Collections.sort(mainList);
			if(mainList.isEmpty()){
				subscriber.onError(new NullPointerException());
			}else{
				subscriber.onNext(mainList);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Returns whole seconds: 01:23.45 becomes 01@23@45, giving 1*60+23 = 83; the fraction is not
	 * used. A field that fails to parse stays 0.
	 */
	private int TimeStr(String timeStr) {
		timeStr = timeStr.replace(":", ".");
		timeStr = timeStr.replace(".", "@");
		String timedata[] = timeStr.split("@");
		int currentTime = 0;
		int min = 0;
		int sec = 0;
		try {
			min = Integer.parseInt(timedata[0]);
			sec = Integer.parseInt(timedata[1]);
		} catch (Exception e) {
		}
		currentTime = (min * 60) + sec;
		return currentTime;
	}

}
