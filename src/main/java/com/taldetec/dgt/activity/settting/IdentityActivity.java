/*
 * Shows the identity choice screen. initData hides the shop option, so only the person option can
 * be tapped. initBundleData reads a LoginModel from the launching bundle when one is present. A
 * click logs an analytics event and opens the matching screen, passing that LoginModel on in a new
 * IntentParams.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.OptionItemView;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

/**
 * 功能描述：我的身份
 */
public class IdentityActivity extends AppBaseActivity {

    @BindView(R.id.view_person)
    OptionItemView viewPerson;
    @BindView(R.id.view_shop)
    OptionItemView viewShop;

    /**
     * Stays null when the bundle carries no IntentParams, and is then forwarded as null.
     */
    private LoginModel loginModel;

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title7));
    }

    @Override
    public void initData() {
        // With the shop view gone, the view_shop branch in onClick cannot be reached by the user.
        viewShop.setVisibility(View.GONE);
    }

    @Override
    public void clientVerify(Context context, int permsRequestCode) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen only navigates.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }
    @Override
    public void setListener() {
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams intentParams = BundleUtils.getObj(bundle, IntentParams.class);
        // Without params, loginModel keeps its previous value, null on first entry.
        if (EmptyUtils.isEmpty(intentParams)) {
            return;
        }
        loginModel = intentParams.getLoginModel();
    }

    @OnClick({R.id.view_person,R.id.view_shop})
    public void onClick(View view) {
        // A fresh IntentParams is built on every click and carries only the login model.
        IntentParams intentParams = new IntentParams();
        intentParams.setLoginModel(loginModel);
        switch (view.getId()) {
            case R.id.view_person:
                //我的身份-注册为个人用户
                MobclickAgentUtils.INSTANCE.meIdentityPersonEvent(getApplicationContext());
                new ActivitySkip(PersonInfoActivity.class, this).startActivity(intentParams);
                break;
            case R.id.view_shop:
                //我的身份-注册为商户
                MobclickAgentUtils.INSTANCE.meIdentityShopEvent(getApplicationContext());
                new ActivitySkip(ShopActivity.class, this).startActivity(intentParams);
                break;
            default:
                break;
        }
    }
}
