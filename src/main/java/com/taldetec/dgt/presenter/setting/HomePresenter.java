/*
 * Backs the home screen with four independent requests: activity details, registration of a push
 * client id, the current user's info, and a version check. Each request checks connectivity first.
 * activityInfo and getUserInfoAndRoles also show progress, while the push and version calls run
 * without it. Results reach IHomeView only if the view is still present and the parsed object has
 * the expected type. Two effects outlast the view: a successful cid upload sets the static
 * BConstant.isUploadCid flag, and a user info reply stores the user id in preferences under
 * user_info.
 */
package com.taldetec.dgt.presenter.setting;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.base.BConstant;
import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.setting.IHomeView;
import com.taldetec.dgt.model.http.action.ActionInfoModel;
import com.taldetec.dgt.model.http.common.VersionModel;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.model.BaseUpload;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PreferencesUtils;

public class HomePresenter extends APPBasePresenter<IHomeView> {

    public HomePresenter(Context context, CommonView mCommonView, IHomeView mvpView) {
        super(context, mCommonView, mvpView);
    }


    /**
     * 活动信息
     */
    public void activityInfo() {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            // The activity id comes from Config rather than from the caller, so every call asks
            // for the same configured activity.
            httpUploadParams.putParams("activityId", Config.getActivityId());
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The instanceof test drops a reply that did not parse into ActionInfoModel,
                    // so no ClassCastException is thrown.
                    if (msg.obj instanceof ActionInfoModel) {
                        ActionInfoModel model = (ActionInfoModel) msg.obj;
                        mvpView.action(model);
                    }
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.activityInfo(httpUploadParams.getNoOtherParams(), requestListener, ActionInfoModel.class);
        }
    }

    /**
     * mPush推送cid 上传
     */
    public void mPushCidCommit(String cid) {
        // A null or empty cid returns before the connectivity check, so no request object is
        // built.
        if (EmptyUtils.isEmpty(cid)) return;
        if (isHaveInterNet()) {
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("cid", cid);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    // This static flag is set without checking mvpView, so it is recorded even if
                    // the screen has closed. No view method is called.
                    BConstant.isUploadCid = true;
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.mPushCidCommit(httpUploadParams.getNoOtherParams(), requestListener, BaseUpload.class);
        }


    }

    /**
     * 用户信息
     */
    public void getUserInfoAndRoles() {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            // No parameters are added for this request; the call carries only what
            // HttpUploadParams builds from the context.
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof LoginModel) {
                        LoginModel model = (LoginModel) msg.obj;
                        // Only the user id is kept in preferences, not the whole model. It is
                        // written before the view is updated.
                        PreferencesUtils.putString(context, "user_info", model.getUserId());
                        mvpView.userInfo(model);
                    }
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.getUserInfoAndRoles(httpUploadParams.getNoOtherParams(), requestListener, LoginModel.class);
        }
    }

    /**
     * 版本更新
     */
    public void versionUpdate(String version) {
        if (isHaveInterNet()) {
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("version", version);
            // The device value is always 1 here, whatever the caller passes; only the version
            // string varies.
            httpUploadParams.putParams("device", 1);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The version check shows no progress, and a reply of another type is ignored
                    // without notice.
                    if (msg.obj instanceof VersionModel) {
                        mvpView.versionUpdate((VersionModel) msg.obj);
                    }
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            mHttpBusiness.versionUpdate(httpUploadParams.getNoOtherParams(), requestListener, VersionModel.class);
        }
    }
}
