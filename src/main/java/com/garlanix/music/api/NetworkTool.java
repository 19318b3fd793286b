/*
 * Static helpers for the app's HTTP traffic: fetching text pages, opening proxy-aware connections,
 * streaming downloads into temp files with resume, and posting songs and images as hand-built
 * multipart/form-data bodies. openUrl builds a connection, and connect() opens it and returns the
 * status code, which download2File and download2FileEx compare against 200 or 206 before reading.
 * The methods share no fields. Progress is reported only by changing the UploadListBean or
 * DownloadBean passed in and by sending Messages to a Handler, and per-song upload state is stored
 * through LocalHelper. postUploadFileForList creates the remote playlist first, uploads its cover
 * through uploadImage, then posts each song with up to three attempts.
 */
package com.garlanix.music.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;
import com.garlanix.music.bean.DBHelper;
import com.garlanix.music.bean.DownloadBean;
import com.garlanix.music.bean.MusicInfo;
import com.garlanix.music.bean.ResultInfo;
import com.garlanix.music.bean.UploadListBean;
import com.garlanix.music.helper.LocalHelper;
import com.garlanix.music.helper.OnlineHelper;
import com.garlanix.music.helper.UIHelper;
import com.garlanix.music.widget.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class NetworkTool
{
	// Path of the single-request song endpoint used by postUploadFileForServer; it is appended to
	// uploadServer().
	private static final String UPLOAD_FILE_2_SVR = "app/upload/index.php";
	// Path used for every song post in postUploadFileForList, including retries.
	private static final String UPLOAD_FILE_3_SVR = "app/upload/index1.php";

	/** The upload host: the music.upload.url setting, else the vendor's. */
	private static String uploadServer()
	{
		// Read on every call, so changing the system property redirects later uploads without
		// restarting.
		return System.getProperty("music.upload.url", "http://www.upload-server.example/");
	}

	// Fetches a URL with a GET and returns the body lines joined with their line breaks dropped. A
	// 200 gives the body (possibly empty), any other status gives an empty string, and an
	// exception (timeout, unknown host, bad URL) gives null, so callers can tell the three cases
	// apart. A null url throws before the try.
	public static String getHttpContent(String url)
	{
		HttpClient client = new DefaultHttpClient();
   	    // Connect and read timeouts are both 12 seconds; a stalled server ends in the catch and a
   	    // null result.
   	    client.getParams().setIntParameter("http.connection.timeout", 12000);
   	    client.getParams().setIntParameter("http.socket.timeout", 12000);
		StringBuilder result_content = new StringBuilder();
		
		// Only spaces are percent-encoded; other characters pass through as given, e.g. "a b?c"
		// becomes "a%20b?c".
		String tmpUrl = url.replace(" ", "%20");
		HttpGet httpGet = new HttpGet(tmpUrl);
		try
		{
			HttpResponse httpRes = client.execute(httpGet);
			int code = httpRes.getStatusLine().getStatusCode();
			if ( code == HttpStatus.SC_OK)
			{
				AppContext.writeLog("wifi_devlog", "request url OK:" + tmpUrl);
				// The reader uses the platform default charset, unlike getHttpContent2, which
				// forces GB2312.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						httpRes.getEntity().getContent()));
				String line = reader.readLine();
				while (line != null)
				{
					result_content.append(line);
					line = reader.readLine();
				}
				reader.close();
				AppContext.writeLog("wifi_devlog", "request url :" + result_content.toString());
				return result_content.toString();
			}
			else
			{
				AppContext.writeLog("wifi_devlog", "request url :" + tmpUrl + "HttpStatus:" + code);
				return "";
			}
		}
		catch (Exception e)
		{
			AppContext.writeLog("wifi_devlog", "request url Exception:" + tmpUrl + "Exception:" + e.toString());
			e.printStackTrace();
		}
		return null;
	}
	
	// Creates, but does not open, an HttpURLConnection with 60-second timeouts; callers then call
	// connect() or read the stream. Returns null when there is no active network, when the URL is
	// malformed or when opening fails, so callers that dereference the result rely on a network
	// being present.
	public static HttpURLConnection openUrl(Context context, String urlStr)
	{
		  HttpURLConnection httpConn = null;
		  try
		  {
			  URL url = new URL(urlStr);
			  ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			  if (networkInfo != null)
			  {
			      // On a mobile network the system default HTTP proxy is used when one is
			      // configured (host non-null and port not -1); Wi-Fi and other types connect
			      // directly.
			      if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			      {
			          String proxyHost = android.net.Proxy.getDefaultHost();
			          int port = android.net.Proxy.getDefaultPort();	
			          if(proxyHost != null && port != -1)
			          {	  
			              InetSocketAddress proxyAddr = new InetSocketAddress(proxyHost, port);	
			              java.net.Proxy.Type type = java.net.Proxy.Type.HTTP;	
			              java.net.Proxy proxy = new java.net.Proxy(type, proxyAddr);			
			              httpConn = (HttpURLConnection) url.openConnection(proxy);
			          }	
			          else
			          {
			        	  httpConn = (HttpURLConnection) url.openConnection();
			          }
			      }
			      else
			      {
			    	  httpConn = (HttpURLConnection) url.openConnection();
			      }
			      // Timeouts and doInput are set only inside the active-network branch, the only
			      // branch that assigns httpConn.
			      httpConn.setConnectTimeout(60000);
			      httpConn.setReadTimeout(60000);
			      httpConn.setDoInput(true); 
			  }
		  }
		  catch (NullPointerException e) 
		  { 
			  e.printStackTrace(); 
		  } 
		  catch (MalformedURLException e) 
		  { 
			  e.printStackTrace(); 
		  } 
		  catch (IOException e) 
		  { 
			  e.printStackTrace(); 
		  }
		  
		  return httpConn;
	}
	
	
	// Same GET as getHttpContent but with 2-second timeouts, the body decoded as GB2312 and no
	// logging. It returns null both on a non-200 status and on an exception, so those two cases
	// look the same to callers.
	public static String getHttpContent2(String url)
	{
		HttpClient client = new DefaultHttpClient();
 	    client.getParams().setIntParameter("http.connection.timeout", 2000);
 	    client.getParams().setIntParameter("http.socket.timeout", 2000);
		StringBuilder result_content = new StringBuilder();
		
		String tmpUrl = url.replace(" ", "%20");
		HttpGet httpGet = new HttpGet(tmpUrl);
		try
		{
			HttpResponse httpRes = client.execute(httpGet);
			if ( httpRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(httpRes.getEntity().getContent(), "GB2312"), 8192);
				String line = reader.readLine();
				while (line != null)
				{
					result_content.append(line);
					line = reader.readLine();
				}
				reader.close();
				return result_content.toString();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	// Opens the connection and returns its HTTP status, or -1 when httpConn is null or connecting
	// throws. The download methods treat -1 like any status other than 200 or 206 and fall into
	// their failure branches.
	public static int connect(HttpURLConnection httpConn)
	{
		int res = -1;
		if (null != httpConn)
		{
			try
			{
				httpConn.connect();
				res = httpConn.getResponseCode();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return res;
	}

	
	// Uploads a local playlist: creates it on the server, uploads its cover, then posts each song
	// file in turn to UPLOAD_FILE_3_SVR, updating the bean's counters as bytes go out. Per-song
	// status strings stored by LocalHelper drive the work: "2" means already uploaded and is
	// skipped, while "0", "1", "3" and "4" are sent. All network I/O runs inline on the calling
	// thread.
	public static void postUploadFileForList(UploadListBean bean, Handler handle) throws IOException
	{
		String actionUrl = uploadServer() + UPLOAD_FILE_3_SVR;
        // Multipart boundary; it must not occur inside any part's data. The same literal is used
        // by the other upload methods.
        String BOUNDARY = "---------------------------7de29c221e0ecc";
        LocalHelper localHelper = new LocalHelper();
        // ArrayList.clone is shallow, so songs can be removed from this list below without
        // changing bean.musicList, while the MusicInfo objects stay shared.
        ArrayList<MusicInfo> uplaodMusicList = (ArrayList<MusicInfo>) bean.musicList.clone();
        // result.code 0 means a new playlist was made. Code 2 is handled as an existing playlist
        // whose ID comes back in result.object. Any other code aborts with status 16389 before
        // anything is uploaded.
        ResultInfo result = AppContext.mUserHelper.createPlayListForLocalUpload(bean.listInfo);      
        boolean playListExists = false;
        if(result.code != 0)
        {
	        if(result.code != 2)
	        {
	        	bean.notifyUploadStatus(16389);
	        	return ;
	        }
	        else
	        {
	        	playListExists = true;
	        	bean.createPlayListID = (String)result.object;
	        	// Iterates backwards so remove(i) does not shift indexes not yet visited. Each
	        	// song already marked "2" is dropped from this pass, its size is taken out of
	        	// totalSize, and it is counted as loaded and as continued. Example: three songs of
	        	// which two are "2" leave one song to send and raise loadedCount by two.
	        	for(int i=uplaodMusicList.size() - 1; i>=0; i--)
	        	{
	        		if(uplaodMusicList.get(i).uplodaStatus.equals("2"))
	        		{
	        			bean.totalSize -= Integer.parseInt(uplaodMusicList.get(i).getSize());
	        			bean.setLoadedCount(bean.getLoadedCount() + 1);        			
	        			bean.continueNum ++;
	        			uplaodMusicList.remove(i);
	        		}
	        	}
	        	// If every song was already uploaded, status 16390 is sent and nothing is posted.
	        	if(uplaodMusicList.size() <= 0)
	        	{
	        		bean.notifyUploadStatus(16390);
	        		return ;
	        	}
	        }
        }
        else
        {
            // A new playlist raises the locally kept playlist count, only for a logged-in user;
            // getPlayListCount must return a numeric string or parseInt throws out of the method.
            if(AppContext.mUserHelper.isLogin())
            {
	            int counts = Integer.parseInt(AppContext.mUserHelper.getPlayListCount()) + 1;
	            AppContext.mUserHelper.setPlayListCount(counts + "");
            }
            bean.createPlayListID = (String)result.object;      
        }
        
        if(!playListExists)
        {
	        String filePath = "pic";
	        boolean isNeedUpload = false;
	        
	        if(bean.listInfo.pic.startsWith("file://"))
	        {
	            filePath = bean.listInfo.pic.substring(7);
	            isNeedUpload = true;
	        }
	        else if(bean.listInfo.pic.startsWith("R.drawable"))
	        {
	            filePath = bean.listInfo.pic;
	        }
	        
	        if(isNeedUpload)
	        {
	            uploadImage(filePath, (String)result.object, "playlist", null, 0);
	        }
	        else
	        {
	            if(filePath.startsWith("R.drawable"))
	            {
	            	uploadImage(filePath, (String)result.object, "playlist", bean.context, 2);
	            }
	            else
	            {
	            	uploadImage(filePath, (String)result.object, "playlist", bean.context, 0);
	            }
	        }
        }

        final String PREFIX = "--";
        final String LINEND = "\r\n";
		
        URL uri = new URL(actionUrl);
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        // Status 16385 is sent once, before the first song is posted.
        bean.notifyUploadStatus(16385);
        for (MusicInfo music : uplaodMusicList)
        {       	
        	// The status is read again from LocalHelper rather than from the cloned MusicInfo. A
        	// song with no stored status (null or empty) is skipped entirely and not counted.
        	String status = localHelper.selectExitInPlayListStatus(bean.playListName, music.getSongId() + "", bean.context);	
        	if(status != null && !status.equals(""))
        	{
        		String size = music.getSize();
        		// getSize is parsed as a decimal byte count; a non-numeric string throws
        		// NumberFormatException out of the method.
        		int longsize =  Integer.valueOf(size);
        		String format = "mp3";
        		// A song marked "2" here is counted as loaded without sending; loadedCount stops
        		// growing once it equals the number of songs in this pass.
        		if(status.equals("2"))
        		{
        			bean.setLoadedSize(bean.getLoadedSize() + longsize);
        			if(bean.getLoadedCount() != uplaodMusicList.size())
        			{
        				bean.setLoadedCount(bean.getLoadedCount() + 1);
        			}      			
        		}
        		else if(status.equals("3") || status.equals("1") || status.equals("0") || status.equals("4"))
        		{
		    		if(status.equals("3") || status.equals("1") )
		    		{
		                actionUrl = uploadServer() + UPLOAD_FILE_3_SVR;
		                uri = new URL(actionUrl);
		    		}           	
		    		// 50 * 1024 * 1024 is 52,428,800 bytes. A larger file is counted as loaded,
		    		// marked "4" and passed to handle in a Message with what 16392 so the caller
		    		// can report it, and the loop moves to the next song.
		    		if(longsize > 50 * 1024 * 1024)
		    		{
		    			bean.setLoadedSize(bean.getLoadedSize() + longsize);
		    			bean.setLoadedCount(bean.getLoadedCount() + 1);
				        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "4", bean.context);
				        Message msg = new Message();
				        msg.obj = music;
				        msg.what = 16392;
				        handle.sendMessage(msg);
				        continue;
		   
		    		}
		    		
		    		// Re-decodes each string's platform-default bytes as UTF-8; on a device whose
		    		// default charset is UTF-8 the text is unchanged.
		    		String singer = new String(music.getSinger().getBytes(),"UTF-8");
		    		String album = new String(music.getAlbum().getBytes(),"UTF-8"); 	        	  
	
		    		String title = new String(music.getTitle().getBytes(),"UTF-8");
		    		 
		        	// whileLoadedSize counts the bytes of this song already added to loadedSize
		        	// across attempts. D_value is how many of the bytes about to be re-sent were
		        	// already counted, so a retry does not count the same bytes twice.
		        	int whileLoadedSize = 0;
		        	int D_value = 0;
		            boolean flag;
		            int whileNum = 0;
		            final int WHILENUM = 3;
		            int bytesize;
		            int len;
		            byte[] buffer = new byte[128 * 1024];
		    		// Each pass is one POST attempt. whileNum advances only on a failed reply, and
		    		// success or a terminal server answer breaks out. On later passes the endpoint
		    		// is rebuilt from uploadServer(), so a changed property takes effect.
		    		while(whileNum < WHILENUM)
		    		{
		        		if(whileNum > 0)
		        		{
				            actionUrl = uploadServer() + UPLOAD_FILE_3_SVR;
				            uri = new URL(actionUrl);
		        		}
		        		
		        		flag = false;
		        		bytesize = 0;
		    			// For status "1" or "3" the server is asked how many bytes of this file it
		    			// already holds, keyed by user name and the MD5 of title plus playlist
		    			// name. Fewer than the file: resume after them. Equal: mark "2" and count
		    			// only bytes not yet counted. More: mark "3" and stop. Zero or less: send
		    			// the whole file.
		    			if(status.equals("3") || status.equals("1"))
		    			{
			            	ResultInfo getFileLengh = OnlineHelper.getFileLengh(AppContext.mUserHelper.getUserName(), StringUtil.MD5Encode(title + bean.playListName), format);
				            bytesize = getFileLengh.arg1;
				        	if(bytesize > 0 && bytesize < longsize)
				        	{
				        		flag = true;		   		          
				        	}
				        	else if(bytesize == longsize)
				        	{
				        		// Only the remainder is added to loadedSize: e.g. a 5,000,000-byte
				        		// song of which 3,000,000 were counted by an earlier attempt adds
				        		// 2,000,000.
				        		longsize = longsize - whileLoadedSize;
					        	bean.setLoadedSize(bean.getLoadedSize() + longsize);
						        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "2", bean.context);
					        	if(bean.getLoadedCount() != uplaodMusicList.size())
					        	{			        		
					        		bean.setLoadedCount(bean.getLoadedCount() + 1);
					        	}
				        		break;
				        	}
				        	else if(bytesize > longsize)
				        	{
				        		longsize = longsize - whileLoadedSize;
					        	bean.setLoadedSize(bean.getLoadedSize() + longsize);
						        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "3", bean.context);
				        		if(bean.getLoadedCount() != uplaodMusicList.size())
				        		{						
				        			bean.setLoadedCount(bean.getLoadedCount() + 1);
				        		}
				        		break;
				        	}
		    			}
		    			else
		    			{
					        // A song not yet started ("0" or "4") is marked "1" before sending, so
					        // a retry or a later run asks the server for its partial length first.
					        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "1", bean.context);
		    				status = "1";
		    			}
		    			
			            HttpURLConnection conn = (HttpURLConnection)uri.openConnection();

			            // A fresh connection is made for every attempt. The 13-second timeouts
			            // make a stalled transfer throw, and the IOException leaves the method.
			            conn.setConnectTimeout(13 * 1000);
			            conn.setReadTimeout(13 * 1000);

			            // Chunked streaming sends the body in 512 KB chunks without holding the
			            // whole file in memory or needing a Content-Length up front.
			            conn.setChunkedStreamingMode(512 * 1024);

			            conn.setDoInput(true);
			            conn.setDoOutput(true);
			            conn.setUseCaches(false);
			            conn.setRequestMethod("POST");
			            conn.setRequestProperty("connection", "keep-alive");
			            conn.setRequestProperty("Charsert", "UTF-8");
			            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			            DataOutputStream outStream = new DataOutputStream( conn.getOutputStream()); 
			            /*
			             * 添加上传文件
			             */
			            File file = new File(music.getUrl()); 		            
			            // MAX_FILE_SIZE is the file length plus 1 MB of headroom, e.g. a
			            // 4,000,000-byte file sends 5,048,576.
			            params.put("MAX_FILE_SIZE", "" + (file.length() + 1024 * 1024));
			            params.put("playlistid", (String)result.object);
			            params.put("username", AppContext.mUserHelper.getUserName());
			            params.put("singer_name", singer);
			            params.put("album_name", album);
			            params.put("play_time", music.getDuration());
			            // With no stored format, the text after the last dot of the path is used.
			            // A path with no dot yields the whole path, since lastIndexOf returns -1
			            // and substring starts at 0; an empty tail falls back to mp3.
			            if(music.getFormat() == null || music.getFormat().equals(""))
		    			{
			            	String tmpurl = music.getUrl();
			            	try
			            	{
			            	    format = tmpurl.substring(tmpurl.lastIndexOf(".")+1, tmpurl.length());
			            	}
			            	catch (Exception e) 
			            	{
			            		
			            	}
			            	if(format.equals(""))
			            	{
			            		 format = "mp3";
			            	}
	
				            params.put("format", format);
		    			}
			            else
			            {
				            params.put("format", music.getFormat().equals("") ? "mp3" : music.getFormat());
			            }
			            params.put("bitrate", "128");
			            params.put("m_name", title);
			            params.put("filesize", size);
			            // The server-side filename is the MD5 of title plus playlist name, the
			            // same key passed to getFileLengh, which is what lets a later attempt find
			            // the partial file.
			            params.put("filename", StringUtil.MD5Encode(title + bean.playListName));
			            
			            /*
			             * 添加上传参数
			             */
			            for (Map.Entry<String, String> entry : params.entrySet()) 
			            {
			                sb.append(PREFIX);
			                sb.append(BOUNDARY);
			                sb.append(LINEND);
			                sb.append("Content-Disposition: form-data;" + "name=\"" + entry.getKey() + "\"" + LINEND);
			                sb.append(LINEND);
			                sb.append(entry.getValue());
			                sb.append(LINEND);
			            }
		
			            AppContext.writeLog("fhlog", ""+sb.toString());
			            // params and sb are reused across songs and attempts, so both are emptied
			            // after each use.
			            params.clear();
			            // getBytes uses the platform default charset, so non-ASCII field values
			            // are sent in that encoding.
			            outStream.write(sb.toString().getBytes());
			            // 发送文件数据
			            sb.setLength(0);
			            sb.append(PREFIX);
			            sb.append(BOUNDARY);
			            sb.append(LINEND);
			            // The header of the file part; its declared type is audio/mpeg whatever
			            // the real format is.
			            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + music.getName() + "\"" + LINEND);
			            sb.append("Content-Type: audio/mpeg\r\n");
			            sb.append(LINEND);
			            outStream.write(sb.toString().getBytes());
			            sb.setLength(0);

			            // The local file is reopened on every attempt, so each retry reads from
			            // the start before any skip.
			            InputStream is = new FileInputStream(music.getUrl());

			           	// On resume the local stream skips the bytes the server already holds, so
			           	// only the tail is sent.
			           	if(flag)
			        	{
			            	is.skip(bytesize);
			            	// bytes already counted in an earlier attempt are not counted again
				            if(whileLoadedSize > bytesize)
				            {
				            	// Example: 600,000 bytes counted earlier and 400,000 held by the
				            	// server give D_value 200,000, so the first 200,000 re-sent bytes
				            	// are not counted again.
				            	D_value = whileLoadedSize - bytesize;
				            }
				            //检测未上传部分的大小
				        	else
				        	{
					        	// Otherwise the server holds at least what was counted, and the
					        	// difference is added now: 100,000 counted and 400,000 held adds
					        	// 300,000.
					        	bytesize = bytesize - whileLoadedSize;
					        	bean.setLoadedSize(bean.getLoadedSize() + bytesize);
				        	}
			        	}

			        	while ((len = is.read(buffer)) != -1) 
			        	{
			        		outStream.write(buffer, 0, len); 
			        		outStream.flush();
				        	// While D_value is positive, each chunk is consumed against it, and a
				        	// chunk that crosses zero counts only its excess. Example: D_value
				        	// 50,000 and len 131,072 counts 81,072.
				        	if(D_value > 0)
				        	{
				        		if((D_value - len) >= 0)
				        		{
				        			D_value -= len;
				        		}
				        		else
				        		{
				        			bean.setLoadedSize(bean.getLoadedSize() + len - D_value);
				        			whileLoadedSize += (len - D_value);
				        			D_value = 0;
				        		}
				        	}
				        	else
				        	{
					        	bean.setLoadedSize(bean.getLoadedSize() + len);
					        	whileLoadedSize += len;	
				        	}    	
			        	} 
			        	// CRLF closes the file part; the closing boundary that follows, with its
			        	// trailing --, ends the multipart body.
			        	outStream.write(LINEND.getBytes());
			        	is.close();
		        	       
		            	byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
			            /*
			             * 写上结尾标识
			             */
			            outStream.write(end_data);
			            outStream.flush();
			            /*
			             * 关闭流，写入的东西自动生成Http正文
			             */
			            outStream.close();
			            // Reading the reply completes the request. getInputStream throws
			            // IOException on an HTTP error status, and nothing here catches it, so it
			            // leaves the method.
			            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			            String line = null;
			            String ret = "";
			            while ((line = reader.readLine()) != null) 
			            {
			                ret += line;
			            }
			            // A JSON code of 0 is success: the song is marked "2", counted and not
			            // retried. A non-zero code spends an attempt. error_type 4 is handled like
			            // success, error_types 3, 5, 6 and 7 end retries at once, and when
			            // attempts run out the song is marked "3", counted as failed and passed to
			            // handle with what 16391.
			            if(!ret.equals(""))
			            {
			            	try
			            	{
			            		 JSONObject base = new JSONObject(ret);
				                 if(base.optInt("code", 0) == 0)
				                 {
					 		        	localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "2", bean.context);			
					 		        	if(bean.getLoadedCount() != uplaodMusicList.size())
					        			{				
					        				bean.setLoadedCount(bean.getLoadedCount() + 1);				
					       				}
					                    break;
				                 }
				                 else
				                 {
				                 	whileNum ++;
				                	int error_type = base.optInt("error_type", 0);
				                	if(error_type == 4) 
				                	{
				           		        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "2", bean.context);
				           		        if(bean.getLoadedCount() != uplaodMusicList.size())
							        	{					        		
							        		bean.setLoadedCount(bean.getLoadedCount() + 1);
							        	}
						         	    break;
				                	}
				                	else
					                if(error_type == 3 || error_type == 5 || error_type == 6 || error_type == 7) 
					                {
					                	whileNum = WHILENUM;
					                }
				                 	
				                	if(whileNum >= WHILENUM)
				                 	{	 		        
				                	    bean.uploadFialdNum++;
							        	bean.setLoadedCount(bean.getLoadedCount() + 1);
								        localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "3", bean.context);
							        	Message msg = new Message();
							        	msg.obj = music;
							        	msg.what = 16391;
							        	handle.sendMessage(msg);
				                    }
				             	}
		            	    }
		            	    catch (Exception e) 
		            	    {
		            	    	// A reply that is not valid JSON spends an attempt; after the last
		            	    	// one the song is marked "3", with no Message sent and no count
		            	    	// change.
		            	    	whileNum++;
		            	    	if(whileNum >= WHILENUM)
		                 		{
		                			localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "3", bean.context);	
		                		}
		            	    }
			        	}
			        	else
		                {
		                	// An empty reply body spends an attempt in the same way.
		                	whileNum ++;
		                	if(whileNum >= WHILENUM)
				            {
		                		localHelper.updatePlayListSongUploadStatus("" + music.getSongId(), bean.listInfo.playListName, "3", bean.context);	
				            }
		                }
			            conn.disconnect();
		    		}
        		}
        	}
        }
	}
	

	// Posts every song in bean.musicList to UPLOAD_FILE_2_SVR as a multipart form, one request per
	// song and no retries. Songs over 20,971,520 bytes are counted as loaded without sending. Both
	// reply branches add one to loadedCount, so accepted and rejected songs are counted alike. A
	// reply that is not valid JSON changes no count, and an IOException from any request ends the
	// whole loop.
	public static void postUploadFileForServer(UploadListBean bean) throws IOException
	{
		String actionUrl = uploadServer() + UPLOAD_FILE_2_SVR;
        String BOUNDARY = "---------------------------7de29c221e0ecc";
        final String PREFIX = "--";
        final String LINEND = "\r\n";
		
        URL uri = new URL(actionUrl);
        Map<String, String> params = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        
        // A 1 KB copy buffer; loadedSize advances per read, so progress moves in steps of at most
        // 1 KB.
        byte[] buffer = new byte[1024];
        bean.notifyUploadStatus(16385);
        for (MusicInfo music : bean.musicList)
        {
    		// Parsed as an int and widened; a non-numeric size throws out of the method.
    		long longsize =  Integer.valueOf(music.getSize());

    		if(longsize > 20 * 1024 * 1024L)
    		{
    			bean.setLoadedSize(bean.getLoadedSize() + longsize);
	        	bean.setLoadedCount(bean.getLoadedCount() + 1);
	        	continue;
    		}
    		
            HttpURLConnection conn = (HttpURLConnection)uri.openConnection();
            // 1 MB chunks; no timeouts are set here, so the platform defaults apply.
            conn.setChunkedStreamingMode(1024 * 1024);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
         
            String singer = new String(music.getSinger().getBytes(),"UTF-8");
            String album = new String(music.getAlbum().getBytes(),"UTF-8"); 
            
	        DataOutputStream outStream = new DataOutputStream( conn.getOutputStream()); 
    		
            // Here MAX_FILE_SIZE is the stored size, and the format is sent exactly as stored,
            // with no mp3 default.
            params.put("MAX_FILE_SIZE", music.getSize());
            params.put("username", AppContext.mUserHelper.getUserName());
            params.put("singer_name", singer);
            params.put("album_name", album);
            params.put("play_time", music.getDuration());
            params.put("format", music.getFormat());
            params.put("bitrate", "128");

            for (Map.Entry<String, String> entry : params.entrySet()) 
            {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data;" + "name=\"" + entry.getKey() + "\"" + LINEND);
                sb.append(LINEND);
                sb.append(entry.getValue());
                sb.append(LINEND);
            }

            params.clear();
            outStream.write(sb.toString().getBytes());
            // 发送文件数据
            sb.setLength(0);
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + music.getName() + "\"" + LINEND);
            sb.append("Content-Type: audio/mpeg\r\n");
            sb.append(LINEND);
            outStream.write(sb.toString().getBytes());
            sb.setLength(0);

            // A missing local file throws FileNotFoundException, which ends the whole method.
            InputStream is = new FileInputStream(music.getUrl());
            int len;
            while ((len = is.read(buffer)) != -1) 
            {
            	outStream.write(buffer, 0, len); 
            	bean.setLoadedSize(bean.getLoadedSize() + len);
            } 
            outStream.write(LINEND.getBytes());
            is.close();
        
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            /*
             * 写上结尾标识
             */
            outStream.write(end_data);
            outStream.flush();
            /*
             * 关闭流，写入的东西自动生成Http正文
             */
            outStream.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            String ret = "";
            while ((line = reader.readLine()) != null) 
            {
                ret += line;
            }
            if(!ret.equals(""))
            {
            	try
            	{
            		 JSONObject base = new JSONObject(ret);
	                 if(base.optInt("code", 1) != 0)
	                 {
		        		 bean.setLoadedCount(bean.getLoadedCount() + 1);
	                 }
	                 else
	                 {
		        		 bean.setLoadedCount(bean.getLoadedCount() + 1);		
	                 }
            	}
        	    catch (Exception e) 
        	    {
            	}
        	}
            conn.disconnect();
        }
	}

	// Writes the whole response body of the given connection to filePath, deleting any existing
	// file first so nothing is appended. Returns false if creating the file or reading throws. The
	// connection is not disconnected here; the caller does that.
	public static boolean download2File(HttpURLConnection httpConn, String filePath)
	{
		boolean res = true;
		
	    FileOutputStream fos = null;
	    byte[] data = new byte[256 * 1024]; // 256k缓冲区 
	    InputStream is = null;
		File file = new File(filePath);
		if(file.exists())
		{
			file.delete();
		}
	    try 
		{
	    	    fos = new FileOutputStream(file);
	    	    is = httpConn.getInputStream();
	    	    
	    	    int readLength;
	    	    while((readLength = is.read(data)) != -1) 
	    	    {
	    	    	fos.write(data, 0, readLength); 
	    	    	fos.flush();
	    	    } 
	    	    fos.flush();
		} 
		catch (IOException e1)
		{
			res = false;
			e1.printStackTrace();
		}
	    finally
	    {
		    try
		    {
				if(is != null)
				{
					is.close();
				}
				if(fos != null)
				{
					fos.close();
				}
			}
		    catch (IOException e) 
			{
				e.printStackTrace();
			}
	    }

		return res;
	}
	
	// 从url 种下载文件			
	// return ture if succ,else fasle
	public static boolean download2FileForRadio(HttpURLConnection httpConn, String filePath)
	{
		// Appends the response body to the end of filePath, creating the file if absent, so
		// repeated calls on the same path join the streams one after another. The connection is
		// not disconnected here.
		boolean res = true;
		
	    byte[] data = new byte[256 * 1024]; // 256k缓冲区 
	    InputStream is = null;
	    try
		{
			RandomAccessFile randomFile = new RandomAccessFile(filePath, "rw");
			long filelength = randomFile.length();

			is = httpConn.getInputStream();
	    	    
	    	int readLength;
	    	while((readLength = is.read(data)) != -1) 
	    	{
	    		// Seeking to the tracked end before each write keeps the data appended. filelength
	    		// starts at the existing size, e.g. a 1,000-byte file gets its first block at
	    		// offset 1,000.
	    		randomFile.seek(filelength);
	 			randomFile.write(data, 0, readLength);
	 			filelength += readLength;
	    	} 
	    	
	    	randomFile.close();
		} 
		catch (IOException e1)
		{
			res = false;
			e1.printStackTrace();
		}
	    finally
	    {
		    try
		    {
				if(is != null)
				{
					is.close();
				}
			}
		    catch (IOException e) 
			{
				e.printStackTrace();
			}
	    }

		return res;
	}
	

	// Downloads bean.url into a .tmp file, resuming with an HTTP Range request when the bean
	// already has loaded bytes and starting fresh otherwise. Progress goes to bean.setLoadedSize
	// and status to notifyDownloadStatus: 12290 and 12289 at start, 12294 on failure, 12295 when
	// storage is short. A size learned from the server is saved through dbHelper. The copy loops
	// stop as soon as bean.isEnableDownload() turns false.
	public static void download2File(Context context, DownloadBean bean, boolean isBreak, DBHelper dbHelper)
	{
		
		InputStream is = null;
		HttpURLConnection httpConn = null;
		String targetPath = "";
		// A non-empty target URL on the bean is used as the folder. Otherwise FILE_FOLDER is used,
		// with a cache/ subfolder created on demand for cache downloads. Either folder must end
		// with a separator, since the file name is appended directly.
		if(bean.getTargetUrl() != null && !bean.getTargetUrl().equals(""))
		{
			targetPath = bean.getTargetUrl();
		}
		else
		{
			targetPath = FileDownloadManager.FILE_FOLDER;
			if(bean.mIsCache)
			{
				targetPath += "cache/";
				File file = new File(targetPath);
				if(!file.exists())
				{
					file.mkdir();
				}
			}
		}
		String filePath = targetPath  + bean.tmpName + ".tmp";

		// Space is checked against bean.size before any file or connection is touched.
		if (!AppContext.sdCardSpaceIsEnough(bean.size))
		{
			bean.notifyDownloadStatus(12295);
			return;
		}
			
	    File file = new File(filePath);
	    RandomAccessFile randomFile  = null;
	    FileOutputStream fos = null;
	    int dataBlockLength = 512 * 1024; 
	    byte[] data = new byte[dataBlockLength]; 
	    int respondCode;
	    try 
		{
		    if (!file.exists())
		    {
				file.createNewFile();
			}
		    
		    bean.notifyDownloadStatus(12290);
		    bean.notifyDownloadStatus(12289);
		    //如果断点续传
			if(bean.getLoadedSize() > 0)
			{
				// Resume: the Range header asks for bytes from loadedSize to size-1, e.g.
				// loadedSize 1,048,576 of 5,000,000 requests bytes=1048576-4999999. Only a 206
				// reply is written, each block at the current loadedSize offset. Any other status
				// leaves the file and loadedSize unchanged and sends no status. If openUrl returns
				// null, setRequestProperty throws and the catch reports 12294.
				randomFile = new RandomAccessFile(file, "rw");
				httpConn = openUrl(context, bean.url); //reConnection
				httpConn.setRequestProperty("Range", "bytes=" + bean.getLoadedSize() + "-" + (bean.size - 1));

			    respondCode = connect(httpConn);
			    if(respondCode == HttpURLConnection.HTTP_PARTIAL)
			    {
			    	is = httpConn.getInputStream();	
				   	 int readLen;
				   	 while ((readLen = is.read(data)) != -1 && bean.isEnableDownload()) 
				   	 {
				   		 randomFile.seek(bean.getLoadedSize());
				   		 randomFile.write(data, 0, readLen); 
				   		 bean.setLoadedSize(bean.getLoadedSize() + readLen);
				   	 } 
			    }
			    randomFile.close();	
			}
			else //新下载
			{

				// Fresh download: opening a FileOutputStream truncates the .tmp file, so stale
				// partial data is discarded.
				fos = new FileOutputStream(file);
				httpConn = openUrl(context, bean.url); //reConnection
				respondCode = connect(httpConn);
				if(respondCode == HttpURLConnection.HTTP_OK)
				{
					// A positive Content-Length replaces bean.size and is saved to the database
					// before any data is read, so a later resume builds its Range from the
					// server's figure. A length of -1 (unknown) keeps the old size.
					long getSize = httpConn.getContentLength();
					if(getSize > 0)
					{
						//增加日志输出
						AppContext.writeLog("DOWNLOAD_FAILED", "bean.size == " + bean.size + "-- getSize ==" + getSize);
						bean.size = getSize;
					}
				    // The id returned by openWritableDatabase is handed back through addRemoveUUID
				    // before close; both download methods keep this order.
				    String uuid1 = dbHelper.openWritableDatabase();
				    dbHelper.upgradeDownloadBean( bean);
			    	dbHelper.addRemoveUUID(uuid1);
				    dbHelper.close();
				    is = httpConn.getInputStream();
				   	int readLength;
				    while((readLength = is.read(data)) != -1 && bean.isEnableDownload()) 
					    {
				    			fos.write(data, 0, readLength); 
							    fos.flush();
							    Log.d("music_debug", bean.size + "  download size  " + bean.getLoadedSize());
							    bean.setLoadedSize(bean.getLoadedSize() + readLength);
					 }
				}
				else
				{
					AppContext.writeLog("DOWNLOAD_FAILED", "respondCode != HttpURLConnection.HTTP_OK");
					bean.notifyDownloadStatus(12294);
				}
				fos.close();
				//如果文件大小为0
				if(bean.size == 0)
				{
					//增加日志输出
					AppContext.writeLog("DOWNLOAD_FAILED", "DOWNLOAD_FAILED:size == 0");
					// A size still 0 means neither the bean nor the server gave a length, and it
					// is reported as 12294.
					bean.notifyDownloadStatus(12294);
				}
				    
			}

			// A bean flagged for deletion has its file removed: the .tmp name while fewer than
			// size bytes have arrived, the name without .tmp otherwise, always under FILE_FOLDER.
			if(bean.needDelete())
			{
				String path = FileDownloadManager.FILE_FOLDER  + bean.tmpName;
				if(bean.size > bean.getLoadedSize())
				{
					path += ".tmp";
				}
				FileUtil.deleteFile(path);
			}
		} 
	    catch (Exception e)
	    {
	    	// Any exception, such as a null connection, a failed file creation or a read error, is
	    	// logged and reported as 12294.
	    	AppContext.writeLog("DOWNLOAD_FAILED", "DOWNLOAD_FAILED" + e.toString());
	    	bean.notifyDownloadStatus(12294);
			e.printStackTrace(); 
		}
	    finally
	    {
		    try
		    {
				if(is != null)
				{
					  is.close();
				}
			   // Each resource is null-checked because the try can stop at any step, leaving later
			   // ones unopened.
			   if(httpConn != null)
			   {
		    	   disconnect(httpConn);
			   }
			   if(fos != null)
				{
					fos.close();
				}
				if(randomFile != null)
				{
					randomFile.close();
				}
			}
		    catch (Exception e) 
			{
				e.printStackTrace();
			}
	    }
	    return;
	}
	
	// Same flow as download2File, except that a fresh download retries up to three times, two
	// seconds apart, when the status is not 200, and sends 12294 only after the third failure. A
	// resume is still a single attempt.
	public static void download2FileEx(Context context, DownloadBean bean, boolean isBreak, DBHelper dbHelper)
	{
		String targetPath = "";
		if(bean.getTargetUrl() != null && !bean.getTargetUrl().equals(""))
		{
			targetPath = bean.getTargetUrl();
		}
		else
		{
			targetPath = FileDownloadManager.FILE_FOLDER;
			if(bean.mIsCache)
			{
				targetPath += "cache/";
				File file = new File(targetPath);
				if(!file.exists())
				{
					file.mkdir();
				}
			}
		}
		String filePath = targetPath  + bean.tmpName + ".tmp";
		if (!AppContext.sdCardSpaceIsEnough(bean.size))
		{
			bean.notifyDownloadStatus(12295);
			return;
		}
			
	    File file = new File(filePath);
	    RandomAccessFile randomFile  = null;
	    FileOutputStream fos = null;
	    int dataBlockLength = 512 * 1024; 
	    byte[] data = new byte[dataBlockLength]; 
	    HttpURLConnection httpConn = null;
	    InputStream is = null;
	    try 
		{
		    if (!file.exists())
		    {
				file.createNewFile();
			}
		    
		    bean.notifyDownloadStatus(12290);
		    bean.notifyDownloadStatus(12289);
		    
		    int respondCode;
		    int count = 0;
		    //如果断点续传
			if(bean.getLoadedSize() > 0)
			{
				randomFile = new RandomAccessFile(file, "rw");
				httpConn = openUrl(context, bean.url); //reConnection
				httpConn.setRequestProperty("Range", "bytes=" + bean.getLoadedSize() + "-" + (bean.size - 1));

			    respondCode = connect(httpConn);
			    if(respondCode == HttpURLConnection.HTTP_PARTIAL)
			    {
			    	is = httpConn.getInputStream();	
				   	 int readLen;
				   	 while ((readLen = is.read(data)) != -1 && bean.isEnableDownload()) 
				   	 {
				   		 randomFile.seek(bean.getLoadedSize());
				   		 randomFile.write(data, 0, readLen); 
				   		 bean.setLoadedSize(bean.getLoadedSize() + readLen);
				   	 } 
			    }
			    randomFile.close();	
			}
			else //新下载
			{
				// up to three attempts when the server does not answer 200
				while(count < 3)
		    	{
					AppContext.writeLog("DOWNLOAD_FAILED", "count == " + count);
					// Each attempt reopens the .tmp file, truncating whatever a failed attempt
					// left.
					fos = new FileOutputStream(file);
					httpConn = openUrl(context, bean.url); //reConnection
					respondCode = connect(httpConn);
		    	    if(respondCode == HttpURLConnection.HTTP_OK)
					{
		    	    	long getSize = httpConn.getContentLength();
						if(getSize > 0)
						{
							//增加日志输出
							AppContext.writeLog("DOWNLOAD_FAILED", "bean.size == " + bean.size + "-- getSize ==" + getSize);
							bean.size = getSize;
						}
					    String uuid1 = dbHelper.openWritableDatabase();
					    dbHelper.upgradeDownloadBean( bean);
				    	dbHelper.addRemoveUUID(uuid1);
					    dbHelper.close();
					    is = httpConn.getInputStream();

					    int readLength;
					    while((readLength = is.read(data)) != -1 && bean.isEnableDownload()) 
					    {
					    			fos.write(data, 0, readLength); 
								    fos.flush();
								    Log.d("music_debug", bean.size + "  download size  " + bean.getLoadedSize());
								    bean.setLoadedSize(bean.getLoadedSize() + readLength);
						}
					    fos.close();
					    // Setting count to 3 ends the loop after a 200 reply, whether the copy
					    // finished or stopped because downloading was disabled.
					    count = 3;
					}
		    	    else
		    	    {
		    	    	count++;
		    	    	// A failed attempt releases its connection and file stream before the next
		    	    	// try, so only the current attempt's resources stay open.
		    	    	if(httpConn != null)
				   	    {
		    	    		disconnect(httpConn);
				   	    }
		    	    	if(fos != null)
				   	    {
		    	    		fos.close();
				   	    }
		    	    	if(count == 3)
		    	    	{
		    	    		//增加日志输出
							AppContext.writeLog("DOWNLOAD_FAILED", "respondCode != HttpURLConnection.HTTP_OK");
							bean.notifyDownloadStatus(12294);
		    	    	}
		    	    	else
		    	    	{
		    	    		//增加日志输出
							AppContext.writeLog("DOWNLOAD_FAILED", "respondCode != HttpURLConnection.HTTP_OK and again....." + respondCode);
							// Thread.sleep can throw InterruptedException, which the outer catch
							// reports as 12294.
							Thread.sleep(2 * 1000);
		    	    	}
		    	    	
		    	    }
		    	}
				
			}

			if(bean.needDelete())
			{
				String path = FileDownloadManager.FILE_FOLDER  + bean.tmpName;
				if(bean.size > bean.getLoadedSize())
				{
					path += ".tmp";
				}
				FileUtil.deleteFile(path);
			}
		} 
	    catch (Exception e)
	    {
	    	AppContext.writeLog("DOWNLOAD_FAILED", "DOWNLOAD_FAILED" + e.toString());
	    	bean.notifyDownloadStatus(12294);
			e.printStackTrace(); 
		}
	    finally
	    {
		    try
		    {
				if(is != null)
				{
					  is.close();
				}
			   if(httpConn != null)
			   {
		    	   disconnect(httpConn);
			   }
			   if(fos != null)
				{
					fos.close();
				}
				if(randomFile != null)
				{
					randomFile.close();
				}
			}
		    catch (Exception e) 
			{
				e.printStackTrace();
			}
	    }
	    return;
	}

	//从connection中获取读数据并关闭connection
	public static byte[] fetchData_doClose(HttpURLConnection httpConn)
	{
		// Reads the whole response into memory one byte at a time, then always closes the stream
		// and disconnects. Returns null if getInputStream or a read throws, including on an HTTP
		// error status; otherwise it returns the bytes, possibly empty.
		byte[] data = null;
	    InputStream is = null;
	    ByteArrayOutputStream baos = null; 
	    try{
			baos = new ByteArrayOutputStream();
			is = httpConn.getInputStream();
			int c;
			while((c=is.read()) != -1) 
				 baos.write(c);
			data=baos.toByteArray();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
		   try{
		   	if(is != null)
		   	{
		   	   is.close();
		   	}
		   	if(baos != null)
			{
		   	   baos.close();
			}
		   	if(httpConn != null)
		   	{
		       httpConn.disconnect();
		   	}
		  }catch(IOException e){
			  e.printStackTrace();
		  }
		}
	    
		return data;
	}
	
	public static void fetchData_doClose(HttpURLConnection httpConn, URLDataThread.URLDataBean bean)
	{
	    // Variant that fills bean.data and checks bean.goon before each byte, so clearing goon
	    // from another thread stops the read. The connection is disconnected in every case.
	    InputStream is = null;
	    ByteArrayOutputStream baos = null; 
	    try{
			baos = new ByteArrayOutputStream();
			is = httpConn.getInputStream();
			int c;
			while((c=is.read()) != -1 && bean.goon) 
				 baos.write(c);
			// bean.data is set only if goon is still true after the loop, so a cancel that lands
			// after the last byte still discards the result and leaves bean.data as it was.
			if(bean.goon)
			    bean.data=baos.toByteArray();
		}catch(IOException e){
			e.printStackTrace();
		}finally{
		   try{
			   	if(is != null)
			   	{
			   	   is.close();
			   	}
			   	if(baos != null)
				{
			   	   baos.close();
				}
			   	if(httpConn != null)
			   	{
			       httpConn.disconnect();
			   	}
		  }catch(IOException e){
			  e.printStackTrace();
		  }
		}
	}
	
	public static void disconnect(HttpURLConnection httpConn)
	{
		// Null-tolerant wrapper used by the download cleanup blocks.
		if (null != httpConn)
		{
			httpConn.disconnect();
		}
	}
	
	 public static boolean hasNetwork(Context caller)
	 {
	 	// True when any network is reported active; it says nothing about whether the servers can
	 	// be reached.
	 	boolean val = false;
	 	ConnectivityManager cm = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
	 	NetworkInfo activeInfo = cm.getActiveNetworkInfo();
	 	if (null != activeInfo)
	 	{
	 		val = true;
	 	}
	 	return val;
	 }
	 
	 public static int getNetworkType(Context caller)
	 {
	 	// Returns the ConnectivityManager type of the active network, such as TYPE_WIFI or
	 	// TYPE_MOBILE, or -1 when no network is active.
	 	int val = -1;
	 	ConnectivityManager cm = (ConnectivityManager) caller.getSystemService(Context.CONNECTIVITY_SERVICE);
	 	NetworkInfo activeInfo = cm.getActiveNetworkInfo();
	 	if (null != activeInfo)
	 	{
	 	    val = activeInfo.getType();
	 	}
	 	return val;
	 }
	 
	 public static void uploadImage(String filename, String playListID, String type, Context context, int FileType)
	 {
		// Posts one picture as PNG, tagged with the user name, pictype and, for type "playlist",
		// the playlist ID. With a context, FileType picks the source: 0 the folder drawable, 1 the
		// default album drawable, 2 a drawable named by the last segment of a name such as
		// R.drawable.x. With no context, filename is decoded as a file path. Errors are only
		// logged.
		final String UPLOAD_URI = uploadServer() + "app/upload/pic.php";

		final String BOUNDARY = "---------------------------7de29c221e0ecc";
        final String PREFIX = "--";
        final String LINEND = "\r\n";
		
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        
        // With a context, FileType 0 and 1 replace filename with fixed paths used only as the
        // part's declared filename, since the pixels come from drawables.
        if(context!=null && FileType == 1)
        {
        	filename = Const.ONLINE_PLAYLIST_PATH;
        }
        if(context!=null && FileType == 0)
        {
        	filename = Const.UPLOAD_PLAYLIST_IMG_PATH;
        }
		try
		{
	        URL uri = new URL(UPLOAD_URI);
	        Map<String, String> params = new HashMap<String, String>();
	        StringBuilder sb = new StringBuilder();
	        
            conn = (HttpURLConnection)uri.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
         
	        DataOutputStream outStream = new DataOutputStream( conn.getOutputStream()); 
	        
	        if("playlist".equals(type))
	        {
	        	params.put("playlistid", playListID);
	        }
	       
	        params.put("username", AppContext.mUserHelper.getUserName());
	        params.put("pictype", type);
            for (Map.Entry<String, String> entry : params.entrySet()) 
            {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINEND);
                sb.append("Content-Disposition: form-data;" + "name=\"" + entry.getKey() + "\"" + LINEND);
                sb.append(LINEND);
                sb.append(entry.getValue());
                sb.append(LINEND);
            }

            params.clear();
            Log.d("devlog_upload", sb.toString());
            outStream.write(sb.toString().getBytes());
            
            sb.setLength(0);
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            
            if(FileType == 2)
            {
            	// FileType 2 names carry no extension, so .png is appended to match the PNG bytes
            	// sent.
            	sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + ".png" + "\"" + LINEND);
            }
            else
            {
            	sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"" + LINEND);
            }
            // The image part uses the same audio/mpeg content type as the song uploads.
            sb.append("Content-Type: audio/mpeg\r\n");
            sb.append(LINEND);
            
            Log.d("devlog_upload", sb.toString());
            
            outStream.write(sb.toString().getBytes());
            sb.setLength(0);
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass decodes only the bounds into opts.outWidth and outHeight, without
            // allocating pixels.
            opts.inJustDecodeBounds = true;


        	if(context != null)
        	{
        		if(FileType == 0)
        		{	 
        			BitmapFactory.decodeResource(context.getResources(), R.drawable.music_self_folder, opts);	
        		}
        		else if(FileType == 1)
        		{	 	
    	        	BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_image, opts);	
        		}
        		else if(FileType == 2)
        		{
	        		// A name like R.drawable.cover splits into three parts, and its last part is
	        		// looked up by name among this package's drawables; any other shape falls back
	        		// to the default album image.
	        		String temp[] = filename.split("\\.");
	        		if(temp.length == 3)
	           		{
	        			BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(temp[temp.length-1], "drawable", context.getPackageName()), opts);	
	        		}
	        		else 
	        		{
		        		BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_image, opts);
	        		}
        		}
        	}
        	else
        	{
        		BitmapFactory.decodeFile(filename, opts);
        	}
	        	
            // scale grows until both sides divided by it fit within the value
            // computerBigScaleForHeight returns for 600. If that value is 600, a 2000 x 1500 image
            // reaches scale 4 on width (2000/3 is 666, 2000/4 is 500), and the height loop starts
            // from 4, where 1500/4 is 375 and already fits, so the larger need wins.
            int scale = 1;
	        while ((opts.outWidth / scale > UIHelper.computerBigScaleForHeight(AppContext.mContext, 600))) 
	        {
	        	scale++;
	        }
	        while ((opts.outHeight / scale > UIHelper.computerBigScaleForHeight(AppContext.mContext, 600))) 
	        {
	        	scale++;
	        }
	        
	        // The decoder treats inSampleSize as a power of two and rounds other values down, e.g.
	        // 3 acts as 2.
	        opts.inSampleSize = scale;  
	        // The second pass decodes the pixels at that sample size from the same source.
	        opts.inJustDecodeBounds = false;
        	if(context != null)
        	{
        		if(FileType == 0)
        		{	 
        			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.music_self_folder, opts);	
        		}
        		else if(FileType == 1)
        		{	 	
    	        	bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_image, opts);		
        		}
        		else if(FileType == 2)
        		{
	        		String temp[] = filename.split("\\.");
	        		if(temp.length == 3)
            		{
	        			bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(temp[temp.length-1], "drawable", context.getPackageName()), opts);	
	        		}
	        		else 
		        		bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_image, opts);	
        		}
        	}
        	else
        	{
        		bitmap = BitmapFactory.decodeFile(filename, opts);
        	}
    		
    		// Quality 100 has no effect for lossless PNG, and the PNG goes straight into the
    		// request body. A null bitmap from a failed decode throws here and ends in the logging
    		// catch.
    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.write(LINEND.getBytes());
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            outStream.write(end_data);
            outStream.flush();
            outStream.close();
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            String ret = "";
            while ((line = reader.readLine()) != null) 
            {
                ret += line;
                Log.d("devlog_upload", line);
            }
            reader.close();
            
            // Only a userinfo upload uses the reply: its url field, or an empty string if missing,
            // becomes the stored picture URL. Playlist covers ignore the reply.
            if(!ret.equals("") && "userinfo".equals(type))
            {
            	try
            	{
            		 JSONObject base = new JSONObject(ret);
	                 base.optInt("code", 1);
	                 String picUrl = base.optString("url", "");
		             AppContext.mUserHelper.setPicUrl(picUrl);
            	}
        	    catch (Exception e) 
        	    {
            	}
        	}
		} 
		catch (Exception e1)
		{
			AppContext.writeLog("music_debug", 	"uploadImage Exception:" + e1.getMessage());
		}
        finally
        {
        	// The bitmap is recycled and the connection closed on every path, including after an
        	// error.
        	if (bitmap != null)
        	{
        		bitmap.recycle();
        	}
        	if (conn != null)
        	{
        		conn.disconnect();
        	}
        }	    
	}
}
