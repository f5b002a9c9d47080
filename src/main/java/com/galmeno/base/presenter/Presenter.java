package com.galmeno.base.presenter;

/**
 * Presenter 基类
 */
public interface Presenter<V> {
    /**
     * 绑定 view
     */
    void attachView(V view);

    /**
     * 解绑 view
     */
    void detachView();
}
