/*
 * Sends commands to a music box, either as a raw request written to a socket (DLNA type) or as an
 * HTTP GET to the box's /control endpoint. A CmdInfo carries the target and payload, and execCmd
 * picks the path by its type. Both paths report 0 for success or 1 for failure, and optionally
 * pass that code to an ExecResultObserver. Callers either block on sendCmd2DeviceForBlock or call
 * sendCmd2Device, which runs execCmd on a new ExecCmdThread, so the observer is called on that
 * worker thread.
 */
package com.garlanix.music.helper;

import android.annotation.SuppressLint;

import com.garlanix.music.AppContext;
import com.garlanix.music.observer.ExecResultObserver;

import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("DefaultLocale")
public class DeviceExHelper {
	private static final String TAG = DeviceExHelper.class.getSimpleName();
	/**
	 * Values of CmdInfo.type that execCmd dispatches on; any other type makes execCmd return 1
	 * without sending anything.
	 */
	public static final int TYPE_DLNA = 0;
	public static final int TYPE_CONTROL = 1;
	private static DeviceExHelper mInstance;
	private final String CONTROL_URL = "http://%1$s:%2$d/control";
	/**
	 * Holds the latest worker started by sendCmd2Device, so the next call can interrupt it.
	 */
	private ExecCmdThread mExecThread = null;

	public DeviceExHelper() {

	}
	
	public DeviceExHelper getInstance() {
		if(mInstance == null) {
			mInstance = new DeviceExHelper();
		}
		
		return mInstance;
	}

	public int execCmd(CmdInfo cmd,ExecResultObserver observer) {
		int result = 1;
		// DLNA commands send cmd.buffer as the whole request, while control commands use cmd.cmd
		// and cmd.params instead, so each type reads different CmdInfo fields.
		if(cmd.type == TYPE_DLNA) {
			result = sendDLNACmd2Device(cmd.ip,cmd.port,cmd.buffer,observer);
		}else if(cmd.type == TYPE_CONTROL) {
			result = sendControlCmd2Device(cmd.ip,cmd.port,cmd.cmd,cmd.params,observer);
		}
		return result;
	}

	/**
	 * @param cmd
	 *           call for music-box's web control interface
	 */
	public int sendControlCmd2Device(String ip,int port, int cmd,List<NameValuePair> params, ExecResultObserver observer) {
		// Stays 1 unless the GET completes; on any exception the observer gets 1 and an empty buffer.
		int result = 1;
		try {
			String url = String.format(CONTROL_URL, ip, port);
			
			StringBuilder ext_params = new StringBuilder();
			if(params != null) {
				for(NameValuePair param:params) {
					ext_params.append(param.getName());
					ext_params.append('=');
					ext_params.append(param.getValue());
					ext_params.append('&');
				}
			}
			
			ext_params.append("cmd=");
			ext_params.append(""+cmd);
			
			url += "?" + ext_params.toString();

			AppContext.writeLog(TAG, "send cmd:" + url);
			String ret = HttpHelper.executeHttpGet(url);
			AppContext.writeLog(TAG, "recv buffer:" + ret);
			result = 0;
			if(observer != null) {
				observer.onResult(result,ret);
			}
		} catch (Exception e) {
			AppContext.writeLog(TAG, "send cmd exception:" + e.toString());
			if(observer != null) {
				observer.onResult(result, "");
			}
		}
		return result;
	}

	public void sendCmd2Device(CmdInfo cmd,ExecResultObserver observer) {
		// Interrupts the previous worker, if any, before the new one starts; the interrupt does
		// not wait for that thread to end.
		if(mExecThread != null) {
			if(!mExecThread.isInterrupted()) {
				mExecThread.interrupt();
			}
			mExecThread = null;
		}
		
		mExecThread = new ExecCmdThread(cmd,observer);
		mExecThread.start();
	}
	
	public int sendCmd2DeviceForBlock(CmdInfo cmd) {
		return execCmd(cmd,null);
	}
	
	/*
	 * send DLNA cmd to music-box
	 * if sucess,return 0
	 * else return 1
	 */
	public int sendDLNACmd2Device(String ip,int port, String cmd, ExecResultObserver observer) {
		int result = 0;
		String ret = "";
		try {
			ret = HttpHelper.socketTrans(ip, port, cmd);
			// A 412 reply counts as success just like 200 OK; any other reply gives 1 and is
			// logged with the raw text.
			if ((ret.contains("HTTP/1.1 200 OK")) || (ret.contains("HTTP/1.1 412"))) {
				result = 0;
			} else {
				result = 1;
				AppContext.writeLog(TAG,ip + ":" + port + " send subscribe to box -> failed " + ret);
			}
		} catch (Exception e) {
			result = 1;
			AppContext.writeLog(TAG,"register 2 device exception:" + e.toString());

		}finally {
			// Because the observer is called in finally, it runs on success, failure and exception
			// alike, with ret still empty when socketTrans throws.
			if(observer != null) {
				observer.onResult(result, ret);
			}
		}
		return result;
	}


	public static class CmdInfo {
		public int type;
		public int cmd;
		public String ip = "";
		public int port;
		public String buffer = "";
		public List<NameValuePair> params = null;

		public CmdInfo(int _type, int _cmd, String _ip, int _port, String _buffer,List<NameValuePair> _params) {
			type = _type;
			cmd = _cmd;
			ip = _ip;
			port = _port;
			buffer = _buffer;
			params = _params;
		}
	}
	
	public class ExecCmdThread extends Thread{
		CmdInfo cmd = null;
		ExecResultObserver observer = null;
		
		public ExecCmdThread(CmdInfo _cmd,ExecResultObserver _observer) {
			this.cmd = _cmd;
			this.observer = _observer;
		}
			
		@Override
		public void run() {
			execCmd(cmd,observer);
		}
	}
}
