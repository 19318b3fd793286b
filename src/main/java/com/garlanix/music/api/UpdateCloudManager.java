/*
 * Uploads a firmware file to a device by writing a hand-built multipart HTTP POST over a raw
 * socket to port 80, and reports status as broadcasts. updata checks the file and computes
 * Content-Length. It then sends the header1 header, the context1 part header, the file in chunks,
 * and the closing pieces context2, context3 and context4. Status goes out through
 * notifyUpdateStatus: the status extra is a string resource id, and progress is 0 on failure, 100
 * before sending and 200 after success. getInstance creates one shared instance on first call.
 */
package com.garlanix.music.api;

import android.content.Intent;
import android.util.Log;

import com.garlanix.music.AppContext;
import com.garlanix.music.R;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 通过HTTP表单上传固件到设备
 */
public class UpdateCloudManager {

	private static UpdateCloudManager mInstance = null;

	public static final int DOWNLOAD_ING_FIREWARE = 0x1001;
	public static final int DOWNLOAD_COMPLETED_FIREWARE = 0x1002;
	public static final int DOWNLOAD_FAILED_FIREWARE = 0x1003;
	public static final int READY_UPDATE = 0x1004;
	public static final int UPDATE_PROGRESS = 0x1005;
	public static final int UPDATE_COMPLETED = 0x1006;
	public static final int UPDATE_FAILED = 0x1007;
	public static final int NOT_CONNECT_CLOUD = 0x1008;

	public static UpdateCloudManager getInstance() {
		if (mInstance == null)
			mInstance = new UpdateCloudManager();
		return mInstance;
	}

	/**
	 * 服务器连接的头部
	 */
	public static String header1 = "POST /cgi-bin/upload.cgi HTTP/1.1\r\n"
			+ "Host: %1$s\r\n"
			+ "Connection: keep-alive\r\n"
			+ "Content-Length: %2$d\r\n"
			+ "Cache-Control: max-age=0\r\n"
			+ "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8\r\n"
			+ "Origin: http://%3$s\r\n"
			+ "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.107 Safari/537.36\r\n"
			+ "Content-Type: multipart/form-data; boundary=----WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
			+ "Referer: http://%4$s/adm/upload_firmware.asp\r\n"
			+ "Accept-Encoding: gzip,deflate,sdch\r\n"
			+ "Accept-Language: zh-CN,zh;q=0.8,en;q=0.6\r\n"
			+ "Cookie: tmpre=; language=zhcn; redirect=upload_firmware\r\n"
			+ "\r\n";

	/**
	 * 上传固件的名字
	 */
	public static String context1 = "------WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
			+ "Content-Disposition: form-data; name=\"filename\"; filename=\"%1$s\"\r\n"
			+ "Content-Type: application/octet-stream\r\n" + "\r\n";

	/**
	 * 发送之后的数据1
	 */
	public static String context2 = "\r\n------WebKitFormBoundaryIErAiqJfIDGHDJZe\r\n"
			+ "Content-Disposition: form-data; name=\"UploadFirmwareSubmit\"\r\n"
			+ "\r\n";

	/**
	 * 发送之后的数据 3
	 */
	public static char[] context3 = { 0xe7, 0xa1, 0xae, 0xe5, 0xae, 0x9a };

	/**
	 * 发送之后的数据 4
	 */
	public static String context4 = "\r\n------WebKitFormBoundaryIErAiqJfIDGHDJZe--\r\n";

	/**
	 * Broadcasts the firmware-progress action carrying status and progress as int extras; callers
	 * pass string resource ids as status.
	 */
	public void notifyUpdateStatus(int status, int progress) {

		Intent mIntent = new Intent();
		mIntent.setAction(BroadcastUtil.BROADCAST_UPDATE_FIRMWARE_PROGRESS);
		mIntent.putExtra("status", status);
		mIntent.putExtra("progress", progress);
		AppContext.sendHameBroadcast(mIntent);

	}

	/**
	 * 通知上传进度
	 * @param ratio
	 */
	public void getProgressTxt(int ratio) {
		 notifyUpdateStatus(R.string.upgrade_firmware_for_cloud, ratio);
	}

	public void updata(String ip, String data) {

		/**
		 * 构造数据
		 */
		File file = new File(data);
		if (!file.exists()) {// 检查文件是否存在
			 notifyUpdateStatus(R.string.firmware_upgrade_failed, 0);
			return;
		}

		long filelength = file.length();// 文件总长度
		String file_name = file.getName();

		String data_s1 = String.format(context1, file_name);// 把文件名插入

		// 上传固件
		 notifyUpdateStatus(R.string.already_upgrade_for_cloud, 100);

		// Content-Length counts the file part header, the file bytes, context2, context4 and the
		// six context3 entries, but not the HTTP header itself. In header1 the ip fills host,
		// origin and referer; the fifth format argument matches no placeholder.
		long filelength_s = data_s1.length() + filelength + context2.length()
				+ context4.length() + context3.length;

		// 由文件决定
		String header_s = String.format(header1, ip, filelength_s, ip, ip, data);

		// 字符串转byte
		byte[] header_byte = header_s.getBytes();

		// 字符串转byte
		byte[] data_byte2 = context2.getBytes();

		// 字符串转byte
		byte[] data_byte4 = context4.getBytes();

		Socket socket = null;
		DataOutputStream write = null;
		DataInputStream reader = null;

		try {

			socket = new Socket(ip, 80);
			write = new DataOutputStream(socket.getOutputStream());

			// 发送请求的格式
			write.write(header_byte);

			// The part header is formatted again with the same file name, so these bytes match
			// data_s1 as counted in the length.
			String data_s3 = String.format(context1, file_name);
			byte[] data_byte5 = data_s3.getBytes();

			write.write(data_byte5);

			// 向服务器发文件
			reader = new DataInputStream(
					new BufferedInputStream(new FileInputStream(file)));

			long offset = 0;
			int size = 0;
			// Reads up to 128 KiB per pass and writes exactly the bytes read; the loop stops at
			// the file length or at end of stream.
			byte[] buffer = new byte[128 * 1024];

			while (offset < filelength) {
				int read = 0;
				if (reader != null) {
					read = reader.read(buffer);
					if (read == -1)
						break;
				}
				size += read;
				offset = offset + read;

				Log.d("debug", "read_update_fireware:" + read
						+ "   alreadySize" + size + "   fileSize:"
						+ filelength);

				// Progress is the bytes sent so far divided by the file length, cast to int before
				// it is broadcast.
				double progressSize = size * 1.0 / filelength;
				getProgressTxt((int) progressSize);


				write.write(buffer, 0, read);

				write.flush();
			}

			Log.d("debug", "read_update_fireware send complete");

			// 数据3：每个char作为单字节写出
			byte[] data_byte3 = new String(context3).getBytes("ISO-8859-1");

			// The closing pieces follow the file in form order: the submit field header, then the
			// context3 bytes, then the final boundary. ISO-8859-1 turns each char below 256 into
			// one byte, giving the six bytes counted in the length.
			write.write(data_byte2);
			write.write(data_byte3);
			write.write(data_byte4);

			Log.d("debug", "read_update_fireware send ok");
			write.close();
			reader.close();
			socket.close();
			// The local file is deleted only after every write succeeded and the streams closed;
			// on any exception it is kept, and a failure status with progress 0 is sent.
			file.delete();

			 notifyUpdateStatus(R.string.upgrade_complete_for_cloud, 200);
		} catch (Exception e) {
			 notifyUpdateStatus(R.string.firmware_upgrade_failed, 0);
			Log.d("error", e.toString());
		} finally {
			// Closes the socket whatever happened, covering exceptions thrown before the close in
			// the try block.
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
