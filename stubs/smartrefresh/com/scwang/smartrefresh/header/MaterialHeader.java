// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A round spinner that grows in while pulled and spins while refreshing. */
public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar progress;
    private final GradientDrawable circle = new GradientDrawable();

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        progress = new ProgressBar(context);
        int pad = (int) (6 * dp);
        progress.setPadding(pad, pad, pad, pad);
        progress.setBackground(circle);
        addView(progress, new LayoutParams((int) (40 * dp), (int) (40 * dp), Gravity.CENTER));
        setMinimumHeight((int) (64 * dp));
        onMoving(0, false);
    }

    @Override
    public View getView() {
        return this;
    }

    /** colors[0] 圆底色，colors[1] 进度条颜色 */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            circle.setColor(colors[0]);
        }
        if (colors.length > 1) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        }
    }

    @Override
    public void onMoving(float percent, boolean refreshing) {
        float scale = refreshing ? 1f : Math.min(1f, percent);
        progress.setScaleX(scale);
        progress.setScaleY(scale);
        progress.setAlpha(scale);
    }
}
