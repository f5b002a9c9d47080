/*
 * Fetches the details of the configured activity for ActionActivity and passes the parsed
 * ActionInfoModel to the view. No request is made on creation, so the view starts the load itself
 * by calling activityInfo.
 */
package com.taldetec.dgt.presenter.user

import androidx.lifecycle.LifecycleOwner

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.settting.ActionActivity
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.action.ActionInfoModel
import com.taldetec.dgt.mvp.Presenter

class ActionPresenter : Presenter<ActionActivity>() {
    override fun onCreate(owner: LifecycleOwner) {
        // Only the base setup runs here, and activityInfo waits for the view to call it.
        super.onCreate(owner)
    }
    fun activityInfo() {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.activityInfo)
        request.setJsonMediaType(true)
        // The activity id comes from Config, the same source ActionListPresenter uses, so both
        // screens refer to the same activity.
        request.addParameter("activityId", Config.getActivityId())
        request.setTargetObjectClass(ActionInfoModel::class.java)
        request.setOnSuccessListener { data, _ ->
            val actionInfoModel:ActionInfoModel = data as ActionInfoModel
            if (null != actionInfoModel){
                view.action(actionInfoModel)
            }
        }
        request.sendRequest()
    }
}
