/*
 * Base fragment that builds every screen inside the shared frgment_base layout, then runs the
 * subclass hooks init, initView, initData and setListener in that order once the content is
 * attached. Subclasses supply content either as a ready View from getContentView or as a layout id
 * from getLayoutId. It also implements CommonView with one reusable ProgressDialog and toast-based
 * error reporting, and dismisses that dialog when the view is destroyed.
 */
package com.galmeno.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taldetec.dgt.R;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.utils.Params;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.ViewFinder;

/**
 * 通用的Fragment, 抽取一些常用的方法，定义一些规范
 */
public abstract class BaseFragment extends Fragment implements CommonView {

    /**
     * Created on the first show and reset to null on dismiss, so repeated show calls reuse one
     * dialog.
     */
    private ProgressDialog mProgressDialog;
    private View view;
    protected ViewFinder mViewFinder;
    protected Context context;
    protected Params params;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frgment_base, container, false);

        mViewFinder = new ViewFinder(view);

        context = getActivity();

        // getContentView takes priority; it is called once for this check and again for the add,
        // so the added view comes from the second call. With neither a view nor a nonzero layout
        // id, the container stays empty.
        if (getContentView() != null) {
            ((ViewGroup) mViewFinder.find(R.id.baseFragment)).addView(getContentView());
        } else if (getLayoutId() != 0) {
            View contentView = View.inflate(context, getLayoutId(), null);
            ((ViewGroup) mViewFinder.find(R.id.baseFragment)).addView(contentView);
            if (isBindKnife()) {
                bindKnife();
            }
        }

        // The hooks run only after the content is in place, so initView can find its child views
        // through mViewFinder.
        init();
        initView();
        initData();
        setListener();

        return view;
    }
    /***
     * 返回根View
     */
    protected View getRootView() {
        return view;
    }
    /**
     * 返回布局View
     * @return contentView
     */
    protected View getContentView(){
        return null;
    }

    /**
     * 获取布局文件Id
     *
     * @return layoutId
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * init some variable
     */
    public abstract void init();

    public void bindKnife() {
    }

    protected boolean isBindKnife() {
        return true;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    public void clientVerify(Context context, int verifyCode) {

    }

    @Override
    public void verifyIsThough(boolean isThough) {

    }

    public void showErrorDialog(String message) {
        synchronized ("" + message) {
            ToastUtils.show(getContext(), message);
        }
    }

    protected void showProgressDialog() {
        showProgressDialog("");
    }
    protected ProgressDialog showProgressDialog(String message) {
        // An empty or null message falls back to the default request-in-progress text.
        if (TextUtils.isEmpty(message)) {
            message = "正在请求...";
        }
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(getContext(), "提示", message);
        }
        // This also covers a dialog kept from an earlier call, updating its text and showing it
        // again.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    protected void dismissProgressDialog() {
        // A dialog that exists but is not showing is left in place and reused by the next show.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing would outlive the view and leak its window.
        dismissProgressDialog();
        super.onDestroyView();
    }




    @Override
    public void fail(Message message) {
        // Only a String payload reaches the user; any other obj is ignored.
        if (message.obj instanceof String) {
            ToastUtils.show(getContext(), (String) message.obj);
        }
    }

    public void fail(String message) {
        ToastUtils.show(getContext(), message);
    }

    public abstract void initView();

    public void initServerData() {
    }

    public abstract void initData();

    public abstract void setListener();


}
