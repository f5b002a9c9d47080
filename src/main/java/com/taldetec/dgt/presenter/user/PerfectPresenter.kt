/*
 * Supports the profile completion screen. On creation it loads the current user's info and roles
 * for display. perfectInformation then sends only the fields the user actually filled in, so it
 * works as a partial update, and calls editSuccess on success. The two requests are independent,
 * and a successful edit does not reload the user info.
 */
package com.taldetec.dgt.presenter.user

import androidx.lifecycle.LifecycleOwner

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.user.PerfectActivity
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.model.inner.common.UpdateUserInfo
import com.taldetec.dgt.mvp.Presenter
import com.galmeno.base.utils.EmptyUtils

class PerfectPresenter : Presenter<PerfectActivity>() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        getUserInfoAndRoles()
    }

    /**
     * Each field is added only when EmptyUtils.isNotEmpty holds, so empty fields leave the
     * server's stored values out of the request.
     */
    fun perfectInformation(updateUserInfo: UpdateUserInfo) {
        val request = FastRequest.with(null)
        request.setUrl(HttpConstant.perfectInformation)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(Any::class.java)
        if(EmptyUtils.isNotEmpty(updateUserInfo.nickName)) request.addParameter("nickName", updateUserInfo.nickName)

        if(EmptyUtils.isNotEmpty(updateUserInfo.headImg)) request.addParameter("headImg", updateUserInfo.headImg)

        if(EmptyUtils.isNotEmpty(updateUserInfo.signature)) request.addParameter("signature", updateUserInfo.signature)

        // townName is checked only through townId: it is sent only together with a non-empty
        // townId, and a name without an id is dropped.
        if (EmptyUtils.isNotEmpty(updateUserInfo.townId)) {
            request.addParameter("townId", updateUserInfo.townId)
            request.addParameter("townName", updateUserInfo.townName)
        }
        // The same pairing applies here, so villageName goes out only when villageId is non-empty.
        if (EmptyUtils.isNotEmpty(updateUserInfo.villageId)) {
            request.addParameter("villageId", updateUserInfo.villageId)
            request.addParameter("villageName", updateUserInfo.villageName)
        }
        if (EmptyUtils.isNotEmpty(updateUserInfo.phoneHideStatus))
            request.addParameter("phoneHideStatus", updateUserInfo.phoneHideStatus)


        if (EmptyUtils.isNotEmpty(updateUserInfo.birthdayDay)) {  //出生日期
            request.addParameter("birthdayDay", updateUserInfo.birthdayDay)
        }

        if (EmptyUtils.isNotEmpty(updateUserInfo.coverImage)) {  //图片
            request.addParameter("coverImage", updateUserInfo.coverImage)
        }

        if (EmptyUtils.isNotEmpty(updateUserInfo.gender))   //性别
            request.addParameter("gender", updateUserInfo.gender)

        request.setOnSuccessListener { data, _ ->
            view.editSuccess()
        }
        // The tag names this request in the library's logs.
        request.setLogTag("perfectInformation")
        request?.sendRequest()
    }

    /**
     * onCreate calls this method, and the view can call it again to reload the profile shown by
     * showUserInfo.
     */
    fun getUserInfoAndRoles() {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.getUserInfoAndRoles)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(LoginModel::class.java)
        request.setOnSuccessListener { data, _ ->
            val userInfoModel = data as LoginModel
            view.showUserInfo(userInfoModel)
        }
        request.sendRequest()

    }
}
