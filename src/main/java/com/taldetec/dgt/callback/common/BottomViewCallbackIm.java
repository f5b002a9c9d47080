/*
 * Implements the message-item actions for one Activity, which every navigation, toast and
 * permission request uses. Profile actions build IntentParams around a LoginModel and open
 * UserInfomationActivity. clickCommonPerson and chat forward to personDetail and startChat, so
 * overriding those two methods changes both entry points. Photo viewing passes the image list and
 * start index to ShowLargeActivity. Several actions have empty bodies and do nothing unless a
 * subclass overrides them.
 */
package com.taldetec.dgt.callback.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldetec.dgt.activity.contact.UserInfomationActivity;
import com.taldetec.dgt.activity.message.ShowLargeActivity;
import com.taldetec.dgt.base.IntentConstant;
import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.user.LoginModel;
import com.taldetec.dgt.params.IntentParams;
import com.taldetec.dgt.utils.MobclickAgentUtils;
import com.galmeno.base.utils.ActivitySkip;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.PermissionHelper;
import com.galmeno.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomViewCallbackIm implements BottomViewCallback{
    PermissionHelper permissionHelper;
    Activity activity;

    public   BottomViewCallbackIm(Activity activity){
        // The permission helper is tied to the same activity; phone() goes through it.
        this.permissionHelper = new PermissionHelper(activity);
        this.activity = activity;
    }

    @Override
    public void clickHeader(LoginModel loginModel, int type) {
        IntentParams intentParams = new IntentParams();
        intentParams.setLoginModel(loginModel);
        // Type 1 and type 2 each log a different analytics event. Any other type logs nothing but
        // still opens the profile below.
        switch (type){
            case 1://工天圈
            MobclickAgentUtils.INSTANCE.gtqUserDetailEvent(activity.getApplicationContext());

            break;
            case 2://消息
                MobclickAgentUtils.INSTANCE.msgUserDetailEvent(activity.getApplicationContext());
                break;
        }
        ActivitySkip activitySkip = new ActivitySkip(UserInfomationActivity.class,activity);
        activitySkip.startActivity(intentParams);
    }



    /**
     * Empty here, so chat() has no effect unless a subclass overrides this method.
     */
    @Override
    public void startChat(LoginModel loginModel, int type) {

    }

    @Override
    public void clickCommonPerson(MessageCommenBean commentModel, MessageBean messageBean, int type) {

    }

    @Override
    public void clickOptMore(View view, MessageBean messageBean) {

    }

    @Override
    public void showPhoto(List<CircleMessageImageBean> circleMessageImageBean, int position) {
        Intent intent = new Intent(activity, ShowLargeActivity.class);
        intent.putExtra(IntentConstant.INSTANCE.getSHOW_POSITION(), position);
        // The cast needs the caller's list to actually be an ArrayList; any other List
        // implementation throws ClassCastException here.
        intent.putExtra(IntentConstant.INSTANCE.getIMAGE_ARR(),(ArrayList) circleMessageImageBean);
        activity.startActivity(intent);
    }

    @Override
    public void share(Object obj) {
        // Always shows the same toast; obj is ignored.
        ToastUtils.show(activity,"暂未开通分享功能");
    }

    @Override
    public void phone(String phone) {
        // Calling is delegated to the permission helper, which owns the permission handling.
        permissionHelper.callPhone(phone);
    }

    @Override
    public void chat(LoginModel loginModel, int type) {
        startChat(loginModel, type);
    }

    @Override
    public void comment(MessageBean messageBean) {
    }

    /**
     * Builds a LoginModel whose only field set is the user id, taken from the messageId argument,
     * and opens the profile with it.
     */
    @Override
    public void personDetail(String  messageId) {
        IntentParams intentParams = new IntentParams();
        LoginModel loginModel = new LoginModel();
        loginModel.setUserId(messageId);
        intentParams.setLoginModel(loginModel);
        ActivitySkip activitySkip = new ActivitySkip(UserInfomationActivity.class,activity);
        activitySkip.startActivity(intentParams);
    }

    @Override
    public void clickCommonPerson(MessageCommenBean commentModel, int type) {
        switch (type){
            case 1:
                // Type 1 passes the target id straight through with no empty check. Type 2 checks
                // first and shows a toast instead when the commenter id is empty. Other types do
                // nothing.
                personDetail(commentModel.getTargetMessageId());
                break;
            case 2://评论者的详情
                if (EmptyUtils.isEmpty(commentModel.getCommentUserId()) ){
                    ToastUtils.show(activity,"未获取到用户的信息，请点击其他的用户");
                    return ;
                }
                personDetail(commentModel.getCommentUserId());
                break;
        }
    }
}
