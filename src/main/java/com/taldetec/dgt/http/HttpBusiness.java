package com.taldetec.dgt.http;

import com.galmeno.base.callback.HttpCallback;
import com.galmeno.base.callback.ProgressCallback;
import com.galmeno.base.model.UploadFileModel;

import java.util.List;
import java.util.Map;

/**
 * Contract for every server call in the app. Each endpoint takes the request fields as a map, a
 * callback for the result, and the class the response is delivered as. The implementation turns
 * the map into a JSON body and posts it to the path of the same name in HttpConstant. wxLogin,
 * wxOpenLogin and wxMiniLogin share one description but reach three different endpoints, so they
 * are not interchangeable. cancelUrl expects the same relative path that was used to start the
 * request, such as HttpConstant.fileUpload, because the implementation adds the base URL itself; a
 * full URL would end up with the base twice. uploadFile is the only call that takes files and a
 * ProgressCallback, and its params map is untyped.
 */
public interface HttpBusiness {
    /**
     * 密码登录
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void mLogin(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 短信登录
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void smsLogin(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 登录短信验证码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void sendLoginSms(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 注册短信验证码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void sendRegisterSms(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 忘记密码短信验证码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void sendForgetPassSms(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 注册
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void register(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 完善信息
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void perfectInformation(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 获取用户信息和角色
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void getUserInfoAndRoles(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 获取其他人的详情
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void getOtherUserInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 修改密码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void updatePass(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 忘记密码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void checkForgetPass(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 重置密码
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void resetPassword(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 乡镇粉丝列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void countrySubUserList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 绑定手机号
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void bindUserInfoPhone(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 消息列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void notificationList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 没推送的消息列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void tempNotificationList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 清空所有消息
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void clearUserNotifications(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 微信登录
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void wxLogin(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 微信登录
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void wxOpenLogin(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 微信登录
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void wxMiniLogin(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 奖品列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void prizeList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 给别的用户点赞
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void praiseForOther(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 兑换奖品
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void redeemPrizes(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 兑换列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void redeemPrizeList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 发布消息
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void publishContent(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 消息列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void messageList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 消息详情
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void messageInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 动态的点赞列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void messagePraiseList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 点赞
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void praise(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 评论列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void messageCommentList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 评论
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void comment(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 取消点赞
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void cancelPraise(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 隐藏动态
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void changeHideMessage(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 删除动态
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void changeMessageInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 获取用户已发布的消息
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void userMessageInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 删除评论
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void delComment(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 提交评分
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void submitReview(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 店铺详情
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void shopInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 意见反馈提交
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void feedbackInfoSubmit(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 活动列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void activityList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 活动详情
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void activityInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 发布优惠信息
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void createDiscountInfo(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 优惠信息列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void discountInfoList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 详情
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void discountInfoDetail(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 距离下次可发布消息还有多久
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void getCreateDiscountInfoRemainTime(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 乡镇子列表在界面展示
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void countrySubList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 地址列表
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void userAddressList(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 版本升级
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void versionUpdate(Map<String, Object> params, HttpCallback callback, Class clazz);


    /**
     * 保存地址
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void saveUserAddress(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 删除地址
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void removeUserAddress(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 删除文件
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void removeFile(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * 推送clientId
     *
     * @param params   请求参数
     * @param callback 接口回调
     * @param clazz    回调实体
     */
    void mPushCidCommit(Map<String, Object> params, HttpCallback callback, Class clazz);

    /**
     * @param url 取消请求
     */
    void cancelUrl(String url);

    /**
     * 上传文件
     *
     * @param params  请求参数
     * @param list    文件列表
     * @param handler 返回回调
     * @param clazz   返回回调类对象
     */
    void uploadFile(Map params, List<UploadFileModel> list, HttpCallback callback, ProgressCallback handler, Class clazz);
}
