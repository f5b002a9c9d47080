/*
 * Builds request parameters for contact-list and user-profile calls, sends them through the
 * inherited mHttpBusiness, and passes the parsed results to the contact view. Each public method
 * follows the same steps: do nothing unless isHaveInterNet() is true, show the progress indicator
 * on mCommonView, fill an HttpUploadParams, then wrap a success callback in a BaseRequestListener
 * that also gets mCommonView. Every success callback returns early once mvpView is empty, so a
 * reply that arrives after the view is gone is dropped. Most callbacks also check that message.obj
 * has the response class passed with the request, and ignore anything else.
 */
package com.taldetec.dgt.presenter.contact;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.contact.IContactView;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.model.http.user.UserList;
import com.taldetec.dgt.model.inner.common.UpdateUserInfo;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.Consumer;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;

public class ContactPresenter extends APPBasePresenter<IContactView> {
    private Consumer consumer = new Consumer();


    public ContactPresenter(Context context, CommonView commonView, IContactView ui) {
        super(context, commonView, ui);
    }

    /**
     * Requests one page of users under the configured country, filtered by townId. The page size
     * is fixed at 20, so pageNum picks which block of 20 users the server returns.
     */
    public void countrySubUserList(final int pageNum, final String townId) {
        // With no connection nothing happens: no progress indicator, no request and no callback,
        // so the view gets no reply at all.
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            // countryId comes from the global Config rather than from the caller, so every call is
            // scoped to the currently configured country.
            params.putParams("countryId", Config.getCountryId());
            params.putParams("townId", townId);
            params.putParams("pageNum", pageNum);
            params.putParams("pageSize", 20);

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof UserList) {
                        UserList data = (UserList) message.obj;
                        // A null or empty list is replaced by a new empty ArrayList, so
                        // imLinkMansS is never handed null and still gets called for an empty
                        // page.
                        if (EmptyUtils.isNotEmpty(data.getList())) {
                            mvpView.imLinkMansS(data.getList());
                        } else {
                            mvpView.imLinkMansS(new ArrayList<>());
                        }
                    }
                }
            };
            // Nothing in this method hides the progress indicator shown earlier; the listener is
            // the only object given mCommonView after the request starts.
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            // UserList.class tells the request what type to parse the reply into, and the
            // instanceof check in success depends on that type matching.
            mHttpBusiness.countrySubUserList(params.getNoOtherParams(), listener, UserList.class);
        }

    }

    /**
     * Loads another user's profile by userId and hands the parsed LoginModel to the view's
     * userInfo method.
     */
    public void getOtherUserInfo(final String userId) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("userId", userId);

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof LoginModel) {
                        LoginModel data = (LoginModel) message.obj;
                            mvpView.userInfo(data);
                    }
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.getOtherUserInfo(params.getNoOtherParams(), listener, LoginModel.class);
        }
    }
    /**
     * Fetches the current user's information and roles and sends no parameters of its own. The
     * result goes to the same userInfo view method as getOtherUserInfo, so the view cannot tell
     * the two replies apart by the method called.
     */
    public void getUserInfoAndRoles() {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    if (message.obj instanceof LoginModel) {
                        LoginModel data = (LoginModel) message.obj;
                        mvpView.userInfo(data);
                    }
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.getUserInfoAndRoles(params.getNoOtherParams(), listener, LoginModel.class);
        }
    }

    /**
     * Sends a partial profile update. Each field is added only when EmptyUtils reports it as
     * non-empty, so blank fields are left out of the request rather than sent empty.
     */
    public void perfectInformation(UpdateUserInfo info) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            if (EmptyUtils.isNotEmpty(info.getNickName()))
                params.putParams("nickName", info.getNickName());
            if (EmptyUtils.isNotEmpty(info.getHeadImg()))
                params.putParams("headImg", info.getHeadImg());
            if (EmptyUtils.isNotEmpty(info.getSignature()))
                params.putParams("signature", info.getSignature());
            // townName is sent only together with a non-empty townId, and it is sent even when
            // townName itself is empty; the villageId and villageName pair below follows the same
            // rule.
            if (EmptyUtils.isNotEmpty(info.getTownId())) {
                params.putParams("townId", info.getTownId());
                params.putParams("townName", info.getTownName());

            }
            if (EmptyUtils.isNotEmpty(info.getVillageId())) {
                params.putParams("villageId", info.getVillageId());
                params.putParams("villageName", info.getVillageName());
            }
            if (EmptyUtils.isNotEmpty(info.getPhoneHideStatus()))
                params.putParams("phoneHideStatus", info.getPhoneHideStatus());
            if (EmptyUtils.isNotEmpty(info.getBirthdayDay()))
                params.putParams("birthdayDay", info.getBirthdayDay());
            if (EmptyUtils.isNotEmpty(info.getCoverImage()))
                params.putParams("coverImage", info.getCoverImage());
            if (EmptyUtils.isNotEmpty(info.getGender()))
                params.putParams("gender", info.getGender());

            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message message) {
                    //判断当前对象
                    if (EmptyUtils.isEmpty(mvpView)) return;

                    // The reply is parsed as Object and never inspected, so any success is
                    // reported to the view only through userEditUser.
                    mvpView.userEditUser();
                }
            };
            BaseRequestListener listener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.perfectInformation(params.getNoOtherParams(), listener, Object.class);
        }
    }

}
