/*
 * Builds every page as a vertical LinearLayout holding an optional shared title bar and a weighted
 * FrameLayout that receives the subclass layout, and routes the bar's back and right buttons to
 * overridable hooks. onCreate first registers the page with AppManager. It then optionally starts
 * push, creates the presenter and calls the subclass setup hooks in a fixed order. onDestroy
 * closes the wait dialog, detaches the presenter and unregisters the page. The title and view
 * helpers all look views up through one ViewFinder built over the root, so they reach both
 * title-bar and content views and check the result for null before using it.
 */
package com.galmeno.base.activity;

import com.galmeno.base.utils.AppManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.igexin.sdk.PushManager;
import com.taldetec.dgt.R;
import com.taldetec.dgt.push.AppPushService;
import com.taldetec.dgt.push.DemoIntentService;
import com.galmeno.base.callback.CommonView;
import com.galmeno.base.presenter.BasePresenter;
import com.galmeno.base.utils.ToastUtils;
import com.galmeno.base.utils.ViewFinder;

/**
 * 通用的Activity：把 getLayoutId() 的布局放在通用标题栏（layout_title_header）下面，
 * 创建 Presenter，并按固定顺序调用 init → initBundleData → bindView → initView → initData → setListener。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements CommonView {

    /**
     * Created by createPresenter in onCreate before any subclass hook runs, so it is usable from
     * init onward; it may be null, which onDestroy allows for.
     */
    protected P mvpPresenter;
    /**
     * Built over the whole root only after setContentView, so the title and view helpers must not
     * be called before onCreate reaches that point.
     */
    protected ViewFinder mViewFinder;
    protected Context mContext;

    /**
     * Children in order: the title bar (when hasTitleHeader is true), then the content frame;
     * setBgColor paints this view.
     */
    private LinearLayout mRootView;
    /**
     * Created lazily by showProgressDialog and set back to null by dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        mContext = this;

        // 根布局：标题栏（可选）+ 内容区
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (hasTitleHeader()) {
            // Attached directly to the root (true), so the header's ids can be found from
            // mRootView right away.
            inflater.inflate(R.layout.layout_title_header, mRootView, true);
            // The back button goes through finishCurrentPage, so a subclass can override it
            // instead of finishing.
            mRootView.findViewById(R.id.ll_toBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishCurrentPage();
                }
            });
            mRootView.findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClick();
                }
            });
        }
        FrameLayout content = new FrameLayout(this);
        // A height of 0 with weight 1 makes the content frame take all the space left below the
        // title bar.
        mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A layout id of 0 is skipped, which leaves the content frame empty.
        if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), content, true);
        }
        setContentView(mRootView);
        mViewFinder = new ViewFinder(mRootView);

        // 推送：启动个推服务并登记接收消息的服务（闪屏、登录页关闭）
        if (isAllowPush()) {
            // Runs on every creation of a page that allows push, not once per app.
            PushManager.getInstance().initialize(getApplicationContext(), AppPushService.class);
            PushManager.getInstance().registerPushIntentService(getApplicationContext(), DemoIntentService.class);
        }
        // Created after the layout and push setup and before any subclass hook, so init and the
        // later hooks can use mvpPresenter.
        mvpPresenter = createPresenter();
        // Off by default; a subclass that turns this on must also supply initImmersionBar, which
        // is empty here.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // bindView 在 initView 之前：子类的 initView 会用到 ButterKnife 绑定的控件
        init(savedInstanceState);
        initBundleData(getIntent().getExtras());
        bindView();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy, so it is not left attached to a window that
        // is going away.
        dismissProgressDialog();
        // Null when createPresenter returned null; BasePresenter.detachView sets its mvpView to
        // null.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 用于创建Presenter(由子类实现)，可以返回 null
     */
    protected abstract P createPresenter();

    /**
     * Layout inflated into the content frame under the title bar; 0 means no content layout.
     */
    protected abstract int getLayoutId();

    /**
     * Called after bindView, so the views bound there are ready.
     */
    public abstract void initView();

    /**
     * Called after initView and before setListener.
     */
    public abstract void initData();

    /**
     * Called third in onCreate, after init and initBundleData.
     */
    public abstract void bindView();

    /**
     * Last of the setup hooks in onCreate.
     */
    public abstract void setListener();

    /**
     * First setup hook, given the saved state; empty by default.
     */
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * bundle 为启动本页面的 Intent 的 extras，没有时为 null
     */
    public void initBundleData(Bundle bundle) {
    }

    /**
     * 是否显示通用标题栏，默认显示
     */
    protected boolean hasTitleHeader() {
        return true;
    }

    /**
     * When true, onCreate calls initImmersionBar right after creating the presenter.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
    }

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Checked in onCreate before the presenter exists, so an override must not rely on
     * mvpPresenter.
     */
    public boolean isAllowPush() {
        return true;
    }

    /**
     * 标题栏返回键，默认关闭当前页
     */
    protected void finishCurrentPage() {
        finish();
    }

    /**
     * 标题栏右侧按钮点击
     */
    protected void rightClick() {
    }

    /* ---------------- 标题栏 ---------------- */

    public void setTitle(String title) {
        // super.setTitle updates the activity's own title as well as the text in the bar.
        super.setTitle(title);
        TextView tvTitle = mViewFinder.find(R.id.tv_title_name);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * colorRes is a color resource id resolved through ContextCompat, while setIdRightColor takes
     * a color value.
     */
    public void setTitleC(int colorRes) {
        TextView tvTitle = mViewFinder.find(R.id.tv_title_name);
        if (tvTitle != null) {
            tvTitle.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setLeftViewIsIcon(int iconRes) {
        ImageView ivBack = mViewFinder.find(R.id.iv_toBack);
        if (ivBack != null) {
            ivBack.setImageResource(iconRes);
        }
    }

    /**
     * color is an ARGB value, not a resource id, and is applied to the root that holds both the
     * title bar and the content.
     */
    public void setBgColor(int color) {
        mRootView.setBackgroundColor(color);
    }

    /**
     * Works for any id under the root, not only title-bar views; setRightTextShow uses it to show
     * ll_right.
     */
    public void setIdVisible(int viewId) {
        View view = mViewFinder.find(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面里没有该控件时不做任何事
     */
    public void setGoneView(int viewId) {
        View view = mViewFinder.find(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setIdText(int viewId, String text) {
        TextView textView = mViewFinder.find(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Takes an ARGB color value, not a resource id, and works for any TextView id under the root.
     */
    public void setIdRightColor(int viewId, int color) {
        TextView textView = mViewFinder.find(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * 设置右侧按钮文字（显示与否由 ll_right 决定）
     */
    public void setRight(String text) {
        TextView tvRight = mViewFinder.find(R.id.ll_right_text);
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTitle(String text) {
        setRight(text);
    }

    /**
     * 设置右侧按钮文字并显示右侧按钮
     */
    public void setRightTextShow(String text) {
        // The container is shown after the text, so both the label and its clickable parent end up
        // visible.
        setRight(text);
        setIdVisible(R.id.ll_right);
    }

    public void setRightIcon(int iconRes) {
        // Makes the icon visible but, like setRight, leaves the visibility of ll_right unchanged.
        ImageView ivRight = mViewFinder.find(R.id.iv_right_icon);
        if (ivRight != null) {
            ivRight.setImageResource(iconRes);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /* ---------------- 等待框 ---------------- */

    /**
     * One dialog is reused while it lives; nothing is shown once the page is finishing.
     */
    protected void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle("提示");
            mProgressDialog.setMessage("正在请求...");
        }
        // Calls made while the dialog is already showing do nothing, so overlapping requests do
        // not stack dialogs.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgressDialog builds a
        // new dialog.
        mProgressDialog = null;
    }

    /* ---------------- CommonView ---------------- */

    /**
     * 请求失败：msg.obj 为文字时弹出提示
     */
    @Override
    public void fail(Message message) {
        // A null message or a non-String obj shows nothing, and ToastUtils also drops empty text.
        if (message != null && message.obj instanceof String) {
            ToastUtils.show(this, (String) message.obj);
        }
    }

    /**
     * No-op by default; pages that need this CommonView callback override it.
     */
    @Override
    public void verifyIsThough(boolean isThough) {
    }

    @Override
    public void textCallback(CharSequence mText, int mStart, int mBefore, int mCount) {
    }
}
