/*
 * Presenter for the notice screen, with three calls that share one pattern: check isHaveInterNet,
 * show progress on CommonView, send the request through mHttpBusiness with a BaseRequestListener,
 * then forward the result to INoticeView unless mvpView is empty. One call fetches the temporary
 * notice model, one pages through notifications, and one clears the user's notifications.
 */
package com.taldetec.dgt.presenter.notice;

import android.content.Context;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.notice.INoticeView;
import com.taldetec.dgt.model.http.notice.NoticeData;
import com.taldetec.dgt.model.http.notice.TempNoticeModel;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;

public class NoticePresenter extends APPBasePresenter<INoticeView> {

    public NoticePresenter(Context context, CommonView mCommonView, INoticeView view) {
        super(context, mCommonView,view);
    }

    /**
     * Sends no parameters of its own; the whole TempNoticeModel goes to the view only when the
     * response has that type.
     */
    public void tempNotificationList(){

        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof TempNoticeModel) {
                        TempNoticeModel mTempNoticeModel = (TempNoticeModel) msg.obj;
                        mvpView.tempNotificationList(mTempNoticeModel);
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.tempNotificationList(params.getNoOtherParams(), listener, TempNoticeModel.class);
        }
    }

    /**
     * Requests a page of 20 notifications; the page number is passed through unchanged.
     */
    public void notificationList(int page){

        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("pageNum", page);
            params.putParams("pageSize", 20);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof NoticeData) {
                        NoticeData mNoticeData = (NoticeData) msg.obj;
                        // An empty or missing list becomes a new ArrayList, so the view gets an
                        // empty list rather than null when there are no more notices.
                        if (EmptyUtils.isEmpty(mNoticeData.getList())) {
                            mvpView.notificationList(new ArrayList<>());
                            return;
                        }
                        mvpView.notificationList(mNoticeData.getList());
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.notificationList(params.getNoOtherParams(), listener, NoticeData.class);

        }
    }

    public void clearUserNotifications(){

        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The view is only told that the clear succeeded; it gets no data, so it must
                    // empty its own list.
                    mvpView.clearUserNotifications();
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            // The response is typed as Object.class because its body is never read.
            mHttpBusiness.clearUserNotifications(params.getNoOtherParams(), listener, Object.class);

        }
    }
}
