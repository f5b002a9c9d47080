// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view with a header above it and a footer below it. Pulling the content down
 * past the header calls onRefresh; pulling it up past the footer, or scrolling a RecyclerView to
 * its end, calls onLoadMore. finishRefresh / finishLoadMore put the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private View mScrollTarget;
    private OnRefreshLoadMoreListener mListener;
    private float mDragRate = 0.5f;
    private int[] mPrimaryColors;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private int mSpinner;
    private float mDownY;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupChildren();
    }

    private void setupChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext());
            addView(mHeader.getView());
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView());
        }
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        if (mContent != null && mScrollTarget == null) {
            View target = findScrollTarget(mContent);
            mScrollTarget = target != null ? target : mContent;
            if (mScrollTarget instanceof RecyclerView) {
                ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        // 滚动到底自动加载更多
                        if (dy > 0 && !rv.canScrollVertically(1) && canAutoLoadMore()) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (canAutoLoadMore()) {
                                        startLoadMore();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /** 内容里第一个可滚动的控件，没有时为 null */
    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View headerView() {
        return mHeader == null ? null : mHeader.getView();
    }

    private View footerView() {
        return mFooter == null ? null : mFooter.getView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == headerView() || child == footerView()
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView()) {
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footerView()) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    private int headerHeight() {
        return Math.max(1, headerView() == null ? 1 : headerView().getHeight());
    }

    private int footerHeight() {
        return Math.max(1, footerView() == null ? 1 : footerView().getHeight());
    }

    /** spinner > 0 露出 header，< 0 露出 footer */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        // The spinner jumps straight to its new offset through scrollTo, with no animation, so
        // finishRefresh, finishLoadMore and a release short of the header all snap the content
        // back at once; the library animates this return instead.
        scrollTo(0, -spinner);
    }

    private boolean contentAllowsLoadMore() {
        return mEnableLoadMoreWhenContentNotFull || mScrollTarget == null
                || mScrollTarget.canScrollVertically(-1) || mScrollTarget.canScrollVertically(1);
    }

    private boolean canAutoLoadMore() {
        return mState == IDLE && !mNoMoreData && mListener != null && contentAllowsLoadMore();
    }

    /** 判断手势是否开始下拉/上拉 */
    private boolean startPull(float y) {
        if (mState != IDLE || mScrollTarget == null || !isEnabled()) {
            return false;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && !mScrollTarget.canScrollVertically(-1)) {
            mState = PULL_DOWN;
        } else if (dy < -mTouchSlop && !mScrollTarget.canScrollVertically(1) && contentAllowsLoadMore()) {
            mState = PULL_UP;
        }
        return mState != IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY());
            default:
                return mState == PULL_DOWN || mState == PULL_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startPull(ev.getY());
                }
                int offset = (int) ((ev.getY() - mDownY) * mDragRate);
                if (mState == PULL_DOWN) {
                    int max = headerHeight() * 2;
                    // The offset follows the finger linearly, scaled by mDragRate and cut off hard
                    // at twice the header height; the library instead damps the pull so it resists
                    // more the farther it goes.
                    moveSpinner(Math.max(0, Math.min(max, offset)));
                    mHeader.onMoving(mSpinner / (float) headerHeight(), false);
                } else if (mState == PULL_UP) {
                    int max = footerHeight() * 2;
                    moveSpinner(Math.min(0, Math.max(-max, offset)));
                    mFooter.onMoving(-mSpinner / (float) footerHeight(), false, mNoMoreData);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULL_DOWN) {
                    if (mSpinner >= headerHeight()) {
                        startRefresh();
                    } else {
                        reset();
                    }
                } else if (mState == PULL_UP) {
                    if (-mSpinner >= footerHeight() && !mNoMoreData) {
                        startLoadMore();
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        moveSpinner(headerHeight());
        mHeader.onMoving(1f, true);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        moveSpinner(-footerHeight());
        mFooter.onMoving(1f, true, mNoMoreData);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void reset() {
        mState = IDLE;
        moveSpinner(0);
        if (mHeader != null) {
            mHeader.onMoving(0f, false);
        }
        if (mFooter != null) {
            mFooter.onMoving(0f, false, mNoMoreData);
        }
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        this.mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.onMoving(mState == LOADING ? 1f : 0f, mState == LOADING, noMoreData);
        }
        return this;
    }
}
