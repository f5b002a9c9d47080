/*
 * Holds the view passed to the constructor in mvpView until detachView clears it, so code that
 * runs after the page is destroyed sees null.
 */
package com.galmeno.base.presenter;

/**
 * Presenter 基类：持有 view，detachView 后 mvpView 为 null。
 */
public class BasePresenter<V> implements Presenter<V> {

    protected V mvpView;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }
}
