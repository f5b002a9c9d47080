/*
 * Reports named analytics events to the Umeng MobclickAgent, with one wrapper method per fixed
 * event id. Each wrapper passes its context and id to onEvent. onEvent first reads a stored
 * boolean preference and only calls MobclickAgent.onEvent when it is true, so no event is sent
 * while that flag is false or unset. When the same action can happen on two pages (the gtq and msg
 * pages, for instance), each page has its own id so the two are counted apart.
 */
package com.taldetec.dgt.utils

import android.content.Context
import com.galmeno.base.utils.PreferencesUtils
import com.umeng.analytics.MobclickAgent

/**
 * @desc：u盟统计事件点
 */
object MobclickAgentUtils {

    /**
     * 冷启动
     */
    fun launchColdEvent(context: Context) {
        // Cold and hot launch are reported under different ids, so callers must choose the one to
        // report, because nothing here tells the two apart.
        onEvent(context,"launch-cold")
    }

    /**
     * 热启动
     */
    fun launchHotEvent(context: Context) {
        onEvent(context,"launch-hot")
    }

    /**
     * 短信验证码登录
     */
    fun launchSmsCodeLoginEvent(context: Context) {
        // This id is separate from login-sms below, so the two counts never merge even if a caller
        // reports both for one login.
        onEvent(context,"sms-code-login")
    }

    /**
     * 登录-短信登录
     */
    fun loginSmsEvent(context: Context) {
        onEvent(context,"login-sms")
    }

    /**
     * 登录-密码登录
     */
    fun loginPwdEvent(context: Context) {
        onEvent(context,"login-pwd")
    }

    /**
     * 忘记密码
     */
    fun pwdForgotEvent(context: Context) {
        onEvent(context,"pwd-forgot")
    }
    /**
     * 短信重置密码
     */
    fun smsCodeForgotEvent(context: Context) {
        // Like every wrapper, this does nothing when the preference flag checked in onEvent is
        // false.
        onEvent(context,"sms-code-forgot")
    }

    /**
     * 重置密码
     */
    fun pwdResetEvent(context: Context) {
        onEvent(context,"pwd-reset")
    }

    /**
     * 逛逛圈-下拉刷新
     */
    fun gtqRefreshDownEvent(context: Context) {
        // Pull-down and pull-up refresh on the same list use different ids, here and on the msg
        // and discounts lists below.
        onEvent(context,"gtq-refresh-down")
    }

    /**
     * 逛逛圈-上啦刷新
     */
    fun gtqRefreshUpEvent(context: Context) {
        onEvent(context,"gtq-refresh-up")
    }

    /**
     * 消息-下拉刷新
     */
    fun msgRefreshDownEvent(context: Context) {
        onEvent(context,"msg-refresh-down")
    }

    /**
     * 消息-上啦刷新
     */
    fun msgRefreshUpEvent(context: Context) {
        onEvent(context,"msg-refresh-up")
    }

    /**
     * 优惠信息-下拉刷新
     */
    fun discountsRefreshDownEvent(context: Context) {
        onEvent(context,"discounts-refresh-down")
    }

    /**
     * 优惠信息-上啦刷新
     */
    fun discountsRefreshUpEvent(context: Context) {
        onEvent(context,"discounts-refresh-up")
    }

    /**
     * 逛逛圈-点击用户信息
     */
    fun gtqUserDetailEvent(context: Context) {
        onEvent(context,"gtq-user-detail")
    }
    /**
     * 消息-点击用户信息
     */
    fun msgUserDetailEvent(context: Context) {
        // This is the msg-page counterpart of gtq-user-detail; the two ids keep taps on each page
        // separate.
        onEvent(context,"msg-user-detail")
    }

    /**
     * 逛逛圈-点赞
     */
    fun gtqPraiseEvent(context: Context) {
        onEvent(context,"gtq-praise")
    }

    /**
     * 逛逛圈-评论
     */
    fun gtqCommentEvent(context: Context) {
        onEvent(context,"gtq-comment")
    }

    /**
     * 消息-点赞
     */
    fun msgPraiseEvent(context: Context) {
        onEvent(context,"msg-praise")
    }

    /**
     * 消息-评论
     */
    fun msgCommentEvent(context: Context) {
        onEvent(context,"msg-comment")
    }

    /**
     * 逛逛圈发布信息
     */
    fun publishGtqEvent(context: Context) {
        onEvent(context,"publish-gtq")
    }

    /**
     * 消息发布信息
     */
    fun publishMsgEvent(context: Context) {
        onEvent(context,"publish-msg")
    }

    /**
     * 人脉页面显示事件
     */
    fun peopleDisplayEvent(context: Context) {
        onEvent(context,"people-display")
    }

    /**
     * 人脉分组点击事件
     */
    fun peopleClickGroupEvent(context: Context) {
        onEvent(context,"people-click-group")
    }

    /**
     * 人脉-用户信息点击事件
     */
    fun peopleUserDetailEvent(context: Context) {
        onEvent(context,"people-user-detail")
    }

    /**
     * 人脉详情-上拉点击事件
     */
    fun peopleUpEvent(context: Context) {
        onEvent(context,"people-up")
    }

    /**
     * 人脉详情-朋友圈点击事件
     */
    fun personDetailSeecicleEvent(context: Context) {
        // The id is sent exactly as written, so editing the string changes which event the counts
        // land under.
        onEvent(context,"person-detail-seecicle")
    }

    /**
     * 人脉详情-朋友解绑拉黑点击事件
     */
    fun personDetailUnblackEvent(context: Context) {
        // Unblack and black are two ids, so each direction of the action must call its own
        // wrapper.
        onEvent(context,"person-detail-unblack")
    }
    /**
     * 人脉详情-朋友绑定拉黑点击事件
     */
    fun personDetailBlackEvent(context: Context) {
        onEvent(context,"person-detail-black")
    }

    /**
     * 我页面显示事件
     */
    fun meDisplayEvent(context: Context) {
        onEvent(context,"me-display")
    }

    /**
     * 我-身份信息点击事件
     */
    fun meIdentityEvent(context: Context) {
        onEvent(context,"me-identity")
    }

    /**
     * 我-个人信息点击事件
     */
    fun meIdentityPersonEvent(context: Context) {
        onEvent(context,"me-identity-person")
    }

    /**
     * 我-店铺信息点击事件
     */
    fun meIdentityShopEvent(context: Context) {
        onEvent(context,"me-identity-shop")
    }

    /**
     * 我-个人切换个人信息点击事件
     */
    fun meIdentityPersonChangeEvent(context: Context) {
        // The three identity-switch ids below differ only by suffix, and each is reported on its
        // own.
        onEvent(context,"me-identity-person-change")
    }

    /**
     * 我-店铺切换店铺信息点击事件
     */
    fun meIdentityShopInfoEvent(context: Context) {
        onEvent(context,"me-identity-shop-info")
    }

    /**
     * 我-店铺切换店铺认证点击事件
     */
    fun meIdentityShopAuthEvent(context: Context) {
        onEvent(context,"me-identity-shop-auth")
    }

    /**
     * 我-发布优惠点击事件
     */
    fun publishDiscountsEvent(context: Context) {
        onEvent(context,"publish-discounts")
    }

    /**
     * 我-设置界面显示点击事件
     */
    fun settingDisplayEvent(context: Context) {
        onEvent(context,"setting-display")
    }

    /**
     * 我-设置推送点击事件
     */
    fun settingNotificationEvent(context: Context) {
        onEvent(context,"setting-notification")
    }

    /**
     * 我-设置意见反馈点击事件
     */
    fun settingFeedbackEvent(context: Context) {
        onEvent(context,"setting-feedback")
    }

    /**
     * 我-设置退出点击事件
     */
    fun settingLogoutEvent(context: Context) {
        onEvent(context,"setting-logout")
    }

    /**
     * 逛逛圈详情- 点击评论，点击点赞，点击别人
     */
    fun gtqMsgDetailEvent(context: Context) {
        // One id covers every action named in the doc comment, so the reports cannot tell a
        // comment tap from a like or a user tap.
        onEvent(context,"gtq-msg-detail")
    }

    /**
     * 消息详情- 点击评论，点击点赞，点击别人
     */
    fun msgMsgDetailEvent(context: Context) {
        onEvent(context,"msg-msg-detail")
    }

    /**
     * 获取推荐有素材
     */
    fun gthDetailEvent(context: Context) {
        onEvent(context,"gth-detail")
    }

    /**
     * 获取推荐无素材
     */
    fun gthDetailNoEvent(context: Context) {
        // This has its own id, separate from gth-detail, so the "with material" and "no material"
        // outcomes are counted apart.
        onEvent(context,"gth-detail-no")
    }

    /**
     * 逛逛圈分享
     */
    fun gtqShareEvent(context: Context) {
        onEvent(context,"gtq-share")
    }

    /**
     * 消息分享
     */
    fun msgShareEvent(context: Context) {
        onEvent(context,"msg-share")
    }

    /**
     * 统一封装
     */
    fun onEvent(context: Context, eventId: String) {
        // The call passes false as the default, so events stay blocked until the
        // "isHideShowAgreement:" key has been stored as true.
        if (PreferencesUtils.getBoolean(context, "isHideShowAgreement:", false)) {
            // Only the id is sent, with no attribute map, so every call to one wrapper adds to a
            // single plain count.
            MobclickAgent.onEvent(context,eventId)
        }
    }
}
