/*
 * Loads the signed-in user's profile and roles for the action detail screen as soon as the
 * presenter is created. The parsed LoginModel is then handed to ActionDetailActivity.
 */
package com.taldetec.dgt.presenter.user

import androidx.lifecycle.LifecycleOwner

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.settting.ActionDetailActivity
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.mvp.Presenter

class ActionDetailPresenter : Presenter<ActionDetailActivity>() {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The request starts right after the base onCreate, so the screen asks for user data once
        // each time it is created.
        getUserInfoAndRoles()
    }

    fun getUserInfoAndRoles() {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.getUserInfoAndRoles)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(LoginModel::class.java)
        request.setOnSuccessListener { data, _ ->
            val loginModel = data as LoginModel
            // The safe call skips showUser when view is null.
            view?.showUser(loginModel)
        }
        request.sendRequest()
    }
}
