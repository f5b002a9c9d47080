/*
 * Screen where the user enters a new password twice and submits it through LoginPresenter. Intent
 * extras supply a type, which picks the title, and a content string that is passed along with the
 * password to the reset call. When the presenter reports success through the IMLoginView callback,
 * the activity returns result code 1 and closes.
 */
package com.taldetec.dgt.activity.user;

import android.content.Context;
import android.os.Bundle;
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
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

/**
 * 设置/修改密码界面
 */
public class SetPwdActivity extends AppBaseActivity<LoginPresenter> {
    @BindView(R.id.view_pwd)
    InputItemView viewPwd;
    @BindView(R.id.view_again_pwd)
    InputItemView viewAgainPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private int type;
    private String content;
    /**
     * Callback handed to the presenter in createPresenter; only resetPassword is overridden here,
     * and it ends the screen with result 1.
     */
    IMLoginView imLoginView = new IMLoginView() {
        public void resetPassword() {
            setResult(1);
            finish();
        }
    };

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this, imLoginView);
    }

    @Override
    public void initBundleData(Bundle bundle) {
        // If no IntentParams arrive, type stays 0 and content stays null, so initData sets no
        // title and the reset call receives a null content.
        IntentParams params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isEmpty(params)) {
            return;
        }
        type = params.getType();
        content = params.getContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initView() {
        viewPwd.setPSWHidden(false);
        viewAgainPwd.setPSWHidden(false);
        viewPwd.initContent(R.string.input_set_pwd_hint, R.mipmap.login_user_icon_img);
        viewAgainPwd.initContent(R.string.input_again_pwd_hint, R.mipmap.login_pwd_icon_img);
    }

    @Override
    public void initData() {
        // Type 1 uses title1 and type 2 uses title3; any other value leaves the default title.
        switch (type) {
            case 1:
                setTitle(UIUtils.getString(R.string.title1));
                break;
            case 2:
                setTitle(UIUtils.getString(R.string.title3));
                break;
        }
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        String pwd = viewPwd.getContent();
        String pwdAgain = viewAgainPwd.getContent();
        // The reset is only requested, and the analytics event only sent, when checkPassword
        // accepts both entries.
        if (mvpPresenter.checkPassword(pwd, pwdAgain)) {
            MobclickAgentUtils.INSTANCE.pwdResetEvent(getApplicationContext());
            mvpPresenter.resetPassword(pwd,content);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void clientVerify(Context context, int code) {

    }
}
