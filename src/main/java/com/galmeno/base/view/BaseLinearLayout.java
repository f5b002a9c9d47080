/*
 * Abstract LinearLayout base holding shared fields (context, layout params, ViewFinder, root view,
 * inflater) and three abstract setup hooks. Only the inflater is assigned here and no constructor
 * calls a hook, so subclasses must set the rest and call addView, initParams and init themselves.
 */
package com.galmeno.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galmeno.base.utils.ViewFinder;

public abstract class BaseLinearLayout extends LinearLayout {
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
    protected LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
