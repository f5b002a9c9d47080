/*
 * Declares the actions a message item can pass on to its host: opening a user's profile, enlarging
 * photos, sharing, calling, chatting, commenting and a per-item options menu. The int type
 * arguments pick a variant of an action, and each implementation decides what those values mean.
 */
package com.taldetec.dgt.callback.common;

import android.view.View;

import com.taldetec.dgt.model.http.message.CircleMessageImageBean;
import com.taldetec.dgt.model.http.message.MessageBean;
import com.taldetec.dgt.model.http.message.MessageCommenBean;
import com.taldetec.dgt.model.http.user.LoginModel;

import java.util.List;

public interface BottomViewCallback {
   void clickHeader(LoginModel loginModel,int type);

   void showPhoto(List<CircleMessageImageBean> circleMessageImageBean,int  position);
   void share(Object obj);
   void phone(String phone);
   void chat(LoginModel loginModel,int type);
   void comment(MessageBean messageBean);
   void clickOptMore(View view, MessageBean messageBean);
   void personDetail(String messageId);
   void clickCommonPerson(MessageCommenBean commentModel, int type);
   void clickCommonPerson(MessageCommenBean commentModel,MessageBean messageBean, int type);
   void startChat(LoginModel loginModel,int type);
}
