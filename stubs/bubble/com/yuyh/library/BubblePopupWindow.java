// Small stand-in for the BubblePopupWindow of ImageSelector (com.yuyh.library) written for this project.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** 气泡弹窗：内容放在圆角气泡里，箭头指向 anchor；点外部关闭 */
public class BubblePopupWindow extends PopupWindow {

    private static final int BUBBLE_COLOR = 0xFF4C4C4C;

    private final Context context;
    private final LinearLayout container;
    private final ArrowView arrow;
    private final LinearLayout bubble;

    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(context);
        bubble = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(BUBBLE_COLOR);
        bg.setCornerRadius(dp(4));
        bubble.setBackground(bg);
        arrow = new ArrowView(context);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bubble.removeAllViews();
        bubble.addView(view);
    }

    /**
     * @param gravity      Gravity.LEFT / RIGHT / TOP / BOTTOM：气泡在 anchor 的哪一侧
     * @param bubbleOffset 箭头偏离中心的距离（px）
     */
    public void show(View anchor, int gravity, float bubbleOffset) {
        boolean horizontal = gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
        boolean arrowFirst = gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM;
        arrow.direction = gravity;
        container.removeAllViews();
        container.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int a = dp(8);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(horizontal ? a : 2 * a, horizontal ? 2 * a : a);
        if (horizontal) {
            alp.topMargin = (int) bubbleOffset;
        } else {
            alp.leftMargin = (int) bubbleOffset;
        }
        if (arrowFirst) {
            container.addView(arrow, alp);
            container.addView(bubble);
        } else {
            container.addView(bubble);
            container.addView(arrow, alp);
        }

        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int x;
        int y;
        switch (gravity) {
            case Gravity.LEFT:
                x = loc[0] - w;
                y = loc[1] + (anchor.getHeight() - h) / 2;
                break;
            case Gravity.RIGHT:
                x = loc[0] + anchor.getWidth();
                y = loc[1] + (anchor.getHeight() - h) / 2;
                break;
            case Gravity.TOP:
                x = loc[0] + (anchor.getWidth() - w) / 2;
                y = loc[1] - h;
                break;
            default:
                x = loc[0] + (anchor.getWidth() - w) / 2;
                y = loc[1] + anchor.getHeight();
                break;
        }
        if (isShowing()) {
            update(x, y, w, h);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 三角箭头，尖端朝向 anchor */
    private static class ArrowView extends View {
        int direction = Gravity.LEFT;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(BUBBLE_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (direction) {
                case Gravity.LEFT: // 气泡在左，箭头朝右
                    path.moveTo(0, 0);
                    path.lineTo(w, h / 2);
                    path.lineTo(0, h);
                    break;
                case Gravity.RIGHT:
                    path.moveTo(w, 0);
                    path.lineTo(0, h / 2);
                    path.lineTo(w, h);
                    break;
                case Gravity.TOP:
                    path.moveTo(0, 0);
                    path.lineTo(w / 2, h);
                    path.lineTo(w, 0);
                    break;
                default:
                    path.moveTo(0, h);
                    path.lineTo(w / 2, 0);
                    path.lineTo(w, h);
                    break;
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
