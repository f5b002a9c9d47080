/*
 * Callbacks a screen implements so request handling can report failures, show or hide progress,
 * ask for login, pass verification outcomes and forward live text input.
 */
package com.galmeno.base.callback;

import android.content.Context;
import android.os.Message;

public interface CommonView {
    /*请求返回数据处理*/
    void fail(Message message);
    /*警告promt*/
    void clientVerify(Context context,int type);
    /*弹出进度条*/
    void showProgress();
    /*进度条消失*/
    void hideProgress();
    /* 提示用户登录*/
    void needUserLogin();

    void verifyIsThough(boolean isThough);


    /*实时文本框输入监听*/
    void textCallback(CharSequence mText, int mStart, int mBefore, int mCount);
}
