/*
 * Holds the string keys used for HTTP request parameters and for the stored preferences those
 * parameters are read from. HttpUploadParams uses some of them in pairs: it reads a preference
 * under one key and sends the value under another, such as PHONE into MOBILE and TICKET into T. It
 * also falls back to DEFAULT when a string preference is absent. Keys are compared exactly, so
 * constants that differ only in case or by one letter are separate keys.
 */
package com.taldetec.dgt.http;

/**
 * 这里放Http请求中的key
 */

public class HttpParamsDefinition {

    /**
     * Fallback value HttpUploadParams passes when the device, phone, ticket, OS version or G
     * preference is absent; IMEI, IMSI and channel use their own key names as fallbacks instead.
     */
    public static final String DEFAULT = "zelyy";

    /**
     * Authorization
     */
    public static final String AUTHORIZATION = "authorization";

    /**
     * Matches the literal key under which HttpUploadParams stores the MD5 signature; that code
     * writes the literal, so editing this constant alone does not change the key that is sent.
     */
    public static final String SIGN = "sign";
    public static final String CHANNEL = "channel";
    /**
     * Read with PreferencesUtils.getInt and a default of 0, so the value stored under this key
     * must be an int; it is sent as its decimal string.
     */
    public static final String UID = "uid";
    /**
     * Filled from DeviceUtils.getVersion rather than from preferences, with the same value that
     * TERMINAL_VERSION receives.
     */
    public static final String VERSION = "version";
    public static final String TELE_PHONE = "telephone";
    /**
     * Read as an int preference that defaults to ApplicationConfig.TERMINAL, then sent as a
     * string.
     */
    public static final String TERMINAL = "terminal";
    public static final String IMEI = "imei";
    public static final String OS_VERSION = "osVersion";
    /**
     * In the shown code this is only a preference key; the value stored under it is sent under
     * MOBILE.
     */
    public static final String PHONE = "phone";
    /**
     * Same text as the literal cid key that HttpUploadParams writes, where it carries an MD5 of a
     * timestamp plus a random string.
     */
    public static final String CID = "cid";
    /**
     * Read as a preference and sent under T, not under this key.
     */
    public static final String TICKET = "ticket";
    public static final String DEVICE = "device";
    public static final String TERMINAL_VERSION = "terminalVersion";
    public static final String IMSI = "imsi";
    public static final String G = "g";
    public static final String T = "t";
    public static final String MOBILE = "mobile";

    /**
     * 用户账号
     */
    public static final String username = "username";

    /**
     * 用户密码
     */
    public static final String PASSWORD = "password";

    /**
     * 用户昵称
     */
    public static final String nickName = "nickName";

    /**
     * 用户姓名
     */
    public static final String FULL_NAME = "fullName";

    /**
     * 用户签名
     */
    public static final String signature = "signature";

    /**
     * 性别
     */
    public static final String gender = "gender";

    /**
     * 用户头像
     */
    public static final String headImg = "headImg";

    /**
     * 排序字段
     */
    public static final String orderByColumn = "orderByColumn";

    /**
     * 是否升序
     */
    public static final String asc = "asc";

    /**
     * 页码
     */
    public static final String pageNum = "pageNum";

    /**
     * 页面大小
     */
    public static final String pageSize = "pageSize";
    public static final String pageFlag = "pageFlag";

    public static final String oldPassword = "oldPassword";
    public static final String newPass = "newPass";

    /**
     * 删除标记
     */
    public static final String delFlag = "delFlag";

    public static final String shopAddress = "shopAddress";
    public static final String address = "address";

    public static final String longitude = "longitude";

    public static final String detailHeaderTitle = "detailHeaderTitle";

    public static final String userActivityRecordId = "userActivityRecordId";
    public static final String feedType = "feedType";

    /**
     * 消息id
     */
    public static final String messageId = "messageId";

    /**
     * 消息类型
     */
    public static final String messageType = "messageType";
    public static final String imageList = "imageList";
    public static final String imageUrl = "imageUrl";
    public static final String listTitle = "listTitle";
    public static final String title = "title";
    public static final String activityId = "activityId";
    public static final String infoId = "infoId";
    public static final String verificationStr = "verificationStr";
    public static final String file = "file";

    /**
     * 图片信息
     */
    public static final String imageInfo = "imageInfo";
    public static final String coverImage = "coverImage";
    public static final String images = "images";
    public static final String shopId = "shopId";

    /**
     * 用户地址id
     * 验证码
     * 用户Id
     */
    public static final String userAddressId = "userAddressId";
    public static final String authCode = "authCode";
    public static final String userId = "userId";

    /**
     * 消息来源
     */
    public static final String source = "source";
    public static final String content = "content";

    public static final String dimension = "dimension";
    public static final String shopName = "shopName";
    public static final String shopImgs = "shopImgs";

    /**
     * 手机验证码
     */
    public static final String smsCode = "smsCode";

    /**
     * 优惠类型
     */
    public static final String discountType = "discountType";
    /**
     * Differs from username only in case; map keys are case-sensitive, so the two address
     * different parameters.
     */
    public static final String userName = "userName";
    public static final String discountInfoId = "discountInfoId";
    public static final String countryId = "countryId";
    /**
     * Differs from countryId by one letter and is a separate key.
     */
    public static final String countyId = "countyId";
    public static final String townId = "townId";
    public static final String townName = "townName";
    public static final String villageId = "villageId";
    public static final String villageName = "villageName";
    public static final String phoneHideStatus = "phoneHideStatus";
    public static final String birthdayDay = "birthdayDay";
    public static final String code = "code";
    /**
     * A separate key from newPass; which one a request uses depends on the caller.
     */
    public static final String newPassword = "newPassword";
    public static final String house = "house";

    public static final String commentContent = "commentContent";
    public static final String targetCommentId = "targetCommentId";

    public static final String width = "width";
    public static final String height = "height";
    public static final String fileName = "fileName";
    public static final String businessLicense = "businessLicense";

    public static final String imageName = "imageName";
}
