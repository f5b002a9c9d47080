/*
 * Adds a presenter to BaseFragment: the subclass supplies it through createPresenter, and it lives
 * only as long as the fragment's view.
 */
package com.galmeno.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmeno.base.presenter.BasePresenter;

public abstract class BaseMvpFragment <P extends BasePresenter> extends BaseFragment {

    protected P mvpPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView because that call runs init, initView and initData,
        // which may already use the presenter.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View  view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // super runs first and dismisses any progress dialog; then the presenter is detached and
        // cleared, so a recreated view gets a fresh one from createPresenter.
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void init() {

    }

    /**
     * 用于创建Presenter(由子类实现)
     */
    protected abstract P createPresenter();

    @Override
    public void initView() {

    }
    @Override
    public void textCallback(CharSequence mText, int mStart, int mBefore, int mCount) {

    }

    public void lazyLoan(int currentVisibleItemCount,int totalItemCount){

    };

}
