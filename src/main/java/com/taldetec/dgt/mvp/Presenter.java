/*
 * Base presenter bound to one page. MvpActivity calls attach, which stores the view, context and
 * lifecycle and registers this object as an observer; after that, the ON_CREATE and ON_DESTROY
 * events reach the overridable onCreate and onDestroy. As the Container of its requests, it
 * forwards loading calls to the page when the view is an MvpActivity, passes business error codes
 * to the global listener in Config, and shows failures as a toast.
 */
package com.taldetec.dgt.mvp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.request.Container;
import com.taldetec.dgt.request.IRequest;
import com.galmeno.base.utils.ToastUtils;

/**
 * Kotlin 页面的 Presenter 基类：由 MvpActivity 反射创建并绑定 view/context，
 * 跟随页面生命周期回调 onCreate/onDestroy；自身作为请求的 Container（加载框交给页面）。
 */
public abstract class Presenter<V> implements Container, LifecycleEventObserver {

    private V view;
    private Context context;
    private Lifecycle lifecycle;

    @SuppressWarnings("unchecked")
    void attach(Object view, Context context, Lifecycle lifecycle) {
        this.view = (V) view;
        this.context = context;
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    public V getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate(source);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before onDestroy runs, so the lifecycle keeps no reference
            // to this presenter once the page is gone.
            source.getLifecycle().removeObserver(this);
            onDestroy(source);
        }
    }

    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void showLoadingView(String msg) {
        // Only an MvpActivity view has a loading box; for any other view this does nothing.
        if (view instanceof MvpActivity) {
            ((MvpActivity<?>) view).showLoadingView(msg);
        }
    }

    @Override
    public void closeLoadingView() {
        if (view instanceof MvpActivity) {
            ((MvpActivity<?>) view).closeLoadingView();
        }
    }

    /**
     * 一次请求结束，子类需要时覆写。
     */
    @Override
    public void onFinish() {
    }

    // 业务错误码交给全局处理（ApplicationConfig 里设置）
    @Override
    public void onBreachAgreement(int code, String message, IRequest iRequest) {
        // With no global listener set, the code is dropped and no toast is shown.
        if (Config.onBreachAgreementListener != null) {
            Config.onBreachAgreementListener.onBreachAgreement(code, message, iRequest);
        }
    }

    @Override
    public void onFail(String errorCode, Throwable throwable) {
        // context is null until attach, so a failure before that shows nothing.
        if (context != null) {
            ToastUtils.show(context, errorCode);
        }
    }
}
