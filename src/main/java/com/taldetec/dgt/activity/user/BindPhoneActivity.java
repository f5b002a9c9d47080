/*
 * Lets a user who signed in through WeChat but has no registered account attach a phone number to
 * that account. It reads a WxLoginModel from the launching bundle, sends an SMS code on request,
 * and submits the phone, the code and the model's info id to LoginPresenter. The presenter reports
 * back through the IMLoginView callbacks here: they start the resend countdown, restore the resend
 * label, and close the screen once binding succeeds.
 */
package com.taldetec.dgt.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.imview.IMLoginView;
import com.taldetec.dgt.model.http.user.WxLoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.user.LoginPresenter;
import com.taldetec.dgt.widgets.InputItemView;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

public class BindPhoneActivity extends AppBaseActivity<LoginPresenter> {
    @BindView(R.id.view_user)
    InputItemView viewUser;
    @BindView(R.id.view_phone_code)
    InputItemView viewPhoneCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Stays null when the bundle carried no IntentParams, and then onClick does nothing.
     */
    private  WxLoginModel wxLoginModel;
    private IntentParams params;
    private IMLoginView imLoginView = new IMLoginView() {

        @Override
        public void sendSmsSuccess() {
            // Once the SMS is sent, the presenter runs its countdown on the right-hand text of the
            // code field.
            mvpPresenter.startCountDown(viewPhoneCode.getRightText());
        }


        @Override
        public void timerFinish() {
            // Once the countdown ends, the label is restored so the user can ask for a new code.
            viewPhoneCode.setRightContent("重新获取验证码");
        }

        @Override
        public void bindUserInfoPhone(){
            // Binding succeeded, so the screen closes; LoginActivity opens it for a result with
            // request code 1.
            finish();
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
        setTitle(UIUtils.getString(R.string.title2));
    }

    @Override
    public void setListener() {
        viewPhoneCode.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = viewUser.getContent();
                // A number that fails checkPhone sends no SMS request.
                if (mvpPresenter.checkPhone(phone)) {
                    mvpPresenter.sendRegisterSms(phone);
                }
            }
        });
    }

    @Override
    public void initBundleData(Bundle bundle) {
        params = BundleUtils.getObj(bundle, IntentParams.class);

        if (EmptyUtils.isNotEmpty(params)) {
            wxLoginModel=params.getWxLoginModel();
        }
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
        // Without the WeChat model there is no info id to bind to, so the tap is ignored with no
        // toast.
        if(EmptyUtils.isEmpty( wxLoginModel)){
            return;
        }
        if (EmptyUtils.isEmpty(viewUser.getContent())) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        if (EmptyUtils.isEmpty(viewPhoneCode.getContent())) {
            ToastUtils.show(this, "请输入短信验证码");
            return;
        }

        // Locally only emptiness is checked before the presenter call.
        mvpPresenter.bindUserInfoPhone(viewUser.getContent(),viewPhoneCode.getContent(),wxLoginModel.getInfoId());
    }

    @Override
    protected int getLayoutId() {
        // Reuses the forgot-password layout, which has the same phone, code and button ids bound
        // above.
        return R.layout.activity_forget_pwd;
    }


}
