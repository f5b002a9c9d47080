// Small stand-in for handmark Android-PullToRefresh, written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps a scrollable view. Pulling down at the top calls onPullDownToRefresh, pulling up at the
 * end calls onPullUpToRefresh (as the Mode allows); onRefreshComplete ends either.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final SwipeRefreshLayout swipeLayout;
    private final ProgressBar footerProgress;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean pullingUp;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // Pull-down here shows a SwipeRefreshLayout spinner, unlike the library, which slides in
        // its own loading header.
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(refreshableView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(footerProgress, lp);
        applyMode();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        applyMode();
    }

    private void applyMode() {
        swipeLayout.setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
        pullingUp = false;
        footerProgress.setVisibility(GONE);
    }

    /** 列表已到底且继续上拉时触发加载更多 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean fromEnd = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
                // This stub starts the pull-up load once the finger moves past the touch slop at
                // the end of the list, while the library waits for a pull past its footer and
                // calls onPullUpToRefresh only on release.
                if (fromEnd && !pullingUp && !swipeLayout.isRefreshing() && downY - ev.getY() > touchSlop
                        && !refreshableView.canScrollVertically(1)) {
                    pullingUp = true;
                    footerProgress.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onPullUpToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
