/*
 * Request parameters for password recovery, sent under the query names user, newpwd and
 * verifycode. Instances come only from the two factories, because the constructor is private.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;
import com.garlanix.common.utils.Codec;

public class FindPasswordParam extends ParamMap {
	@QueryField("user")
	private String accountName;
	@QueryField("newpwd")
	private String newPassword;
	@QueryField("verifycode")
	private String verifyCode;

	private FindPasswordParam(){}
	public static FindPasswordParam createByMobile(String mobile, String verifyCode, String newPassword){
		FindPasswordParam param = new FindPasswordParam();
		param.accountName = mobile;
		param.verifyCode = verifyCode;
		// The new password goes through Codec.hexMD5 here, so getNewPassword returns that result,
		// not what the user typed.
		param.newPassword = Codec.hexMD5(newPassword);
		return param;
	}

	/**
	 * Only the account is set; newPassword and verifyCode stay null.
	 */
	public static FindPasswordParam createByEmail(String email){
		FindPasswordParam param = new FindPasswordParam();
		param.accountName = email;
		return param;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getVerifyCode() {
		return verifyCode;
	}
}
