package com.taldetec.dgt.event;

/**
 * Result of a third-party login. type 1 = WeChat; errCode is the SDK's error code and authCode
 * the code to exchange for a token.
 */
public class LoginEvent {

    private final int type;
    private final int errCode;
    private final String authCode;

    public LoginEvent(int type, int errCode, String authCode) {
        this.type = type;
        this.errCode = errCode;
        this.authCode = authCode;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
