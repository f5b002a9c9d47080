/*
 * Shows another user's profile and the actions it offers. A LoginModel arrives through the intent,
 * its user id is used to ask ContactPresenter for fresh data, and the answer replaces loginModel
 * before the header, cover, phone, signature and address are filled in. If the user has a shop id,
 * ShopPresenter is asked for the shop, and its address row is shown only for verification status
 * 2. onClick builds a fresh IntentParams from the current loginModel for each tapped row, opening
 * the map, circle or action screens, dialling a public number or copying the signature.
 */
package com.taldetec.dgt.activity.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.common.MapActivity;
import com.taldetec.dgt.activity.settting.ActionActivity;
import com.taldetec.dgt.activity.settting.CircleActivity;
import com.taldetec.dgt.activity.settting.IdentityActivity;
import com.taldetec.dgt.imview.IMShopView;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.contact.ContactPresenter;
import com.taldetec.dgt.presenter.shop.ShopPresenter;
import com.taldetec.dgt.task.ImContactView;
import com.taldetec.dgt.utils.ClipboardUtils;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.FileNameUtils;
import com.taldetec.dgt.utils.ImageLoaderConfig;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.taldetec.dgt.widgets.OptionItemView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.IntentUtils;

public class UserInfomationActivity extends AppBaseActivity<ContactPresenter> {
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_nick_address)
    TextView tvNickAddress;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_shop_address)
    RelativeLayout llShopAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_see_map)
    TextView tvSeeMap;
    @BindView(R.id.view_circle)
    OptionItemView viewCircle;
    @BindView(R.id.view_identity)
    OptionItemView viewIdentity;
    @BindView(R.id.view_phone)
    OptionItemView viewPhone;
    @BindView(R.id.view_sign)
    OptionItemView viewSign;
    @BindView(R.id.view_action)
    OptionItemView viewAction;
    @BindView(R.id.sv_me_list)
    LinearLayout svMeList;

    private LoginModel loginModel;
    private IntentParams params;
    private ShopPresenter shopPresenter;
    private ShopBean mShopBean;
    /**
     * initData sets this to 2; the view_identity click opens IdentityActivity only when it equals
     * 1.
     */
    private int showDetailType;

    ImContactView imContactView = new ImContactView() {
        @Override
        public void userInfo(LoginModel loginModel) {
            // The field must be assigned before initUserInfo, which reads this.loginModel for the
            // phone status and head image.
            UserInfomationActivity.this.loginModel = loginModel;
            initUserInfo(loginModel);
            if (EmptyUtils.isNotEmpty(loginModel.getShopId())) {
                getShopInfo();
            }
        }
    };
    IMShopView imShopView = new IMShopView() {
        @Override
        public void shopInfo(ShopBean shopBean) {
            // Any status other than 2 hides the address row and leaves mShopBean as it was.
            if (!(shopBean.getVerificationStatus() == 2)) {
                llShopAddress.setVisibility(View.GONE);
                return;
            }
            mShopBean = shopBean;
            tvAddress.setText(shopBean.getShopAddress());
            llShopAddress.setVisibility(View.VISIBLE);
        }
    };

    private void initUserInfo(LoginModel loginModel) {
        setTitle(loginModel.getNickName());
        if (EmptyUtils.isNotEmpty(loginModel.getNickName()))
            tvNickname.setText(loginModel.getNickName());
        else tvNickname.setText("");
        if (EmptyUtils.isNotEmpty(loginModel.getCoverImage())) {
            ImageLoader.getInstance().displayImage(loginModel.getCoverImage(), ivCover, ImageLoaderConfig.initPhotoOptions());
        } else {
            ivCover.setImageResource(R.mipmap.beijing);
        }
        // The number is shown only when the hide status is exactly "0"; null or any other value
        // shows a not-public placeholder instead.
        if (this.loginModel.getPhoneHideStatus() != null && "0".equals(this.loginModel.getPhoneHideStatus())) {
            viewPhone.setDesc(loginModel.getPhone());
        } else {
            viewPhone.setDesc("主人未公开");
        }
        if (EmptyUtils.isEmpty(loginModel.getSignature())) {
            // The placeholder is written into the model itself, so viewSign always gets a
            // non-empty description, and the copy action in onClick copies the placeholder too.
            loginModel.setSignature("主人未设置签名");
        }
        viewSign.setDesc(loginModel.getSignature());
        FileNameUtils.getPhotoUri(this.loginModel.getHeadImg());
        ImageLoader.getInstance().displayImage(this.loginModel.getHeadImg(), ivHeader, ImageLoaderConfig.initAdapterOptions());
        String addressStr = DataUtils.getAddress(this.loginModel);
        // DataUtils builds the address from the model; an empty result hides the line altogether
        // rather than showing a blank.
        if (EmptyUtils.isEmpty(addressStr)) {
            tvNickAddress.setVisibility(View.GONE);
        } else {
            tvNickAddress.setVisibility(View.VISIBLE);
            tvNickAddress.setText(addressStr);
        }

    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this, this, imContactView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void initView() {
        // The action and identity rows are hidden on this screen, and phone and sign lose their
        // arrows because tapping them acts in place rather than opening another screen.
        viewAction.setVisibility(View.GONE);
        viewIdentity.setVisibility(View.GONE);
        viewPhone.isShowArrowIndicator(false);
        viewSign.isShowArrowIndicator(false);
    }

    @Override
    public void initData() {
        // Created before the user request is sent, so shopPresenter already exists when userInfo
        // calls getShopInfo.
        shopPresenter = new ShopPresenter(this, this, imShopView);
        showDetailType = 2;
        ivSetting.setVisibility(View.GONE);
        // Without a LoginModel from the bundle no request is made and the layout keeps its
        // defaults.
        if (EmptyUtils.isNotEmpty(loginModel)) {
            mvpPresenter.getOtherUserInfo(loginModel.getUserId());
        }
    }

    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding again yields an Unbinder that is unbound at once, which nulls the view fields
        // and removes the click listeners that binding set.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void initBundleData(Bundle bundle) {
        params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isNotEmpty(params)) {
            loginModel = params.getLoginModel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getShopInfo() {
        // Both guards return silently: no model or an empty shop id means no shop request.
        if (EmptyUtils.isEmpty(loginModel)) return;
        if (EmptyUtils.isEmpty(loginModel.getShopId())) {
            return;
        }
        shopPresenter.shopInfo(loginModel.getShopId());
    }

    @Override
    public void clientVerify(Context context, int resId) {

    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.iv_setting, R.id.tv_see_map,
            R.id.view_circle, R.id.view_identity, R.id.view_phone,
            R.id.view_sign, R.id.view_action})
    public void onClick(View view) {
        IntentParams params = new IntentParams();
        params.setLoginModel(loginModel);
        switch (view.getId()) {
            case R.id.tv_see_map:
                // mShopBean is set only after a shop with status 2 has loaded.
                params.setShopBean(mShopBean);
                new ActivitySkip(MapActivity.class, this).startActivity(params);
                break;
            case R.id.view_circle:
                MobclickAgentUtils.INSTANCE.personDetailSeecicleEvent(getApplicationContext());
                new ActivitySkip(CircleActivity.class, this).startActivity(params);

                break;
            case R.id.view_identity:
                if (showDetailType == 1) {

                    new ActivitySkip(IdentityActivity.class, this).startActivity(params);
                }
                break;
            case R.id.view_phone:
                // Dials only a number its owner made public (hide status "0"), as initUserInfo
                // shows it.
                if ("0".equals(loginModel.getPhoneHideStatus()) && EmptyUtils.isNotEmpty(loginModel.getPhone()))
                    IntentUtils.callPhone(UserInfomationActivity.this, loginModel.getPhone());
                break;
            case R.id.view_sign:
                // copy the signature to the clipboard
                if (viewSign != null && EmptyUtils.isNotEmpty(viewSign.getDesc())) {
                    ClipboardUtils.INSTANCE.copyText(viewSign.getDesc(), this);
                }
                break;
            case R.id.view_action:
                // This target is started without the IntentParams built above.
                new ActivitySkip(ActionActivity.class, this).startActivity();
                break;
        }
    }
}
