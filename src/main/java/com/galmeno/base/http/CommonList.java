package com.galmeno.base.http;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 网络请求后返回集合的json：data 为 cls 的列表。
 */
public class CommonList<T> implements Serializable {

    private static final long serialVersionUID = 4206745172135902437L;

    private String code;

    private List<T> data;

    /**
     * Parses with the type CommonList<cls>, so data comes back as a List of cls instances.
     */
    public static CommonList fromJson(String jsonString, Class cls) {
        return new Gson().fromJson(jsonString, Common.type(CommonList.class, cls));
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<T> getData() {
        return data;
    }
}
