/*
 * Fetches one URL on its own thread and passes the body, with line breaks removed, to a
 * JsonInflater along with an outcome code and the caller's what value. The same three constants
 * serve two roles: smoothly tracks whether the load is running, finished or cancelled, while the
 * type passed to inflateByJson reports the outcome. Calling setSmoothly(TYPE_BREAK) from another
 * thread cancels the callback.
 */
package com.garlanix.music.api;

import android.content.Context;

import com.garlanix.music.helper.JsonInflater;

import java.net.HttpURLConnection;

/**
 * a thread that to load url data
 */
public class URLDataThread extends Thread {
	
	public static final int TYPE_LOADING = 1;
	public static final int TYPE_LOADED = 2;
	public static final int TYPE_BREAK = 3;

	private Context context;
	
	private String url;

	private JsonInflater jsonInflater;
	private int what;
	
	private URLDataBean bean;
	
	private int smoothly;

	public URLDataThread(Context context,JsonInflater inflater, String url, int what) {
		super();
		this.context = context;
		this.jsonInflater = inflater;
		this.url = url;
		this.what = what;
		this.bean = new URLDataBean();
		this.smoothly = TYPE_LOADING;
	}

	@Override
	public void run() {
		// Outcome codes: TYPE_BREAK for a 200 response (jsonStr may still be null), TYPE_LOADING
		// when no connection opened, TYPE_LOADED for any other status code.
		int type = TYPE_BREAK;
		String jsonStr = null;
		HttpURLConnection conn = NetworkTool.openUrl(context, url );
		// 测试连接
		if ( conn == null ) {
			type = TYPE_LOADING;
		} else {
			int responseCode = NetworkTool.connect(conn);
			if ( responseCode == 200 ) {
				NetworkTool.fetchData_doClose( conn, bean);
				if ( bean.goon ) {
					if ( bean.data != null ) {
						try {
							jsonStr = new String(bean.data);
							jsonStr = jsonStr.replace("\n", "").replace("\r", "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				type = TYPE_LOADED;
			}
			NetworkTool.disconnect(conn);
		}
		// A cancelled thread skips the callback entirely; otherwise smoothly becomes TYPE_LOADED
		// before the inflater runs.
		if ( smoothly != TYPE_BREAK ) {
			smoothly = TYPE_LOADED;
			jsonInflater.inflateByJson(type, jsonStr, what);
		}
		
	}
	
	/**
	 * Besides storing the state, TYPE_BREAK clears bean.goon, which run checks before turning the
	 * fetched bytes into a string.
	 */
	public void setSmoothly(int smoothly) {
		this.smoothly = smoothly;
		if ( smoothly == TYPE_BREAK ) {
			bean.goon = false;
		}
	}
	
	public int getSmoothly() {
		return smoothly;
	}

	/**
	 * 链接返回的数据
	 * 
	 */
	public static class URLDataBean {

		byte[] data;
		boolean goon = true;

		public byte[] getData() {
			return data;
		}
		
		public boolean getGoon() {
			return goon;
		}
		
	}
	

}
