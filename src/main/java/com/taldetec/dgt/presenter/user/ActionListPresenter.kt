/*
 * Supports the prize activity list screen. onCreate starts three independent requests using the
 * stored user id and the configured activity id: the redeemed prize list from page 1, the user's
 * like count, and the big prize data. Each success callback pushes its parsed result to
 * ActionListActivity. bindRedeemInfoWithAddress is not called at creation and runs only when the
 * view calls it.
 */
package com.taldetec.dgt.presenter.user

import androidx.lifecycle.LifecycleOwner

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.settting.ActionListActivity
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.action.ActionListData
import com.taldetec.dgt.model.http.action.BigWinPrizeModel
import com.taldetec.dgt.mvp.Presenter
import com.galmeno.base.utils.LogUtil
import com.galmeno.base.utils.PreferencesUtils

class ActionListPresenter : Presenter<ActionListActivity>() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // If the preference holds no value, the default string is sent as the userId in praiseNum.
        var userId = PreferencesUtils.getString(context, "user_info","暂无内容") as String
        var activityId = Config.getActivityId();
        // The first page is loaded here, and later pages must be asked for by the view through
        // redeemPrizeList.
        redeemPrizeList(activityId,1)
        // None of these three requests uses another's result, so the order they are started in
        // here does not matter.
        praiseNum(userId)

        bigWinPrize()
    }

    //中奖列表，当前成功兑奖中奖列表
    fun redeemPrizeList(activityId: String,pageNumber:Int) {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.redeemPrizeList)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(ActionListData::class.java)
        request.addParameter("activityId",activityId)
        request.addParameter("pageNum", pageNumber)
        // The page size of 20 is repeated in prizeListSuccess below, so the two must be changed
        // together.
        request.addParameter("pageSize", 20)
        request.setOnSuccessListener { data, _ ->
            val actionListData: ActionListData =data as ActionListData
            view.prizeListSuccess(actionListData.total,pageNumber,20,actionListData.list)
        }
        request.sendRequest()
    }

    //参与活动的点赞数
    fun praiseNum(userId:String) {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.praiseNum)
        request.setJsonMediaType(true)
        request.addParameter("userId", userId)
        // The body is parsed as a plain Int, so the callback can cast data straight to Int.
        request.setTargetObjectClass(Int::class.java)
        request.setOnSuccessListener { data, _ ->
            view.praiseNumSuccess(data as Int)
            LogUtil.logE("---"+data)
        }
        request.sendRequest()
    }

    //大奖中心数据
    fun bigWinPrize() {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.bigWinPrize)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(BigWinPrizeModel::class.java)
        request.setOnSuccessListener { data, _ ->
            view.bigWinPrize(data as BigWinPrizeModel)
            LogUtil.logE("---"+data)
        }
        request.sendRequest()
    }

    //绑定兑奖记录与收货地址
    fun bindRedeemInfoWithAddress(userActivityRecordId:String,userAddressId:String) {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.bindRedeemInfoWithAddress)
        request.setJsonMediaType(true)
        // Any is the target because the success callback only signals completion and never reads
        // the body.
        request.setTargetObjectClass(Any::class.java)
        request.addParameter("userActivityRecordId",userActivityRecordId)
        request.addParameter("userAddressId",userAddressId)
        request.setOnSuccessListener { data, _ ->
            view.bindRedeemInfoWithAddressSuccess()
        }
        request.sendRequest()
    }
}
