/*
 * Lists Tag entries, showing each key as text and giving a row the danxuan_xuanzhong image when
 * its desc equals the adapter's desc. Assigning desc rebinds every row, so the mark moves without
 * the caller notifying the adapter. Taps on ll_choose_contain reach the base adapter's child-click
 * listener.
 */
package com.taldetec.dgt.adapter.setting

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldetec.dgt.R
import com.taldetec.dgt.model.inner.Tag
import com.galmeno.base.utils.LogUtil

class ConfigUrlAdapter : BaseQuickAdapter<Tag, BaseViewHolder> {
    var desc: String? = null
        set(value) {
            field = value
            // Rebinds all rows so that both the previously marked row and the newly matching row
            // redraw.
            notifyDataSetChanged()
        }

    constructor(layoutResId: Int, data: MutableList<Tag>?) : super(layoutResId, data)
    constructor(data: MutableList<Tag>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: Tag?) {
        helper.addOnClickListener(R.id.ll_choose_contain)
        val tvUrl: TextView? = helper.getView(R.id.tv_choose_url)
        tvUrl?.apply {
            text = item?.key
        }
        LogUtil.logE(item?.desc.toString())

        //处理单选按钮
        val ivRadio = helper.getView<ImageView>(R.id.iv_radio)
        // A null or empty desc means no row matches, so every row gets danxuan_weixuan.
        if (TextUtils.isEmpty(desc)) {
            ivRadio.setImageResource(R.mipmap.danxuan_weixuan)
        } else {
            if (desc == item!!.desc) {
                ivRadio.setImageResource(R.mipmap.danxuan_xuanzhong)
            } else {
                ivRadio.setImageResource(R.mipmap.danxuan_weixuan)
            }
        }

    }

}
