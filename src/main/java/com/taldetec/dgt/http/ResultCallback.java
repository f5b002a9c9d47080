package com.taldetec.dgt.http;

import android.os.Message;

/**
 * 请求结果回调
 * <p>
 * success：成功
 * other： 其他
 */
public interface ResultCallback {
    void success(Message message);

    void other(Message msg);
}
