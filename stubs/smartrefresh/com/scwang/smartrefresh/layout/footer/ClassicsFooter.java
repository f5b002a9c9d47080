// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A spinner and a line of text telling the load-more state. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * Builds only a spinner and a title; SmartRefreshLayout's ClassicsFooter also has an arrow
     * image, shown while the footer is pulled.
     */
    private final ProgressBar progress;
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(60));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        title = new TextView(context);
        title.setTextSize(15);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(title, lp);
        onMoving(0, false, false);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 进度图标大小，单位 dp */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = dp(size);
        lp.height = dp(size);
        progress.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /** colors[0] 背景色，colors[1] 文字和图标颜色 */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    @Override
    public void onMoving(float percent, boolean loading, boolean noMoreData) {
        progress.setVisibility(loading && !noMoreData ? VISIBLE : GONE);
        if (noMoreData) {
            title.setText("没有更多数据了");
        } else if (loading) {
            title.setText("正在加载...");
        } else {
            title.setText(percent >= 1f ? "释放立即加载" : "上拉加载更多");
        }
    }
}
