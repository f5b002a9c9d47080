// Small stand-in for SmartRefreshLayout 1.x, written for this project.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Declares far fewer methods than SmartRefreshLayout's RefreshLayout interface.
 */
public interface RefreshLayout {

    RefreshLayout setDragRate(float rate);

    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
