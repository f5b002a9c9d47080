/*
 * Activity screen that opens the activity detail page for the signed-in user. Tapping the photo
 * always navigates, passing a LoginModel whose userId comes from the "user_info" preference.
 * action() makes the same jump only when the given model reports the activity as started, and
 * otherwise shows a "not started" toast.
 */
package com.taldetec.dgt.activity.settting

import android.os.Bundle
import com.taldetec.dgt.model.http.action.ActionInfoModel
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.params.IntentParams
import com.taldetec.dgt.presenter.user.ActionPresenter
import com.galmeno.base.utils.ActivitySkip
import com.galmeno.base.utils.PreferencesUtils
import com.galmeno.base.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_action.*

/**
 * 功能    活动页面
 */
@ViewInit(layoutName = "activity_action", title = "活动页面")
class ActionActivity : MvpActivity<ActionPresenter>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    fun initListener() {
        ivPhoto.setOnClickListener {
            val login = LoginModel()
            // The user id is read from stored preferences under "user_info", not from the current
            // session object.
            login.userId = PreferencesUtils.getString(context, "user_info")
            val params = IntentParams()
            params.loginModel = login
            ActivitySkip(ActionDetailActivity::class.java, this).startActivity(params)
        }
    }

    /**
     *  活动信息
     *  model
     */
    fun action(model: ActionInfoModel) {
        // activityStatus decides between navigating and showing a toast; the navigation itself is
        // identical to the photo click.
        if (model.activityStatus) {
            val login = LoginModel()
            login.userId = PreferencesUtils.getString(context, "user_info")
            val params = IntentParams()
            params.loginModel = login
            ActivitySkip(ActionDetailActivity::class.java, this).startActivity(params)
        } else {
            ToastUtils.show(this, "活动暂未开启")
        }
    }
}
