/*
 * Sends a user's feedback in a single request: text content, a numeric message type and a list of
 * images. It tells IFeedbackView when the server accepts it. As in the other presenters, nothing
 * is sent without a network connection, and progress is shown on mCommonView before the request
 * starts.
 */
package com.taldetec.dgt.presenter.setting;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.setting.IFeedbackView;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

/**
 * 用户反馈
 */
public class FeedbackPresenter extends APPBasePresenter<IFeedbackView> {

    public FeedbackPresenter(Context context, CommonView mCommonView, IFeedbackView mvpView) {
        super(context, mCommonView, mvpView);
    }

    /**
     * 用户反馈提交：内容、类型（0-圈子反馈,1-资讯反馈）和已上传的图片
     */
    public void feedbackInfoSubmit(String content, int messageType, List<UploadFile> images) {
        if (isHaveInterNet()) {
            mCommonView.showProgress();
            HttpUploadParams httpUploadParams = new HttpUploadParams(context);
            httpUploadParams.putParams("content", content);
            httpUploadParams.putParams("messageType", messageType);
            // The whole list goes into the params as one value, with no handling of individual
            // items here. It is left to HttpUploadParams to encode it.
            httpUploadParams.putParams("images", images);
            ResultCallbackIm resultCallbackIm = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    // The view may have been detached while the request was running; in that case
                    // the success is dropped.
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    mvpView.feedbackSuccess();
                }
            };
            BaseRequestListener requestListener = new BaseRequestListener(resultCallbackIm, mCommonView);
            // Object.class means the response body is never examined; reaching success is the only
            // signal passed on.
            mHttpBusiness.feedbackInfoSubmit(httpUploadParams.getNoOtherParams(), requestListener, Object.class);
        }

    }

}
