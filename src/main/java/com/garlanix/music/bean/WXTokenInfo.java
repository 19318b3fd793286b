/*
 * Holds an access-token response: the token, its lifetime, the refresh token, openid and scope.
 */
package com.garlanix.music.bean;

public class WXTokenInfo {
	public String access_token = "";
	public int expires_in;//access_token接口调用凭证超时时间，单位（秒）
	public String refresh_token = "";
//	用户刷新access_token
	public String openid = "";
	public String scope = "";
//	用户授权的作用域，使用逗号（,）分隔
	

}
