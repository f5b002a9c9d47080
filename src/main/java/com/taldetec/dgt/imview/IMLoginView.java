/*
 * No-op ILoginView: all nine callbacks, from credential submission to phone binding, return
 * without effect, so a subclass overrides just the steps it handles.
 */
package com.taldetec.dgt.imview;

import com.taldetec.dgt.iview.user.ILoginView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.WxLoginModel;

public class IMLoginView implements ILoginView {

    @Override
    public void login(String phone, String password, String code, int type) {

    }

    /**
     * The token and newFlag are dropped here, so code relying on this default never keeps the
     * token.
     */
    @Override
    public void loginSuccess(String token, boolean newFlag) {

    }

    @Override
    public void wxLogin(WxLoginModel wxLoginModel) {

    }

    @Override
    public void checkForgetPass(String result) {

    }

    @Override
    public void resetPassword() {

    }

    @Override
    public void sendSmsSuccess() {

    }


    @Override
    public void userInfo(LoginModel model) {

    }

    @Override
    public void timerFinish() {

    }

    @Override
    public void bindUserInfoPhone() {

    }
}
