/*
 * Paged list of the user's redeemed prizes. Pull-to-refresh and load-more call loadData, which
 * records whether this is page 1 and asks the presenter for that page. prizeListSuccess then
 * either replaces or appends the rows according to that flag. Binding a delivery address is a
 * round trip: bindAddress remembers the row and opens the address picker with request code 4.
 * onActivityResult sends the chosen id with that row to the presenter, and its success reloads
 * page 1. Other callbacks fill the praise count and the draw codes, and orderNumber opens a
 * parcel-tracking page.
 */
package com.taldetec.dgt.activity.settting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldetec.dgt.R
import com.taldetec.dgt.activity.common.CommonWebActivity
import com.taldetec.dgt.adapter.action.PrizeAdapter
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.base.IntentConstant
import com.taldetec.dgt.model.http.action.ActionListModel
import com.taldetec.dgt.model.http.action.BigWinPrizeModel
import com.taldetec.dgt.model.inner.common.CommonWebModel
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.params.IntentParams
import com.taldetec.dgt.presenter.user.ActionListPresenter
import com.taldetec.dgt.utils.ListViewHelper
import com.taldetec.dgt.utils.RefreshLayoutUtils
import com.galmeno.base.utils.ActivitySkip
import com.galmeno.base.utils.EmptyUtils
import com.galmeno.base.utils.LogUtil
import com.galmeno.base.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_action_list.*

/**
 * 功能   兑换页面
 */

@ViewInit(layoutName = "activity_action_list", title = "我的兑换")
class ActionListActivity : MvpActivity<ActionListPresenter>(), PrizeAdapter.PrizeCallback {

    private var listViewHelper: ListViewHelper? = null
    private var prizeAdapter: PrizeAdapter? = null
    // Set by loadData and read by prizeListSuccess, so a response is treated as refresh or append
    // according to the most recent request.
    private var isRefresh: Boolean = true
    // Holds the row between bindAddress and onActivityResult; the result is ignored if it is null.
    private var optAction: ActionListModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs first so the adapter exists before any listener can load data into it.
        initView()
        initData()
        initListener()
    }

    fun initData() {
        listViewHelper = ListViewHelper()
    }

    private fun initView() {
        prizeAdapter = PrizeAdapter(R.layout.layout_item_prize, mutableListOf(), this)
        rcPrizeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcPrizeList.adapter = prizeAdapter
    }

    fun loadData(page: Int) {
        // Page 1 marks a refresh, which replaces the list; any other page appends.
        isRefresh = page == 1
        presenter.redeemPrizeList(Config.getActivityId(), page)
    }

    fun initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                LogUtil.logE("test-->")
                // The next page number is worked out by ListViewHelper from the adapter and a page
                // size of 20.
                loadData(listViewHelper!!.getSize(prizeAdapter, 20))
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                LogUtil.logE("test-->end----")
                loadData(1)
            }

        })
    }


    fun prizeListSuccess(total: Int?, pageNumber: Int, pageSize: Int, prizeList: List<ActionListModel>?) {
        // The refresh layout's state is set before the list is updated, so it also changes when
        // prizeList is null and the adapter is left as it was.
        val isHaveMoreData = RefreshLayoutUtils.isHaveMoreData(pageNumber, pageSize, total)
        RefreshLayoutUtils.setRefreshLayoutStatus(smartRefreshLayout,isRefresh,isHaveMoreData)

        if (isRefresh) {
            prizeList?.apply {
                prizeAdapter!!.replaceData(this)
            }
        } else {
            prizeList?.apply {
                prizeAdapter!!.addData(this)
            }
        }

    }

    /**
     * 绑定地址
     */
    override fun bindAddress(item: ActionListModel?) {
        optAction = item
        val params = IntentParams()
        ActivitySkip(AddressManagerActivity::class.java, this).apply {
            // Type 2 and request code 4 must match the check in onActivityResult.
            params.type = 2
            startActivityForResult(params, 4)
        }

    }

    fun praiseNumSuccess(praiseNumber: Number) {
        tvPraiseNumber.text = StringBuffer().append("您已集赞").append(praiseNumber).append("个").toString()
    }

    fun bigWinPrize(bigWinPrizeModel: BigWinPrizeModel) {
        val bigTicketCodes = bigWinPrizeModel.bigTicketCodes
        // A null or empty code list hides the notice label and shows a prompt to collect 50 likes
        // instead.
        if (bigTicketCodes.isNullOrEmpty()) {
            tvExchangeCodeNotice.visibility = View.GONE
            tvExchangeCode.visibility = View.VISIBLE
            tvExchangeCode.text = "您没大奖码哦~集满50赞即可抽大奖"
        } else {
            tvExchangeCodeNotice.visibility = View.VISIBLE
            tvExchangeCode.visibility = View.VISIBLE
            val stringBuffer = StringBuffer()
            // Codes are joined with "、" and the trailing separator is cut off, so ["A","B"]
            // becomes "A、B、" and then "A、B".
            bigTicketCodes.forEach { code ->
                stringBuffer.append(code).append("、")
            }
            var string = stringBuffer.toString()
            if (EmptyUtils.isNotEmpty(string)) {
                string = string.substring(0, string.length - 1)
            }
            tvExchangeCode.text = string
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4) {
            if (optAction != null && data != null) {
                val addressId = data.getStringExtra(IntentConstant.ADDRESS_ID) as String
                // Only a non-empty address id triggers the bind request for the remembered row.
                if (EmptyUtils.isNotEmpty(addressId)) {
                    presenter.bindRedeemInfoWithAddress(optAction!!.userActivityRecordId, addressId)
                }
            }

        }
    }

    fun bindRedeemInfoWithAddressSuccess() {
        // Reloads from page 1 so the newly bound row shows its updated state.
        loadData(1)
    }

    override fun orderNumber(item: ActionListModel?) {
        // With no trace number, a toast asks the user to wait for shipping; otherwise a web page
        // opens on the tracking URL that Config builds from the number.
        if (EmptyUtils.isNotEmpty(item!!.traceNumber)) {
            ActivitySkip(CommonWebActivity::class.java, context).apply {
                val params = IntentParams()
                val commonWebModel = CommonWebModel()
                commonWebModel.title = "快递100"
                commonWebModel.url = Config.getKUAIDI100Url(item.traceNumber)
                params.commonWebModel = commonWebModel
                startActivity(params)
            }
        } else {
            ToastUtils.show(context, "等待发货，如果两三天显示发货单号请联系客服。")
        }

    }
}
