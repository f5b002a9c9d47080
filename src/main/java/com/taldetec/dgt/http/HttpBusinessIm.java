/*
 * Turns each HttpBusiness call into a network request through the NetWorkUtils singleton. Every
 * parameter-map method pairs a fixed relative path from HttpConstant with the caller's map and
 * goes through sendPostHeader, which serialises the map to JSON and posts it. uploadFile sends a
 * file list through a separate upload helper, and cancelUrl builds the same full URL to cancel a
 * request. The shared Context is used both to read the stored token in getHeaders and as an
 * argument to every NetWorkUtils call. Headers are rebuilt on each request, so a token saved after
 * this object was created is picked up by the next call.
 */
package com.taldetec.dgt.http;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.taldetec.dgt.base.Config;
import com.galmeno.base.callback.HttpCallback;
import com.galmeno.base.callback.ProgressCallback;
import com.galmeno.base.http.NetWorkUtils;
import com.galmeno.base.model.UploadFileModel;
import com.galmeno.base.utils.EmptyUtils;
import com.galmeno.base.utils.LogUtil;
import com.galmeno.base.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpBusinessIm implements HttpBusiness {
    /**
     * Supplied once by the constructor. Used for preference reads in getHeaders and forwarded to
     * NetWorkUtils.
     */
    Context context;

    public HttpBusinessIm(Context context) {
        this.context = context;
    }

    /**
     * Like the other endpoint methods, this adds nothing to params. Before a token is stored,
     * getHeaders leaves out "authorization", so a first login goes out with only the "source"
     * header.
     */
    @Override
    public void mLogin(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.passLogin, params, callback, clazz);
    }

    @Override
    public void smsLogin(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.smsLogin, params, callback, clazz);
    }

    @Override
    public void sendLoginSms(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.sendLoginSms, params, callback, clazz);
    }

    @Override
    public void sendRegisterSms(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.sendRegisterSms, params, callback, clazz);
    }

    @Override
    public void sendForgetPassSms(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.sendForgetPassSms, params, callback, clazz);
    }

    @Override
    public void register(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.register, params, callback, clazz);
    }

    @Override
    public void perfectInformation(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.perfectInformation, params, callback, clazz);
    }


    @Override
    public void getUserInfoAndRoles(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.getUserInfoAndRoles, params, callback, clazz);
    }

    @Override
    public void getOtherUserInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.getOtherUserInfo, params, callback, clazz);
    }

    @Override
    public void updatePass(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.updatePass, params, callback, clazz);
    }

    @Override
    public void checkForgetPass(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.checkForgetPass, params, callback, clazz);
    }

    @Override
    public void resetPassword(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.resetPassword, params, callback, clazz);
    }

    @Override
    public void countrySubUserList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.countrySubUserList, params, callback, clazz);
    }

    @Override
    public void bindUserInfoPhone(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.bindUserInfoPhone, params, callback, clazz);
    }


    @Override
    public void notificationList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.notificationList, params, callback, clazz);
    }


    @Override
    public void tempNotificationList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.tempNotificationList, params, callback, clazz);
    }


    @Override
    public void clearUserNotifications(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.clearUserNotifications, params, callback, clazz);
    }

    @Override
    public void wxLogin(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.wxLogin, params, callback, clazz);
    }

    @Override
    public void wxOpenLogin(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.wxOpenLogin, params, callback, clazz);
    }

    @Override
    public void wxMiniLogin(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.wxMiniLogin, params, callback, clazz);
    }

    @Override
    public void prizeList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.prizeList, params, callback, clazz);
    }

    @Override
    public void praiseForOther(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.praiseForOther, params, callback, clazz);
    }

    @Override
    public void redeemPrizes(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.redeemPrizes, params, callback, clazz);
    }

    @Override
    public void redeemPrizeList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.redeemPrizeList, params, callback, clazz);
    }

    @Override
    public void publishContent(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.publishContent, params, callback, clazz);
    }

    @Override
    public void messageList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.messageList, params, callback, clazz);
    }

    @Override
    public void messageInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.messageInfo, params, callback, clazz);
    }

    @Override
    public void messagePraiseList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.messagePraiseList, params, callback, clazz);
    }

    @Override
    public void praise(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.praise, params, callback, clazz);
    }

    @Override
    public void messageCommentList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.messageCommentList, params, callback, clazz);
    }

    @Override
    public void comment(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.comment, params, callback, clazz);
    }

    @Override
    public void cancelPraise(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.cancelPraise, params, callback, clazz);
    }

    @Override
    public void changeHideMessage(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.changeHideMessage, params, callback, clazz);
    }


    @Override
    public void changeMessageInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.changeMessageInfo, params, callback, clazz);
    }


    @Override
    public void userMessageInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.userMessageInfo, params, callback, clazz);
    }

    @Override
    public void delComment(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.delComment, params, callback, clazz);
    }


    @Override
    public void submitReview(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.submitReview, params, callback, clazz);
    }

    @Override
    public void shopInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.shopInfo, params, callback, clazz);
    }


    @Override
    public void feedbackInfoSubmit(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.feedbackInfoSubmit, params, callback, clazz);
    }


    @Override
    public void activityList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.activityList, params, callback, clazz);
    }


    @Override
    public void activityInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.activityInfo, params, callback, clazz);
    }

    @Override
    public void createDiscountInfo(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.createDiscountInfo, params, callback, clazz);
    }


    @Override
    public void discountInfoList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.discountInfoList, params, callback, clazz);
    }

    @Override
    public void discountInfoDetail(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.discountInfoDetail, params, callback, clazz);
    }

    @Override
    public void getCreateDiscountInfoRemainTime(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.getCreateDiscountInfoRemainTime, params, callback, clazz);
    }


    @Override
    public void countrySubList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.countrySubList, params, callback, clazz);
    }


    @Override
    public void userAddressList(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.userAddressList, params, callback, clazz);
    }

    @Override
    public void versionUpdate(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.versionUpdate,params,callback,clazz);
    }

    @Override
    public void saveUserAddress(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.saveUserAddress, params, callback, clazz);
    }

    @Override
    public void removeUserAddress(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.removeUserAddress, params, callback, clazz);
    }

    @Override
    public void removeFile(Map<String, Object> params, HttpCallback callback, Class clazz) {
        sendPostHeader(HttpConstant.removeFile, params, callback, clazz);
    }


    @Override
    public void mPushCidCommit(Map<String, Object> params, HttpCallback callback, Class clazz) {
        // The method name and the constant name differ. The client id map goes to the
        // "/circle/push/bindClientId" path.
        sendPostHeader(HttpConstant.PUSH_BINDING, params, callback, clazz);

    }

    @Override
    public void cancelUrl(String url) {
        // The argument is passed through getUrl, so it must be the same relative path used to
        // start the request, for example HttpConstant.fileUpload. A full URL passed here would
        // have the base prepended a second time.
        NetWorkUtils.getInstance().cancelFileUrl(getUrl(url));
    }


    @Override
    public void uploadFile(Map params, List<UploadFileModel> list, HttpCallback callback, ProgressCallback handler, Class clazz) {
        // Unlike the JSON endpoints, params is handed on as a map together with the file models.
        // Upload progress goes to handler, and the result goes to callback.
        sendUploadImageHeader(HttpConstant.fileUpload, params, list, callback, handler, clazz);
    }

    /**
     * Joins url to the image base URL instead of the API base. It sends the JSON body together
     * with the current headers, and a View instead of an HttpCallback.
     */
    private void sendImageNoHeader(String url, Map<String, Object> params, View view) {
        String tUrl = getImgUrl(url);
        String postJson = new Gson().toJson(params);
        NetWorkUtils.getInstance().sendImgJson(tUrl, postJson, view, getHeaders());
    }

    /**
     * Builds one Gson per call and serialises the raw map. For example,
     * {"phone":"123","code":"456"} becomes the body {"phone":"123","code":"456"}. A null map
     * serialises to the literal text null. The headers map is freshly built, so changes to the
     * stored token take effect immediately.
     */
    private void sendPostHeader(String url, Map params, HttpCallback callback, Class tClass) {
        String tUrl = getUrl(url);
        String postJson = new Gson().toJson(params);
        NetWorkUtils.getInstance().sendPostJson(tUrl, postJson, getHeaders(), callback, tClass, context);
    }

    /**
     * Passes the map itself to NetWorkUtils instead of a JSON string, and sends no headers from
     * getHeaders.
     */
    private void sendPost(String url, Map params, HttpCallback callback, Class tClass) {
        String tUrl = getUrl(url);
        NetWorkUtils.getInstance().sendPost(tUrl, params, callback, tClass, 2, context);
    }

    /**
     * Takes only String values, forwarded as a map. No headers from getHeaders are attached.
     */
    private void sendGet(String url, Map<String, String> params, HttpCallback callback, Class tClass) {
        String tUrl = getUrl(url);
        NetWorkUtils.getInstance().sendGet(tUrl, params, callback, tClass, context);
    }

    /**
     * Plain string concatenation with no separator handling. With a base B and "/file/upload", the
     * result is B + "/file/upload". A base that ends in "/" would therefore give a double slash
     * before each path.
     */
    public String getUrl(String url) {
        return Config.getUrl() + url;
    }

    public String getImgUrl(String url) {
        return Config.getImageUrl() + url;
    }

    /**
     * Same URL rule as getUrl. It adds the current headers and forwards both callbacks and the
     * UploadFileModel list unchanged.
     */
    private void sendUploadImageHeader(String url, Map params, List<UploadFileModel> list, HttpCallback callback, ProgressCallback handler, Class tClass) {
        String tUrl = getUrl(url);
        NetWorkUtils.getInstance().upload12345Image(tUrl, params, getHeaders(), callback, handler, tClass, 1, context, list);
    }

    /**
     * Differs from sendUploadImageHeader in taking plain File objects and no progress callback. It
     * still attaches the current headers.
     */
    private void sendUploadImage(String url, Map params, List<File> list, HttpCallback callback, Class tClass) {
        String tUrl = getUrl(url);
        NetWorkUtils.getInstance().uploadImage(tUrl, params, getHeaders(), callback, tClass, context, list);
    }

    /**
     * Returns a new map with one or two entries. "source" is always set to "android".
     * "authorization" is added only when the stored value is non-empty, and a missing preference
     * defaults to "", so it is skipped as well.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        String token = PreferencesUtils.getString(context, "authorization", "");
        if (EmptyUtils.isNotEmpty(token)) {
            map.put("authorization", token);
        }
        map.put("source", "android");
        // 只记录header的key，避免token进入日志
        LogUtil.logE(new Gson().toJson(map.keySet()));

        return map;
    }

    /**
     * Produces the values joined in ascending key order, with no separator, skipping keys whose
     * value is null. For example, {"b":"2","a":"1","c":null} is sorted to a, b, c and yields "12".
     * The sort uses String natural order, so upper-case keys come before lower-case ones.
     */
    private String buildSignValue(Map<String, String> map) {
        List listKeys = new ArrayList();
        listKeys.addAll(map.keySet());
        //对key进行排序
        Collections.sort(listKeys);

        StringBuilder builder = new StringBuilder();
        int len = listKeys.size();
        StringBuffer keyStr = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (map.get(listKeys.get(i)) != null) {
                //获取拼接前面的key值
                keyStr = keyStr.append(listKeys.get(i) + ",");
                //获取拼接的value值
                builder.append(map.get(listKeys.get(i)));
            }
        }

        return builder.toString();
    }

}
