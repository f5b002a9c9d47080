/*
 * Drives the message feed screen by turning each user action into one HTTP call through the
 * inherited mHttpBusiness. Every request method first checks isHaveInterNet, shows progress on the
 * shared CommonView, fills an HttpUploadParams and passes a ResultCallbackIm wrapped in a
 * BaseRequestListener. On success each callback stops if mvpView is empty; otherwise it hands the
 * parsed bean to the matching IMessageView method. Praise, cancel-praise and comment then chain a
 * second request: praise changes reload the praise list and a new comment reloads comment page 1.
 * checkPushContent validates a post before publishContent, and setResult hands IntentParams back
 * to the calling activity.
 */
package com.taldetec.dgt.presenter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.taldetec.dgt.http.HttpUploadParams;
import com.taldetec.dgt.http.lisenter.BaseRequestListener;
import com.taldetec.dgt.imback.ResultCallbackIm;
import com.taldetec.dgt.iview.message.IMessageView;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.CommentListBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageListBean;
import com.taldetec.dgt.model.http.message.MessagePraiseBean;
import com.taldetec.dgt.model.http.message.PraiseListBean;
import com.taldetec.dgt.model.inner.common.UploadFile;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.presenter.APPBasePresenter;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.Consumer;
import com.galmeno.base.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends APPBasePresenter<IMessageView> {
    private Consumer consumer=new Consumer();

    public MessagePresenter(Context context, CommonView mCommonView, IMessageView mvpView) {
        super(context, mCommonView, mvpView);
    }

    /**
     * Returns false only when the text and the file list are both empty; text alone or images
     * alone pass. The prompt is stored in the inherited msg and reported through mCommonView.fail,
     * so the caller only needs the boolean.
     */
    public boolean checkPushContent(String content, List<UploadFile> files){
        if (EmptyUtils.isEmpty(content) && EmptyUtils.isEmpty(files)) {
            msg.obj="至少输入文字或添加图片才可以发布哦~";
            mCommonView.fail(msg);
            return false;
        }
        return true;
    }

    //获取消息列表
    public void messageList(int page,int type,String userId){
        // When isHaveInterNet is false the method goes no further: no progress is shown and no
        // request is sent.
        if (isHaveInterNet()) {
            mCommonView.showProgress();

            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageType", type);
            params.putParams("pageNum", page);
            // An empty userId leaves the userId field out of the request entirely, rather than
            // sending an empty value.
            if (EmptyUtils.isNotEmpty(userId))
                params.putParams("userId", userId);
            // Feed pages hold 10 items, while the comment, praise and notice lists ask for 20.
            params.putParams("pageSize", 10);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    // Each callback checks mvpView before touching it, because the response can
                    // arrive after the view is gone.
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // A response of any other type calls no view method at all.
                    if (msg.obj instanceof MessageListBean) {
                        MessageListBean mMessageListBean = (MessageListBean) msg.obj;
                        // A missing or empty list is replaced with a new ArrayList, so the view
                        // gets an empty list and can end paging instead of handling null.
                        if (EmptyUtils.isEmpty(mMessageListBean.getList())) {
                            mvpView.messageList(new ArrayList<>());
                            return;
                        }
                        mvpView.messageList(mMessageListBean.getList());
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            // The class argument is the type the response is expected to parse into; the callback
            // checks for the same type with instanceof.
            mHttpBusiness.messageList(params.getNoOtherParams(), listener, MessageListBean.class);
        }
    }

    //发布类容
    public void publishContent(int type, String content, List<CircleMessageImageBean> mCircleMessageImageBeans){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("content", content);
            params.putParams("messageType", type);
            // The image beans go in as one list-valued parameter under "images", next to the text
            // and the message type.
            params.putParams("images", mCircleMessageImageBeans);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The response body is not read, since it is requested as Object.class; null
                    // only tells the view that publishing succeeded.
                    mvpView.publishContent(null);
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.publishContent(params.getNoOtherParams(), listener, Object.class);
        }
    }

    //消息详情
    public void messageInfo(String id){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", id);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof MessageBean) {
                        MessageBean mMessageBean = (MessageBean) msg.obj;
                        mvpView.messageInfo(mMessageBean);
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.messageInfo(params.getNoOtherParams(), listener, MessageBean.class);
        }
    }
    //点赞
    public void praise(final MessageBean item){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", item.getMessageId());

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // praiseStatus changes only after the server accepts the praise, and the
                    // praise list is then reloaded with isrefresh false, which sends pageFlag
                    // instead of paging fields.
                    item.setPraiseStatus(0);
                    messagePraiseList(item,1, false);
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.praise(params.getNoOtherParams(), listener, MessagePraiseBean.class);
        }
    }
    //取消点赞
    public void cancelPraise(final MessageBean item){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", item.getMessageId());

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // This is the reverse of praise: status 1 is set after a successful cancel,
                    // followed by the same unpaged praise-list reload.
                    item.setPraiseStatus(1);
                    messagePraiseList(item,1,false);
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            // The response is typed as MessageBean, but the callback ignores msg.obj and relies
            // only on success.
            mHttpBusiness.cancelPraise(params.getNoOtherParams(), listener, MessageBean.class);
        }
    }
    //评论
    public void comment(final MessageBean item,String commentContent,String targetCommentId){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", item.getMessageId());
            params.putParams("commentContent", commentContent);
            // targetCommentId is sent exactly as passed.
            params.putParams("targetCommentId", targetCommentId);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // After a successful comment, comment page 1 is requested again so the view
                    // shows the new entry from the server's list.
                    messageCommentList(item,1);
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.comment(params.getNoOtherParams(), listener, MessageBean.class);
        }
    }
    //评论列表
    public void messageCommentList(MessageBean bean,int page){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", bean.getMessageId());
            params.putParams("pageNum", page);
            // Comments load in pages of 20, starting from the page number given.
            params.putParams("pageSize", 20);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof CommentListBean) {
                        CommentListBean mCommentListBean = (CommentListBean) msg.obj;
                        if (EmptyUtils.isEmpty(mCommentListBean.getList())) {
                            mvpView.messageCommentList(new ArrayList<>());
                            return;
                        }
                        mvpView.messageCommentList(mCommentListBean.getList());
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.messageCommentList(params.getNoOtherParams(), listener, CommentListBean.class);
        }
    }
    //点赞列表
    public void messagePraiseList(MessageBean bean,int page,boolean isrefresh){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", bean.getMessageId());

            // With isrefresh true, pageNum and pageSize 20 are sent. With false, only
            // pageFlag=false is sent and page is ignored, which is what praise and cancelPraise
            // use.
            if (isrefresh) {
                params.putParams("pageNum", page);
                params.putParams("pageSize", 20);
            } else {
                params.putParams("pageFlag", isrefresh);
            }

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    if (msg.obj instanceof PraiseListBean) {
                        PraiseListBean mPraiseListBean = (PraiseListBean) msg.obj;
                        // Unlike the other list callbacks, this one passes getList() to the view
                        // as is, with no substitution of an empty list.
                        if (EmptyUtils.isNotEmpty(msg.obj)) {
                            mvpView.messagePraiseList(mPraiseListBean.getList());
                        }
                    }
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.messagePraiseList(params.getNoOtherParams(),listener , PraiseListBean.class);
        }
    }

    //隐私更改
    public void changeHideMessage(final MessageBean item,final int status){
        if (isHaveInterNet()) {

            mCommonView.showProgress();
            HttpUploadParams params = new HttpUploadParams(context);
            params.putParams("messageId", item.getMessageId());
            // status is sent as hideStatus and, once the call succeeds, copied onto the item.
            params.putParams("hideStatus", status);

            ResultCallbackIm callback = new ResultCallbackIm() {
                @Override
                public void success(Message msg) {
                    if (EmptyUtils.isEmpty(mvpView)) return;
                    // The local copy changes only after the server confirms, so a failed request
                    // leaves the item as it was before the view is told.
                    item.setHideStatus(status);
                    mvpView.changeHideMessage(item);
                }
            };

            BaseRequestListener listener = new BaseRequestListener(callback, mCommonView);
            mHttpBusiness.changeHideMessage(params.getNoOtherParams(), listener, Object.class);
        }
    }

    //设置结果跳转
    public void setResult(IntentParams params, Activity activity) {
        Intent intent=new Intent();
        Bundle mBundle= new Bundle();
        BundleUtils.setObj(mBundle,params);
        intent.putExtras(mBundle);
        // The caller must match result code 7 in onActivityResult to read the IntentParams from
        // the extras. setResult has to come before finish, or the result is not delivered.
        activity.setResult(7,intent);
        activity.finish();
    }
}
