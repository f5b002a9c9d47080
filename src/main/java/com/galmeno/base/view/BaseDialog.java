/*
 * Builds a dialog whose subclass content, taken from getLayoutView or else inflated from
 * getLayoutID, is centred in a full-screen RelativeLayout that can carry a semi-transparent black
 * backdrop. onCreate first runs init to create that wrapper and its screen-sized layout params,
 * attaches the content and sets the wrapper as the dialog's content view, and only then calls
 * initView, initListener and initData in that order. The back key is swallowed, so it cannot
 * dismiss the dialog.
 */
package com.galmeno.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmeno.base.utils.ScreenManager;
import com.galmeno.base.utils.UIUtils;

public abstract class BaseDialog extends Dialog {
    //背景半透明
    private final int SHALLOW_BLACK = 0x80000000;
    protected RelativeLayout mAllLayout;
    protected Context mContext;
    private ScreenManager mScreenManager;

    //Dialog所有布局
    private RelativeLayout.LayoutParams mAllParams;
    //布局的布局参数
    private LinearLayout.LayoutParams layoutParams;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Subclasses return false to keep the full-screen wrapper without the backdrop colour.
     */
    protected boolean isShowBg() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // When getLayoutView returns a view it is called twice, so an override must return the
        // same instance both times or the first one is dropped.
        View view = getLayoutView() == null ? UIUtils.inflate(getLayoutID()): getLayoutView();
        //将layout添加到RelativeLayout上
        mAllLayout.addView(view ,layoutParams);
        //layout居中。
        mAllLayout.setGravity(Gravity.CENTER);
        //按需设置半透明背景
        if(isShowBg())
            mAllLayout.setBackgroundColor(SHALLOW_BLACK);
        //将RelativeLayout添加到showDialog
        setContentView(mAllLayout ,mAllParams);
        // These hooks run after setContentView, so findViewById on the dialog already reaches the
        // subclass views.
        initView();
        initListener();
        initData();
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
    public abstract void initView();

    /**
     *   绑定监听器事件
     */
    public abstract void initListener();

    /**
     *   加载数据
     */
    public abstract void initData();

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
        // Height is the larger of ScreenManager's static screenHeight and getScreenHeight(), e.g.
        // 1920 and 1800 gives 1920; the content itself spans the full width with wrap_content
        // height.
        int screenHeight = ScreenManager.screenHeight;
        if(screenHeight < mScreenManager.getScreenHeight()) {
            screenHeight = mScreenManager.getScreenHeight();
        }
        mAllParams = new RelativeLayout.LayoutParams(mScreenManager.getScreenWidth(), screenHeight);
        layoutParams = new LinearLayout.LayoutParams(mScreenManager.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key without passing it to Dialog, which keeps the dialog
            // open.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
