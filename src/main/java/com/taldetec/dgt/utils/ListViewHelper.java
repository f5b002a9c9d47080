/*
 * Applies a page of loaded data to a pull-to-refresh list and works out paging numbers and list
 * positions. loadData ends the refresh, then either replaces (type 1) or appends (type 2) the
 * adapter's data, and uses the page size to decide whether more pages may be pulled. getSize turns
 * the adapter's item count into the next page number, and the position helpers subtract the number
 * of header rows.
 */
package com.taldetec.dgt.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.galmeno.base.adapter.QuickAdapter;
import com.galmeno.base.utils.EmptyUtils;

import java.util.List;

public class ListViewHelper {
    /**
     * 列表数据加载
     *
     * @param list            接收到的数据
     * @param type            1 替换数据，2 追加数据
     */
    public void loadData(final PullToRefreshListView refreshListView, List list, QuickAdapter adapter, int type) {
        // Ends the refresh indicator first, whatever the type.
        refreshListView.onRefreshComplete();
        // A page under 20 items is taken as the last, so only pull-down refresh stays enabled; 20
        // or more also allows pulling from the end.
        if (list.size() < 20) {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        switch (type) {
            case 1://默认列表--下拉刷新
                adapter.replaceAll(list);
                break;
            case 2://向下滑动--加载更多
                adapter.addAll(list);
                break;
            // Any other type changes only the refresh state and mode, not the data.
            default:
                break;
        }
    }

    /**
     * 列表数据加载
     *
     * @param list         接收到的数据
     * @param type         1 替换数据，2 追加数据
     * @param MAX          每页条数，少于此数视为最后一页
     */
    public void loadData(PullToRefreshRecyclerView recyclerView, List list,
                         BaseQuickAdapter adapter, int type, int MAX) {
        recyclerView.setOnRefreshComplete();
        switch (type) {
            case 1://默认列表--下拉刷新
                adapter.setEnableLoadMore(true);
                adapter.setNewData(list);
                break;
            case 2://向下滑动--加载更多
                adapter.setEnableLoadMore(true);
                adapter.addData(list);
                break;
            default:
                break;
        }
        // A short page, e.g. 7 items with MAX 20, is treated as the last one and ends further
        // loading; a full page keeps loading enabled.
        if (list.size() < MAX) {//最后一页
            recyclerView.onFinishLoading(false, false);
        } else {
            recyclerView.onFinishLoading(true, false);
        }
    }

    public int getSize(QuickAdapter adapter) {
        // Integer division plus one: 20 items gives 3, and 25 items also gives 3.
        return adapter.getCount() / 10 + 1;
    }

    public int getSize(QuickAdapter adapter, int MAX) {
        return adapter.getCount() / MAX + 1;
    }

    public int getSize(BaseQuickAdapter adapter, int MAX) {
        // A null or empty data list gives 1; 40 items with MAX 20 gives 3.
        return EmptyUtils.isNotEmpty(adapter.getData()) ? adapter.getData().size() / MAX + 1 : 1;
    }

    /**
     * 位置换算
     *
     * @param i 有两个header的情况需要动态-2
     */
    public int getTwoPosition(int i) {
        return i - 2;
    }

    /**
     * 位置换算，有header时-1
     */
    public int getPosition(boolean isHeader, int i) {
        // With one header, adapter position 5 maps to data index 4.
        if (isHeader) {
            return i - 1;
        } else {
            return i;
        }
    }

    /**
     * 位置换算
     *
     * @param i 有四个header的情况需要动态-4
     */
    public int getFourPosition(int i) {
        return i - 4;
    }

    /**
     * 位置换算
     *
     * @param i 有三个header的情况需要动态-3
     */
    public int getThreePosition(int i) {
        return i - 3;
    }
}
