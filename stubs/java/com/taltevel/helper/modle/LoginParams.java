// Stand-in for the sign-in SDK's login request.
package com.taltevel.helper.modle;

public class LoginParams {
    public enum LoginType { COMMON, QQ, WX }

    public final LoginType loginType;

    public LoginParams(LoginType loginType) {
        this.loginType = loginType;
    }
}
