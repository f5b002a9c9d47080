/*
 * Wraps the static parsers in Common and CommonList for one JSON string, catching any parse
 * exception, printing its stack trace and returning null. The constructor picks the mode: the
 * Class form feeds fromJson and fromJsonList, the TypeToken form feeds fromJsonWithTypeToken;
 * calling a method of the other mode passes it a null class or token.
 */
package com.galmeno.base.http;

import com.google.gson.reflect.TypeToken;

/**
 * 解析json集合工具类
 */
public class FromJsonUtils {
    private TypeToken typeToken = null;
    private String json = "";
    private Class cls = null;

    public FromJsonUtils(Class cls, String json) {
        this.cls = cls;
        this.json = json;
    }

    public FromJsonUtils(TypeToken typeToken, String json) {
        this.typeToken = typeToken;
        this.json = json;
    }


    public Common fromJson() {
        Common common = null;
        try {
            common = Common.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return common;
    }

    public <T> T fromJsonWithTypeToken() {
        T t = null;
        try {
            t = Common.fromJsonWithTypeToken(json,typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 获取通用的集合json
     */
    public CommonList fromJsonList() {
        CommonList common = null;

        try {
            common = CommonList.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return common;
    }
}
