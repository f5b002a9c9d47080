/*
 * Presenter for the login screens. It checks form input locally and reports the first problem
 * through mCommonView.fail. It also sends the login, SMS, password-reset, wx login and
 * phone-binding requests through mHttpBusiness. Each request method runs only when
 * isHaveInterNet() is true. It shows progress, builds an HttpUploadParams and wraps a
 * ResultCallback in a BaseRequestListener together with mCommonView. Successful login replies are
 * written to PreferencesUtils (token under "authorization", "isLogin" set to true) before the
 * ILoginView is told. It also runs a CountDownButtonHelper on a TextView and passes its end on to
 * the view.
 */
package com.taldetec.dgt.presenter.user;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.ResultCallback;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.user.ILoginView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.WxLoginModel;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.taldetec.dgt.utils.CountDownButtonHelper;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;

/**
 * Implements the count-down finish listener so that startCountDown can register the presenter
 * itself.
 */
public class LoginPresenter extends APPBasePresenter<ILoginView> implements CountDownButtonHelper.OnFinishListener {
    public LoginPresenter(Context context, CommonView commonView, ILoginView mvpView) {
        super(context, commonView, mvpView);

    }

    /**
     * Checks a new password pair in a fixed order and stops at the first failure. The message goes
     * into the inherited msg and is passed to mCommonView.fail. Returns true only when all three
     * checks pass: "12345"/"12345" fails the length check, "123456"/"1234567" fails the equality
     * check, and "123456"/"123456" passes.
     */
    public boolean checkPassword(String password, String passwordAgain) {
        if (EmptyUtils.isEmpty(password) || EmptyUtils.isEmpty(passwordAgain)) {
            msg.obj = "密码不能为空";
            mCommonView.fail(msg);
            return false;
        }
        // Only the first password's length is checked; the equality check below makes the second
        // one match it. length() counts UTF-16 chars.
        if (password.length() < 6) {
            msg.obj = "密码的字符长度不能低于六位";
            mCommonView.fail(msg);
            return false;
        }
        if (!password.equals(passwordAgain)) {
            msg.obj = "密码不一致，请重新设置";
            mCommonView.fail(msg);
            return false;
        }
        return true;
    }


    /**
     * Checks the login form and, only if it passes, hands the same four values to mvpView.login.
     * The view, not this method, starts the request.
     */
    public void checkLogin(String phoneNum, String passWord, String authCode,
                           int curSelectId) {
        if (TextUtils.isEmpty(phoneNum)) {
            msg.obj = "请输入正确的手机号";
            mCommonView.fail(msg);
            return;
        }
        // curSelectId 1 selects password mode and any other value selects code mode. For example,
        // with 2 an empty authCode fails while an empty passWord is ignored.
        if (curSelectId == 1) {
            if (TextUtils.isEmpty(passWord)) {
                msg.obj = "密码不能为空";
                mCommonView.fail(msg);
                return;
            }
        } else {
            if (TextUtils.isEmpty(authCode)) {
                msg.obj = "请输入短信验证码";
                mCommonView.fail(msg);
                return;
            }
        }
        mvpView.login(phoneNum, passWord, authCode,
                curSelectId);
    }

    /**
     * Holds the latest count-down; each startCountDown call replaces it with a new helper.
     */
    CountDownButtonHelper mCountDownHelper;

    /**
     * Starts a new count-down on the given TextView with the suffix text and the two numeric
     * arguments shown. It registers this presenter so that finish() runs when the count-down ends.
     */
    public void startCountDown(TextView textView) {
        mCountDownHelper = new CountDownButtonHelper(textView, "s后重新获取", 120, 1);
        mCountDownHelper.setOnFinishListener(this);
        mCountDownHelper.start();
    }

    /**
     * Only emptiness is checked. An empty value sends the phone prompt to mCommonView.fail and
     * returns false.
     */
    public boolean checkPhone(String phone) {
        if (EmptyUtils.isNotEmpty(phone)) {
            return true;
        } else {
            msg.obj = "请输入正确的手机号";
            mCommonView.fail(msg);
        }
        return false;
    }

    private String phone;


    public void sendRegisterSms(String phone) {
        // Without network nothing is sent, and no progress or callback happens. Every request
        // method below uses the same gate.
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            // The listener receives both the callback and mCommonView. Only success is handled
            // here, and other() is left empty.
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    mvpView.sendSmsSuccess();
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            // String.class is the expected reply type; the success body ignores the payload and
            // only tells the view that a code was sent.
            mHttpBusiness.sendRegisterSms(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    /**
     * 获取用户信息和身份
     */
    public void getUserInfoAndRoles() {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            // No parameters are added, so the request carries only what getNoOtherParams gives for
            // a fresh HttpUploadParams.
            HttpUploadParams params = new HttpUploadParams(context);
            ResultCallbackIm mResultCallback = new
                    ResultCallbackIm() {
                        @Override
                        public void success(Message message) {
                            // Drops the reply when EmptyUtils reports mvpView empty, so a late
                            // reply does not reach the view.
                            if (EmptyUtils.isEmpty(mvpView)) return;
                            if (message.obj instanceof LoginModel) {
                                LoginModel loginModel = (LoginModel) message.obj;
                                // The user id is stored under "user_info" before the view is
                                // notified, so the view can already read it back.
                                PreferencesUtils.putString(context, "user_info", loginModel.getUserId());
                                mvpView.userInfo(loginModel);
                            }
                        }
                    };
            BaseRequestListener baseRequestListener = new
                    BaseRequestListener(mResultCallback, mCommonView);
            mHttpBusiness.getUserInfoAndRoles(params.getNoOtherParams(),
                    baseRequestListener, LoginModel.class);
        }
    }


    public void resetPassword(String password, String verificationCode) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    mvpView.resetPassword();
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            // Sends the new password and the verification string under the keys "newPass" and
            // "verificationStr".
            params.putParams("newPass", password);
            params.putParams("verificationStr", verificationCode);
            mHttpBusiness.resetPassword(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    public void wxLogin(String code) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    // Token and login flag are saved under the same keys as loginSuccess, so this
                    // path and the phone login paths leave the same stored state.
                    if (msg.obj instanceof WxLoginModel) {
                        WxLoginModel wxLoginModel = (WxLoginModel) msg.obj;
                        PreferencesUtils.putString(context, "authorization", wxLoginModel.getToken());
                        PreferencesUtils.putBoolean(context, "isLogin", true);
                        mvpView.wxLogin(wxLoginModel);
                    }
                }

                @Override
                public void other(Message msg) {
                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("authCode", code);
            mHttpBusiness.wxOpenLogin(params.getNoOtherParams(), baseRequestListener,
                    WxLoginModel.class);
        }
    }

    public void bindUserInfoPhone(String phone, String smsCode, String infoId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    mvpView.bindUserInfoPhone();
                }

                @Override
                public void other(Message msg) {
                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            params.putParams("smsCode", smsCode);
            // All three values are sent as given, with no local checks.
            params.putParams("infoId", infoId);
            mHttpBusiness.bindUserInfoPhone(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    public void checkForgetPass(String phone, String code) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    // The reply body reaches the view only when it is a String; any other type is
                    // dropped without notice.
                    if (msg.obj instanceof String) {
                        String password = (String) msg.obj;
                        mvpView.checkForgetPass(password);
                    }
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            params.putParams("code", code);
            mHttpBusiness.checkForgetPass(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    public void sendForgetPassSms(String phone) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    // Same success path as sendRegisterSms and sendLoginSms: the view only learns
                    // that a code was sent.
                    mvpView.sendSmsSuccess();
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            mHttpBusiness.sendForgetPassSms(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    public void sendLoginSms(String phone) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    mvpView.sendSmsSuccess();
                }

                @Override
                public void other(Message msg) {
                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            mHttpBusiness.sendLoginSms(params.getNoOtherParams(), baseRequestListener,
                    String.class);
        }
    }

    public void mLogin(String phone, String password) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    // The phone parameter is saved as the login name only after the request
                    // succeeds.
                    PreferencesUtils.putString(context, "loginName", phone);
                    // The password itself is not kept in plain text: an empty value also clears one
                    // saved by an earlier version.
                    PreferencesUtils.putString(context, "loginPassword", "");
                    loginSuccess(msg);
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            params.putParams("password", password);
            mHttpBusiness.mLogin(params.getNoOtherParams(), baseRequestListener,
                    LoginModel.class);
        }
    }

    public void smsLogin(String phone, String smsCode) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            this.phone = phone;
            BaseRequestListener baseRequestListener = new BaseRequestListener(new ResultCallback() {
                @Override
                public void success(Message msg) {
                    // Unlike mLogin, this path leaves the "loginPassword" key untouched.
                    PreferencesUtils.putString(context, "loginName", phone);
                    loginSuccess(msg);
                }

                @Override
                public void other(Message msg) {

                }
            }, mCommonView);
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("phone", phone);
            params.putParams("smsCode", smsCode);
            mHttpBusiness.smsLogin(params.getNoOtherParams(), baseRequestListener,
                    LoginModel.class);
        }
    }

    /**
     * Shared by mLogin and smsLogin. When msg.obj is not a LoginModel, nothing is saved and the
     * view is not called. Preferences are written before mvpView.loginSuccess so that the view
     * already finds the token stored.
     */
    public void loginSuccess(Message msg) {
        if (msg.obj instanceof LoginModel) {
            final LoginModel loginModel = (LoginModel) msg.obj;
            PreferencesUtils.putString(context, "authorization", loginModel.getToken());
            PreferencesUtils.putBoolean(context, "isLogin", true);
            mvpView.loginSuccess(loginModel.getToken(), loginModel.isNewFlag());
        }
    }

    @Override
    public void finish() {
        // Guards against the count-down ending after the view is gone.
        if (EmptyUtils.isNotEmpty(mvpView)) {
            mvpView.timerFinish();
        }
    }
}
