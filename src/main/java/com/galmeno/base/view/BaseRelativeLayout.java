/*
 * Abstract RelativeLayout base with the same shared fields and setup hooks as BaseLinearLayout.
 * Each of the three constructors creates the inflater from getContext() once super has returned;
 * the other fields stay unassigned and no hook is called, so a subclass must fill them and call
 * addView, initParams and init itself.
 */
package com.galmeno.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galmeno.base.utils.ViewFinder;

public abstract class BaseRelativeLayout extends RelativeLayout {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 布局的宽高参数
     */
    protected LinearLayout.LayoutParams layoutParams;
    /**
     * view寻找器
     */
    protected ViewFinder viewFinder;
    /**
     * 主视图
     */
    protected View rootView;
    /**
     * 父布局加载器
     */
    protected LayoutInflater mLayoutInflater;

    public BaseRelativeLayout(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    /**
     *   添加视图
     */
    public abstract void addView();

    /**
     *   初始化参数
     */
    public abstract void initParams();

    /**
     *   初始化
     */
    public abstract void init();
}
