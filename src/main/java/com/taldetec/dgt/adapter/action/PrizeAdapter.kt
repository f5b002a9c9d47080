/*
 * Binds one prize row: its name, its rounded image, an address line and a status text. Which
 * callback the row's click invokes depends on whether the item has an address. Rows without one
 * prompt the user to set it and call bindAddress. Rows with one show the address, user name and
 * phone, plus a status of waiting or shipped with the trace number, and call orderNumber. The
 * click handlers dereference prizeCallback with !!, so it must be set before a row is tapped. Only
 * the first constructor sets it; otherwise the public property must be assigned.
 */
package com.taldetec.dgt.adapter.action

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldetec.dgt.R
import com.taldetec.dgt.model.http.action.ActionListModel
import com.taldetec.dgt.utils.ImageLoaderConfig
import com.nostra13.universalimageloader.core.ImageLoader
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.LogUtil
import com.galmeno.base.utils.StringUtils

class PrizeAdapter : BaseQuickAdapter<ActionListModel, BaseViewHolder> {

    var prizeCallback: PrizeCallback? = null

    /**
     * Assigning desc rebinds every row through notifyDataSetChanged.
     */
    var desc: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    constructor(layoutResId: Int, data: MutableList<ActionListModel>?, prizeCallback: PrizeCallback) : super(
        layoutResId,
        data
    ) {
        this.prizeCallback = prizeCallback
    }

    constructor(data: MutableList<ActionListModel>?) : super(data)
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: ActionListModel?) {
        // Assumes a non-null item; a null one throws here.
        LogUtil.logE("test-->" + item!!.prizeName)
        var llPrizeContain = helper.getView<LinearLayout>(R.id.ll_prize_contain)
        var ivPrizeImg = helper.getView<ImageView>(R.id.iv_prize_img)
        var tvPrizeName = helper.getView<TextView>(R.id.tv_prize_name)
        var tvPrizeAddress = helper.getView<TextView>(R.id.tv_prize_address)
        var tvPrizeStatus = helper.getView<TextView>(R.id.tv_prize_status)
        val prizeImgUrl = item.prizeImgUrl
        val traceNumber = item.traceNumber
        tvPrizeName.text = item.prizeName
        // The row's model is stored as the view tag on both the status text and the container.
        tvPrizeStatus.tag = item
        llPrizeContain.tag = item


        val address = item.address
        if (StringUtils.isEmpty(address)) {
            tvPrizeAddress.visibility = View.VISIBLE
            tvPrizeAddress.text = "您还未设置地址，点击设置"
            tvPrizeStatus.text = "去设置"
            // Each branch installs its own listener. Row views are recycled, so setting it on
            // every bind keeps a row from keeping the other branch's action.
            llPrizeContain.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    prizeCallback!!.bindAddress(item)
                }
            })

        } else {
            // Pieces are joined with single spaces; e.g. address "A", userName "B" and phone "C"
            // give "A B C".
            val strBuffer = StringBuffer()
            strBuffer.append(address)
                .append(" ")
                .append(item.userName)
                .append(" ")
                .append(item.phone)
            tvPrizeAddress.visibility = View.VISIBLE
            tvPrizeAddress.text = strBuffer.toString()
            // An empty trace number means not shipped yet; otherwise the number is appended after
            // the shipped label.
            if (EmptyUtils.isEmpty(traceNumber)) {
                tvPrizeStatus.text = "等待发货"
            }else{
                tvPrizeStatus.text = "已发货，运单号:"+traceNumber
            }
            llPrizeContain.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    prizeCallback!!.orderNumber(item)
                }
            })

        }



        ImageLoader.getInstance()
            .displayImage(prizeImgUrl, ivPrizeImg, ImageLoaderConfig.initRoundedAdapterOptions())
        when (item.status) {
            1 -> {

            }
            2 -> {

            }
        }
    }

    /**
     * Both methods receive the row's item. bindAddress is used for rows without an address, and
     * orderNumber for rows with one.
     */
    interface PrizeCallback {
        fun bindAddress(item: ActionListModel?);

        fun orderNumber(item: ActionListModel?);
    }
}
