/*
 * Shop screen that shows a two-column grid of shop actions and an authentication banner, both
 * driven by the ShopBean for the user's shop. With no shop id a placeholder bean with status 0 is
 * shown; otherwise the presenter fetches the shop and hands it back through imShopView, which
 * stores it in shopModel and redraws. Grid taps act only once shopModel exists with verification
 * status 2. The authentication link opens ShopAuthenticationActivity for a result, and result code
 * 2 reloads the shop.
 */
package com.taldetec.dgt.activity.settting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.business.AddActionActivity;
import com.taldetec.dgt.activity.business.ShopDetailActivity;
import com.taldetec.dgt.adapter.shop.ShopOptAdaper;
import com.taldetec.dgt.imview.IMShopView;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.inner.common.CommonItem;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.shop.ShopPresenter;
import com.taldetec.dgt.utils.DataUtils;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.List;

public class ShopActivity extends AppBaseActivity<ShopPresenter> {
    @BindView(R.id.rv_grid)
    RecyclerView rvGrid;
    @BindView(R.id.tv_shop_auth)
    TextView tvShopAuth;
    @BindView(R.id.ll_is_auth)
    LinearLayout llIsAuth;

    /**
     * From the launching bundle; initData reads its shop id, so the bundle must carry a login
     * model.
     */
    private LoginModel loginModel;

    private ShopOptAdaper shopOptAdaper;

    /**
     * Latest fetched shop; stays null while only the placeholder is shown, which blocks every grid
     * action.
     */
    private ShopBean shopModel;

    /**
     * Presenter callback: keeps the bean for the click guard, then redraws grid and banner from
     * it.
     */
    IMShopView imShopView = new IMShopView() {
        @Override
        public void shopInfo(ShopBean shopBean) {
            shopModel = shopBean;
            initShop(shopBean);
        }
    };

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this, this, imShopView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        setTitle(UIUtils.getString(R.string.title16));
    }

    @Override
    public void initData() {
        // Created before initViewRecycler, which attaches it to the grid.
        shopOptAdaper = new ShopOptAdaper(R.layout.layout_item_shop_item);
        initViewRecycler();

        LogUtil.logE("---test--->" + loginModel.getShopId());
        // An empty shop id means no shop yet: a local bean with status 0 makes the banner visible
        // without a request, and shopModel is left null.
        if (EmptyUtils.isEmpty(loginModel.getShopId())) {
            ShopBean shopBean = new ShopBean();
            shopBean.setVerificationStatus(0);
            initShop(shopBean);

        } else {
            // The fetched bean arrives through imShopView.shopInfo, which sets shopModel and calls
            // initShop.
            mvpPresenter.shopInfo(loginModel.getShopId());
        }
    }

    /**
     * Replaces the grid items with the list DataUtils builds for this bean, then shows the banner
     * only for status 0; any other status, such as 1 or 2, hides it.
     */
    private void initShop(ShopBean shopBean) {
        List<CommonItem> items = DataUtils.getShopItems(shopBean);
        shopOptAdaper.replaceData(items);
        if (shopBean.getVerificationStatus() == 0) {
            llIsAuth.setVisibility(View.VISIBLE);

        } else {
            llIsAuth.setVisibility(View.GONE);
        }

    }

    @Override
    public void initBundleData(Bundle bundle) {
        // Returns without setting loginModel when the bundle holds no IntentParams.
        IntentParams intentParams = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isEmpty(intentParams)) {
            return;
        }
        loginModel = intentParams.getLoginModel();
    }

    @Override
    public void setListener() {
        shopOptAdaper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: a fetched shop with status 1 shows the toast and stops; a null
                // shopModel (placeholder case) stops too; only status 2 reaches the switch.
                if (EmptyUtils.isEmpty(shopModel) || shopModel.getVerificationStatus() != 2) {
                    ToastUtils.show(ShopActivity.this, "认证通过之后才能操作");
                    return;
                }
                CommonItem item = shopOptAdaper.getItem(position);
                // Each target receives both the shop bean and the login model.
                IntentParams intentParams = new IntentParams();
                intentParams.setShopBean(shopModel);
                intentParams.setLoginModel(loginModel);
                // Ids come from the CommonItem list built by DataUtils; ids other than 1 and 2 do
                // nothing.
                switch (item.getId()) {
                    case 1://我的商铺信息
                        MobclickAgentUtils.INSTANCE.meIdentityShopInfoEvent(getApplicationContext());
                        ActivitySkip detailSkip = new ActivitySkip(ShopDetailActivity.class, ShopActivity.this);
                        detailSkip.startActivity(intentParams);
                        break;
                    case 2://发布优惠活动
                        // The guard at the top of the listener has already ensured status 2 here.
                        if (shopModel.getVerificationStatus() == 2) {
                            MobclickAgentUtils.INSTANCE.publishDiscountsEvent(getApplicationContext());
                            ActivitySkip addSkip = new ActivitySkip(AddActionActivity.class, ShopActivity.this);
                            addSkip.startActivity(intentParams);
                        }
                        break;
                }
            }
        });
    }

    private void initViewRecycler() {
        // Two columns, scrolling vertically.
        GridLayoutManager mAutoLayoutManager = new GridLayoutManager(this, 2);
        mAutoLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvGrid.setLayoutManager(mAutoLayoutManager);

        rvGrid.setAdapter(shopOptAdaper);
    }


    @Override
    public void bindView() {
        ButterKnife.bind(this);
    }

    @Override
    public void clientVerify(Context context, int type) {

    }

    /**
     * Request code 1; onActivityResult looks only at the result code, not at this request code.
     */
    @OnClick(R.id.tv_shop_auth)
    public void onClick() {
        MobclickAgentUtils.INSTANCE.meIdentityShopAuthEvent(getApplicationContext());
        ActivitySkip activitySkip = new ActivitySkip(ShopAuthenticationActivity.class, this);
        activitySkip.startActivityForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 refetches the shop by the same id, so banner and grid update through
        // imShopView; any other result goes to the base class. Example: returning 2 triggers a
        // reload, returning 0 does not.
        if (resultCode == 2) {
            mvpPresenter.shopInfo(loginModel.getShopId());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
