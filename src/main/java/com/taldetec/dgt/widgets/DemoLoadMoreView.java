/*
 * Draws a RecyclerView load-more footer: a gray 270° arc followed by mLoadMoreString, with the
 * pair centered inside mFooterRect. The arc's start angle comes from the uptime clock. Each draw
 * also posts another invalidation, so while the footer is drawn it keeps redrawing and the arc
 * turns once per second.
 */
package com.taldetec.dgt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

/**
 * 列表底部“加载中”：一个转动的圆弧加文字，画在最后一项下方的区域中间。
 */
public class DemoLoadMoreView extends BaseLoadMoreView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Screen density, used to turn dp sizes into pixels for the text size, stroke width, arc
     * radius and gap.
     */
    private final float density;

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        arcPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onDrawLoadMore(Canvas c, RecyclerView parent) {
        float radius = 8 * density;
        float gap = 8 * density;
        float textWidth = textPaint.measureText(mLoadMoreString);
        // Centers the whole arc-plus-text group. Example: density 2 gives radius 16 and gap 16;
        // with text 100 px wide the group is 32+16+100 = 148 px, so it starts 74 px left of the
        // footer's center.
        float left = mFooterRect.centerX() - (radius * 2 + gap + textWidth) / 2;
        float centerY = mFooterRect.centerY();

        arcRect.set(left, centerY - radius, left + radius * 2, centerY + radius);
        // Maps the millisecond part of uptime onto 0–360°. Example: 250 ms gives 90°, and the
        // angle returns to 0 every full second.
        float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
        c.drawArc(arcRect, start, 270, false, arcPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent+descent puts the text's vertical
        // middle on centerY.
        c.drawText(mLoadMoreString, left + radius * 2 + gap, centerY - (fm.ascent + fm.descent) / 2, textPaint);
        // 显示期间持续重绘让圆弧转动
        parent.postInvalidateOnAnimation();
    }
}
