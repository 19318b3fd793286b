/*
 * Builds the query parameters for a registration request, and each field is sent under the name
 * given in its QueryField annotation. Instances come only from the two factories, because the
 * constructor is private.
 */
package com.garlanix.music.common.model;

import com.garlanix.common.net.ParamMap;
import com.garlanix.common.net.QueryField;
import com.garlanix.common.utils.Codec;

public class RegisterParam extends ParamMap {

    @QueryField("user")
    private String accountName;

    @QueryField("pwd")
    private String password;

    @QueryField("verifycode")
    private String verifyCode;

    private RegisterParam() {}

    /**
     * Replaces the password with the result of Codec.hexMD5 before storing it, so getPassword
     * returns that value rather than what the user typed.
     */
    public static RegisterParam createByMobile(String accountName, String verifyCode, String password) {
        RegisterParam param = new RegisterParam();
        param.accountName = accountName;
        param.password = Codec.hexMD5(password);
        param.verifyCode = verifyCode;
        return param;
    }

    /**
     * Leaves verifyCode null, because this path takes no verification code.
     */
    public static RegisterParam createByEmail(String accountName, String password) {
        RegisterParam param = new RegisterParam();
        param.accountName = accountName;
        param.password = Codec.hexMD5(password);
        return param;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
