/*
 * Serializable holder for a boolean flag, an int status, an info id and a token, each exposed
 * through plain accessors.
 */
package com.taldetec.dgt.model.http.user;

import java.io.Serializable;

public class WxLoginModel implements Serializable {

    /**
     * Primitive fields default to false and 0 when never set, so an absent value cannot be told
     * apart from an explicit false or 0.
     */
    private boolean newFlag;//		是否新用户
    private int registerStatus;//		注册状态
    private String infoId;
    private String token;

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
