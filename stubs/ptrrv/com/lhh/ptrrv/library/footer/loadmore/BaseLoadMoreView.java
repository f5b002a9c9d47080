// Small stand-in for PullToRefreshRecyclerView (com.lhh.ptrrv), written for this project.
package com.lhh.ptrrv.library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Load-more footer, drawn as an item decoration in a band of mLoadMorePadding pixels below the
 * last item while a page is loading. Subclasses draw the band in onDrawLoadMore.
 */
public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected String mLoadMoreString = "";
    protected int mLoadMorePadding;
    /** 本次绘制的底部区域，调用 onDrawLoadMore 前设置 */
    protected final Rect mFooterRect = new Rect();
    private boolean mVisible;
    private OnDrawListener mOnDrawListener;

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
    }

    public void setLoadmoreString(String text) {
        this.mLoadMoreString = text == null ? "" : text;
    }

    public void setLoadMorePadding(int padding) {
        this.mLoadMorePadding = padding;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.mOnDrawListener = listener;
    }

    /** Shown by the list while a page is loading. */
    public void setLoadMoreVisible(boolean visible) {
        if (mVisible != visible) {
            mVisible = visible;
            mRecyclerView.invalidateItemDecorations();
        }
    }

    public boolean isLoadMoreVisible() {
        return mVisible;
    }

    protected abstract void onDrawLoadMore(Canvas c, RecyclerView parent);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (mVisible && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = mLoadMorePadding;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!mVisible) {
            return;
        }
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != last) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            mFooterRect.set(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + mLoadMorePadding);
            // 监听返回 true 表示已自行绘制
            if (mOnDrawListener == null || !mOnDrawListener.onDrawLoadMore(c, parent)) {
                onDrawLoadMore(c, parent);
            }
            return;
        }
    }

    public interface OnDrawListener {
        boolean onDrawLoadMore(Canvas c, RecyclerView parent);
    }
}
