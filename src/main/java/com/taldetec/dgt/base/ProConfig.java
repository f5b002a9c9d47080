/*
 * Holds fixed server addresses and service identifiers as compile-time String constants that other
 * code reads directly.
 */
package com.taldetec.dgt.base;

public class ProConfig {

    public static final String URL = "https://app.example/gateway";
    public static final String IMAGE_URL = "http://203.0.113.10:8886/3ddata/";
    public static final String WEBSIT_URL = "http://www.app.example/";
    public static final String INTERNET_URL = "http://203.0.113.20:4433/";



    public static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MINI_PROGRAM_NAME = "YOUR_MINI_PROGRAM_ID";
    /**
     * Ends in an open query parameter, so a tracking number is appended directly.
     */
    public static final String KUAIDI_100 = "https://www.kuaidi100.com/all/yt.shtml?mscomnu=";

}
