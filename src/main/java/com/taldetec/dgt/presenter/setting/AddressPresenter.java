/*
 * Manages a user's delivery addresses: it checks address form input, then fetches a page of
 * addresses, adds one, or deletes one. Each request method first checks connectivity and then
 * shows progress on mCommonView. It packs its arguments into HttpUploadParams and passes
 * mHttpBusiness a BaseRequestListener that wraps a ResultCallbackIm. On success, the callback
 * forwards the parsed result to mvpView unless that view is empty. The msg, context and
 * mHttpBusiness fields used here come from APPBasePresenter. checkAddress is a separate, local
 * step, and saveUserAddress sends its arguments as given.
 */
package com.taldetec.dgt.presenter.setting;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.setting.IAddressView;
import com.taldetec.dgt.model.http.address.AddressListBean;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 用户收货地址
 */
public class AddressPresenter extends APPBasePresenter<IAddressView> {

    public AddressPresenter(Context context, CommonView mCommonView, IAddressView mvpView) {
        super(context, mCommonView, mvpView);
    }

    /**
     * 地址合法验证
     */
    public boolean checkAddress(String address, String house, String userName, String phone) {
        // Checks run in a fixed order: name, then address, then phone. The first empty one puts
        // its prompt on the shared msg, reports it through mCommonView.fail and returns false, so
        // only one prompt is shown per call.
        if (EmptyUtils.isEmpty(userName)) {
            msg.obj = "请输入用户名";
            mCommonView.fail(msg);
            return false;
        }
        if (EmptyUtils.isEmpty(address)) {
            msg.obj = "请输入地址";
            mCommonView.fail(msg);
            return false;
        }
        if (EmptyUtils.isEmpty(phone)) {
            msg.obj = "请输入手机号";
            mCommonView.fail(msg);
            return false;
        }
        return true;
    }


    /**
     * 用户地址列表
     */
    public void userAddressList(int pageNum) {
        // Without a connection nothing is sent and no callback is created, so the view gets no
        // reply from this call.
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            // The page size is fixed at 20, and pageNum is passed through unchanged to choose
            // which page the server returns.
            httpUploadParams.putParams("pageSize", 20);
            httpUploadParams.putParams("pageNum", pageNum);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    // The response can arrive after the view is gone. Returning early then keeps
                    // the callback from touching a missing view.
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    AddressListBean addressListBean = (AddressListBean) msg.obj;
                    // A null or empty list is replaced with a new ArrayList, so the view always
                    // receives a non-null list, even for an empty page.
                    if (EmptyUtils.isEmpty(addressListBean.getList())) {
                        addressListBean.setList(new ArrayList<>());
                    }
                    mvpView.userAddressList(addressListBean.getList());
                }
            };
            // mCommonView goes to the listener together with the callback; only the success path
            // is defined here.
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.userAddressList(httpUploadParams.getNoOtherParams(), requestListener, AddressListBean.class);
        }

    }


    /**
     * 添加收货地址
     */
    public void saveUserAddress(String address, String house, String userName, String phone) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("address", address);
            httpUploadParams.putParams("house", house);
            httpUploadParams.putParams("userName", userName);
            httpUploadParams.putParams("phone", phone);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    mvpView.saveUserAddress();
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            // Object.class as the response type means the reply body is not read; the view is only
            // told that the save succeeded.
            mHttpBusiness.saveUserAddress(httpUploadParams.getNoOtherParams(), requestListener, Object.class);
        }
    }

    /**
     * 删除收货地址
     */
    public void removeUserAddress(String userAddressId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            // Only the id is sent, so the view must pass the id of an address it received from
            // userAddressList.
            httpUploadParams.putParams("userAddressId", userAddressId);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    mvpView.removeUserAddress();
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            // As with saving, the reply body is ignored and only success reaches the view.
            mHttpBusiness.removeUserAddress(httpUploadParams.getNoOtherParams(), requestListener, Object.class);
        }
    }
}
