/*
 * Shows a titled web page taken from the IntentParams in the launch bundle. The model is read
 * first, the WebView is configured in initView, and the title and URL are applied in initData.
 * Back walks the page history before leaving, and the WebView is destroyed with the activity.
 */
package com.taldetec.dgt.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldetec.dgt.R;
import com.taldetec.dgt.activity.AppBaseActivity;
import com.taldetec.dgt.model.inner.common.CommonWebModel;
import com.taldetec.dgt.params.IntentParams;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.BundleUtils;
import com.galmeno.base.utils.EmptyUtils;

/**
 * 通用网页：标题栏显示 CommonWebModel 的标题，WebView 打开它的地址
 */
public class CommonWebActivity extends AppBaseActivity<BasePresenter> {

    private CommonWebModel webModel;
    private WebView mWebView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initBundleData(Bundle bundle) {
        IntentParams params = BundleUtils.getObj(bundle, IntentParams.class);
        if (EmptyUtils.isNotEmpty(params)) {
            // Without params, webModel stays null and initData leaves the page blank.
            webModel = params.getCommonWebModel();
        }
    }

    @Override
    public void initView() {
        mWebView = mViewFinder.find(R.id.wv_common_web);
        // 页内链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales pages to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        if (webModel == null) {
            return;
        }
        // A null title shows as an empty one.
        setTitle(webModel.getTitle() == null ? "" : webModel.getTitle());
        // An empty URL leaves the title set but loads nothing.
        if (EmptyUtils.isNotEmpty(webModel.getUrl())) {
            mWebView.loadUrl(webModel.getUrl());
        }
    }

    @Override
    public void bindView() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onBackPressed() {
        // 网页能后退时先后退
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is released before the activity's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void clientVerify(Context context, int type) {
    }
}
