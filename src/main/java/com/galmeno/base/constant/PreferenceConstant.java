/*
 * Key names for stored preferences such as login state, agreement consent, saved credentials, base
 * URL and IM token; CommonAgreementDialog writes IS_AGREEMENT as true when the user confirms.
 */
package com.galmeno.base.constant;

public class PreferenceConstant {
    
    public static final String  USER_INFO = "user_info";
    /*应用菜单*/
    public static final String  APP_MENUS = "app_menus";

    /*是否登陆成功*/
    public static final String  IS_LOGIN = "isLogin";
    /*是否同意协议*/
    public static final String  IS_AGREEMENT = "isAgreement";
    /*用户登陆名*/
    public static final String  LOGIN_NAME = "loginName";
    /*用户登陆密码*/
    public static final String  LOGIN_PASSWORD = "loginPassword";
    /*用户BaseUrl*/
    public static final String  BASE_URL = "baseUrl";
    /*IM Token*/
    public static final String  IM_TOKEN = "imNToken";
    /**
     * These two keys end with a colon, which is part of the stored key string.
     */
    public static final String  IS_HIDE_SHOW_AGREEMENT = "isHideShowAgreement:";
    public static final String SP_SEARCH_HISTORY = "searchy_history:";

}
