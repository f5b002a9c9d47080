/*
 * Handles the contact search screen by asking the server for one page of users in the current
 * country whose nick name matches the typed text. The result is passed to ContactSearchActivity
 * through countrySubUserSuccess.
 */
package com.taldetec.dgt.presenter.contact

import cn.weltarix.library.http.FastRequest

import com.taldetec.dgt.activity.contact.ContactSearchActivity
import com.taldetec.dgt.base.Config
import com.taldetec.dgt.http.HttpConstant
import com.taldetec.dgt.model.http.user.UserList
import com.taldetec.dgt.mvp.Presenter

class ContactSearchPresenter : Presenter<ContactSearchActivity>() {
    //查询用户列表
    fun countrySubUserList(pageNumber: Int, nickName: String) {
        val request = FastRequest.with(this)
        request.setUrl(HttpConstant.countrySubUserList)
        request.setJsonMediaType(true)
        request.setTargetObjectClass(UserList::class.java)
        request.addParameter("countryId", Config.getCountryId())
        request.addParameter("nickName", nickName)
        request.addParameter("pageNum", pageNumber)
        // The page size of 20 is also passed to countrySubUserSuccess below, so the two values
        // must be changed together.
        request.addParameter("pageSize", 20)
        request.setOnSuccessListener { data, _ ->
            val userList: UserList = data as UserList
            view.countrySubUserSuccess(userList.total, pageNumber, 20, userList.list)
        }
        request.sendRequest()
    }
}
