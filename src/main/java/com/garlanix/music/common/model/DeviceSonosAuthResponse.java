/*
 * Holds a device's Sonos authorization reply as Gson parses it: a result code, a login-type flag,
 * host and port strings, an XML flag, and the auth and device codes. Every field is marked
 * @Expose. The flag can be read only through getSonosLoginType, which converts it on each call.
 */
package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceSonosAuthResponse {
	@Expose
	private int code;
	@Expose
	private int flag;
	/**
	 * The JSON key "resourceTag" fills this field, so renaming the field does not change parsing.
	 */
	@Expose
	@SerializedName("resourceTag")
	private String keyword;
	/**
	 * Read from the JSON key "postStr" and kept as a string, never parsed to a number.
	 */
	@Expose
	@SerializedName("postStr")
	private String port;
	@Expose
	@SerializedName("hostStr")
	private String host;
	@Expose
	private String xmlFlag;
	@Expose
	private String authCode;
	@Expose
	private String deviceCode;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * The raw flag has no getter or setter; each call passes it to SonosLoginType.getByIndCode, so
	 * a new flag value needs a matching entry there.
	 */
	public SonosLoginType getSonosLoginType() {
		return SonosLoginType.getByIndCode(flag);
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getXmlFlag() {
		return xmlFlag;
	}

	public void setXmlFlag(String xmlFlag) {
		this.xmlFlag = xmlFlag;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	@Override
	public String toString() {
		return "DeviceSonosAuthResponse{" +
				"code=" + code +
				", flag=" + flag +
				", keyword='" + keyword + '\'' +
				", port='" + port + '\'' +
				", host='" + host + '\'' +
				", xmlFlag='" + xmlFlag + '\'' +
				", authCode='" + authCode + '\'' +
				", deviceCode='" + deviceCode + '\'' +
				'}';
	}
}
