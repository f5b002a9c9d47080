/*
 * Shows a user's nickname and avatar for the praise-collecting activity and offers two actions:
 * opening the exchange list and sharing a mini-program page for that user. The user comes from the
 * launch bundle at creation and may be replaced later through showUser. The share action reads
 * whichever user was set last.
 */
package com.taldetec.dgt.activity.settting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldetec.dgt.R
import com.taldetec.dgt.model.http.user.LoginModel
import com.taldetec.dgt.mvp.MvpActivity
import com.taldetec.dgt.mvp.ViewInit
import com.taldetec.dgt.params.IntentParams
import com.taldetec.dgt.presenter.user.ActionDetailPresenter
import com.taldetec.dgt.utils.ImageLoaderConfig
import com.taldetec.dgt.utils.WxShareConfig
import com.galmeno.base.utils.ActivitySkip
import com.galmeno.base.utils.BundleUtils
import com.galmeno.base.utils.ToastUtils
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * 功能    集赞活动详情：用户头像昵称、活动海报，入口：我的兑换、分享集赞
 */
@ViewInit(layoutName = "activity_action_detail", title = "活动详情")
class ActionDetailActivity : MvpActivity<ActionDetailPresenter>() {

    private var loginModel: LoginModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // HomeActivity 传完整的用户，ActionActivity 只传 userId
        showUser(BundleUtils.getObj(intent.extras, IntentParams::class.java)?.loginModel)
        initListener()
    }

    /** The user it is given, then the signed-in user's info as the presenter loads it. */
    fun showUser(model: LoginModel?) {
        // A null model changes nothing, so with no user in the bundle the screen stays as laid out
        // and the share button reports no user.
        if (model == null) return
        loginModel = model
        // A missing nickname shows as empty text.
        findViewById<TextView>(R.id.tvActionNickName)!!.text = loginModel?.nickName ?: ""
        ImageLoader.getInstance().displayImage(loginModel?.headImg,
            findViewById<ImageView>(R.id.ivActionHeader), ImageLoaderConfig.initAdapterOptions())
    }

    fun initListener() {
        findViewById<View>(R.id.tvMyExchange)!!.setOnClickListener {
            ActivitySkip(ActionListActivity::class.java, this).startActivity()
        }
        // 分享集赞小程序页面，好友打开后为该用户点赞
        findViewById<View>(R.id.tvSharePraise)!!.setOnClickListener {
            val userId = loginModel?.userId
            // The share needs a non-empty userId; without one it shows a toast instead.
            if (userId.isNullOrEmpty()) {
                ToastUtils.show(this, "未获取用户详情")
            } else {
                WxShareConfig(applicationContext).shareWXMiniAction(userId)
            }
        }
    }
}
