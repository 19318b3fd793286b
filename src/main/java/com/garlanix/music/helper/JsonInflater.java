/*
 * Callback that receives a JSON string together with one of the status types below and a command
 * number.
 */
package com.garlanix.music.helper;

public interface JsonInflater {
	public final static int TYPE_NETWORK_ERROR = 0x01;
	public final static int TYPE_SERVER_ERROR = 0x02;
	public final static int TYPE_OK = 0x03;
	
	public void inflateByJson(int type, String json, int cmd);
}
