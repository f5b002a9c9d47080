package com.taldetec.dgt.utils

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * @desc：刷新控件操作方法
 */
object RefreshLayoutUtils {

    /**
     * 刷新布局的状态设置
     * @param smartRefreshLayout
     * @param isRefresh 为true 结束刷新，否则结束加载更多
     * @param isHaveMoreData 如果为null 则不设置refreshLayout 是否还有更多数据
     */
    fun setRefreshLayoutStatus(smartRefreshLayout: SmartRefreshLayout, isRefresh: Boolean, isHaveMoreData: Boolean?) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh()
        } else {
            smartRefreshLayout.finishLoadMore()
        }
        // A null value leaves the layout's current no-more-data state as it was.
        isHaveMoreData?.let{
            if (it) {
                smartRefreshLayout.setNoMoreData(false)
            } else {
                smartRefreshLayout.setNoMoreData(true)
            }
        }
    }

    /**
     * 是否有加载更多的数据
     * @param pageNumber 当前页数
     * @param pageSize 每页数量的大小
     * @param total 总数据量
     * @return 有更多的数据 true，不然 false
     */
    fun isHaveMoreData(pageNumber: Int, pageSize: Int, total: Int?): Boolean{
        // Null total means no more data. Example: page 2, size 10, total 25 gives 25 > 20, so
        // there is more. With total 20 there is none.
        return if(total == null) false else
            pageNumber == 1 && total > pageSize || pageNumber != 1 && total > pageSize * pageNumber
    }
}
