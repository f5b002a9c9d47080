/*
 * Holds the relative request paths that HttpBusinessIm passes to its send helpers, one string
 * constant per endpoint. Most paths are built as GATEWAY plus a literal, so changing GATEWAY
 * changes all of those together. fileUpload, removeFile, getStuPaper and PUSH_BINDING are plain
 * literals and do not follow it. Nothing here is computed at runtime. Every value is a static
 * final String formed from literals.
 */
package com.taldetec.dgt.http;

/**
 * Relative endpoint paths joined onto Config.getUrl() by HttpBusinessIm.getUrl and FastRequest.
 * Each must start with "/". These are compile-time constants, so Java copies their values into the
 * classes that use them. After editing one, recompile its users, or they keep the old value.
 */
public class HttpConstant {


    //网关
    public static final String GATEWAY = "";
    /**
     * Unlike every other path here, this value has no leading slash and has a trailing slash. If
     * it is concatenated straight onto Config.getUrl() by getUrl, it lands directly after the base
     * with nothing between them.
     */
    public static final String V1_PP = "v1/pp/";

    /**
     * 密码登录
     */
    public static final String passLogin = GATEWAY + "/auth/circle/passLogin";


    /**
     * 短信登录
     */
    public static final String smsLogin = GATEWAY + "/auth/circle/smsLogin";

    //发送登录短信
    public static final String sendLoginSms = GATEWAY + "/auth/circle/sendLoginSms";

    //发送注册短信
    public static final String sendRegisterSms = GATEWAY + "/auth/circle/sendRegisterSms";
    //发送找回密码短信
    public static final String sendForgetPassSms = GATEWAY + "/auth/circle/sendForgetPassSms";
    //注册
    public static final String register = GATEWAY + "/circle/userInfo/register";
    //完善资料
    public static final String perfectInformation = GATEWAY + "/circle/userInfo/perfectInformation";
    //获取用户信息和角色
    public static final String getUserInfoAndRoles = GATEWAY + "/circle/userInfo/getUserInfoAndRoles";

    //个人中心获取他人基本信息
    public static final String getOtherUserInfo = GATEWAY + "/circle/userInfo/getOtherUserInfo";
    //修改密码
    public static final String updatePass = GATEWAY + "/circle/userInfo/updatePass";

    //忘记密码校验
    public static final String checkForgetPass = GATEWAY + "/circle/userInfo/checkForgetPass";

    //重设置密码
    public static final String resetPassword = GATEWAY + "/circle/userInfo/resetPassword";
    //乡镇粉丝列表
    public static final String countrySubUserList = GATEWAY + "/circle/userInfo/countrySubUserList";

    //绑定手机号
    public static final String bindUserInfoPhone = GATEWAY + "/circle/userInfo/bindUserInfoPhone";


    //消息列表
    public static final String notificationList = GATEWAY + "/circle/circleUserNotification/notificationList";
    //消息未推送
    public static final String tempNotificationList = GATEWAY + "/circle/circleUserNotification/tempNotificationList";

    //清除推送消息
    public static final String clearUserNotifications = GATEWAY + "/circle/circleUserNotification/clearUserNotifications";
    //微信登录
    public static final String wxLogin = GATEWAY + "/auth/wx/wxLogin";
    //微信开发平台登录
    public static final String wxOpenLogin = GATEWAY + "/auth/wx/wxOpenLogin";
    //微信小程序登录
    public static final String wxMiniLogin = GATEWAY + "/auth/wx/wxMiniLogin";

    //奖品列表
    public static final String prizeList = GATEWAY + "/circle/circleActivityPrize/prizeList";

    //给别人点赞
    public static final String praiseForOther = GATEWAY + "/circle/circleActivity/praiseForOther";
    //兑换奖品
    public static final String redeemPrizes = GATEWAY + "/circle/circleActivity/redeemPrizes";
    //兑换列表
    public static final String redeemPrizeList = GATEWAY + "/circle/circleActivityUserRecord/redeemPrizeList";
    //发送消息
    public static final String publishContent = GATEWAY + "/circle/message/publishContent";
    //消息列表
    public static final String messageList = GATEWAY + "/circle/message/messageList";
    //消息详情
    public static final String messageInfo = GATEWAY + "/circle/message/messageInfo";
    //点赞列表
    public static final String messagePraiseList = GATEWAY + "/circle/messagePraise/messagePraiseList";
    //点赞
    public static final String praise = GATEWAY + "/circle/messagePraise/praise";
    // 评论列表
    public static final String messageCommentList = GATEWAY + "/circle/messageComment/messageCommentList";
    //评论
    public static final String comment = GATEWAY + "/circle/messageComment/comment";
    //取消赞
    public static final String cancelPraise = GATEWAY + "/circle/messagePraise/cancelPraise";
    //隐藏动态
    public static final String changeHideMessage = GATEWAY + "/circle/message/changeHideMessage";
    //删除动态
    public static final String changeMessageInfo = GATEWAY + "/circle/message/changeMessageInfo";
    //用户已发布的动态

    public static final String userMessageInfo = GATEWAY + "/circle/message/userMessageInfo";
    //删除评论
    public static final String delComment = GATEWAY + "/circle/messageComment/delComment";

    //评分
    public static final String submitReview = GATEWAY + "/circle/shopInfo/submitReview";
    //店铺
    public static final String shopInfo = GATEWAY + "/circle/shopInfo/shopInfo";

    //意见反馈
    public static final String feedbackInfoSubmit = GATEWAY + "/circle/feedbackInfo/submit";

    //最新活动列表
    public static final String activityList = GATEWAY + "/circle/circleActivity/activityList";
    //最新活动数据
    public static final String activityInfo = GATEWAY + "/circle/circleActivity/activityInfo";
    //创建发布信息
    public static final String createDiscountInfo = GATEWAY + "/circle/discountInfo/createDiscountInfo";

    //优惠信息列表
    public static final String discountInfoList = GATEWAY + "/circle/discountInfo/discountInfoList";

    //优惠信息详情
    public static final String discountInfoDetail = GATEWAY + "/circle/discountInfo/discountInfoDetail";
    //下次发布信息剩余时间
    public static final String getCreateDiscountInfoRemainTime = GATEWAY + "/circle/discountInfo/getCreateDiscountInfoRemainTime";
    //乡镇子列表
    public static final String countrySubList = GATEWAY + "/circle/positionInfo/countrySubList";

    //获取地址列表
    public static final String userAddressList = GATEWAY + "/circle/circleUserAddress/userAddressList";
    //版本升级
    public static final String versionUpdate = GATEWAY + "/circle/circleVersionUpdate/versionUpdate";

    //保存或更新地址
    public static final String saveUserAddress = GATEWAY + "/circle/circleUserAddress/saveUserAddress";

    //移除地址
    public static final String removeUserAddress = GATEWAY + "/circle/circleUserAddress/removeUserAddress";

    //绑定地址
    public static final String bindRedeemInfoWithAddress = GATEWAY + "/circle/circleActivityUserRecord/bindRedeemInfoWithAddress";

    //抽大奖
    public static final String bigWinPrize = GATEWAY + "/circle/circleActivityBigWin/bigWinPrize";
    //图片点赞数
    public static final String praiseNum = GATEWAY + "/circle/circleActivity/praiseNum";

    //文件上传
    public static final String fileUpload = "/file/upload";

    //移除文件
    public static final String removeFile = "/file/removeFile";

    /**
     * A plain literal without the GATEWAY prefix, like fileUpload and removeFile. Changing GATEWAY
     * does not move this path.
     */
    public static final String getStuPaper = "/api/simulatedExam/getStuPaper";

    /**
     * Used by HttpBusinessIm.mPushCidCommit, although the method name differs from this constant's
     * name. It is also a plain literal without GATEWAY, so it keeps the same path even if GATEWAY
     * changes.
     */
    public static final String PUSH_BINDING = "/circle/push/bindClientId";

}
