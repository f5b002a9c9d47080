/*
 * Offers three ways to sign in: password, SMS code and WeChat authorization. Password and SMS
 * login share one phone field and are switched by changeLoginWay, which records the mode in
 * loginType. The login button passes all fields and loginType to checkLogin; the login callback
 * then requires the agreement tick and picks mLogin or smsLogin by type. WeChat auth codes arrive
 * as LoginEvents and go to wxLogin, which sends unregistered users to BindPhoneActivity. Every
 * success fetches user info, opens HomeActivity or PerfectActivity, and closes this screen.
 */
package com.taldetec.dgt.activity.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.HomeActivity;
import com.taldetec.dgt.activity.common.CommonWebActivity;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.dialog.AgreementDialog;
import com.taldetec.dgt.event.LoginEvent;
import com.taldetec.dgt.imview.IMLoginView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.WxLoginModel;
import com.taldetec.dgt.model.inner.common.CommonWebModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.user.LoginPresenter;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.InputItemView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.PreferencesUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;
import com.galmeno.library.bus.EventBusManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppBaseActivity<LoginPresenter> {
    @BindView(R.id.view_user)
    InputItemView viewUser;
    @BindView(R.id.view_pwd)
    InputItemView viewPwd;
    @BindView(R.id.view_phone_code)
    InputItemView viewPhoneCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Agreement checkbox state. It starts unticked on every launch, and password or SMS login is
     * refused until it is ticked.
     */
    private boolean isChecked = false;
    /**
     * 1 means password login and 2 means SMS login. Only changeLoginWay sets it, and initData
     * calls that with 2.
     */
    private int loginType;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_message_login)
    TextView tvMessageLogin;
    @BindView(R.id.view_message_login)
    View viewMessageLogin;
    @BindView(R.id.view_password_login)
    View viewPasswordLogin;
    @BindView(R.id.ll_password_login)
    LinearLayout llPasswordLogin;
    @BindView(R.id.ll_message_login)
    LinearLayout llMessageLogin;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_wechart_login)
    LinearLayout llWechartLogin;
    /**
     * Created and registered with the configured app id in initData. It is used only to check that
     * WeChat is installed and to send the auth request.
     */
    private IWXAPI api;
    private AgreementDialog agreementDialog;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this, imLoginView);
    }

    @Override
    public void initView() {
        // The dialog's confirm writes a preference flag so the dialog stops appearing. Its two
        // links open the same pages as the agreement and privacy texts on this screen.
        agreementDialog = new AgreementDialog(this, new AgreementDialog.ActionCallback() {
            @Override
            public void confirm() {
                PreferencesUtils.putBoolean(getApplicationContext(), "isHideShowAgreement:", true);
            }

            @Override
            public void serveAgreement() {
                skipServeAgreement();
            }

            @Override
            public void privacyAgreement() {
                skipPrivacy();
            }
        });
        // The key must match the one written in confirm exactly, trailing colon included, or the
        // dialog keeps reappearing.
        if (!PreferencesUtils.getBoolean(this, "isHideShowAgreement:", false)) {
            agreementDialog.show();
        }
        // Paired with the unregister in onDestroy, so LoginEvents reach onEventHome only while
        // this activity is alive.
        EventBusManager.register(this);
        viewUser.initContent(R.string.input_phone_hint, R.mipmap.login_user_icon_img);
        viewPwd.initContent(R.string.input_pwd_hint, R.mipmap.login_pwd_icon_img);
        viewPwd.setPSWHidden(true);
        viewPhoneCode.initContent(R.string.input_code_hint, R.mipmap.login_pwd_icon_img);
        viewPhoneCode.setRightVisible(true);
        viewPhoneCode.setRightContent(R.string.input_code);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(this, Config.getWxAppId(), false);
        api.registerApp(Config.getWxAppId());
        // Prefills the saved phone and password; both default to an empty string when nothing is
        // stored.
        String phone = PreferencesUtils.getString(this, "loginName", "");
        String pwd = PreferencesUtils.getString(this, "loginPassword", "");
        viewUser.setInitText(phone);
        viewPwd.setInitText(pwd);
        // The screen opens in SMS mode, so loginType stays 2 until the user switches.
        changeLoginWay(2);
    }

    @Override
    public void setListener() {
        viewPhoneCode.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = viewUser.getContent();
                if (mvpPresenter.checkPhone(phone)) {
                    MobclickAgentUtils.INSTANCE.launchSmsCodeLoginEvent(getApplicationContext());
                    mvpPresenter.sendLoginSms(phone);
                }
            }
        });

    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHome(LoginEvent event) {
        // type 1: WeChat authorization result
        if (1 == event.getType()) {
            // Any other event type is ignored by this screen.
            mvpPresenter.wxLogin(event.getAuthCode());
        }
    }

    @OnClick({R.id.btn_login, R.id.ll_password_login, R.id.ll_message_login, R.id.tv_agreement, R.id.tv_privacy, R.id.tv_forget_password, R.id.ll_wechart_login, R.id.ll_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = viewUser.getContent();
                String pwd = viewPwd.getContent();
                String code = viewPhoneCode.getContent();
                // All three fields are sent whatever the mode; loginType decides in the login
                // callback whether pwd or code is used.
                mvpPresenter.checkLogin(phone, pwd, code, loginType);
                break;
            case R.id.ll_message_login:
                changeLoginWay(2);
                break;
            case R.id.ll_password_login:
                changeLoginWay(1);
                break;
            case R.id.ll_wechart_login:
                // Without the WeChat client only a toast is shown and no request is sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show(this, "您的设备未安装微信客户端");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // No code comes back from this call; onEventHome picks up the authorization
                    // result when it arrives as a type 1 LoginEvent.
                    api.sendReq(req);
                }
                break;
            case R.id.tv_agreement:
                skipServeAgreement();
                break;
            case R.id.tv_privacy:
                skipPrivacy();
                break;
            case R.id.tv_forget_password:
                MobclickAgentUtils.INSTANCE.pwdForgotEvent(getApplicationContext());
                new ActivitySkip(ForgetPwdActivity.class, this).startActivityForResult(1);
                break;
            case R.id.ll_agreement:
                // Toggles the tick and swaps the icon to match. For example, false becomes true
                // and shows the selected image.
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                }
                if (isChecked) {
                    ivCheck.setImageResource(R.mipmap.danxuan_xuanzhong);
                } else {
                    ivCheck.setImageResource(R.mipmap.danxuan_weixuan);
                }
                break;
            default:
                break;
        }
    }

    private void skipPrivacy() {
        CommonWebModel commonWebModel = new CommonWebModel();
        // This page has a fixed address, while the service agreement below is built from the
        // configured site base URL.
        commonWebModel.setUrl("https://app.example/html/PrivacyPolicy.html");
        commonWebModel.setTitle("隐私协议");
        IntentParams params = new IntentParams();
        params.setCommonWebModel(commonWebModel);
        new ActivitySkip(CommonWebActivity.class, this).startActivity(params);
    }

    private void skipServeAgreement() {
        CommonWebModel commonWebModel = new CommonWebModel();
        // The page name is appended directly to the base URL, so the base must end with a
        // separator.
        commonWebModel.setUrl(Config.getWebsitUrl() + "RegistProtocol.html");
        commonWebModel.setTitle("服务协议");
        IntentParams params = new IntentParams();
        params.setCommonWebModel(commonWebModel);
        new ActivitySkip(CommonWebActivity.class, this).startActivity(params);
    }


    IMLoginView imLoginView = new IMLoginView() {
        @Override
        public void loginSuccess(String token, boolean newFlag) {
            // Password, SMS and registered WeChat logins all end here; the user info then arrives
            // through userInfo.
            mvpPresenter.getUserInfoAndRoles();
        }

        @Override
        public void wxLogin(WxLoginModel wxLoginModel) {
            //registerStatus 注册状态 0已注册 1未注册
            if (wxLoginModel.getRegisterStatus() == 1) {
                // Unregistered WeChat users must first bind a phone; BindPhoneActivity closes
                // itself once binding succeeds.
                skipBindPhone(wxLoginModel);
            } else {
                // Registered users go down the normal success path with the token from the WeChat
                // response.
                imLoginView.loginSuccess(wxLoginModel.getToken(), wxLoginModel.isNewFlag());
            }
        }


        @Override
        public void sendSmsSuccess() {
            mvpPresenter.startCountDown(viewPhoneCode.getRightText());
        }

        @Override
        public void timerFinish() {
            viewPhoneCode.setRightContent("重新获取验证码");
        }

        @Override
        public void userInfo(LoginModel loginModel) {
            // A modified flag of "0" opens the home screen; any other value, including null, opens
            // PerfectActivity.
            if ("0".equals(loginModel.getModifiedFlag())) {
                new ActivitySkip(HomeActivity.class, LoginActivity.this).startActivity();
            } else {
                new ActivitySkip(PerfectActivity.class, LoginActivity.this).startActivity();
            }

            // The login screen closes after either destination starts, so Back does not return to
            // it.
            finish();
        }

        @Override
        public void login(String phone, String pwd, String code, int type) {
            // The agreement tick is checked only for password and SMS login, because the WeChat
            // path reaches loginSuccess without passing through here.
            if (!isChecked) {
                ToastUtils.show(LoginActivity.this, "请阅读并勾选用户协议");
                return;
            }
            // A type other than 1 or 2 does nothing, and no message is shown.
            switch (type) {
                case 1:
                    mvpPresenter.mLogin(phone, pwd);
                    MobclickAgentUtils.INSTANCE.loginPwdEvent(getApplicationContext());
                    break;
                case 2:
                    MobclickAgentUtils.INSTANCE.loginSmsEvent(getApplicationContext());
                    mvpPresenter.smsLogin(phone, code);
                    break;
            }

        }
    };

    /**
     * Mode 1 shows the password field and the forgot-password link and hides the code field; mode
     * 2 does the reverse and relabels the button as login-and-register. Any other value changes
     * only loginType.
     */
    void changeLoginWay(int type) {
        loginType = type;
        switch (type) {
            case 1:
                llAgreement.setVisibility(View.VISIBLE);
                viewPasswordLogin.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.VISIBLE);
                viewPasswordLogin.setVisibility(View.VISIBLE);
                viewMessageLogin.setVisibility(View.INVISIBLE);
                viewPwd.setVisibility(View.VISIBLE);
                viewPhoneCode.setVisibility(View.GONE);
                btnLogin.setText(UIUtils.getString(R.string.login));
                break;
            case 2:

                llAgreement.setVisibility(View.VISIBLE);
                viewPasswordLogin.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.GONE);
                viewPasswordLogin.setVisibility(View.GONE);
                viewMessageLogin.setVisibility(View.VISIBLE);
                viewPwd.setVisibility(View.GONE);
                viewPhoneCode.setVisibility(View.VISIBLE);
                btnLogin.setText(UIUtils.getString(R.string.login_and_register));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isAllowPush() {
        return false;
    }

    private void skipBindPhone(WxLoginModel _wxLoginModel) {
        IntentParams params = new IntentParams();
        params.setWxLoginModel(_wxLoginModel);
        ActivitySkip skip = new ActivitySkip(BindPhoneActivity.class, LoginActivity.this);
        // Request code 1; the bind screen finishes itself after binding, and this screen does not
        // handle the result.
        skip.startActivityForResult(params, 1);

    }

    @Override
    protected boolean hasTitleHeader() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so no events are delivered to a destroyed
        // activity.
        EventBusManager.unregister(this);
    }
}
