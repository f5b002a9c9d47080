/*
 * A single method, so a lambda can serve as the finish listener.
 */
package com.taldetec.dgt.request;

/**
 * 一次请求结束（成功、业务错误或失败之后都会调用一次），在主线程。
 */
public interface OnFinishListener {

    void onFinish();
}
