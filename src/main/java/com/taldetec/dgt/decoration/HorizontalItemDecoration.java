/*
 * Draws 1dp dividers between RecyclerView items and reserves room for them. getItemOffsets uses
 * adapter positions and the grid span count to add a right gap except on the last column, and a
 * bottom gap except on the last row. onDraw paints lines into those gaps: one under every attached
 * child, and one to the right of each child except the last attached one.
 */
package com.taldetec.dgt.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int space;
    /**
     * Opaque ARGB colour shared by both line directions.
     */
    public static final int DIVIDE_LINE_COLOR = 0xFF3F4548;
    private Paint paint = new Paint();

    public HorizontalItemDecoration(Context context) {
        this.mContext = context;
        // One device-independent pixel, rounded to pixels. It serves as the gap size in
        // getItemOffsets and as the stroke width.
        this.space = dp2px(1);
        paint.setColor(DIVIDE_LINE_COLOR);
        paint.setStrokeWidth(space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Each line is space tall and sits just under the child's bottom margin. It reaches space past
     * the right margin so it also covers the corner where it meets the vertical gap.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int left_padding = 0;
        int right_padding = space;
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin - left_padding;
            final int right = child.getRight() + params.rightMargin + right_padding;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + space;
            Rect rect = new Rect(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    /**
     * The index i counts attached children, not adapter positions, so the skipped line belongs to
     * the last visible child.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + space;
            if (i != childSize-1) {
                Rect rect = new Rect(left, top, right, bottom);
                c.drawRect(rect, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int postion = parent.getChildLayoutPosition(view);
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        // Single-row case, e.g. 3 items with span 4 gives ceil(0.75) = 1. Only a right gap is
        // needed, and no bottom gap at all.
        if (Math.ceil(childCount / (double) spanCount) == 1) {
            if (isLastColumn(postion, parent)) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, space, 0);
            }
        } else {
            // The last row gets no bottom gap, so no divider space is left after the final row.
            if (isLastRow(postion, parent)) {
                if (isLastColumn(postion, parent)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, space, 0);
                }
            } else {
                if (isLastColumn(postion, parent)) {
                    outRect.set(0, 0, 0, space);
                } else {
                    outRect.set(0, 0, space, space);
                }
            }
        }
    }

    private boolean isLastRow(int pos, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int childCount = parent.getAdapter().getItemCount();
            // Example with span 3 and 7 items, which is 3 rows: pos 5 gives ceil(6/3) = 2 < 3, so
            // not last; pos 6 gives 3, so last. Non-grid managers skip this check and always count
            // as the last row, so they get no bottom gap.
            if (Math.ceil((pos + 1) / (double) spanCount) < Math.ceil(childCount / (double) spanCount)) {
                return false;
            }
        }
        return true;
    }

    private boolean isLastColumn(int pos, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = getSpanCount(parent);
            // Example with span 3: positions 2, 5 and 8 close a row.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        // GridLayoutManager is a LinearLayoutManager too, so it also reaches this check
        if (layoutManager instanceof LinearLayoutManager) {
            // Here position is compared with the adapter count, not with the number of currently
            // attached child views.
            if (parent.getAdapter().getItemCount()-1 == pos) {
                return true;
            }
        }

        return false;
    }

    /**
     * Non-grid layouts count as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private int dp2px(int dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. At density 2.75, 1dp gives 3.25, which becomes
        // 3.
        return (int) (dpValue * scale + 0.5f);
    }

}
