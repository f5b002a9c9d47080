/*
 * Binds each search history string into a row with a remove icon and a clickable body, and
 * forwards both actions to one OnSearchHistoryChangeListener set through the setter. The adapter
 * only reports events; the listener's owner decides how the list changes.
 */
package com.taldetec.dgt.adapter.contact

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldetec.dgt.R

/**
 * 搜索历史列表
 */
class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    private var onSearchHistoryChangeListener: OnSearchHistoryChangeListener? = null

    constructor(layoutResId: Int, data: MutableList<String>?) : super(layoutResId, data)
    constructor(data: MutableList<String>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    fun setOnSearchHistoryChangeListener(onSearchHistoryChangeListener: OnSearchHistoryChangeListener?) {
        this.onSearchHistoryChangeListener = onSearchHistoryChangeListener
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_search_content, item)

        helper.getView<View>(R.id.iv_remove).setOnClickListener {
            // layoutPosition is read when the icon is tapped, not when the row is bound, so it
            // gives the row's place in the list at the moment of the tap.
            onSearchHistoryChangeListener!!.removeItem(item, helper.layoutPosition)
        }

        helper.itemView.setOnClickListener {
            // Row taps are ignored while no listener is set.
            if (null != onSearchHistoryChangeListener){
                onSearchHistoryChangeListener!!.onItemClick(item)
            }
        }


    }

    interface OnSearchHistoryChangeListener {
        fun removeItem(keyWord: String?, position: Int)
        fun onItemClick(keyWord: String?)
    }

}
