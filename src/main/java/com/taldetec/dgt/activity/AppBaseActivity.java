/*
 * Base for the app's screens built on BaseActivity. On creation it colours the status bar and
 * selects its dark theme. During init it gives the title header a back icon, a black title and a
 * white background. It also routes the presenter's progress callbacks to the inherited progress
 * dialog. Subclasses turn the header or the back button off by overriding hasTitleHeader and
 * isShowLeftBack. The back-button container is only shown or hidden when a header exists.
 */
package com.taldetec.dgt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.taldetec.dgt.R;
import com.taldetec.dgt.utils.StatusBarUtils;
import com.galmeno.base.activity.BaseActivity;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.UIUtils;

public abstract class AppBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    static {
        // Set in a static block so vector drawables can be loaded through resources before any
        // activity inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    private final String mPageName = "umengActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity window already exists; the true flag selects
        // the dark status-bar theme.
        StatusBarUtils.setColorNoTranslucent(this, getStatusBarColor());
        StatusBarUtils.setStatusBarDarkTheme(this, true);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setBgColor(UIUtils.getColor(R.color.white));

        // Subclasses returning false here skip the back icon, the title colour and the back-button
        // visibility handling.
        if (hasTitleHeader()) {
            setLeftViewIsIcon(R.mipmap.fanhui);
            setTitleC(R.color.common_text_black);
            if (isShowLeftBack()) {
                setIdVisible(R.id.ll_toBack);
            } else {
                setGoneView(R.id.ll_toBack);
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        hasTitleHeader();
    }

    @Override
    public void needUserLogin() {
        ToastUtils.show(this, "您的账号已过期，需要重新登录",3000);
    }


    public void setBtnIsAllowClick(boolean isAllowClick, View textView) {
        textView.setClickable(isAllowClick);
        if (isAllowClick) {
            if (textView instanceof TextView) {
                ((TextView) textView).setTextColor(Color.WHITE);
            }
        } else {
            if (textView instanceof TextView) {
                ((TextView) textView).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 是否显示左上角的返回键，默认显示
     *
     * @return 是否显示左上角的返回键
     */
    protected boolean isShowLeftBack() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog shown for a pending request is closed once the activity is no longer visible,
        // so it is not left open behind other screens.
        dismissProgressDialog();
    }

    /**
     * 显示等待框
     */
    @Override
    public void showProgress() {
        showProgressDialog();
    }


    /**
     * 隐藏等待框
     */
    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void fail(Message msg) {
        super.fail(msg);


    }

    @Override
    protected boolean hasTitleHeader() {
        return true;
    }
}
