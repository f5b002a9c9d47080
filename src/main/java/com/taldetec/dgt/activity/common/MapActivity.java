/*
 * Shows a shop's name, address and longitude/latitude text from the IntentParams in the launch
 * bundle, without drawing a map.
 */
package com.taldetec.dgt.activity.common;

import android.content.Context;
import android.os.Bundle;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.params.IntentParams;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;

/**
 * 查看地图：显示店铺的名称、地址和经纬度（不绘制地图）
 */
public class MapActivity extends AppBaseActivity<BasePresenter> {

    /**
     * Null when the bundle held no params or no shop; initData then shows only the no-coordinate
     * text.
     */
    private ShopBean shopBean;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isNotEmpty(params)) {
            shopBean = params.getShopBean();
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.see_map));
    }

    @Override
    public void initData() {
        if (shopBean == null) {
            // The address keeps its layout default here.
            setIdText(R.id.tv_map_coordinate, getString(R.string.no_coordinate));
            return;
        }
        if (EmptyUtils.isNotEmpty(shopBean.getShopName())) {
            // The shop name replaces the default title only when it is non-empty.
            setTitle(shopBean.getShopName());
        }
        setIdText(R.id.tv_map_address, shopBean.getShopAddress());
        // 经纬度为 0 表示没有定位（与认证页的校验一致）
        if (shopBean.getLongitude() == 0.0d || shopBean.getDimension() == 0.0d) {
            setIdText(R.id.tv_map_coordinate, getString(R.string.no_coordinate));
        } else {
            // Same format string and argument order, longitude then getDimension, as the
            // choose-location screen uses for lon and lat.
            setIdText(R.id.tv_map_coordinate,
                    getString(R.string.map_coordinate, shopBean.getLongitude(), shopBean.getDimension()));
        }
    }

    @Override
    public void bindView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void clientVerify(Context context, int type) {
    }
}
