/*
 * A row container that slides its content sideways to reveal menu children, by scrolling itself
 * horizontally. onMeasure sizes the row to its first child and sums the menu widths into
 * menuWidth. onLayout places the menus just outside the visible area on the swipe side. Touch
 * handling turns horizontal drags into clamped scrollTo calls and, on release, settles open or
 * closed through a 200 ms animator. A static reference to the open row, shared by all instances,
 * lets a touch on another row close it first.
 */
package com.taldetec.dgt.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，其余子 View 是菜单（如删除按钮）。
 * leftSwipe 为 true 时菜单在右侧、左滑打开，否则在左侧、右滑打开。
 * 同一时间只有一行打开；ios 模式下有行打开时，按下别的行只收起已打开的行，本次手势不再往下传。
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * The row most recently opened by smoothOpen; smoothClose and detaching clear it. Being
     * static, it is shared by every instance in the process.
     */
    private static SwipeMenuLayout sOpened;

    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;

    /**
     * Distance in pixels a finger must move before the movement counts as a drag.
     */
    private final int touchSlop;
    /**
     * Sum of the menu children's measured widths; it is also the scroll limit in either direction.
     */
    private int menuWidth;
    /**
     * downX and downY hold the touch-down point used for drag detection; lastX is the previous x
     * used for incremental scrolling.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Set on ACTION_DOWN when this gesture only closes another row; every later event of that
     * gesture is then swallowed.
     */
    private boolean blocked;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIos(boolean ios) {
        this.ios = ios;
    }

    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A positive layout width is applied exactly. Other widths are measured unconstrained,
            // so each menu takes its preferred width. The height is always forced to the content's
            // measured height.
            int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        getChildAt(0).layout(0, 0, width, height);
        // Example with leftSwipe, width 400 and menus of 80 and 120: menuWidth is 200, and the
        // menus sit at x 400–480 and 480–600. Without leftSwipe they span -200 to 0. Scrolling by
        // ±menuWidth brings them into view.
        int x = leftSwipe ? width : -menuWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), height);
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            // A down on a different row closes the open one. Only in ios mode is the rest of this
            // gesture consumed here.
            if (sOpened != null && sOpened != this) {
                sOpened.smoothClose();
                blocked = ios;
            }
        }
        // 本次手势已用于收起别的行
        if (blocked) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move becomes a drag only past the touch slop and only when it is more
                // horizontal than vertical, so vertical list scrolling still passes through.
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Stops ancestors such as a scrolling list from taking over the gesture while
                    // the row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 打开状态下点内容区只收起，不触发内容点击
                if (isOpened() && isOnContent(ev.getX())) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture only when swiping is enabled, so later moves reach this
                // method only in that case.
                return swipeEnable;
            case MotionEvent.ACTION_MOVE:
                // Drag detection is repeated here because, when no child took the down, later
                // events come straight to onTouchEvent without the intercept check.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left makes lastX - x positive and scrolls the content
                    // further left. Example: lastX 300 to x 280 scrolls by +20, then the result is
                    // clamped.
                    scrollToClamped(getScrollX() + (int) (lastX - ev.getX()));
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps at halfway: with menuWidth 200, a scroll of 101 opens the row and a
                    // scroll of 100 closes it.
                    if (Math.abs(getScrollX()) > menuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean isOpened() {
        // Any nonzero scroll counts as open, including a row partway through an animation.
        return getScrollX() != 0;
    }

    private boolean isOnContent(float x) {
        // Content is the part the opened menu does not cover. Example: width 400 and menuWidth 200
        // with leftSwipe means x below 200; without leftSwipe, x above 200.
        return leftSwipe ? x < getWidth() - menuWidth : x > menuWidth;
    }

    private void scrollToClamped(int x) {
        // Left-swipe rows scroll between 0 and menuWidth; right-swipe rows scroll between
        // -menuWidth and 0.
        int min = leftSwipe ? 0 : -menuWidth;
        int max = leftSwipe ? menuWidth : 0;
        scrollTo(Math.max(min, Math.min(max, x)), 0);
    }

    private void smoothOpen() {
        // Recorded before animating, so a down on another row during the animation already closes
        // this one.
        sOpened = this;
        animateTo(leftSwipe ? menuWidth : -menuWidth);
    }

    private void smoothClose() {
        // Clears the shared reference only when it points to this row, so another open row stays
        // recorded.
        if (sOpened == this) sOpened = null;
        animateTo(0);
    }

    private void animateTo(int target) {
        // Cancelling the running animation keeps two animators from driving scrollX at once. The
        // new animation starts from the current scroll position.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.start();
    }

    // 列表复用时回到关闭状态
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        if (sOpened == this) sOpened = null;
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
