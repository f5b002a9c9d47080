/*
 * Combines lifecycle ownership with the finish, business-error and failure callbacks, and adds the
 * context and loading-box calls a request needs.
 */
package com.taldetec.dgt.request;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * 发起请求的一方（mvp.Presenter）：提供生命周期、Context 和加载框，并接收请求的结束、业务错误和失败。
 */
public interface Container extends LifecycleOwner, OnBreachAgreementListener, OnFinishListener, IRequest {

    Context getContext();

    void showLoadingView(String msg);

    void closeLoadingView();
}
