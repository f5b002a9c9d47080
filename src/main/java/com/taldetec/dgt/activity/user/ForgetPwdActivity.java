/*
 * Checks a phone number by SMS code before a password reset. The code button sends a
 * forgot-password SMS, and the login button passes the phone and code to checkLogin. When the
 * presenter invokes the login callback, that callback calls checkForgetPass rather than logging
 * in. On success SetPwdActivity opens for a result, with the phone as its content and type 1, and
 * any result that comes back finishes this screen.
 */
package com.taldetec.dgt.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.imview.IMLoginView;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.user.LoginPresenter;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.InputItemView;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.UIUtils;

/**
 * 描述 忘记密码
 */
public class ForgetPwdActivity extends AppBaseActivity<LoginPresenter> {
    @BindView(R.id.view_user)
    InputItemView viewUser;
    @BindView(R.id.view_phone_code)
    InputItemView viewPhoneCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private IMLoginView imLoginView = new IMLoginView() {

        @Override
        public void sendSmsSuccess() {
            // Once the SMS is sent, the presenter counts down on the code field's right-hand text.
            mvpPresenter.startCountDown(viewPhoneCode.getRightText());
        }


        @Override
        public void timerFinish() {
            // Once the countdown ends, the label is restored so the user can request another code.
            viewPhoneCode.setRightContent("重新获取验证码");
        }

        @Override
        public void login(String account, String pwd, String code, int type) {
            // In this flow only the account and the code are used; the password and the type are
            // ignored.
            mvpPresenter.checkForgetPass(account, code);

        }


        @Override
        public void checkForgetPass(String phone) {
            IntentParams params = new IntentParams();
            ActivitySkip skip = new ActivitySkip(SetPwdActivity.class, ForgetPwdActivity.this);
            params.setContent(phone);
            params.setType(1);
            // Request code 1 is not inspected: onActivityResult finishes on any result.
            skip.startActivityForResult(params, 1);

        }
    };

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this, imLoginView);
    }

    @Override
    public void initView() {
        viewUser.initContent(R.string.input_phone_hint, R.mipmap.login_user_icon_img);
        viewPhoneCode.initContent(R.string.input_code_hint, R.mipmap.login_pwd_icon_img);
        viewPhoneCode.setRightVisible(true);
        viewPhoneCode.setRightContent(R.string.input_code);
    }

    @Override
    public void initData() {
        setTitle(UIUtils.getString(R.string.title));
    }

    @Override
    public void setListener() {
        viewPhoneCode.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = viewUser.getContent();
                if (mvpPresenter.checkPhone(phone)) {
                    // The event is recorded only when checkPhone accepts the number, just before
                    // the SMS request.
                    MobclickAgentUtils.INSTANCE.smsCodeForgotEvent(getApplicationContext());
                    mvpPresenter.sendForgetPassSms(phone);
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

    @OnClick(R.id.btn_login)
    public void onClick() {
        String phone = viewUser.getContent();
        String code = viewPhoneCode.getContent();
        // The empty password and type 0 have no effect, because the login callback above forwards
        // only the phone and the code.
        mvpPresenter.checkLogin(phone, "", code, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any request or result code, including a cancel from SetPwdActivity.
        finish();
    }
}
