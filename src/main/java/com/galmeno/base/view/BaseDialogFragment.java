/*
 * Hosts subclass content, taken from getLayoutView or else inflated from getLayoutID, in a
 * RelativeLayout wrapper as a DialogFragment. onCreateView builds the wrapper, attaches the
 * content at full screen width, runs initView, initListener and initData, fires the optional
 * InitViewSuccess callback, removes the dialog title and returns the wrapper as the fragment view.
 * onStart then stretches the dialog window to the screen size and clears its background, relying
 * on mScreenManager and the dialog reference saved by onCreateView, so it must run after that
 * call.
 */
package com.galmeno.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.ScreenManager;
import com.galmeno.base.utils.UIUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    //背景半透明
    private final int SHALLOW_BLACK = 0x80000000;
    protected RelativeLayout mAllLayout;
    protected Context mContext;
    private ScreenManager mScreenManager;

    //Dialog所有布局
    private RelativeLayout.LayoutParams mAllParams;
    //布局的布局参数
    private LinearLayout.LayoutParams layoutParams;

    private Dialog dialog;

    /**
     * Fired once per onCreateView call when set, after the three subclass hooks have run.
     */
    private InitViewSuccess initViewSuccess;

    public interface InitViewSuccess {
        /**
         *   初始化成功
         */
        void initViewSuccess();
    }

    /**
     * Replaces the constructor-supplied callback; it only takes effect on a later onCreateView.
     */
    public void setInitViewSuccess(BaseDialogFragment.InitViewSuccess initViewSuccess) {
        this.initViewSuccess = initViewSuccess;
    }

    public BaseDialogFragment(BaseDialogFragment.InitViewSuccess initViewSuccess) {
        this.initViewSuccess = initViewSuccess;
    }

    /**
     *   获取布局的id
     */
    public abstract int getLayoutID();

    /**
     *   获取布局手动添加的view，若为空，则xml创建
     */
    public View getLayoutView() {
        return null;
    }

    /**
     *   加载视图回调
     */
    public abstract void initView(View view);

    /**
     *   绑定监听器事件
     */
    public abstract void initListener();

    /**
     *   加载数据
     */
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        View view = getLayoutView() == null ? UIUtils.inflate(getLayoutID()): getLayoutView();
        //将layout添加到RelativeLayout上
        mAllLayout.addView(view ,layoutParams);
        //layout居中。
        mAllLayout.setGravity(Gravity.CENTER);
        mAllLayout.setPadding(0, 0, 0, 0);
        // initView receives the wrapper, not the inflated content, so subclasses look up their
        // views through it.
        initView(mAllLayout);
        initListener();
        initData();
        if(EmptyUtils.isNotEmpty(initViewSuccess)) {
            initViewSuccess.initViewSuccess();
        }
        dialog = getDialog();
        if (dialog != null) {
            // Done inside onCreateView, before DialogFragment puts the returned view into the
            // dialog, while a window feature can still be requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return mAllLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Embedded as a plain fragment there is no dialog window to size.
        if (dialog == null) return;
        Window dialogWindow = getDialog().getWindow();
        // Same height choice as initParams: the larger of the two heights ScreenManager reports.
        int screenHeight = ScreenManager.screenHeight;
        if (screenHeight < mScreenManager.getScreenHeight()) {
            screenHeight = mScreenManager.getScreenHeight();
        }
        if (dialog != null) {
            getDialog().getWindow().setLayout(mScreenManager.getScreenWidth(), screenHeight);
        }
        // ColorDrawable(0) is fully transparent, so no default dialog frame shows behind the
        // screen-sized wrapper.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     *   初始化工具
     */
    private void init() {
        ScreenManager.init(getContext());
        mScreenManager = ScreenManager.getInstance();
        mContext = getContext();
        mAllLayout = new RelativeLayout(mContext);

        //初始化布局参数
        initParams();
    }

    private void initParams() {
        int screenHeight = ScreenManager.screenHeight;
        if(screenHeight < mScreenManager.getScreenHeight()) {
            screenHeight = mScreenManager.getScreenHeight();
        }
        mAllParams = new RelativeLayout.LayoutParams(mScreenManager.getScreenWidth(), screenHeight);
        layoutParams = new LinearLayout.LayoutParams(mScreenManager.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
