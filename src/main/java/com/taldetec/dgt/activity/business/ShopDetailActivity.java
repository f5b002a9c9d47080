/*
 * Shows a shop's address and images and opens a map for it. initBundleData takes the LoginModel
 * from the bundle. initData needs bindView to have set the bound views; it creates the image
 * adapter and asks ShopPresenter for the shop by the login's shop id. The reply arrives in
 * imShopView, which stores the ShopBean and fills in the address and images. Tapping the map link
 * hands that ShopBean to MapActivity.
 */
package com.taldetec.dgt.activity.business;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.activity.common.MapActivity;
import com.taldetec.dgt.adapter.setting.ShopDetailImgAdaper;
import com.taldetec.dgt.imview.IMShopView;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.shop.ShopPresenter;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

import java.util.ArrayList;

public class ShopDetailActivity extends AppBaseActivity<ShopPresenter> {

  @BindView(R.id.tv_shop_address)
  TextView tvShopAddress;
  @BindView(R.id.tv_see_map)
  TextView tvSeeMap;

  @BindView(R.id.rv_image)
  RecyclerView rvImage;


  /**
   * Null when the bundle had no IntentParams, in which case initData does nothing.
   */
  LoginModel loginModel;
  private ShopDetailImgAdaper shopDetailImgAdaper;
  private ShopBean shopBean;

  /**
   * Relies on shopDetailImgAdaper already existing. This holds because the presenter is asked only
   * in initData, after the adapter is made. An empty address or image list leaves the matching
   * view unchanged.
   */
  IMShopView imShopView = new IMShopView() {

    @Override
    public void shopInfo(ShopBean bean) {
      shopBean = bean;
      if (EmptyUtils.isNotEmpty(shopBean.getShopAddress())) {
        tvShopAddress.setText(shopBean.getShopAddress());
      }
      if (EmptyUtils.isNotEmpty(shopBean.getShopImages())) {
        shopDetailImgAdaper.setNewData(shopBean.getShopImages());
      }
    }
  };

  @Override
  protected ShopPresenter createPresenter() {
    return new ShopPresenter(this, this, imShopView);
  }

  @Override
  public void initBundleData(Bundle savedInstanceState) {
    IntentParams params = BundleUtils.getObj(savedInstanceState, IntentParams.class);
    if (EmptyUtils.isEmpty(params)) {
      return;
    }
    loginModel = params.getLoginModel();
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {
    if (EmptyUtils.isEmpty(loginModel)) {
      return;
    }
    // The adapter starts with an empty list, which shopInfo later fills through setNewData.
    shopDetailImgAdaper = new ShopDetailImgAdaper(R.layout.layout_item_shop_img,
        new ArrayList<>());
    rvImage.setAdapter(shopDetailImgAdaper);
    rvImage.setLayoutManager(new LinearLayoutManager(this));
    setTitle(UIUtils.getString(R.string.title15));
    // No request is made unless a LoginModel was supplied.
    mvpPresenter.shopInfo(loginModel.getShopId());
  }

  @Override
  public void setListener() {

  }

  @Override
  public void bindView() {
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_shop_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public void clientVerify(Context context, int clientVerify) {

  }

  @OnClick(R.id.tv_see_map)
  public void onClick() {
    ActivitySkip skip = new ActivitySkip(MapActivity.class, this);
    IntentParams params = new IntentParams();
    params.setShopBean(shopBean);
    skip.startActivity(params);
  }
}
