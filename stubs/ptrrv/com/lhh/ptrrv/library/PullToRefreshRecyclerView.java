// Small stand-in for PullToRefreshRecyclerView (com.lhh.ptrrv), written for this project.
package com.lhh.ptrrv.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;

/**
 * SwipeRefreshLayout around a RecyclerView: pull down refreshes, reaching the last item asks the
 * PagingableListener for the next page, and an empty view covers the list while it has no items.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    private final FrameLayout container;
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private View emptyView;
    private BaseLoadMoreView loadMoreFooter;
    private PagingableListener pagingableListener;
    private boolean hasMoreItems;
    private boolean loading;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public PullToRefreshRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        container.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // 滚动回调可能在布局过程中，延后处理
                if (canLoadMore()) {
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            startLoadMore();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        return recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(emptyObserver);
        }
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setLoadMoreFooter(BaseLoadMoreView footer) {
        if (loadMoreFooter != null) {
            recyclerView.removeItemDecoration(loadMoreFooter);
        }
        loadMoreFooter = footer;
        if (footer != null) {
            recyclerView.addItemDecoration(footer);
            footer.setLoadMoreVisible(loading);
        }
    }

    public BaseLoadMoreView getLoadMoreFooter() {
        return loadMoreFooter;
    }

    public void setPagingableListener(PagingableListener listener) {
        this.pagingableListener = listener;
    }

    /**
     * Ends the current page load. hasMoreItems false stops further load-more calls until it is
     * called again with true.
     */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        // needSetSelection is ignored in this stub; the library uses it to adjust the list's
        // scroll position after a page has loaded.
        this.hasMoreItems = hasMoreItems;
        this.loading = false;
        if (loadMoreFooter != null) {
            loadMoreFooter.setLoadMoreVisible(false);
        }
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    public void setEmptyView(View view) {
        if (emptyView != null && emptyView != view) {
            container.removeView(emptyView);
        }
        emptyView = view;
        if (view != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            boolean empty = adapter == null || adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    private boolean canLoadMore() {
        if (pagingableListener == null || !hasMoreItems || loading || isRefreshing() || adapter == null) {
            return false;
        }
        int count = adapter.getItemCount();
        if (count == 0) {
            return false;
        }
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            last = Math.max(last, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
        }
        return last >= count - 1;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        if (loadMoreFooter != null) {
            loadMoreFooter.setLoadMoreVisible(true);
        }
        pagingableListener.onLoadMoreItems();
    }

    public interface PagingableListener {
        void onLoadMoreItems();
    }
}
