/*
 * Base activity that prepares each page before its subclass code runs. onCreate registers the
 * activity with AppManager, builds the content view from the class's @ViewInit, then creates the
 * presenter from the subclass's type argument and attaches it with this activity as view and
 * context. Because of that order, the layout is already set when the presenter is attached. One
 * counted progress dialog serves all requests of the page, and onDestroy dismisses it and takes
 * the activity out of AppManager.
 */
package com.taldetec.dgt.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taldetec.dgt.R;
import com.galmeno.base.utils.AppManager;
import com.galmeno.base.view.TitleBarView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Kotlin 页面的基类：按 @ViewInit 的 layoutName 加载布局（可带标题栏），
 * 按泛型参数反射创建 Presenter 并绑定到本页面的生命周期。
 */
public abstract class MvpActivity<P extends Presenter<?>> extends AppCompatActivity {

    /**
     * Created once in onCreate by reflection; it is null until then.
     */
    private P presenter;
    private ProgressDialog loadingDialog;
    /**
     * How many showLoadingView calls are still waiting for a closeLoadingView; the dialog closes
     * only when this reaches 0.
     */
    private int loadingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        initContentView();
        presenter = createPresenter();
        // attach registers the presenter as an observer of this Lifecycle, so it receives this
        // page's create and destroy events.
        presenter.attach(this, this, getLifecycle());
    }

    private void initContentView() {
        ViewInit viewInit = getClass().getAnnotation(ViewInit.class);
        if (viewInit == null) {
            throw new IllegalStateException(getClass().getName() + " 缺少 @ViewInit");
        }
        // The layout is found by its resource name at runtime, so a misspelled layoutName gives 0
        // and stops here instead of failing at inflate.
        int layoutId = getResources().getIdentifier(viewInit.layoutName(), "layout", getPackageName());
        if (layoutId == 0) {
            throw new IllegalStateException("找不到布局 " + viewInit.layoutName());
        }
        if (!viewInit.showTitleBar()) {
            setContentView(layoutId);
            return;
        }
        View titleBar;
        // A custom titleLayoutId replaces the built-in bar entirely, so title and showBackButton
        // have no effect in that case.
        if (viewInit.titleLayoutId() != 0) {
            titleBar = getLayoutInflater().inflate(viewInit.titleLayoutId(), null);
        } else {
            TitleBarView builder = new TitleBarView().build(this, R.layout.layout_mvp_title_bar)
                    .setTextView(R.id.tv_mvp_title, viewInit.title());
            if (viewInit.showBackButton()) {
                // Back goes through onBackPressed, so any override in the page still applies.
                builder.bindOnClick(R.id.ll_mvp_back, v -> onBackPressed());
            } else {
                builder.GoneView(R.id.ll_mvp_back);
            }
            titleBar = builder.create();
        }
        ViewGroup root;
        if (viewInit.contentViewBlowTitleBar()) {
            // 标题栏在上，内容在下
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(titleBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = getLayoutInflater().inflate(layoutId, layout, false);
            // Height 0 with weight 1 lets the content take all the height the title bar leaves.
            layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root = layout;
        } else {
            // 内容铺满，标题栏盖在上面
            FrameLayout layout = new FrameLayout(this);
            // The content is inflated first and the bar added after it, so the FrameLayout draws
            // the bar over the content.
            getLayoutInflater().inflate(layoutId, layout, true);
            layout.addView(titleBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root = layout;
        }
        setContentView(root);
    }

    // 取子类声明的 MvpActivity<XxxPresenter> 的泛型参数，用无参构造创建
    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Class<?> cls = getClass();
        // Walks up to the direct subclass of MvpActivity, which must declare a concrete type
        // argument. E.g. B extends A extends MvpActivity<HomePresenter>: the loop stops at A.
        while (cls.getSuperclass() != MvpActivity.class) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        // A type argument that is itself generic, such as XPresenter<V>, yields its raw class.
        Class<?> presenterClass = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        try {
            // Needs a no-argument constructor; any reflection failure becomes an
            // IllegalStateException and ends onCreate.
            return (P) presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建 " + presenterClass.getName(), e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 同时有多个请求时计数，全部结束才关闭。
     */
    public void showLoadingView(String msg) {
        // Skipped for a finishing or destroyed page, and the count is not raised then.
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            // If the user backs out of the dialog, the count drops to 0, so the pending closes
            // find nothing left to close.
            loadingDialog.setOnCancelListener(dialog -> loadingCount = 0);
        }
        loadingCount++;
        // Each call replaces the message, so the latest request's text shows; an empty text falls
        // back to the loading string.
        loadingDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingView() {
        // Guarded so extra closes never push the count below 0. E.g. two shows then two closes:
        // 2→1 keeps the dialog, 1→0 dismisses it.
        if (loadingCount > 0) loadingCount--;
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window is not left attached to the destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
