/*
 * Binds each TagModel into a row: the text comes from its optType's value and the icon from its
 * resId. Taps on ll_choose_contain are registered as child clicks for the owning screen to handle.
 */
package com.taldetec.dgt.adapter.setting

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldetec.dgt.R
import com.taldetec.dgt.model.inner.TagModel
import com.galmeno.base.utils.LogUtil

class OptAdapter : BaseQuickAdapter<TagModel, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<TagModel>?) : super(layoutResId, data)
    constructor(data: List<TagModel>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: TagModel?) {
        // Child-click registration makes the base adapter report the container's id and the row
        // position to its child-click listener.
        helper.addOnClickListener(R.id.ll_choose_contain)
        val tvValue: TextView = helper.getView(R.id.tv_value)
        val ivFlowPhoto: ImageView = helper.getView(R.id.iv_flow_photo)
        val optType = item!!.optType
        tvValue.text = optType.value
        ivFlowPhoto.setImageResource(item.resId)
        LogUtil.logE("----->---test---")

    }
}
