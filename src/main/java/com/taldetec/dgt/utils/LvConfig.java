/*
 * Sets up a PullToRefreshRecyclerView once, in its constructor: swipe refresh on, a load-more
 * footer, a layout manager chosen by type, and an empty view. Refresh and load-more gestures are
 * forwarded to an LvLoadOrRefresh that can be attached later through setLvLoadOrRefresh; until one
 * is set those gestures are ignored.
 */
package com.taldetec.dgt.utils;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taldetec.dgt.R;
import com.taldetec.dgt.widgets.DefaultView;
import com.taldetec.dgt.widgets.DemoLoadMoreView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.footer.loadmore.BaseLoadMoreView;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.UIUtils;

public class LvConfig {

    private PullToRefreshRecyclerView ptrRecyclerView;
    private Context context;
    private DefaultView defaultView;
    /**
     * 1 vertical list, 2 two-column grid, 3 two-column staggered grid; any other value sets no
     * layout manager in init.
     */
    private int managerType;


    public void setLvLoadOrRefresh(LvLoadOrRefresh lvLoadOrRefresh) {
        this.lvLoadOrRefresh = lvLoadOrRefresh;
    }

    /**
     * May stay null; both listeners check it on each event, so it can be set or replaced after
     * construction.
     */
    private LvLoadOrRefresh lvLoadOrRefresh;

    public LvConfig(PullToRefreshRecyclerView ptrRecyclerView, Context context, DefaultView defaultView) {
        // Defaults to the plain vertical list layout (type 1).
        this(ptrRecyclerView, context, defaultView, 1);
    }

    /**
     * 列表类型： 1列表，2网格，3瀑布流
     */
    public LvConfig(PullToRefreshRecyclerView ptrRecyclerView, Context context, DefaultView defaultView, int managerType) {
        this.ptrRecyclerView = ptrRecyclerView;
        this.context = context;
        this.defaultView = defaultView;
        this.managerType = managerType;
        // init must run before initListener, which reads the load-more footer that init installs.
        init();
        initListener();
    }

    private void init() {
        ptrRecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(context, ptrRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString(UIUtils.getString(R.string.loading));
        // The footer text comes from the loading string resource.
        loadMoreView.setLoadMorePadding(100);

        switch (managerType) {

            case 1:
                ptrRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case 2:
                GridLayoutManager gm = new GridLayoutManager(context, 2);
                gm.setOrientation(GridLayoutManager.VERTICAL);
                ptrRecyclerView.setLayoutManager(gm);
                break;
            case 3:
                StaggeredGridLayoutManager sm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                ptrRecyclerView.setLayoutManager(sm);
                break;


        }

        ptrRecyclerView.setLoadMoreFooter(loadMoreView);
        // Starts in the state that permits loading more, before any data has arrived.
        ptrRecyclerView.onFinishLoading(true, false);
        // defaultView is shown in place of the list when it holds no items.
        ptrRecyclerView.setEmptyView(defaultView);
    }

    private void initListener() {
        ptrRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more events arriving before a callback is attached are dropped.
                if(EmptyUtils.isEmpty(lvLoadOrRefresh)){
                    return;
                }
                lvLoadOrRefresh.onLoadMoreItems();

            }
        });

        ptrRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh events are likewise dropped while no callback is attached.
                if(EmptyUtils.isEmpty(lvLoadOrRefresh)){
                    return;
                }
                lvLoadOrRefresh.onRefresh();
            }
        });

        ptrRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                return false;
            }

        });
    }

    /**
     * Receives the two gestures forwarded from the list: load more at the end, and pull-down
     * refresh.
     */
    public interface LvLoadOrRefresh {
        void onLoadMoreItems();

        void onRefresh();
    }
}
