package com.galmeno.base.callback;

import android.os.Message;

/**
 * 网络请求结果回调：onSuccess 的 msg.what 为 1（Common）或 2（CommonList），msg.obj 为解析结果；
 * onFail 的 msg.obj 为错误提示文字。
 */
public interface HttpCallback {

    void onSuccess(Message msg);

    void onFail(Message msg);
}
