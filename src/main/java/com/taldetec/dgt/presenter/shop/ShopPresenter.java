/*
 * Checks and submits a shop's details for review, and loads one shop's info. checkSubmitInfo is a
 * local check on ShopUploadParams that reports the first missing item through mCommonView.fail.
 * submitReview sends the same fields without checking them again. Both requests follow the shared
 * pattern: connectivity check, progress, parameters, then a success callback that forwards to
 * IShopView only when the view is present.
 */
package com.taldetec.dgt.presenter.shop;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.shop.IShopView;
import com.taldetec.dgt.model.http.shop.ShopBean;
import com.taldetec.dgt.model.inner.ShopUploadParams;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;

public class ShopPresenter extends APPBasePresenter<IShopView> {

    public ShopPresenter(Context context, CommonView mCommonView, IShopView mvpView) {
        super(context, mCommonView, mvpView);
    }

    /**
     * 店铺资料提交检查
     */
    public boolean checkSubmitInfo(ShopUploadParams params) {
        // A latitude or longitude of exactly 0.0 counts as no location chosen. For example, lat
        // 22.5 with lon 0.0 fails here with the address prompt, before the other checks run.
        if (params.getLat() == 0.0d || params.getLon() == 0.0d) {
            msg.obj = "请选择地址";
            mCommonView.fail(msg);
            return false;
        }
        if (EmptyUtils.isEmpty(params.getShopAddress())) {
            msg.obj = "请输入店铺详细地址";
            mCommonView.fail(msg);
            return false;
        }
        // The photos are checked last, so a missing location or detail address is reported before
        // missing photos. Only the first failure is shown.
        if (EmptyUtils.isEmpty(params.getShopImgs())) {
            msg.obj = "请选择照片";
            mCommonView.fail(msg);
            return false;
        }
        return true;
    }

    /**
     * 提交待审核资料
     */
    public void submitReview(ShopUploadParams params) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("shopAddress", params.getShopAddress());
            httpUploadParams.putParams("longitude", params.getLon());
            // The latitude is sent under the key dimension, and the longitude under longitude.
            httpUploadParams.putParams("dimension", params.getLat());
            httpUploadParams.putParams("shopName", params.getShopName());
            // The shop name is sent but was not part of checkSubmitInfo.
            httpUploadParams.putParams("shopImgs", params.getShopImgs());
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    mvpView.submitReviewSuccess();
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.submitReview(httpUploadParams.getNoOtherParams(), requestListener, Object.class);
        }
    }

    /**
     * 店铺查看
     */
    public void shopInfo(String shopId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("shopId", shopId);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The cast relies on the listener having parsed the body as ShopBean, the
                    // class passed to shopInfo below.
                    ShopBean shopBean = (ShopBean) msg.obj;
                    mvpView.shopInfo(shopBean);
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.shopInfo(httpUploadParams.getNoOtherParams(), requestListener, ShopBean.class);
        }
    }


}
