/*
 * Login-flow callbacks for credential submission, success with token and newFlag, wxLogin data,
 * forgotten-password check and reset, SMS sending, user info, timer expiry and phone binding.
 */
package com.taldetec.dgt.iview.user;

import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.WxLoginModel;

public interface ILoginView {
    void login(String phone, String password, String code, int type);

    void loginSuccess(String token, boolean newFlag);

    void wxLogin(WxLoginModel wxLoginModel);

    void checkForgetPass(String result);

    void resetPassword();

    void sendSmsSuccess();

    void userInfo(LoginModel model);

    void timerFinish();

    void bindUserInfoPhone();
}
